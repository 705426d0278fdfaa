/*
 * Turns a JSON action description into a PSConfigAction holding a name and a flat map of its
 * arguments. parse reads both keys from mRootJson only after super.parse(object) has run, and
 * hands the "args" object to parseArgs, which copies each entry. Failures are reported through
 * ReaderManager.reportError rather than thrown, and whatever mResult holds at that point is
 * returned.
 */
package com.sollario.reader_sdk.component.parser.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigAction;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ConfigActionParser extends BasicParser<PSConfigAction> {

    private static final String TAG = "ConfigActionParser";

    @Override
    public PSConfigAction parse(Object object) {
        super.parse(object);

        try {
            mResult = new PSConfigAction();

            // optString gives an empty string, not null, when "name" is missing.
            mResult.name = mRootJson.optString("name");

            JSONObject args = mRootJson.optJSONObject("args");
            // When "args" is absent or not a JSON object, mResult.args keeps whatever value
            // PSConfigAction starts with.
            if (args != null) {
                mResult.args = parseArgs(args);
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        return mResult;
    }

    /**
     * Values keep the types org.json gives them, so a nested object stays a JSONObject and an
     * array stays a JSONArray. The map is presized to the key count. A failing entry is reported
     * and skipped, and the remaining keys are still copied.
     */
    public HashMap<String, Object> parseArgs(JSONObject object) {
        HashMap<String, Object> args = new HashMap<>(object.length());
        Iterator<String> keysIter = object.keys();
        while (keysIter.hasNext()){
            try {
                String key = keysIter.next();
                Object val = object.get(key);
                args.put(key, val);

            } catch (Throwable t) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
            }
        }
        return args;
    }

}
