/*
 * Loads VAST ads for a slot on a background executor and delivers the results on the main thread.
 * Each load call wraps its work in a FutureTask tied to a CancellableJob. The task builds an
 * AdSlotParam from the request, fetches the server response, parses the first adm as VAST XML and
 * reports the response. loadAds then sorts the parsed ads into ready, backup and error groups,
 * while loadAdsRaw hands back the adm string after UrlUtils.encode. Cancellation is checked after
 * the fetch and again before each callback, so a canceled job gets no success or failure callback.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.util.Xml;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.application.AdClient;
import com.huawei.hms.ads.vast.application.AdsLoadedHandle;
import com.huawei.hms.ads.vast.application.AdsRawLoadedHandle;
import com.huawei.hms.ads.vast.application.Job;
import com.huawei.hms.ads.vast.application.VastEventProcessor;
import com.huawei.hms.ads.vast.application.requestinfo.AdRequestInfo;
import com.huawei.hms.ads.vast.application.requestinfo.CompanionAdInfo;
import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.AdsGroup;
import com.huawei.hms.ads.vast.domain.event.Event;
import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.CompanionAd;
import com.huawei.hms.ads.vast.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.hms.ads.vast.openalliance.ad.beans.server.AdmData;
import com.huawei.hms.ads.vast.openalliance.ad.beans.server.VastAdRsp;
import com.huawei.hms.ads.vast.openalliance.ad.constant.Constants;
import com.huawei.hms.ads.vast.openalliance.ad.constant.DeviceType;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;
import com.huawei.hms.ads.vast.openalliance.ad.strategy.event.EventStrategyFactory;
import com.huawei.hms.ads.vast.openalliance.ad.utils.ListUtil;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;
import com.huawei.hms.ads.vast.openalliance.ad.utils.TaskWrapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdClientManager implements AdClient {
    public static final int MAX_POOL_SIZE = 2;
    public static final String LOG_TAG = "VastClient";
    /**
     * Same value as XmlPullParser.START_TAG.
     */
    public static final int START_TAG_TYPE = 2;
    /**
     * Set once by init; until init runs it stays null, and getInstance returns null.
     */
    public static AdClientManager instance;
    public final Context context;
    /**
     * Passed to each AdSlotParam as the test flag; only init sets it.
     */
    public boolean isTest;
    public final ExecutorService executor;
    public final AdServerClient adServer;
    /**
     * Bound to the main looper so every handle callback runs on the UI thread rather than on the
     * executor worker.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context, boolean isTest) {
        // Only the first call creates the instance; later calls change neither the context nor
        // isTest.
        if (instance == null) {
            AdClientManager adClientManager = new AdClientManager(context);
            instance = adClientManager;
            adClientManager.isTest = isTest;
        }
    }

    public static AdClientManager getInstance() {
        return instance;
    }

    public AdClientManager(Context context) {
        // With an unbounded queue a ThreadPoolExecutor never grows past its core size, so one
        // worker runs the load tasks one after another despite MAX_POOL_SIZE.
        this(context, new ThreadPoolExecutor(1, MAX_POOL_SIZE, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()));
    }

    /**
     * Lets a caller supply its own executor; both constructors create a new AdServerClient from
     * the context.
     */
    public AdClientManager(Context context, ExecutorService executorService) {
        this.context = context;
        this.adServer = new AdServerClient(context);
        this.executor = executorService;
    }

    @Override
    public Job loadAdsRaw(final AdRequestInfo adRequestInfo, final AdsRawLoadedHandle adsRawLoadedHandle) {
        // The job gets the request id and a runnable that tells the handle onCanceled.
        final CancellableJob cancellableJob = new CancellableJob(new Runnable() {
            @Override
            public void run() {
                adsRawLoadedHandle.onCanceled();
            }
        }, adRequestInfo.getRequestId());
        FutureTask futureTask = new FutureTask(new TaskWrapper(new Runnable() {
            @Override
            public void run() {
                HiAdLog.i(LOG_TAG, "get ad raw, request info: %s", adRequestInfo);
                VastLoadResult vastLoadResult;
                try {
                    vastLoadResult = requestAds(buildSlotParam(adRequestInfo), cancellableJob);
                } catch (AdRequestException requestException) {
                    HiAdLog.e(LOG_TAG, "get ad raw Failed, error: %s", requestException);
                    notifyRawFailure(adsRawLoadedHandle, cancellableJob, requestException);
                    return;
                }
                // The raw path still parses and reports the ads inside requestAds; only the adm
                // string, URL-encoded, reaches the handle. If the job was canceled during the
                // fetch, adm is empty and notifyRawSuccess drops the call.
                notifyRawSuccess(adsRawLoadedHandle, cancellableJob, processRawAd(vastLoadResult.getAdm()));
            }
        }), null);
        // The job is given its FutureTask before submission, so it already holds the task by the
        // time the worker might start it.
        cancellableJob.setTask(futureTask);
        this.executor.execute(futureTask);
        return cancellableJob;
    }

    @Override
    public Job loadAds(final AdRequestInfo adRequestInfo, final AdsLoadedHandle adsLoadedHandle) {
        final CancellableJob cancellableJob = new CancellableJob(new Runnable() {
            @Override
            public void run() {
                adsLoadedHandle.onCanceled();
            }
        }, adRequestInfo.getRequestId());
        FutureTask futureTask = new FutureTask(new TaskWrapper(new Runnable() {
            @Override
            public void run() {
                try {
                    AdSlotParam adSlotParam = buildSlotParam(adRequestInfo);
                    long startTimeMillis = System.currentTimeMillis();
                    dispatchAds(adSlotParam, cancellableJob, adsLoadedHandle, adRequestInfo);
                    HiAdLog.d(LOG_TAG, "load ad cost time: " + (System.currentTimeMillis() - startTimeMillis));
                } catch (AdRequestException | AdResponseParseException exception) {
                    HiAdLog.e(LOG_TAG, "vast client request or parse failed");
                    // Request or parse failures pass an empty list, so notifyLoadFailed reports no
                    // ad-loaded events and the handle receives no ads.
                    notifyLoadFailed(cancellableJob, adsLoadedHandle, Collections.emptyList(), exception);
                }
            }
        }), null);
        cancellableJob.setTask(futureTask);
        this.executor.execute(futureTask);
        return cancellableJob;
    }

    private boolean isBasicCreativeMatch(AdRequestInfo adRequestInfo) {
        // Called only after buildSlotParam has checked that the strategy is non-null; codes of 2
        // and below take the expected creative width and height.
        return adRequestInfo.getCreativeMatchStrategy().getCreativeMatchType().getCode() <= 2;
    }

    private void notifyRawFailure(final AdsRawLoadedHandle adsRawLoadedHandle, CancellableJob cancellableJob, final AdRequestException adRequestException) {
        // A canceled job gets no failure callback; the check runs on the worker, before posting.
        if (cancellableJob.isNeedCancel()) {
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adsRawLoadedHandle.onLoadFailed(adRequestException);
            }
        });
    }

    private void notifyRawSuccess(final AdsRawLoadedHandle adsRawLoadedHandle, CancellableJob cancellableJob, final String rawAd) {
        if (cancellableJob.isNeedCancel()) {
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adsRawLoadedHandle.onLoadSuccess(rawAd);
            }
        });
    }

    private VastLoadResult requestAds(AdSlotParam adSlotParam, Job job) throws AdRequestException {
        // buildSlotParam puts exactly one id in this list, the request's slot id, so index 0 is
        // that slot id.
        String adId = adSlotParam.getAdIds().get(0);
        // The server config for this id is updated before the ad fetch.
        ServerConfigUpdater.getUpdater(this.context, adId).update(adId);
        String slotId = adSlotParam.getSlotId();
        VastAdRsp vastAdRsp = this.adServer.fetchAdResponse(adSlotParam, slotId, adSlotParam.getRequestId());
        // When the job is canceled after the fetch, the result carries only the request id, with
        // empty adm and null ads, and nothing is parsed or reported; callers must check the job
        // before reading getAds.
        if (job.isNeedCancel()) {
            HiAdLog.d(LOG_TAG, "job already canceled, the adServer response will ignored");
            return VastLoadResult.withRequestIdOnly(vastAdRsp == null ? "" : vastAdRsp.getRequestId());
        }
        if (vastAdRsp == null) {
            HiAdLog.e(LOG_TAG, "vast client get empty response");
            throw new AdRequestException("vastAdRsp can not be empty");
        }
        List<AdmData> adms = vastAdRsp.getAdms();
        // Only the first AdmData is used; a null list, an empty list, a null first entry or a
        // blank adm string each fail the request.
        if (adms == null || adms.size() < 1 || adms.get(0) == null || StringUtils.isBlank(adms.get(0).getAdm())) {
            HiAdLog.e(LOG_TAG, "adms can not be empty");
            throw new AdRequestException("adms can not be empty");
        }
        AdmData admData = vastAdRsp.getAdms().get(0);
        List<Ad> ads = parseAds(admData, job);
        // Response events are reported for every parsed ad before the result is returned, on both
        // the raw and the grouped path.
        reportAdResponse(adSlotParam.getRequestId(), ads);
        return new VastLoadResult(vastAdRsp.getRequestId(), admData.getAdmExtra(), admData.getAdm(), ads);
    }

    private void reportAdResponse(String requestId, List<Ad> list) {
        for (Ad ad : list) {
            ad.reportAdResp(requestId, this.context, createEventProcessor());
        }
    }

    private List<Ad> parseAds(AdmData admData, Job job) throws AdRequestException {
        try {
            // getBytes("UTF-8") may throw UnsupportedEncodingException, which is an IOException
            // and so ends up as an AdRequestException below.
            InputStream inputStream = new ByteArrayInputStream(admData.getAdm().getBytes("UTF-8"));
            try {
                XmlPullParser parser = createParser(inputStream);
                VastVersion version = parseVastVersion(parser);
                // The version read from the root VAST tag is stored through SdkFactory before the
                // ads are parsed, so it is in place for that parse.
                SdkFactory.setCurrentVastVersion(version);
                List<Ad> ads = RedirectLimitConfigurator.getInstance().parseAds(job, parser);
                inputStream.close();
                return ads;
            } catch (Throwable th) {
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
                throw th;
            }
        } catch (IOException | VastParseException | XmlPullParserException exception) {
            // Checked parse and I/O failures become AdRequestException, the only checked exception
            // requestAds declares.
            throw new AdRequestException("reportAdResponse error, message is " + exception);
        }
    }

    private void dispatchAds(AdSlotParam adSlotParam, Job job, AdsLoadedHandle adsLoadedHandle, AdRequestInfo adRequestInfo) throws AdRequestException {
        VastLoadResult loadResult = requestAds(adSlotParam, job);
        // Needed because a canceled requestAds returns null ads; returning here also sends no
        // callback.
        if (job.isNeedCancel()) {
            return;
        }
        VastErrorReporter vastErrorReporter = VastErrorReporter.getInstance();
        vastErrorReporter.setRequestId(loadResult.getRequestId());
        // The slot id on the shared error reporter is set from the response's admExtra, not from
        // the request's slot id.
        vastErrorReporter.setSlotId(loadResult.getAdmExtra());
        AnalyticEventReporterHolder.getInstance().record(job, loadResult.getAds(), this.context, createEventProcessor());
        AdsGroup adsGroup = new AdsGroup();
        // classify fills the ready, backup and error lists of adsGroup according to adRequestInfo.
        AdGroupClassifier.getInstance().classify(loadResult.getAds(), adRequestInfo, adsGroup);
        if (!adsGroup.getErrorAds().isEmpty()) {
            VastEventProcessor eventProcessor = SdkFactory.getEventProcessor();
            // Error ads raise VAST error events only when SdkFactory has an event processor; with
            // none they are skipped here but still get ad-loaded reports later.
            if (eventProcessor != null) {
                for (Ad ad : adsGroup.getErrorAds()) {
                    eventProcessor.onVastError(Event.createVastErrorEvent(ad.getError(), ad.getErrorUrls()), null);
                }
            }
        }
        // Any ready or backup ad counts as success; if both lists are empty, the error ads go to
        // onLoadFailed. Example: 0 ready, 0 backup and 2 error ads give a failure carrying those 2
        // ads.
        if (!adsGroup.getReadyAds().isEmpty() || !adsGroup.getBackupAds().isEmpty()) {
            notifyGroupLoaded(job, adsLoadedHandle, adsGroup);
        } else {
            notifyLoadFailed(job, adsLoadedHandle, adsGroup.getErrorAds(), new AdRequestException("Vast xml not have any available ad"));
        }
    }

    private VastVersion parseVastVersion(XmlPullParser xmlPullParser) throws UnsupportedVersionException {
        // Namespace processing is off in createParser and the parser still sits on the VAST start
        // tag, so this reads the root tag's version attribute.
        String attributeValue = xmlPullParser.getAttributeValue(Constants.NAMESPACE, "version");
        if (StringUtils.isBlank(attributeValue)) {
            HiAdLog.e(LOG_TAG, "Required version attribute in VAST tag");
            throw new UnsupportedVersionException("Required version attribute in VAST tag");
        }
        return VastVersion.getVersionFromString(attributeValue);
    }

    private XmlPullParser createParser(InputStream inputStream) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
        parser.setInput(inputStream, "utf-8");
        // nextTag skips whitespace and the prolog to the first tag, and require throws
        // XmlPullParserException unless that tag is a VAST start tag, so callers get a parser
        // positioned on the root.
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, Constants.NAMESPACE, "VAST");
        return parser;
    }

    private AdSlotParam buildSlotParam(AdRequestInfo adRequestInfo) {
        // The slot id becomes the single ad id that requestAds reads at index 0; isPreload is
        // always false here and the device type is always phone.
        AdSlotParam.Builder builder = new AdSlotParam.Builder().setAdIds(Collections.singletonList(adRequestInfo.getSlotId())).setTest(this.isTest).setDeviceType(DeviceType.PHONE).setWidth(adRequestInfo.getSlotWidth()).setHeight(adRequestInfo.getSlotHeight()).setRequestOptions(adRequestInfo.getRequestOptions()).setMaxCount(adRequestInfo.getMaxCount()).setAllowMobileTraffic(adRequestInfo.getAllowMobileTraffic()).setTotalDuration(adRequestInfo.getTotalDuration()).setLinearity(adRequestInfo.getLinearity()).setRequestId(adRequestInfo.getRequestId()).setOrientation(adRequestInfo.getOrientation()).setIsPreload(false).setCompanionAds(buildCompanionAds(adRequestInfo.getCompanionAds()));
        if (adRequestInfo.getCreativeMatchStrategy() != null) {
            // isSmart gets the raw match type code, and the expected creative size is added only
            // for codes of 2 or less; for example, code 3 sends isSmart 3 without w and h.
            builder.setIsSmart(adRequestInfo.getCreativeMatchStrategy().getCreativeMatchType().getCode());
            if (isBasicCreativeMatch(adRequestInfo)) {
                builder.setW(adRequestInfo.getCreativeMatchStrategy().getExpectedCreativeWidth()).setH(adRequestInfo.getCreativeMatchStrategy().getExpectedCreativeHeight());
            }
        }
        // The OAID and the track-limited flag are set only when a pair is returned.
        Pair<String, Boolean> oaidPair = UuidManager.getOaidPair(this.context, true);
        if (oaidPair != null) {
            builder.setOaid(oaidPair.first);
            builder.setTrackLimited(oaidPair.second);
        }
        return builder.build();
    }

    private List<CompanionAd> buildCompanionAds(List<CompanionAdInfo> list) {
        ArrayList<CompanionAd> arrayList = new ArrayList<>();
        // Returns an empty list rather than null when there are no companion infos.
        if (list == null || list.isEmpty()) {
            return arrayList;
        }
        for (CompanionAdInfo companionAdInfo : list) {
            int width = companionAdInfo.getWidth();
            int height = companionAdInfo.getHeight();
            // Only width and height are carried over from each info.
            arrayList.add(new CompanionAd(width, height));
        }
        return arrayList;
    }

    private void notifyGroupLoaded(Job job, final AdsLoadedHandle adsLoadedHandle, final AdsGroup adsGroup) {
        // Ad-loaded events are reported for ready, backup and error ads before the cancel check,
        // so they are sent even for a canceled job.
        if (ListUtil.isNotEmpty(adsGroup.getReadyAds())) {
            reportAdsLoaded(job, adsGroup.getReadyAds());
        }
        if (ListUtil.isNotEmpty(adsGroup.getBackupAds())) {
            reportAdsLoaded(job, adsGroup.getBackupAds());
        }
        if (ListUtil.isNotEmpty(adsGroup.getErrorAds())) {
            reportAdsLoaded(job, adsGroup.getErrorAds());
        }
        if (job.isNeedCancel()) {
            HiAdLog.d(LOG_TAG, "job already canceled,skip callback onLoadSuccess");
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adsLoadedHandle.onLoadSuccess(adsGroup);
                }
            });
        }
    }

    private void notifyLoadFailed(Job job, final AdsLoadedHandle adsLoadedHandle, final List<Ad> list, final Throwable th) {
        // This report also runs before the cancel check; with an empty list nothing is reported.
        reportAdsLoaded(job, list);
        if (job.isNeedCancel()) {
            HiAdLog.d(LOG_TAG, "job already canceled,skip callback onLoadFailed");
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adsLoadedHandle.onLoadFailed(list, th);
                }
            });
        }
    }

    private void reportAdsLoaded(Job job, List<Ad> list) {
        for (Ad ad : list) {
            // Each report gets a new EventProcessor and the job id rather than the server's
            // request id.
            ad.reportAdLoaded(job.getJobId(), this.context, createEventProcessor());
        }
    }

    private EventProcessor createEventProcessor() {
        // A new processor with the VAST event strategy is built on every call, one per reported
        // ad.
        return new EventProcessor(EventStrategyFactory.createEventStrategy(this.context, BaseEventStrategy.AD_TYPE_VAST));
    }

    private String processRawAd(String rawAd) {
        // Applied only on the raw path, to the adm string before it is posted to the handle.
        return UrlUtils.encode(rawAd);
    }
}
