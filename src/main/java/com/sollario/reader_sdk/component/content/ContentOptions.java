/*
 * Bundles the settings for a content request: requested path, reader activity and fragment
 * classes, page identity, cache and download behaviour, timing and renewal data. It is Parcelable,
 * so it can be handed between Android components. An instance gets its values in one of three
 * ways: from init() defaults (the no-arg and ImageOptions constructors), from a field-by-field
 * copy, or from a Parcel read in exactly the order writeToParcel writes. Nullable Boolean flags
 * travel as a three-valued byte, and classes travel by name with a marker string standing for
 * null. equals and hashCode cover every instance field, so two instances compare purely by value.
 */
package com.sollario.reader_sdk.component.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.images.ImageOptions;
import com.sollario.reader_sdk.component.object.content.ContentException;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ContentOptions implements Parcelable {

    /**
     * Parcels carry a constant by its name(), and the reader restores it with valueOf. Renaming a
     * constant therefore breaks reading parcels written with the old name, while reordering the
     * constants does not.
     */
    public enum DownloadOption{
        FIRST_ONLY,
        FULL_DOWNLOAD,
        NEXT_DOWNLOAD,
        DATE_DOWNLOAD
    }
    /**
     * Used as the message of every ContentException this class reports.
     */
    private static final String TAG = "ContentOptions";
    /**
     * Written in place of a class name when activityClass or fragmentClass is null. The Parcel
     * constructor compares against it case-insensitively and skips Class.forName on a match,
     * leaving the field null.
     */
    private static final String NULL_CLASS = "[nullClass]";
    public String requestedPath;
    /**
     * This initializer only shows through when the copy constructor receives null. init() replaces
     * it with "prefer_cache", and the Parcel constructor overwrites it with the parcelled value.
     */
    public String cacheStrategy = "prefer_network";

    /**
     * ReaderActivity Class
     */
    public Class activityClass;
    /**
     * ReaderFragment Class
     */
    public Class fragmentClass;
    /**
     * Sets whether to add to backStack or not
     */
    public boolean addToBackStack;
    public int layoutId;
    public String uniqueId;
    public int pageNum;
    public String pageId;
    public String pageType;
    public Boolean bookmarked;
    public Boolean downloaded;
    public String additionalUrl;

    /**
     * Should download progress be reported to the reader and ui
     */
    public boolean progressDownload;

    /**
     * Should the record be saved to the database
     */
    public boolean shouldSaveRecord;

    /**
     * Should the file be written to the device
     */
    public boolean shouldWriteFile;

    /**
     * Default 3000 ms
     */
    public int timeout;

    public boolean forceMove;

    /**
     * Whether the download was initiated by the reader
     */
    public boolean wasLoadedFromReader;

    public String date;

    /**
     * -1 is both the initializer and the init() default. The copy constructor and the parcel carry
     * the value through unchanged.
     */
    public int count = -1;

    public String downloadTitle;

    public String downloadDescription;

    public String apiKey;

    public DownloadOption downloadOption;

    public int httpRequestMethod;

    public boolean isRenewal;

    /**
     * If this request is for a refreshed version of a file, store the last modified date from the
     * saved version here
     */
    public long lastModified = 0;

    /**
     * Allows for single requests to override time to live settings
     */
    public long ttlOverride = 0;

    /**
     * Starts with an empty path and then takes every default from init(). This includes the
     * activity and fragment classes looked up through ReaderManagerInstance.
     */
    public ContentOptions() {
        this.requestedPath = "";
        init();
    }

    /**
     * Reads fields in the same order writeToParcel writes them; adding, removing or reordering a
     * field in one method without the other misaligns every later read. Field initializers run
     * first, so any field not assigned here keeps its initializer value.
     */
    protected ContentOptions(Parcel in) {
        // Both class names are read before either Class.forName call. A lookup failure is
        // therefore reported, not rethrown, and the parcel position stays correct for the
        // remaining fields. A failed class simply stays null.
        try {
            String acl = in.readString();
            String fcl = in.readString();
            if (!TextUtils.isEmpty(acl) && !acl.equalsIgnoreCase(NULL_CLASS)) {
                this.activityClass = Class.forName(acl);
            }

            if (!TextUtils.isEmpty(fcl) && !fcl.equalsIgnoreCase(NULL_CLASS)) {
                this.fragmentClass = Class.forName(fcl);
            }
        } catch (Throwable t) {
            final ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }

        // Tri-state byte: 2 means null, 0 means false, any other value means true.
        byte atbs = in.readByte();
        this.addToBackStack = atbs == 2 ? null : atbs != 0;
        this.layoutId = in.readInt();
        this.uniqueId = in.readString();
        this.pageNum = in.readInt();
        this.pageId = in.readString();
        this.pageType = in.readString();
        byte bm = in.readByte();
        // Example: writeToParcel turns bookmarked == null into byte 2, which comes back as null
        // here. Boolean.TRUE becomes 1, which comes back as true.
        this.bookmarked = bm == 2 ? null : bm != 0;
        byte dl = in.readByte();
        this.downloaded = dl == 2 ? null : dl != 0;
        this.additionalUrl = in.readString();
        this.cacheStrategy = in.readString();
        this.progressDownload = in.readByte() != 0;
        this.shouldSaveRecord = in.readByte() != 0;
        this.shouldWriteFile = in.readByte() != 0;
        this.timeout = in.readInt();
        this.requestedPath = in.readString();
        this.forceMove = in.readByte() != 0;
        this.wasLoadedFromReader = in.readByte() != 0;
        this.date = in.readString();
        this.count = in.readInt();
        this.downloadTitle = in.readString();
        this.downloadDescription = in.readString();
        this.apiKey = in.readString();
        String dlo = in.readString();
        // A null string, produced when downloadOption was null, restores null. Otherwise the
        // constant is looked up by its exact name.
        this.downloadOption = dlo != null ? DownloadOption.valueOf(dlo) : null;
        this.httpRequestMethod = in.readInt();
        byte isRenew = in.readByte();
        this.isRenewal = isRenew == 2 ? null : isRenew != 0;
        this.lastModified = in.readLong();
        this.ttlOverride = in.readLong();
    }

    /**
     * Required by Parcelable. Each parcel is delegated to the Parcel constructor.
     */
    public static final Creator<ContentOptions> CREATOR = new Creator<ContentOptions>() {
        @Override
        public ContentOptions createFromParcel(Parcel in) {
            return new ContentOptions(in);
        }

        @Override
        public ContentOptions[] newArray(int size) {
            return new ContentOptions[size];
        }
    };

    /**
     * Copies field by field without calling init(), so it never touches ReaderManagerInstance. If
     * options is null, every field keeps its Java default or initializer value: for example
     * cacheStrategy stays "prefer_network" and count stays -1. References are shared rather than
     * deep-copied; Class, String, Boolean and enum values are immutable in Java.
     */
    public ContentOptions(final ContentOptions options) {
        if (options != null) {
            try {
                this.activityClass = options.activityClass;
                this.fragmentClass = options.fragmentClass;
                this.addToBackStack = options.addToBackStack;
                this.layoutId = options.layoutId;
                this.pageNum = options.pageNum;
                this.uniqueId = options.uniqueId;
                this.pageId = options.pageId;
                this.pageType = options.pageType;
                this.bookmarked = options.bookmarked;
                this.downloaded = options.downloaded;
                this.additionalUrl = options.additionalUrl;
                this.cacheStrategy = options.cacheStrategy;
                this.progressDownload = options.progressDownload;
                this.shouldSaveRecord = options.shouldSaveRecord;
                this.shouldWriteFile = options.shouldWriteFile;
                this.timeout = options.timeout;
                this.requestedPath = options.requestedPath;
                this.forceMove = options.forceMove;
                this.wasLoadedFromReader = options.wasLoadedFromReader;
                this.date = options.date;
                this.count = options.count;
                this.downloadTitle = options.downloadTitle;
                this.downloadDescription = options.downloadDescription;
                this.apiKey = options.apiKey;
                this.downloadOption = options.downloadOption;
                this.httpRequestMethod = options.httpRequestMethod;
                this.isRenewal = options.isRenewal;
                this.lastModified = options.lastModified;
                this.ttlOverride = options.ttlOverride;
            } catch (Throwable t) {
                final ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                e.setInternalException(t);
                ReaderManager.reportError(e);
            }
        }
    }

    //Build for default ImageOptions
    public ContentOptions(ImageOptions options) {
        // Only requestedPath is taken from the ImageOptions. Every other field comes from init().
        this.requestedPath = options.requestedPath;
        init();
    }

    /**
     * Sets the default value of every field except requestedPath, which each caller sets first.
     * Examples are FIRST_ONLY downloads, a 3000 ms timeout, "prefer_cache", and a layoutId of -1.
     * The activity and fragment classes are fetched from ReaderManagerInstance.getInstance() on
     * each call.
     */
    private void init() {
        this.activityClass = ReaderManagerInstance.getInstance().getClassManager().getReaderActivityClass();
        this.fragmentClass = ReaderManagerInstance.getInstance().getClassManager().getReaderClass();
        this.addToBackStack = true;
        this.layoutId = -1;
        this.uniqueId = "";
        this.pageNum = 0;
        this.pageId = "";
        this.pageType = "normal";
        this.bookmarked = null;
        this.downloaded = null;
        this.additionalUrl = "";
        this.cacheStrategy = "prefer_cache";
        this.progressDownload = false;
        this.shouldSaveRecord = true;
        this.shouldWriteFile = true;
        this.timeout = 3000;
        this.forceMove = false;
        this.wasLoadedFromReader = false;
        this.date = "";
        this.count = -1;
        this.downloadTitle = null;
        this.downloadDescription = null;
        this.apiKey = "";
        this.downloadOption = DownloadOption.FIRST_ONLY;
        this.httpRequestMethod = 0;
        this.isRenewal = false;
        this.lastModified = 0;
        this.ttlOverride = 0;
    }

    /**
     * 0 tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // The getClass comparison makes an instance of a subclass unequal to a plain
        // ContentOptions, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        final ContentOptions that = (ContentOptions) o;

        // Compares every instance field. Classes, Strings, Booleans and enums are compared with
        // equals, and null equals only null.
        return new EqualsBuilder().append(activityClass, that.activityClass).append(fragmentClass, that.fragmentClass).append(addToBackStack, that.addToBackStack).append(layoutId, that.layoutId).append(uniqueId, that.uniqueId).append(pageNum, that.pageNum).append(pageId, that.pageId).append(pageType, that.pageType).append(bookmarked, that.bookmarked).append(downloaded, that.downloaded).append(additionalUrl, that.additionalUrl).append(cacheStrategy, that.cacheStrategy).append(progressDownload, that.progressDownload).append(shouldSaveRecord, that.shouldSaveRecord).append(shouldWriteFile, that.shouldWriteFile).append(timeout, that.timeout).append(requestedPath, that.requestedPath).append(forceMove, that.forceMove).append(wasLoadedFromReader, that.wasLoadedFromReader).append(date, that.date).append(count, that.count).append(downloadTitle, that.downloadTitle).append(downloadDescription, that.downloadDescription).append(apiKey, that.apiKey).append(downloadOption, that.downloadOption).append(httpRequestMethod, that.httpRequestMethod).append(isRenewal, that.isRenewal).append(lastModified, that.lastModified).append(ttlOverride, that.ttlOverride).isEquals();
    }

    @Override
    public int hashCode() {
        // Appends the same fields as equals, so two instances that are equal also produce the same
        // hash. Both methods must be changed together when a field is added.
        return new HashCodeBuilder(17, 37).append(activityClass).append(fragmentClass).append(addToBackStack).append(layoutId).append(uniqueId).append(pageNum).append(pageId).append(pageType).append(bookmarked).append(downloaded).append(additionalUrl).append(cacheStrategy).append(progressDownload).append(shouldSaveRecord).append(shouldWriteFile).append(timeout).append(requestedPath).append(forceMove).append(wasLoadedFromReader).append(date).append(count).append(downloadTitle).append(downloadDescription).append(apiKey).append(downloadOption).append(httpRequestMethod).append(isRenewal).append(lastModified).append(ttlOverride).toHashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            if (activityClass != null)
                dest.writeString(activityClass.getName());
            else
                dest.writeString(NULL_CLASS);

            if (fragmentClass != null)
                dest.writeString(fragmentClass.getName());
            else
                dest.writeString(NULL_CLASS);

            // Unlike bookmarked and downloaded, this flag is always written as 0 or 1, never 2.
            dest.writeByte((byte) (addToBackStack ? 1 : 0));
            dest.writeInt(layoutId);
            dest.writeString(uniqueId);
            dest.writeInt(pageNum);
            dest.writeString(pageId);
            dest.writeString(pageType);
            // Nullable Boolean fields use 2 as a null marker, so null survives the round trip
            // instead of collapsing to false.
            if (bookmarked == null) {
                dest.writeByte((byte) 2);
            } else {
                dest.writeByte((byte) (bookmarked ? 1 : 0));
            }
            if (downloaded == null) {
                dest.writeByte((byte) 2);
            } else {
                dest.writeByte((byte) (downloaded ? 1 : 0));
            }
            dest.writeString(additionalUrl);
            dest.writeString(cacheStrategy);
            dest.writeByte((byte) (progressDownload ? 1 : 0));
            dest.writeByte((byte) (shouldSaveRecord ? 1 : 0));
            dest.writeByte((byte) (shouldWriteFile ? 1 : 0));
            dest.writeInt(timeout);
            dest.writeString(requestedPath);
            dest.writeByte((byte) (forceMove ? 1 : 0));
            dest.writeByte((byte) (wasLoadedFromReader ? 1 : 0));
            dest.writeString(date);
            dest.writeInt(count);
            dest.writeString(downloadTitle);
            dest.writeString(downloadDescription);
            dest.writeString(apiKey);
            // The constant is written by name, and a null option is written as a null string,
            // which the reader turns back into null.
            if (downloadOption != null)
                dest.writeString(downloadOption.name());
            else
                dest.writeString(null);
            dest.writeInt(httpRequestMethod);
            dest.writeByte((byte) (isRenewal ? 1 : 0));
            dest.writeLong(lastModified);
            dest.writeLong(ttlOverride);
        } catch (Throwable t) {
            final ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    @Override
    protected Object clone() {
        ContentOptions newOptions = new ContentOptions();

        newOptions.activityClass = this.activityClass;
        newOptions.fragmentClass = this.fragmentClass;
        newOptions.addToBackStack = this.addToBackStack;
        newOptions.layoutId = this.layoutId;
        newOptions.pageNum = this.pageNum;
        newOptions.uniqueId = this.uniqueId;
        newOptions.pageId = this.pageId;
        newOptions.pageType = this.pageType;
        newOptions.bookmarked = this.bookmarked;
        newOptions.downloaded = this.downloaded;
        newOptions.additionalUrl = this.additionalUrl;
        newOptions.cacheStrategy = this.cacheStrategy;
        newOptions.progressDownload = this.progressDownload;
        newOptions.shouldSaveRecord = this.shouldSaveRecord;
        newOptions.shouldWriteFile = this.shouldWriteFile;
        newOptions.timeout = this.timeout;
        newOptions.requestedPath = this.requestedPath;
        newOptions.forceMove = this.forceMove;
        newOptions.wasLoadedFromReader = this.wasLoadedFromReader;
        newOptions.date = this.date;
        newOptions.count = this.count;
        newOptions.downloadTitle = this.downloadTitle;
        newOptions.downloadDescription = this.downloadDescription;
        newOptions.apiKey = this.apiKey;
        newOptions.downloadOption = this.downloadOption;
        newOptions.httpRequestMethod = this.httpRequestMethod;
        newOptions.isRenewal = this.isRenewal;
        newOptions.lastModified = this.lastModified;
        newOptions.ttlOverride = this.ttlOverride;

        return newOptions;
    }
}
