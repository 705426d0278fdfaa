/*
 * Process-wide singleton that drives VAST ad display. loadLinearAd turns a slot into a repository
 * request. playLinearAds or startAdPods then build a fresh LinearViewImpl and LinearAdManager in
 * the registered container (or the slot's), wire in event reporting and the video controller, show
 * companions, and hand over the creatives. playNonLinearAds builds a NonLinearAdManager over the
 * slot's container instead. Config, size strategy and button style are shared fields read while
 * views are built, so they must be set before playing. Each new linear start first calls release
 * to tear down the previous one.
 */
package com.huawei.hms.ads.vast.player.api;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.requestinfo.LinearRequestInfo;
import com.huawei.hms.ads.vast.application.Job;
import com.huawei.hms.ads.vast.application.requestinfo.CompanionAdInfo;
import com.huawei.hms.ads.vast.domain.event.Event;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.player.AdListener;
import com.huawei.hms.ads.vast.player.CompanionViewManager;
import com.huawei.hms.ads.vast.player.LinearAdEventReporter;
import com.huawei.hms.ads.vast.player.LinearAdManager;
import com.huawei.hms.ads.vast.player.NonLinearAdManager;
import com.huawei.hms.ads.vast.player.NonLinearClickListener;
import com.huawei.hms.ads.vast.player.PlayerUtils;
import com.huawei.hms.ads.vast.player.VastApplication;
import com.huawei.hms.ads.vast.player.base.BaseListener;
import com.huawei.hms.ads.vast.player.base.BaseVideoController;
import com.huawei.hms.ads.vast.player.model.CompanionCreative;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.LinearCreative;
import com.huawei.hms.ads.vast.player.model.adslot.AdsData;
import com.huawei.hms.ads.vast.player.model.adslot.BaseAdSlot;
import com.huawei.hms.ads.vast.player.model.adslot.CompanionAdSlot;
import com.huawei.hms.ads.vast.player.model.adslot.LinearAdSlot;
import com.huawei.hms.ads.vast.player.model.remote.RequestCallback;
import com.huawei.hms.ads.vast.player.model.remote.VastAdRepository;
import com.huawei.hms.ads.vast.player.ui.view.linear.LinearViewImpl;
import com.huawei.hms.ads.vast.player.ui.view.nonlinear.NonLinearViewImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's facade: loads linear ads, plays linear ads (with their companions) in a registered view under a
 * video controller, and shows non-linear ads over a container.
 */
public final class VastAdPlayer {
    private static final String TAG = "VastAdPlayer";

    /**
     * Eager singleton; the private constructor makes getInstance the only access point.
     */
    private static final VastAdPlayer INSTANCE = new VastAdPlayer();

    public static final String NONLINEAR_TAG = "nonlinearAdView";

    /**
     * Defaults of an untouched Builder: the industry icon is shown and every other option is
     * false.
     */
    public PlayerConfig mConfig = new PlayerConfig.Builder().build();

    /**
     * May stay null; it is passed unchanged to setCreatives and filterCompanions.
     */
    public AdViewStrategy mAdViewStrategy;

    /**
     * A registered container takes precedence over the slot's own container when a linear ad
     * starts.
     */
    public ViewGroup mLinearContainer;

    public BaseVideoController mVideoController;

    public LinearViewImpl mLinearView;

    public LinearAdManager mLinearAdManager;

    public CompanionViewManager mCompanionViewManager;

    public NonLinearAdManager mNonLinearAdManager;

    public CompanionButtonStyle mCompanionButtonStyle = new CompanionButtonStyle();

    public BaseAdSlot mAdSlot;

    public AdsData mAdsData;

    public AdsRequestListener mAdsRequestListener;

    /**
     * Handle of the last linear fetch; each loadLinearAd call overwrites it.
     */
    public Job mJob;

    /**
     * True from just before creatives are handed to the linear manager until playAdFinish or
     * release. It is volatile so reads on other threads see the latest write.
     */
    public volatile boolean mLinearAdShown;

    private VastAdPlayer() {
    }

    public static VastAdPlayer getInstance() {
        return INSTANCE;
    }

    public PlayerConfig getConfig() {
        return mConfig;
    }

    /**
     * A null config is ignored, so mConfig never becomes null.
     */
    public void setConfig(PlayerConfig config) {
        if (config != null) {
            mConfig = config;
        }
    }

