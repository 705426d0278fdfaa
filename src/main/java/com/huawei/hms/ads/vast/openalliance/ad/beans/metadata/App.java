package com.huawei.hms.ads.vast.openalliance.ad.beans.metadata;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.ApkUtil;
import com.huawei.hms.ads.vast.w1;

/**
 * App context
 */
public class App {
    public static final String TAG ="App";
    /**
     * Version of the application installed
     */
    public String version;

    /**
     * Package name of application installed
     */
    public String pkgname;

    /**
     * Name of application installed
     */
    public String name;

    /**
     * Language used in the application
     */
    public String lang;

    /**
     * Country/region name
     */
    public String country;

    /**
     * Signing certificate information of the application
     */
    public String sign;

    /**
     * Identity for the distribution of media SDKs, may be blank.
     */
    @w1
    public String mediaContent;

    /**
     * Get lang
     *
     * @return lang
     */
    public String getLang() {
        return lang;
    }

    /**
     * Set lang
     *
     * @param lang
     */
    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * Get country
     *
     * @return country
     */
    public String getCountry() {
        return country;
    }

    /**
     * Set country
     *
     * @param country
     */
    public void setCountry(String country) {
        this.country = country;
    }


    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPkgname() {
        return pkgname;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public String getMediaContent() {
        return mediaContent;
    }

    public void setMediaContent(String mediaContent) {
        this.mediaContent = mediaContent;
    }

    /**
     * Empty instance for callers that fill the fields through the setters.
     */
    public App() {}

    /**
     * Fills the fields from the running package. pkgname is set first, so it survives an absent
     * PackageManager, which leaves version, name and sign null.
     */
    public App(Context context) {
        this.pkgname = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return;
        }
        try {
            // versionName may itself be null when the package declares none.
            PackageInfo packageInfo = pm.getPackageInfo(pkgname,
                PackageManager.GET_META_DATA);
            version = packageInfo.versionName;
            name = packageInfo.applicationInfo.loadLabel(pm)
                .toString();
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup leaves version and name null but does not skip the signature lookup
            // below.
            HiAdLog.w(TAG, "fail to get packageInfo");
        }
        sign = ApkUtil.getPackageSignature(context, pkgname);
    }
}
