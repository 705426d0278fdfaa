/*
 * Turns ad-client load results into the player's creative models and fetches creative bitmaps.
 * Each fetch method passes its request to the shared AdClient with a handler. On success the
 * handler walks the ready ads in order, converts the creative kinds that method handles through
 * the private build helpers, and delivers the lists together in one AdsData to the caller's
 * RequestCallback. An empty ready list and a load failure both end in onAdsLoadFailed, while
 * cancellation produces no callback at all. Bitmap loading subscribes to LoadBitmapDataSource's
 * Observable, either directly or on the IO and main executors, and drops results once a supplied
 * cancel signal reports cancelled.
 */
package com.huawei.hms.ads.vast.player.model.remote;

import android.graphics.Bitmap;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.requestinfo.AdPodsRequestInfo;
import com.huawei.hms.ads.vast.adapter.requestinfo.LinearRequestInfo;
import com.huawei.hms.ads.vast.adapter.requestinfo.NonLinearRequestInfo;
import com.huawei.hms.ads.vast.application.AdClient;
import com.huawei.hms.ads.vast.application.AdsLoadedHandle;
import com.huawei.hms.ads.vast.application.Job;
import com.huawei.hms.ads.vast.application.requestinfo.AdRequestInfo;
import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.AdsGroup;
import com.huawei.hms.ads.vast.domain.advertisement.Companion;
import com.huawei.hms.ads.vast.domain.advertisement.CompanionAdsCreative;
import com.huawei.hms.ads.vast.domain.advertisement.Creative;
import com.huawei.hms.ads.vast.domain.advertisement.Icon;
import com.huawei.hms.ads.vast.domain.advertisement.MediaFile;
import com.huawei.hms.ads.vast.domain.advertisement.NonLinear;
import com.huawei.hms.ads.vast.domain.advertisement.NonLinearAdsCreative;
import com.huawei.hms.ads.vast.domain.advertisement.StaticResource;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.UrlAnonymizer;
import com.huawei.hms.ads.vast.player.PlayerUtils;
import com.huawei.hms.ads.vast.player.model.CompanionCreative;
import com.huawei.hms.ads.vast.player.model.LinearCreative;
import com.huawei.hms.ads.vast.player.model.NonLinearCreative;
import com.huawei.hms.ads.vast.player.model.VastIcon;
import com.huawei.hms.ads.vast.player.model.adslot.AdsData;
import com.huawei.hms.ads.vast.player.model.local.BitmapLruCache;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.BitmapRequestCallback;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.CreativeRequestParam;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.LoadBitmapDataSource;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.LoadBitmapFailedException;
import com.huawei.hms.ads.vast.player.Consumer;
import com.huawei.hms.ads.vast.player.Observable;
import com.huawei.hms.ads.vast.player.CancelSignal;
import com.huawei.hms.ads.vast.player.ExecutorFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * the VastAdRepository object, which is used to retrieve Ads data through the ad client and to load creative
 * bitmaps.
 *
 * @package com.huawei.hms.ads.vast.player.model.remote
 */
public class VastAdRepository {
    public static final String TAG = VastAdRepository.class.getSimpleName();

    /**
     * In the shown code this is used only by setMediaFile, where -1 + 1 selects the first media
     * file.
     */
    public static final int DEFAULT_SEQUENCE = -1;

    /**
     * Every fetch method sends its request through this client and returns the client's Job, so
     * the caller can hold or cancel the load.
     */
    public final AdClient mAdClient;

    private VastAdRepository(AdClient adClient, BitmapLruCache bitmapLruCache) {
        this.mAdClient = adClient;
    }

    /**
     * The instance is created when SingletonHolder is first initialized, which the first call here
     * triggers.
     */
    public static VastAdRepository getInstance() {
        return VastAdRepository.SingletonHolder.AD_REPOSITORY;
    }

