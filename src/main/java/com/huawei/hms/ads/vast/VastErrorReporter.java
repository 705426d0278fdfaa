package com.huawei.hms.ads.vast;

/**
 * The request id and slot id of the last load, which error reports outside an ad refer to.
 */
public class VastErrorReporter {
    private static final VastErrorReporter INSTANCE = new VastErrorReporter();

    private volatile String mRequestId;

    private volatile String mSlotId;

    public static VastErrorReporter getInstance() {
        return INSTANCE;
    }

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public void setSlotId(String slotId) {
        mSlotId = slotId;
    }

    public String getSlotId() {
        return mSlotId;
    }
}
