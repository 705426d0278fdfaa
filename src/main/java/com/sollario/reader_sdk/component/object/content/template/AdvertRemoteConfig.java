/*
 * Holds three strings (key, bucket and masked domain) as a plain settable value that can travel by
 * Java serialization or by Parcel.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java serialization computes one from the class structure, so
 * editing fields or methods changes it.
 */
public class AdvertRemoteConfig implements Serializable, Parcelable {

    private String key;
    private String bucket;
    private String maskedDomain;


    public AdvertRemoteConfig() {
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getMaskedDomain() {
        return maskedDomain;
    }

    public void setMaskedDomain(String maskedDomain) {
        this.maskedDomain = maskedDomain;
    }


    /**
     * Reads key, bucket and maskedDomain in the order writeToParcel writes them; the two must
     * change together.
     */
    protected AdvertRemoteConfig(Parcel in) {
        key = in.readString();
        bucket = in.readString();
        maskedDomain = in.readString();
    }

    /**
     * Android looks this up by the name CREATOR to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<AdvertRemoteConfig> CREATOR = new Creator<AdvertRemoteConfig>() {
        @Override
        public AdvertRemoteConfig createFromParcel(Parcel in) {
            return new AdvertRemoteConfig(in);
        }

        @Override
        public AdvertRemoteConfig[] newArray(int size) {
            return new AdvertRemoteConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(bucket);
        dest.writeString(maskedDomain);
    }
}
