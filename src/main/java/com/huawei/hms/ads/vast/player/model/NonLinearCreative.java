/*
 * Holds one non-linear VAST creative, a static image with its click, impression, error and event
 * tracking data, and exposes it through the same CreativeResource getters as the linear kind.
 * create always builds an ImageCreativePlayer, and isMatchStrategy accepts any strategy and size,
 * so a size check never filters this creative out. Both scaling flags start false here, while the
 * linear creative starts them true.
 */
package com.huawei.hms.ads.vast.player.model;

import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.ImpressionUrl;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;
import com.huawei.hms.ads.vast.player.ImageCreativePlayer;
import com.huawei.hms.ads.vast.player.api.AdViewStrategy;
import com.huawei.hms.ads.vast.player.PlaybackContext;
import com.huawei.hms.ads.vast.player.BaseVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NonLinearCreative extends BaseCreative implements CreativeResource {
    public List<ImpressionUrl> impressionUrlList;

    public List<ClickTracking> clickTrackingList;

    public String type;

    public String id;

    public long minSuggestionDuration;

    public String imageUrl;

    public String clickThrough;

    /**
     * Boxed and never initialized, so this and expandedHeight stay null until they are set; a
     * caller that unboxes them must check for null first.
     */
    public Integer expandedWidth;

    public Integer expandedHeight;

    /**
     * No initializer sets this or isMaintainAspectRatio, so both read false unless a setter is
     * called.
     */
    public boolean isScalable;

    public boolean isMaintainAspectRatio;

    public Map<String, List<Tracking>> trackingEvents;

    public List<String> errorUrlList;

    {
        // The collections start non-null and empty, so the getters can be used on a creative the
        // parser only partly filled; the setters may still replace them with null.
        impressionUrlList = new ArrayList<>();
        clickTrackingList = new ArrayList<>();
        trackingEvents = new HashMap<>();
        errorUrlList = new ArrayList<>();
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * Reports minSuggestionDuration as the duration, so getDuration and getMinSuggestionDuration
     * always return the same value.
     */
    @Override
    public long getDuration() {
        return minSuggestionDuration;
    }

    /**
     * getUrl and getResourceUrl both return imageUrl.
     */
    @Override
    public String getUrl() {
        return imageUrl;
    }

    @Override
    public String getClickThrough() {
        return clickThrough;
    }

    @Override
    public List<ClickTracking> getClickTrackingList() {
        return clickTrackingList;
    }

    @Override
    public List<ImpressionUrl> getImpressionUrlList() {
        return impressionUrlList;
    }

    /**
     * Ignores all three arguments and returns true, even for a null strategy or zero sizes.
     */
    @Override
    public boolean isMatchStrategy(AdViewStrategy strategy, int adWidth, int adHeight) {
        return true;
    }

    @Override
    public String getId() {
        return id;
    }

    public long getMinSuggestionDuration() {
        return minSuggestionDuration;
    }

    @Override
    public List<String> getErrorUrlList() {
        return errorUrlList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getExpandedWidth() {
        return expandedWidth;
    }

    public Integer getExpandedHeight() {
        return expandedHeight;
    }

    @Override
    public String getResourceUrl() {
        return imageUrl;
    }

    @Override
    public Map<String, List<Tracking>> getTrackingEvents() {
        return trackingEvents;
    }

    public boolean isScalable() {
        return isScalable;
    }

    public boolean isMaintainAspectRatio() {
        return isMaintainAspectRatio;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMinSuggestionDuration(long minSuggestionDuration) {
        this.minSuggestionDuration = minSuggestionDuration;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public void setImpressionUrlList(List<ImpressionUrl> impressionUrlList) {
        this.impressionUrlList = impressionUrlList;
    }

    public void setExpandedWidth(Integer expandedWidth) {
        this.expandedWidth = expandedWidth;
    }

    public void setExpandedHeight(Integer expandedHeight) {
        this.expandedHeight = expandedHeight;
    }

    public void setTrackingEvents(Map<String, List<Tracking>> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setClickTrackingList(List<ClickTracking> clickTrackingList) {
        this.clickTrackingList = clickTrackingList;
    }

    public void setErrorUrlList(List<String> errorUrlList) {
        this.errorUrlList = errorUrlList;
    }

    public void setScalable(boolean scalable) {
        isScalable = scalable;
    }

    public void setMaintainAspectRatio(boolean maintainAspectRatio) {
        isMaintainAspectRatio = maintainAspectRatio;
    }

    @Override
    public BaseVideoPlayer create(PlaybackContext playbackContext) {
        // Always builds an image player; the type field is never inspected here.
        return new ImageCreativePlayer(this, playbackContext);
    }
}
