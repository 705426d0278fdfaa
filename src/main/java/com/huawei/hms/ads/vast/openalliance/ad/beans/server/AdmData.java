package com.huawei.hms.ads.vast.openalliance.ad.beans.server;

/**
 * One ad markup of the ad server's answer: the VAST document and its extra data (the slot id).
 */
public class AdmData {
    public String adm;

    public String admExtra;

    public String getAdm() {
        return adm;
    }

    public void setAdm(String adm) {
        this.adm = adm;
    }

    public String getAdmExtra() {
        return admExtra;
    }

    public void setAdmExtra(String admExtra) {
        this.admExtra = admExtra;
    }
}
