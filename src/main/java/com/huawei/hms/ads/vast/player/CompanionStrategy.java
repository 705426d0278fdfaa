package com.huawei.hms.ads.vast.player;

import android.graphics.Bitmap;

import com.huawei.hms.ads.vast.player.model.CompanionCreative;
import com.huawei.hms.ads.vast.player.model.remote.VastAdRepository;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.BitmapRequestCallback;

import java.util.List;

/**
 * Decides, after the VAST "required" attribute of the companion ads, which companions are shown.
 */
public interface CompanionStrategy {
    /**
     * check
     *
     * @param companions all companion creatives of the ad
     * @param slotCount number of companion views
     * @param fitting the companions that fit their views
     * @return the companions to show, or an error
     */
    Observable<List<CompanionCreative>> check(List<CompanionCreative> companions, int slotCount,
        List<CompanionCreative> fitting);

    /**
     * Loads the companion's image now and records whether that worked.
     *
     * @param companion creative
     */
    default void preloadBitmap(CompanionCreative companion) {
        VastAdRepository.getInstance().loadBitmapFromServerSync(companion.createCreativeRequestParam(),
            new BitmapRequestCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    companion.setBitmapPreloadResult(CompanionCreative.BitmapPreloadResult.SUCCESS);
                }

                @Override
                public void onLoadFailed(int errorCode) {
                    companion.setBitmapPreloadResult(CompanionCreative.BitmapPreloadResult.FAILED);
                }
            });
    }
}
