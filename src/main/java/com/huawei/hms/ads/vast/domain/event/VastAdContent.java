package com.huawei.hms.ads.vast.domain.event;

import com.huawei.hms.ads.vast.domain.advertisement.CreativeExtension;

import java.util.Map;

/**
 * VastAdContent.
 *
 */
public class VastAdContent implements AdContent {
    /**
     * activityName.
     */
    public String activityName;

    /**
     * adExtensionMap.
     */
    public Map<String, CreativeExtension> adExtensionMap;

    /**
     * assetUri.
     */
    public String assetUri;

    /**
     * creativeExtensionMap.
     */
    public Map<String, CreativeExtension> creativeExtensionMap;

    /**
     * creativeId.
     */
    public String creativeId;

    /**
     * creativeType.
     */
    public String creativeType;

    /**
     * requestId.
     */
    public String requestId;

    /**
     * showId.
     */
    public String showId;

    /**
     * slotId.
     */
    public String slotId;

    /**
     * construct VastAdContent without parameters.
     */
    public VastAdContent() {
    }

    /**
     * Argument order is creativeId, requestId, slotId, assetUri, showId. All five are Strings, so
     * swapping two still compiles. creativeType, activityName and both extension maps stay null.
     */
    public VastAdContent(String creativeId, String requestId, String slotId, String assetUri, String showId) {
        this.creativeId = creativeId;
        this.requestId = requestId;
        this.slotId = slotId;
        this.assetUri = assetUri;
        this.showId = showId;
    }

    /**
     * createByRequestId.
     *
     * @param requestId requestId.
     * @return AdContent.
     */
    public static VastAdContent createByRequestId(String requestId) {
        // Only requestId is set. Every other getter returns null until its setter is called.
        return new VastAdContent(null, requestId, null, null, null);
    }

    /**
     * get activityName.
     *
     * @return activityName.
     */
    @Override
    public String getActivityName() {
        return activityName;
    }

    /**
     * get adExtension.
     *
     * @return adExtension.
     */
    @Override
    public Map<String, CreativeExtension> getAdExtension() {
        // Returns the stored map itself, so a caller's changes to it show up here. It may be null.
        return adExtensionMap;
    }

    /**
     * get assetUri.
     *
     * @return assetUri.
     */
    @Override
    public String getAssetUri() {
        return assetUri;
    }

    /**
     * get creativeExtension.
     *
     * @return creativeExtension.
     */
    @Override
    public Map<String, CreativeExtension> getCreativeExtension() {
        // Same as the ad extension map: this is the stored reference and may be null.
        return creativeExtensionMap;
    }

    /**
     * get creativeId.
     *
     * @return creativeId.
     */
    @Override
    public String getCreativeId() {
        return creativeId;
    }

    /**
     * get creativeType.
     *
     * @return creativeType.
     */
    @Override
    public String getCreativeType() {
        return creativeType;
    }

    /**
     * get requestId.
     *
     * @return requestId.
     */
    @Override
    public String getRequestId() {
        return requestId;
    }

    /**
     * get showId.
     *
     * @return showId.
     */
    @Override
    public String getShowId() {
        return showId;
    }

    /**
     * get slotId.
     *
     * @return slotId.
     */
    @Override
    public String getSlotId() {
        return slotId;
    }

    /**
     * setActivityName.
     *
     * @param activityName activityName.
     */
    public void setActivityName(String activityName) {
        // Unlike the other setters this returns void, so it cannot be part of a chain.
        this.activityName = activityName;
    }

    /**
     * setAdExtensionMap.
     *
     * @param adExtensionMap adExtensionMap.
     * @return VastAdContent.
     */
    public VastAdContent setAdExtensionMap(Map<String, CreativeExtension> adExtensionMap) {
        // Keeps the caller's map reference. A null map is accepted, and ExtensionUtils then falls
        // back to its default.
        this.adExtensionMap = adExtensionMap;
        return this;
    }

    /**
     * setAssetUri.
     *
     * @param assetUri assetUri.
     * @return VastAdContent.
     */
    public VastAdContent setAssetUri(String assetUri) {
        this.assetUri = assetUri;
        return this;
    }

    /**
     * setCreativeExtensionMap.
     *
     * @param creativeExtensionMap creativeExtensionMap.
     * @return VastAdContent.
     */
    public VastAdContent setCreativeExtensionMap(Map<String, CreativeExtension> creativeExtensionMap) {
        // Keeps the caller's map reference. Lookups through ExtensionUtils are by exact key.
        this.creativeExtensionMap = creativeExtensionMap;
        return this;
    }

    /**
     * setCreativeId.
     *
     * @param creativeId creativeId.
     * @return VastAdContent.
     */
    public VastAdContent setCreativeId(String creativeId) {
        this.creativeId = creativeId;
        return this;
    }

    /**
     * setCreativeType.
     *
     * @param creativeType creativeType.
     * @return VastAdContent.
     */
    public VastAdContent setCreativeType(String creativeType) {
        this.creativeType = creativeType;
        return this;
    }

    /**
     * setRequestId.
     *
     * @param requestId requestId.
     * @return VastAdContent.
     */
    public VastAdContent setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    /**
     * setShowId.
     *
     * @param showId showId.
     * @return VastAdContent.
     */
    public VastAdContent setShowId(String showId) {
        this.showId = showId;
        return this;
    }

    /**
     * setSlotId.
     *
     * @param slotId slotId.
     * @return VastAdContent.
     */
    public VastAdContent setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

}
