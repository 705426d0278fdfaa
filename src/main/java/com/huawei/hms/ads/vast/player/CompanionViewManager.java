/*
 * Turns VAST companion creatives into views inside container ViewGroups supplied by the caller.
 * filterCompanions pairs creatives with containers by index and drops the ones that don't fit. It
 * then runs a CompanionStrategy chosen from the first creative's companionRequired value and hands
 * the result to a callback, after which playCompanionAd fetches one bitmap per remaining pair
 * through VastAdRepository. Each CompanionBitmapCallback routes the outcome to the success or
 * failure handler, and success posts createCompanionView, which adds a CompanionViewImpl, sizes
 * its image and wires up clicks and styling. Weak maps keyed by container link each container to
 * its view and creative, and setViewStatus uses them to push obscured or visible state and to
 * reapply sizes.
 */
package com.huawei.hms.ads.vast.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.ads.vast.adapter.predication.Prediction;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.UrlAnonymizer;
import com.huawei.hms.ads.vast.player.api.AdViewStrategy;
import com.huawei.hms.ads.vast.player.api.AdsRequestListener;
import com.huawei.hms.ads.vast.player.api.CompanionButtonStyle;
import com.huawei.hms.ads.vast.player.base.BaseListener;
import com.huawei.hms.ads.vast.player.exception.CompanionStrategyCheckException;
import com.huawei.hms.ads.vast.player.model.CompanionCreative;
import com.huawei.hms.ads.vast.player.model.adslot.BaseAdSlot;
import com.huawei.hms.ads.vast.player.model.remote.VastAdRepository;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.BitmapRequestCallback;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.CreativeRequestParam;
import com.huawei.hms.ads.vast.player.ui.view.companion.CompanionViewImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CompanionViewManager {

    private static final String TAG = "VastCompanionAdManager";

    /**
     * Containers supplied by the caller; index i is paired with creative i in both
     * filterCompanions and playCompanionAd, and the container's size is what that creative must
     * fit.
     */
    public final List<ViewGroup> companionViews = new ArrayList<>();

    /**
     * Receivers of click, ready, state-change and error events; the success path and
     * notifyPlayAdError call each entry.
     */
    public final List<BaseListener> baseListeners = new ArrayList<>();

    /**
     * Maps each container to the CompanionViewImpl placed inside it; createCompanionView fills it
     * and reuses an existing entry instead of adding a second view. Keys are held weakly, so an
     * entry can disappear once nothing else references its container.
     */
    public final WeakHashMap<ViewGroup, CompanionViewImpl> companionViewMap = new WeakHashMap<>();

    /**
     * Last status passed to setViewStatus; createCompanionView hands it to each new
     * CompanionViewImpl, so views created after a status change start in that state. Status 1002
     * is the one treated as obscured.
     */
    public int viewStatus = 1001;

    /**
     * Creative whose bitmap loaded into each container; it is written on load success and read by
     * setViewStatus to recompute sizes.
     */
    public WeakHashMap<ViewGroup, CompanionCreative> creativeMap = new WeakHashMap<>();

    /**
     * Optional receiver of per-container success and failure codes; every use checks it for null.
     */
    public AdsRequestListener adsRequestListener;

    /**
     * Style applied by setupCompanionView; it is dereferenced without a null check, so it must be
     * set before any companion view is created.
     */
    public CompanionButtonStyle companionButtonStyle;

    /**
     * Receives the outcome of filterCompanions on the callback executor, except for an empty input
     * list, which is answered at once on the caller's thread.
     */
    public interface CompanionResultCallback {

        void onReady(List<CompanionCreative> companions);

        void onFailed();
    }

    /**
     * Bitmap load callback for one container and creative. It holds the manager and the container
     * only through weak references, so a pending load does not keep them alive; if either has been
     * collected when the result arrives, the result is dropped.
     */
    public static class CompanionBitmapCallback implements BitmapRequestCallback {
        public final WeakReference<CompanionViewManager> adRef;

        public final WeakReference<ViewGroup> viewRef;

        public final CompanionCreative creative;

        public CompanionBitmapCallback(CompanionViewManager adRef, ViewGroup view, CompanionCreative creative) {
            this.adRef = new WeakReference<>(adRef);
            this.viewRef = new WeakReference<>(view);
            this.creative = creative;
        }

        @Override
        public void onLoadFailed(int type) {
            if ((adRef.get() != null) && (viewRef.get() != null)) {
                adRef.get().loadResourceUrlToAdViewFailed(viewRef.get(), creative, type);
            }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            if ((adRef.get() != null) && (viewRef.get() != null)) {
                adRef.get().loadResourceUrlToAdViewSuccess(bitmap, viewRef.get(), creative);
            }
        }
    }

    /**
     * Wires click handling and applies companionButtonStyle to the view registered for adView. A
     * click calls handleClick, opens the creative's click-through landing page and reports
     * clickDetail to each non-null BaseListener. The ad tip view is styled unconditionally, while
     * the view-detail, title and description views are styled only when they are present.
     * createCompanionView calls this on every load, so the listener and styles are replaced each
     * time.
     */
    public final void setupCompanionView(final ViewGroup adView) {
        getCompanionView(adView).ifPresent(companionView -> {
            companionView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    companionView.handleClick();
                    CompanionCreative companion = companionView.getCompanionCreative();
                    Context context = view.getContext();

                    HiAdLog.i(TAG, "click url" + UrlAnonymizer.anonymize(companion.getClickThrough()));
                    PlayerUtils.openLandingPage(context,
                            companion.getClickThrough(), companion.generateLandingPageData());
                    for (BaseListener baseListener : baseListeners) {
                        if (PlayerUtils.isNotNull(baseListener)) {
                            baseListener.clickDetail(companion);
                        }
                    }
                }
            });
            companionView.adTipView.setTextColor(companionButtonStyle.mAdTipTextColor);
            companionView.adTipView.setTextSize(companionButtonStyle.mAdTipTextSize);

            GradientDrawable adTipBackgroundGradientDrawable = new GradientDrawable();
            adTipBackgroundGradientDrawable.setShape(GradientDrawable.RECTANGLE);
            adTipBackgroundGradientDrawable.setColor(companionButtonStyle.mAdTipBackgroundColor);
            adTipBackgroundGradientDrawable.setCornerRadius(companionButtonStyle.mAdTipBackgroundCornerRadius);
            companionView.adTipView.setBackground(adTipBackgroundGradientDrawable);

            if (companionView.viewDetailView != null) {
                companionView.viewDetailView.setTextSize(companionButtonStyle.mViewDetailTextSize);
                companionView.viewDetailView.setTextColor(companionButtonStyle.mViewDetailTextColor);

                GradientDrawable viewDetailBackgroundGradientDrawable = new GradientDrawable();
                viewDetailBackgroundGradientDrawable.setShape(GradientDrawable.RECTANGLE);
                viewDetailBackgroundGradientDrawable
                        .setCornerRadius(companionButtonStyle.mViewDetailBackgroundCornerRadius);
                viewDetailBackgroundGradientDrawable.setColor(companionButtonStyle.mViewDetailBackgroundColor);
                companionView.viewDetailView.setBackground(viewDetailBackgroundGradientDrawable);
            }

            if (companionView.adTitleView != null) {
                companionView.adTitleView.setTextSize(companionButtonStyle.mAdTitleTextSize);
            }

            if (companionView.adDescView != null) {
                companionView.adDescView.setTextSize(companionButtonStyle.mAdDescTextSize);
            }
        });
    }

    /**
     * Keeps the creatives that fit their paired container and lets the companionRequired strategy
     * decide what is delivered. With a slot and at least one container, creative i is tested
     * against container i's height and width for each i below the smaller count. With 3 creatives
     * and 2 containers, the third creative is therefore never added. Misfits are reported as
     * COMPANION_CREATIVE_NOT_FIT, and without a slot or containers the full list passes on
     * unfiltered.
     */
    public void filterCompanions(List<CompanionCreative> companions, AdViewStrategy adViewStrategy, BaseAdSlot slot,
                                 CompanionResultCallback callback) {
        // Empty input is answered immediately, because the strategy choice below reads
        // companions.get(0).
        if (companions.isEmpty()) {
            callback.onReady(companions);
            return;
        }
        List<CompanionCreative> finalCreatives = companions;
        if ((slot != null) && !PlayerUtils.isNullOrEmpty(companionViews)) {
            finalCreatives = new ArrayList<>();
            for (int index = 0, len = Math.min(companionViews.size(), companions.size());
                 index < len; index++) {
                CompanionCreative creative = companions.get(index);
                if (creative.isMatchStrategy(adViewStrategy, companionViews.get(index).getHeight(),
                        companionViews.get(index).getWidth())) {
                    finalCreatives.add(creative);
                } else {
                    notifyPlayAdError(creative, VastErrorType.COMPANION_CREATIVE_NOT_FIT);
                }
            }
        }
        CompanionStrategy companionStrategy;
        // Only the first creative's companionRequired picks the strategy: "all" and "any" map to
        // their own strategies, while null, "none" and any other value use NoneCompanionStrategy.
        String companionRequired = companions.get(0).getCompanionRequired();
        if (companionRequired == null) {
            companionStrategy = new NoneCompanionStrategy();
        } else {
            switch (companionRequired) {
                case "all":
                    companionStrategy = new AllCompanionsPreloadedStrategy();
                    break;
                case "any":
                    companionStrategy = new AnyCompanionPreloadedStrategy();
                    break;
                case "none":
                default:
                    companionStrategy = new NoneCompanionStrategy();
            }
        }
        // The strategy receives the original list, the container count and the filtered list. The
        // check is subscribed on the worker executor and observed on the callback executor, so
        // both callback methods run there.
        companionStrategy.check(companions, companionViews.size(), finalCreatives)
                .subscribeOn(ExecutorFactory.workerExecutor).observeOn(ExecutorFactory.callbackExecutor)
                .subscribe(callback::onReady,
                throwable -> {
                    // Only a CompanionStrategyCheckException leads to onFailed, together with a
                    // COMPANION_DISPLAY_ERROR reported against the first creative.
                    if (throwable instanceof CompanionStrategyCheckException) {
                        callback.onFailed();
                        if (!companions.isEmpty()) {
                            notifyPlayAdError(companions.get(0), VastErrorType.COMPANION_DISPLAY_ERROR);
                        }
                    }
                });
    }

    /**
     * Starts one asynchronous bitmap load per creative and container pair, in index order.
     * Containers without a creative are hidden and failed first, and creatives whose image type is
     * not supported are failed and skipped. Load results come back through
     * CompanionBitmapCallback.
     */
    public void playCompanionAd(List<CompanionCreative> companionCreations) {
        if (PlayerUtils.isNullOrEmpty(companionCreations)) {
            HiAdLog.w(TAG, "playCompanionAd companionCreations is null or size is 0.");
            return;
        }
        HiAdLog.i(TAG, "get companionCreations size :" + companionCreations.size());

        // Surplus containers are handled from the last index down to creatives.size(). With 3
        // containers and 1 creative, indices 2 and 1 hide their companion view if one exists and
        // report onFailed with code 4005.
        if (companionCreations.size() < companionViews.size()) {
            for (int viewIndex = companionViews.size() - 1;
                 viewIndex > companionCreations.size() - 1; viewIndex--) {
                ViewGroup adView = companionViews.get(viewIndex);
                CompanionViewImpl companionAdView = companionViewMap.get(adView);
                if (PlayerUtils.isNotNull(companionAdView)) {
                    companionAdView.setVisibility(View.GONE);
                }
                HiAdLog.e(TAG, "companionAdSlot is more than companionCreative");
                if (PlayerUtils.isNotNull(adsRequestListener)) {
                    adsRequestListener.onFailed(companionViews.get(viewIndex), 4005);
                }
            }
        }
        // Pairing stops at the shorter of the two lists, so creatives beyond the number of
        // containers get no load.
        for (int index = 0, len = Math.min(companionCreations.size(), companionViews.size()); index < len; index++) {
            CompanionCreative creative = companionCreations.get(index);
            // An unsupported type reports code 4004 to adsRequestListener and
            // COMPANION_NOT_SUPPORT to the base listeners, and the container itself is left
            // untouched.
            if (!creative.isMatchImageType()) {
                if (PlayerUtils.isNotNull(adsRequestListener)) {
                    adsRequestListener.onFailed(companionViews.get(index), 4004);
                }
                notifyPlayAdError(creative, VastErrorType.COMPANION_NOT_SUPPORT);
                continue;
            }
            ViewGroup currentViewGroup = companionViews.get(index);
            CreativeRequestParam creativeRequestParam = creative.createCreativeRequestParam();
            VastAdRepository.getInstance().loadBitmapFromServerAsync(
                    creativeRequestParam, new CompanionBitmapCallback(this, currentViewGroup, creative));
        }
    }

    /**
     * Sends the error and its creative to every BaseListener in registration order.
     */
    public final void notifyPlayAdError(final CompanionCreative companionCreative, final VastErrorType vastErrorType) {
        for (BaseListener listener : baseListeners) {
            listener.playAdError(vastErrorType, companionCreative);
        }
    }

    /**
     * Runs when a bitmap arrives for a container. The creative is recorded first so that
     * setViewStatus can size this container later. createCompanionView only posts its work to the
     * container, so the success code 2000 and the 2010 state change may reach listeners before the
     * view exists.
     */
    private void loadResourceUrlToAdViewSuccess(Bitmap bitmap, ViewGroup adView, CompanionCreative creative) {
        HiAdLog.i(TAG, "companionAd success code:2000");
        creativeMap.put(adView, creative);
        createCompanionView(bitmap, adView, creative);
        if (PlayerUtils.isNotNull(adsRequestListener)) {
            adsRequestListener.onSuccess(adView, 2000);
        }
        for (BaseListener listener : baseListeners) {
            listener.playAdReady();
            listener.onPlayStateChanged(2010, creative);
        }
    }

    /**
     * Hides the container and forwards the raw failure type to adsRequestListener. Only types 4001
     * and 4002 are also mapped to fetch and display errors for the base listeners; any other type
     * stops at adsRequestListener.
     */
    private void loadResourceUrlToAdViewFailed(ViewGroup companionView, CompanionCreative companionCreative, int type) {
        HiAdLog.e(TAG, "loadResourceUrlToAdView onLoadFailed:viewId is " + companionView.getId()
                + "failed type " + type);
        companionView.setVisibility(View.GONE);
        if (PlayerUtils.isNotNull(adsRequestListener)) {
            adsRequestListener.onFailed(companionView, type);
        }
        switch (type) {
            case 4001:
                notifyPlayAdError(companionCreative, VastErrorType.COMPANION_FETCH_ERROR);
                break;
            case 4002:
                notifyPlayAdError(companionCreative, VastErrorType.COMPANION_DISPLAY_ERROR);
                break;
            default:
        }
    }

    /**
     * Writes width and height into the image view's layout parameters only when the companion view
     * has no title view; views with a title keep their image layout. A null bitmap keeps the
     * current image, which lets setViewStatus resize without reloading.
     */
    public final void resizeAndLoadImage(final ViewGroup container, final Bitmap bitmap,
                                         final int width, final int height) {
        getCompanionView(container).ifPresent(companionView -> {
            if (companionView.adTitleView == null) {
                companionView.imageView.getLayoutParams().width = width;
                companionView.imageView.getLayoutParams().height = height;
                HiAdLog.i("CompanionAdView", "reSizeAndLoadImageView width %d,height %d",
                        companionView.imageView.getLayoutParams().width,
                        companionView.imageView.getLayoutParams().height);
            }
            if (PlayerUtils.isNotNull(bitmap)) {
                companionView.imageView.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Looks up the view registered for viewGroup in companionViewMap; callers act on the result
     * through ifPresent.
     */
    public final Prediction<CompanionViewImpl> getCompanionView(ViewGroup viewGroup) {
        return Prediction.of(companionViewMap).map(viewMap -> viewMap.get(viewGroup));
    }

    /**
     * Records status for views created later, then updates each existing companion view: 1002
     * marks it obscured and calls onObscured, and any other value clears the flag and calls
     * onVisible. Containers that hold a loaded creative are also resized from their current size.
     */
    public void setViewStatus(int status) {
        viewStatus = status;
        for (Map.Entry<ViewGroup, CompanionViewImpl> entry : companionViewMap.entrySet()) {
            CompanionViewImpl companionView = entry.getValue();
            ViewGroup adView = entry.getKey();

            if (PlayerUtils.isNotNull(companionView)) {
                if (status == 1002) {
                    companionView.isObscured = true;
                    HiAdLog.i("CompanionAdView", "currentView status is Obscured");

                    companionView.onObscured();
                } else {
                    companionView.isObscured = false;
                    HiAdLog.i("CompanionAdView", "currentView status is not Obscured");

                    companionView.onVisible();
                }
            }

            CompanionCreative creative = creativeMap.get(adView);
            if (PlayerUtils.isNotNull(creative)) {
                // Posted so that the container's width and height are read when its message queue
                // runs, not at once.
                adView.post(() -> {
                    int expandedWidth = creative.getExpandedWidth();
                    int expandedHeight = creative.getExpandedHeight();
                    int currentAdWidth = adView.getWidth();
                    int currentAdHeight = adView.getHeight();
                    int itemWidth;
                    int itemHeight;
                    // Each side is the container size, capped by the creative's expanded size when
                    // that is nonzero. A 1080-wide container with expandedWidth 600 gives 600.
                    // With expandedWidth 0 it gives 1080, and a 500-wide container gives 500.
                    if ((expandedWidth == 0) || (currentAdWidth <= expandedWidth)) {
                        itemWidth = currentAdWidth;
                    } else {
                        itemWidth = expandedWidth;
                    }
                    if ((expandedHeight == 0) || (currentAdHeight <= expandedHeight)) {
                        itemHeight = currentAdHeight;
                    } else {
                        itemHeight = expandedHeight;
                    }
                    resizeAndLoadImage(adView, null, itemWidth, itemHeight);
                });
            }
        }
    }

    /**
     * Builds or reuses the companion view for adView and fills it with bitmap. All work is posted
     * to adView so that it runs on the container's message queue. The view must be put in
     * companionViewMap before resizeAndLoadImage and setupCompanionView run, because both find it
     * through that map.
     */
    public final void createCompanionView(Bitmap bitmap, ViewGroup adView, CompanionCreative companionCreative) {
        adView.post(() -> {
            // A container that already holds a view keeps it; only the image, size, focus and
            // click setup below are redone.
            if (PlayerUtils.isNotNull(companionViewMap.get(adView))) {
                HiAdLog.e(TAG, "createCompanionView adView has exist");
            } else {
                // New views start with the current viewStatus and fill the container in both
                // directions.
                CompanionViewImpl companionViewImpl =
                        new CompanionViewImpl(adView.getContext(), companionCreative, viewStatus);
                ViewGroup.LayoutParams companionViewParams =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                adView.addView(companionViewImpl, companionViewParams);

                companionViewMap.put(adView, companionViewImpl);
            }

            // Same sizing rule as setViewStatus: a zero expanded size means no cap; otherwise the
            // smaller of the container size and the expanded size is used.
            int expandedWidth = companionCreative.getExpandedWidth();
            int expandedHeight = companionCreative.getExpandedHeight();
            int currentAdWidth = adView.getWidth();
            int currentAdHeight = adView.getHeight();
            int itemWidth;
            int itemHeight;
            if ((expandedWidth == 0) || (currentAdWidth <= expandedWidth)) {
                itemWidth = currentAdWidth;
            } else {
                itemWidth = expandedWidth;
            }
            if ((expandedHeight == 0) || (currentAdHeight <= expandedHeight)) {
                itemHeight = currentAdHeight;
            } else {
                itemHeight = expandedHeight;
            }
            resizeAndLoadImage(adView, bitmap, itemWidth, itemHeight);
            adView.requestFocus();
            adView.setClickable(true);

            setupCompanionView(adView);
        });
    }
}
