/*
 * Collects the counts, ids and timings of one ad load. Some values are stored as given, while
 * others are derived by getDuration from two times on the same clock: adRequestBeforeCost and
 * splashLoadDuration are measured from adLoadStartTimestamp, so that timestamp must be set before
 * their setters are called, and the end-to-end duration is worked out each time it is read.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

import java.util.List;

public class DelayInfo {

    /**
     * ad amount
     */
    public int adAmount;

    public String contentDownMethod;

    /**
     * ad start timestamp
     */
    public long adLoadStartTimestamp;

    /**
     * ad end timestamp
     */
    public long adLoadEndTimestamp;

    /**
     * ad request duration
     */
    public long adRequestDuration;

    /**
     * ad content parse duration
     */
    public long adContentRspParseDuration;

    /**
     * ad filter duration
     */
    public long adFilterDuration;

    public List<String> adIds;
    public List<String> contentIds;

    /**
     * Holds a derived duration, since its setter takes a start time rather than this value.
     */
    public long resDownloadDuration;

    /**
     * splash show mode
     */
    public String splashShowMode;

    /**
     * duration from ad load start to before the ad request
     */
    public long adRequestBeforeCost;

    /**
     * duration from ad load start to splash load end
     */
    public long splashLoadDuration;

    /**
     * thread switch cost
     */
    public long threadSwitchCost;

    public int getAdAmount() {
        return adAmount;
    }

    public long getAdContentRspParseDuration() {
        return adContentRspParseDuration;
    }

    public long getAdFilterDuration() {
        return adFilterDuration;
    }

    public List<String> getAdIds() {
        return adIds;
    }

    public long getAdLoadEndTimestamp() {
        return adLoadEndTimestamp;
    }

    public long getAdLoadStartTimestamp() {
        return adLoadStartTimestamp;
    }

    public long getAdRequestBeforeCost() {
        return adRequestBeforeCost;
    }

    public long getAdRequestDuration() {
        return adRequestDuration;
    }

    public String getContentDownMethod() {
        return contentDownMethod;
    }

    public List<String> getContentIds() {
        return contentIds;
    }

    /**
     * Not stored: each call recomputes end minus start, so the result stays 0 until both
     * timestamps are set with the end after the start.
     */
    public long getE2EDuration(){
        return getDuration(adLoadStartTimestamp, adLoadEndTimestamp);
    }

    public long getResDownloadDuration() {
        return resDownloadDuration;
    }

    public long getSplashLoadDuration() {
        return splashLoadDuration;
    }

    public String getSplashShowMode() {
        return splashShowMode;
    }

    public long getThreadSwitchCost() {
        return threadSwitchCost;
    }

    public void setAdAmount(int adAmount) {
        this.adAmount = adAmount;
    }

    public void setAdContentRspParseDuration(long adContentRspParseDuration) {
        this.adContentRspParseDuration = adContentRspParseDuration;
    }

    public void setAdFilterDuration(long adFilterDuration) {
        this.adFilterDuration = adFilterDuration;
    }

    public void setAdIds(List<String> adIds) {
        this.adIds = adIds;
    }

    public void setAdLoadEndTimestamp(long adLoadEndTimestamp) {
        this.adLoadEndTimestamp = adLoadEndTimestamp;
    }

    public void setAdLoadStartTimestamp(long adLoadStartTimestamp) {
        this.adLoadStartTimestamp = adLoadStartTimestamp;
    }

    /**
     * The argument is a point in time, not a cost; for example a start of 1000 and an argument of
     * 1250 store 250, while a start still at 0 stores 0.
     */
    public void setAdRequestBeforeCost(long requestBeforeCost) {
        this.adRequestBeforeCost = getDuration(adLoadStartTimestamp, requestBeforeCost);
    }

    public void setAdRequestDuration(long adRequestDuration) {
        this.adRequestDuration = adRequestDuration;
    }

    public void setContentDownMethod(String contentDownMethod) {
        this.contentDownMethod = contentDownMethod;
    }

    public void setContentIds(List<String> contentIds) {
        this.contentIds = contentIds;
    }

    /**
     * Takes the download start time and measures up to the moment of the call, so it must be
     * called right after the download ends.
     */
    public void setResDownloadDuration(long resDownStartTime) {
        resDownloadDuration = getDuration(resDownStartTime, System.currentTimeMillis());
    }

    /**
     * As with setAdRequestBeforeCost, the argument is the splash load end time and the stored
     * value is its distance from adLoadStartTimestamp.
     */
    public void setSplashLoadDuration(long splashLoadEndTimestamp) {
        this.splashLoadDuration = getDuration(adLoadStartTimestamp, splashLoadEndTimestamp);
    }

    public void setSplashShowMode(String splashShowMode) {
        this.splashShowMode = splashShowMode;
    }

    public void setThreadSwitchCost(long threadSwitchCost) {
        this.threadSwitchCost = threadSwitchCost;
    }

    /**
     * Yields end minus start, or 0 when start was never set (zero or negative) or is not before
     * end, so derived durations are never negative; for example 500 to 300 gives 0.
     */
    private long getDuration(long start, long end) {
        if (start <= 0 || start >= end) {
            return 0;
        }
        return end - start;
    }
}
