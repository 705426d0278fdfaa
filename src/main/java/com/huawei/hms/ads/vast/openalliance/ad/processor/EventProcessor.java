/*
 * Builds ad event records from the current content record and event strategy, then hands them to
 * per-type reporters that report them at once, cache them, or cache and save them. Most public
 * callbacks run only when the SDK's current VAST version is in the enabled list. Each of those
 * creates a base record through createBaseEvent, which returns null when user-info upload is off
 * in shared preferences or no content record is set. Impression callbacks go through a duplicate
 * filter, using a strategy parsed from the content's control switches. Analysis and third-party
 * exception events are built from AnalysisInfo on an IO thread and returned as a Future. The
 * content record is mutable shared state, supplied by the two-argument constructor or by
 * setContentRecord.
 */
package com.huawei.hms.ads.vast.openalliance.ad.processor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.predication.Prediction;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.AssetInfo;
import com.huawei.hms.ads.vast.DefaultEventFilter;
import com.huawei.hms.ads.vast.EventFilter;
import com.huawei.hms.ads.vast.EventReporter;
import com.huawei.hms.ads.vast.EventReporterFactory;
import com.huawei.hms.ads.vast.EventStrategy;
import com.huawei.hms.ads.vast.RequestIdGenerator;
import com.huawei.hms.ads.vast.AnalysisInfo;
import com.huawei.hms.ads.vast.FilterStrategyParser;
import com.huawei.hms.ads.vast.openalliance.ad.beans.inner.DownloadBlockInfo;
import com.huawei.hms.ads.vast.openalliance.ad.constant.EventType;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.AnalysisEventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.EventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.handlers.SpHandler;
import com.huawei.hms.ads.vast.openalliance.ad.handlers.interfaces.ISpHandler;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.processor.interfaces.IEventProcessor;
import com.huawei.hms.ads.vast.openalliance.ad.utils.AsyncExec;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

public class EventProcessor implements IEventProcessor {
    public static final String TAG = "EventProcessor";

    /**
     * 只有VAST3.0才上报部分信息
     */
    public static final List<VastVersion> ENABLE_REPORT_VAST_VERSION_LIST = Arrays.asList(VastVersion.VAST_30);

    /**
     * Application context from SdkFactory, passed to EventReporterFactory to pick the reporter for
     * each event type.
     */
    public final Context context;

    public final EventStrategy eventStrategy;

    /**
     * Source of the upload switch checked before any record is created.
     */
    public final ISpHandler spHandler;

    /**
     * A single filter instance serves every impression call of this processor; it receives the
     * show type, record, strategy, asset info and content record.
     */
    public final EventFilter duplicateEventFilter;

    /**
     * Not final and may be null; while it is null, createBaseEvent fails for every event type,
     * though analysis records can still be created.
     */
    public ContentRecord contentRecord;

    /**
     * Starts with no content record, so base events are dropped until setContentRecord supplies
     * one.
     */
    public EventProcessor(final EventStrategy eventStrategy) {
        this(eventStrategy, null);
    }

    /**
     * The context comes from SdkFactory rather than a parameter, and the preference handler is
     * fetched for that context.
     */
    public EventProcessor(final EventStrategy eventStrategy, final ContentRecord contentRecord) {
        this.eventStrategy = eventStrategy;
        this.contentRecord = contentRecord;
        this.context = SdkFactory.getAppContext();
        this.spHandler = SpHandler.getInstance(context);
        this.duplicateEventFilter = new DefaultEventFilter();
    }

    /**
     * The user-info preference doubles as the upload permission, and both analysis and base record
     * creation check it first.
     */
    private boolean allowUploadEvent() {
        return spHandler.isEnableUserInfo();
    }

