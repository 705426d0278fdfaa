/*
 * Reader page subtype with no fields of its own. Both constructors defer to ReaderPage, and
 * CREATOR rebuilds the object from a Parcel, so unparcelling yields an ArticlePage rather than the
 * base type.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

/** An article shown as a page of the reader. */
public class ArticlePage extends ReaderPage {

    public ArticlePage() {
        super();
    }

    protected ArticlePage(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ArticlePage> CREATOR = new Parcelable.Creator<ArticlePage>() {
        @Override
        public ArticlePage createFromParcel(final Parcel in) {
            return new ArticlePage(in);
        }

        @Override
        public ArticlePage[] newArray(final int size) {
            return new ArticlePage[size];
        }
    };
}
