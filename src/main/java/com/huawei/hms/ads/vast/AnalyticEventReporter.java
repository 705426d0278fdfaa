/*
 * Declares the analytics calls that record resource downloads, resource checks, playback errors,
 * third-party tracking uploads and general errors. Each call except the error report is tied to
 * its ad through a ContentRecord. Calls that return a Future let the caller wait on the submitted
 * report, and the void calls give the caller nothing to wait on.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;

import java.util.concurrent.Future;

/**
 * Analysis events of the PPS analytics, one method per measurement.
 */
public interface AnalyticEventReporter {
    /**
     * Takes no ContentRecord, so the report is not tied to any ad.
     */
    Future<?> reportAnalysisError(Throwable throwable);

    void reportAdResDownload(String url, long startTime, ContentRecord record);

    Future<?> reportAdResDownloadFailed(String url, int httpCode, String reason, long adRequestStartTime,
        long downloadStartTime, long downloadEndTime, ContentRecord record);

    Future<?> reportAdResDownloadSuccess(String url, long adRequestStartTime, long downloadStartTime,
        long downloadEndTime, long cacheTime, boolean fromCache, ContentRecord record, long totalSize, String extra);

    void reportAdResCheckFailed(String url, ContentRecord record);

    void reportDiskSpaceInsufficient(ContentRecord record);

    Future<?> reportPlacementPlayError(String url, int videoDuration, int errorCode, ContentRecord record);

    Future<?> reportUploadThirdPartyEventSuccess(String url, String requestId, long costTime, ContentRecord record);

    Future<?> reportUploadThirdPartyEventFail(String url, String eventName, String host, long costTime,
        ContentRecord record);

    void reportVideoStartTimeCost(ContentRecord record, long timeStamp, long startTime);
}
