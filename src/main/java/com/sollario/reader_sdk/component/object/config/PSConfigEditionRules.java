/*
 * Holds edition display rules as plain fields that can pass between Android components as a
 * Parcelable and also through Java serialisation. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, because a Parcel carries no field names. That order is
 * autolive as a byte, two strings, five string lists, then placeholderImage. Adding a field means
 * adding it at the matching position in both.
 */
package com.sollario.reader_sdk.component.object.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class PSConfigEditionRules implements Serializable, Parcelable {

    /**
     * Parcelable needs this creator to rebuild instances; it delegates to the Parcel constructor
     * and sizes arrays on request.
     */
    public static final Creator<PSConfigEditionRules> CREATOR = new Creator<PSConfigEditionRules>() {
        @Override
        public PSConfigEditionRules createFromParcel(Parcel in) {
            return new PSConfigEditionRules(in);
        }

        @Override
        public PSConfigEditionRules[] newArray(int size) {
            return new PSConfigEditionRules[size];
        }
    };
    private boolean autolive;
    private String articleview;
    private String phoneTemplate;
    private List<String> excludedSectionRibbon;
    private List<String> excludedSectionPages;
    private List<String> excludedArticlePages;
    private List<String> showSectionOnArticleView;
    private List<String> showHeaderOnSection;
    private String placeholderImage;

    public PSConfigEditionRules() {
        // Default Constructor
    }

    /**
     * Fields are read in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later value.
     */
    public PSConfigEditionRules(Parcel in) {
        // Any nonzero byte reads back as true, matching the 1 or 0 written below.
        autolive = in.readByte() != 0;
        articleview = in.readString();
        phoneTemplate = in.readString();
        // A list written as null comes back as null, not empty, so readers of these rules must
        // still handle null lists.
        excludedSectionRibbon = in.createStringArrayList();
        excludedSectionPages = in.createStringArrayList();
        excludedArticlePages = in.createStringArrayList();
        showSectionOnArticleView = in.createStringArrayList();
        showHeaderOnSection = in.createStringArrayList();
        placeholderImage = in.readString();
    }

    @Override
    public int describeContents() {
        // There are no file descriptors in the contents, so no special flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as byte 1 or 0 to pair with the byte read in the constructor.
        dest.writeByte((byte) (autolive ? 1 : 0));
        dest.writeString(articleview);
        dest.writeString(phoneTemplate);
        dest.writeStringList(excludedSectionRibbon);
        dest.writeStringList(excludedSectionPages);
        dest.writeStringList(excludedArticlePages);
        dest.writeStringList(showSectionOnArticleView);
        dest.writeStringList(showHeaderOnSection);
        dest.writeString(placeholderImage);
    }

    public boolean isAutolive() {
        return autolive;
    }

    public void setAutolive(boolean autolive) {
        this.autolive = autolive;
    }

    public String getArticleview() {
        return articleview;
    }

    public void setArticleview(String articleview) {
        this.articleview = articleview;
    }

    public String getPhoneTemplate() {
        return phoneTemplate;
    }

    public void setPhoneTemplate(String phoneTemplate) {
        this.phoneTemplate = phoneTemplate;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change these rules.
     */
    public List<String> getExcludedSectionRibbon() {
        return excludedSectionRibbon;
    }

    /**
     * Keeps the caller's list reference, and later changes by the caller show through here.
     */
    public void setExcludedSectionRibbon(List<String> excludedSectionRibbon) {
        this.excludedSectionRibbon = excludedSectionRibbon;
    }

    public List<String> getExcludedSectionPages() {
        return excludedSectionPages;
    }

    public void setExcludedSectionPages(List<String> excludedSectionPages) {
        this.excludedSectionPages = excludedSectionPages;
    }

    public List<String> getExcludedArticlePages() {
        return excludedArticlePages;
    }

    public void setExcludedArticlePages(List<String> excludedArticlePages) {
        this.excludedArticlePages = excludedArticlePages;
    }

    public List<String> getShowSectionOnArticleView() {
        return showSectionOnArticleView;
    }

    public void setShowSectionOnArticleView(List<String> showSectionOnArticleView) {
        this.showSectionOnArticleView = showSectionOnArticleView;
    }

    public List<String> getShowHeaderOnSection() {
        return showHeaderOnSection;
    }

    public void setShowHeaderOnSection(List<String> showHeaderOnSection) {
        this.showHeaderOnSection = showHeaderOnSection;
    }

    public String getPlaceholderImage() {
        return placeholderImage;
    }

    public void setPlaceholderImage(final String placeholderImage) {
        this.placeholderImage = placeholderImage;
    }
}
