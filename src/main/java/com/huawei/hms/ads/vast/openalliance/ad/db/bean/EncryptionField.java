package com.huawei.hms.ads.vast.openalliance.ad.db.bean;

import com.huawei.hms.ads.vast.openalliance.ad.utils.SecretUtil;

/**
 * A record field stored encrypted with the SDK's work key: holds the plain value and gives the encrypted one.
 */
public class EncryptionField<T> {
    public final Class<T> type;

    public T originalField;

    public EncryptionField(Class<T> type) {
        this.type = type;
    }

    public T getOriginalField() {
        return originalField;
    }

    public void setOriginalField(T originalField) {
        this.originalField = originalField;
    }

    /**
     * The value encrypted with {@code key} (hex), for storing; null when empty.
     */
    public String getEncryptedValue(byte[] key) {
        return originalField == null ? null : SecretUtil.encrypt(String.valueOf(originalField), key);
    }

    @Override
    public String toString() {
        return String.valueOf(originalField);
    }
}
