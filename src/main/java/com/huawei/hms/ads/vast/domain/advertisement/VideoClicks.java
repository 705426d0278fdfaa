/*
 * Collects a linear creative's click-through URL and its click-tracking URLs. The tracking list
 * starts empty and grows through addClickTrackings, while clickThrough stays null until set.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import java.util.ArrayList;
import java.util.List;

/**
 * VideoClicks of a linear creative: its ClickThrough and ClickTracking URLs.
 */
public class VideoClicks {
    public ClickThrough clickThrough;

    public List<ClickTracking> videoClickTrackings = new ArrayList<>();

    /**
     * A null argument is ignored. Repeated calls append, so duplicate entries are kept.
     */
    public void addClickTrackings(List<ClickTracking> clickTrackings) {
        if (clickTrackings != null) {
            videoClickTrackings.addAll(clickTrackings);
        }
    }

    public ClickThrough getClickThrough() {
        return clickThrough;
    }

    /**
     * Returns the list this object holds, not a copy, so changes made by the caller show up here.
     */
    public List<ClickTracking> getVideoClickTrackings() {
        return videoClickTrackings;
    }

    public void setClickThrough(ClickThrough clickThrough) {
        this.clickThrough = clickThrough;
    }

    @Override
    public String toString() {
        return "VideoClicks{clickThrough=" + clickThrough + ", clickTrackings=" + videoClickTrackings + '}';
    }
}
