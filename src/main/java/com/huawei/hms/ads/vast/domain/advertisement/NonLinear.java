/*
 * Describes one non-linear ad item. It holds its size and expanded size, scaling flags, minimum
 * suggested duration, static, iframe or HTML resource, click-through URL, click trackings, and
 * creative extensions keyed by type. Unlike LinearCreative it does not extend Creative;
 * NonLinearAdsCreative holds a list of these and forwards its report calls to each one. The three
 * report methods build a content record from typeToCreativeExtension and nonLinearId, set it on
 * the EventProcessor, then fire a loaded, response or pre-check event. setNonLinearId supplies a
 * generated id when given null, and that id is the one those records are built with.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import android.content.Context;

import com.huawei.hms.ads.vast.ContentRecordBuilder;
import com.huawei.hms.ads.vast.AdRepoImpl;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.domain.SupportVastVersion;
import com.huawei.hms.ads.vast.domain.repo.AdRepo;
import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NonLinear {

    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public boolean isScalable;

    /**
     * Boxed so null means no suggested duration was given; unlike LinearCreative's duration, there
     * is no INVALID_TIME mapping here.
     */
    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public Long minSuggestedDuration;

    /**
     * Stays null until setNonLinearId runs; that setter replaces null input with a generated
     * value.
     */
    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public String nonLinearId;

    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public int width;

    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public int height;

    /**
     * Boxed, so null means no expanded size; width and height are primitives and read 0 when
     * unset.
     */
    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public Integer expandedWidth;

    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public Integer expandedHeight;

    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public boolean isMaintainAspectRatio;

    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public StaticResource staticResource;

    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public String iFrameResource;

    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public String nonLinearClickThrough;

    /**
     * Tagged for VastVersion.VAST_30 only, yet created empty in the constructor so appends have a
     * list to go into from the start.
     */
    @SupportVastVersion(VastVersion.VAST_30)
    public List<ClickTracking> nonLinearClickTrackings;

    @SupportVastVersion({VastVersion.VAST_20, VastVersion.VAST_30})
    public String htmlResource;

    @SupportVastVersion(VastVersion.VAST_30)
    public Map<String, CreativeExtension> typeToCreativeExtension;

    /**
     * Only the extension map and the click-tracking list are created here; every resource, URL and
     * size field keeps its default (null, 0 or false) until set.
     */
    public NonLinear() {
        typeToCreativeExtension = new HashMap<>();
        nonLinearClickTrackings = new ArrayList<>();
    }

    /**
     * Appends each entry in order to the existing list rather than replacing it, so repeated calls
     * accumulate. A null argument throws NullPointerException from the loop.
     */
    public void addNonLinearClickTracking(List<ClickTracking> nonLinearClickTrackingList) {
        for (ClickTracking clickTracking : nonLinearClickTrackingList) {
            nonLinearClickTrackings.add(clickTracking);
        }
    }

    public Integer getExpandedHeight() {
        return expandedHeight;
    }

    public Integer getExpandedWidth() {
        return expandedWidth;
    }

    public int getHeight() {
        return height;
    }

    public String getHtmlResource() {
        return htmlResource;
    }

    public String getIFrameResource() {
        return iFrameResource;
    }

    public Long getMinSuggestedDuration() {
        return minSuggestedDuration;
    }

    public String getNonLinearClickThrough() {
        return nonLinearClickThrough;
    }

    public List<ClickTracking> getNonLinearClickTrackings() {
        return nonLinearClickTrackings;
    }

    public String getNonLinearId() {
        return nonLinearId;
    }

    public StaticResource getStaticResource() {
        return staticResource;
    }

    public Map<String, CreativeExtension> getTypeToCreativeExtension() {
        return typeToCreativeExtension;
    }

    public int getWidth() {
        return width;
    }

    public boolean isMaintainAspectRatio() {
        return isMaintainAspectRatio;
    }

    public boolean isScalable() {
        return isScalable;
    }

    /**
     * report ad loaded
     *
     * @param creativeId Identifier of creative
     * @param context android context
     * @param eventProcessor event processor
     */
    public void reportAdLoaded(String creativeId, Context context, EventProcessor eventProcessor) {
        eventProcessor.setContentRecord(
            ContentRecordBuilder.build(creativeId, context, typeToCreativeExtension, nonLinearId));
        eventProcessor.onAdLoaded();
    }

    /**
     * Same order as reportAdLoaded: set this item's content record, then fire the response event.
     */
    public void reportAdResp(String creativeId, Context context, EventProcessor eventProcessor) {
        eventProcessor.setContentRecord(
            ContentRecordBuilder.build(creativeId, context, typeToCreativeExtension, nonLinearId));
        eventProcessor.onAdResponse();
    }

    /**
     * Builds a PreCheckModel from the creative extensions and runs the pre-check with its intent
     * and package values. It then passes that result along with the app version code of the same
     * package; the content record is set before either repository call.
     */
    public void reportPreCheck(String creativeId, Context context, EventProcessor eventProcessor) {
        AdRepo adRepo = new AdRepoImpl();
        PreCheckModel model = PreCheckModel.buildPreCheckModel(typeToCreativeExtension);
        eventProcessor.setContentRecord(
            ContentRecordBuilder.build(creativeId, context, typeToCreativeExtension, nonLinearId));
        int checkResult = adRepo.preCheck(model.getIntentValue(), model.getPackageValue());
        eventProcessor.onPreCheckResult(checkResult, adRepo.getAppVersionCode(model.getPackageValue()));
    }

    public void setExpandedHeight(Integer expandedHeight) {
        this.expandedHeight = expandedHeight;
    }

    public void setExpandedWidth(Integer expandedWidth) {
        this.expandedWidth = expandedWidth;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHtmlResource(String htmlResource) {
        this.htmlResource = htmlResource;
    }

    public void setIFrameResource(String iFrameResource) {
        this.iFrameResource = iFrameResource;
    }

    public void setMaintainAspectRatio(boolean maintainAspectRatio) {
        isMaintainAspectRatio = maintainAspectRatio;
    }

    public void setMinSuggestedDuration(Long minSuggestedDuration) {
        this.minSuggestedDuration = minSuggestedDuration;
    }

    public void setNonLinearClickThrough(String nonLinearClickThrough) {
        this.nonLinearClickThrough = nonLinearClickThrough;
    }

    /**
     * Replaces the list object, so later addNonLinearClickTracking calls append to the list passed
     * in.
     */
    public void setNonLinearClickTrackings(List<ClickTracking> nonLinearClickTrackings) {
        this.nonLinearClickTrackings = nonLinearClickTrackings;
    }

    /**
     * Null input is replaced by StringUtils.randomNumber(8), so a missing id still gets a
     * generated value for the content records; a non-null id is kept as is.
     */
    public void setNonLinearId(String nonLinearId) {
        this.nonLinearId =
            nonLinearId == null ? StringUtils.randomNumber(8) : nonLinearId;
    }

    public void setScalable(boolean scalable) {
        isScalable = scalable;
    }

    public void setStaticResource(StaticResource staticResource) {
        this.staticResource = staticResource;
    }

    public void setTypeToCreativeExtension(Map<String, CreativeExtension> typeToCreativeExtension) {
        this.typeToCreativeExtension = typeToCreativeExtension;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * In this output the id is labelled nonLinearCreativeId and iFrameResource is labelled
     * iframeResource, so search logs by those labels.
     */
    @Override
    public String toString() {
        return "NonLinear{"
            + "isScalable=" + isScalable
            + ", minSuggestedDuration=" + minSuggestedDuration
            + ", nonLinearCreativeId='" + nonLinearId + '\''
            + ", width=" + width
            + ", height=" + height
            + ", expandedWidth=" + expandedWidth
            + ", expandedHeight=" + expandedHeight
            + ", isMaintainAspectRatio=" + isMaintainAspectRatio
            + ", staticResource=" + staticResource
            + ", iframeResource='" + iFrameResource + '\''
            + ", nonLinearClickThrough='" + nonLinearClickThrough + '\''
            + ", htmlResource='" + htmlResource + '\''
            + ", nonLinearClickTrackings=" + nonLinearClickTrackings
            + ", typeToCreativeExtension=" + typeToCreativeExtension
            + '}';
    }
}