    /**
     * Returns null when upload is disabled or when anything throws while reading analysisInfo; a
     * null analysisInfo ends in the catch blocks. Unlike base events, it needs no content record.
     */
    private AnalysisEventRecord analysisToEventRecord(final EventType event, final AnalysisInfo analysisInfo) {
        try {
            if (!allowUploadEvent()) {
                return null;
            }
            final AnalysisEventRecord record = new AnalysisEventRecord();
            // A null ad type is stored as -1.
            record.setAdType(analysisInfo.getAdType() != null ? analysisInfo.getAdType() : -1);
            record.setType(event.value());
            record.setTime(RequestIdGenerator.getTime());
            // The whole analysisInfo is serialized into the ext field, alongside the few fields
            // copied out individually.
            record.setExt(analysisInfo.serialize());
            record.setAnalysisType(analysisInfo.getAnalysisType());
            record.setContentId(analysisInfo.getContentId());
            HiAdLog.d(TAG, "create event, type is : %s", event + " " + analysisInfo.toString());
            return record;
        } catch (RuntimeException e) {
            HiAdLog.e(TAG, "createAnalysisEvent RuntimeException");
        } catch (Exception e) {
            HiAdLog.e(TAG, "createAnalysisEvent error");
        }
        return null;
    }

    /**
     * Null-safe entry that turns the enum into its string value before building the record.
     */
    private EventRecord createBaseEvent(final EventType eventType) {
        if (eventType == null) {
            HiAdLog.e(TAG, "event is null");
            return null;
        }
        return createBaseEvent(eventType.value());
    }

    /**
     * Order of checks matters: the upload switch is tested first, then the content record, so a
     * disabled switch never logs a missing-content error.
     */
    private EventRecord createBaseEvent(final String type) {
        if (!allowUploadEvent()) {
            HiAdLog.d(TAG, "fail to create %s event record,because disallow upload event", type);
            return null;
        }

        if (contentRecord == null) {
            HiAdLog.e(TAG, "fail to create %s event record,because contentRecord is null", type);
            return null;
        }

        // 赋值基础数据
        final EventRecord record = new EventRecord();
        record.setType(type);
        // The ad type comes from the strategy, while every identifier below is copied from the
        // content record.
        record.setAdType(eventStrategy.getAdType());
        record.setParamFromServer(contentRecord.getParamFromServer());
        record.setTime(RequestIdGenerator.getTime());
        record.setShowid(contentRecord.getShowId());
        record.setKey(contentRecord.getKey());
        record.setRequestType(contentRecord.getRequestType());
        record.setRequestId(contentRecord.getRequestId());
        record.setContentId(contentRecord.getContentId());
        // The container-size match flag is copied only for SHOW records.
        if (EventType.SHOW.value().equals(type)) {
            record.setIsAdContainerSizeMatched(contentRecord.isAdContainerSizeMatched());
        }
        // Guarded so the message is formatted only when debug logging is on.
        if (HiAdLog.isDebugEnable()) {
            HiAdLog.d(TAG, "create event, type is : %s", type);
        }
        return record;
    }

    /**
     * Packs source and asset ids for the duplicate filter; null values are stored as given.
     */
    private AssetInfo createExtraData(final Integer source, final String assetId, final String assetUnionId) {
        final AssetInfo assetInfo = new AssetInfo();
        assetInfo.setAssetId(assetId);
        assetInfo.setSource(source);
        assetInfo.setAssetUnionId(assetUnionId);
        return assetInfo;
    }

    /**
     * Present only when the current version is in the enabled list. For example, VAST_30 yields a
     * present value and gated callbacks run, while any other version, including null, yields empty
     * and the callback does nothing.
     */
    private Prediction<VastVersion> getVastVersionPrediction() {
        final VastVersion vastVersion = SdkFactory.getCurrentVastVersion();
        return ENABLE_REPORT_VAST_VERSION_LIST.contains(vastVersion) ? Prediction.ofNullable(vastVersion)
                : Prediction.empty();
    }

    private void onAdImpEvent(final EventType showType, final long showTime, final int showRatio,
                              final Integer source, final String assetId, final String assetUnionId) {
        // Returning early here avoids dereferencing a null content record when reading its control
        // switches.
        if (contentRecord == null) {
            return;
        }

        // The strategy is derived per call from the content's current control switches and then
        // forwarded to the filter.
        final int filterStrategy = FilterStrategyParser.parseFilterStrategy(contentRecord.getCtrlSwitchs());
        onAdImpEvent(showType, showTime, showRatio, source, filterStrategy, assetId, assetUnionId);
    }

