/*
 * Describes a video entry with an id, caption, large and small image URLs, account id and policy,
 * a lead-asset flag and an optional TemplateImageCrops. As IContent, id and key return videoId,
 * the display name is the caption and the URL is the large image URL; the file and state queries
 * return null, 0 or false. addContent merges only crop data from another TemplateVideo into this
 * one. equals and hashCode use all eight fields through commons-lang builders. The Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollario.reader_sdk.component.object.content.IContent;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TemplateVideo implements IContent, Serializable, Parcelable {
    public static final Creator<TemplateVideo> CREATOR = new Creator<TemplateVideo>() {
        @Override
        public TemplateVideo createFromParcel(Parcel in) {
            return new TemplateVideo(in);
        }

        @Override
        public TemplateVideo[] newArray(int size) {
            return new TemplateVideo[size];
        }
    };
	private String videoId;
	private String videoCaption;
	private String videoImageUrl;
    private String videoAccountId;
    private String videoAccountPolicy;

    /**
     * Explicit false matches the field default, so a new video is not a lead asset until
     * setLeadAsset is called.
     */
    private boolean isLeadAsset = false;

	private TemplateImageCrops crops;

    private String videoImageUrlSmall;

	public TemplateVideo() {

	}

    /**
     * Order must mirror writeToParcel: five strings, the lead flag byte, crops, then the small
     * image URL.
     */
    public TemplateVideo(Parcel in) {
        videoId = in.readString();
        videoCaption = in.readString();
        videoImageUrl = in.readString();
        videoAccountId = in.readString();
        videoAccountPolicy = in.readString();
        isLeadAsset = in.readByte() != 0;
        // Uses the crops class's loader to rebuild it; crops written as null read back as null.
        crops = in.readParcelable(TemplateImageCrops.class.getClassLoader());
        videoImageUrlSmall = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(videoCaption);
        dest.writeString(videoImageUrl);
        dest.writeString(videoAccountId);
        dest.writeString(videoAccountPolicy);
        dest.writeByte((byte) (isLeadAsset ? 1 : 0));
        // writeParcelable records the crops class name ahead of its contents, which lets the
        // reader rebuild it and lets a null crops value pass through.
        dest.writeParcelable(crops, flags);
        dest.writeString(videoImageUrlSmall);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoCaption() {
        return videoCaption;
    }

    public void setVideoCaption(String videoCaption) {
        this.videoCaption = videoCaption;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public String getVideoAccountId() {
        return videoAccountId;
    }

    public void setVideoAccountId(String videoAccountId) {
        this.videoAccountId = videoAccountId;
    }

    public String getVideoAccountPolicy() {
        return videoAccountPolicy;
    }

    public void setVideoAccountPolicy(String videoAccountPolicy) {
        this.videoAccountPolicy = videoAccountPolicy;
    }

    public String getVideoImageUrlSmall() {
        return videoImageUrlSmall;
    }

    public void setVideoImageUrlSmall(String videoImageUrlSmall) {
        this.videoImageUrlSmall = videoImageUrlSmall;
    }

    @Override
    public String getDisplayName() {
        return videoCaption;
    }

    @Override
    public String getParentId() {
        return null;
    }

    @Override
    public String getId() {
        return videoId;
    }

    @Override
    public String getUrl() {
        return videoImageUrl;
    }

    @Override
    public String getKey() {
        return videoId;
    }

    @Override
    public String getPageType() {
        return null;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public boolean addContent(final IContent newContent) {
        if(newContent instanceof TemplateVideo) {
            TemplateImageCrops crops = ((TemplateVideo)newContent).getCrops();
            if(crops != null) {
                TemplateImageCrops currentCrops = getCrops();
                if(currentCrops == null) {
                    // Stores the same crops object the other video holds, not a copy, so both
                    // videos then share it.
                    setCrops(crops);
                    return true;
                } else {
                    // The result depends entirely on what TemplateImageCrops.addContent accepts.
                    return currentCrops.addContent(crops);
                }
            }
        }
        return false;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public String getContentDir() {
        return null;
    }

    /**
     * No file backs a video, so the modified time is 0.
     */
    @Override
    public long getLastModified() {
        return 0;
    }

    @Override
    public boolean isFromZip() {
        return false;
    }

    @Override
    public boolean isDownloaded() {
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
    public boolean isEncrypted() {
        return false;
    }

    public boolean isLeadAsset() {
        return isLeadAsset;
    }

    public void setLeadAsset(final boolean leadAsset) {
        isLeadAsset = leadAsset;
    }

    public TemplateImageCrops getCrops() {
        return crops;
    }

    public void setCrops(final TemplateImageCrops crops) {
        this.crops = crops;
    }

    @Override
    public boolean equals(final Object o) {
        // Same-reference check first; then exact class equality, so an instance of a subclass
        // never equals a plain TemplateVideo.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final TemplateVideo that = (TemplateVideo) o;

        // Compares all eight fields, including crops through its own equals, so two videos
        // differing only in crop data are unequal.
        return new EqualsBuilder()
                .append(isLeadAsset, that.isLeadAsset)
                .append(videoId, that.videoId)
                .append(videoCaption, that.videoCaption)
                .append(videoImageUrl, that.videoImageUrl)
                .append(videoAccountId, that.videoAccountId)
                .append(videoAccountPolicy, that.videoAccountPolicy)
                .append(crops, that.crops)
                .append(videoImageUrlSmall, that.videoImageUrlSmall)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields equals compares, so equal videos get equal hashes;
        // HashCodeBuilder requires its two seed numbers to be odd.
        return new HashCodeBuilder(17, 37)
                .append(videoId)
                .append(videoCaption)
                .append(videoImageUrl)
                .append(videoAccountId)
                .append(videoAccountPolicy)
                .append(isLeadAsset)
                .append(crops)
                .append(videoImageUrlSmall)
                .toHashCode();
    }

    @Override
    public int getSizeOfContent() {
		// Java-serializes this video, including crops, into memory and returns the byte count.
		try {
			ByteArrayOutputStream boas = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(boas);
			oos.writeObject(this);
			return boas.toByteArray().length;
		} catch(Exception e) {
			// On any failure, such as crops that cannot be serialized, the trace is printed and 0
			// is returned.
			e.printStackTrace();
		}
		return 0;
    }

	@Override
	public boolean hasContent() {
		return false;
	}
}