    /**
     * Builds only linear and companion creatives from the ready ads; any non-linear creative in
     * the response is skipped.
     */
    public Job fetchLinearAd(LinearRequestInfo requestInfo, final RequestCallback adCallback) {
        return mAdClient.loadAds(requestInfo, new AdsLoadedHandle() {
            @Override
            public void onLoadSuccess(AdsGroup adsGroup) {
                List<Ad> postAds = adsGroup.getReadyAds();

                // A successful load with no ready ads is reported the same way as a failed load.
                if (postAds.isEmpty()) {
                    adCallback.onAdsLoadFailed();
                } else {
                    int readyAdSize = postAds.size();
                    List<LinearCreative> linearCreations = new ArrayList<>();
                    ArrayList<CompanionCreative> companionCreations = new ArrayList<>();

                    // The loop index is the ad's position in the ready list and is stamped on
                    // every creative built from that ad. For example, both creatives of the third
                    // ad get index 2.
                    for (int index = 0; index < readyAdSize; ++index) {
                        Ad ad = postAds.get(index);
                        List<Creative> adCreatives = ad.getCreatives();

                        // A creative that is neither linear nor companion is passed over without a
                        // log entry.
                        for (Creative creative : adCreatives) {
                            if (creative instanceof com.huawei.hms.ads.vast.domain.advertisement.LinearCreative) {
                                linearCreations.add(
                                        buildPlayerCreations((com.huawei.hms.ads.vast.domain.advertisement.LinearCreative) creative, ad, requestInfo, index));
                            } else if (creative instanceof CompanionAdsCreative) {
                                // Companion creatives are appended to the shared list inside the
                                // helper rather than returned, so one CompanionAdsCreative can add
                                // zero or several entries.
                                buildCompanionCreations((CompanionAdsCreative) creative, companionCreations, ad, requestInfo, index);
                            }
                        }
                    }
                    AdsData adsData = new AdsData();
                    adsData.setLinearCreations(linearCreations);
                    adsData.setCompanionCreations(companionCreations);
                    adCallback.onAdsLoadedSuccess(adsData);
                }
            }

            @Override
            public void onLoadFailed(List<Ad> ads, Throwable throwable) {
                adCallback.onAdsLoadFailed();
            }

            // Empty, so after a cancelled load the RequestCallback receives neither success nor
            // failure.
            @Override
            public void onCanceled() {
            }
        });
    }