    private void onAdImpEvent(final EventType showType, final long showTime, final int showRatio,
                              final Integer source, final int filterStrategy, final String assetId, final String assetUnionId) {
        // A null show type drops the impression before any record is built.
        if (showType == null) {
            return;
        }

        final AssetInfo assetInfo = createExtraData(source, assetId, assetUnionId);
        final EventRecord event = createBaseEvent(showType);
        // Runs only when createBaseEvent produced a record; otherwise the filter is never called.
        Prediction.ofNullable(event).ifPresent(eventRecord -> {
            eventRecord.setShowTimeDuration(showTime);
            eventRecord.setMaxShowRatio(showRatio);
            // The source is null for onAdShow and onPhyShow and set for strong interactions, so
            // only those records carry an impression source.
            if (source != null) {
                eventRecord.setImpSource(String.valueOf(source));
            }

            // Exposure is copied only for SHOW records; PHYIMP records go to the filter without
            // it.
            if (eventRecord.getType().equals(EventType.SHOW.value())) {
                eventRecord.setExposure(contentRecord.getExposure());
            }
            // Further handling, such as caching or reporting, is decided by the filter rather than
            // here.
            duplicateEventFilter.filter(showType, eventRecord, filterStrategy, assetInfo, contentRecord);
        });
    }

    /**
     * Shared path for download and open events; both the type and the source must be non-null or
     * the event is silently dropped.
     */
    private void reportDownloadOrOpenEvent(final EventType eventType, final Integer source,
                                           final boolean needSave, final boolean removeSameEvent, final Integer reason,
                                           final DownloadBlockInfo blockInfo) {
        if (eventType == null || source == null) {
            return;
        }

        final EventRecord event = createBaseEvent(eventType);
        if (event == null) {
            // 创建事件失败
            return;
        }

        HiAdLog.d(TAG, "reportDownloadOrOpenEvent type: %s source: %s reason: %s blockInfo: %s", eventType.value(), source, reason, blockInfo);
        // The source is stored as a decimal string, for example 3 becomes "3".
        event.setAppDownloadRelatedActionSource(source.toString());
        if (reason != null) {
            event.setDownloadReason(String.valueOf(reason));
        }

        // 填充下载分片信息
        if (blockInfo != null) {
            // Block info is optional; when present, size and duration are stored as strings, and
            // the full-download flag is encoded as "1" or "0".
            event.setDownloadSize(String.valueOf(blockInfo.getDownloadSize()));
            event.setDownloadDuration(String.valueOf(blockInfo.getDownloadDuration()));
            event.setFullDownload(String.valueOf(blockInfo.isFullDownload() ? 1 : 0));
        }

        final EventReporter eventReporter = EventReporterFactory.getReporter(context, eventType);
        // needSave selects cache-and-save over cache-only, and removeSameEvent is passed through
        // unchanged in both cases.
        if (needSave) {
            eventReporter.addEventToCacheAndSave(eventType.value(), event, removeSameEvent, contentRecord);
        } else {
            eventReporter.addEventToCache(eventType.value(), event, removeSameEvent, contentRecord);
        }
    }

    @Override
    public ContentRecord getContentRecord() {
        return contentRecord;
    }

    @Override
    public void onAdLoaded() {
        // Gated on the VAST version; the record is reported immediately rather than cached.
        getVastVersionPrediction().ifPresent(vastVersion -> {
            final EventRecord event = createBaseEvent(EventType.ADLOADED);
            if (event == null) {
                return;
            }
            // The show id copied from the content record is cleared, so load events go out without
            // it.
            event.setShowid(null);
            EventReporterFactory.getReporter(context, EventType.ADLOADED).reportEvent(EventType.ADLOADED.value(), event, contentRecord);
        });
    }

    @Override
    public void onAdResponse() {
        getVastVersionPrediction().ifPresent(vastVersion -> {
            final EventRecord baseEvent = createBaseEvent(EventType.VASTRESPONSE);
            if (baseEvent == null) {
                return;
            }
            // As with the load event, the response event is reported without a show id.
            baseEvent.setShowid(null);
            EventReporterFactory.getReporter(context, EventType.VASTRESPONSE).reportEvent(EventType.VASTRESPONSE.value(), baseEvent, contentRecord);
        });
    }

