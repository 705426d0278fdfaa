package com.huawei.hms.ads.vast.application.requestinfo;

import com.huawei.hms.ads.vast.domain.advertisement.Creative;
import com.huawei.hms.ads.vast.openalliance.ad.beans.parameter.RequestOptions;

import java.util.List;
import java.util.Set;

/**
 * An ad request: slot, size, orientation, how many ads, their total duration, linearity, creative types and
 * companions wanted.
 */
public interface AdRequestInfo {
    Set<Creative.CreativeType> getAcceptedCreativeTypes();

    void setAcceptedCreativeTypes(Set<Creative.CreativeType> acceptedCreativeTypes);

    Integer getAllowMobileTraffic();

    List<CompanionAdInfo> getCompanionAds();

    CreativeMatchStrategy getCreativeMatchStrategy();

    Integer getLinearity();

    int getMaxCount();

    int getOrientation();

    String getRequestId();

    RequestOptions getRequestOptions();

    int getSlotHeight();

    String getSlotId();

    int getSlotWidth();

    Integer getTotalDuration();

    boolean isTest();
}
