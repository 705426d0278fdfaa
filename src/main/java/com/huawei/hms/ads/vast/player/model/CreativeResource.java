/*
 * Describes one creative the player can show: what it is, where its resource and click-through
 * lead, which URLs track its impressions, clicks, errors and events, and which request, slot and
 * ad it came from. create turns the creative into a player for a given playback context.
 * generateLandingPageData gathers the click-through fields into the object a landing page opens
 * with.
 */
package com.huawei.hms.ads.vast.player.model;

import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.CreativeExtension;
import com.huawei.hms.ads.vast.domain.advertisement.ImpressionUrl;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.EncryptionField;
import com.huawei.hms.ads.vast.openalliance.ad.inter.data.AdLandingPageData;
import com.huawei.hms.ads.vast.player.BaseVideoPlayer;
import com.huawei.hms.ads.vast.player.PlaybackContext;

import java.util.List;
import java.util.Map;

/**
 * A creative the player shows: its resource, click-through, tracking and the ad it belongs to.
 */
public interface CreativeResource {
    String getId();

    String getType();

    String getUrl();

    String getResourceUrl();

    long getDuration();

    String getClickThrough();

    List<ClickTracking> getClickTrackingList();

    List<ImpressionUrl> getImpressionUrlList();

    List<String> getErrorUrlList();

    Map<String, List<Tracking>> getTrackingEvents();

    String getRequestId();

    String getSlotId();

    String getContentId();

    String getShowId();

    int getIndex();

    int getAdType();

    int getRequestType();

    String getAppPackage();

    String getIntentUri();

    List<Integer> getClickActionList();

    EncryptionField<String> getParamFromServer();

    Map<String, CreativeExtension> getAdExtensionMap();

    Map<String, CreativeExtension> getTypeToCreativeExtension();

    /**
     * Returns the player that plays this creative within the given playback context.
     */
    BaseVideoPlayer create(PlaybackContext playbackContext);

    /**
     * Returns null unless an implementation overrides it.
     */
    default String getDelivery() {
        return null;
    }

    /**
     * The data the landing page of this creative's click-through opens with.
     *
     * @return landing page data
     */
    default AdLandingPageData generateLandingPageData() {
        // Each call builds a new object from the getters' current values, so later changes to the
        // creative are not seen by data already returned. For example, a null getClickThrough()
        // becomes a null landing URL.
        AdLandingPageData data = new AdLandingPageData();
        data.setLandingUrl(getClickThrough());
        data.setAdType(getAdType());
        data.setContentId(getContentId());
        data.setShowId(getShowId());
        data.setRequestId(getRequestId());
        data.setRequestType(getRequestType());
        data.setSlotId(getSlotId());
        data.setPackageName(getAppPackage());
        data.setIntent(getIntentUri());
        data.setClickActionList(getClickActionList());
        data.setParamFromServer(getParamFromServer());
        return data;
    }
}