    @Override
    public void onAdShow(final long showTime, final int showRatio, final String assetId, final String assetUnionId) {
        // A SHOW impression with no source; the asset ids go to the filter through AssetInfo.
        getVastVersionPrediction().ifPresent(vastVersion -> onAdImpEvent(EventType.SHOW, showTime, showRatio,
                null, assetId, assetUnionId));
    }

    @Override
    public Future<?> onAnalysis(final AnalysisInfo analysisInfo, final boolean needSave,
                                final boolean removeSameEvent) {
        // Work runs on the IO executor, and any Throwable is logged inside the task, so the
        // returned Future completes normally even on failure.
        return AsyncExec.submitIO(new Runnable() {
            @Override
            public void run() {
                try {
                    // The content record is read when the task runs, so a later setContentRecord
                    // call can change which record is passed to the reporter.
                    final EventRecord event = analysisToEventRecord(EventType.ANALYSIS, analysisInfo);
                    if (event == null) {
                        // 创建事件失败
                        return;
                    }
                    final EventReporter eventReporter = EventReporterFactory.getReporter(context, EventType.ANALYSIS);
                    // The cache key combines the event type and the analysis type as
                    // "<type>_<analysisType>", so different analysis types are kept apart.
                    final String eventTypeKey = event.getType() + "_" + analysisInfo.getAnalysisType();
                    if (needSave) {
                        eventReporter.addEventToCacheAndSave(eventTypeKey, event, removeSameEvent, contentRecord);
                    } else {
                        eventReporter.addEventToCache(eventTypeKey, event, removeSameEvent, contentRecord);
                    }
                } catch (Throwable throwable) {
                    HiAdLog.e(TAG, "onAnalysis.addEventToCache exception");
                    HiAdLog.printSafeStackTrace(Log.WARN, throwable);
                }
            }
        });
    }

    @Override
    public void onAppOpen(final Integer source) {
        // Not gated on the VAST version; it is always cached and saved with same-type events
        // removed, and a null source drops it.
        reportDownloadOrOpenEvent(EventType.APPOPEN, source, true, true, null, null);
    }

    @Override
    public void onIntentOpenEvent(final EventType eventType, final Integer intentDest, final Integer intentFailReason) {
        getVastVersionPrediction().ifPresent(vastVersion -> {
            // The null check is inside the gate, so an ungated version returns before it is
            // reached.
            if (eventType == null) {
                return;
            }

            final EventRecord event = createBaseEvent(eventType);
            if (event == null) {
                return;
            }

            if (intentDest != null) {
                event.setIntentDest(intentDest.toString());
            }

            if (intentFailReason != null) {
                event.setIntentFailReason(intentFailReason.toString());
            }

            final EventReporter eventReporter = EventReporterFactory.getReporter(context, eventType);
            // Only INTENTSUCCESS is cached and saved, without removing same events; every other
            // intent type is reported immediately.
            if (EventType.INTENTSUCCESS == eventType) {
                eventReporter.addEventToCacheAndSave(eventType.value(), event, false, contentRecord);
            } else {
                eventReporter.reportEvent(eventType.value(), event, contentRecord);
            }
        });
    }

    @Override
    public void onPhyShow(final long showTime, final int showRatio, final String assetId) {
        // A physical impression passes no source and no union id, so its AssetInfo carries only
        // the asset id.
        getVastVersionPrediction().ifPresent(vastVersion -> onAdImpEvent(EventType.PHYIMP, showTime, showRatio,
                null, assetId, null));
    }

