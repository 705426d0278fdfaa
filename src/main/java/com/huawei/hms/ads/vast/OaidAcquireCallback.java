/*
 * Receives the OAID result for a UuidFetchTask. It writes the result into the task's holder and
 * then adds one to the counter it shares with UuidRequestCallback. It then lets
 * UuidManager.checkCompletion decide whether both results have arrived.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.opendeviceidentifier.OAIDServiceManager;

import java.util.concurrent.atomic.AtomicInteger;

public class OaidAcquireCallback extends OAIDServiceManager.OaidResultCallback {
    public final UuidFetchTask task;
    public final AtomicInteger counter;

    public OaidAcquireCallback(UuidFetchTask task, AtomicInteger counter) {
        this.task = task;
        this.counter = counter;
    }

    @Override // com.huawei.hms.ads.vast.openalliance.ad.opendeviceidentifier.OAIDServiceManager.OaidResultCallback
    public void onOaidAcquired(String oaid, boolean limitTracking) {
        HiAdLog.i("AdInfoUtil", "onOaidAcquired");
        // The OAID is stored before the counter is incremented, so any completion check that sees
        // this increment also sees the stored value.
        this.task.holder.setOaid(oaid, limitTracking);
        this.counter.incrementAndGet();
        UuidManager.checkCompletion(this.counter, this.task.holder, this.task.context);
    }

    @Override // com.huawei.hms.ads.vast.openalliance.ad.opendeviceidentifier.OAIDServiceManager.OaidResultCallback
    public void onOaidAcquireFailed() {
        HiAdLog.i("AdInfoUtil", "onOaidAcquireFailed");
        // A failure clears both values but still increments the counter, so completion does not
        // wait forever on a missing OAID.
        this.task.holder.setOaid(null, null);
        this.counter.incrementAndGet();
        UuidManager.checkCompletion(this.counter, this.task.holder, this.task.context);
    }
}
