/*
 * Carries a small record of id, name, target string and start page, and exposes it through
 * IContent. Of the IContent queries, only getId and getDisplayName read the fields; every other
 * one answers a fixed null, false or 0. The same four fields drive the copy constructor, equality,
 * hashing, and both the Parcel and Java serialization forms, so a new field has to be added to all
 * of them.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ReaderSection implements Parcelable, Serializable, IContent {
    /**
     * A fixed serialVersionUID keeps earlier Java-serialized instances readable; changing it makes
     * them fail to deserialize.
     */
    private static final long serialVersionUID = -1131876840206152181L;

    public String id;
    public String name;
    public String target;
    public int startPage;

    public ReaderSection() {
    }

    /**
     * Copies all four fields; a null source gives null strings and startPage 0, the same as the
     * no-argument constructor.
     */
    public ReaderSection(ReaderSection source) {
        if (source != null) {
            id = source.id;
            name = source.name;
            target = source.target;
            startPage = source.startPage;
        }
    }

    /**
     * Measures the object as the byte count of its Java-serialized form, which includes the
     * ObjectOutputStream header, and returns 0 if serialization throws.
     */
    public int getSizeOfContent() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(out);
            os.writeObject(this);
            return out.toByteArray().length;
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain ReaderSection, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ReaderSection that = (ReaderSection) o;

        return new EqualsBuilder()
                .append(id, that.id)
                .append(name, that.name)
                .append(target, that.target)
                .append(startPage, that.startPage)
                .isEquals();
    }

    @Override
    public String getContentDir() {
        // From here on, the IContent methods other than getDisplayName and getId return constants
        // and read no fields.
        return null;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return this.name;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public long getLastModified() {
        return 0;
    }

    @Override
    public String getPageType() {
        return null;
    }

    @Override
    public String getParentId() {
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public boolean isBookmarked() {
        return false;
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public boolean isEncrypted() {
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
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal sections give equal hash
        // codes; 17 and 37 are the builder's seed and multiplier.
        return new HashCodeBuilder(17, 37)
                .append(id)
                .append(name)
                .append(target)
                .append(startPage)
                .toHashCode();
    }


    /**
     * Reads in exactly the order writeToParcel writes (id, name, target, startPage); reordering
     * either side assigns values to the wrong fields.
     */
    protected ReaderSection(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.target = in.readString();
        this.startPage = in.readInt();
    }

    /**
     * Android's Parcel machinery finds this object by the name CREATOR to rebuild single instances
     * and arrays.
     */
    public static final Parcelable.Creator<ReaderSection> CREATOR = new Parcelable.Creator<ReaderSection>() {
        @Override
        public ReaderSection createFromParcel(Parcel in) {
            return new ReaderSection(in);
        }

        @Override
        public ReaderSection[] newArray(int size) {
            return new ReaderSection[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.target);
        dest.writeInt(this.startPage);
    }

    /**
     * Always rejects child content and leaves the section unchanged.
     */
    @Override
    public boolean addContent(IContent content) {
        return false;
    }
}
