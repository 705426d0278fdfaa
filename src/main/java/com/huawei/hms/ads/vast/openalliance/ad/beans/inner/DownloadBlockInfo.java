package com.huawei.hms.ads.vast.openalliance.ad.beans.inner;

/**
 * A piece of an app download: size, duration and whether it was the whole file.
 */
public class DownloadBlockInfo {
    public long downloadSize;
    public long downloadDuration;
    public boolean isFullDownload;

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getDownloadDuration() {
        return downloadDuration;
    }

    public boolean isFullDownload() {
        return isFullDownload;
    }

    @Override
    public String toString() {
        return "DownloadBlockInfo{size=" + downloadSize + ", duration=" + downloadDuration + ", full=" + isFullDownload
            + '}';
    }
}
