/*
 * Builds a list by running an item parser over each element of a JSON array or each value of a
 * JSON object. The base parse finds the root; this class then sizes mResult to the root's length
 * and hands each JSONObject element to the parser manager with its position as index. Elements
 * that are not JSON objects, or whose parse yields null, are skipped, and a failing item is
 * reported without stopping the loop.
 */
package com.sollario.reader_sdk.component.parser;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ListParser<T> extends BasicParser<List<T>> {

    private static final String TAG = ListParser.class.getSimpleName();

    private IParser<T> mItemParser;


    public ListParser(IParser<T> itemParser){
        this.mItemParser = itemParser;
    }


    @Override
    public List<T> parse(Object data) {
        // When no JSON root is found, both roots stay null, neither branch runs and the method
        // returns null.
        super.parse(data);
        try {

            if(mRootJson != null){//Json Object Root
                int length = mRootJson.length();
                mResult = new ArrayList<>(length);

                Iterator<String> iter = mRootJson.keys();
                // Keys come in the order JSONObject.keys() gives, bounded by both length and the
                // iterator. Here i counts keys, so {"a":{..},"b":{..}} passes 0 then 1.
                for(int i = 0; i < length && iter.hasNext(); i++) {
                    String name = iter.next();
                    Object obj = mRootJson.opt(name);
                    parseItem(obj, i);
                }

            }else if(mRootArray != null){//JSONArray Root

                int length = mRootArray.length();
                mResult = new ArrayList<>(length);

                for(int i = 0; i < length; i++) {
                    Object obj = mRootArray.opt(i);
                    parseItem(obj, i);
                }

            }
        }catch (Throwable e){
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return mResult;
    }

    private void parseItem(Object obj, int i){
        try {
            if (obj instanceof JSONObject) {
                T value = mParserManager.parse(mItemParser, (JSONObject) obj, i, null);
                if (value != null) {
                    mResult.add(value);
                }
            }
        }catch (Throwable e){
            ContentException exption = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exption.setInternalException(e);
            ReaderManager.reportError(exption);
        }
    }
}
