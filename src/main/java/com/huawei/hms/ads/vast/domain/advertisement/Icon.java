/*
 * Models a VAST 3.0 icon: program, size, position strings, timing, click data, three resource
 * forms, and a list of view-tracking URLs. The only logic is appending view trackings and a
 * toString that passes the HTML resource through UrlAnonymizer while printing the other fields as
 * they are.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.utils.UrlAnonymizer;

import java.util.ArrayList;
import java.util.List;

public class Icon {

    @SupportVastVersion (VastVersion.VAST_30)
    public String program;
    @SupportVastVersion (VastVersion.VAST_30)
    public int width;
    @SupportVastVersion (VastVersion.VAST_30)
    public int height;
    /**
     * Positions are kept as strings, so no numeric parsing or range check happens in this class.
     */
    @SupportVastVersion (VastVersion.VAST_30)
    public String xPosition;
    @SupportVastVersion (VastVersion.VAST_30)
    public String yPosition;
    /**
     * Boxed Long, so duration and offset stay null until set.
     */
    @SupportVastVersion (VastVersion.VAST_30)
    public Long duration;
    @SupportVastVersion (VastVersion.VAST_30)
    public Long offset;
    @SupportVastVersion (VastVersion.VAST_30)
    public IconClicks iconClicks;
    @SupportVastVersion (VastVersion.VAST_30)
    public StaticResource staticResource;
    @SupportVastVersion (VastVersion.VAST_30)
    public String iFrameResource;
    @SupportVastVersion (VastVersion.VAST_30)
    public String htmlResource;
    /**
     * Starts empty so addIconViewTrackings can append without a null check; setIconViewTrackings
     * replaces it.
     */
    @SupportVastVersion (VastVersion.VAST_30)
    public List<String> iconViewTrackings = new ArrayList<>();

    /**
     * Appends without a duplicate check, so the same URL added twice is kept twice, unlike
     * Ad.addErrorUrl.
     */
    private void addIconViewTracking(String trackingEvent) {
        iconViewTrackings.add(trackingEvent);
    }

    /**
     * Appends each entry to the existing list in the given order.
     */
    public void addIconViewTrackings(List<String> trackingEvent) {
        for (String s : trackingEvent) {
            addIconViewTracking(s);
        }
    }

    public Long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public String getHtmlResource() {
        return htmlResource;
    }

    public IconClicks getIconClicks() {
        return iconClicks;
    }

    public List<String> getIconViewTrackings() {
        return iconViewTrackings;
    }

    public Long getOffset() {
        return offset;
    }

    public String getProgram() {
        return program;
    }

    public StaticResource getStaticResource() {
        return staticResource;
    }

    public int getWidth() {
        return width;
    }

    public String getiFrameResource() {
        return iFrameResource;
    }

    public String getxPosition() {
        return xPosition;
    }

    public String getyPosition() {
        return yPosition;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHtmlResource(String htmlResource) {
        this.htmlResource = htmlResource;
    }

    public void setIconClicks(IconClicks iconClicks) {
        this.iconClicks = iconClicks;
    }

    /**
     * Replaces the list; later adds go into the list given here.
     */
    public void setIconViewTrackings(List<String> iconViewTrackings) {
        this.iconViewTrackings = iconViewTrackings;
    }

    public void setOffset(Long offset) {
        this.offset = offset;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public void setStaticResource(StaticResource staticResource) {
        this.staticResource = staticResource;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setiFrameResource(String iFrameResource) {
        this.iFrameResource = iFrameResource;
    }

    public void setxPosition(String xPosition) {
        this.xPosition = xPosition;
    }

    public void setyPosition(String yPosition) {
        this.yPosition = yPosition;
    }

    /**
     * Only htmlResource passes through UrlAnonymizer; iFrameResource and the other fields print
     * unchanged.
     */
    @Override
    public String toString() {
        return "Icon{" +
                "program='" + program + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", xPosition='" + xPosition + '\'' +
                ", yPosition='" + yPosition + '\'' +
                ", duration=" + duration +
                ", offset=" + offset +
                ", iconClicks=" + iconClicks +
                ", staticResource=" + staticResource +
                ", iFrameResource='" + iFrameResource + '\'' +
                ", htmlResource='" + UrlAnonymizer.anonymize(htmlResource) + '\'' +
                ", iconViewTracking=" + iconViewTrackings +
                '}';
    }
}
