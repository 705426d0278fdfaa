package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import java.util.concurrent.atomic.AtomicInteger;

public class UuidRequestCallback implements ResponseCallback<String> {
    public final UuidFetchTask this$0;
    public final AtomicInteger val$counter;

    public UuidRequestCallback(UuidFetchTask uuidFetchTask, AtomicInteger atomicInteger) {
        this.this$0 = uuidFetchTask;
        this.val$counter = atomicInteger;
    }

    @Override // com.huawei.hms.ads.vast.ResponseCallback
    public void onResponse(String method, Result<String> result) {
        this.val$counter.incrementAndGet();
        if (result.getCode() == 200) {
            HiAdLog.i("AdInfoUtil", "requestUuid success");
            this.this$0.holder.setUuid(result.getValue());
            UuidManager.checkCompletion(this.val$counter, this.this$0.holder, this.this$0.context);
            return;
        }
        HiAdLog.i("AdInfoUtil", "requestUuid failed");
        UuidManager.checkCompletion(this.val$counter, this.this$0.holder, this.this$0.context);
    }
}
