/*
 * Common model for a parsed ad creative: slot, content, request and show identifiers, plus display
 * thresholds and click settings read from a map of creative extensions keyed by type. Setting that
 * map through setTypeToCreativeExtension runs the parsers that fill minShowDuration, minShowRatio,
 * appPackage, clickActionList and intentUri, each through getExtensionValue. toContentRecord
 * copies the identifiers into a ContentRecord, and two extension entries add or override fields
 * there. Subclasses supply the strategy match and the resource-specific getters.
 */
package com.huawei.hms.ads.vast.player.model;

import android.text.TextUtils;

import com.huawei.hms.ads.vast.adapter.predication.Prediction;
import com.huawei.hms.ads.vast.domain.advertisement.CreativeExtension;
import com.huawei.hms.ads.vast.openalliance.ad.constant.AdType;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.EncryptionField;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.ListUtil;
import com.huawei.hms.ads.vast.openalliance.ad.utils.SecretUtil;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;
import com.huawei.hms.ads.vast.player.VastApplication;
import com.huawei.hms.ads.vast.player.api.AdViewStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseCreative implements CreativeResource {
    public static final String TAG = "BaseCreative";
    public static final String FILTER_DUPLICATE_EVENT_STRATEGY = "filterDuplicateEventStrategy";
    public static final String EXTENSION_PARAM_FROM_SERVER = "paramfromserver";
    public Map<String, CreativeExtension> adExtensions;
    public int requestType = 0;
    public int adType = AdType.VAST;
    public String slotId;
    public String contentId;
    public String requestId;
    public String showId;
    public int index;
    public int exposure;
    public String appPackage = "";
    public String ctrlSwitchs;
    /**
     * These defaults stay in effect when the matching extension is missing, blank or not a number.
     */
    public int minShowRatio = 50;
    public long minShowDuration = 500L;
    public List<Integer> clickActionList = new ArrayList<>();
    public String intentUri;
    public Map<String, CreativeExtension> typeToCreativeExtension;

    public abstract boolean isMatchStrategy(AdViewStrategy mAdViewStrategy, int videoWidth, int videoHeight);

    /**
     * A blank value keeps the default. A value such as "abc" throws, is logged and also keeps the
     * default, so the field is only ever replaced by a parsed number.
     */
    private void parseMinShowDuration() {
        String minShowDurationStr = getExtensionValue("minEffectiveShowTime");
        try {
            if (!StringUtils.isBlank(minShowDurationStr)) {
                minShowDuration = Long.parseLong(minShowDurationStr);
            }
        } catch (NumberFormatException e) {
            HiAdLog.e(TAG, "setMinShowDuration NumberFormatException " + e.getClass().getName());
        }
    }

    private void parseMinShowRatio() {
        String minShowRatioStr = getExtensionValue("minEffectiveShowRatio");
        try {
            if (!StringUtils.isBlank(minShowRatioStr)) {
                minShowRatio = Integer.parseInt(minShowRatioStr);
            }
        } catch (NumberFormatException e) {
            HiAdLog.e(TAG, "setMinShowRatio NumberFormatException " + e.getClass().getName());
        }
    }

    /**
     * Overwrites appPackage with the extension value, which is an empty string when absent, so a
     * value set earlier through setAppPackage is lost when the extension map is set.
     */
    private void parseAppPackage() {
        appPackage = getExtensionValue("appPackage");
    }

    /**
     * Splits on commas and converts each piece; the list is cleared only when there is something
     * to parse. Parsing stops at the first piece that is not an integer and keeps the pieces
     * before it. For example, "1,x,3" gives [1], and "1, 2" also gives [1] because Integer.valueOf
     * rejects the leading space.
     */
    private void parseClickActionList() {
        String clickActions = getExtensionValue("clickActionList");
        if (TextUtils.isEmpty(clickActions)) {
            return;
        }
        String[] clickActionArray = clickActions.split(",");
        if (ListUtil.isEmpty(clickActionArray)) {
            return;
        }
        clickActionList.clear();
        for (String clickActionStr : clickActionArray) {
            Integer clickActionInt = convertStringToInt(clickActionStr);
            if (clickActionInt == null) {
                return;
            }
            clickActionList.add(clickActionInt);
        }
    }

    /**
     * Returns null instead of throwing, so the caller can stop on bad input.
     */
    private Integer convertStringToInt(String numberStr) {
        Integer number;
        try {
            number = Integer.valueOf(numberStr);
        } catch (NumberFormatException e) {
            HiAdLog.e(TAG, "convertStringToInt NumberFormatException");
            return null;
        }
        return number;
    }

    private void parseIntentUri() {
        intentUri = getExtensionValue("intentUri");
    }

    @Override
    public Map<String, CreativeExtension> getAdExtensionMap() {
        return adExtensions;
    }

    public void setAdExtension(Map<String, CreativeExtension> adExtensions) {
        this.adExtensions = adExtensions;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    @Override
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getExposure() {
        return exposure;
    }

    @Override
    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setExposure(int exposure) {
        this.exposure = exposure;
    }

    @Override
    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String packageName) {
        appPackage = packageName;
    }

    public int getMinShowRatio() {
        return minShowRatio;
    }

    public long getMinShowDuration() {
        return minShowDuration;
    }

    @Override
    public List<Integer> getClickActionList() {
        return clickActionList;
    }

    @Override
    public String getIntentUri() {
        return intentUri;
    }

    @Override
    public Map<String, CreativeExtension> getTypeToCreativeExtension() {
        return typeToCreativeExtension;
    }

    /**
     * Stores the map before parsing because every parser reads it back through
     * getTypeToCreativeExtension. Assigning the public field directly skips these parsers and
     * leaves the derived fields unchanged. Subclasses that override this method run their extra
     * parsing after calling super.
     */
    public void setTypeToCreativeExtension(Map<String, CreativeExtension> typeToCreativeExtension) {
        this.typeToCreativeExtension = typeToCreativeExtension;
        parseMinShowDuration();
        parseMinShowRatio();
        parseAppPackage();
        parseClickActionList();
        parseIntentUri();
    }

    /**
     * Never returns null. Without the map, the entry or its value, an empty EncryptionField is
     * returned; otherwise the raw value is set as its original field.
     */
    @Override
    public EncryptionField<String> getParamFromServer() {
        return Prediction.ofNullable(typeToCreativeExtension)
                .map(map -> map.get(EXTENSION_PARAM_FROM_SERVER))
                .map(CreativeExtension::getValue)
                .map(s -> {
                    EncryptionField<String> encryptionField = new EncryptionField<>(String.class);
                    encryptionField.setOriginalField(s);
                    return encryptionField;
                }).orElse(new EncryptionField<>(String.class));
    }

    /**
     * Yields an empty string rather than null when there is no map, no entry for the key or no
     * value, so callers can test for blank without a null check.
     */
    public String getExtensionValue(String attributeKey) {
        return Prediction.ofNullable(getTypeToCreativeExtension())
                .map(map -> map.get(attributeKey))
                .map(CreativeExtension::getValue)
                .orElse("");
    }

    /**
     * Needs VastApplication's context to be available, because the record's key comes from
     * SecretUtil's work key.
     */
    public ContentRecord toContentRecord() {
        ContentRecord contentRecord = new ContentRecord();
        contentRecord.setSlotId(slotId);
        contentRecord.setContentId(contentId);
        contentRecord.setAdType(adType);
        contentRecord.setShowId(showId);
        // Set from the field first; the filterDuplicateEventStrategy extension below replaces it
        // when present.
        contentRecord.setCtrlSwitchs(ctrlSwitchs);
        contentRecord.setRequestId(requestId);
        contentRecord.setRequestType(requestType);
        contentRecord.setExposure(exposure);
        contentRecord.setKey(SecretUtil.getWorkKeyBytes(VastApplication.getContext().getApplicationContext()));
        // setParamFromServer is called only when the extension entry exists.
        Prediction.ofNullable(typeToCreativeExtension)
                .flatMap(map -> Prediction.ofNullable(map.get(EXTENSION_PARAM_FROM_SERVER)))
                .ifPresent(creativeExtension -> contentRecord.setParamFromServer(creativeExtension.getValue()));
        Prediction.ofNullable(typeToCreativeExtension)
                .flatMap(map -> Prediction.ofNullable(map.get(FILTER_DUPLICATE_EVENT_STRATEGY)))
                .ifPresent(creativeExtension -> contentRecord.setCtrlSwitchs(creativeExtension.getValue()));
        return contentRecord;
    }
}
