/*
 * Maps a VolleyError to one of five download errors and keeps the original error on it. The error
 * type can then give a message for the user.
 */
package com.sollario.downloads.components;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.sollario.downloads.R;

public class DownloadErrorHolder {

    public enum DownloadError implements BaseError {
        NO_CONNECTION,
        TIMEOUT,
        NETWORK_ERROR,
        PARSE_ERROR,
        UNKNOWN;

        /**
         * Enum constants are shared, so this holds the VolleyError of the latest conversion to
         * this constant, for every holder of it.
         */
        private VolleyError mVolleyError;

        public VolleyError getVolleyError() {
            return mVolleyError;
        }

        public void setVolleyError(VolleyError volleyError) {
            mVolleyError = volleyError;
        }

        @Override
        public String getUserMsg(Context context) {
            // Only NO_CONNECTION with a context gets a localised message; every other case returns
            // the constant's name, for example "TIMEOUT".
            if (this == NO_CONNECTION && context != null) {
                return context.getString(R.string.No_Internet_Connection);
            }
            return name();
        }
    }

    public static BaseError volleyErrorToDownloadError(VolleyError volleyError) {
        DownloadError error;
        // The order matters: in Volley, NoConnectionError is a subclass of NetworkError, so it
        // must be tested first or it would map to NETWORK_ERROR.
        if (volleyError instanceof NoConnectionError) {
            error = DownloadError.NO_CONNECTION;
        } else if (volleyError instanceof TimeoutError) {
            error = DownloadError.TIMEOUT;
        } else if (volleyError instanceof NetworkError) {
            error = DownloadError.NETWORK_ERROR;
        } else if (volleyError instanceof ParseError) {
            error = DownloadError.PARSE_ERROR;
        } else {
            error = DownloadError.UNKNOWN;
        }
        error.setVolleyError(volleyError);
        return error;
    }
}
