/*
 * One search hit built on BaseContent, adding a page number (0 until set) and the matched text. A
 * hit reports no parent id.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

/** One search hit: the edition (id), its name, the page number and the text found. */
public class SearchResult extends BaseContent {
    private int mPageNum;
    private String mText;

    public SearchResult() {
        super();
    }

    protected SearchResult(final Parcel in) {
        super(in);
        // Mirrors writeToParcel exactly: base fields through super, then the page number, then the
        // text. Any change in order shifts every later value.
        mPageNum = in.readInt();
        mText = in.readString();
    }

    public int getPageNum() {
        return mPageNum;
    }

    public void setPageNum(final int pageNum) {
        mPageNum = pageNum;
    }

    public String getText() {
        return mText;
    }

    public void setText(final String text) {
        mText = text;
    }

    @Override
    public String getParentId() {
        // A search hit has no parent, so this returns null.
        return null;
    }

    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mPageNum);
        dest.writeString(mText);
    }

    public static final Parcelable.Creator<SearchResult> CREATOR = new Parcelable.Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(final Parcel in) {
            return new SearchResult(in);
        }

        @Override
        public SearchResult[] newArray(final int size) {
            return new SearchResult[size];
        }
    };
}
