/*
 * Holds the server reply to a VAST ad request: a return code, the list of ad markup entries, a
 * reason text and cost values. The request id is read from the clientAdRequestId key. retcode
 * starts at -1, the same value as ErrorCode.ERROR_CODE_FAIL, until the reply sets it.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.server;

import com.huawei.hms.ads.vast.JsonKey;
import com.huawei.hms.ads.vast.openalliance.ad.beans.base.RspBean;

import java.util.List;

/**
 * 广告响应数据bean描述
 *
 */
public class VastAdRsp extends RspBean {

    public String cost;

    @JsonKey(value = "clientAdRequestId")
    public String requestId;

    public String reason;

    public List<AdmData> adms;

    public int dspcost;

    public int dsp1cost;

    public int retcode = -1;

    public List<AdmData> getAdms() {
        return adms;
    }

    public String getCost() {
        return cost;
    }

    /**
     * Clamps non-positive values to 0, so a stored -5 returns 0 and a stored 12 returns 12.
     */
    public int getDsp1cost() {
        int dsp1cost = this.dsp1cost;
        if (dsp1cost <= 0) {
            return 0;
        }
        return dsp1cost;
    }

    /**
     * Clamped like getDsp1cost: a stored 0 or below returns 0, any larger value is returned
     * unchanged.
     */
    public int getDspcost() {
        int dspcost = this.dspcost;
        if (dspcost <= 0) {
            return 0;
        }
        return dspcost;
    }

    public String getReason() {
        return reason;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setAdms(List<AdmData> adms) {
        this.adms = adms;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setDsp1cost(int dsp1cost) {
        this.dsp1cost = dsp1cost;
    }

    public void setDspcost(int dspcost) {
        this.dspcost = dspcost;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }
}
