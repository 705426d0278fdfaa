/*
 * Describes a reader page made only of popups, adding a custom unique id, an author and a custom
 * article id to ReaderPage. addContent merges these three values from another PopupPage before
 * passing the content to the parent. equals and hashCode include the parent's result plus the
 * three fields, and the parcel code writes and reads them after the parent's data in the same
 * order.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * {@link PopupPage}
 *
 * This is a POJO class to represent a page that is only Interactive objects (Popups)
 */
public class PopupPage extends ReaderPage {

    private String mCustomUniqueId;

    private String mAuthor;

    private String mCustomArticleId;

    public PopupPage() {
        super();
    }

    /**
     * Copies the three popup fields through their getters after the superclass copies the base
     * page data.
     */
    @SuppressWarnings("WeakerAccess")
    public PopupPage(PopupPage p) {
        super(p);

        mCustomUniqueId = p.getCustomUniqueId();
        mAuthor = p.getAuthor();
        mCustomArticleId = p.getCustomArticleId();
    }

    public static final Parcelable.Creator<PopupPage> CREATOR = new Parcelable.Creator<PopupPage>() {
        @Override
        public PopupPage createFromParcel(Parcel in) {
            return new PopupPage(in);
        }

        @Override
        public PopupPage[] newArray(int size) {
            return new PopupPage[size];
        }
    };

    /**
     * Reads the three strings in the same order writeToParcel writes them, after the ReaderPage
     * fields.
     */
    public PopupPage(Parcel in) {
        super(in);
        mCustomUniqueId = in.readString();
        mAuthor = in.readString();
        mCustomArticleId = in.readString();
    }

    /**
     * For an incoming PopupPage, each of the three fields is replaced only when the incoming value
     * is non-empty and differs from the current one. An incoming author of "" keeps the current
     * author, and "B" replaces "A". Content of any other type skips this step. In both cases the
     * content is passed to super.addContent, whose result is returned.
     */
    @Override
    public boolean addContent(final IContent content) {
        if (content instanceof PopupPage) {
            PopupPage p = (PopupPage) content;
            String customUniqueId = p.getCustomUniqueId();
            if (!TextUtils.isEmpty(customUniqueId) && !customUniqueId.equals(getCustomUniqueId())) {
                setCustomUniqueId(customUniqueId);
            }

            String author = p.getAuthor();
            if (!TextUtils.isEmpty(author) && !author.equals(getAuthor())) {
                setAuthor(author);
            }

            String customArticleId = p.getCustomArticleId();
            if (!TextUtils.isEmpty(customArticleId) && !customArticleId.equals(getCustomArticleId())) {
                setCustomArticleId(customArticleId);
            }
        }

        return super.addContent(content);
    }

    public String getCustomUniqueId() {
        return mCustomUniqueId;
    }

    public void setCustomUniqueId(final String customUniqueId) {
        this.mCustomUniqueId = customUniqueId;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public void setAuthor(final String author) {
        this.mAuthor = author;
    }

    public String getCustomArticleId() {
        return mCustomArticleId;
    }

    public void setCustomArticleId(final String customArticleId) {
        this.mCustomArticleId = customArticleId;
    }

    /**
     * Combines the superclass hash with the three fields using the seeds 17 and 37, following the
     * same field set that equals compares.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37).appendSuper(super.hashCode())
                .append(mCustomUniqueId)
                .append(mAuthor)
                .append(mCustomArticleId)
                .toHashCode();
    }

    /**
     * The getClass check requires the exact same runtime class, so a subclass instance never
     * equals a PopupPage. After that, the superclass equality and all three fields must match.
     */
    @Override
    public boolean equals(final Object oth) {
        if (this == oth) {
            return true;
        }

        if ((oth == null) || (getClass() != oth.getClass())) {
            return false;
        }

        PopupPage other = (PopupPage) oth;

        return new EqualsBuilder().appendSuper(super.equals(oth))
                .append(mCustomUniqueId, other.mCustomUniqueId)
                .append(mAuthor, other.mAuthor)
                .append(mCustomArticleId, other.mCustomArticleId)
                .isEquals();
    }

    /**
     * Writes the three fields after the ReaderPage data, in the order the Parcel constructor reads
     * them back.
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(mCustomUniqueId);
        parcel.writeString(mAuthor);
        parcel.writeString(mCustomArticleId);
    }
}
