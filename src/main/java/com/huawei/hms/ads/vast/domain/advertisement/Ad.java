/*
 * Models one parsed VAST ad: identity and descriptive strings, error and impression URLs, its
 * creatives and its extensions, with annotations marking which VAST versions carry each field. The
 * report methods fan out to every creative in list order, and each creative subclass decides what
 * it sends to the shared EventProcessor, so an ad with no creatives reports nothing. Collections
 * start empty, and getters hand back the live lists and map, so a caller that adds to them changes
 * this ad directly.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import android.content.Context;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ad {

    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public String vastAdTagUri;
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public String id;
    @SupportVastVersion (VastVersion.VAST_30)
    public Integer sequence;
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public String adSystem;
    @SupportVastVersion (VastVersion.VAST_30)
    public String adSystemVersion;
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public String adTitle;
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public String description;
    @SupportVastVersion (VastVersion.VAST_30)
    public String advertiser;
    @SupportVastVersion (VastVersion.VAST_30)
    public Boolean isAllowedMultipleAds;
    /**
     * The chained assignment sets isAllowedMultipleAds as well as isWrapper to false. Both flags
     * therefore start false rather than null, even though isAllowedMultipleAds has no initializer
     * of its own.
     */
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public Boolean isWrapper = isAllowedMultipleAds = false;
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public List<String> errorUrls = new ArrayList<>();
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public List<ImpressionUrl> impressionUrls = new ArrayList<>();
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public List<Creative> creatives = new ArrayList<>();
    @SupportVastVersion (VastVersion.VAST_30)
    public VastErrorType error;
    @SupportVastVersion ({VastVersion.VAST_20, VastVersion.VAST_30})
    public Map<String, CreativeExtension> extensions = new HashMap<>();

    /**
     * Appends without any duplicate check, unlike the two URL adders below.
     */
    public void addCreative(Creative creative) {
        creatives.add(creative);
    }

    /**
     * Skips a URL already present by String equality, so adding the same URL twice keeps one
     * entry; the contains scan makes each add linear in the list size.
     */
    public void addErrorUrl(String errorUrl) {
        if (!errorUrls.contains(errorUrl)) {
            errorUrls.add(errorUrl);
        }
    }

    /**
     * Duplicates are judged by ImpressionUrl.equals, so whether two objects with the same URL
     * collapse into one depends on that class.
     */
    public void addImpressionUrls(ImpressionUrl impressionUrl) {
        if (!impressionUrls.contains(impressionUrl)) {
            impressionUrls.add(impressionUrl);
        }


    }

    public String getAdSystem() {
        return adSystem;
    }

    public String getAdSystemVersion() {
        return adSystemVersion;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public List<Creative> getCreatives() {
        return creatives;
    }

    public String getDescription() {
        return description;
    }

    public VastErrorType getError() {
        return error;
    }

    public List<String> getErrorUrls() {
        return errorUrls;
    }

    public Map<String, CreativeExtension> getExtensions() {
        return extensions;
    }

    public String getId() {
        return id;
    }

    public List<ImpressionUrl> getImpressionUrls() {
        return impressionUrls;
    }

    public Boolean getIsAllowedMultipleAds() {
        return isAllowedMultipleAds;
    }

    public Integer getSequence() {
        return sequence;
    }

    public String getVastAdTagUri() {
        return vastAdTagUri;
    }

    public Boolean getWrapper() {
        return isWrapper;
    }

    /**
     * Each creative runs its own pre-check with the same request id, context and processor.
     */
    public void preCheckAndReport(String requestId, Context context, EventProcessor processor) {
        for (Creative creative : creatives) {
            creative.reportAdPreCheck(requestId, context, processor);
        }
    }

    /**
     * Forwards the loaded event to every creative in list order; what is actually reported is
     * decided per creative subclass.
     */
    public void reportAdLoaded(String requestId, Context context, EventProcessor processor) {
        for (Creative creative : creatives) {
            creative.reportAdLoaded(requestId, context, processor);
        }
    }

    public void reportAdResp(String requestId, Context context, EventProcessor processor) {
        for (Creative creative : creatives) {
            creative.reportAdResp(requestId, context, processor);
        }
    }

    public void setAdSystem(String adSystem) {
        this.adSystem = adSystem;
    }

    public void setAdSystemVersion(String adSystemVersion) {
        this.adSystemVersion = adSystemVersion;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    /**
     * Replaces the list wholesale; later addCreative calls append to whatever list is passed in
     * here.
     */
    public void setCreatives(List<Creative> creatives) {
        this.creatives = creatives;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setError(VastErrorType error) {
        this.error = error;
    }

    /**
     * Replaces the list; addErrorUrl then deduplicates only against the entries of this new list.
     */
    public void setErrorUrls(List<String> errorUrls) {
        this.errorUrls = errorUrls;
    }

    public void setExtensions(Map<String, CreativeExtension> extensions) {
        this.extensions = extensions;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImpressionUrls(List<ImpressionUrl> impressionUrls) {
        this.impressionUrls = impressionUrls;
    }

    public void setIsAllowedMultipleAds(Boolean isAllowedMultipleAds) {
        this.isAllowedMultipleAds = isAllowedMultipleAds;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setVastAdTagUri(String vastAdTagUri) {
        this.vastAdTagUri = vastAdTagUri;
    }

    public void setWrapper(Boolean wrapper) {
        isWrapper = wrapper;
    }
    /**
     * Prints every field, with the nested collections printed through their elements' own
     * toString.
     */
    @Override
    public String toString() {
        return "Ad{" +
                "vastAdTagUri='" + vastAdTagUri + '\'' +
                ", id='" + id + '\'' +
                ", sequence=" + sequence +
                ", adSystem='" + adSystem + '\'' +
                ", adSystemVersion='" + adSystemVersion + '\'' +
                ", adTitle='" + adTitle + '\'' +
                ", description='" + description + '\'' +
                ", advertiser='" + advertiser + '\'' +
                ", allowMultipleAds=" + isAllowedMultipleAds +
                ", isWrapper=" + isWrapper +
                ", errorUrls=" + errorUrls +
                ", impressionUrls=" + impressionUrls +
                ", creatives=" + creatives +
                ", error=" + error +
                ", extensions=" + extensions +
                '}';
    }
}
