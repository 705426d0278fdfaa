package com.huawei.hms.ads.vast;

/**
 * Download state.
 */
public enum DownloadState {
    /**
     * default state
     */
    DOWNLOAD,
    /**
     * waiting state
     */
    WAITING,
    /**
     * downloading
     */
    DOWNLOADING,
    /**
     * pause
     */
    PAUSE,
    /**
     * resume
     */
    RESUME,
    /**
     * the download is completed.
     */
    DOWNLOADED,
    /**
     * download failed.
     */
    DOWNLOADFAILED,

    /**
     * installing.
     */
    INSTALLING,

    /**
     * install.
     */
    INSTALL,

    /**
     * installed.
     */
    INSTALLED;

    /**
     * No fields are declared, so each constant carries only its name; declaration order fixes
     * ordinal values and compareTo results.
     */
    DownloadState() {
    }
}