    @Override
    public void onPreCheckResult(final int result, final String versionCode) {
        getVastVersionPrediction().ifPresent(vastVersion -> {
            final EventRecord event = createBaseEvent(EventType.ADPRECHECK);
            if (event == null) {
                return;
            }

            if (HiAdLog.isDebugEnable()) {
                // Dereferencing the content record is safe at this point because createBaseEvent
                // returned non-null only when it was set.
                HiAdLog.d(TAG, "onPreCheckResult result: %d contentid: %s", result, contentRecord.getContentId());
            }

            // An empty or null version code leaves the record's app version unset.
            if (!TextUtils.isEmpty(versionCode)) {
                event.setAppVersionCode(versionCode);
            }
            // The pre-check result is stored as a string and the record is cached without saving.
            event.setPreCheckResult(String.valueOf(result));

            EventReporterFactory.getReporter(context, EventType.ADPRECHECK).addEventToCache(EventType.ADPRECHECK.value(), event, contentRecord);
        });
    }

    @Override
    public void onStrongInteraction(final long showTime, final int showRatio, final int source,
                                    final String assetId, final String assetUnionId) {
        // A strong interaction is recorded as a SHOW impression that, unlike onAdShow, carries the
        // interaction source.
        getVastVersionPrediction().ifPresent(version -> onAdImpEvent(EventType.SHOW, showTime, showRatio,
                source, assetId, assetUnionId));
    }

    @Override
    public Future<?> onThirdPartException(final AnalysisInfo analysisInfo, final boolean needFlush,
                                          final boolean removeSameEvent) {
        // Captured on the calling thread, so a later setContentRecord call does not change the
        // record this task passes on, unlike onAnalysis.
        final ContentRecord content = contentRecord;
        return AsyncExec.submitIO(new Runnable() {
            @Override
            public void run() {
                try {
                    final EventRecord event = analysisToEventRecord(EventType.ANALYSIS, analysisInfo);
                    if (event == null) {
                        // 创建事件失败
                        return;
                    }
                    EventReporter eventReporter = EventReporterFactory.getReporter(context, EventType.ANALYSIS);
                    // Uses the exception cache with the same "<type>_<analysisType>" key scheme as
                    // onAnalysis.
                    eventReporter.addExceptionEventToCache(event.getType() + "_" + analysisInfo.getAnalysisType(), event, removeSameEvent, content);
                    // Flushing is optional and happens only after the event has been added.
                    if (needFlush) {
                        eventReporter.flush();
                    }
                } catch (Throwable throwable) {
                    HiAdLog.e(TAG, "onThirdPartException onAnalysis.addEventToCache exception");
                    HiAdLog.printSafeStackTrace(Log.WARN, throwable);
                }
            }
        });
    }

    @Override
    public void onWebClose(final int opTimesInLandingPage, final long showTimeDuration) {
        getVastVersionPrediction().ifPresent(vastVersion -> {
            final EventRecord event = createBaseEvent(EventType.WEBCLOSE);
            if (event == null) {
                return;
            }

            // Landing-page operation count and duration are attached before the record is cached
            // without saving.
            event.setOpTimesInLandingPage(opTimesInLandingPage);
            event.setShowTimeDuration(showTimeDuration);
            EventReporterFactory.getReporter(context, EventType.WEBCLOSE).addEventToCache(EventType.WEBCLOSE.value(), event, contentRecord);
        });
    }

    @Override
    public void onWebLoadFinish() {
        // No extra fields are set; the record from createBaseEvent is reported immediately.
        getVastVersionPrediction().ifPresent(vastVersion -> EventReporterFactory.getReporter(context, EventType.WEBLOADFINISH)
                .reportEvent(EventType.WEBLOADFINISH.value(),
                createBaseEvent(EventType.WEBLOADFINISH), contentRecord));
    }

    @Override
    public void onWebOpen() {
        // Same immediate-report pattern as the load-finish event, using the WEBOPEN reporter.
        getVastVersionPrediction().ifPresent(vastVersion ->
                EventReporterFactory.getReporter(context, EventType.WEBOPEN)
                        .reportEvent(EventType.WEBOPEN.value(), createBaseEvent(EventType.WEBOPEN), contentRecord));
    }

    @Override
    public void setContentRecord(ContentRecord contentRecord) {
        // Replaces the shared record for all later events, including queued onAnalysis tasks that
        // have not yet run.
        this.contentRecord = contentRecord;
    }
}
