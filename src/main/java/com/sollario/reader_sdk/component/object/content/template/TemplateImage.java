package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.utilities.MiscUtils;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TemplateImage implements IContent, Parcelable, Serializable {

    private String image;
    private String mime;
    private String type;
    private int width;
    private int height;
    private String hUnits;
    private int length;
    private String wUnits;
    private String imageCaption;
    private String imageCopyright;
    private String link;
    private boolean isAdvert = false;
    private boolean isLeadAsset = false;
    private boolean isVideoThumbnail = false;
    /**
     * Optional and null until set or adopted by addContent; after adoption it can be the very same
     * object held by the TemplateImage it came from.
     */
    private TemplateImageCrops crops;
    private String imageSmall;

    /**
     * Rebuilds an instance from a parcel written by writeToParcel. Reads must follow the exact
     * write order because a Parcel has no field names, so one mismatch shifts every later value.
     * The three flags come back as bytes, where any non-zero byte means true. Crops are read with
     * the TemplateImageCrops class loader so the nested parcelable can be instantiated.
     */
    public TemplateImage(Parcel source) {
        image = source.readString();
        mime = source.readString();
        type = source.readString();
        width = source.readInt();
        height = source.readInt();
        hUnits = source.readString();
        length = source.readInt();
        wUnits = source.readString();
        imageCaption = source.readString();
        imageCopyright = source.readString();
        link = source.readString();
        isAdvert = source.readByte() == 0 ? false : true;
        isLeadAsset = source.readByte() == 0 ? false : true;
        isVideoThumbnail = source.readByte() == 0 ? false : true;
        crops = source.readParcelable(TemplateImageCrops.class.getClassLoader());
        imageSmall = source.readString();
    }

    /**
     * Leaves strings and crops null, numbers at 0 and all three flags false; callers then fill the
     * object through the setters.
     */
    public TemplateImage() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the same sequence the Parcel constructor reads them, so a new field has to
     * go in at the same position in both. Booleans are encoded as 1 or 0 bytes, and the flags
     * argument is passed on to the nested crops.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(mime);
        dest.writeString(type);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(hUnits);
        dest.writeInt(length);
        dest.writeString(wUnits);
        dest.writeString(imageCaption);
        dest.writeString(imageCopyright);
        dest.writeString(link);
        dest.writeByte((byte) (isAdvert ? 1 : 0));
        dest.writeByte((byte) (isLeadAsset ? 1 : 0));
        dest.writeByte((byte) (isVideoThumbnail ? 1 : 0));
        dest.writeParcelable(crops, flags);
        dest.writeString(imageSmall);
    }

    /**
     * Lets Android recreate instances and arrays from parcels; createFromParcel goes through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<TemplateImage> CREATOR = new Parcelable.Creator<TemplateImage>() {
        @Override
        public TemplateImage createFromParcel(Parcel source) {
            return new TemplateImage(source);
        }

        @Override
        public TemplateImage[] newArray(int size) {
            return new TemplateImage[size];
        }
    };

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String gethUnits() {
        return hUnits;
    }

    public void sethUnits(String hUnits) {
        this.hUnits = hUnits;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getwUnits() {
        return wUnits;
    }

    public void setwUnits(String wUnits) {
        this.wUnits = wUnits;
    }

    public String getImageCaption() {
        return imageCaption;
    }

    public void setImageCaption(String imageCaption) {
        this.imageCaption = imageCaption;
    }

    public String getImageCopyright() {
        return imageCopyright;
    }

    public void setImageCopyright(String image_copyright) {
        this.imageCopyright = image_copyright;
    }

    public String getLink() {
        return link;
    }

    public void setLink(final String link) {
        this.link = link;
    }

    public boolean isAdvert() {
        return isAdvert;
    }

    public void setAdvert(final boolean advert) {
        isAdvert = advert;
    }

    public boolean isLeadAsset() {
        return isLeadAsset;
    }

    public void setLeadAsset(final boolean leadAsset) {
        isLeadAsset = leadAsset;
    }

    public boolean isVideoThumbnail() {
        return isVideoThumbnail;
    }

    public void setVideoThumbnail(final boolean videoThumbnail) {
        isVideoThumbnail = videoThumbnail;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public TemplateImageCrops getCrops() {
        return crops;
    }

    public void setCrops(final TemplateImageCrops crops) {
        this.crops = crops;
    }

    @Override
    public String getDisplayName() {
        return imageCaption;
    }

    /**
     * The id depends only on image, so two instances with the same image string but different
     * captions or crops get the same id and, through getKey, the same key.
     */
    @Override
    public String getId() {
        return MiscUtils.makeMd5(image);
    }

    @Override
    public String getKey() {
        return getId();
    }

    /**
     * Merges only the crops of another TemplateImage and leaves every other field here unchanged.
     * Any other content type, or null, returns false. If this image has no crops, it takes the
     * other's crops object itself, not a copy, and returns true. If both have crops, the result is
     * whatever TemplateImageCrops.addContent reports, and an incoming image without crops changes
     * nothing and returns false.
     */
    @Override
    public boolean addContent(final IContent content) {
        boolean changed = false;
        if (content instanceof TemplateImage) {
            TemplateImageCrops additionalCrops = ((TemplateImage) content).getCrops();
            if (additionalCrops != null) {
                if (getCrops() == null) {
                    setCrops(additionalCrops);
                    changed = true;
                } else {
                    changed = getCrops().addContent(additionalCrops);
                }
            }
        }
        return changed;
    }

    /**
     * The cache, zip, bookmark, download, encryption, modification-time, directory, nested-content
     * and parent queries all return a fixed false, 0 or null, since this object stores none of
     * that state.
     */
    @Override
    public boolean isFromCache() {
        return false;
    }

    @Override
    public boolean isFromZip() {
        return false;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getUrl() {
        return image;
    }

    @Override
    public boolean isBookmarked() {
        return false;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    /**
     * Measures the object as the length of its Java serialization output. That output includes the
     * stream header and every nested Serializable field such as crops, so the result is a byte
     * count of that encoding, not of the picture. Any exception during serialization is printed
     * and the method returns 0.
     */
    @Override
    public int getSizeOfContent() {
        int size = 0;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            size = bos.toByteArray().length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }

    @Override
    public long getLastModified() {
        return 0;
    }

    @Override
    public String getContentDir() {
        return null;
    }

    /**
     * Both the page type and the content type are answered with the mime string.
     */
    @Override
    public String getPageType() {
        return mime;
    }

    @Override
    public String getContentType() {
        return mime;
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public String getParentId() {
        return null;
    }

    /**
     * Compares every field, crops included through TemplateImageCrops.equals; an instance of a
     * subclass never equals a plain TemplateImage, because getClass must match.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final TemplateImage that = (TemplateImage) o;

        return new EqualsBuilder()
                .append(width, that.width)
                .append(height, that.height)
                .append(length, that.length)
                .append(isAdvert, that.isAdvert)
                .append(isLeadAsset, that.isLeadAsset)
                .append(isVideoThumbnail, that.isVideoThumbnail)
                .append(image, that.image)
                .append(mime, that.mime)
                .append(type, that.type)
                .append(hUnits, that.hUnits)
                .append(wUnits, that.wUnits)
                .append(imageCaption, that.imageCaption)
                .append(imageCopyright, that.imageCopyright)
                .append(link, that.link)
                .append(crops, that.crops)
                .append(imageSmall, that.imageSmall)
                .isEquals();
    }

    /**
     * Hashes the same sixteen fields that equals compares, so equal objects give equal hashes; a
     * field added to one method must be added to the other.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(image)
                .append(mime)
                .append(type)
                .append(width)
                .append(height)
                .append(hUnits)
                .append(length)
                .append(wUnits)
                .append(imageCaption)
                .append(imageCopyright)
                .append(link)
                .append(isAdvert)
                .append(isLeadAsset)
                .append(isVideoThumbnail)
                .append(crops)
                .append(imageSmall)
                .toHashCode();
    }
}
