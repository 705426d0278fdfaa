/*
 * Extends plain menu parsing with a floating action button. super.parse fills mResult as an
 * ordinary menu. parse then copies its settings, items, header and footer into a new
 * PSConfigFloatingMenu and adds the item that ConfigItemParser builds from the "fab" key.
 */
package com.sollario.reader_sdk.component.parser.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.PSConfigFloatingMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigMenu;
import com.sollario.reader_sdk.component.object.content.ContentException;

import org.json.JSONObject;

public class ConfigFloatingMenuParser extends ConfigMenuParser<PSConfigFloatingMenu> {

    private static final String TAG = "ConfigFloatingMenuParser";

    @Override
    public PSConfigFloatingMenu parse(Object object) {
        super.parse(object);

        try {
            // The method returns this new menu, not mResult, and only the four fields copied below
            // carry over from the base parse.
            PSConfigFloatingMenu menu = new PSConfigFloatingMenu();

            // If the base parse left mResult null, this line throws, and the method reports the
            // error and returns null.
            menu.settings = mResult.settings;
            menu.setItems(mResult.getItems());
            menu.header = mResult.header;
            menu.footer = mResult.footer;

            JSONObject fabElement = mRootJson.optJSONObject("fab");
            if (fabElement != null) {
                menu.fab = parseFab(fabElement);
            }

            return menu;

        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
            // Unlike the other parsers here, a failure yields null rather than a partly built
            // result.
            return null;
        }
    }

    /**
     * Returns null when the item parser yields something other than an IConfigItem, or when it
     * throws; in that case the exception is reported first.
     */
    protected IConfigItem parseFab(JSONObject object) {
        try {
            Object result = mParserManager.parse(new ConfigItemParser(), object, null);
            if (result instanceof IConfigItem) {
                return (IConfigItem) result;
            }

        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        return null;
    }

}
