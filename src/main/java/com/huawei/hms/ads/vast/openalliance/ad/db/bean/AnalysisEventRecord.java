package com.huawei.hms.ads.vast.openalliance.ad.db.bean;

/**
 * An analysis event (SDK-side measurements and errors) of the PPS analytics.
 */
public class AnalysisEventRecord extends EventRecord {
    public String analysisType;

    public String getAnalysisType() {
        return analysisType;
    }

    public void setAnalysisType(String analysisType) {
        this.analysisType = analysisType;
    }
}
