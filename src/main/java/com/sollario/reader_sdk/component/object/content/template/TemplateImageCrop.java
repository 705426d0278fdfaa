/*
 * Image crop holding a url and a small url, usable as Parcelable and as Serializable, with value
 * equality over both strings. addContent merges another crop into this one by filling only the
 * fields that are empty here, so a url already set is never overwritten.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

/** One crop of an article image: its url and its small url. */
public class TemplateImageCrop implements Parcelable, Serializable {
    private String url;
    private String urlSmall;

    public TemplateImageCrop() {
    }

    protected TemplateImageCrop(final Parcel in) {
        url = in.readString();
        urlSmall = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getUrlSmall() {
        return urlSmall;
    }

    public void setUrlSmall(final String urlSmall) {
        this.urlSmall = urlSmall;
    }

    /** Takes the urls this crop lacks from other; true when something changed. */
    public boolean addContent(final TemplateImageCrop other) {
        // Example: this {url "", urlSmall "s1"} merged with {url "u2", urlSmall "s2"} takes u2,
        // keeps s1 and returns true; a null other returns false.
        boolean changed = false;
        if (other != null) {
            // TextUtils.isEmpty treats null and "" alike, so either counts as missing, and an
            // empty value in other never replaces anything.
            if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(other.url)) {
                url = other.url;
                changed = true;
            }
            if (TextUtils.isEmpty(urlSmall) && !TextUtils.isEmpty(other.urlSmall)) {
                urlSmall = other.urlSmall;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof TemplateImageCrop)) return false;
        TemplateImageCrop that = (TemplateImageCrop) o;
        // Objects.equals counts two nulls as equal, so two crops with no urls are equal.
        return Objects.equals(url, that.url) && Objects.equals(urlSmall, that.urlSmall);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal crops hash alike. Because
        // addContent can change those fields, merge into a crop only while it is not a key in a
        // HashMap or HashSet.
        return Objects.hash(url, urlSmall);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(url);
        dest.writeString(urlSmall);
    }

    public static final Parcelable.Creator<TemplateImageCrop> CREATOR = new Parcelable.Creator<TemplateImageCrop>() {
        @Override
        public TemplateImageCrop createFromParcel(final Parcel in) {
            return new TemplateImageCrop(in);
        }

        @Override
        public TemplateImageCrop[] newArray(final int size) {
            return new TemplateImageCrop[size];
        }
    };
}
