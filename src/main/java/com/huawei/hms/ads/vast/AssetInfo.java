/*
 * Holds the asset identifiers of one event. DefaultEventFilter appends assetId to the event name,
 * so the same event type for two assets, such as a1 and a2, is deduplicated separately.
 */
package com.huawei.hms.ads.vast;

/**
 * The asset of an impression event: id, union id and source.
 */
public class AssetInfo {
    public String assetId;
    public String assetUnionId;
    public Integer source;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getAssetUnionId() {
        return assetUnionId;
    }

    public void setAssetUnionId(String assetUnionId) {
        this.assetUnionId = assetUnionId;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }
}
