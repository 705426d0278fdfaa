/*
 * Receives the "queryUUID" response for a UuidFetchTask. It counts the response in the counter
 * shared with OaidAcquireCallback, stores the value only on success, and then asks
 * UuidManager.checkCompletion whether both lookups are done.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import java.util.concurrent.atomic.AtomicInteger;

public class UuidRequestCallback implements ResponseCallback<String> {
    public final UuidFetchTask task;
    public final AtomicInteger counter;

    public UuidRequestCallback(UuidFetchTask task, AtomicInteger counter) {
        this.task = task;
        this.counter = counter;
    }

    @Override // com.huawei.hms.ads.vast.ResponseCallback
    public void onResponse(String method, Result<String> result) {
        // The increment comes before the status check, so a failed request still counts toward
        // completion.
        this.counter.incrementAndGet();
        // Only code 200 stores the value. Any other code leaves the holder's UUID as it was and
        // just reports this result as done.
        if (result.getCode() == 200) {
            HiAdLog.i("AdInfoUtil", "requestUuid success");
            this.task.holder.setUuid(result.getValue());
            UuidManager.checkCompletion(this.counter, this.task.holder, this.task.context);
            return;
        }
        HiAdLog.i("AdInfoUtil", "requestUuid failed");
        UuidManager.checkCompletion(this.counter, this.task.holder, this.task.context);
    }
}
