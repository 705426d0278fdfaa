/*
 * Holds a companion slot's width and height, both fixed at construction. toString renders them as
 * width x height, so 300 and 250 give "300x250".
 */
package com.huawei.hms.ads.vast.application.requestinfo;

/**
 * The size of a companion slot the host offers.
 */
public class CompanionAdInfo {
    public final int width;

    public final int height;

    public CompanionAdInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
