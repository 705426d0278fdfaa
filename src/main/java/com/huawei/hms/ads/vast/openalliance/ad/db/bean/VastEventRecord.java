/*
 * Extends EventRecord with VAST-specific data: a slot id, an event type, a nullable error type, an
 * asset URI, a lock time and an encrypted url. getType is overridden to return vastEventType, and
 * getDefaultTableName returns the fixed string "VastEventRecord".
 */
package com.huawei.hms.ads.vast.openalliance.ad.db.bean;

public class VastEventRecord extends EventRecord {
    /**
     * Each value matches a field name below, url and lockTime, in the same way as the constants in
     * EventRecord.
     */
    public static final String URL = "url";
    public static final String LOCK_TIME = "lockTime";
    public String slotId;

    public String vastEventType;

    /**
     * Declared as Integer rather than int, so it can be null, and it is null until set.
     */
    public Integer vastErrorType;

    public String assetUri;

    /**
     * Starts at 0, which equals the int default.
     */
    public long lockTime = 0;

    public EncryptionField<String> url;

    public String getAssetUri() {
        return assetUri;
    }

    public long getLockTime() {
        return lockTime;
    }

    public String getSlotId() {
        return slotId;
    }

    /**
     * Returns vastEventType instead of the inherited type field. On this class, setType has no
     * effect on what getType returns; use setVastEventType instead.
     */
    @Override
    public String getType() {
        return vastEventType;
    }

    public EncryptionField<String> getUrl() {
        return url;
    }

    public Integer getVastErrorType() {
        return vastErrorType;
    }

    public String getVastEventType() {
        return vastEventType;
    }

    public void setAssetUri(String assetUri) {
        this.assetUri = assetUri;
    }

    public void setLockTime(long lockTime) {
        this.lockTime = lockTime;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Makes the url wrapper on the first call and reuses it afterwards, overwriting only its
     * stored value, the same pattern as setExt.
     */
    public void setUrl(String str) {
        if (this.url == null) {
            this.url = new EncryptionField<>(String.class);
        }
        this.url.setOriginalField(str);
    }

    public void setVastErrorType(Integer vastErrorType) {
        this.vastErrorType = vastErrorType;
    }

    public void setVastEventType(String vastEventType) {
        this.vastEventType = vastEventType;
    }

    @Override
    public String getDefaultTableName() {
        return "VastEventRecord";
    }
}
