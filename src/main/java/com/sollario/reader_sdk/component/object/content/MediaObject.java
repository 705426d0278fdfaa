/*
 * Holds one positioned media item on a page: its type, box, file, styling, advert fields, five
 * free parameters and an optional action. It converts between three forms. Android parceling goes
 * through writeToParcel and the Parcel constructor, which must read fields in exactly the order
 * they were written. Java serialization is used only to measure size in getSizeOfContent, while
 * toString and fromString convert to and from a JSON object with short keys. The IContent methods
 * expose the url as id, key and display name and the page number as parent id, and JSON conversion
 * errors are reported through ReaderManager.reportError rather than thrown.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.action.Action;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.json.JSONObject;

/**
 * Serializable is what lets getSizeOfContent push the whole object graph, action included, through
 * ObjectOutputStream; Parcelable backs the CREATOR and writeToParcel pair.
 */
public class MediaObject implements IContent, Parcelable, Serializable{
    /**
     * Passed as the source into the ContentException built by toString and by fromString when they
     * fail.
     */
    private static final String TAG = "MediaObject";
    /**
     * Runtime flag that the full constructor does not set; it is still parcelled, compared in
     * equals, hashed and written to JSON, so toggling it changes equality.
     */
    private boolean readyToRender;
    private boolean autoplay;
    private double width;
    private double height;

    /**
     * Non-static inner class used only as a holder of string constants; static final String fields
     * are allowed in it because they are compile-time constants, so callers read them as
     * MediaObject.MediaTypes.TYPE_IMAGE without any instance.
     */
    public class MediaTypes {
        public static final String TYPE_IMAGE = "IMAGE";
        public static final String TYPE_LINK = "LINK";
        public static final String TYPE_OLINK = "OLINK";
        public static final String TYPE_ARTICLE = "ARTICLE";
        public static final String TYPE_AUDIO = "AUDIO";
        public static final String TYPE_VIDEO = "VIDEO";
        public static final String TYPE_VIMEO = "VIMEO";
        public static final String TYPE_BRIGHTCOVE = "BRIGHTCOVE";
        public static final String TYPE_GALLERY = "OGALLERY";
        public static final String TYPE_VIDEO_CLOSE = "VIDEOCLOSE";
        public static final String TYPE_0VIDEO = "OVIDEO";
    }

    /**
     * Page this media belongs to; getParentId turns it into the parent id string, and it stays 0
     * until setPageNumber is called because the full constructor never sets it.
     */
    private int mPageNumber;

    private String mMediaType;

    private String file;
    private String fileExt;
    private String source;
    private String target;
    private String editionGuid;
    private String editionName;
    private String pageId;

    private boolean border;

    private String description;

    private String tracking;

    private String bgColour;
    private String bgAlpha;
    private String borderColour;
    private String borderAlpha;

    /**
     * Serves as id, key, display name and url through the IContent getters; the full constructor
     * leaves it null, so those getters return null until setUrl is called.
     */
    private String url;
    private String bitmapFile;

    private String pubName;
    private String advertiserName;
    private String advertiserID;
    private String advertType;
    private boolean isAdvert;

    /**
     * Optional action; it is parcelled, compared and hashed, but toString and fromString leave it
     * out, so a JSON round trip always yields a null action.
     */
    private Action mAction;

    private boolean downloadedAsync;

    private String param1;
    private String param2;
    private String param3;
    private String param4;
    private String param5;

    private double x;
    private double y;
    private long mLastModified;

    /**
     * Leaves every field at its Java default; fromString starts from this and fills fields one at
     * a time.
     */
    public MediaObject() {
    }

