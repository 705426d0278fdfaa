package com.huawei.hms.ads.vast.domain.event;

import com.huawei.hms.ads.vast.domain.advertisement.CreativeExtension;

import java.util.Map;

/**
 * What an event report knows of the ad shown: ids, asset and extensions.
 */
public interface AdContent {
    String getActivityName();

    Map<String, CreativeExtension> getAdExtension();

    String getAssetUri();

    Map<String, CreativeExtension> getCreativeExtension();

    String getCreativeId();

    String getCreativeType();

    String getRequestId();

    String getShowId();

    String getSlotId();
}
