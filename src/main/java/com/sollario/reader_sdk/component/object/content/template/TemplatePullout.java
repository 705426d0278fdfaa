/*
 * Holds a pullout record (section id, name, thumbnail, filtered flag and owning edition guid) that
 * Gson can fill through the annotated JSON names, that travels between Android components as a
 * Parcel, and that is offered as both IContent and IBrowsable. The interface getters only
 * re-expose these fields: id, key, page id and iOS pid return sectionid; display name and date
 * return name; image and URL return thumbnail; parent id and pub guid return editionGuid. The
 * file, cache and state queries return fixed null, zero or false values. The Parcel constructor
 * and writeToParcel must keep the same field order.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sollario.reader_sdk.component.listener.IBrowsable;
import com.sollario.reader_sdk.component.object.content.IContent;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class TemplatePullout implements Serializable, Parcelable, IContent, IBrowsable {
    public static final Creator<TemplatePullout> CREATOR = new Creator<TemplatePullout>() {
        @Override
        public TemplatePullout createFromParcel(Parcel in) {
            return new TemplatePullout(in);
        }

        @Override
        public TemplatePullout[] newArray(int size) {
            return new TemplatePullout[size];
        }
    };
    @SerializedName("sectionid")
    private String sectionid;

    @SerializedName("name")
    private String name;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("filtered")
    private boolean filtered;

    /**
     * Unlike the other fields it has no explicit JSON name; it backs getEditionGuid, getParentId
     * and getPubGuid.
     */
    private String editionGuid;

    public TemplatePullout() {

    }

    /**
     * Reads in the exact order writeToParcel writes: filtered byte, name, sectionid, thumbnail,
     * editionGuid; changing one side alone shifts every later field.
     */
    public TemplatePullout(Parcel in) {
        // Any nonzero byte reads as true, matching the 1 or 0 written below.
        filtered = in.readByte() != 0;
        name = in.readString();
        sectionid = in.readString();
        thumbnail = in.readString();
        editionGuid = in.readString();
    }


    public boolean isFiltered() {
        return filtered;
    }

    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    @Override
    public String getName() {
        return name;
    }

	/**
	 * The pullout name is used as its date.
	 *
	 * @return the name
	 */
	@Override
	public String getDate() {
		return getName();
	}

	@Override
	public String getImage() {
		return getThumbnail();
	}

    @Override
    public String getPubGuid() {
        return getEditionGuid();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSectionid() {
        return sectionid;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String getEditionGuid() {
        return editionGuid;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (filtered ? 1 : 0));
        dest.writeString(name);
        dest.writeString(sectionid);
        dest.writeString(thumbnail);
        dest.writeString(editionGuid);
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public String getParentId() {
        return editionGuid;
    }

    @Override
    public String getId() {
        return sectionid;
    }

    /**
     * Page id and id are the same value, so the pullout's sectionid serves both lookups.
     */
    @Override
    public String getPageId() {
        return getId();
    }

    @Override
    public String getUrl() {
        return thumbnail;
    }

    @Override
    public String getKey() {
        return sectionid;
    }

    @Override
    public String getPageType() {
        // Page type and content type both report the literal "template".
        return "template";
    }

    @Override
    public String getContentType() {
        return "template";
    }

    /**
     * A pullout takes no child content, so every add is refused.
     */
    @Override
    public boolean addContent(IContent newContent) {
        return false;
    }

    /**
     * No local file backs a pullout: path, file name and directory are null, and the modified time
     * is 0.
     */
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

    @Override
    public long getLastModified() {
        return 0L;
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

    @Override
    public int getSizeOfContent() {
        // Java-serializes this object into an in-memory buffer and returns the byte count, so the
        // size is that of the serialized form plus stream headers. It is not the size of the
        // string data alone.
        try {
            ByteArrayOutputStream boas = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(boas);
            oos.writeObject(this);
            return boas.toByteArray().length;
        } catch (Exception e) {
            // Any serialization failure is printed and the method falls through to report 0.
            e.printStackTrace();
        }
        return 0;
    }

	@Override
	public String getIosPid() {
		return getId();
	}

	@Override
	public boolean hasContent() {
		return false;
	}

	/**
	 * Has no page position, so it always reports page 0.
	 */
	@Override
	public int getPageNum() {
		return 0;
	}
}
