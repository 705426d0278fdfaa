/*
 * Models one ad event record as a mutable bean on top of k2: public fields, each paired with a
 * getter and a setter. Most accessors read or write one field directly. Three members do more: the
 * String setters for ext and paramFromServer create an EncryptionField wrapper on first use and
 * then store the text in it, and getIsAdContainerSizeMatched turns its stored string into an
 * Integer each time it is read. Several numeric fields start at -111111 instead of zero. Since
 * every field is public, callers may skip the setters, so a wrapper field stays null until
 * something assigns it.
 */
package com.huawei.hms.ads.vast.openalliance.ad.db.bean;

import com.huawei.hms.ads.vast.a2;
import com.huawei.hms.ads.vast.k2;

import java.util.List;

public class EventRecord extends k2 {
    /**
     * The value of each of these five constants is exactly the name of a field declared below
     * (lastReportTime, repeatedCount, lastFailReason, adType, time), so code that works by field
     * name can use the constant instead of a literal.
     */
    public static final String LAST_REPORT_TIME = "lastReportTime";
    public static final String REPEATED_COUNT = "repeatedCount";
    public static final String LAST_FAIL_REASON = "lastFailReason";
    public static final String AD_TYPE = "adType";
    public static final String TIME = "time";

    @a2
    public String id;
    public long repeatedCount;
    public String lastReportTime;
    public String lastFailReason;
    public long time;
    /**
     * Null until a setParamFromServer overload runs; the String overload builds the wrapper, and
     * the other overload can swap it out or set it back to null.
     */
    public EncryptionField<String> paramFromServer;
    public String intentDest;
    public String installRelatedActionSource;
    public String appDownloadRelatedActionSource;
    public String intentFailReason;
    public String userId;
    public String showid;
    public int adType;
    public String appVersionCode;
    public String preCheckResult;
    /**
     * The explicit 0 equals Java's default for an int, so leaving it out would change nothing.
     */
    public int requestType = 0;
    public String contentDownMethod;
    public String type;
    public String contentId;
    /**
     * Begins at -111111 instead of 0, like maxShowRatio and the four videoPlay fields below; only
     * the matching setter or a direct field write changes it.
     */
    public long showTimeDuration = -111111L;
    public int opTimesInLandingPage;
    public int maxShowRatio = -111111;
    public long videoPlayStartTime = -111111L;
    public long videoPlayEndTime = -111111L;
    public int videoPlayStartProgress = -111111;
    public int videoPlayEndProgress = -111111;
    /**
     * rawX and rawY keep Java's default of 0 until set.
     */
    public int rawX;
    public int rawY;
    public int exposure;
    public String requestId;
    public String impSource;
    /**
     * Stays null until setExt runs or the public field is assigned, so getExt can return null on a
     * new record.
     */
    public EncryptionField<String> ext;
    public String fullDownload;
    public String downloadMode;
    public String downloadDuration;
    public String downloadSize;
    public String downloadReason;
    /**
     * These three lists start as null. Their setters keep the caller's list reference, so later
     * changes to that list show through the getters.
     */
    public List<String> keyWords;
    public List<String> keyWordsType;
    public List<String> preContentSuccessList;
    public String clickSuccessDestination;

    /**
     * Stored as text. getIsAdContainerSizeMatched parses it on every call rather than caching an
     * Integer.
     */
    public String isAdContainerSizeMatched;
    public String customData;

    public int getAdType() {
        return adType;
    }

