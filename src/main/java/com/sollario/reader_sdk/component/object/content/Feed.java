/*
 * Text content whose string body comes from a Volley cache entry or from a Parcel. The cache
 * constructor decodes the entry's bytes using the charset named in its response headers and copies
 * the entry's lastModified. Any failure is reported through ReaderManager instead of thrown.
 * Parcelling appends the body after the fields SimpleContent writes, and a feed reports no parent
 * id.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Cache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sollario.reader_sdk.ReaderManager;

import java.nio.charset.StandardCharsets;

/** Text content (a JSON/XML feed) fetched from a url or read from the cache. */
public class Feed extends SimpleContent<String> {
    private static final String TAG = "Feed";

    public Feed() {
        super();
    }

    public Feed(final Cache.Entry cacheEntry) {
        super(cacheEntry);
        try {
            if (cacheEntry != null && cacheEntry.data != null) {
                // HttpHeaderParser takes the charset from the Content-Type header. With no
                // headers, or no charset in them, UTF-8 is used.
                String charset = cacheEntry.responseHeaders != null
                        ? HttpHeaderParser.parseCharset(cacheEntry.responseHeaders, StandardCharsets.UTF_8.name())
                        : StandardCharsets.UTF_8.name();
                mContent = new String(cacheEntry.data, charset);
                setLastModified(cacheEntry.lastModified);
            }
        } catch (Throwable t) {
            // Reached, for example, when the header names a charset the platform does not support;
            // the error is reported and this constructor sets no content.
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    protected Feed(final Parcel in) {
        super(in);
        // Must read in the order writeToParcel writes: the superclass fields first, then the body.
        mContent = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mContent);
    }

    @Override
    public String getParentId() {
        return null;
    }

    public static final Parcelable.Creator<Feed> CREATOR = new Parcelable.Creator<Feed>() {
        @Override
        public Feed createFromParcel(final Parcel in) {
            return new Feed(in);
        }

        @Override
        public Feed[] newArray(final int size) {
            return new Feed[size];
        }
    };
}
