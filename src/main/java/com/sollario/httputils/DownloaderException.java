/*
 * Carries a download failure kind from ERROR, an optional cause and an HTTP code. Its message is
 * the kind's name.
 */
package com.sollario.httputils;

public class DownloaderException extends Exception {

    public enum ERROR {
        EXCEPTION,
        FILE_NO_STORAGE,
        FILE_NOT_FOUND,
        HTTP_ERROR,
        REQUEST_CANCELLED,
        REQUEST_TIMEOUT,
        REQUEST_TIMEOUT_SLOW,
        REQUEST_TOO_SLOW
    }

    private final ERROR mError;
    private final Throwable mInnerException;
    private final int mHttpCode;

    /**
     * Without a cause or an HTTP response, the code is 0.
     */
    public DownloaderException(ERROR error) {
        this(error, null, 0);
    }

    public DownloaderException(ERROR error, Exception innerException, int httpCode) {
        super(error.name(), innerException);
        mError = error;
        mInnerException = innerException;
        mHttpCode = httpCode;
    }

    public ERROR error() {
        return mError;
    }

    public Throwable innerException() {
        return mInnerException;
    }

    public int getHttpCode() {
        return mHttpCode;
    }
}
