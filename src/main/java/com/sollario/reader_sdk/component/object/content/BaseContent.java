/*
 * Holds the common descriptive fields of a reader content item (identity, location on disk, source
 * URL, cache key and several status flags) and moves them between instances. An item is built
 * empty, copied from another item, or rebuilt from an Android Parcel whose field order must match
 * writeToParcel exactly; subclasses append their own fields after calling the super versions.
 * addContent overlays non-empty values from another item and reports whether any string field
 * changed, while mergeWith also forces the encrypted, bookmarked and downloaded flags. Failures
 * inside the constructors and merges are wrapped in a ContentException and passed to
 * ReaderManager.reportError instead of being thrown.
 */
package com.sollario.reader_sdk.component.object.content;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Parcelable lets the item pass between Android components, and Serializable is what
 * getSizeOfContent relies on to measure the item.
 */
public abstract class BaseContent implements IContent, Parcelable, Serializable  {

    private static final String TAG = "BaseContent";

    /**
     * Protected so subclasses can reach it directly; BaseReaderPage's page ID accessors read and
     * write this same value as getId and setId.
     */
    protected String mId;

    private String mDisplayName,
            mFileName,
            mContentDir,
            mUrl,
            mContentType,
            mKey,
            mPageType;

    /**
     * All five flags start false, because boolean fields already default to false; the explicit
     * initializer on the last one does not change that.
     */
    private boolean
            mIsBookmarked,
            mIsDownloaded,
            mIsFromCache,
            mIsFromZip,
            mIsEncrypted = false;

    /**
     * Zero means unknown, and addContent only copies a positive value, so a merge never resets
     * this back to 0.
     */
    private long mLastModified = 0;

