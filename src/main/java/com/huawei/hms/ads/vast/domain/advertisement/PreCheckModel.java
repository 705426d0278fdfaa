/*
 * Holds the intent URI and package name an ad points to. Both are final and are read from the ad's
 * extension map in one step by buildPreCheckModel.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import com.huawei.hms.ads.vast.domain.utils.ExtensionUtils;

import java.util.Map;

/**
 * The app an ad would open, from its extensions "intentUri" and "appPackage".
 */
public class PreCheckModel {
    public final String intentValue;

    public final String packageValue;

    public PreCheckModel(String intentValue, String packageValue) {
        this.intentValue = intentValue;
        this.packageValue = packageValue;
    }

    /**
     * Each value is whatever ExtensionUtils.getExtensionValue returns for its key. The constructor
     * takes the intent first and the package second, so the lookups must stay in that order.
     */
    public static PreCheckModel buildPreCheckModel(Map<String, CreativeExtension> extensions) {
        return new PreCheckModel(ExtensionUtils.getExtensionValue(extensions, "intentUri"),
            ExtensionUtils.getExtensionValue(extensions, "appPackage"));
    }

    public String getIntentValue() {
        return intentValue;
    }

    public String getPackageValue() {
        return packageValue;
    }
}
