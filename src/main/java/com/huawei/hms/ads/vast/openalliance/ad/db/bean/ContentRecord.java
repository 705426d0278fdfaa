/*
 * Mutable record of one ad content's identifiers, types and server-supplied parameters, used when
 * its events are reported. It extends k2. Every field is public and has a plain getter and setter.
 * Nothing is validated or derived, so callers keep related values such as requestId and showId
 * consistent themselves.
 */
package com.huawei.hms.ads.vast.openalliance.ad.db.bean;

import com.huawei.hms.ads.vast.k2;

import java.util.ArrayList;
import java.util.List;

/**
 * What the PPS event reports know of one ad content (creative): ids, type, show and server parameters.
 */
public class ContentRecord extends k2 {
    public String slotId;
    public String contentId;
    /**
     * The int fields default to 0 until set, so for adType, creativeType, requestType and exposure
     * an explicit 0 can't be told apart from "not set".
     */
    public int adType;
    public int creativeType;
    public String showId;
    public String requestId;
    public int requestType;
    public String taskId;
    public String ctrlSwitchs;
    public int exposure;
    public String paramFromServer;
    public String intentUri;
    /**
     * Held as a String rather than a boolean; isAdContainerSizeMatched() returns it as is, and it
     * may be null.
     */
    public String isAdContainerSizeMatched;
    /**
     * Starts as an empty list, so getClickActionList returns null only after
     * setClickActionList(null).
     */
    public List<Integer> clickActionList = new ArrayList<>();

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public void setCreativeType(int creativeType) {
        this.creativeType = creativeType;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCtrlSwitchs() {
        return ctrlSwitchs;
    }

    public void setCtrlSwitchs(String ctrlSwitchs) {
        this.ctrlSwitchs = ctrlSwitchs;
    }

    public int getExposure() {
        return exposure;
    }

    public void setExposure(int exposure) {
        this.exposure = exposure;
    }

    public String getParamFromServer() {
        return paramFromServer;
    }

    public void setParamFromServer(String paramFromServer) {
        this.paramFromServer = paramFromServer;
    }

    public String getIntentUri() {
        return intentUri;
    }

    public void setIntentUri(String intentUri) {
        this.intentUri = intentUri;
    }

    public String isAdContainerSizeMatched() {
        return isAdContainerSizeMatched;
    }

    public void setIsAdContainerSizeMatched(String matched) {
        this.isAdContainerSizeMatched = matched;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this record.
     */
    public List<Integer> getClickActionList() {
        return clickActionList;
    }

    /**
     * Replaces the list reference; passing null makes later getClickActionList calls return null.
     */
    public void setClickActionList(List<Integer> clickActionList) {
        this.clickActionList = clickActionList;
    }
}
