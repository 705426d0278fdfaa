/*
 * Describes one reader page on top of BaseReaderPage: a view id and thumbnail-page id, three
 * flags, an optional list of media objects, and the URLs and file names for the media objects, the
 * page file and its thumbnail. Pages come from a default constructor, from a copy constructor that
 * shares the media list, or from a Parcel. writeToParcel and the Parcel constructor must agree on
 * field order, including a presence byte ahead of the list. addContent overlays a newer page onto
 * this one, keeping current strings when the incoming ones are empty and always adopting the
 * incoming flags, and then defers to the parent. equals and hashCode cover every field declared
 * here.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ReaderPage extends BaseReaderPage
{
    private static final String TAG = ReaderPage.class.getSimpleName();

    private String mViewId;
    private String mThumbsPageId;

    private boolean mPreview;
    private boolean mSuggestDoublePageMode;
    private boolean mLoadedSafely;

    /**
     * Null means no list is known, and the Parcel keeps null distinct from an empty list by
     * writing a presence byte.
     */
    private List<MediaObject> mMediaObjects;

    private String mMediaObjectsUrl;
    private String mMediaObjectsFileName;
    private String mPageFileName;
    private String mThumbnailUrl;
    private String mThumbnailFileName;

    // ***
    // *** CONSTRUCTORS
    // ***

    public ReaderPage(){}

    /**
     * Reads fields after the parent, in writeToParcel order. A failure partway through is
     * reported, the constructor still returns, and the fields not yet read keep their defaults.
     */
    public ReaderPage(Parcel in)
    {
        super(in);
        try
        {
            mViewId = in.readString();
            mThumbsPageId = in.readString();
            // Each flag is one byte, and any non-zero value reads as true.
            mPreview = in.readByte() != 0;
            mSuggestDoublePageMode = in.readByte() != 0;
            mLoadedSafely = in.readByte() != 0;
            // A 0x01 byte means a list follows; any other value leaves the list null and reads
            // nothing more for it.
            if (in.readByte() == 0x01) {
                mMediaObjects = new ArrayList<>();
                // Passing the class loader of MediaObject lets the list elements be unmarshalled.
                in.readList(mMediaObjects, MediaObject.class.getClassLoader());
            } else {
                mMediaObjects = null;
            }
            mMediaObjectsUrl = in.readString();
            mMediaObjectsFileName = in.readString();
            mPageFileName = in.readString();
            mThumbnailUrl = in.readString();
            mThumbnailFileName = in.readString();
        }
        catch(Throwable ex)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Copies every field from readerPage. The media list is copied by reference, so later changes
     * to that list show through both pages.
     */
    public ReaderPage(ReaderPage readerPage)
    {
        super(readerPage);
        try
        {
            mViewId = readerPage.getViewId();
            mThumbsPageId = readerPage.getThumbsPageId();
            mPreview = readerPage.isPreview();
            mSuggestDoublePageMode = readerPage.isSuggestDoublePageMode();
            mLoadedSafely = readerPage.isLoadedSafely();
            // Reads the field directly instead of using the getter; a null list leaves this page's
            // list null as well.
            List<MediaObject> mediaObjects = readerPage.mMediaObjects;
            if (mediaObjects != null) {
                this.mMediaObjects = mediaObjects;
            }
            mMediaObjectsUrl = readerPage.getMediaObjectsUrl();
            mMediaObjectsFileName = readerPage.getMediaObjectsFileName();
            mPageFileName = readerPage.getPageFileName();
            mThumbnailUrl = readerPage.getThumbnailUrl();
            mThumbnailFileName = readerPage.getThumbnailFileName();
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
        // Content that is not a ReaderPage skips the overlay and goes only to the parent merge.
        // Nothing here is inside a try block, so an exception from a getter propagates to the
        // caller.
        if (content instanceof ReaderPage)
        {
            ReaderPage page = (ReaderPage)content;
            // Every string follows one rule: a non-empty incoming value that differs replaces the
            // current one, and a null or empty incoming value keeps it. For example, a current
            // thumbnail URL "a.jpg" stays when the incoming page has none, and becomes "b.jpg"
            // when the incoming page has "b.jpg".
            String viewId = page.getViewId();
            if (!TextUtils.isEmpty(viewId) && !viewId.equals(getViewId())) {
                setViewId(viewId);
            }
            String thumbsPageId = page.getThumbsPageId();
            if (!TextUtils.isEmpty(thumbsPageId) && !thumbsPageId.equals(getThumbsPageId())) {
                setThumbsPageId(thumbsPageId);
            }
            // Flags have no empty state, so after these checks each flag equals the incoming
            // page's value; for example, an incoming preview of false clears a current true.
            boolean preview = page.isPreview();
            if (preview != isPreview()) {
                setPreview(preview);
            }
            boolean suggestDoublePageMode = page.isSuggestDoublePageMode();
            if (suggestDoublePageMode != isSuggestDoublePageMode()) {
                setSuggestDoublePageMode(suggestDoublePageMode);
            }
            boolean loadedSafely = page.isLoadedSafely();
            if (loadedSafely != isLoadedSafely()) {
                setLoadedSafely(loadedSafely);
            }
            // A non-null list replaces the current one by reference when List.equals reports a
            // difference; an incoming null keeps the current list.
            List<MediaObject> mediaObjects = page.getMediaObjects();
            if (mediaObjects != null && !mediaObjects.equals(getMediaObjects())) {
                setMediaObjects(mediaObjects);
            }
            String mediaObjectsUrl = page.getMediaObjectsUrl();
            if (!TextUtils.isEmpty(mediaObjectsUrl) && !mediaObjectsUrl.equals(getMediaObjectsUrl())) {
                setMediaObjectsUrl(mediaObjectsUrl);
            }
            String mediaObjectsFileName = page.getMediaObjectsFileName();
            if (!TextUtils.isEmpty(mediaObjectsFileName) && !mediaObjectsFileName.equals(getMediaObjectsFileName())) {
                setMediaObjectsFileName(mediaObjectsFileName);
            }
            String pageFileName = page.getPageFileName();
            if (!TextUtils.isEmpty(pageFileName) && !pageFileName.equals(getPageFileName())) {
                setPageFileName(pageFileName);
            }
            String thumbnailUrl = page.getThumbnailUrl();
            if (!TextUtils.isEmpty(thumbnailUrl) && !thumbnailUrl.equals(getThumbnailUrl())) {
                setThumbnailUrl(thumbnailUrl);
            }
            String thumbnailFileName = page.getThumbnailFileName();
            if (!TextUtils.isEmpty(thumbnailFileName) && !thumbnailFileName.equals(getThumbnailFileName())) {
                setThumbnailFileName(thumbnailFileName);
            }
        }

        // The overlay runs first, so this page's fields are already updated when the parent merge
        // is called.
        return super.addContent(content);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public List<MediaObject> getMediaObjects() {
        return mMediaObjects;
    }

    public void setMediaObjects(List<MediaObject> mediaObjects) {
        mMediaObjects = mediaObjects;
    }

    public String getMediaObjectsFileName()
    {
        return mMediaObjectsFileName;
    }

    public void setMediaObjectsFileName(String mediaObjectsFileName)
    {
        mMediaObjectsFileName = mediaObjectsFileName;
    }

    public String getMediaObjectsUrl()
    {
        return mMediaObjectsUrl;
    }

    public void setMediaObjectsUrl(String mediaObjectsUrl)
    {
        mMediaObjectsUrl = mediaObjectsUrl;
    }

    public String getPageFileName()
    {
        return mPageFileName;
    }

    public void setPageFileName(String pageFileName)
    {
        mPageFileName = pageFileName;
    }

    public String getThumbnailFileName()
    {
        return mThumbnailFileName;
    }

    public void setThumbnailFileName(String thumbnailFileName)
    {
        mThumbnailFileName = thumbnailFileName;
    }

    public String getThumbnailUrl()
    {
        return mThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl)
    {
        this.mThumbnailUrl = thumbnailUrl;
    }

    public String getThumbsPageId()
    {
        return mThumbsPageId;
    }

    public void setThumbsPageId(String thumbsPageId)
    {
        this.mThumbsPageId = thumbsPageId;
    }

    public String getViewId()
    {
        return mViewId;
    }

    public void setViewId(String viewId)
    {
        this.mViewId = viewId;
    }

    public boolean isLoadedSafely()
    {
        return mLoadedSafely;
    }

    public void setLoadedSafely(boolean loadedSafely)
    {
        mLoadedSafely = loadedSafely;
    }

    public boolean isPreview() {
        return mPreview;
    }

    public void setPreview(boolean preview) {
        mPreview = preview;
    }

    public boolean isSuggestDoublePageMode() {
        return mSuggestDoublePageMode;
    }

    public void setSuggestDoublePageMode(boolean suggestDoublePageMode) {
        mSuggestDoublePageMode = suggestDoublePageMode;
    }

    @Override
    public int hashCode()
    {
        // Hashes the parent hash and then each field declared here, using the odd seed and
        // multiplier that HashCodeBuilder requires.
        return new HashCodeBuilder(17, 37).appendSuper(super.hashCode()).append(mViewId).append(mThumbsPageId).append(mPreview).append(mSuggestDoublePageMode).append(mLoadedSafely).append(mMediaObjects).append(mMediaObjectsUrl).append(mMediaObjectsFileName).append(mPageFileName).append(mThumbnailUrl).append(mThumbnailFileName).toHashCode();
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
            return true;
        // Comparing classes instead of using instanceof means an instance of a subclass is never
        // equal to a plain ReaderPage.
        if ((o == null) || (getClass() != o.getClass()))
            return false;

        final ReaderPage that = (ReaderPage) o;

        return new EqualsBuilder().appendSuper(super.equals(o)).append(mViewId, that.mViewId).append(mThumbsPageId, that.mThumbsPageId).append(mPreview, that.mPreview).append(mSuggestDoublePageMode, that.mSuggestDoublePageMode).append(mLoadedSafely, that.mLoadedSafely).append(mMediaObjects, that.mMediaObjects).append(mMediaObjectsUrl, that.mMediaObjectsUrl).append(mMediaObjectsFileName, that.mMediaObjectsFileName).append(mPageFileName, that.mPageFileName).append(mThumbnailUrl, that.mThumbnailUrl).append(mThumbnailFileName, that.mThumbnailFileName).isEquals();
    }

    // ***
    // *** PARCELABLE METHODS
    // ***

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(mViewId);
        dest.writeString(mThumbsPageId);
        // Flags are written as 1 or 0 bytes, matching the non-zero test on read.
        dest.writeByte((byte) (mPreview ? 1 : 0));
        dest.writeByte((byte) (mSuggestDoublePageMode ? 1 : 0));
        dest.writeByte((byte) (mLoadedSafely ? 1 : 0));
        // The presence byte lets a null list come back as null after the round trip, instead of as
        // an empty list.
        if (mMediaObjects == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(mMediaObjects);
        }
        // These five strings must stay in the same order as the reads at the end of the Parcel
        // constructor.
        dest.writeString(mMediaObjectsUrl);
        dest.writeString(mMediaObjectsFileName);
        dest.writeString(mPageFileName);
        dest.writeString(mThumbnailUrl);
        dest.writeString(mThumbnailFileName);
    }

    public static final Parcelable.Creator<ReaderPage> CREATOR = new Parcelable.Creator<ReaderPage>()
    {
        @Override
        public ReaderPage createFromParcel(Parcel in)
        {
            return new ReaderPage(in);
        }

        @Override
        public ReaderPage[] newArray(int size)
        {
            return new ReaderPage[size];
        }
    };

    /**
     * The thumbnail URL serves as the page image.
     */
    @Override
    public String getImage() {
        return getThumbnailUrl();
    }

    /**
     * A page carries no date of its own, so this always returns null.
     */
    @Override
    public String getDate() {
        return null;
    }
}
