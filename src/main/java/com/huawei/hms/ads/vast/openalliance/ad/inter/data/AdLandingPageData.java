/*
 * Holds the data a landing page needs for one ad as a serializable bean whose fields are public
 * and also reachable through getters and setters, so direct field access and accessors read and
 * write the same state. Several fields start with set values: autoDownloadApp and
 * enablePermissionView false, enablePrivacyPolicyView true, requestType 0, minEffectiveShowTime
 * 500 and minEffectiveShowRatio 50; all other object fields start null. Monitors, the server
 * parameters and the H5 download whitelist are held inside EncryptionField wrappers. A nested
 * Callable asks SecretUtil for work key bytes tied to the application context each time it is
 * called.
 */
package com.huawei.hms.ads.vast.openalliance.ad.inter.data;

import android.content.Context;

import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.Monitor;
import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.ShareInfo;
import com.huawei.hms.ads.vast.openalliance.ad.beans.metadata.TextState;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.EncryptionField;
import com.huawei.hms.ads.vast.openalliance.ad.utils.SecretUtil;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 落地页数据
 */
public class AdLandingPageData implements Serializable {
    /**
     * Java serialization compares this value when reading an instance back, so changing it makes
     * earlier serialized data fail with InvalidClassException; serializing also fails with
     * NotSerializableException if any non-null field holds an object whose class is not
     * Serializable.
     */
    public static final long serialVersionUID = 30415300L;

    /**
     * Starts null, and neither accessor checks or normalizes it, so whatever was set, including
     * null or an empty string, is returned as is.
     */
    public String landingUrl;

    /**
     * 是否展示落地页标题栏
     */
    public boolean showPageTitle;

    /**
     * 是否自动下载应用
     */
    public boolean autoDownloadApp = false;

    /**
     * 联屏：是否使用透传过来的视图(系统权限弹窗、隐私协议弹窗、权限详情页)
     */
    public boolean enablePermissionView = false;

    /**
     * 联屏：是否允许开发者内置的隐私协议页面
     */
    public boolean enablePrivacyPolicyView = true;

    /**
     * 广告类型
     */
    public int adType;

    /**
     * 广告素材类型
     */
    public int creativeType;

    /**
     * 跳转意图
     */
    public String intent;

    /**
     * 交互类型
     */
    public int interactionType;

    /**
     * 任务ID
     */
    public String taskId;

    /**
     * 广告ID
     */
    public String contentId;

    /**
     * 展示ID
     */
    public String showId;

    /**
     * Kept apart from contentId and showId; nothing here derives one from the others, so each must
     * be set on its own.
     */
    public String uniqueId;

    /**
     * 请求广告时生成的requestId
     */
    public String requestId;

    /**
     * 请求类型，默认0
     */
    public int requestType = 0;

    /**
     * Stored as a plain string with no validation in this class.
     */
    public String slotId;

    /**
     * 应用包名
     */
    public String packageName;

    /**
     * 应用市场应用ID
     */
    public String appMarketAppId;

    /**
     * 应用市场ID
     */
    public String marketAppId;

    /**
     * 应用推广渠道
     */
    public String appPromotionChannel;

    /**
     * 隐私协议url
     */
    public String privacyUrl;

    /**
     * 数据任务
     */
    public String datataskInfo;

    /**
     * 监测链接
     */
    public EncryptionField<List<Monitor>> monitors;

    /**
     * 广告签名信息
     */
    public String adSign;

    /**
     * 分享信息
     */
    public ShareInfo shareInfo;

    /**
     * The getter and setter pass the EncryptionField wrapper itself through unchanged; any
     * unwrapping happens in the caller.
     */
    public EncryptionField<String> paramFromServer;

    /**
     * Kept as a raw string; this class does not parse or split it.
     */
    public String ctrlSwitchs;

    /**
     * Holds a reference to the AppInfo object; it is null until set.
     */
    public AppInfo appInfo;

    /**
     * 屏幕方向
     */
    public String screenOrientation;

    /**
     * 点击动作列表
     */
    public List<Integer> clickActionList;

    /**
     * 打开落地页类型
     */
    public String landingPageType;

    /**
     * Kept as a raw string that is not parsed here.
     */
    public String webConfig;

    /**
     * 不上报的事件列表
     */
    public List<String> noReportEventList;

    /**
     * H5 下载白名单
     */
    public EncryptionField<String> h5DownloadWhiteList;

    /**
     * 最小曝光时长，默认500
     */
    public long minEffectiveShowTime = 500L;

    /**
     * 最小曝光比例，默认50
     */
    public int minEffectiveShowRatio = 50;

    /**
     * 需要展示的文本控件信息
     */
    public List<TextState> textStateList;

    /**
     * 元数据
     */
    public String metaData;

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    /**
     * The field has no initializer, so this returns false until set.
     */
    public boolean isShowPageTitle() {
        return showPageTitle;
    }

    public void setShowPageTitle(boolean showPageTitle) {
        this.showPageTitle = showPageTitle;
    }

    public boolean isAutoDownloadApp() {
        return autoDownloadApp;
    }

    public void setAutoDownloadApp(boolean autoDownloadApp) {
        this.autoDownloadApp = autoDownloadApp;
    }

