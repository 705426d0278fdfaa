/*
 * Turns a JSON object into tab bar colours. Each of the three keys goes through colour(), so an
 * absent or empty key gives 0 and any other string is converted by ColourUtils.
 */
package com.sollario.reader_sdk.component.parser.config;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigTabBarSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.utilities.ColourUtils;

/** Reads a bar's "tabSettings": {hairlineColor, tabTextColor, selectedTabTextColor}; a colour left out stays 0. */
public class ConfigTabSettingsParser extends BasicParser<PSConfigTabBarSettings> {

    private static final String TAG = "ConfigTabSettingsParser";

    @Override
    public PSConfigTabBarSettings parse(Object object) {
        super.parse(object);

        try {
            // Created first, so a failure in a later colour still returns this object with the
            // colours set before it.
            mResult = new PSConfigTabBarSettings();
            mResult.mHairlineColor = colour("hairlineColor");
            mResult.mTabTextColor = colour("tabTextColor");
            mResult.mSelectedTabTextColor = colour("selectedTabTextColor");
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        return mResult;
    }

    private int colour(String key) {
        // optString with a "" fallback makes a missing key and an empty value take the same 0
        // path.
        String value = mRootJson.optString(key, "");
        return TextUtils.isEmpty(value) ? 0 : ColourUtils.convertRgbToColour(value);
    }
}
