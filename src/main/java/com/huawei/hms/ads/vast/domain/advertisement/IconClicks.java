/*
 * Holds the click data of an icon: one click-through target and a list of click-tracking entries.
 * Both fields are public and tagged for VastVersion.VAST_30 only. The list grows by appending, so
 * callers get it back in insertion order.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.SupportVastVersion;

import java.util.ArrayList;
import java.util.List;

public class IconClicks {

    @SupportVastVersion(VastVersion.VAST_30)
    public ClickThrough iconClickThrough;

    @SupportVastVersion(VastVersion.VAST_30)
    public List<ClickTracking> iconClickTrackings;

    public IconClicks(){
        // Starts with an empty list so addIconClickTrackings can append without a null check;
        // iconClickThrough stays null until it is set.
        iconClickTrackings = new ArrayList<>();
    }

    private void addIconClickTracking(ClickTracking clickTracking){
        iconClickTrackings.add(clickTracking);
    }

    public void addIconClickTrackings(List<ClickTracking> clickTrackingList){
        for (ClickTracking clickTracking : clickTrackingList) {
            addIconClickTracking(clickTracking);
        }
    }

    public ClickThrough getIconClickThrough() {
        return iconClickThrough;
    }

    public List<ClickTracking> getIconClickTrackings() {
        return iconClickTrackings;
    }

    public void setIconClickThrough(ClickThrough iconClickThrough) {
        this.iconClickThrough = iconClickThrough;
    }

    /**
     * Replaces the list object itself, so later appends go into the list the caller passed in.
     */
    public void setIconClickTrackings(List<ClickTracking> iconClickTrackings) {
        this.iconClickTrackings = iconClickTrackings;
    }

    @Override
    public String toString() {
        return "IconClicks{"
            + "iconClickThrough=" + iconClickThrough
            + ", iconClickTrackings=" + iconClickTrackings
            + '}';
    }
}
