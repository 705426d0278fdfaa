/*
 * Builds the request body for fetching VAST ads. The constructor fills the app, network and device
 * parts, preferring objects already held in the shared RequestInfoCache. It then records
 * parent-control, foreground and screen-reader state. Callers add optional parts such as consent,
 * location, options and search info through the setters before the request is sent. A cached
 * Network is used once and then removed from the cache, while a cached App stays cached and a
 * cached Device is reused after its screen data is refreshed. The overridden methods at the end
 * give fixed strings for the app id, realm, signature and server path.
 */
package com.huawei.hms.ads.vast.openalliance.ad.beans.server;

import android.content.Context;

import com.huawei.hms.ads.vast.EncodedField;
import com.huawei.hms.ads.vast.JsonKey;
import com.huawei.hms.ads.vast.LabeledValue;
import com.huawei.hms.ads.vast.RequestInfoCache;
import com.huawei.hms.ads.vast.UuidManager;
import com.huawei.hms.ads.vast.openalliance.ad.beans.base.ReqBean;
import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.App;
import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.Device;
import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.Location;
import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.Network;
import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.Options;
import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.VastAdSlot30;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;
import com.huawei.hms.ads.vast.openalliance.ad.utils.SystemUtil;

import java.util.List;

/**
 * 广告请求数据bean描述
 *
 */
public class VastAdReq extends ReqBean {

    /**
     * 运行环境
     * 0表示前台运行； 1表示后台运行；
     */
    @JsonKey("rtenv")
    public Integer appRunningStatus;

    /**
     * 应用信息
     */
    public App app;

    /**
     * 用户同意信息
     */
    @EncodedField
    public String consent;

    /**
     * 设备信息
     */
    public Device device;

    /**
     * 用户地理位置
     */
    @JsonKey("geo")
    public Location loc;

    /**
     * 网络
     */
    public Network network;

    /**
     * 多广告位请求
     */
    public List<VastAdSlot30> multislot;

    /**
     * 非个性化广告标记
     */
    public Integer nonPersonalizedAd;

    /**
     * 广告选项
     */
    @JsonKey("regs")
    public Options opts;

    /**
     * 搜索信息
     */
    @JsonKey("srch")
    public LabeledValue searchInfo;

    /**
     * sdk版本号
     */
    public String sdkversion = "3.4.44.303";

    /**
     * appstore
     */
    public String ppsStore;

    /**
     * clientAdRequestId
     */
    public String clientAdRequestId;

    /**
     * 父控用户
     */
    public int parentCtrlUser;

    /**
     * vastVersion
     */
    public String vastVersion = "3.0";

    /**
     * pdToOther
     */
    public int pdToOther;

    /**
     * 版本号
     */
    public String version = "3.4";

    /**
     * 读屏状态
     */
    public Integer scrnReadStat;

    /**
     * The slot list is stored as given, not copied. limitTracking reaches only a Network or Device
     * built here, so cached ones keep the setting they were built with.
     */
    public VastAdReq(Context context, List<VastAdSlot30> slots, int screenShape, int screenWidth, int screenHeight, boolean limitTracking) {
        this.multislot = slots;
        RequestInfoCache policyCache = RequestInfoCache.getInstance(context);
        App cacheApp = policyCache.getApp();
        if (cacheApp != null) {
            // The cached App is shared by reference, so a later setApp on this request does not
            // change the cache, but changes made inside the App object are seen through both.
            this.app = cacheApp;
        } else {
            this.app = new App(context);
        }
        Network cacheNetwork = policyCache.getNetwork();
        if (cacheNetwork != null) {
            this.network = cacheNetwork;
            // Clearing the cache entry means the next request builds a fresh Network unless
            // something stores one again in between.
            policyCache.setNetwork(null);
        } else {
            this.network = new Network(context, limitTracking);
        }
        Device cacheDevice = policyCache.getDevice();
        if (cacheDevice != null) {
            this.device = cacheDevice;
            // The cached Device is updated in place with this call's screen shape and size, so the
            // object left in the cache carries these values too.
            cacheDevice.initMutableDeviceInfo(context, screenShape, screenWidth, screenHeight);
        } else {
            this.device = new Device(context, screenShape, screenWidth, screenHeight, limitTracking);
        }
        this.parentCtrlUser = UuidManager.getParentCtrlUser(context);
        // The test is inverted: isAppForeground true gives 0, false gives 1.
        this.appRunningStatus = !SystemUtil.isAppForeground(context) ? 1 : 0;
        // This is a fresh read, so any value set earlier through setScrnReadStat on another
        // request does not carry over.
        this.scrnReadStat = UuidManager.getScreenReadStatus(context);
    }

    public App getApp() {
        return this.app;
    }

    public Device getDevice() {
        return this.device;
    }

    public String getPpsStore() {
        return this.ppsStore;
    }

    public Integer getScrnReadStat() {
        return this.scrnReadStat;
    }

    public String getSdkversion() {
        return this.sdkversion;
    }

    public String getVastVersion() {
        return this.vastVersion;
    }

    public String getVersion() {
        return this.version;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public void setClientAdRequestId(String clientAdRequestId) {
        this.clientAdRequestId = clientAdRequestId;
    }

    public void setConsent(String consent) {
        // The UTF-8 encoded form is stored, not the raw text, which matches the EncodedField mark
        // on the consent field; getters and serializers see only the encoded value.
        this.consent = StringUtils.utf8Encode(consent);
    }

    public void setLocation(Location loc) {
        this.loc = loc;
    }

    public void setNonPersonalizedAd(Integer nonPersonalizedAd) {
        this.nonPersonalizedAd = nonPersonalizedAd;
    }

    public void setOpts(Options opts) {
        this.opts = opts;
    }

    public void setPdToOther(int pdToOther) {
        this.pdToOther = pdToOther;
    }

    public void setPpsStore(String ppsStore) {
        this.ppsStore = ppsStore;
    }

    public void setScrnReadStat(Integer scrnReadStat) {
        this.scrnReadStat = scrnReadStat;
    }

    public void setSdkversion(String sdkversion) {
        this.sdkversion = sdkversion;
    }

    public void setSearchInfo(LabeledValue searchInfo) {
        this.searchInfo = searchInfo;
    }

    public void setVastVersion(String vastVersion) {
        this.vastVersion = vastVersion;
    }

    /**
     * A constant is returned here rather than any value taken from the app field.
     */
    @Override
    public String getAppId() {
        return "YOUR_APP_ID";
    }

    @Override
    public String getRealM() {
        // The realm is the server path below without its leading slash.
        return "result-vast.ad";
    }

    @Override
    public String getServerSig() {
        return "YOUR_SERVER_SIG";
    }

    @Override
    public String getServerUri() {
        return "/result-vast.ad";
    }
}
