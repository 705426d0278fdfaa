/*
 * Groups a URL, a type, two content URL strings and a string-keyed map of AdvertRemoteConfig
 * entries into one value that can be serialized or parcelled. Callers fill it through setters. The
 * Parcel constructor and writeToParcel move the four strings first and the map last, even though
 * the map is declared first.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

public class TemplateAdvertConfig implements Parcelable, Serializable {

    
    /**
     * May be null; Parcel.writeMap records a null map, and readHashMap restores it as null.
     */
    private HashMap<String, AdvertRemoteConfig> remoteConfigs;
    
    private String url;

    private String type;

    private String contentUrlOriginal;

    private String contentUrl;

    public TemplateAdvertConfig() {
    }

    public HashMap<String, AdvertRemoteConfig> getRemoteConfigs() {
        return remoteConfigs;
    }

    public void setRemoteConfigs(HashMap<String, AdvertRemoteConfig> remoteConfigs) {
        this.remoteConfigs = remoteConfigs;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContentUrlOriginal() {
        return contentUrlOriginal;
    }

    public void setContentUrlOriginal(String contentUrlOriginal) {
        this.contentUrlOriginal = contentUrlOriginal;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * The field order mirrors writeToParcel: url, type, contentUrlOriginal, contentUrl, then the
     * map; changing one side alone shifts every later value.
     */
    protected TemplateAdvertConfig(Parcel in) {
        url = in.readString();
        type = in.readString();
        contentUrlOriginal = in.readString();
        contentUrl = in.readString();
        // Passing AdvertRemoteConfig's class loader lets the parcelled map values be recreated as
        // AdvertRemoteConfig instances.
        remoteConfigs = in.readHashMap(AdvertRemoteConfig.class.getClassLoader());
    }

    public static final Creator<TemplateAdvertConfig> CREATOR = new Creator<TemplateAdvertConfig>() {
        @Override
        public TemplateAdvertConfig createFromParcel(Parcel in) {
            return new TemplateAdvertConfig(in);
        }

        @Override
        public TemplateAdvertConfig[] newArray(int size) {
            return new TemplateAdvertConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(type);
        dest.writeString(contentUrlOriginal);
        dest.writeString(contentUrl);
        // writeMap writes each key and value through Parcel.writeValue, so every value must be a
        // type Parcel can write, as AdvertRemoteConfig is.
        dest.writeMap(remoteConfigs);
    }
}
