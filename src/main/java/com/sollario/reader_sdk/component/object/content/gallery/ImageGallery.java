/*
 * Content item for a titled list of Image entries, with a gallery size that is either set directly
 * or taken from the list. Instances are parcelled through the Parcel constructor and
 * writeToParcel. Both keep the same field order after BaseContent's own fields, and both mark a
 * null image list with a presence byte.
 */
package com.sollario.reader_sdk.component.object.content.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.MediaObject;

import java.util.ArrayList;
import java.util.List;

public class ImageGallery extends BaseContent {
    private String mTitle;
    /**
     * -1 marks the size as unknown until it is set or computed from the list.
     */
    private int mGallerySize = -1;
    private List<Image> mImages = new ArrayList<>();

    public ImageGallery() {
        super();
    }

    public ImageGallery(final Parcel in) {
        super(in);
        mTitle = in.readString();
        mGallerySize = in.readInt();
        // A 0x01 byte means a list follows; 0x00 means the list was null when written, and it is
        // restored as null.
        if (in.readByte() == 0x01) {
            mImages = new ArrayList<>();
            in.readList(mImages, MediaObject.class.getClassLoader());
        } else {
            mImages = null;
        }
    }

    public static final Parcelable.Creator<ImageGallery> CREATOR = new Parcelable.Creator<ImageGallery>() {
        @Override
        public ImageGallery createFromParcel(final Parcel in) {
            return new ImageGallery(in);
        }

        @Override
        public ImageGallery[] newArray(final int size) {
            return new ImageGallery[size];
        }
    };

    @Override
    public String getParentId() {
        return null;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(final String title) {
        mTitle = title;
    }

    public int getGallerySize() {
        // Computes the size from the list once and caches it, so three images give 3 and later
        // list changes are not reflected. With no list and no size set, it returns -1.
        if (mGallerySize < 0 && mImages != null) {
            mGallerySize = mImages.size();
        }
        return mGallerySize;
    }

    public void setGallerySize(final int gallerySize) {
        mGallerySize = gallerySize;
    }

    public List<Image> getImages() {
        return mImages;
    }

    public void setImages(final List<Image> images) {
        mImages = images;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The order must match the Parcel constructor: superclass fields, title, size, then the
        // presence byte and the list.
        super.writeToParcel(dest, flags);
        dest.writeString(mTitle);
        dest.writeInt(mGallerySize);
        if (mImages == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(mImages);
        }
    }
}