    public String getAppDownloadRelatedActionSource() {
        return appDownloadRelatedActionSource;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getClickSuccessDestination() {
        return clickSuccessDestination;
    }

    public String getContentDownMethod() {
        return contentDownMethod;
    }

    public String getContentId() {
        return contentId;
    }

    public String getCustomData() {
        return customData;
    }

    public String getDownloadDuration() {
        return downloadDuration;
    }

    public String getDownloadMode() {
        return downloadMode;
    }

    public String getDownloadReason() {
        return downloadReason;
    }

    public String getDownloadSize() {
        return downloadSize;
    }

    public int getExposure() {
        return exposure;
    }

    public EncryptionField<String> getExt() {
        return ext;
    }

    public String getFullDownload() {
        return fullDownload;
    }

    public String getId() {
        return id;
    }

    public String getImpSource() {
        return impSource;
    }

    public String getInstallRelatedActionSource() {
        return installRelatedActionSource;
    }

    public String getIntentDest() {
        return intentDest;
    }

    public String getIntentFailReason() {
        return intentFailReason;
    }

    /**
     * Relies on Integer.parseInt and turns any NumberFormatException into null. A null field also
     * throws that exception inside parseInt, so it returns null too. For example, "1" gives 1,
     * "-3" gives -3, and " 1" (leading space, not trimmed) or "yes" gives null.
     */
    public Integer getIsAdContainerSizeMatched() {
        try {
            return Integer.parseInt(isAdContainerSizeMatched);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public List<String> getKeyWords() {
        return keyWords;
    }

    public List<String> getKeyWordsType() {
        return keyWordsType;
    }

    public String getLastFailReason() {
        return lastFailReason;
    }

    public String getLastReportTime() {
        return lastReportTime;
    }

    public int getMaxShowRatio() {
        return maxShowRatio;
    }

    public int getOpTimesInLandingPage() {
        return opTimesInLandingPage;
    }

    public EncryptionField<String> getParamFromServer() {
        return paramFromServer;
    }

    public String getPreCheckResult() {
        return preCheckResult;
    }

    public List<String> getPreContentSuccessList() {
        return preContentSuccessList;
    }

    public int getRawX() {
        return rawX;
    }

    public int getRawY() {
        return rawY;
    }

    public long getRepeatedCount() {
        return repeatedCount;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getRequestType() {
        return requestType;
    }

    public long getShowTimeDuration() {
        return showTimeDuration;
    }

    public String getShowid() {
        return showid;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public int getVideoPlayEndProgress() {
        return videoPlayEndProgress;
    }

    public long getVideoPlayEndTime() {
        return videoPlayEndTime;
    }

    public int getVideoPlayStartProgress() {
        return videoPlayStartProgress;
    }

    public long getVideoPlayStartTime() {
        return videoPlayStartTime;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAppDownloadRelatedActionSource(String appDownloadRelatedActionSource) {
        this.appDownloadRelatedActionSource = appDownloadRelatedActionSource;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setClickSuccessDestination(String clickSuccessDestination) {
        this.clickSuccessDestination = clickSuccessDestination;
    }

    public void setContentDownMethod(String contentDownMethod) {
        this.contentDownMethod = contentDownMethod;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void setDownloadDuration(String downloadDuration) {
        this.downloadDuration = downloadDuration;
    }

    public void setDownloadMode(String downloadMode) {
        this.downloadMode = downloadMode;
    }

    public void setDownloadReason(String downloadReason) {
        this.downloadReason = downloadReason;
    }

    public void setDownloadSize(String downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setExposure(int exposure) {
        this.exposure = exposure;
    }

    /**
     * On the first call this makes a new String-typed EncryptionField. Later calls reuse the same
     * wrapper and only overwrite its stored value, so anyone already holding the object from
     * getExt sees the new text.
     */
    public void setExt(String str) {
        if (this.ext == null) {
            this.ext = new EncryptionField<>(String.class);
        }
        this.ext.setOriginalField(str);
    }

    public void setFullDownload(String fullDownload) {
        this.fullDownload = fullDownload;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImpSource(String impSource) {
        this.impSource = impSource;
    }

    public void setInstallRelatedActionSource(String installRelatedActionSource) {
        this.installRelatedActionSource = installRelatedActionSource;
    }

    public void setIntentDest(String intentDest) {
        this.intentDest = intentDest;
    }

    public void setIntentFailReason(String intentFailReason) {
        this.intentFailReason = intentFailReason;
    }

    public void setIsAdContainerSizeMatched(String isAdContainerSizeMatched) {
        this.isAdContainerSizeMatched = isAdContainerSizeMatched;
    }

    /**
     * Stores the reference without copying it. Passing null clears the field.
     */
    public void setKeyWords(List<String> keyWords) {
        this.keyWords = keyWords;
    }

    public void setKeyWordsType(List<String> keyWordsType) {
        this.keyWordsType = keyWordsType;
    }

    public void setLastFailReason(String lastFailReason) {
        this.lastFailReason = lastFailReason;
    }

    public void setLastReportTime(String lastReportTime) {
        this.lastReportTime = lastReportTime;
    }

    public void setMaxShowRatio(int maxShowRatio) {
        this.maxShowRatio = maxShowRatio;
    }

    public void setOpTimesInLandingPage(int opTimesInLandingPage) {
        this.opTimesInLandingPage = opTimesInLandingPage;
    }

    /**
     * This works like setExt: it creates the wrapper only while the field is null and then writes
     * the value into it. After the EncryptionField overload below has set the field to null, the
     * next call here builds a new wrapper.
     */
    public void setParamFromServer(String originalField) {
        if (this.paramFromServer == null) {
            this.paramFromServer = new EncryptionField<>(String.class);
        }
        this.paramFromServer.setOriginalField(originalField);
    }

    public void setPreCheckResult(String preCheckResult) {
        this.preCheckResult = preCheckResult;
    }

    public void setPreContentSuccessList(List<String> preContentSuccessList) {
        this.preContentSuccessList = preContentSuccessList;
    }

    public void setRawX(int rawX) {
        this.rawX = rawX;
    }

    public void setRawY(int rawY) {
        this.rawY = rawY;
    }

    public void setRepeatedCount(long repeatedCount) {
        this.repeatedCount = repeatedCount;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setShowTimeDuration(long showTimeDuration) {
        this.showTimeDuration = showTimeDuration;
    }

    public void setShowid(String showid) {
        this.showid = showid;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoPlayEndProgress(int videoPlayEndProgress) {
        this.videoPlayEndProgress = videoPlayEndProgress;
    }

    public void setVideoPlayEndTime(long videoPlayEndTime) {
        this.videoPlayEndTime = videoPlayEndTime;
    }

    public void setVideoPlayStartProgress(int videoPlayStartProgress) {
        this.videoPlayStartProgress = videoPlayStartProgress;
    }

    public void setVideoPlayStartTime(long videoPlayStartTime) {
        this.videoPlayStartTime = videoPlayStartTime;
    }

    /**
     * This overload replaces the wrapper reference as a whole, null included. It does not write
     * into the existing wrapper the way the String overload does.
     */
    public void setParamFromServer(EncryptionField<String> paramFromServer) {
        this.paramFromServer = paramFromServer;
    }
}
