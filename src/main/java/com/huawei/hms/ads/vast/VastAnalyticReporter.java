/*
 * Turns ad-lifecycle callbacks into analytics reports. Each callback converts its AdContent into a
 * ContentRecord with buildContentRecord and forwards that record to one shared AnalysisReport,
 * along with the URLs, timings or error details. Callbacks that return a Future pass back the
 * reporter's result, so callers can wait on it or ignore it. A debug log precedes most forwards,
 * and VAST event URLs are anonymized before logging.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.application.AnalyticReporter;
import com.huawei.hms.ads.vast.application.vo.ResDownloadEventParam;
import com.huawei.hms.ads.vast.domain.event.AdContent;
import com.huawei.hms.ads.vast.domain.utils.ExtensionUtils;
import com.huawei.hms.ads.vast.openalliance.ad.constant.AdType;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.Sha256Util;
import com.huawei.hms.ads.vast.openalliance.ad.utils.UrlAnonymizer;

import java.util.HashMap;
import java.util.concurrent.Future;

public class VastAnalyticReporter implements AnalyticReporter {
    public static final String TAG = "AnalyticReporter";
    /**
     * A single reporter serves every callback; each VastAnalyticReporter creates its own.
     */
    public final AnalyticEventReporter reporter = new AnalysisReport();

    /**
     * Tolerates a null AdContent by filling in empty strings, creative type 100 and a task id
     * digested from an empty string. Otherwise the task id is the SHA-256 digest of the asset URI,
     * and paramfromserver is read from the creative extension map. The ad type is always VAST and
     * the request type always 0.
     */
    public static ContentRecord buildContentRecord(AdContent adContent) {
        ContentRecord targetRecord = new ContentRecord();
        targetRecord.setAdType(AdType.VAST);
        targetRecord.setRequestType(0);
        targetRecord.setSlotId(adContent == null ? "" : adContent.getSlotId());
        targetRecord.setContentId(adContent == null ? "" : adContent.getCreativeId());
        targetRecord.setTaskId(Sha256Util
                .digest(adContent == null ? "" : adContent.getAssetUri()));
        targetRecord.setCreativeType(adContent == null ? 100 : toCreativeType(adContent.getCreativeType()));
        targetRecord.setRequestId(adContent == null ? "" : adContent.getRequestId());
        targetRecord.setShowId(adContent == null ? "" : adContent.getShowId());
        targetRecord.setParamFromServer(ExtensionUtils.getExtensionValue(adContent == null ?
                        new HashMap<>() : adContent.getCreativeExtension(),
                "paramfromserver"));
        return targetRecord;
    }

    @Override
    public Future<?> doExceptionReport(Throwable th) {
        // th must be non-null, because its class name is logged before the report is made.
        HiAdLog.d(TAG, "AnalyticReport - Exception,%s", th.getClass().getSimpleName());
        return reporter.reportAnalysisError(th);
    }

    @Override
    public void onAdResDownload(String url, long startTime, AdContent adContent) {
        HiAdLog.d(TAG, "AnalyticReport - onAdResDownload : %s", url);
        ContentRecord record = buildContentRecord(adContent);
        reporter.reportAdResDownload(url, startTime, record);
    }

    @Override
    public Future<?> onAdResDownloadFailed(ResDownloadEventParam param, AdContent adContent) {
        HiAdLog.d(TAG, "AnalyticReport - Download material failed ,%s", param.getUrl());
        ContentRecord record = buildContentRecord(adContent);
        return reporter.reportAdResDownloadFailed(param.getUrl(), param.getHttpCode(),
                param.getReason(), param.getAdRequestStartTime(), param.getResDownloadStartTime(),
                param.getResDownloadEndTime(), record);
    }

    @Override
    public void onAdResourceSha256CheckFailed(String url, AdContent adContent) {
        ContentRecord record = buildContentRecord(adContent);
        reporter.reportAdResCheckFailed(url, record);
    }

    @Override
    public void onDiskSpaceInsufficient(AdContent adContent) {
        HiAdLog.d(TAG, "AnalyticReport - onDiskSpaceInsufficient");
        ContentRecord record = buildContentRecord(adContent);
        reporter.reportDiskSpaceInsufficient(record);
    }

    @Override
    public Future<?> onPlacementPlayError(String url, int videoDuration, int errorCode,
                                          AdContent adContent) {
        HiAdLog.d(TAG, "AnalyticReport - MaterialPlayFailed : %s", url);
        ContentRecord record = buildContentRecord(adContent);
        return reporter
                .reportPlacementPlayError(url, videoDuration, errorCode, record);
    }

    @Override
    public Future<?> onVastEventReportSuccess(String url, long startReportTime, String eventName,
                                              AdContent adContent) {
        // Cost is the wall-clock milliseconds since startReportTime; a report started 120 ms ago
        // gives 120.
        long costTime = System.currentTimeMillis() - startReportTime;
        ContentRecord record = buildContentRecord(adContent);
        HiAdLog.d(TAG, "AnalyticReport - VAST event(%s,%s) report success(%s)", eventName,
                UrlAnonymizer.anonymize(url), "19");
        // The request id comes from the built record, so it is empty when adContent is null.
        return reporter.reportUploadThirdPartyEventSuccess(url, record.getRequestId(), costTime,
                record);
    }

    @Override
    public void onVideoStartTimeCost(long timeStamp, long startTime, AdContent adContent) {
        HiAdLog.d(TAG, "AnalyticReport - onVideoStartTimeCost");
        ContentRecord record = buildContentRecord(adContent);
        reporter.reportVideoStartTimeCost(record, timeStamp, startTime);
    }

    @Override
    public Future<?> onVastEventReportFail(String url, long startReportTime, String eventName,
                                           String error, AdContent adContent) {
        HiAdLog.d(TAG, "AnalyticReport - VAST event(%s,%s) report failed(%s)", error,
                UrlAnonymizer.anonymize(url), "9");
        ContentRecord record = buildContentRecord(adContent);
        long costTime = System.currentTimeMillis() - startReportTime;
        // The failure report carries the event name, the URL's host and the elapsed time; the
        // error text only reaches the log.
        return reporter.reportUploadThirdPartyEventFail(url, eventName, UrlUtils.getHost(url),
                costTime, record);
    }

    @Override
    public Future<?> onAdResDownloadSuccess(ResDownloadEventParam param, AdContent adContent) {
        // Unlike the other callbacks, this one dereferences adContent for logging before
        // buildContentRecord, so adContent must not be null here.
        HiAdLog.d(TAG,
                "AnalyticReport - Download material successful, url: %s, slotId: %s, requestId: %s, mimeType: %s",
                param.getUrl(),
                adContent.getSlotId(), adContent.getRequestId(), adContent.getCreativeType());
        ContentRecord record = buildContentRecord(adContent);
        // The download end time fills two consecutive time arguments. It is followed by a fixed
        // false flag, the record, the total download size and an empty string.
        return reporter.reportAdResDownloadSuccess(param.getUrl(),
                param.getAdRequestStartTime(),
                param.getResDownloadStartTime(),
                param.getResDownloadEndTime(),
                param.getResDownloadEndTime(),
                false, record, param.getTotalDownloadSize(),
                "");
    }

    /**
     * Maps a MIME-style creative type by its prefix: "video/mp4" gives 9, "image/png" gives 2, and
     * null, blank or any other value gives 100. The prefix test is case-sensitive and does not
     * trim, so " video/mp4" gives 100.
     */
    public static int toCreativeType(String creativeType) {
        if (creativeType == null || creativeType.trim().isEmpty()) {
            return 100;
        }
        if (creativeType.startsWith("video")) {
            return 9;
        }
        if (creativeType.startsWith("image")) {
            return 2;
        }
        return 100;
    }
}
