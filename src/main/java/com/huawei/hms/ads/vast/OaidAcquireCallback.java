package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.opendeviceidentifier.OAIDServiceManager;

import java.util.concurrent.atomic.AtomicInteger;

public class OaidAcquireCallback extends OAIDServiceManager.OaidResultCallback {
    public final UuidFetchTask this$0;
    public final AtomicInteger val$counter;

    public OaidAcquireCallback(UuidFetchTask uuidFetchTask, AtomicInteger atomicInteger) {
        this.this$0 = uuidFetchTask;
        this.val$counter = atomicInteger;
    }

    @Override // com.huawei.hms.ads.vast.openalliance.ad.opendeviceidentifier.OAIDServiceManager.OaidResultCallback
    public void onOaidAcquired(String oaid, boolean limitTracking) {
        HiAdLog.i("AdInfoUtil", "onOaidAcquired");
        this.this$0.holder.setOaid(oaid, Boolean.valueOf(limitTracking));
        this.val$counter.incrementAndGet();
        UuidManager.checkCompletion(this.val$counter, this.this$0.holder, this.this$0.context);
    }

    @Override // com.huawei.hms.ads.vast.openalliance.ad.opendeviceidentifier.OAIDServiceManager.OaidResultCallback
    public void onOaidAcquireFailed() {
        HiAdLog.i("AdInfoUtil", "onOaidAcquireFailed");
        this.this$0.holder.setOaid(null, null);
        this.val$counter.incrementAndGet();
        UuidManager.checkCompletion(this.val$counter, this.this$0.holder, this.this$0.context);
    }
}
