/*
 * Models one edition as a page collection that also carries a publication name, a popup list URL
 * and file name, last-modified text, an article grouping and a page-zero object. An edition is
 * built empty, copied from another edition, or rebuilt from a Parcel. addContent merges a newer
 * edition into this one field by field and then hands the content to the parent collection. The
 * four strings travel through writeToParcel and the Parcel constructor in one fixed order; the
 * article grouping and page zero are not written to the Parcel. Failures while copying, reading or
 * merging are wrapped in a ContentException and reported to ReaderManager instead of being thrown.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ReaderEdition extends PageCollection
{
    private static final String TAG = "PS_"+ReaderEdition.class.getSimpleName();

    private String mPublicationName;
    private String mPopupListUrl;
    private String mPopupListFileName;
    private String mLastModifiedString;

    /**
     * Replaced as a whole on merge and kept out of the Parcel, so an edition rebuilt from a Parcel
     * starts with null here.
     */
    private PageGroups mArticles;

    private PageZero mPageZero;

    // ***
    // *** CONSTRUCTORS
    // ***

    public ReaderEdition()
    {
        super();
    }

    /**
     * Copies the four strings and the article reference from edition, so both editions share one
     * grouping object; page zero is left null. A throwable from a getter is reported, and the
     * fields after it keep their defaults.
     */
    public ReaderEdition(ReaderEdition edition)
    {
        super(edition);
        try
        {
            mPublicationName = edition.getPublicationName();
            mPopupListUrl = edition.getPopupListUrl();
            mPopupListFileName = edition.getPopupListFileName();
            mLastModifiedString = edition.getLastModifiedString();

            mArticles = edition.getArticles();
        }
        catch(Throwable ex)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    public ReaderEdition(Parcel in)
    {
        // The parent reads its own fields first, and the four strings below must then be read in
        // the same order that writeToParcel writes them.
        super(in);
        try
        {
            mPublicationName = in.readString();
            mPopupListUrl = in.readString();
            mPopupListFileName = in.readString();
            mLastModifiedString = in.readString();
        }
        catch(Throwable ex)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    // ***
    // *** OVERRIDDEN METHODS
    // ***

    @Override
    public boolean addContent(final IContent content)
    {
        try
        {

            // Only another edition supplies edition fields; any other content goes straight to the
            // parent merge below.
            if (content instanceof ReaderEdition)
            {
                ReaderEdition edition = (ReaderEdition)content;

                // A null grouping keeps the current one, while a non-null grouping replaces it by
                // reference even when the two are equal.
                PageGroups articles = edition.getArticles();
                if (articles != null) {
                    this.mArticles = articles;
                }
                // Each string is taken only when it is non-empty and differs, so a null or empty
                // incoming value never erases a value held here. For example, a current name
                // "Daily" stays when the incoming name is null, and becomes "Weekly" when the
                // incoming name is "Weekly".
                String lastModifiedString = edition.getLastModifiedString();
                if (!TextUtils.isEmpty(lastModifiedString) && !lastModifiedString.equals(getLastModifiedString())) {
                    setLastModifiedString(lastModifiedString);
                }
                String popupListFileName = edition.getPopupListFileName();
                if (!TextUtils.isEmpty(popupListFileName) && !popupListFileName.equals(getPopupListFileName())) {
                    setPopupListFileName(popupListFileName);
                }
                String popupListUrl = edition.getPopupListUrl();
                if (!TextUtils.isEmpty(popupListUrl) && !popupListUrl.equals(getPopupListUrl())) {
                    setPopupListUrl(popupListUrl);
                }
                String publicationName = edition.getPublicationName();
                if (!TextUtils.isEmpty(publicationName) && !publicationName.equals(getPublicationName())) {
                    setPublicationName(publicationName);
                }
            }
        }
        catch(Throwable ex)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }

        // This runs even when the merge above threw and was reported, so the parent collection
        // still receives the content.
        return super.addContent(content);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;

        final ReaderEdition that = (ReaderEdition) o;

        // Compares the parent state and the four strings; the article grouping and page zero take
        // no part in equality.
        return new EqualsBuilder().appendSuper(super.equals(o)).append(mLastModifiedString, that.mLastModifiedString).append(mPopupListFileName, that.mPopupListFileName).append(mPopupListUrl, that.mPopupListUrl).append(mPublicationName, that.mPublicationName).isEquals();
    }

    @Override
    public int hashCode()
    {
        // Builds the hash from the parent hash, the article grouping and the four strings, using
        // the odd seed and multiplier that HashCodeBuilder requires.
        return new HashCodeBuilder(17, 37).appendSuper(super.hashCode()).append(mArticles).append(mLastModifiedString).append(mPopupListFileName).append(mPopupListUrl).append(mPublicationName).toHashCode();
    }

    /**
     * The edition GUID is stored as the content id, so setting either one changes both.
     */
    @Override
    public String getEditionGuid()
    {
        return getId();
    }

    @Override
    public void setEditionGuid(String editionGuid)
    {
        setId(editionGuid);
    }

    public String getLastModifiedString() {
        return mLastModifiedString;
    }

    public void setLastModifiedString(String lastModifiedString) {
        mLastModifiedString = lastModifiedString;
    }

    public String getPopupListFileName() {
        return mPopupListFileName;
    }

    public void setPopupListFileName(String popupListFileName) {
        mPopupListFileName = popupListFileName;
    }

    public String getPopupListUrl() {
        return mPopupListUrl;
    }

    public void setPopupListUrl(String popupListUrl) {
        mPopupListUrl = popupListUrl;
    }

    public String getPublicationName() {
        return mPublicationName;
    }

    public void setPublicationName(String publicationName) {
        mPublicationName = publicationName;
    }

    public PageGroups getArticles() {
        return mArticles;
    }

    public void setArticles(final PageGroups articles) {
        mArticles = articles;
    }

    public PageZero getPageZero() {
        return mPageZero;
    }

    public void setPageZero(PageZero pageZero) {
        mPageZero = pageZero;
    }

    // ***
    // *** PARCELABLE METHODS
    // ***

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the Parcel constructor: parent fields, then name, popup URL,
        // popup file name and last-modified text.
        super.writeToParcel(dest, flags);
        dest.writeString(mPublicationName);
        dest.writeString(mPopupListUrl);
        dest.writeString(mPopupListFileName);
        dest.writeString(mLastModifiedString);
    }

    /**
     * Parcel readers use this to rebuild editions through the Parcel constructor.
     */
    public static final Parcelable.Creator<ReaderEdition> CREATOR = new Parcelable.Creator<ReaderEdition>()
    {
        @Override
        public ReaderEdition createFromParcel(Parcel in)
        {
            return new ReaderEdition(in);
        }

        @Override
        public ReaderEdition[] newArray(int size)
        {
            return new ReaderEdition[size];
        }
    };
}
