/*
 * Describes one ad slot request: slot id, size, test flag and ad type, plus optional Integer
 * settings, a multi-ad flag, and lists of ImpEX and CompanionAd entries. The constructor fixes the
 * four core values, and the rest are filled through setters. Every getter returns its field as
 * stored except getIsSmart, which reads an unset value as 0.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

import com.huawei.hms.ads.vast.openalliance.ad.constant.AdType;
import com.huawei.hms.ads.vast.w1;

import java.util.List;

public class VastAdSlot30 {

    /**
     * Every new slot starts as AdType.VAST; only setAdtype changes it.
     */
    public int adtype = AdType.VAST;

    public String slotid;

    public int width;

    public int height;

    /**
     * Int flag rather than boolean: 1 marks a test ad and 0 a normal one, as set by the
     * constructor.
     */
    public int test;

    /**
     * These wrapper fields stay null until set, so an unset value can be told apart from 0; their
     * getters, apart from getIsSmart, pass that null through.
     */
    public Integer amttpv;

    public Integer isSmart;

    public Integer totalDuration;

    public Integer w;

    public Integer h;

    public Integer linearity;

    public Integer maxCount;

    public boolean isSupportMulti;

    @w1
    public List<ImpEX> impEXs;

    public List<CompanionAd> companionAds;

    /**
     * Converts the boolean to the int flag, so isTestAd true gives test 1. The optional Integer
     * fields and lists stay null, and isSupportMulti stays false.
     */
    public VastAdSlot30(String slotId, int width, int height, boolean isTestAd) {
        this.slotid = slotId;
        this.width = width;
        this.height = height;
        this.test = isTestAd ? 1 : 0;
    }

    public boolean isSupportMulti() {
        return isSupportMulti;
    }

    public int getAdtype() {
        return adtype;
    }

    public Integer getAmttpv() {
        return amttpv;
    }

    public List<CompanionAd> getCompanionAds() {
        return companionAds;
    }

    public Integer getH() {
        return h;
    }

    public int getHeight() {
        return height;
    }

    public List<ImpEX> getImpEXs() {
        return impEXs;
    }

    /**
     * Returning int means unboxing a null Integer would throw NullPointerException, so null maps
     * to 0 first: null gives 0, and 2 gives 2.
     */
    public int getIsSmart() {
        return isSmart == null ? 0 : isSmart;
    }

    public Integer getLinearity() {
        return linearity;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public String getSlotid() {
        return slotid;
    }

    public int getTest() {
        return test;
    }

    public Integer getTotalDuration() {
        return totalDuration;
    }

    public Integer getW() {
        return w;
    }

    public int getWidth() {
        return width;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public void setAmttpv(Integer amttpv) {
        this.amttpv = amttpv;
    }

    public void setCompanionAds(List<CompanionAd> companionAds) {
        this.companionAds = companionAds;
    }

    public void setH(Integer h) {
        this.h = h;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImpEXs(List<ImpEX> impEXs) {
        this.impEXs = impEXs;
    }

    public void setIsSmart(Integer isSmart) {
        this.isSmart = isSmart;
    }

    public void setLinearity(Integer linearity) {
        this.linearity = linearity;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public void setSlotid(String slotid) {
        this.slotid = slotid;
    }

    /**
     * Getter and setter follow the supportMulti property name, not the field name isSupportMulti.
     */
    public void setSupportMulti(boolean supportMulti) {
        isSupportMulti = supportMulti;
    }

    public void setTest(int test) {
        this.test = test;
    }

    public void setTotalDuration(Integer totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setW(Integer w) {
        this.w = w;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
