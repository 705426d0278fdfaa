package com.huawei.hms.ads.vast.application;

/**
 * A running ad load: its id and whether it was canceled.
 */
public interface Job {
    String getJobId();

    boolean isNeedCancel();

    void cancel();
}
