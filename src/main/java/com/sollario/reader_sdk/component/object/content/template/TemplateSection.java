/*
 * Holds one section of an edition: its name, colour, logo URL, section guid, edition guid, its
 * TemplateArticle list and a nested advert map. It round-trips through a Parcel and through Java
 * serialization. As IContent, only getId returns data (sectionGuid); the other interface methods
 * return fixed null, false or 0. The article list and advert map go through writeValue and
 * readValue, which tag each value with its type, so they come back as a generic List and HashMap
 * and are cast without a type check.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollario.reader_sdk.component.object.content.IContent;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class TemplateSection implements Serializable, Parcelable, IContent {
    public static final Creator<TemplateSection> CREATOR = new Creator<TemplateSection>() {
        @Override
        public TemplateSection createFromParcel(Parcel in) {
            return new TemplateSection(in);
        }

        @Override
        public TemplateSection[] newArray(int size) {
            return new TemplateSection[size];
        }
    };

    private String name;
    private String colour;
    private String logoUrl;
    private String sectionGuid;
    private String editionGuid;
    private List<TemplateArticle> articles;
    /**
     * Two levels of string keys ending in a list of strings; for example adverts.get(k1).get(k2)
     * yields a List<String>.
     */
    private HashMap<String, HashMap<String, List<String>>> adverts;

    public TemplateSection() {

    }

    /**
     * Reads in writeToParcel's order: five strings, then articles, then adverts.
     */
    public TemplateSection(Parcel in) {
        name = in.readString();
        colour = in.readString();
        logoUrl = in.readString();
        sectionGuid = in.readString();
        editionGuid = in.readString();
        // Uses this class's loader so the nested article objects can be resolved; the cast is
        // unchecked, and a list written as null reads back as null.
        articles = (List<TemplateArticle>) in.readValue(TemplateSection.class.getClassLoader());
        // readValue rebuilds a map value as a HashMap, which this cast relies on; the inner maps
        // and lists are likewise unchecked.
        adverts = (HashMap<String, HashMap<String, List<String>>>) in.readValue(TemplateSection.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getSectionGuid() {
        return sectionGuid;
    }

    public void setSectionGuid(String sectionGuid) {
        this.sectionGuid = sectionGuid;
    }

    public List<TemplateArticle> getArticles() {
        return articles;
    }

    public void setArticles(List<TemplateArticle> articles) {
        this.articles = articles;
    }

    public HashMap<String, HashMap<String, List<String>>> getAdverts() {
        return adverts;
    }

    public void setAdverts(HashMap<String, HashMap<String, List<String>>> adverts) {
        this.adverts = adverts;
    }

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
        dest.writeString(name);
        dest.writeString(colour);
        dest.writeString(logoUrl);
        dest.writeString(sectionGuid);
        dest.writeString(editionGuid);
        // writeValue accepts the list only if each element is a type Parcel can write; otherwise
        // it throws at runtime.
        dest.writeValue(articles);
        dest.writeValue(adverts);
    }

    /**
     * Display name, parent id, URL, key and page type all return null here; the section's own data
     * is reached through its getters.
     */
    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public String getParentId() {
        return null;
    }

    /**
     * The only IContent identity method that returns data.
     */
    @Override
    public String getId() {
        return sectionGuid;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getPageType() {
        return null;
    }

    @Override
    public boolean addContent(IContent newContent) {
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
    public String getContentType() {
        return null;
    }

    @Override
    public int getSizeOfContent() {
        // Java-serializes the whole section, including every article and advert entry, and returns
        // the buffer length.
        try {
            ByteArrayOutputStream boas = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(boas);
            oos.writeObject(this);
            return boas.toByteArray().length;
        } catch (Exception e) {
            // If any nested object cannot be serialized, writeObject throws, the trace is printed,
            // and the size falls back to 0.
            e.printStackTrace();
        }
        return 0;
    }

	@Override
	public boolean hasContent() {
		return false;
	}
}
