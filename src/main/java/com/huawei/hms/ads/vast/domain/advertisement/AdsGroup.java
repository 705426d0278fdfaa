package com.huawei.hms.ads.vast.domain.advertisement;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads of a load, sorted: ready to play, backups (buffet ads), and ads in error.
 */
public class AdsGroup {
    public final List<Ad> readyAds = new ArrayList<>();

    public final List<Ad> backupAds = new ArrayList<>();

    public final List<Ad> errorAds = new ArrayList<>();

    public List<Ad> getReadyAds() {
        return readyAds;
    }

    public List<Ad> getBackupAds() {
        return backupAds;
    }

    public List<Ad> getErrorAds() {
        return errorAds;
    }
}
