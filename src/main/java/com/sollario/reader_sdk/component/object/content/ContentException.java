/*
 * Carries a content-layer failure as a BaseError code, plus an optional source tag, a wrapped
 * throwable and a parameter map. The constructors cover plain codes, custom messages, causes, and
 * mapping from a downloader failure, and a static helper turns Volley errors into BaseError codes.
 */
package com.sollario.reader_sdk.component.object.content;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.sollario.downloads.components.BaseError;
import com.sollario.downloads.components.DownloadErrorHolder;
import com.sollario.httputils.DownloaderException;

import java.util.HashMap;

public class ContentException extends Throwable {

    /**
     * Extra key and value context for the error; it stays null unless setParams is called.
     */
    private HashMap<String, Object> mParams;
    private BaseError mError;
    private String mSource;
    /**
     * Kept separately from the Throwable cause because several constructors and
     * setInternalException set only this field; printStackTrace prefers it.
     */
    private Throwable mInternalException;

    public ContentException(final BaseError error) {
        // error.name() becomes the message, so for Reason values the message is the constant's
        // name.
        super(error.name());
        mError = error;
    }

    public ContentException(final BaseError error, String source) {
        super(error.name());
        mError = error;
        mSource = source;
    }

    public ContentException(final BaseError error, final String message, String source) {
        super(message);
        mError = error;
        mSource = source;
    }

    public ContentException(final BaseError error, String source, Throwable t) {
        super(error.name(), t);
        mError = error;
        mSource = source;
        mInternalException = t;
    }

    /**
     * Stores the Reason as the error code and keeps t both as the Throwable cause and as the
     * internal exception.
     */
    public ContentException(final Reason reason, String message, String source, Throwable t) {
        super(message, t);
        mError = reason;
        mSource = source;
        mInternalException = t;
    }

    /**
     * Maps a DownloaderException as follows: error EXCEPTION with no inner exception gives
     * DOWNLOADER_EXCEPTION, and with an inner exception gives EXCEPTION and keeps that inner
     * exception. A null argument or any other error gives UNKNOWN. The Throwable message and cause
     * stay unset here.
     */
    public ContentException(String source, DownloaderException e){
        mSource = source;
        Reason r = Reason.UNKNOWN;
        Throwable t = null;

        if(e != null && e.error() == DownloaderException.ERROR.EXCEPTION) {
            if(e.innerException() == null) {
                r = Reason.DOWNLOADER_EXCEPTION;
            } else {
                r = Reason.EXCEPTION;
                t = e.innerException();
            }
        }
        mError = r;
        mInternalException = t;
    }

    /**
     * Utility function attempting to quicky convert from VolleyError to the internal BaseError
     * object
     * @param volleyError The ubiquitous VolleyError as generated from the Volley requests
     * @return BaseError object associated to the error report by Volley
     */
    public static BaseError volleyErrorToBaseError(VolleyError volleyError) {
        BaseError baseError;

        // Authentication failures map to FAILED_ACCESS_CHECK and server errors map to
        // CONNECTION_ERROR; every other VolleyError, including null, is passed to
        // DownloadErrorHolder.
        if (volleyError instanceof AuthFailureError) {
            baseError = Reason.FAILED_ACCESS_CHECK;

        } else if (volleyError instanceof ServerError) {
            baseError = Reason.CONNECTION_ERROR;

        } else {
            baseError = DownloadErrorHolder.volleyErrorToDownloadError(volleyError);
        }

        return baseError;
    }

    public Throwable getInternalException() {
        return mInternalException;
    }
    public void setInternalException(Throwable t) {
        mInternalException = t;
    }

    public BaseError getError() {
        return mError;
    }
    public void setError(BaseError error) {
        mError = error;
    }

    public String getSource() {
        return mSource;
    }
    public void setSource(String source) {
        mSource = source;
    }

    public HashMap<String, Object> getParams() {
        return mParams;
    }
    public void setParams(HashMap<String, Object> params) {
        mParams = params;
    }

    @Override
    public void printStackTrace(){

        // Only the no-argument overload is redirected; when an internal exception exists, its
        // trace is printed in place of this one.
        if(mInternalException != null){
            mInternalException.printStackTrace();
        } else {
            super.printStackTrace();
        }
    }

    public enum Reason implements BaseError {

        //Unrecoverable Cache errors
        UNKNOWN,
        MISSING_CACHE,
        CACHE_ERROR,
        CONNECTION_ERROR,

        //Unrecoverable ReaderContent error
        INVALID_URL,
        INVALID_PAGES,
        INVALID_EDITION,
        CANT_RECOVER,

        //ReaderManager install reason
        CONFIG_NOT_READY,
        CONFIG_INCOMPLETE,

        //Download Errors
        ZIP_ERROR,
        ALREADY_DOWNLOADED,
        DOWNLOADER_EXCEPTION,
        EXCEPTION,
        INVALID_IMAGE,
        PARSE_FAILED,
        INVALID_PUBLICATION,
        CANCELLED,
        TIMEOUT,
        INVALID_ARTICLES,

        //Duplicate Requests
        FAILED_DUPLICATE_REQUESTS,

        //WebView Issues
        FAILED_ACCESS_CHECK,
        INVALID_REQUEST,

        //Viewer Issues
        DECRYPTION_FAILED,
        FILE_NOT_FOUND,

        VOLLEY_ERROR,
        ;

        /**
         * Defaults to the constant's name when no message is given.
         */
        private String mUserMsg;
        /**
         * Each enum constant is a single shared instance, so a VolleyError set here is visible to
         * every holder of that constant until it is replaced.
         */
        private VolleyError mVolleyError;
        Reason(){
            mUserMsg = name();
        }
        Reason(String userMsg){
            mUserMsg = userMsg;
        }

        public VolleyError getVolleyError() {
            return mVolleyError;
        }
        public void setVolleyError(VolleyError volleyError) {
            mVolleyError = volleyError;
        }

        @Override
        public String getUserMsg(Context context) {
            return mUserMsg;
        }
    }

}
