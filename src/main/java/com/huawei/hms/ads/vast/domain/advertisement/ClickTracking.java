/*
 * A mutable holder for one click-tracking URL and its optional id. Fields stay null until set,
 * either by the constructor or by the setters.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

/**
 * A click-tracking URL (ClickTracking, NonLinearClickTracking, CompanionClickTracking, IconClickTracking).
 */
public class ClickTracking {
    public String id;

    public String url;

    public ClickTracking() {
    }

    /**
     * The argument order is url then id. Swapping them compiles without error, because both are
     * Strings.
     */
    public ClickTracking(String url, String id) {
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
        return "ClickTracking{id='" + id + "', url='" + url + "'}";
    }
}
