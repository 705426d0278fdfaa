package com.huawei.hms.ads.vast.domain.event;

/**
 * An error event: its VAST error code.
 */
public interface VastError {
    VastErrorType getVastErrorType();
}
