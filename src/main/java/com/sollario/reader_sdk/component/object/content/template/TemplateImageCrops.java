/*
 * Groups up to three image crops, one per slot named 11, 23 and 32, and merges a second group into
 * itself slot by slot. Each slot may be null. The slots are written to and read from a Parcel in
 * the fixed order 11, 23, 32, so the Parcel constructor and writeToParcel must change together.
 * TemplateImage.addContent calls addContent here when both images already have crops.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TemplateImageCrops implements Parcelable, Serializable {

    private TemplateImageCrop crop11;
    private TemplateImageCrop crop23;
    private TemplateImageCrop crop32;

    /**
     * Reads the three slots in the order writeToParcel writes them, using the TemplateImageCrop
     * class loader for each nested parcelable.
     */
    public TemplateImageCrops(Parcel source) {
        crop11 = source.readParcelable(TemplateImageCrop.class.getClassLoader());
        crop23 = source.readParcelable(TemplateImageCrop.class.getClassLoader());
        crop32 = source.readParcelable(TemplateImageCrop.class.getClassLoader());
    }

    public TemplateImageCrops() {

    }

    public TemplateImageCrop getCrop11() {
        return crop11;
    }

    public void setCrop11(final TemplateImageCrop crop11) {
        this.crop11 = crop11;
    }

    public TemplateImageCrop getCrop23() {
        return crop23;
    }

    public void setCrop23(final TemplateImageCrop crop23) {
        this.crop23 = crop23;
    }

    public TemplateImageCrop getCrop32() {
        return crop32;
    }

    public void setCrop32(final TemplateImageCrop crop32) {
        this.crop32 = crop32;
    }

    /**
     * Applies the same rule to each slot: an empty slot here takes the incoming crop object by
     * reference, and a filled slot passes the incoming crop to that crop's own addContent. Returns
     * true if any slot was assigned or any nested merge reported a change, while a null argument
     * returns false and touches nothing. For example, with crop11 set and crop23 empty here,
     * crop23 is assigned from the other group and true is returned whatever crop11's merge
     * reports.
     */
    public boolean addContent(final TemplateImageCrops crops) {
        boolean changed = false;
        if (crops != null) {
            TemplateImageCrop additionalCrop11 = crops.getCrop11();
            if (getCrop11() == null) {
                setCrop11(additionalCrop11);
                changed = true;
            } else if (getCrop11().addContent(additionalCrop11)) {
                changed = true;
            }
            TemplateImageCrop additionalCrop23 = crops.getCrop23();
            if (getCrop23() == null) {
                setCrop23(additionalCrop23);
                changed = true;
            } else if (getCrop23().addContent(additionalCrop23)) {
                changed = true;
            }
            final TemplateImageCrop additionalCrop32 = crops.getCrop32();
            if (getCrop32() == null) {
                setCrop32(additionalCrop32);
                changed = true;
            } else if (getCrop32().addContent(additionalCrop32)) {
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(crop11, flags);
        dest.writeParcelable(crop23, flags);
        dest.writeParcelable(crop32, flags);
    }

    /**
     * Equality and hashing both use exactly the three slots, so they stay consistent with each
     * other.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final TemplateImageCrops that = (TemplateImageCrops) o;

        return new EqualsBuilder()
                .append(crop11, that.crop11)
                .append(crop23, that.crop23)
                .append(crop32, that.crop32)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(crop11)
                .append(crop23)
                .append(crop32)
                .toHashCode();
    }

    public static final Parcelable.Creator<TemplateImageCrops> CREATOR = new Parcelable.Creator<TemplateImageCrops>() {
        @Override
        public TemplateImageCrops createFromParcel(Parcel source) {
            return new TemplateImageCrops(source);
        }

        @Override
        public TemplateImageCrops[] newArray(int size) {
            return new TemplateImageCrops[size];
        }
    };
}
