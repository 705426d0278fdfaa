/*
 * Content item whose payload is a raw byte array, built from a Volley cache entry or rebuilt from
 * a Parcel; the bytes travel after all inherited fields.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Cache;
import com.sollario.reader_sdk.ReaderManager;

public class ByteContent extends SimpleContent<byte[]> {

    private static final String TAG = "ByteContent";

    public ByteContent() {
        // Default constructor
    }

    public ByteContent(final Parcel in) {
        super(in);
        // The byte array is read last, matching writeToParcel, which writes it after the
        // superclass fields.
        mContent = in.createByteArray();
    }

    public ByteContent(final Cache.Entry cacheEntry) {
        super(cacheEntry);

        try {
            // Takes the entry's data array as it is; a failure here is reported and leaves the
            // payload unset.
            mContent = cacheEntry.data;

        } catch(Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByteArray(mContent);
    }

    @Override
    public String getParentId() {
        return null;
    }

    /**
     * Required by Parcelable so that Android can recreate instances from a Parcel.
     */
    public static final Parcelable.Creator<ByteContent> CREATOR = new Parcelable.Creator<ByteContent>() {
        @Override
        public ByteContent createFromParcel(final Parcel in) {
            return new ByteContent(in);
        }

        @Override
        public ByteContent[] newArray(final int size) {
            return new ByteContent[size];
        }
    };
}
