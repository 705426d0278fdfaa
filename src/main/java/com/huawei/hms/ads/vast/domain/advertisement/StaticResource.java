/*
 * Holds a static resource's MIME type and URL. The constructor sets both together, and the class
 * has no setters, so any later change goes straight through the public fields.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

/**
 * A StaticResource: its creativeType (MIME type) and URL.
 */
public class StaticResource {
    public String creativeType;

    public String staticResourceUrl;

    public StaticResource(String creativeType, String staticResourceUrl) {
        this.creativeType = creativeType;
        this.staticResourceUrl = staticResourceUrl;
    }

    public String getCreativeType() {
        return creativeType;
    }

    public String getStaticResourceUrl() {
        return staticResourceUrl;
    }

    @Override
    public String toString() {
        // Labels the URL field as url in the output, not staticResourceUrl.
        return "StaticResource{creativeType='" + creativeType + "', url='" + staticResourceUrl + "'}";
    }
}
