/*
 * Parses a generic view config. ConfigBasicParser handles menus and toolbars, while the settings
 * object is read here directly: an existence flag, a column count, a corner radius and five
 * colours, each colour string converted by ColourUtils.convertRgbToColour.
 */
package com.sollario.reader_sdk.component.parser.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericView;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.utilities.ColourUtils;

import org.json.JSONObject;

public class ConfigGenericViewParser extends ConfigBasicParser<PSConfigGenericView, PSConfigGenericViewSettings> {

    private static final String TAG = "ConfigGenericViewParser";

    @Override
    protected PSConfigGenericView getResult() {
        return new PSConfigGenericView();
    }

    @Override
    public PSConfigGenericViewSettings parseSettings(JSONObject json) {
        if (json != null) {
            try {
                PSConfigGenericViewSettings settings = new PSConfigGenericViewSettings();

                settings.exists = json.optBoolean("exists");
                // Both columns and bkgCornerRadius become 0 when the key is missing or
                // non-numeric.
                settings.columns = json.optInt("columns");

                settings.bkgCornerRadius = json.optInt("bkgCornerRadius", 0);

                // A missing colour key passes an empty string to the converter.
                settings.textColor = ColourUtils.convertRgbToColour(json.optString("textColor", ""));
                settings.backgroundColor = ColourUtils.convertRgbToColour(json.optString("backgroundColor", ""));
                settings.buttonColor = ColourUtils.convertRgbToColour(json.optString("buttonColor", ""));
                settings.buttonTextColor = ColourUtils.convertRgbToColour(json.optString("buttonTextColor", ""));
                // The JSON key is spelled "selectionColor", while the field is selectionColour.
                settings.selectionColour = ColourUtils.convertRgbToColour(json.optString("selectionColor", ""));

                return settings;

            } catch (Throwable t) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
            }
        }

        // Reached after a reported failure, and the base parse then stores this null as the view's
        // settings.
        return null;
    }

}
