/* Stand-in for com.huawei.hms.framework.network.grs.GrsBaseInfo (Huawei GRS, Global Route Service, not served
   here): the query of a route, by app name and service country. */
package com.huawei.hms.framework.network.grs;

public class GrsBaseInfo {
    private String mAppName;

    private String mSerCountry;

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setSerCountry(String serCountry) {
        mSerCountry = serCountry;
    }

    public String getSerCountry() {
        return mSerCountry;
    }
}
