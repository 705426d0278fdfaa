/*
 * Holds the width and height of a companion ad, set together by the constructor and changeable one
 * at a time by the setters.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

/**
 * companion ad
 */
public class CompanionAd {
    /**
     * companion ad width
     */
    public int companionWidth;
    /**
     * companion ad height
     */
    public int companionHeight;

    /**
     * No check is made on the values, so zero or negative sizes are stored as given.
     */
    public CompanionAd(int companionWidth, int companionHeight) {
        this.companionWidth = companionWidth;
        this.companionHeight = companionHeight;
    }

    public int getCompanionHeight() {
        return companionHeight;
    }

    public int getCompanionWidth() {
        return companionWidth;
    }

    public void setCompanionHeight(int companionHeight) {
        this.companionHeight = companionHeight;
    }

    public void setCompanionWidth(int companionWidth) {
        this.companionWidth = companionWidth;
    }
}
