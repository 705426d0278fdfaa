/*
 * Carries one page-browser entry across Android Parcels; callers read and write its public fields
 * directly. Pages can nest: subPages holds further PageBrowserPage objects written and read
 * through the same CREATOR, so a whole tree of pages round-trips in one parcel.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PageBrowserPage implements Parcelable {

    public String id;

    public int number;

    public String name;

    public boolean isEncrypted;

    public String url;

    public String displayName;

    public boolean isPlaceHolderImage;

    public String date;

    public String meta;

    public long lastModified;

    /**
     * Child pages. A parcel written with a null list reads back as null, and an empty list reads
     * back as an empty list.
     */
    public ArrayList<PageBrowserPage> subPages;

    public PageBrowserPage(){

    }

    /**
     * Page for PageBrowser
     */
    public PageBrowserPage(final String id, final int number, final String name, final String url, final boolean isEncrypted, final String displayName, final long lastModified, final boolean isPlaceHolderImage){
        // date, meta and subPages are not taken here and stay null until assigned.
        this.id = id;
        this.number = number;
        this.name = name;
        this.url = url;
        this.isEncrypted = isEncrypted;
        this.displayName = displayName;
        this.lastModified = lastModified;
        this.isPlaceHolderImage = isPlaceHolderImage;
    }

    /**
     * Reads in exactly the order writeToParcel writes. subPages is read recursively through
     * CREATOR before the trailing placeholder flag.
     */
    protected PageBrowserPage(Parcel in) {
        id = in.readString();
        number = in.readInt();
        name = in.readString();
        isEncrypted = in.readByte() != 0;
        url = in.readString();
        displayName = in.readString();
        date = in.readString();
        lastModified = in.readLong();
        meta = in.readString();
        subPages = in.createTypedArrayList(PageBrowserPage.CREATOR);
        isPlaceHolderImage = in.readByte() != 0;
    }

    /**
     * Must match the Parcel constructor field by field. Booleans go as a single byte, 1 for true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(number);
        dest.writeString(name);
        dest.writeByte((byte) (isEncrypted ? 1 : 0));
        dest.writeString(url);
        dest.writeString(displayName);
        dest.writeString(date);
        dest.writeLong(lastModified);
        dest.writeString(meta);
        dest.writeTypedList(subPages);
        dest.writeByte((byte) (isPlaceHolderImage ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Factory that Android requires under this exact name; the Parcel constructor also uses it to
     * rebuild each sub-page.
     */
    public static final Creator<PageBrowserPage> CREATOR = new Creator<PageBrowserPage>() {
        @Override
        public PageBrowserPage createFromParcel(Parcel in) {
            return new PageBrowserPage(in);
        }

        @Override
        public PageBrowserPage[] newArray(int size) {
            return new PageBrowserPage[size];
        }
    };
}
