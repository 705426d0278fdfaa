/*
 * An immutable pair of an impression URL and its id, with value equality. Two instances are equal
 * when both url and id match, and a null matches a null. hashCode uses the same two fields, so
 * equal instances can be deduplicated in a HashSet.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import java.util.Objects;

/**
 * An Impression URL of an ad with its optional id.
 */
public class ImpressionUrl {
    public final String url;

    public final String id;

    public ImpressionUrl(String url, String id) {
        this.url = url;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(other instanceof ImpressionUrl)) {
            return false;
        }
        ImpressionUrl that = (ImpressionUrl) other;
        return Objects.equals(url, that.url) && Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, id);
    }

    @Override
    public String toString() {
        return "ImpressionUrl{id='" + id + "', url='" + url + "'}";
    }
}
