package com.huawei.hms.ads.vast.domain.utils;

import com.huawei.hms.ads.vast.domain.advertisement.CreativeExtension;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;

import java.util.Map;

/**
 * Extension utils to get creative extension value from extension map.
 *
 */
public class ExtensionUtils {
    /**
     * getExtensionValue.
     *
     * @param extensionMap extensionMap.
     * @param key          key.
     * @return extensionValue.
     */
    public static String getExtensionValue(Map<String, CreativeExtension> extensionMap, String key) {
        // Missing or blank values come back as "" through this overload.
        return getExtensionValueOrDefault(extensionMap, key, "");
    }

    /**
     * Get extension value or default.
     *
     * @param extensionMap extensionMap.
     * @param key          key.
     * @param defaultVal   defaultVal.
     * @return extensionValue.
     */
    public static String getExtensionValueOrDefault(
        Map<String, CreativeExtension> extensionMap,
        String key,
        String defaultVal) {
        // defaultVal is returned for a null map, a null key, an absent key, or a blank value. For
        // example, a present key whose value is "  " yields defaultVal.
        String result;
        if (extensionMap == null || key == null) {
            result = defaultVal;
        } else if (!extensionMap.containsKey(key)) {
            result = defaultVal;
        } else {
            String value = extensionMap.get(key).getValue();
            if (StringUtils.isBlank(value)) {
                result = defaultVal;
            } else {
                result = value;
            }
        }
        return result;
    }

}