    public BaseContent() {
        // Default constructor
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and each boolean arrives as a
     * single byte where any non-zero value means true.
     */
    public BaseContent(final Parcel in) {
        try {
            mId = in.readString();
            mDisplayName = in.readString();
            mUrl = in.readString();
            mFileName = in.readString();
            mContentDir = in.readString();
            mContentType = in.readString();
            mIsBookmarked = in.readByte() != 0;
            mIsDownloaded = in.readByte() != 0;
            mPageType = in.readString();
            mKey = in.readString();
            mIsFromCache = in.readByte() != 0;
            mIsFromZip = in.readByte() != 0;
            mIsEncrypted = in.readByte() != 0;
            mLastModified = in.readLong();

        } catch(Throwable t){
            // If the parcel is short or corrupt, the fields read so far are kept and the rest stay
            // at their defaults; the error is reported rather than thrown, so the caller still
            // gets an object.
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Copies through the source's getters, so a subclass that overrides a getter changes what is
     * copied. A null source throws inside the try, is reported, and leaves every field at its
     * default.
     */
    public BaseContent(final BaseContent content) {

        try {
            mId = content.getId();
            mUrl = content.getUrl();
            mFileName = content.getFileName();
            mKey = content.getKey();
            mIsBookmarked = content.isBookmarked();
            mIsDownloaded = content.isDownloaded();
            mContentDir = content.getContentDir();
            mContentType = content.getContentType();
            mDisplayName = content.getDisplayName();
            mIsFromCache = content.isFromCache();
            mIsFromZip = content.isFromZip();
            mIsEncrypted = content.isEncrypted();
            mPageType = content.getPageType();
            mLastModified = content.getLastModified();

        } catch(Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     *  If provided content is valid - its values are merged into this item
     * @param content Content item to be merged into this item
     */
    public void mergeWith(BaseContent content){
        // Null input is ignored. addContent is virtual, so a subclass override runs first. The
        // three flags are then copied unconditionally, so a source with isBookmarked false clears
        // a true value here, which addContent on its own never does.
        if (content != null) {
            try {
                //Merge content into this item
                addContent(content);
                mIsEncrypted = content.isEncrypted();
                mIsBookmarked = content.isBookmarked();
                mIsDownloaded = content.isDownloaded();

            } catch (Throwable t) {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(t);
                ReaderManager.reportError(ce);
            }
        }
    }

    /**
     * Adds Content to the current data object where it is 'better' supplied by the provided item.
     * @param content The IContent data which is to be merged with this
     * @return boolean -  If new data has been added to the current item - `true`
     */
    @Override
    public boolean addContent(final IContent content) {
        // Becomes true only when a string field actually changes; a change to lastModified or to
        // the cache or zip flags alone still returns false.
        boolean haveAdded = false;
        String strVal;
        long longVal;

        try {

            // Every string field follows the same rule: a null or empty incoming value never
            // overwrites, and an equal value is skipped. For example, with a current key of "a",
            // an incoming "b" sets the key to "b" and makes the result true, while an incoming ""
            // leaves "a" in place.
            strVal = content.getKey();
            if (!TextUtils.isEmpty(strVal) && !strVal.equals(getKey())) {
                haveAdded = true;
                setKey(strVal);
            }

            strVal = content.getFileName();
            if (!TextUtils.isEmpty(strVal) && !strVal.equals(getFileName())) {
                haveAdded = true;
                setFileName(strVal);
            }

            strVal = content.getContentDir();
            if (!TextUtils.isEmpty(strVal) && !strVal.equals(getContentDir())) {
                haveAdded = true;
                setContentDir(strVal);
            }

            strVal = content.getDisplayName();
            if (!TextUtils.isEmpty(strVal) && !strVal.equals(getDisplayName())) {
                haveAdded = true;
                setDisplayName(strVal);
            }

            strVal = content.getContentType();
            if (!TextUtils.isEmpty(strVal) && !strVal.equals(getContentType())) {
                haveAdded = true;
                setContentType(strVal);
            }

            strVal = content.getPageType();
            if (!TextUtils.isEmpty(strVal) && !strVal.equals(getPageType())) {
                haveAdded = true;
                setPageType(strVal);
            }

            strVal = content.getUrl();
            if (!TextUtils.isEmpty(strVal) && !strVal.equals(getUrl())) {
                haveAdded = true;
                setUrl(strVal);
            }

            // Any positive timestamp replaces the current one, whether it is older or newer; for
            // example, 500 arriving over 900 leaves 500.
            longVal = content.getLastModified();
            if(longVal > 0 && longVal != getLastModified()){
                setLastModified(longVal);
            }

            // The cache and zip flags are raised whenever the source has them set, but lowered
            // only when a string field also changed in this call. For example, if this item has
            // fromCache true, the source has false and no strings differ, the flag stays true.
            if(haveAdded || content.isFromCache())
                setIsFromCache(content.isFromCache());

            if(haveAdded || content.isFromZip())
                setIsFromZip(content.isFromZip());

        } catch(Throwable t){
            // A failure partway through, including a null argument, leaves the fields copied so
            // far in place, and the return value reflects only those.
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }

        return haveAdded;
    }

    /**
     * Generic Parcelable interface component
     * @return Description of the Object
     */
    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no special content flags are
        // reported.
        return 0;
    }

    /**
     * Generated function used to aid in comparing with other object
     * @param o Object to be compared
     * @return If it is the same as the current object - `true`
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so instances of two different subclasses never
        // compare equal, even when their fields match.
        if (o == null || getClass() != o.getClass()) return false;

        BaseContent that = (BaseContent) o;

        // Compares twelve fields and leaves out the cache and zip flags, so two items that differ
        // only in where they were loaded from are equal.
        return new EqualsBuilder()
                .append(mIsBookmarked, that.mIsBookmarked)
                .append(mIsDownloaded, that.mIsDownloaded)
                .append(mId, that.mId)
                .append(mContentDir, that.mContentDir)
                .append(mContentType, that.mContentType)
                .append(mFileName, that.mFileName)
                .append(mPageType, that.mPageType)
                .append(mUrl, that.mUrl)
                .append(mKey, that.mKey)
                .append(mDisplayName, that.mDisplayName)
                .append(mIsEncrypted, that.isEncrypted())
                .append(mLastModified, that.getLastModified())
                .isEquals();
    }
    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares, so equal objects get equal hashes;
        // 17 and 37 are the builder's odd seed and multiplier.
        return new HashCodeBuilder(17, 37)
                .append(mId)
                .append(mContentDir)
                .append(mContentType)
                .append(mFileName)
                .append(mIsBookmarked)
                .append(mIsDownloaded)
                .append(mPageType)
                .append(mUrl)
                .append(mKey)
                .append(mDisplayName)
                .append(mIsEncrypted)
                .append(mLastModified)
                .toHashCode();

    }

    /**
     * Display name of the item
     * @return String - Name to be displayed to the User
     */
    @Override
    public String getDisplayName() {
        return mDisplayName;
    }
    public void setDisplayName(final String displayName) {
        mDisplayName = displayName;
    }

    /**
     * Local Directory where content can be found
     * @return Directory of the content
     */
    @Override
    public String getContentDir(){ return mContentDir; }
    public void setContentDir(String contentDir) {
        mContentDir = contentDir;
    }

    @Override
    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    /**
     * Local filename of content if saved to storage
     * @return String - path to content within the specified contentDir
     */
    @Override
    public String getFileName(){ return mFileName; }
    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    /**
     * Unique identifier for a specific item
     * @return String - (Empty = no value)
     */
    @Override
    public String getId(){ return mId; }
    public void setId(String id) {
        mId = id;
    }

    /**
     * Base URL for Item
     * @return String - (Empty = no value)
     */
    @Override
    public String getUrl() {
        return mUrl;
    }
    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Has this item been bookmarked by the user
     * @return boolean - `true` if item has been bookmarked
     */
    @Override
    public boolean isBookmarked() {
        return mIsBookmarked;
    }
    public void setIsBookmarked(boolean isBookmarked) {
        mIsBookmarked = isBookmarked;
    }

    /**
     * Has this item been downloaded
     * @return boolean - `true` if item has been downloaded
     */
    @Override
    public boolean isDownloaded() {
        return mIsDownloaded;
    }
    public void setIsDownloaded(final boolean isDownloaded) {
        mIsDownloaded = isDownloaded;
    }

    @Override
    public String getPageType() {
        return mPageType;
    }
    public void setPageType(String pageType) {
        mPageType = pageType;
    }

    /**
     * Caching key of the item
     * @return String - (Empty = no value)
     */
    @Override
    public String getKey() {
        return mKey;
    }
    public void setKey(final String key) {
        mKey = key;
    }

    @Override
    public boolean isFromCache() {
        return mIsFromCache;
    }
    public void setIsFromCache(final boolean isFromCache) {
       mIsFromCache = isFromCache;
    }

    @Override
    public boolean isFromZip() { return mIsFromZip; }
    public void setIsFromZip(final boolean isFromZip) {
        mIsFromZip = isFromZip;
    }

    @Override
    public boolean isEncrypted() {
        return mIsEncrypted;
    }
    public void setIsEncrypted(final boolean isEncrypted) {
        mIsEncrypted = isEncrypted;
    }

    @Override
    public boolean hasContent() {
        // True only when the key, the file name and the directory are all non-empty; a URL alone
        // does not count as content.
        return !TextUtils.isEmpty(getKey()) &&
                !TextUtils.isEmpty(getFileName()) &&
                    !TextUtils.isEmpty(getContentDir());
    }

    @Override
    public String getFullPath() {
        String fullPath = null;
        if( !TextUtils.isEmpty(getFileName()) &&
                !TextUtils.isEmpty(getContentDir()) ) {
            fullPath = Uri.parse(mContentDir).buildUpon().appendPath(mFileName).toString();
        }
        return fullPath;
    }


    @Override
    public long getLastModified() { return mLastModified; }
    public void setLastModified(long lastModified) {
        mLastModified = lastModified;
    }
    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        // This write order is the wire format that the Parcel constructor reads; if either side is
        // reordered, every later field is read into the wrong member.
        dest.writeString(mId);
        dest.writeString(mDisplayName);
        dest.writeString(mUrl);
        dest.writeString(mFileName);
        dest.writeString(mContentDir);
        dest.writeString(mContentType);
        dest.writeByte((byte) (mIsBookmarked ? 1 : 0));
        dest.writeByte((byte) (mIsDownloaded ? 1 : 0));
        dest.writeString(mPageType);
        dest.writeString(mKey);
        dest.writeByte((byte) (mIsFromCache ? 1 : 0));
        dest.writeByte((byte) (mIsFromZip ? 1 : 0));
        dest.writeByte((byte) (mIsEncrypted ? 1 : 0));
        dest.writeLong(mLastModified);
    }

    @Override
    public int getSizeOfContent(){

        // Measures size by Java-serializing the whole non-transient object graph, subclass fields
        // included, into memory, so stream headers and class descriptors are counted too.
        int byteSize = 0;

        try {
            //Evaluate Byte Size
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(this);
            byteSize = bos.toByteArray().length;

        } catch (Exception ex) {
            //Error calculating byte size
        }
        // A result of 0 also means measurement failed, for example because a field is not
        // serializable, and not only that the item is small.
        return byteSize;
    }
}
