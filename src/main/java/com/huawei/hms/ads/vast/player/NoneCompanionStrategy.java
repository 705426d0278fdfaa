package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.player.model.CompanionCreative;

import java.util.List;

/**
 * No companion is required: the ones that fit their views are shown, whatever loads.
 */
public class NoneCompanionStrategy implements CompanionStrategy {
    @Override
    public Observable<List<CompanionCreative>> check(List<CompanionCreative> companions, int slotCount,
        List<CompanionCreative> fitting) {
        return new Observable<>(observer -> observer.onNext(fitting));
    }
}
