/*
 * Holds an article guid and a section name, and travels either as a Parcelable or through Java
 * serialization. writeToParcel writes the guid and then the section, and the Parcel constructor
 * reads them back in that order. describeContents returns 0 because no file descriptors are
 * written.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** An article as a page lists it: its guid and the section it is in. */
public class TemplateArticleStub implements Parcelable, Serializable {
    private String articleGuid;
    private String sectionName;

    public TemplateArticleStub() {
    }

    /**
     * Public, so any code can build a stub from a Parcel positioned at its data; it must read
     * exactly the two strings writeToParcel writes.
     */
    public TemplateArticleStub(final Parcel in) {
        articleGuid = in.readString();
        sectionName = in.readString();
    }

    public String getArticleGuid() {
        return articleGuid;
    }

    public void setArticleGuid(final String articleGuid) {
        this.articleGuid = articleGuid;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(final String sectionName) {
        this.sectionName = sectionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(articleGuid);
        dest.writeString(sectionName);
    }

    public static final Parcelable.Creator<TemplateArticleStub> CREATOR = new Parcelable.Creator<TemplateArticleStub>() {
        @Override
        public TemplateArticleStub createFromParcel(final Parcel in) {
            return new TemplateArticleStub(in);
        }

        @Override
        public TemplateArticleStub[] newArray(final int size) {
            return new TemplateArticleStub[size];
        }
    };
}