    public boolean isEnablePermissionView() {
        return enablePermissionView;
    }

    public void setEnablePermissionView(boolean enablePermissionView) {
        this.enablePermissionView = enablePermissionView;
    }

    /**
     * This is the one boolean that starts true, so a new instance allows the view until it is set
     * to false.
     */
    public boolean isEnablePrivacyPolicyView() {
        return enablePrivacyPolicyView;
    }

    public void setEnablePrivacyPolicyView(boolean enablePrivacyPolicyView) {
        this.enablePrivacyPolicyView = enablePrivacyPolicyView;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * There is no matching setter, so creativeType can only be changed by assigning the public
     * field directly.
     */
    public int getCreativeType() {
        return creativeType;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Returns 0 unless a caller sets another value.
     */
    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppMarketAppId() {
        return appMarketAppId;
    }

    public void setAppMarketAppId(String appMarketAppId) {
        this.appMarketAppId = appMarketAppId;
    }

    public String getMarketAppId() {
        return marketAppId;
    }

    public void setMarketAppId(String marketAppId) {
        this.marketAppId = marketAppId;
    }

    public String getAppPromotionChannel() {
        return appPromotionChannel;
    }

    public void setAppPromotionChannel(String appPromotionChannel) {
        this.appPromotionChannel = appPromotionChannel;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getDatataskInfo() {
        return datataskInfo;
    }

    public void setDatataskInfo(String datataskInfo) {
        this.datataskInfo = datataskInfo;
    }

    /**
     * Returns the wrapper, not the list, and returns null if no monitors were set.
     */
    public EncryptionField<List<Monitor>> getMonitors() {
        return monitors;
    }

    public void setMonitors(EncryptionField<List<Monitor>> monitors) {
        this.monitors = monitors;
    }

    public String getAdSign() {
        return adSign;
    }

    public void setAdSign(String adSign) {
        this.adSign = adSign;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public EncryptionField<String> getParamFromServer() {
        return paramFromServer;
    }

    public void setParamFromServer(EncryptionField<String> paramFromServer) {
        this.paramFromServer = paramFromServer;
    }

    public String getCtrlSwitchs() {
        return ctrlSwitchs;
    }

    public void setCtrlSwitchs(String ctrlSwitchs) {
        this.ctrlSwitchs = ctrlSwitchs;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public String getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(String screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    /**
     * Returns the stored list reference itself, so changes the caller makes to it are seen by this
     * object; it is null until set.
     */
    public List<Integer> getClickActionList() {
        return clickActionList;
    }

    public void setClickActionList(List<Integer> clickActionList) {
        this.clickActionList = clickActionList;
    }

    public String getLandingPageType() {
        return landingPageType;
    }

    public void setLandingPageType(String landingPageType) {
        this.landingPageType = landingPageType;
    }

    public String getWebConfig() {
        return webConfig;
    }

    public void setWebConfig(String webConfig) {
        this.webConfig = webConfig;
    }

    /**
     * Null until set, so a caller must handle null as well as an empty list.
     */
    public List<String> getNoReportEventList() {
        return noReportEventList;
    }

    public void setNoReportEventList(List<String> noReportEventList) {
        this.noReportEventList = noReportEventList;
    }

    public EncryptionField<String> getH5DownloadWhiteList() {
        return h5DownloadWhiteList;
    }

    public void setH5DownloadWhiteList(EncryptionField<String> h5DownloadWhiteList) {
        this.h5DownloadWhiteList = h5DownloadWhiteList;
    }

    /**
     * Returns 500 for a new instance; the setter accepts any long, including zero or negative
     * values, without checking.
     */
    public long getMinEffectiveShowTime() {
        return minEffectiveShowTime;
    }

    public void setMinEffectiveShowTime(long minEffectiveShowTime) {
        this.minEffectiveShowTime = minEffectiveShowTime;
    }

    /**
     * Returns 50 for a new instance; the setter stores any int without a range check.
     */
    public int getMinEffectiveShowRatio() {
        return minEffectiveShowRatio;
    }

    public void setMinEffectiveShowRatio(int minEffectiveShowRatio) {
        this.minEffectiveShowRatio = minEffectiveShowRatio;
    }

    /**
     * Returns the stored list reference, or null when nothing was set.
     */
    public List<TextState> getTextStateList() {
        return textStateList;
    }

    public void setTextStateList(List<TextState> textStateList) {
        this.textStateList = textStateList;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public String getMetaData() {
        return metaData;
    }

    /**
     * Puts off fetching the work key bytes until call() runs, for code that takes a Callable; each
     * call fetches again and nothing is cached.
     */
    public static class WorkKeyBytesCallable implements Callable<byte[]> {
        public final Context appContext;

        public WorkKeyBytesCallable(Context context) {
            // Keeps only the application context, so the callable holds no reference to the
            // shorter-lived context passed in; a null context throws NullPointerException here.
            this.appContext = context.getApplicationContext();
        }

        @Override
        public byte[] call() {
            // Returns whatever SecretUtil gives for the stored context, without a copy or a check.
            return SecretUtil.getWorkKeyBytes(this.appContext);
        }
    }
}
