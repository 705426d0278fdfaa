/*
 * Holds the creatives of loaded ads in four lists: linear, companion, non-linear and backup
 * linear. A request callback hands the whole set over through onAdsLoadedSuccess.
 */
package com.huawei.hms.ads.vast.player.model.adslot;

import com.huawei.hms.ads.vast.player.model.CompanionCreative;
import com.huawei.hms.ads.vast.player.model.LinearCreative;
import com.huawei.hms.ads.vast.player.model.NonLinearCreative;

import java.util.ArrayList;
import java.util.List;

/**
 * The creatives of loaded ads, by kind, ready for the player.
 */
public class AdsData {
    /**
     * Each list starts empty, so a getter returns a list, not null, unless a setter was given
     * null.
     */
    public List<LinearCreative> linearCreations = new ArrayList<>();

    public List<CompanionCreative> companionCreations = new ArrayList<>();

    public List<NonLinearCreative> nonlinearCreations = new ArrayList<>();

    /**
     * Backup linear creatives are kept apart from linearCreations and are never merged into it
     * here.
     */
    public List<LinearCreative> backUpCreation = new ArrayList<>();

    public List<LinearCreative> getLinearCreations() {
        return linearCreations;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through the
     * getter.
     */
    public void setLinearCreations(List<LinearCreative> linearCreations) {
        this.linearCreations = linearCreations;
    }

    public List<CompanionCreative> getCompanionCreations() {
        return companionCreations;
    }

    public void setCompanionCreations(List<CompanionCreative> companionCreations) {
        this.companionCreations = companionCreations;
    }

    public List<NonLinearCreative> getNonlinearCreations() {
        return nonlinearCreations;
    }

    public void setNonlinearCreations(List<NonLinearCreative> nonlinearCreations) {
        this.nonlinearCreations = nonlinearCreations;
    }

    public List<LinearCreative> getBackUpCreation() {
        return backUpCreation;
    }

    public void setBackUpCreation(List<LinearCreative> backUpCreation) {
        this.backUpCreation = backUpCreation;
    }
}
