package com.huawei.hms.ads.vast.adapter.version;

/**
 * VAST versions the SDK reads.
 */
public enum VastVersion {
    VAST_20("2.0"),
    VAST_30("3.0");

    private final String version;

    VastVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The version of a VAST "version" attribute: 2.x is VAST 2.0, 3.x VAST 3.0, any other null (not read).
     */
    public static VastVersion getVersionFromString(String value) {
        String major = value == null ? "" : value.trim();
        if (major.startsWith("2.") || major.equals("2")) {
            return VAST_20;
        }
        if (major.startsWith("3.") || major.equals("3")) {
            return VAST_30;
        }
        return null;
    }
}
