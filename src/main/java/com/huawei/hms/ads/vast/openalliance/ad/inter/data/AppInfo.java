/*
 * Plain mutable holder for an advertised app's package name, display name, version code and
 * download URL, each with a getter and setter. The version code is a String, so comparing versions
 * as numbers needs the caller to parse it.
 */
package com.huawei.hms.ads.vast.openalliance.ad.inter.data;

/**
 * The app an ad advertises: package, name, version, download URL.
 */
public class AppInfo {
    public String packageName;
    public String appName;
    public String versionCode;
    public String downloadUrl;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
