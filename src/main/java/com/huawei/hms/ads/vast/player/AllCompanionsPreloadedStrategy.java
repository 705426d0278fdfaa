/*
 * Checks that every companion creative can be preloaded and, if so, hands the whole candidate list
 * to the observer. Any size mismatch or failed preload is reported as a
 * CompanionStrategyCheckException with code 1002. The size checks run as soon as check is called,
 * but preloading runs only when the returned Observable is subscribed, inside its OnSubscribe
 * callback.
 */
package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.player.Observable.OnSubscribe;
import com.huawei.hms.ads.vast.player.exception.CompanionStrategyCheckException;
import com.huawei.hms.ads.vast.player.model.CompanionCreative;

import java.util.List;

/**
 * 所有配对组件 广告 加载成功才调用监听器  特定配对资源 播放策略
 *
 */
public class AllCompanionsPreloadedStrategy implements CompanionStrategy {

    /**
     * The third list sets the expected count: with three companion creatives, selectedIndex 2
     * fails the first guard, while selectedIndex 3 goes on to the size check.
     */
    @Override
    public Observable<List<CompanionCreative>> check(final List<CompanionCreative> candidates,
                                                     final int selectedIndex, List<CompanionCreative> companionCreatives) {

       //选择数量小于配对广告数量时报错
        if (selectedIndex < companionCreatives.size()) {
            OnSubscribe<List<CompanionCreative>> source = new OnSubscribe<List<CompanionCreative>>() {

                @Override
                public void subscribe(Observer<? super List<CompanionCreative>> observer) {
                    observer.onError(new CompanionStrategyCheckException(1002));
                }
            };
            return new Observable<List<CompanionCreative>>(source);
        }

        // There must be exactly one candidate per companion creative, so sizes 2 and 3 fail here
        // even if every preload would succeed.
        boolean notEnoughPlaceholders = candidates.size() != companionCreatives.size();
        if (notEnoughPlaceholders) {
            OnSubscribe<List<CompanionCreative>> source = new OnSubscribe<List<CompanionCreative>>() {

                @Override
                public void subscribe(Observer<? super List<CompanionCreative>> observer) {
                    observer.onError(new CompanionStrategyCheckException(1002));
                }
            };
            return new Observable<List<CompanionCreative>>(source);
        }

        OnSubscribe<List<CompanionCreative>> source = new OnSubscribe<List<CompanionCreative>>() {

            @Override
            public void subscribe(Observer<? super List<CompanionCreative>> observer) {
                int successCount = 0;
                for (CompanionCreative companion : candidates) {
                    preloadBitmap(companion);
                    //获取预加载结果
                    CompanionCreative.BitmapPreloadResult result = companion.getBitmapPreloadResult();
                    // A failure reports onError, but the loop keeps going, so later candidates are
                    // still preloaded and counted.
                    if (result == CompanionCreative.BitmapPreloadResult.FAILED) {
                        observer.onError(new CompanionStrategyCheckException(1002));
                    }

                    if (result == CompanionCreative.BitmapPreloadResult.SUCCESS) {
                        successCount++;
                    }
                }

                /**
                 * 判断所有广告加载完成
                 */
                if (successCount == candidates.size()) {
                    // onNext fires only when every candidate returned SUCCESS. Two empty lists
                    // with a non-negative selectedIndex give 0 == 0 and emit the empty list.
                    observer.onNext(candidates);
                }
            }
        };

        return new Observable<List<CompanionCreative>>(source);
    }
}
