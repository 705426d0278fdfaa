/*
 * Turns a JSON object into a map from each key to a value built by one item parser. The "default"
 * entry is parsed first and passed to the item parser before the other entries are parsed. Entries
 * that are not JSON objects, or that parse to null, are left out. Any error is reported through
 * ReaderManager, and the entries collected so far are returned.
 */
package com.sollario.reader_sdk.component.parser;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MapParser<V> extends BasicParser<Map<String, V>> {

    private static final String TAG = MapParser.class.getSimpleName();

    private IParser<V> mItemParser;

    public MapParser(IParser<V> itemParser){
        this.mItemParser = itemParser;
    }

    @Override
    public Map<String, V> parse(Object data) {
        super.parse(data);
        try {
            IParserManager parser = mParserManager;
            int length = mRootJson.length();
            // Sized to the key count, which also counts the default entry.
            mResult = new HashMap<>(length);

            JSONObject jDefault = mRootJson.optJSONObject("default");
            if(jDefault != null){//Has default

                V defaultValue = parser.parse(mItemParser, jDefault, null);
                if (defaultValue != null) {
                    mResult.put("default", defaultValue);
                    mItemParser.setDefault(defaultValue);
                }
            }

            for (Iterator<String> iter = mRootJson.keys(); iter.hasNext(); ) {

                String key = iter.next();

                // The default was already handled above, and this case-insensitive check also
                // skips keys like "Default".
                if ("default".equalsIgnoreCase(key)) continue;

                Object o = mRootJson.opt(key);

                if (o instanceof JSONObject) {
                    V value = parser.parse(mItemParser, (JSONObject) o, null);
                    if (value != null) {
                        mResult.put(key, value);
                    }
                }
            }

        }catch (Throwable e){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        // After an error this holds only the entries added before the failure.
        return mResult;
    }

    @Override
    public void setDefault(Map<String, V> defaultMap) {
        //Do nothing
    }

}
