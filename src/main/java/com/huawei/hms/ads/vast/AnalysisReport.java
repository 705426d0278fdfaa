/*
 * Turns each analytics measurement into an AnalysisInfo and hands it to an EventProcessor built
 * for VAST ads. Each public method fills only the fields its measurement needs, usually putting
 * the URL in extraStr1. It then passes one of the type constants below to report. report stamps
 * the type, the VAST ad type and the record's ids on the info and submits it. Methods that return
 * a Future pass on the processor's result. When the SDK has no app context, nothing is sent and
 * report returns null.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.inter.data.AdLandingPageData;
import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;
import com.huawei.hms.ads.vast.openalliance.ad.strategy.event.EventStrategyFactory;

import java.util.concurrent.Future;

/**
 * The analysis events of the PPS analytics: each measurement becomes an AnalysisInfo reported through an
 * EventProcessor of the ad content (nothing is reported before SDK init).
 */
public class AnalysisReport implements AnalyticEventReporter {
    /**
     * Each constant is the analysis type that report stamps on the AnalysisInfo of one method
     * below.
     */
    public static final String ANALYSIS_ERROR = "exception";
    public static final String RES_DOWNLOAD = "resDownload";
    public static final String RES_DOWNLOAD_FAILED = "resDownloadFailed";
    public static final String RES_DOWNLOAD_SUCCESS = "resDownloadSuccess";
    public static final String RES_CHECK_FAILED = "resSha256CheckFailed";
    public static final String DISK_INSUFFICIENT = "diskSpaceInsufficient";
    public static final String PLAY_ERROR = "placementPlayError";
    public static final String THIRD_PARTY_SUCCESS = "thirdPartyEventSuccess";
    public static final String THIRD_PARTY_FAIL = "thirdPartyEventFail";
    public static final String VIDEO_START_COST = "videoStartTimeCost";
    public static final String LANDING_PAGE_BLOCKED = "landingPageBlocked";

    /**
     * The record may be null, in which case the content, request and slot ids stay unset. A new
     * EventProcessor is built for every call, using the strategy EventStrategyFactory gives for ad
     * type 60.
     */
    private Future<?> report(String type, ContentRecord record, AnalysisInfo info) {
        if (SdkFactory.getAppContext() == null) {
            return null;
        }
        // Overwrites any analysis type or ad type the caller had already set on info.
        info.setAnalysisType(type);
        info.setAdType(BaseEventStrategy.AD_TYPE_VAST);
        if (record != null) {
            info.setContentId(record.getContentId());
            info.setRequestId(record.getRequestId());
            info.setSlotId(record.getSlotId());
        }
        EventProcessor processor = new EventProcessor(
            EventStrategyFactory.createEventStrategy(SdkFactory.getAppContext(), BaseEventStrategy.AD_TYPE_VAST),
            record);
        return processor.onAnalysis(info, false, false);
    }

    @Override
    public Future<?> reportAnalysisError(Throwable throwable) {
        AnalysisInfo info = new AnalysisInfo();
        // The throwable must not be null. Its class name and message describe the error, and
        // because no record is attached, the event carries no ad ids.
        info.setExceptionClass(throwable.getClass().getName());
        info.setErrorDetail(throwable.getMessage());
        return report(ANALYSIS_ERROR, null, info);
    }

    @Override
    public void reportAdResDownload(String url, long startTime, ContentRecord record) {
        AnalysisInfo info = new AnalysisInfo();
        info.setExtraStr1(url);
        info.setStartTime(startTime);
        report(RES_DOWNLOAD, record, info);
    }

    @Override
    public Future<?> reportAdResDownloadFailed(String url, int httpCode, String reason, long adRequestStartTime,
        long downloadStartTime, long downloadEndTime, ContentRecord record) {
        AnalysisInfo info = new AnalysisInfo();
        info.setExtraStr1(url);
        // httpCode becomes the error code and reason becomes the detail, with the download's start
        // and end as the time window.
        info.setErrorCode(httpCode);
        info.setErrorDetail(reason);
        info.setStartTime(downloadStartTime);
        info.setEndTime(downloadEndTime);
        return report(RES_DOWNLOAD_FAILED, record, info);
    }

    @Override
    public Future<?> reportAdResDownloadSuccess(String url, long adRequestStartTime, long downloadStartTime,
        long downloadEndTime, long cacheTime, boolean fromCache, ContentRecord record, long totalSize, String extra) {
        AnalysisInfo info = new AnalysisInfo();
        info.setExtraStr1(url);
        info.setStartTime(downloadStartTime);
        info.setEndTime(downloadEndTime);
        // The total size is sent as text in extraStr2, so 1048576 bytes becomes "1048576".
        info.setExtraStr2(String.valueOf(totalSize));
        return report(RES_DOWNLOAD_SUCCESS, record, info);
    }

    @Override
    public void reportAdResCheckFailed(String url, ContentRecord record) {
        AnalysisInfo info = new AnalysisInfo();
        info.setExtraStr1(url);
        report(RES_CHECK_FAILED, record, info);
    }

    @Override
    public void reportDiskSpaceInsufficient(ContentRecord record) {
        report(DISK_INSUFFICIENT, record, new AnalysisInfo());
    }

    @Override
    public Future<?> reportPlacementPlayError(String url, int videoDuration, int errorCode, ContentRecord record) {
        AnalysisInfo info = new AnalysisInfo();
        info.setExtraStr1(url);
        info.setDuration(videoDuration);
        info.setErrorCode(errorCode);
        return report(PLAY_ERROR, record, info);
    }

    @Override
    public Future<?> reportUploadThirdPartyEventSuccess(String url, String requestId, long costTime,
        ContentRecord record) {
        AnalysisInfo info = new AnalysisInfo();
        info.setExtraStr1(url);
        info.setDuration(costTime);
        return report(THIRD_PARTY_SUCCESS, record, info);
    }

    @Override
    public Future<?> reportUploadThirdPartyEventFail(String url, String eventName, String host, long costTime,
        ContentRecord record) {
        AnalysisInfo info = new AnalysisInfo();
        // In this event, extraStr1 holds the host rather than the URL, and the event name goes
        // into extraStr2.
        info.setExtraStr1(host);
        info.setExtraStr2(eventName);
        info.setDuration(costTime);
        return report(THIRD_PARTY_FAIL, record, info);
    }

    @Override
    public void reportVideoStartTimeCost(ContentRecord record, long timeStamp, long startTime) {
        AnalysisInfo info = new AnalysisInfo();
        info.setStartTime(startTime);
        info.setEndTime(timeStamp);
        // Duration is timeStamp minus startTime: a start of 1000 and a timeStamp of 1450 give 450,
        // in whatever unit the caller used for both.
        info.setDuration(timeStamp - startTime);
        report(VIDEO_START_COST, record, info);
    }

    /**
     * The landing page of an ad was not opened: its host is on the block list.
     */
    public void reportLandingPageBlocked(AdLandingPageData data) {
        // A record is built from the landing page data so that the event carries its content,
        // request and show ids.
        ContentRecord record = new ContentRecord();
        record.setContentId(data.getContentId());
        record.setRequestId(data.getRequestId());
        record.setShowId(data.getShowId());
        AnalysisInfo info = new AnalysisInfo();
        info.setExtraStr1(data.getLandingUrl());
        report(LANDING_PAGE_BLOCKED, record, info);
    }
}