    public void setAdViewStrategy(AdViewStrategy strategy) {
        mAdViewStrategy = strategy;
    }

    /**
     * A null style is ignored, keeping the default colours and sizes.
     */
    public void setCompanionButtonStyle(CompanionButtonStyle style) {
        if (style != null) {
            mCompanionButtonStyle = style;
        }
    }

    /**
     * Registers the view linear ads play in and the controller shown over them.
     *
     * @param container ad view
     * @param controller video controller
     */
    public void registerLinearAdView(ViewGroup container, BaseVideoController controller) {
        mLinearContainer = container;
        mVideoController = controller;
    }

    /**
     * release runs while the controller reference is still set, so the controller gets removed
     * from its parent. Afterwards linear starts fall back to the slot's container.
     */
    public void unregisterLinearAdView() {
        release();
        mLinearContainer = null;
        mVideoController = null;
    }

    /**
     * Requests linear ads for the slot from the ad server.
     *
     * @param slot ad slot
     * @param callback result
     */
    public void loadLinearAd(LinearAdSlot slot, RequestCallback callback) {
        // Only each companion slot's width and height go into the request; a null list becomes an
        // empty one.
        List<CompanionAdInfo> companions = new ArrayList<>();
        if (slot.getCompanionAdInfos() != null) {
            for (CompanionAdSlot companion : slot.getCompanionAdInfos()) {
                companions.add(new CompanionAdInfo(companion.getWidth(), companion.getHeight()));
            }
        }
        LinearRequestInfo requestInfo = new LinearRequestInfo.Builder(slot.getSlotId(), slot.getWidth(),
            slot.getHeight(), slot.getTotalDuration(), slot.getOrientation(), slot.getRequestOptions())
            .setCreativeMatchStrategy(slot.getCreativeMatchStrategy())
            .setCompanionAds(companions)
            .build();
        mJob = VastAdRepository.getInstance().fetchLinearAd(requestInfo, callback);
    }

    /**
     * Plays the linear creatives of the ads (and shows their companions in the slot's companion views).
     *
     * @param slot ad slot
     * @param adsData loaded ads
     * @param listener told per view whether its ad was shown
     */
    public void playLinearAds(LinearAdSlot slot, AdsData adsData, AdsRequestListener listener) {
        // Slot, ads and listener are stored because startLinearAd and startAdPods read them from
        // fields, so playLinearAds must run before startAdPods.
        mAdSlot = slot;
        mAdsData = adsData;
        mAdsRequestListener = listener;
        startLinearAd();
    }

    public void startLinearAd() {
        // No backups are passed, so a failing creative is not replaced here.
        startLinear(mAdsData.getLinearCreations(), null);
    }

    /**
     * Plays an ad pod: the linear creatives in sequence, with the backup creatives standing in for failing ones.
     */
    public void startAdPods() {
        startLinear(mAdsData.getLinearCreations(), mAdsData.getBackUpCreation());
    }

