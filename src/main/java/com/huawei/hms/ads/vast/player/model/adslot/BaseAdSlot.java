/*
 * Carries the settings of one ad slot for a request: slot id, size, companion slots, request
 * options, match strategy, container view, duration and pod limits, orientation, and whether
 * mobile data may be used. Every field is public and has plain getters and setters with no checks.
 * Unset ints therefore read 0, the boolean reads false and object fields read null.
 */
package com.huawei.hms.ads.vast.player.model.adslot;

import android.view.ViewGroup;

import com.huawei.hms.ads.vast.application.requestinfo.CreativeMatchStrategy;
import com.huawei.hms.ads.vast.openalliance.ad.beans.parameter.RequestOptions;

import java.util.ArrayList;

public class BaseAdSlot {
    public String slotId;

    /**
     * Never initialized, so getCompanionAdInfos returns null until setCompanionAdInfos is called.
     */
    public ArrayList<CompanionAdSlot> companionAdInfos;

    public int width;

    public int height;

    public RequestOptions requestOptions;

    public CreativeMatchStrategy creativeMatchStrategy;

    /**
     * Read and written through getContainer and setContainer rather than through accessors named
     * after the field.
     */
    public ViewGroup viewGroup;

    public int totalDuration;

    public int maxAdPods;

    public int orientation;

    public boolean isAllowMobileTraffic;

    public RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public String getSlotId() {
        return slotId;
    }

    public ArrayList<CompanionAdSlot> getCompanionAdInfos() {
        return companionAdInfos;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public CreativeMatchStrategy getCreativeMatchStrategy() {
        return creativeMatchStrategy;
    }

    public void setCreativeMatchStrategy(CreativeMatchStrategy creativeMatchStrategy) {
        this.creativeMatchStrategy = creativeMatchStrategy;
    }

    public void setRequestOptions(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
    }

    /**
     * Sets width and height together; there are no separate setters for them.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setCompanionAdInfos(ArrayList<CompanionAdSlot> companionAdInfos) {
        this.companionAdInfos = companionAdInfos;
    }

    public ViewGroup getContainer() {
        return viewGroup;
    }

    public void setContainer(ViewGroup container) {
        this.viewGroup = container;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getMaxAdPods() {
        return maxAdPods;
    }

    public void setMaxAdPods(int maxAdPods) {
        this.maxAdPods = maxAdPods;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isAllowMobileTraffic() {
        return isAllowMobileTraffic;
    }

    public void setAllowMobileTraffic(boolean allowMobileTraffic) {
        isAllowMobileTraffic = allowMobileTraffic;
    }
}