    /**
     * Copies each argument into its field unchanged, with no validation or null checks; url,
     * bitmapFile, action, page number and readyToRender are left at defaults and must be set
     * afterwards.
     */
    public MediaObject(final String mediaType,
                       final double x,
                       final double y,
                       final double width,
                       final double height,
                       final String file,
                       final String fileExt,
                       final String source,
                       final String target,
                       final String editGuid,
                       final String editName,
                       final String pid,
                       final String pubName,
                       final String advertName,
                       final String advertID,
                       final String advertType,
                       final String desc,
                       final boolean isAdvert,
                       final String tracking,
                       final String bgColour,
                       final String bgAlpha,
                       final String borderColour,
                       final String borderAlpha,
                       final boolean border,
                       final boolean isDownloadedAsync,
                       final long lastModified,
                       final String param1,
                       final String param2,
                       final String param3,
                       final String param4,
                       final String param5,
                       final boolean autoplay) {
        this.mMediaType = mediaType;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.file = file;
        this.fileExt = fileExt;
        this.source = source;
        this.target = target;
        this.editionGuid = editGuid;
        this.editionName = editName;
        this.pageId = pid;
        this.pubName = pubName;
        this.advertiserName = advertName;
        this.advertiserID = advertID;
        this.advertType = advertType;
        this.description = desc;
        this.isAdvert = isAdvert;
        this.tracking = tracking;
        this.bgColour = bgColour;
        this.bgAlpha = bgAlpha;
        this.borderColour = borderColour;
        this.borderAlpha = borderAlpha;
        this.border = border;
        this.downloadedAsync = isDownloadedAsync;
        this.mLastModified = lastModified;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
        this.param5 = param5;
        this.autoplay = autoplay;
    }

