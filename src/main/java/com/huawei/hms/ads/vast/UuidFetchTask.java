/*
 * Starts two independent lookups on behalf of a UuidHolder: a "queryUUID" request and an OAID
 * request. Both callbacks share one counter and call UuidManager.checkCompletion after each
 * result, so the results may arrive in either order.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;

import com.huawei.hms.ads.vast.openalliance.ad.opendeviceidentifier.OAIDServiceManager;

import java.util.concurrent.atomic.AtomicInteger;

public final class UuidFetchTask implements Runnable {
    public final Context context;
    public final UuidHolder holder;

    public UuidFetchTask(Context context, UuidHolder uuidHolder) {
        this.context = context;
        this.holder = uuidHolder;
    }

    @Override
    public void run() {
        // A new counter per run keeps each run's two results separate from any earlier or
        // concurrent run.
        AtomicInteger counter = new AtomicInteger(0);
        RequestClient.getInstance(this.context).query("queryUUID", "", new UuidRequestCallback(this, counter), String.class);
        OAIDServiceManager.getInstance(this.context).requireOaid(new OaidAcquireCallback(this, counter));
    }
}
