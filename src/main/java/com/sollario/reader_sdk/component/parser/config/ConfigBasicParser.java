/*
 * Shared parsing for configurable views: it builds the result object, then fills its settings,
 * menu, floating menu, header and footer from the matching keys of the root JSON. Subclasses
 * supply the concrete result through getResult and the settings through parseSettings. Menus and
 * toolbars go to dedicated parsers through mParserManager. Each section is parsed only when its
 * key holds a JSON object, so a missing key leaves the result's own initial value in place. Errors
 * are reported via ReaderManager.reportError, and the partly filled result is still returned.
 */
package com.sollario.reader_sdk.component.parser.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigFloatingMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericView;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigMenu;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;

import org.json.JSONObject;

public abstract class ConfigBasicParser<T extends PSConfigGenericView, S extends PSConfigGenericViewSettings> extends BasicParser<T> {

    private static final String TAG = "ConfigBasicParser";

    @Override
    public T parse(Object object) {
        super.parse(object);

        try {
            // getResult runs on every parse, so each call fills a new object rather than updating
            // the previous one.
            mResult = getResult();

            JSONObject settings = mRootJson.optJSONObject("settings");
            if (settings != null) {
                mResult.settings = parseSettings(settings);
            }

            JSONObject menu = mRootJson.optJSONObject("menu");
            if (menu != null) {
                mResult.menu = parseMenu(menu);
            }

            JSONObject floatingMenu = mRootJson.optJSONObject("floatingMenu");
            if (floatingMenu != null) {
                mResult.floatingMenu = parseFloatingMenu(floatingMenu);
            }

            // The "navigationBar" key feeds the header field, and header and footer share the same
            // toolbar parser.
            JSONObject header = mRootJson.optJSONObject("navigationBar");
            if (header != null) {
                mResult.header = parseToolbar(header);
            }

            JSONObject footer = mRootJson.optJSONObject("footer");
            if (footer != null) {
                mResult.footer = parseToolbar(footer);
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        return mResult;
    }

    /**
     * parse assigns this to mResult before any field is set, so it must not return null.
     */
    protected abstract T getResult();
    /**
     * Called only with a non-null object; whatever it returns, including null, replaces the
     * result's settings.
     */
    protected abstract S parseSettings(JSONObject json);

    /**
     * Returns null when the input is null, when the sub-parser yields anything other than a
     * PSConfigMenu, or when it throws. In the last case the error is reported first.
     */
    public PSConfigMenu parseMenu(JSONObject object) {
        if (object != null) {
            try {
                Object result = mParserManager.parse(new ConfigMenuParser(), object, null);
                if (result instanceof PSConfigMenu) {
                    return (PSConfigMenu) result;
                }

            } catch (Throwable t) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
            }
        }

        return null;
    }

    /**
     * Same contract as parseMenu, using a ConfigFloatingMenuParser and expecting a
     * PSConfigFloatingMenu.
     */
    public PSConfigFloatingMenu parseFloatingMenu(JSONObject object) {
        if (object != null) {
            try {
                Object result = mParserManager.parse(new ConfigFloatingMenuParser(), object, null);
                if (result instanceof PSConfigFloatingMenu) {
                    return (PSConfigFloatingMenu) result;
                }

            } catch (Throwable t) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
            }
        }

        return null;
    }

    /**
     * Serves both header and footer. Returns null on null input, on an unexpected result type, or
     * after reporting an exception.
     */
    public IConfigNavigationBar parseToolbar(JSONObject object) {
        if (object != null) {
            try {
                Object result = mParserManager.parse(new ConfigNavigationBarParser(), object, null);
                if (result instanceof IConfigNavigationBar) {
                    return (IConfigNavigationBar) result;
                }

            } catch (Throwable t) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
            }
        }

        return null;
    }

}
