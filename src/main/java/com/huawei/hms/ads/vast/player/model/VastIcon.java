/*
 * Holds an icon drawn over a creative: its size, position, image URL, click-through and tracking
 * lists. The position setters take the VAST text form and store an int, mapping "right" and
 * "bottom" to END_POSITION and any unreadable value to 0.
 */
package com.huawei.hms.ads.vast.player.model;

import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;

import java.util.ArrayList;
import java.util.List;

public class VastIcon {
    /**
     * Value stored for "right" or "bottom"; a numeric "-1" parses to the same value, so the two
     * cannot be told apart afterwards.
     */
    public static final int END_POSITION = -1;

    public int width;

    public int height;

    public int xPosition;

    public int yPosition;

    public String clickThrough;

    public List<String> iconViewTrackings;

    public List<ClickTracking> iconClickTrackings;

    public String imgUrl;

    {
        // Both tracking lists start empty and non-null; the setters can replace them with any
        // list.
        iconViewTrackings = new ArrayList<>();
        iconClickTrackings = new ArrayList<>();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIconViewTrackings(List<String> iconViewTrackings) {
        this.iconViewTrackings = iconViewTrackings;
    }

    public List<String> getIconViewTrackings() {
        return iconViewTrackings;
    }

    public void setIconClickTrackings(List<ClickTracking> iconClickTrackings) {
        this.iconClickTrackings = iconClickTrackings;
    }

    public List<ClickTracking> getIconClickTrackings() {
        return iconClickTrackings;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public int getXPosition() {
        return xPosition;
    }

    /**
     * Matches "right" exactly and case-sensitively; any other text is parsed as an int, so "24"
     * gives 24, while "left", "Right", " 24" or null throw NumberFormatException and give 0.
     */
    public void setXPosition(String pos) {
        if ("right".equals(pos)) {
            xPosition = END_POSITION;
        } else {
            try {
                xPosition = Integer.parseInt(pos);
            } catch (NumberFormatException e) {
                xPosition = 0;
            }
        }
    }

    public int getYPosition() {
        return yPosition;
    }

    /**
     * Follows the same rule as setXPosition with "bottom" as the end marker: "bottom" gives -1,
     * "10" gives 10 and "top" gives 0.
     */
    public void setYPosition(String pos) {
        if ("bottom".equals(pos)) {
            yPosition = END_POSITION;
        } else {
            try {
                yPosition = Integer.parseInt(pos);
            } catch (NumberFormatException e) {
                yPosition = 0;
            }
        }
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
