package com.huawei.hms.ads.vast;

/**
 * Base of the SDK's stored records (obfuscated name kept): the table a record goes to and the work key its
 * encrypted fields use.
 */
public abstract class k2 {
    public byte[] key;

    public String getDefaultTableName() {
        return getClass().getSimpleName();
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }
}
