/*
 * Abstract base for content items that wrap one value of type T on top of BaseContent's fields.
 * The cache-entry constructor copies the URL, directory, file name, key and cache and zip flags
 * from a CachedObject. It reports any failure through ReaderManager.reportError instead of
 * throwing. equals and hashCode are keyed on the wrapped value where possible and otherwise fall
 * back to BaseContent's versions.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.text.TextUtils;

import com.android.volley.Cache;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;

public abstract class SimpleContent<T> extends BaseContent {
    private static final String TAG = SimpleContent.class.getSimpleName();
    /**
     * The wrapped value; the Parcel constructor here does not restore it.
     */
    protected T mContent;

    public SimpleContent() {
        super();
    }

    public SimpleContent(Parcel in) {
        super(in);
    }

    public SimpleContent(Cache.Entry cacheEntry) {
        super();

        try {
            // Cache entries of any other type leave every field at its default.
            if (cacheEntry instanceof CachedObject) {
                CachedObject cachedObject = (CachedObject) cacheEntry;
                setUrl(cachedObject.getUrl());
                setContentDir(cachedObject.getDirPath());
                setFileName(cachedObject.getFilename());
                setKey(cachedObject.getKey());
                setIsFromCache(cachedObject.isFromCache());
                setIsFromZip(cachedObject.isFromZip());
            }
        } catch (Throwable tr) {
            // Errors while copying are reported and swallowed, so the object may be left only
            // partly filled.
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(tr);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // A Feed whose non-empty getContent string equals the wrapped value counts as equal.
        // Otherwise, including when mContent is not a String, the decision passes to
        // BaseContent.equals.
        try {
            //check the instance
            if (o instanceof Feed) {
                //cast the object
                String content = ((Feed)o).getContent();

                //check the content
                if (!TextUtils.isEmpty(content) && content.equals(mContent)) {
                    return true;
                }
            }
        } catch (Throwable tr) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(tr);
            ReaderManager.reportError(ex);
        }

        return super.equals(o);
    }

    public T getContent() {
        return mContent;
    }

    public void setContent(T content) {
        mContent = content;
    }

    @Override
    public int hashCode() {
        // Uses the wrapped value's hash when it is set; when mContent is null, it falls back to
        // BaseContent.hashCode.
        try {
            //check the content object
            if (mContent != null) {
                return mContent.hashCode();
            }
        } catch (Throwable tr) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(tr);
            ReaderManager.reportError(ex);
        }

        return super.hashCode();
    }
}
