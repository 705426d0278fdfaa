/*
 * Holds one linear VAST creative, with its parsed media fields and tracking lists, and turns it
 * into a player and a size check. create reads the MIME type in type and builds an image player
 * for jpg, jpeg or png files and a video player for everything else. isMatchStrategy decides
 * whether the creative fits the ad view, and skips the size test under VAST 2.0. Fields are public
 * and are also written through setters, so the collections start empty but a setter can replace
 * them with any list, including null.
 */
package com.huawei.hms.ads.vast.player.model;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.ImpressionUrl;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;
import com.huawei.hms.ads.vast.openalliance.ad.utils.UrlAnonymizer;
import com.huawei.hms.ads.vast.player.ImageCreativePlayer;
import com.huawei.hms.ads.vast.player.api.AdViewStrategy;
import com.huawei.hms.ads.vast.player.PlaybackContext;
import com.huawei.hms.ads.vast.player.VideoPlayer;
import com.huawei.hms.ads.vast.player.BaseVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinearCreative extends BaseCreative implements CreativeResource {
    public long duration;

    public long skipDuration;

    public String delivery;

    public String url;

    public String clickThrough;

    // MIME type for video creative file.
    public String type;

    public String id;

    public int creativeSequence;

    public VastIcon icon;

    // Creative height.
    public int height;

    // Creative width.
    public int width;

    // default is scalable.
    public boolean isScalable = true;

    // default keeps the aspect ratio.
    public boolean isMaintainAspectRatio = true;

    // Creative impressionUrl.
    public List<ImpressionUrl> impressionUrlList;

    // Creative VideoClickTracking.
    public List<ClickTracking> videoClickTrackingList;

    public List<String> errorUrlList;

    public Map<String, List<Tracking>> trackingEvents;

    {
        // Gives every collection a non-null empty value, so the getters return empty lists or maps
        // for a creative whose parser never set them; the setters below can still replace them
        // with null.
        impressionUrlList = new ArrayList<ImpressionUrl>();
        videoClickTrackingList = new ArrayList<ClickTracking>();
        errorUrlList = new ArrayList<String>();
        trackingEvents = new HashMap<String, List<Tracking>>();
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getUrl() {
        return url;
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
        return videoClickTrackingList;
    }

    /**
     * True only for an instance of the EmptyCreative subclass; a plain LinearCreative with no url
     * or type still reports false.
     */
    public boolean isEmpty() {
        return this instanceof EmptyCreative;
    }

    /**
     * Returns the same list as getClickTrackingList, so changes made through one are seen through
     * the other.
     */
    public List<ClickTracking> getVideoClickTrackingList() {
        return videoClickTrackingList;
    }

    public long getSkipDuration() {
        return skipDuration;
    }

    @Override
    public String getDelivery() {
        return delivery;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Reads the same field as getUrl, so the two always agree.
     */
    @Override
    public String getResourceUrl() {
        return url;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    public VastIcon getVastIcon() {
        return icon;
    }

    public boolean isScalable() {
        return isScalable;
    }

    public boolean isMaintainAspectRatio() {
        return isMaintainAspectRatio;
    }

    @Override
    public List<String> getErrorUrlList() {
        return errorUrlList;
    }

    @Override
    public Map<String, List<Tracking>> getTrackingEvents() {
        return trackingEvents;
    }

    /**
     * Both flags default to true, so this holds until setScalable(false) or
     * setMaintainAspectRatio(false) is called.
     */
    public boolean isCenterMaintainAspectRatio() {
        return isScalable() && isMaintainAspectRatio();
    }

    public void setVideoClickTrackingList(List<ClickTracking> videoClickTrackingList) {
        this.videoClickTrackingList = videoClickTrackingList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * setVastIcon and setIcon write the same field; whichever is called last wins.
     */
    public void setVastIcon(VastIcon icon) {
        this.icon = icon;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImpressionUrlList(List<ImpressionUrl> impressionUrlList) {
        this.impressionUrlList = impressionUrlList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public void setSkipDuration(long skipDuration) {
        this.skipDuration = skipDuration;
    }

    public void setIcon(VastIcon icon) {
        this.icon = icon;
    }

    public void setErrorUrlList(List<String> errorUrlList) {
        this.errorUrlList = errorUrlList;
    }

    public void setTrackingEvents(Map<String, List<Tracking>> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    public void setScalable(boolean scalable) {
        isScalable = scalable;
    }

    public void setMaintainAspectRatio(boolean maintainAspectRatio) {
        isMaintainAspectRatio = maintainAspectRatio;
    }

    /**
     * Looks only at the argument's type, not at this object's, and compares exact, case-sensitive
     * strings: "image/png" gives true, while "IMAGE/PNG", "image/gif", "video/mp4" and a null type
     * all give false.
     */
    public boolean isImageCreative(LinearCreative creative) {
        if ("video/mp4".equals(creative.getType())) {
            return false;
        } else if ("image/jpg".equals(creative.getType())
            || "image/png".equals(creative.getType())
            || "image/jpeg".equals(creative.getType())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Only the url goes through UrlAnonymizer before it is printed; the other fields are
        // printed as they are.
        return "PlayerCreative{"
            + "id='" + id + '\'' + ", duration=" + duration + ", skipDuration=" + skipDuration + ", url='"
            + UrlAnonymizer.anonymize(url) + '\'' + ", clickThrough='" + clickThrough + '\'' + ", type='" + type + '\''
            + '}';
    }

    @Override
    public BaseVideoPlayer create(PlaybackContext playbackContext) {
        // Any type outside the three image types, including null or an unknown type, falls through
        // to VideoPlayer.
        if (isImageCreative(this)) {
            return new ImageCreativePlayer(this, playbackContext);
        } else {
            return new VideoPlayer(this, playbackContext);
        }
    }

    @Override
    public boolean isMatchStrategy(AdViewStrategy adViewStrategy, int adWidth, int adHeight) {
        // Under VAST 2.0 every creative matches, whatever the strategy or sizes. Otherwise a null
        // strategy also matches, and only a strategy whose isSizeValid returns false rejects the
        // creative; the creative's height is passed before its width.
        if (SdkFactory.getCurrentVastVersion() == VastVersion.VAST_20) {
            return true;
        } else if (adViewStrategy != null && !adViewStrategy.isSizeValid(adWidth, adHeight, getHeight(), getWidth())) {
            return false;
        }
        return true;
    }
}
