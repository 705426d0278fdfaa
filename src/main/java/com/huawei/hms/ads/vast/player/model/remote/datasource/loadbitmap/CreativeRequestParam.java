/*
 * Holds the inputs for downloading one creative: its original URL, MIME type and a map from type
 * to creative extension, plus optional request, slot and content ids. It is built either from a
 * CreativeResource or from explicit values. The string getters return an empty string in place of
 * null, so callers need no null checks; the extension map is returned as stored, possibly null.
 */
package com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap;

import com.huawei.hms.ads.vast.domain.advertisement.CreativeExtension;
import com.huawei.hms.ads.vast.player.model.CreativeResource;

import java.util.Map;

/**
 * creative request param
 *
 */
public class CreativeRequestParam {
    // Original resource url
    public final String originUrl;

    // Indicate to which request id for current creative request
    public String requestId;

    // Indicate to which ad slot id for current creative request
    public String slotId;

    // Content id for current creative request
    public String contentId;

    // Original resource type
    public final String mimeType;

    /**
     * Stored by reference as passed in; getTypeToCreativeExtension returns this same map, or null
     * if null was given.
     */
    public final Map<String, CreativeExtension> typeToCreativeExtension;

    /**
     * Leaves requestId, slotId and contentId null; they stay public and mutable so they can be set
     * afterwards, and until then their getters return empty strings.
     */
    public CreativeRequestParam(String originUrl, final String mimeType,
        Map<String, CreativeExtension> typeToCreativeExtension) {
        this.originUrl = originUrl;
        this.mimeType = mimeType;
        this.typeToCreativeExtension = typeToCreativeExtension;
    }

    /**
     * Reads every value from the resource, so the resource must not be null.
     */
    public CreativeRequestParam(CreativeResource resource) {
        this(resource.getUrl(), resource.getRequestId(), resource.getSlotId(), resource.getContentId(),
            resource.getType(), resource.getTypeToCreativeExtension());
    }

    public CreativeRequestParam(String originUrl, String requestId, String slotId, String contentId, String mimeType,
        Map<String, CreativeExtension> typeToCreativeExtension) {
        this.originUrl = originUrl;
        this.requestId = requestId;
        this.slotId = slotId;
        this.contentId = contentId;
        this.mimeType = mimeType;
        this.typeToCreativeExtension = typeToCreativeExtension;
    }

    public String getOriginUrl() {
        return originUrl == null ? "" : originUrl;
    }

    public String getRequestId() {
        return requestId == null ? "" : requestId;
    }

    public String getSlotId() {
        return slotId == null ? "" : slotId;
    }

    public String getContentId() {
        return contentId == null ? "" : contentId;
    }

    public String getMimeType() {
        return mimeType == null ? "" : mimeType;
    }

    public Map<String, CreativeExtension> getTypeToCreativeExtension() {
        return typeToCreativeExtension;
    }

}