    private void startLinear(List<LinearCreative> creatives, List<LinearCreative> backups) {
        // The registered container comes first, then the slot's. With neither, the method only
        // logs and nothing is played or released.
        ViewGroup container = mLinearContainer != null ? mLinearContainer
            : (mAdSlot != null ? mAdSlot.getContainer() : null);
        if (container == null) {
            HiAdLog.w(TAG, "no view registered for linear ads");
            return;
        }
        // The previous linear ad is torn down before the new view is added, so the container holds
        // a single LinearViewImpl from this player.
        release();
        mLinearView = new LinearViewImpl(container.getContext());
        container.addView(mLinearView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mLinearAdManager = new LinearAdManager(VastApplication.getCacheManager());
        mLinearAdManager.adContainer = container;
        mLinearAdManager.playerView = mLinearView;
        mLinearAdManager.addListener(new LinearAdEventReporter());
        // When the ad finishes, the shown flag is cleared and the listener gets success code 2000
        // for the container.
        mLinearAdManager.addListener(new AdListener() {
            @Override
            public void playAdFinish() {
                mLinearAdShown = false;
                if (mAdsRequestListener != null) {
                    mAdsRequestListener.onSuccess(container, 2000);
                }
            }
        });
        if (mVideoController != null) {
            mVideoController.setLinearAdManager(mLinearAdManager);
        }
        // Companions are set up after mLinearAdManager is assigned and before playback starts, so
        // showCompanions can attach its screen-state listener to this manager.
        showCompanions(mAdSlot, mAdsData.getCompanionCreations());
        mLinearAdShown = true;
        mLinearAdManager.setCreatives(creatives, backups, mAdViewStrategy);
    }

    /**
     * Shows the non-linear creatives of the ads, one after the other, over the slot's container (and their
     * companions in the slot's companion views).
     *
     * @param slot ad slot, its container holds the non-linear ad
     * @param adsData loaded ads
     * @param listener told whether the ad was shown
     */
    public void playNonLinearAds(BaseAdSlot slot, AdsData adsData, AdsRequestListener listener) {
        ViewGroup container = slot.getContainer();
        // A previous non-linear ad is reset on its own container before the new manager replaces
        // it.
        if (mNonLinearAdManager != null) {
            mNonLinearAdManager.reset((ViewGroup) mNonLinearAdManager.adView);
        }
        NonLinearAdManager manager = new NonLinearAdManager(VastApplication.getCacheManager());
        mNonLinearAdManager = manager;
        manager.view = new NonLinearViewImpl(container.getContext());
        manager.adView = container;
        container.setTag(NONLINEAR_TAG);
        manager.layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        container.addView(manager.view, manager.layoutParams);
        manager.view.setOnClickListener(new NonLinearClickListener(manager, container));
        manager.listeners.add(new NonLinearEventReporter());
        // Only success (2000) is reported here, once the manager signals that it is ready.
        manager.readyListener = () -> {
            if (listener != null) {
                listener.onSuccess(container, 2000);
            }
        };
        // showCompanions reads mAdsRequestListener, so the non-linear listener is swapped in for
        // that call and the linear listener is then restored for any running linear ad.
        AdsRequestListener linearListener = mAdsRequestListener;
        mAdsRequestListener = listener;
        showCompanions(slot, adsData.getCompanionCreations());
        mAdsRequestListener = linearListener;
        // The non-linear creations become players backed by the cache manager; playNextCreative
        // starts the first of them.
        manager.creatives = PlayerUtils.createCreatives(adsData.getNonlinearCreations(),
            VastApplication.getCacheManager());
        manager.playNextCreative();
    }

    private void showCompanions(BaseAdSlot slot, List<CompanionCreative> companions) {
        // With no slot, no companion slots or no companions, nothing is built and
        // mCompanionViewManager keeps its previous value.
        if (slot == null || PlayerUtils.isNullOrEmpty(slot.getCompanionAdInfos())
            || PlayerUtils.isNullOrEmpty(companions)) {
            return;
        }
        CompanionViewManager manager = new CompanionViewManager();
        mCompanionViewManager = manager;
        // Companion views are collected in the order of the slot's companion slots.
        for (CompanionAdSlot companionSlot : slot.getCompanionAdInfos()) {
            manager.companionViews.add(companionSlot.getContainer());
        }
        manager.adsRequestListener = mAdsRequestListener;
        manager.companionButtonStyle = mCompanionButtonStyle;
        manager.baseListeners.add(new CompanionEventReporter());
        // filterCompanions decides which companions fit, using the strategy and the slot. onReady
        // shows them; onFailed only logs.
        manager.filterCompanions(companions, mAdViewStrategy, slot, new CompanionViewManager.CompanionResultCallback() {
            @Override
            public void onReady(List<CompanionCreative> ready) {
                manager.playCompanionAd(ready);
            }

            @Override
            public void onFailed() {
                HiAdLog.w(TAG, "companion ads not shown: their required rule is not met");
            }
        });
        // When a linear manager exists, each of its screen-state changes is forwarded to the
        // companion views through setViewStatus.
        if (mLinearAdManager != null) {
            mLinearAdManager.addListener(new AdListener() {
                @Override
                public void onScreenViewChanged(int screenState, CreativeResource creative) {
                    manager.setViewStatus(screenState);
                }
            });
        }
    }

    public void pause() {
        // pause acts only while playing and resume only while paused, so a repeated call does
        // nothing.
        if (mLinearAdManager != null && mLinearAdManager.isPlaying()) {
            mLinearAdManager.currentPlayer.pause();
        }
    }

    public void resume() {
        if (mLinearAdManager != null && mLinearAdManager.currentPlayer.isPaused()) {
            mLinearAdManager.currentPlayer.resume();
        }
    }

    /**
     * Stops the linear ad and removes its view.
     */
    public void release() {
        if (mLinearAdManager != null) {
            // Listeners are cleared before the players are released, which detaches the old
            // reporters and the finish callback.
            mLinearAdManager.listeners.clear();
            if (mLinearAdManager.creatives != null) {
                for (com.huawei.hms.ads.vast.player.BaseVideoPlayer<LinearCreative> player
                    : mLinearAdManager.creatives) {
                    player.release();
                }
            }
            mLinearAdManager = null;
        }
        // The controller leaves the view tree but stays registered in mVideoController for the
        // next start.
        if (mVideoController != null && mVideoController.getParent() instanceof ViewGroup) {
            ((ViewGroup) mVideoController.getParent()).removeView(mVideoController);
        }
        if (mLinearView != null) {
            mLinearView.resetView();
            if (mLinearView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mLinearView.getParent()).removeView(mLinearView);
            }
            mLinearView = null;
        }
        mLinearAdShown = false;
    }

