/*
 * Serializable holder for one text string with its language and three int settings (state,
 * default-text flag, show position), exposed through plain getters and setters.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

import java.io.Serializable;

public class TextState implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 30420300L;
    public String language;

    public String text;

    public int state;

    public int defaultTextFlag;

    public int showPosition;

    public int getDefaultTextFlag() {
        return defaultTextFlag;
    }

    public String getLanguage() {
        return language;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public int getState() {
        return state;
    }

    public String getText() {
        return text;
    }

    /**
     * Static and independent of any instance, so it always returns -1 whatever an object's state
     * field holds.
     */
    public static int getTextStatus() {
        return -1;
    }

    public void setDefaultTextFlag(int defaultTextFlag) {
        this.defaultTextFlag = defaultTextFlag;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setText(String text) {
        this.text = text;
    }
}
