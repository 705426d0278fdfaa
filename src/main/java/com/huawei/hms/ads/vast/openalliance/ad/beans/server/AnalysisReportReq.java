/*
 * Request that sends a list of ad events to the exception-report path. It reuses the event-report
 * request's handling of that list and overrides only the server path, signature and app id.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.server;

import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.AdEvent;

import java.util.List;

public class AnalysisReportReq extends EventReportReq {

    /**
     * Passes the event list unchanged to the parent constructor.
     */
    public AnalysisReportReq(List<AdEvent> adEventList) {
        super(adEventList);
    }

    @Override
    public String getServerUri() {
        return "/contserver/reportException/action";
    }

    @Override
    public String getServerSig() {
        return "e49f07deb2c4f266b5f1ff75f463702aa4c4cda2caa5998968e99176fdf9a9e67d89a8cfdc12182a221763a99609512a26b6cdc015deb72d622fc9af775ee23669713c740c6bf697895210a4";
    }

    @Override
    public String getAppId() {
        return "<APP_ID>";
    }
}
