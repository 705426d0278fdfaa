/*
 * Model for a companion creative built around a static resource URL. It carries click-through,
 * impression, click and event tracking URLs, asset and expanded sizes, and a bitmap preload state.
 * Title, description, tag and button text come from the extension map and are parsed after the
 * base fields whenever setTypeToCreativeExtension is called. isMatchStrategy decides whether the
 * asset size fits the player, and createCreativeRequestParam bundles the resource URL and
 * identifiers for loading it.
 */
package com.huawei.hms.ads.vast.player.model;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.CreativeExtension;
import com.huawei.hms.ads.vast.domain.advertisement.ImpressionUrl;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;
import com.huawei.hms.ads.vast.player.BaseVideoPlayer;
import com.huawei.hms.ads.vast.player.PlaybackContext;
import com.huawei.hms.ads.vast.player.api.AdViewStrategy;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.CreativeRequestParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanionCreative extends BaseCreative {
    public String title;
    public String type;
    public String description;
    public String tagText;
    public String btnText;
    public String staticResourceUrl;
    public String clickThrough;
    public int creativeSequence;
    public List<ImpressionUrl> impressionUrlList = new ArrayList<>();
    public List<ClickTracking> clickTrackingList = new ArrayList<>();
    public Map<String, List<Tracking>> trackingEvents = new HashMap<>();
    public List<String> errorUrlList = new ArrayList<>();
    /**
     * Starts as NOT_LOADED until a caller records SUCCESS or FAILED through
     * setBitmapPreloadResult.
     */
    public BitmapPreloadResult bitmapPreloadResult = BitmapPreloadResult.NOT_LOADED;
    public int assetHeight;
    public int assetWidth;
    public int expandedWidth;
    public int expandedHeight;
    /**
     * Empty string until set; unlike the text fields, it is not read from the extension map.
     */
    public String companionRequired = "";
    public PlaybackContext mCacheManager;

    /**
     * Exact, case-sensitive comparison of the MIME type, so "image/PNG", "image/gif" or a null
     * type all return false.
     */
    public boolean isMatchImageType() {
        return "image/png".equals(type) || "image/jpg".equals(type) || "image/jpeg".equals(type);
    }

    /**
     * Always accepts under VAST 2.0 and when no strategy is given. Otherwise the strategy judges
     * the video size against the asset, receiving asset height before asset width.
     */
    @Override
    public boolean isMatchStrategy(AdViewStrategy mAdViewStrategy, int videoWidth, int videoHeight) {
        if (SdkFactory.getCurrentVastVersion() == VastVersion.VAST_20) {
            return true;
        }
        if (mAdViewStrategy != null) {
            return mAdViewStrategy.isSizeValid(videoWidth, videoHeight, getAssetHeight(), getAssetWidth());
        }
        return true;
    }

    /**
     * Each field becomes an empty string when its extension is missing, replacing any earlier
     * value.
     */
    private void parseStyleByExtension() {
        title = getExtensionValue("title");
        description = getExtensionValue("description");
        tagText = getExtensionValue("tagText");
        btnText = getExtensionValue("btnText");
    }

    public String getTitle() {
        return title;
    }

    public enum BitmapPreloadResult {
        SUCCESS, FAILED, NOT_LOADED
    }

    @Override
    public String getId() {
        return contentId;
    }

    @Override
    public String getUrl() {
        return staticResourceUrl;
    }

    @Override
    public String getResourceUrl() {
        return staticResourceUrl;
    }

    @Override
    public String getClickThrough() {
        return clickThrough;
    }

    @Override
    public List<ImpressionUrl> getImpressionUrlList() {
        return impressionUrlList;
    }

    @Override
    public List<ClickTracking> getClickTrackingList() {
        return clickTrackingList;
    }

    @Override
    public Map<String, List<Tracking>> getTrackingEvents() {
        return trackingEvents;
    }

    @Override
    public List<String> getErrorUrlList() {
        return errorUrlList;
    }

    /**
     * Only keeps the playback context; no player is built here, so callers get null.
     */
    @Override
    public BaseVideoPlayer create(PlaybackContext cacheManager) {
        mCacheManager = cacheManager;
        return null;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public String getTagText() {
        return tagText;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getStaticResourceUrl() {
        return staticResourceUrl;
    }

    public void setStaticResourceUrl(String staticResourceUrl) {
        this.staticResourceUrl = staticResourceUrl;
    }

    public int getAssetHeight() {
        return assetHeight;
    }

    public void setAssetHeight(int assetHeight) {
        this.assetHeight = assetHeight;
    }

    public int getAssetWidth() {
        return assetWidth;
    }

    public void setAssetWidth(int assetWidth) {
        this.assetWidth = assetWidth;
    }

    public BitmapPreloadResult getBitmapPreloadResult() {
        return bitmapPreloadResult;
    }

    public void setBitmapPreloadResult(BitmapPreloadResult bitmapPreloadResult) {
        this.bitmapPreloadResult = bitmapPreloadResult;
    }

    /**
     * Reports 0 as the duration; nothing in this class carries a playback length.
     */
    @Override
    public long getDuration() {
        return 0;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public void setImpressionUrlList(List<ImpressionUrl> impressionUrlList) {
        this.impressionUrlList = impressionUrlList;
    }

    public void setClickTrackingList(List<ClickTracking> clickTrackingList) {
        this.clickTrackingList = clickTrackingList;
    }

    public void setTrackingEvents(Map<String, List<Tracking>> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    public void setErrorUrlList(List<String> errorUrlList) {
        this.errorUrlList = errorUrlList;
    }

    public int getExpandedWidth() {
        return expandedWidth;
    }

    public void setExpandedWidth(int expandedWidth) {
        this.expandedWidth = expandedWidth;
    }

    public int getExpandedHeight() {
        return expandedHeight;
    }

    public void setExpandedHeight(int expandedHeight) {
        this.expandedHeight = expandedHeight;
    }

    public String getCompanionRequired() {
        return companionRequired;
    }

    public void setCompanionRequired(String companionRequired) {
        this.companionRequired = companionRequired;
    }

    /**
     * Writes the same contentId field that getId, getContentId and toContentRecord read.
     */
    public void setId(String id) {
        this.contentId = id;
    }

    /**
     * Base parsing runs first, so the shared fields are set before the style text is read from the
     * same map.
     */
    @Override
    public void setTypeToCreativeExtension(Map<String, CreativeExtension> typeToCreativeExtension) {
        super.setTypeToCreativeExtension(typeToCreativeExtension);
        parseStyleByExtension();
    }

    /**
     * Passes the extension map along with the static resource URL, the MIME type and the request,
     * slot and content identifiers.
     */
    public CreativeRequestParam createCreativeRequestParam() {
        return new CreativeRequestParam(staticResourceUrl, requestId, slotId, contentId, type,
                getTypeToCreativeExtension());
    }

}
