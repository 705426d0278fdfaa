/*
 * Declares the callbacks through which ad loading and playback report measurements, each tagged
 * with the AdContent of the ad concerned. A download has separate start, success and failure
 * calls. Methods that return a Future give the caller a handle to wait on or ignore, while the
 * void ones give none.
 */
package com.huawei.hms.ads.vast.application;

import com.huawei.hms.ads.vast.application.vo.ResDownloadEventParam;
import com.huawei.hms.ads.vast.domain.event.AdContent;

import java.util.concurrent.Future;

/**
 * SDK-side measurements reported to the PPS analytics: downloads, playback errors, tracking deliveries.
 */
public interface AnalyticReporter {
    Future<?> doExceptionReport(Throwable th);

    void onAdResDownload(String url, long startTime, AdContent adContent);

    /**
     * Failure and success take the same ResDownloadEventParam shape, so one object can be filled
     * and sent to whichever outcome happened.
     */
    Future<?> onAdResDownloadFailed(ResDownloadEventParam param, AdContent adContent);

    Future<?> onAdResDownloadSuccess(ResDownloadEventParam param, AdContent adContent);

    void onAdResourceSha256CheckFailed(String url, AdContent adContent);

    void onDiskSpaceInsufficient(AdContent adContent);

    Future<?> onPlacementPlayError(String url, int videoDuration, int errorCode, AdContent adContent);

    /**
     * startReportTime is when delivery to the tracking URL began, and eventName is the event whose
     * URL was called. The failure variant adds an error string.
     */
    Future<?> onVastEventReportSuccess(String url, long startReportTime, String eventName, AdContent adContent);

    Future<?> onVastEventReportFail(String url, long startReportTime, String eventName, String error,
        AdContent adContent);

    void onVideoStartTimeCost(long timeStamp, long startTime, AdContent adContent);
}
