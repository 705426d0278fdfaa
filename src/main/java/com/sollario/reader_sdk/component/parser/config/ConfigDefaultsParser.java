/*
 * Builds PSConfigDefaults from a root JSON object, filling only the default item state. The
 * "defaultItemState" value is read as a string and passed to ConfigItemStateParser through the
 * parser manager. Failures are reported, and the defaults object is returned as far as it was
 * filled.
 */
package com.sollario.reader_sdk.component.parser.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigDefaults;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.IParserManager;

public class ConfigDefaultsParser extends BasicParser<PSConfigDefaults> {

    private static final String TAG = "ConfigDefaultsParser";

    @Override
    public PSConfigDefaults parse(Object object) {
        super.parse(object);

        try {
            mResult = new PSConfigDefaults();

            IParserManager parserManager = mParserManager;

            String itemState = mRootJson.optString("defaultItemState");
            if (itemState != null) {
                // The state is read as a string, not a JSON object, so ConfigItemStateParser
                // receives the string itself.
                Object result = parserManager.parse(new ConfigItemStateParser(), itemState, null);
                // Any other result type leaves defaultsItemState at its initial value.
                if (result instanceof PSConfigItemState) {
                    mResult.defaultsItemState = (PSConfigItemState) result;
                }
            }

        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        return mResult;
    }

}
