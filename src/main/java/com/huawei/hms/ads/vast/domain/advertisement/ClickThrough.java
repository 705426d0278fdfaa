/*
 * A mutable holder for a click-through URL and its optional id. The no-arg constructor leaves both
 * fields null, and toString then prints them as the text null.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

/**
 * A click-through URL (VideoClicks/ClickThrough, IconClickThrough) with its optional id.
 */
public class ClickThrough {
    public String id;

    public String url;

    public ClickThrough() {
    }

    /**
     * Takes url first and id second, which is the reverse of the field order.
     */
    public ClickThrough(String url, String id) {
        this.url = url;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ClickThrough{id='" + id + "', url='" + url + "'}";
    }
}