    /**
     * Required by Parcelable: the platform uses it to rebuild instances, and createFromParcel
     * delegates to the Parcel constructor below.
     */
    public static final Parcelable.Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel source) {
            return new MediaObject(source);
        }
        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };

    /**
     * Reads fields in the exact sequence writeToParcel writes them; a Parcel carries no field
     * names, so adding, removing or reordering a field in one method without the other shifts
     * every later read. Booleans come back from single bytes, where any nonzero byte means true.
     */
    protected MediaObject(Parcel in) {
        mMediaType = in.readString();
        x = in.readDouble();
        y = in.readDouble();
        // Read with Action's class loader so the parcelled action class can be resolved; a null
        // action written by writeParcelable comes back as null.
        mAction = in.readParcelable(Action.class.getClassLoader());
        width = in.readDouble();
        height = in.readDouble();
        file = in.readString();
        fileExt = in.readString();
        source = in.readString();
        target = in.readString();
        editionGuid = in.readString();
        editionName = in.readString();
        pageId = in.readString();
        pubName = in.readString();
        advertiserName = in.readString();
        advertiserID = in.readString();
        advertType = in.readString();
        description = in.readString();
        isAdvert = in.readByte() !=0;
        tracking = in.readString();
        bgColour = in.readString();
        bgAlpha = in.readString();
        borderColour = in.readString();
        borderAlpha = in.readString();
        border = in.readByte() !=0;
        downloadedAsync = in.readByte() !=0;
        bitmapFile = in.readString();
        mLastModified = in.readLong();
        param1 = in.readString();
        param2 = in.readString();
        param3 = in.readString();
        param4 = in.readString();
        param5 = in.readString();
        autoplay = in.readByte() !=0;
        url = in.readString();
        mPageNumber = in.readInt();
        readyToRender = in.readByte() !=0;
    }

    public Action getAction() {
        return mAction;
    }

    public void setAction(Action action) {
        mAction = action;
    }

    public String getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(String bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public String getBgColour() {
        return bgColour;
    }

    public void setBgColour(String bgColour) {
        this.bgColour = bgColour;
    }

    public String getBitmapFile() {
        return bitmapFile;
    }

    public void setBitmapFile(String bitmapFile) {
        this.bitmapFile = bitmapFile;
    }

    public String getBorderAlpha() {
        return borderAlpha;
    }

    public void setBorderAlpha(String borderAlpha) {
        this.borderAlpha = borderAlpha;
    }

    public String getBorderColour() {
        return borderColour;
    }

    public void setBorderColour(String borderColour) {
        this.borderColour = borderColour;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public String getMediaType() {
        return mMediaType;
    }

    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public void setPageNumber(int pageNumber) {
        mPageNumber = pageNumber;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTracking() {
        return tracking;
    }

    public void setTracking(String tracking) {
        this.tracking = tracking;
    }

    public String getEditionGuid() {
        return editionGuid;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    /**
     * Display name, id, key and url all return the same url field, so two objects with the same
     * url share one key.
     */
    @Override
    public String getDisplayName() {
        return url;
    }

    @Override
    public String getFileName() {
        return file;
    }

    @Override
    public String getFullPath(){
        // Joins name and extension with a dot: file cover and fileExt jpg give cover.jpg; a null
        // part is concatenated as the text null.
        return file+ "." +fileExt;
    }

    @Override
    public String getId(){
        return url;
    }

    @Override
    public String getUrl(){
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getKey() {
        return url;
    }

    /**
     * Page number as decimal text: page 5 gives 5, and an unset page gives 0.
     */
    @Override
    public String getParentId() {
        return String.valueOf(getPageNumber());
    }

    @Override
    public String getContentType() {
        return mMediaType;
    }

    /**
     * This and the IContent queries that follow return fixed answers; the object keeps no
     * download, encryption, bookmark, cache, zip, page type or content directory state.
     */
    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public String getContentDir() {
        return null;
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }

    @Override
    public boolean isBookmarked() {
        return false;
    }

    @Override
    public boolean isFromCache() {
        return false;
    }

    @Override
    public boolean isFromZip() {
        return false;
    }

    @Override
    public String getPageType() {
        return null;
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public boolean hasBorder() {
        return border;
    }

    public boolean isDownloadedAsync() {
        return downloadedAsync;
    }

    public void setDownloadedAsync(boolean downloadedAsync) {
        this.downloadedAsync = downloadedAsync;
    }

    public boolean isReadyToRender() {
        return readyToRender;
    }

    public void setReadyToRender(boolean readyToRender) {
        this.readyToRender = readyToRender;
    }

    public void setBorder(boolean border) {
        this.border = border;
    }

    @Override
    public long getLastModified() {
        return mLastModified;
    }

    public void setLastModified(long lastModified) {
        mLastModified = lastModified;
    }

    /**
     * Always refuses children by returning false, consistent with hasContent reporting none.
     */
    @Override
    public boolean addContent(IContent content) {return false;}

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public String getParam4() {
        return param4;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    public String getParam5() {
        return param5;
    }

    public void setParam5(String param5) {
        this.param5 = param5;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance is never equal to a plain
     * MediaObject. Every field takes part, including runtime flags and the action. EqualsBuilder
     * compares doubles by their bit patterns, so NaN equals NaN, but 0.0 and -0.0 differ.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj == null) || (obj.getClass() != this.getClass())) {
            return false;
        }
        // object must be a MediaObject at this point
        MediaObject media = (MediaObject) obj;
        return (new EqualsBuilder()
                .append(border, media.border)
                .append(downloadedAsync, media.downloadedAsync)
                .append(height, media.height)
                .append(isAdvert, media.isAdvert)
                .append(mPageNumber, media.mPageNumber)
                .append(readyToRender, media.readyToRender)
                .append(width, media.width)
                .append(x, media.x)
                .append(y, media.y)
                .append(mLastModified, media.mLastModified)
                .append(advertType, media.advertType)
                .append(advertiserID, media.advertiserID)
                .append(advertiserName, media.advertiserName)
                .append(bgAlpha, media.bgAlpha)
                .append(bgColour, media.bgColour)
                .append(bitmapFile, media.bitmapFile)
                .append(borderAlpha, media.borderAlpha)
                .append(borderColour, media.borderColour)
                .append(description, media.description)
                .append(editionGuid, media.editionGuid)
                .append(editionName, media.editionName)
                .append(file, media.file)
                .append(fileExt, media.fileExt)
                .append(mAction, media.mAction)
                .append(mMediaType, media.mMediaType)
                .append(pageId, media.pageId)
                .append(pubName, media.pubName)
                .append(source, media.source)
                .append(target, media.target)
                .append(tracking, media.tracking)
                .append(url, media.url)
                .append(param1, media.param1)
                .append(param2, media.param2)
                .append(param3, media.param3)
                .append(param4, media.param4)
                .append(param5, media.param5)
                .append(autoplay, media.autoplay)
                .isEquals());
    }

    /**
     * Hashes the same field set as equals, so equal objects give equal codes; a field added to one
     * method must be added to the other. The hash covers mutable fields, so changing one while the
     * object is a HashSet member or HashMap key makes it unfindable.
     */
    @Override
    public int hashCode() {
        return (new HashCodeBuilder(17, 37)
                .append(advertType)
                .append(advertiserID)
                .append(advertiserName)
                .append(bgAlpha)
                .append(bgColour)
                .append(bitmapFile)
                .append(border)
                .append(borderAlpha)
                .append(borderColour)
                .append(description)
                .append(downloadedAsync)
                .append(editionGuid)
                .append(editionName)
                .append(file)
                .append(fileExt)
                .append(height)
                .append(isAdvert)
                .append(mAction)
                .append(mMediaType)
                .append(mPageNumber)
                .append(pageId)
                .append(pubName)
                .append(readyToRender)
                .append(source)
                .append(target)
                .append(tracking)
                .append(url)
                .append(width)
                .append(x)
                .append(y)
                .append(mLastModified)
                .append(param1)
                .append(param2)
                .append(param3)
                .append(param4)
                .append(param5)
                .append(autoplay)
                .toHashCode());
    }

    @Override
    public String toString() {
        // Builds JSON with short keys that fromString reads back, such as pnum, xpos, eid, and
        // bgColor for the bgColour field.
        JSONObject searchObject = new JSONObject();
        try {
            searchObject.put("readyToRender", readyToRender);
            searchObject.put("bitmapFile", bitmapFile);
            searchObject.put("pnum", mPageNumber);
            searchObject.put("type", mMediaType);
            // put with a double throws JSONException for NaN or infinite values, which jumps to
            // the catch below; the same applies to y, width and height.
            searchObject.put("xpos", x);
            searchObject.put("ypos", y);
            searchObject.put("width", width);
            searchObject.put("height", height);
            searchObject.put("file", file);
            searchObject.put("fileExt", fileExt);
            searchObject.put("source", source);
            searchObject.put("target", target);
            searchObject.put("desc", description);
            searchObject.put("eid", editionGuid);
            searchObject.put("eName", editionName);
            searchObject.put("pid", pageId);
            searchObject.put("pubName", pubName);
            searchObject.put("advertiserName", advertiserName);
            searchObject.put("advertiserID", advertiserID);
            searchObject.put("advertType", advertType);
            searchObject.put("isAdvert", isAdvert);

            // These five keys are written only when the field is non-null. For the other string
            // fields, org.json's put with a null value removes the key rather than storing a JSON
            // null, so null strings are absent from the output as well.
            if (tracking != null) {
                searchObject.put("tracking", tracking);
            }
            if (bgColour != null) {
                searchObject.put("bgColor", bgColour);
            }

            if (bgAlpha != null) {
                searchObject.put("bgAlpha", bgAlpha);
            }

            if (borderColour != null) {
                searchObject.put("borderColor", borderColour);
            }

            if (borderAlpha != null) {
                searchObject.put("borderAlpha", borderAlpha);
            }
            searchObject.put("border", border);
            searchObject.put("downloadedAsync", downloadedAsync);
            searchObject.put("lastModified", mLastModified);
            searchObject.put("param1", param1);
            searchObject.put("param2", param2);
            searchObject.put("param3", param3);
            searchObject.put("param4", param4);
            searchObject.put("param5", param5);
            searchObject.put("autoplay", autoplay);
            searchObject.put("url", url);
        } catch (final Throwable e) {
            ContentException psException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            psException.setInternalException(e);
            ReaderManager.reportError(psException);
        }
        return searchObject.toString();
    }

    @Override
    public int getSizeOfContent() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream outputStream = new ObjectOutputStream(bytes);
            outputStream.writeObject(this);
            return bytes.toByteArray().length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Inverse of toString: parses the JSON into a new object through setters and direct field
     * writes. Missing keys get the opt methods' defaults (false, 0, and optString's default
     * string), except url. Invalid JSON or any other throwable is reported and null is returned,
     * so callers must check for null.
     */
    public static MediaObject fromString(String mediaObject){
        MediaObject object = new MediaObject();
        try {
            JSONObject oMediaJSON = new JSONObject(mediaObject);

            object.setReadyToRender(oMediaJSON.optBoolean("readyToRender"));

            object.setBitmapFile(oMediaJSON.optString("bitmapFile"));
            object.setPageNumber(oMediaJSON.optInt("pnum"));
            object.setMediaType(oMediaJSON.optString("type"));
            // optInt converts numbers to int and drops any fraction, so an xpos of 12.7 written by
            // toString is read back as 12; the same holds for y, width and height.
            object.setX(oMediaJSON.optInt("xpos"));
            object.setY(oMediaJSON.optInt("ypos"));

            object.setWidth(oMediaJSON.optInt("width"));
            object.setHeight(oMediaJSON.optInt("height"));

            object.setFile(oMediaJSON.optString("file"));
            object.setFileExt(oMediaJSON.optString("fileExt"));
            object.setSource(oMediaJSON.optString("source"));
            object.setTarget(oMediaJSON.optString("target"));
            // Fields without setters are assigned directly, which works because this static method
            // is inside the class.
            object.description = oMediaJSON.optString("desc");
            object.setEditionGuid(oMediaJSON.optString("eid"));
            object.editionName = oMediaJSON.optString("eName");
            object.pageId = oMediaJSON.optString("pid");
            object.pubName = oMediaJSON.optString("pubName");

            object.advertiserName = oMediaJSON.optString("advertiserName");
            object.advertiserID = oMediaJSON.optString("advertiserID");
            object.advertType = oMediaJSON.optString("advertType");
            object.isAdvert = oMediaJSON.optBoolean("isAdvert");
            object.setTracking(oMediaJSON.optString("tracking"));

            object.setBgAlpha(oMediaJSON.optString("bgAlpha"));
            // The JSON key is spelled bgColor while the field is bgColour, and likewise
            // borderColor; these keys must match what toString writes.
            object.setBgColour(oMediaJSON.optString("bgColor"));
            object.setBorderAlpha(oMediaJSON.optString("borderAlpha"));
            object.setBorderColour(oMediaJSON.optString("borderColor"));
            object.setBorder(oMediaJSON.optBoolean("border"));
            object.setDownloadedAsync(oMediaJSON.optBoolean("downloadedAsync"));
            object.setLastModified(oMediaJSON.optLong("lastModified"));
            object.setParam1(oMediaJSON.optString("param1"));
            object.setParam2(oMediaJSON.optString("param2"));
            object.setParam3(oMediaJSON.optString("param3"));
            object.setParam4(oMediaJSON.optString("param4"));
            object.setParam5(oMediaJSON.optString("param5"));
            object.setAutoplay(oMediaJSON.optBoolean("autoplay"));
            // Passing null as the fallback keeps a missing url null, the same state as a url that
            // was never set, instead of optString's default string.
            object.setUrl(oMediaJSON.optString("url", null));
        } catch (Throwable e) {
            ContentException psException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            psException.setInternalException(e);
            ReaderManager.reportError(psException);
            return null;
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract the Parcel constructor reads back; keep both methods in
     * step whenever a field changes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMediaType);
        dest.writeDouble(x);
        dest.writeDouble(y);
        // Writes the action's class name and then its data, or a null marker when there is no
        // action; flags are passed through unchanged.
        dest.writeParcelable(mAction, flags);
        dest.writeDouble(width);
        dest.writeDouble(height);
        dest.writeString(file);
        dest.writeString(fileExt);
        dest.writeString(source);
        dest.writeString(target);
        dest.writeString(editionGuid);
        dest.writeString(editionName);
        dest.writeString(pageId);
        dest.writeString(pubName);
        dest.writeString(advertiserName);
        dest.writeString(advertiserID);
        dest.writeString(advertType);
        dest.writeString(description);
        // Booleans are written as one byte, 1 for true and 0 for false, matching the nonzero test
        // in the Parcel constructor.
        dest.writeByte((byte) (isAdvert ? 1 : 0));
        dest.writeString(tracking);
        dest.writeString(bgColour);
        dest.writeString(bgAlpha);
        dest.writeString(borderColour);
        dest.writeString(borderAlpha);
        dest.writeByte((byte) (border ? 1 : 0));
        dest.writeByte((byte) (downloadedAsync ? 1 : 0));
        dest.writeString(bitmapFile);
        dest.writeLong(mLastModified);
        dest.writeString(param1);
        dest.writeString(param2);
        dest.writeString(param3);
        dest.writeString(param4);
        dest.writeString(param5);
        dest.writeByte((byte) (autoplay ? 1 : 0));
        dest.writeString(url);
        dest.writeInt(mPageNumber);
        // readyToRender is the last value in the parcel, after the page number, matching the final
        // reads in the Parcel constructor.
        dest.writeByte((byte) (readyToRender ? 1 : 0));
    }
}
