/*
 * A mutable holder that is filled field by field through setters and is the parameter type of the
 * reporter's download success and failure calls. Nothing here checks that values are consistent.
 * For example, an end time set before the start time is stored as given.
 */
package com.huawei.hms.ads.vast.application.vo;

/**
 * A creative download, for the analytics: URL, HTTP code, reason and times.
 */
public class ResDownloadEventParam {
    public String url;
    public int httpCode;
    /**
     * reason is a free-text string, and it stays null unless a setter fills it.
     */
    public String reason;
    public long adRequestStartTime;
    public long resDownloadStartTime;
    /**
     * The end time is separate from the start time, so a duration must be worked out by the reader
     * of this object. A start of 1000 and an end of 1800 give 800.
     */
    public long resDownloadEndTime;
    /**
     * Unset numeric fields read 0, so an unset httpCode or size cannot be told from a real 0.
     */
    public long totalDownloadSize;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getAdRequestStartTime() {
        return adRequestStartTime;
    }

    public void setAdRequestStartTime(long adRequestStartTime) {
        this.adRequestStartTime = adRequestStartTime;
    }

    public long getResDownloadStartTime() {
        return resDownloadStartTime;
    }

    public void setResDownloadStartTime(long resDownloadStartTime) {
        this.resDownloadStartTime = resDownloadStartTime;
    }

    public long getResDownloadEndTime() {
        return resDownloadEndTime;
    }

    public void setResDownloadEndTime(long resDownloadEndTime) {
        this.resDownloadEndTime = resDownloadEndTime;
    }

    public long getTotalDownloadSize() {
        return totalDownloadSize;
    }

    public void setTotalDownloadSize(long totalDownloadSize) {
        this.totalDownloadSize = totalDownloadSize;
    }
}
