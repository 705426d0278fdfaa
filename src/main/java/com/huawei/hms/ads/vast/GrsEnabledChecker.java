package com.huawei.hms.ads.vast;

/**
 * Whether server URLs are looked up with GRS: when the GRS client is on the class path.
 */
public class GrsEnabledChecker {
    public static boolean isEnabled() {
        try {
            Class.forName("com.huawei.hms.framework.network.grs.GrsClient");
            return true;
        } catch (ClassNotFoundException exception) {
            return false;
        }
    }
}
