/*
 * Shared base for parsers. It looks up the parser, config and endpoint managers from the reader
 * singleton. On each parse call it sorts the input into a JSON object root, a JSON array root or
 * XML text before subclasses build the result. A subclass either overrides parse, calls
 * super.parse and reads the public root fields, or overrides readExtras, which runs after the root
 * is found. Failures inside the constructors and parse are reported through ReaderManager rather
 * than thrown.
 */
package com.sollario.reader_sdk.component.parser;

import android.os.Bundle;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BasicParser<T> implements IParser<T>{

    private static final String TAG = BasicParser.class.getSimpleName();

    protected IParserManager mParserManager;
    protected IConfigManager mConfigManager;
    protected IEndpointManager mEndpointManager;
    protected T mDefault;
    protected String mOrigin;
    protected Bundle mExtras;

    public JSONObject mRootJson;
    public JSONArray mRootArray;
    public T mResult;
    public String mXmlString;
    public boolean mParsingXML = false;


    /**
     * If the singleton lookup fails, the error is reported and any manager field not yet assigned
     * stays null.
     */
    public BasicParser(){
        try {
            this.mParserManager = ReaderManagerInstance.getInstance().getParserManager();
            this.mConfigManager = ReaderManagerInstance.getInstance().getConfigManager();
            this.mEndpointManager = ReaderManagerInstance.getInstance().getEndpointManager();
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public BasicParser(Bundle extras) {
        try {
            this.mExtras = extras;
            this.mParserManager = ReaderManagerInstance.getInstance().getParserManager();
            this.mConfigManager = ReaderManagerInstance.getInstance().getConfigManager();
            this.mEndpointManager = ReaderManagerInstance.getInstance().getEndpointManager();
        }catch (Throwable e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public T parse(Object data) {
        return parse(data, -1);
    }

    @Override
    public T parse(Object data, int index) {
        // The index is not used by this base implementation. Roots and result are cleared first so
        // a reused parser does not return a previous input's result.
        try{
            mRootJson = null;
            mRootArray = null;
            mResult = null;

            if(data instanceof JSONObject) {
                mRootJson = (JSONObject) data;
            }else if (data instanceof String) {
                String text = (String) data;

                // A string is classed by its first character only: "{..}" becomes a JSON object,
                // "[1,2]" a JSON array and "<a/>" XML text, while leading whitespace or any other
                // start sets nothing.
                if (text.startsWith("{")){
                    mRootJson = new JSONObject(text);
                }else if(text.startsWith("[")){
                    mRootArray = new JSONArray(text);
                }else if(text.startsWith("<")){
                    mParsingXML = true;
                    mXmlString = text;
                }
            }else if(data instanceof JSONArray){
                mRootArray = (JSONArray) data;
            }

            // Input of another type, or a string like "abc", ends here. The exception is caught
            // below and reported, and parse returns null.
            if(mRootJson == null && mRootArray == null && mXmlString == null){
                throw new NothingToParseException();
            }

            // Runs only once a root is found, so a subclass can read the Bundle knowing mRootJson,
            // mRootArray or mXmlString is ready.
            readExtras();

        }catch (Throwable e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        // Stays null unless readExtras or an overriding subclass fills it.
        return mResult;
    }

    /**
     * Treats an empty string and the integer -1 as absent: parseValue("") and parseValue(-1)
     * return null, parseValue(5) returns 5, and any other non-null value passes through unchanged.
     */
    public Object parseValue(Object value){
        if(value instanceof String) {
            String temp = (String) value;
            if (!temp.isEmpty()) return temp;
        }else if(value instanceof Integer){
            Integer temp = (Integer) value;
            if (temp != -1) return temp;
        }else if(value != null){
            return value;
        }
        return null;
    }

    @Override
    public void setDefault(T theDefault) {
        this.mDefault = theDefault;
    }

    public String getOrigin() {
        return mOrigin;
    }

    public void setOrigin(String origin) {
        this.mOrigin = origin;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.mExtras = extras;
    }

    @Override
    public void readExtras() {}

    @Override
    public Bundle getExtras() {
        return mExtras;
    }
}
