/*
 * Parses the reader-level view config. The shared sections come from ConfigBasicParser, and this
 * subclass adds the reader's unique id and hands settings to ConfigGenericReaderSettingsParser
 * through the parser manager.
 */
package com.sollario.reader_sdk.component.parser.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReader;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReaderSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;

import org.json.JSONObject;

public class ConfigGenericReaderParser extends ConfigBasicParser<PSConfigGenericReader, PSConfigGenericReaderSettings> {

    private static final String TAG = "ConfigGenericReaderParser";

    @Override
    protected PSConfigGenericReader getResult() {
        return new PSConfigGenericReader();
    }

    @Override
    public PSConfigGenericReader parse(Object object) {
        // The base parse fills settings, menus and toolbars before the id is added.
        super.parse(object);

        // Skips the id when the base parse produced no result.
        if (mResult != null) {
            mResult.uniqueId = mRootJson.optString("pubGuid");
        }

        return mResult;
    }

    /**
     * Returns null for null input, for an unexpected result type, or after reporting an exception;
     * the base parse then stores that null as the settings.
     */
    @Override
    public PSConfigGenericReaderSettings parseSettings(JSONObject json) {
        if (json != null) {
            try {
                Object result = mParserManager.parse(new ConfigGenericReaderSettingsParser(), json, null);
                if (result instanceof PSConfigGenericReaderSettings) {
                    return (PSConfigGenericReaderSettings) result;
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
