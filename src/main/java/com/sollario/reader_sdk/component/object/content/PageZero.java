/*
 * Describes a fixed advert page that sits at page number zero, with an offline image, a web view
 * URL and an optional list of sections. The no-argument constructor fills in the id, page number
 * and page type, while the parcel constructor and writeToParcel carry the three extra fields after
 * the base page data.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PageZero extends BaseReaderPage {

    /**
     * Parcelable factory used when the platform rebuilds PageZero objects from a Parcel.
     */
    public static final Parcelable.Creator<PageZero> CREATOR = new Parcelable.Creator<PageZero>() {
        public PageZero createFromParcel(Parcel in) {
            return new PageZero(in);
        }

        public PageZero[] newArray(int size) {
            return new PageZero[size];
        }
    };
    private String mOfflineImage;
    private String mWebviewUrl;
    private List<ReaderSection> mSections;

    /**
     * The id, page number 0 and page type "advert" are set here, so a new PageZero needs no
     * further setup to be identified as the zero page.
     */
    public PageZero() {
        //Setup up automatic values for PageZero
        setId("PageZeroAd_");
        setPageNum(0);
        setPageType("advert");
    }

    /**
     * Reads fields in the same order writeToParcel writes them: base page data first, then offline
     * image, web view URL and the sections flag. Changing either side alone misaligns every later
     * read.
     */
    public PageZero(final Parcel in) {
        super(in);
        mOfflineImage = in.readString();
        mWebviewUrl = in.readString();
        // A flag byte of 0x01 means a sections list follows; any other value restores mSections as
        // null, so null and an empty list survive the round trip as different values.
        if (in.readByte() == 0x01) {
            mSections = new ArrayList<>();
            in.readList(mSections, ReaderSection.class.getClassLoader());
        } else {
            mSections = null;
        }
    }

    /**
     * Always null, because page zero has no live image; only the offline image is stored.
     */
    public String getImage() {
        //No live image for page zero
        return null;
    }

    public String getOfflineImage() {
        return mOfflineImage;
    }

    public void setOfflineImage(final String offlineImage) {
        mOfflineImage = offlineImage;
    }

    public String getParentId() {
        //No parent
        return null;
    }

    public String getDate() {
        //No date
        return null;
    }

    public String getWebviewUrl() {
        return mWebviewUrl;
    }

    public void setWebviewUrl(final String webviewUrl) {
        mWebviewUrl = webviewUrl;
    }

    public List<ReaderSection> getSections() {
        return mSections;
    }

    public void setSections(List<ReaderSection> sections) { mSections = sections; }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mOfflineImage);
        dest.writeString(mWebviewUrl);
        if (mSections == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(mSections);
        }
    }
}
