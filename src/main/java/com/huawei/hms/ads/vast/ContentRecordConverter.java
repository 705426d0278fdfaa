/*
 * Copies the ad identity fields of the landing page data into a new ContentRecord. Null data gives
 * an empty record rather than null, so callers always get an object to report with.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.inter.data.AdLandingPageData;

/**
 * Builds the ad record that landing page events are reported with from the landing page's data.
 */
public final class ContentRecordConverter {
    private ContentRecordConverter() {
    }

    public static ContentRecord toContentRecord(AdLandingPageData data) {
        ContentRecord record = new ContentRecord();
        if (data == null) {
            return record;
        }
        record.setSlotId(data.getSlotId());
        record.setContentId(data.getContentId());
        record.setAdType(data.getAdType());
        record.setCreativeType(data.getCreativeType());
        record.setShowId(data.getShowId());
        record.setRequestId(data.getRequestId());
        record.setRequestType(data.getRequestType());
        record.setTaskId(data.getTaskId());
        record.setCtrlSwitchs(data.getCtrlSwitchs());
        record.setIntentUri(data.getIntent());
        // Only the original field of the server parameters is copied, and when the parameters are
        // null they are skipped.
        if (data.getParamFromServer() != null) {
            record.setParamFromServer(data.getParamFromServer().getOriginalField());
        }
        // A null click action list is not copied, so the record's own list is left as it was.
        if (data.getClickActionList() != null) {
            record.setClickActionList(data.getClickActionList());
        }
        return record;
    }
}
