/*
 * Plain data holder for one media file entry of a linear creative: identity, delivery and type,
 * bitrate and bitrate limits, pixel size, scaling flags, codec and the file URL. Fields are public
 * and are also exposed through getters and setters that read and write them directly, with no
 * checks. toString prints every field but passes the URL through UrlAnonymizer first.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.openalliance.ad.utils.UrlAnonymizer;

public class MediaFile {
    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public String id;
    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public String delivery;
    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public String type;
    /**
     * Boxed, so null means the bitrate was not given; width and height below are primitives and
     * read 0 when never set.
     */
    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public Integer bitrate;
    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public int width;
    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public int height;
    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public boolean isScalable;
    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public boolean isMaintainAspectRatio;
    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public String url;
    /**
     * minBitrate, maxBitrate and codec carry only the VastVersion.VAST_30 tag, while the fields
     * above are tagged for both versions.
     */
    @SupportVastVersion(VastVersion.VAST_30)
    public Integer minBitrate;
    @SupportVastVersion(VastVersion.VAST_30)
    public Integer maxBitrate;
    @SupportVastVersion(VastVersion.VAST_30)
    public String codec;

    public Integer getBitrate() {
        return bitrate;
    }

    public String getCodec() {
        return codec;
    }

    public String getDelivery() {
        return delivery;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public Integer getMaxBitrate() {
        return maxBitrate;
    }

    public Integer getMinBitrate() {
        return minBitrate;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public boolean isMaintainAspectRatio() {
        return isMaintainAspectRatio;
    }

    public boolean isScalable() {
        return isScalable;
    }

    public void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The boolean fields keep their is prefix but the setters drop it, so setMaintainAspectRatio
     * writes isMaintainAspectRatio and setScalable writes isScalable.
     */
    public void setMaintainAspectRatio(boolean maintainAspectRatio) {
        isMaintainAspectRatio = maintainAspectRatio;
    }

    public void setMaxBitrate(Integer maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public void setMinBitrate(Integer minBitrate) {
        this.minBitrate = minBitrate;
    }

    public void setScalable(boolean scalable) {
        isScalable = scalable;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Only the URL is anonymized here, so logging this object shows every other field verbatim.
     */
    @Override
    public String toString() {
        return "MediaFile{"
            + "id='" + id + '\''
            + ", delivery='" + delivery + '\''
            + ", type='" + type + '\''
            + ", bitrate=" + bitrate
            + ", minBitrate=" + minBitrate
            + ", maxBitrate=" + maxBitrate
            + ", width=" + width
            + ", height=" + height
            + ", isScalable=" + isScalable
            + ", isMaintainAspectRatio=" + isMaintainAspectRatio
            + ", codec='" + codec + '\''
            + ", url='" + UrlAnonymizer.anonymize(url) + '\''
            + '}';
    }
}