    /**
     * Handles the widest set of kinds: linear, companion and non-linear creatives from ready ads,
     * plus linear backup creatives.
     */
    public Job fetchAdPods(AdPodsRequestInfo adPodsRequestInfo, final RequestCallback adCallback) {
        return mAdClient.loadAds(adPodsRequestInfo, new AdsLoadedHandle() {
            @Override
            public void onLoadSuccess(AdsGroup adsGroup) {
                List<Ad> postAds = adsGroup.getReadyAds();

                if (postAds.isEmpty()) {
                    adCallback.onAdsLoadFailed();
                } else {
                    int readyAdSize = postAds.size();
                    List<LinearCreative> linearCreations = new ArrayList<>();
                    ArrayList<CompanionCreative> companionCreations = new ArrayList<>();
                    ArrayList<NonLinearCreative> nonlinearCreations = new ArrayList<>();

                    // Here too, the ready index is the ad's position in getReadyAds().
                    for (int index = 0; index < readyAdSize; ++index) {
                        Ad ad = postAds.get(index);
                        List<Creative> adCreatives = ad.getCreatives();

                        for (Creative creative : adCreatives) {
                            if (creative instanceof com.huawei.hms.ads.vast.domain.advertisement.LinearCreative) {
                                linearCreations.add(
                                        buildPlayerCreations((com.huawei.hms.ads.vast.domain.advertisement.LinearCreative) creative, ad, adPodsRequestInfo,
                                                index));
                            } else if (creative instanceof CompanionAdsCreative) {
                                buildCompanionCreations((CompanionAdsCreative) creative, companionCreations, ad, adPodsRequestInfo, index);
                            } else if (creative instanceof NonLinearAdsCreative) {
                                // Only the first NonLinear of each NonLinearAdsCreative becomes a
                                // creative; see buildNonlinearCreations.
                                buildNonlinearCreations((NonLinearAdsCreative) creative, ad, nonlinearCreations, adPodsRequestInfo, index);
                            }
                        }
                    }

                    // Backups contribute only linear creatives. Companion or non-linear creatives
                    // in a backup ad are not converted.
                    ArrayList<LinearCreative> backupLinearCreations = new ArrayList<>();
                    List<Ad> backups = adsGroup.getBackupAds();
                    // Backup indexes count from 0 within the backup list, separately from the
                    // ready index. Ready ad 0 and backup ad 0 therefore both carry index 0.
                    for (int idx = 0; idx < backups.size(); ++idx) {
                        Ad ad = backups.get(idx);
                        List<Creative> backupCreations = ad.getCreatives();
                        for (Creative creative : backupCreations) {
                            if (creative instanceof com.huawei.hms.ads.vast.domain.advertisement.LinearCreative) {
                                backupLinearCreations.add(
                                        buildPlayerCreations((com.huawei.hms.ads.vast.domain.advertisement.LinearCreative) creative, ad, adPodsRequestInfo,
                                                idx));
                            }
                        }
                    }

                    // Every list is set even when empty, so consumers of AdsData get empty lists
                    // rather than unset ones for missing kinds.
                    AdsData adsData = new AdsData();
                    adsData.setLinearCreations(linearCreations);
                    adsData.setCompanionCreations(companionCreations);
                    adsData.setNonlinearCreations(nonlinearCreations);
                    adsData.setBackUpCreation(backupLinearCreations);
                    adCallback.onAdsLoadedSuccess(adsData);
                }
            }

            @Override
            public void onLoadFailed(List<Ad> ads, Throwable throwable) {
                adCallback.onAdsLoadFailed();
            }

            @Override
            public void onCanceled() {
            }
        });
    }

    /**
     * Builds non-linear and companion creatives only; linear creatives in the response are
     * ignored.
     */
    public Job fetchNonlinearAd(final NonLinearRequestInfo nonlinearRequestInfo, final RequestCallback requestCallback) {
        // Created once per call, before loading starts, and filled by the handler when the load
        // succeeds.
        final ArrayList<NonLinearCreative> nonlinearCreations = new ArrayList<>();

        return mAdClient.loadAds(nonlinearRequestInfo, new AdsLoadedHandle() {
            @Override
            public void onLoadSuccess(AdsGroup adsGroup) {
                List<Ad> nonlinearAds = adsGroup.getReadyAds();

                if (nonlinearAds.isEmpty()) {
                    requestCallback.onAdsLoadFailed();
                } else {
                    ArrayList<CompanionCreative> companionCreations = new ArrayList<>();

                    // The same positional index rule as in the other fetch methods applies to each
                    // ad here.
                    for (int idx = 0; idx < nonlinearAds.size(); ++idx) {
                        Ad ad = nonlinearAds.get(idx);
                        List<Creative> adCreatives = ad.getCreatives();
                        for (Creative creative : adCreatives) {
                            if (creative instanceof NonLinearAdsCreative) {
                                buildNonlinearCreations((NonLinearAdsCreative) creative, ad, nonlinearCreations, nonlinearRequestInfo, idx);
                            } else if (creative instanceof CompanionAdsCreative) {
                                buildCompanionCreations((CompanionAdsCreative) creative, companionCreations, ad, nonlinearRequestInfo, idx);
                            }
                        }
                    }

                    AdsData adsData = new AdsData();
                    adsData.setNonlinearCreations(nonlinearCreations);
                    adsData.setCompanionCreations(companionCreations);
                    requestCallback.onAdsLoadedSuccess(adsData);
                }

            }

            @Override
            public void onLoadFailed(List<Ad> ads, Throwable throwable) {
                requestCallback.onAdsLoadFailed();
            }

            @Override
            public void onCanceled() {
            }
        });
    }

