package com.huawei.hms.ads.vast;

import android.content.Context;

import com.huawei.hms.ads.vast.domain.advertisement.CreativeExtension;
import com.huawei.hms.ads.vast.domain.utils.ExtensionUtils;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.utils.SecretUtil;

import java.util.Map;

/**
 * The content record of a creative for the PPS events: ids, the ad type of VAST ads, and the server's parameters
 * from the creative's extensions.
 */
public class ContentRecordBuilder {
    public static ContentRecord build(String requestId, Context context, Map<String, CreativeExtension> extensions,
        String contentId) {
        ContentRecord record = new ContentRecord();
        record.setAdType(BaseEventStrategy.AD_TYPE_VAST);
        record.setRequestId(requestId);
        record.setContentId(contentId);
        record.setParamFromServer(ExtensionUtils.getExtensionValue(extensions, "paramfromserver"));
        record.setCtrlSwitchs(ExtensionUtils.getExtensionValue(extensions, "filterDuplicateEventStrategy"));
        record.setIntentUri(ExtensionUtils.getExtensionValue(extensions, "intentUri"));
        if (context != null) {
            record.setKey(SecretUtil.getWorkKeyBytes(context));
        }
        return record;
    }
}
