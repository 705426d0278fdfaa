/*
 * Contract for reporting one ad's lifecycle events against a ContentRecord, which implementations
 * hold and callers set via setContentRecord. Most methods return nothing. onAnalysis and
 * onThirdPartException return a Future, so callers can wait for the work or ignore it.
 */
package com.huawei.hms.ads.vast.openalliance.ad.processor.interfaces;

import com.huawei.hms.ads.vast.AnalysisInfo;
import com.huawei.hms.ads.vast.openalliance.ad.constant.EventType;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;

import java.util.concurrent.Future;

/**
 * Reports the PPS analytics events of one ad content.
 */
public interface IEventProcessor {
    ContentRecord getContentRecord();

    void setContentRecord(ContentRecord contentRecord);

    void onAdLoaded();

    void onAdResponse();

    void onAdShow(long showTime, int showRatio, String assetId, String assetUnionId);

    Future<?> onAnalysis(AnalysisInfo analysisInfo, boolean needSave, boolean removeSameEvent);

    void onAppOpen(Integer source);

    void onIntentOpenEvent(EventType eventType, Integer intentDest, Integer intentFailReason);

    void onPhyShow(long showTime, int showRatio, String assetId);

    void onPreCheckResult(int result, String versionCode);

    void onStrongInteraction(long showTime, int showRatio, int source, String assetId, String assetUnionId);

    Future<?> onThirdPartException(AnalysisInfo analysisInfo, boolean needFlush, boolean removeSameEvent);

    void onWebClose(int opTimesInLandingPage, long showTimeDuration);

    void onWebLoadFinish();

    void onWebOpen();
}