    /**
     * Loads without any cancel signal, so a result is always delivered to the callback.
     */
    public void loadBitmapFromServerSync(CreativeRequestParam requestParam, BitmapRequestCallback requestCallback) {
        loadBitmapFromServerSync(requestParam, requestCallback, null);
    }

    /**
     * The signal is checked only when a result or error arrives. Cancelling stops the callback,
     * not the load itself.
     */
    public void loadBitmapFromServerSync(CreativeRequestParam requestParam, BitmapRequestCallback requestCallback,
        CancelSignal signal) {
        loadBitmap(requestParam, requestCallback, false, signal);
    }

    /**
     * Subscribes on ExecutorFactory.IO and observes on ExecutorFactory.MAIN, with no cancel
     * signal.
     */
    public void loadBitmapFromServerAsync(CreativeRequestParam requestParam, BitmapRequestCallback requestCallback) {
        loadBitmap(requestParam, requestCallback, true, null);
    }

    /**
     * Both delivery modes share the two consumers built here and differ only in how the Observable
     * is subscribed.
     */
    private void loadBitmap(CreativeRequestParam requestParam, final BitmapRequestCallback requestCallback,
            boolean isAsync, final CancelSignal cancelSignal) {
        // get bitmap from server
        LoadBitmapDataSource loadBitmapDataSource = new LoadBitmapDataSource();
        Observable<Bitmap> observable = loadBitmapDataSource.loadBitmap(requestParam);
        Consumer<Bitmap> bitmapConsumer = new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) {
                // A cancelled request gets no callback for a loaded bitmap.
                if (cancelSignal != null && cancelSignal.isCanceled()) {
                    return;
                }
                requestCallback.onBitmapLoaded(bitmap);
            }
        };
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (cancelSignal != null && cancelSignal.isCanceled()) {
                    return;
                }
                // A LoadBitmapFailedException is reported to the callback as its error type.
                if (throwable instanceof LoadBitmapFailedException) {
                    requestCallback.onLoadFailed(((LoadBitmapFailedException) throwable).getErrorType());
                } else if (throwable instanceof IllegalArgumentException) {
                    // An IllegalArgumentException is rethrown from the error consumer instead of
                    // being reported. Any other throwable produces no callback.
                    throw (IllegalArgumentException) throwable;
                }
            }
        };
        if (isAsync) {
            observable
                    .subscribeOn(ExecutorFactory.IO)
                    .observeOn(ExecutorFactory.MAIN)
                    .subscribe(bitmapConsumer, errorConsumer);
        } else {
            // Subscribes directly, with no executor set, unlike the asynchronous branch.
            observable.subscribe(bitmapConsumer, errorConsumer);
        }
    }

    /**
     * Copies ad-level data (error and impression URLs, extensions) and request-level data (request
     * id, slot id) onto each linear creative along with its own fields. The index tells creatives
     * of different ads apart.
     */
    private LinearCreative buildPlayerCreations(com.huawei.hms.ads.vast.domain.advertisement.LinearCreative creative
            , Ad ad
            , AdRequestInfo requestInfo
            , int index) {
        LinearCreative linearCreative = new LinearCreative();
        linearCreative.setId(creative.getId());
        linearCreative.setDuration(creative.getDuration());
        linearCreative.setSkipDuration(creative.getSkipOffset());
        linearCreative.setErrorUrlList(ad.getErrorUrls());
        // The content id is set from the creative id, the same value as the id.
        linearCreative.setContentId(creative.getId());
        linearCreative.setImpressionUrlList(ad.getImpressionUrls());

        // A creative without VideoClicks gets an empty click-tracking list rather than none.
        linearCreative.setVideoClickTrackingList(
                (null == creative.getVideoClicks())
                        ? Collections.emptyList()
                        : creative.getVideoClicks().getVideoClickTrackings());
        linearCreative.setTrackingEvents(creative.getTrackingEvents());
        linearCreative.setRequestId(requestInfo.getRequestId());
        linearCreative.setSlotId(requestInfo.getSlotId());
        linearCreative.setIndex(index);

        // Media attributes come from the first media file, while the playback URL below comes from
        // the MIME-filtered loop. The two can describe different files.
        setMediaFile(creative, linearCreative);

        setIcons(creative, linearCreative);

        setClickThrough(creative, linearCreative);

        List<MediaFile> mediaFiles = creative.getMediaFiles();
        // Each file with an accepted MIME type overwrites the URL, so the last valid entry wins.
        // For example, [video/mp4 A, video/webm B, image/png C] yields C and logs a warning for B.
        // If no file is valid, the URL is left unset.
        for (MediaFile mediaFile : mediaFiles) {
            if (isMimeValid(mediaFile)) {
                HiAdLog.i(TAG, "mediaFile valid: %s", mediaFile.getUrl());
                linearCreative.setUrl(mediaFile.getUrl());
            } else {
                // Rejected URLs are logged in anonymized form, while accepted ones above are
                // logged in full.
                HiAdLog.w(TAG, "not valid mime type: %s, url: %s", mediaFile.getType(),
                        UrlAnonymizer.anonymize(mediaFile.getUrl()));
            }
        }
        linearCreative.setTypeToCreativeExtension(creative.getTypeToCreativeExtension());
        linearCreative.setAdExtension(ad.getExtensions());
        return linearCreative;
    }

    /**
     * Appends one CompanionCreative per non-null Companion to the caller's list, so it may add
     * nothing. The required flag comes from the enclosing creative and is copied to each
     * companion.
     */
    private void buildCompanionCreations(CompanionAdsCreative creative, ArrayList<CompanionCreative> companionCreations, Ad ad
            , AdRequestInfo requestInfo, int index) {
        // A null creative or an empty companion list adds nothing and only logs a warning.
        if (PlayerUtils.isNull(creative) || PlayerUtils.isNullOrEmpty(creative.getCompanions())) {
            HiAdLog.w(TAG, "buildCompanionCreations creative or companions is null");
            return;
        }
        List<Companion> companions = creative.getCompanions();
        for (Companion companion : companions) {
            if (PlayerUtils.isNull(companion)) {
                HiAdLog.w(TAG, "buildCompanionCreations companion is null");
                continue;
            }
            CompanionCreative companionCreative = new CompanionCreative();
            StaticResource staticResource = companion.getStaticResource();
            // A companion without a StaticResource still produces a creative, with empty strings
            // for type and URL.
            String staticResourceType = (PlayerUtils.isNull(staticResource) ? "" : staticResource.getCreativeType());
            String staticResourceUrl = (PlayerUtils.isNull(staticResource) ? "" : staticResource.getStaticResourceUrl());
            companionCreative.setClickThrough(companion.getCompanionClickThrough());
            companionCreative.setId(companion.getId());
            companionCreative.setType(staticResourceType);
            companionCreative.setImpressionUrlList(PlayerUtils.isNull(ad) ? Collections.emptyList() : ad.getImpressionUrls());
            companionCreative.setTrackingEvents(companion.getTrackingEvents());
            companionCreative.setClickTrackingList(companion.getCompanionClickTrackings());
            // A null request info gives an empty request id and slot id rather than failing.
            companionCreative.setRequestId(PlayerUtils.isNull(requestInfo) ? "" : requestInfo.getRequestId());
            companionCreative.setSlotId(PlayerUtils.isNull(requestInfo) ? "" : requestInfo.getSlotId());
            companionCreative.setExpandedWidth(companion.getExpandedWidth());
            companionCreative.setExpandedHeight(companion.getExpandedHeight());
            companionCreative.setAssetWidth(companion.getAssetWidth());
            companionCreative.setAssetHeight(companion.getAssetHeight());
            // The index is the ad's position supplied by the caller, so companions of the same ad
            // share it.
            companionCreative.setIndex(index);
            companionCreative.setErrorUrlList(PlayerUtils.isNull(ad) ? Collections.emptyList() : ad.getErrorUrls());
            companionCreative.setTypeToCreativeExtension(companion.getTypeToCreativeExtension());
            companionCreative.setAdExtension(ad.getExtensions());
            companionCreative.setStaticResourceUrl(staticResourceUrl);
            companionCreative.setCompanionRequired(creative.getRequired());

            companionCreations.add(companionCreative);
        }
    }

    /**
     * Adds at most one creative per NonLinearAdsCreative, built from its first NonLinear. Tracking
     * events and id come from the enclosing creative, and the content id comes from the NonLinear.
     */
    private void buildNonlinearCreations(NonLinearAdsCreative creative, Ad ad
            , List<NonLinearCreative> nonlinearCreations, AdRequestInfo requestInfo, int sequence) {
        if (PlayerUtils.isNull(creative)) {
            HiAdLog.w(TAG, "buildNonlinearCreations creative is not exist.");
            return;
        }
        // A null or empty NonLinear list, or a null first element, adds nothing and only logs a
        // warning.
        List<NonLinear> nonLinears = creative.getNonLinears();

        if (PlayerUtils.isNull(nonLinears) || nonLinears.isEmpty()) {
            HiAdLog.w(TAG, "buildNonlinearCreations element list is empty.");
            return;
        }
        NonLinear nonlinear = nonLinears.get(0);
        if (PlayerUtils.isNull(nonlinear)) {
            HiAdLog.w(TAG, "buildNonlinearCreations element of index 0  is not exist.");
            return;
        }
        StaticResource staticResource = nonlinear.getStaticResource();
        // A missing StaticResource gives empty strings for the image URL and type.
        String staticResourceType = (PlayerUtils.isNull(staticResource) ? "" : staticResource.getCreativeType());
        String staticResourceUrl = (PlayerUtils.isNull(staticResource) ? "" : staticResource.getStaticResourceUrl());
        NonLinearCreative nonlinearCreative = new NonLinearCreative();
        nonlinearCreative.setImageUrl(staticResourceUrl);
        nonlinearCreative.setMinSuggestionDuration(nonlinear.getMinSuggestedDuration());
        nonlinearCreative.setClickThrough(nonlinear.getNonLinearClickThrough());
        nonlinearCreative.setTrackingEvents(creative.getTrackingEvents());
        nonlinearCreative.setImpressionUrlList(PlayerUtils.isNull(ad) ? Collections.emptyList() : ad.getImpressionUrls());
        nonlinearCreative.setId(creative.getId());
        nonlinearCreative.setScalable(nonlinear.isScalable());
        nonlinearCreative.setExpandedWidth(nonlinear.getExpandedWidth());
        nonlinearCreative.setExpandedHeight(nonlinear.getExpandedHeight());
        nonlinearCreative.setMaintainAspectRatio(nonlinear.isMaintainAspectRatio());
        nonlinearCreative.setContentId(nonlinear.getNonLinearId());
        nonlinearCreative.setErrorUrlList(PlayerUtils.isNull(ad) ? Collections.emptyList() : ad.getErrorUrls());
        nonlinearCreative.setType(staticResourceType);
        nonlinearCreative.setClickTrackingList(nonlinear.getNonLinearClickTrackings());
        nonlinearCreative.setRequestId(PlayerUtils.isNull(requestInfo) ? "" : requestInfo.getRequestId());
        nonlinearCreative.setSlotId(PlayerUtils.isNull(requestInfo) ? "" : requestInfo.getSlotId());
        // The sequence is the ad's position passed in by the fetch method.
        nonlinearCreative.setIndex(sequence);
        if (PlayerUtils.isNotNull(creative.getNonLinears()) && !creative.getNonLinears().isEmpty()) {
            nonlinearCreative.setTypeToCreativeExtension(creative.getNonLinears().get(0).getTypeToCreativeExtension());
        }
        nonlinearCreative.setAdExtension(ad.getExtensions());
        nonlinearCreations.add(nonlinearCreative);
    }

    /**
     * A null at any step of the VideoClicks to ClickThrough to URL chain leaves an empty
     * click-through instead of propagating.
     */
    private void setClickThrough(com.huawei.hms.ads.vast.domain.advertisement.LinearCreative creative, LinearCreative linearCreative) {
        try {
            linearCreative.setClickThrough(creative.getVideoClicks().getClickThrough().getUrl());
        } catch (NullPointerException e) {
            linearCreative.setClickThrough("");
        }
    }

    /**
     * An empty icon list or a null anywhere in the first icon's chain (static resource, icon
     * clicks, click-through) discards the whole icon. Nothing is set halfway.
     */
    private void setIcons(com.huawei.hms.ads.vast.domain.advertisement.LinearCreative creative, LinearCreative linearCreative) {
        try {
            // only the first icon is shown
            Icon adIcon = creative.getIcons().get(0);
            VastIcon icon = new VastIcon();
            icon.setWidth(adIcon.getWidth());
            icon.setHeight(adIcon.getHeight());
            icon.setXPosition(adIcon.getxPosition());
            icon.setYPosition(adIcon.getyPosition());
            icon.setImgUrl(adIcon.getStaticResource().getStaticResourceUrl());
            icon.setClickThrough(adIcon.getIconClicks().getIconClickThrough().getUrl());
            icon.setIconViewTrackings(adIcon.getIconViewTrackings());
            icon.setIconClickTrackings(adIcon.getIconClicks().getIconClickTrackings());
            linearCreative.setVastIcon(icon);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            linearCreative.setVastIcon(null);
        }
    }

    private void setMediaFile(com.huawei.hms.ads.vast.domain.advertisement.LinearCreative creative, LinearCreative linearCreative) {
        if (creative == null) {
            return;
        }
        List<MediaFile> mediaFiles = creative.getMediaFiles();
        if (PlayerUtils.isNull(mediaFiles) || mediaFiles.isEmpty()) {
            return;
        }
        // -1 + 1 = 0, so this is always the first media file. The empty-list check above keeps
        // this index in range.
        MediaFile mediaFile = mediaFiles.get(DEFAULT_SEQUENCE + 1);
        linearCreative.setScalable(mediaFile.isScalable());
        linearCreative.setMaintainAspectRatio(mediaFile.isMaintainAspectRatio());
        linearCreative.setWidth(mediaFile.getWidth());
        linearCreative.setHeight(mediaFile.getHeight());
        linearCreative.setType(mediaFile.getType());
        linearCreative.setDelivery(mediaFile.getDelivery());
    }

    /**
     * A null media file or null type is rejected, because equalsIgnoreCase returns false for null.
     */
    private boolean isMimeValid(MediaFile mediaFile) {
        if (null == mediaFile) {
            return false;
        }
        String mimeType = mediaFile.getType();
        // Five types are accepted, compared case-insensitively, so "IMAGE/PNG" passes. Other video
        // types such as video/webm are rejected.
        return ("image/gif".equalsIgnoreCase(mimeType)
                || "image/jpeg".equalsIgnoreCase(mimeType)
                || "image/jpg".equalsIgnoreCase(mimeType)
                || "image/png".equalsIgnoreCase(mimeType)
                || "video/mp4".equalsIgnoreCase(mimeType)
        );
    }

    /**
     * Singleton Holder Of VastAdRepository
     *
     */
    public static class SingletonHolder {
        /**
         * Built with the SDK's shared AdClient when the holder class is first initialized.
         */
        public static final VastAdRepository AD_REPOSITORY = new VastAdRepository(SdkFactory.getAdClient(),
                BitmapLruCache.getInstance());
    }
}
