/*
 * Groups three layout values behind plain getters and setters: a height, a text position string
 * and a text size; the ints stay 0 and the string null until set.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

public class Skip {

    public int height;

    public String textPos;

    public int textSize;

    public int getHeight() {
        return height;
    }

    public String getTextPos() {
        return textPos;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTextPos(String textPos) {
        this.textPos = textPos;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
