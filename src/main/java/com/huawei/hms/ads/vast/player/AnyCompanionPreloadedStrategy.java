/*
 * Succeeds as soon as one of the first selectedIndex candidates preloads, and then emits the whole
 * candidates list; otherwise it signals a CompanionStrategyCheckException with code 1002. The
 * first list parameter is never read; only the third is used.
 */
package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.player.Observable.OnSubscribe;
import com.huawei.hms.ads.vast.player.exception.CompanionStrategyCheckException;
import com.huawei.hms.ads.vast.player.model.CompanionCreative;

import java.util.List;

/**
 * 只返回一个广告就调用监听器  特定配对资源 播放策略
 */
public class AnyCompanionPreloadedStrategy implements CompanionStrategy {
    @Override
    public Observable<List<CompanionCreative>> check(final List<CompanionCreative> companionCreatives,
                                                     final int selectedIndex, final List<CompanionCreative> candidates) {
//        已预加载资源大小大于等于1  和 选择角标大于等于1
        if (candidates.size() >= 1 && selectedIndex >= 1) {
            // This branch needs at least one candidate and a selectedIndex of 1 or more; otherwise
            // the else branch returns an Observable that only errors.
            OnSubscribe<List<CompanionCreative>> source = new OnSubscribe<List<CompanionCreative>>() {
                @Override
                public void subscribe(Observer<? super List<CompanionCreative>> observer) {
//                    加选择角标进行遍历 如果有返回就停止循环 没有就走错误响应
                    for (int i = 0; i < selectedIndex; i++) {
                        // If selectedIndex exceeds candidates.size(), get throws, and the
                        // subscribing code in Observable catches that and passes it to onError.
                        CompanionCreative companionCreative = candidates.get(i);
                        preloadBitmap(companionCreative);
                        if (companionCreative.getBitmapPreloadResult() == CompanionCreative.BitmapPreloadResult.SUCCESS) {
                            observer.onNext(candidates);
                            // With selectedIndex 2, a failed first preload and a successful second
                            // one, onNext fires after two preloads, and this return skips the
                            // error below.
                            return;
                        }
                    }

                    observer.onError(new CompanionStrategyCheckException(1002));
                }
            };

            return new Observable<List<CompanionCreative>>(source);
        } else {
            OnSubscribe<List<CompanionCreative>> source = new OnSubscribe<List<CompanionCreative>>() {
                @Override
                public void subscribe(Observer<? super List<CompanionCreative>> observer) {
                    observer.onError(new CompanionStrategyCheckException(1002));
                }
            };

            return new Observable<List<CompanionCreative>>(source);
        }
    }
}