    public LinearCreative getCurrentLinearCreative() {
        return mLinearAdManager == null ? null : mLinearAdManager.getCurrentCreative();
    }

    public boolean isLinearAdShown() {
        return mLinearAdShown;
    }

    /**
     * Position in the current linear creative, in ms.
     *
     * @return position
     */
    public long getCurrentPosition() {
        // Returns 0 when no linear ad is set up; otherwise it returns the current player's
        // position.
        return mLinearAdManager == null ? 0L : mLinearAdManager.currentPlayer.getCurrentPosition();
    }

    /**
     * Reports the tracking events of non-linear ads: impression and creativeView when shown, clicks and errors.
     */
    public static class NonLinearEventReporter implements BaseListener {
        @Override
        public void onPlayStateChanged(int playState, CreativeResource creative) {
            // Impression and creativeView are both sent only on STATE_RENDER; other play states
            // are ignored.
            if (playState == LinearAdEventReporter.STATE_RENDER) {
                SdkFactory.getEventProcessor().onImpression(LinearAdEventReporter.urlsOf(
                    creative.getImpressionUrlList()), LinearAdEventReporter.createEventInfo(creative));
                SdkFactory.getEventProcessor().onCreativeView(creative.getTrackingEvents(),
                    LinearAdEventReporter.createEventInfo(creative));
            }
        }

        @Override
        public void clickDetail(CreativeResource creative) {
            SdkFactory.getEventProcessor().onNonLinearClickTracking(
                LinearAdEventReporter.urlsOf(creative.getClickTrackingList()),
                LinearAdEventReporter.createEventInfo(creative));
        }

        @Override
        public void playAdError(VastErrorType errorType, CreativeResource creative) {
            reportError(errorType, creative);
        }
    }

    /**
     * Reports the tracking events of companion ads: creativeView when shown, clicks and errors.
     */
    public static class CompanionEventReporter implements BaseListener {
        @Override
        public void onPlayStateChanged(int playState, CreativeResource creative) {
            // Unlike the non-linear reporter, no impression is sent for companions, only
            // creativeView.
            if (playState == 2010) {
                SdkFactory.getEventProcessor().onCreativeView(creative.getTrackingEvents(),
                    LinearAdEventReporter.createEventInfo(creative));
            }
        }

        @Override
        public void clickDetail(CreativeResource creative) {
            SdkFactory.getEventProcessor().onCompanionClickTracking(
                LinearAdEventReporter.urlsOf(creative.getClickTrackingList()),
                LinearAdEventReporter.createEventInfo(creative));
        }

        @Override
        public void playAdError(VastErrorType errorType, CreativeResource creative) {
            reportError(errorType, creative);
        }
    }

    static void reportError(VastErrorType errorType, CreativeResource creative) {
        // Nothing is sent for a null creative. The error event carries the creative's error urls,
        // and its url as the asset URI.
        if (creative != null) {
            SdkFactory.getEventProcessor().onVastError(
                Event.createVastErrorEvent(errorType, creative.getErrorUrlList()).setAssetUri(creative.getUrl()),
                LinearAdEventReporter.createEventInfo(creative));
        }
    }
}
