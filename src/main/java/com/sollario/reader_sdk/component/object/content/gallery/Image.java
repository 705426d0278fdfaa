/*
 * Gallery image built on BaseContent that adds only a caption. writeToParcel appends the caption
 * after the base fields and the Parcel constructor reads it back last, so the two must change
 * together; CREATOR lets Android rebuild the object as an Image.
 */
package com.sollario.reader_sdk.component.object.content.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollario.reader_sdk.component.object.content.BaseContent;

/** One image of a gallery: its url (getUrl), title (getDisplayName) and caption. */
public class Image extends BaseContent {
    private String mCaption;

    public Image() {
        super();
    }

    protected Image(final Parcel in) {
        super(in);
        mCaption = in.readString();
    }

    public String getCaption() {
        return mCaption;
    }

    public void setCaption(final String caption) {
        mCaption = caption;
    }

    @Override
    public String getParentId() {
        // Images report no parent id.
        return null;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mCaption);
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(final Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(final int size) {
            return new Image[size];
        }
    };
}
