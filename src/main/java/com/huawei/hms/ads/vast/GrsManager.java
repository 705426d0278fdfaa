/*
 * Resolves the ad SDK's server addresses through the GRS client on a network background thread and
 * keeps the result for later use. fetchServerConfig gives a GrsQueryTask the app name set earlier
 * by setAppName, so setAppName must be called first for that name to apply; otherwise the task
 * falls back to "hms". The task reads the device country, records it on the shared instance, picks
 * a config name from the app name, and saves any returned URLs to shared preferences through
 * SpHandler. countryCode is therefore filled in only after a query has run.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.ads.vast.openalliance.ad.beans.inner.CountryCodeBean;
import com.huawei.hms.ads.vast.openalliance.ad.handlers.SpHandler;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.AsyncExec;
import com.huawei.hms.ads.vast.openalliance.ad.utils.UrlAnonymizer;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;

import java.util.Map;
import java.util.concurrent.Future;

public class GrsManager {
    public static final String TAG = "ServerConfig";
    /**
     * Lock guarding the lazy creation of instance; only its monitor is used, so an empty array is
     * enough.
     */
    public static final byte[] LOCK = new byte[0];
    public static GrsManager instance;
    public String appName;
    /**
     * Written by GrsQueryTask on a background thread; it stays null until a query runs or
     * setCountryCode is called.
     */
    public String countryCode;

    public static GrsManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new GrsManager();
            }
            return instance;
        }
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Future<?> fetchServerConfig(Context context) {
        HiAdLog.i("ServerConfig", "init");
        // appName is read here and copied into the task, so a later setAppName call does not
        // change a task already submitted; the returned Future lets callers wait for the lookup.
        return AsyncExec.submitNet(new GrsQueryTask(context, appName));
    }

    public void logDebug(String content) {
        if (DebugLog.isEnabled()) {
            DebugLog.write(content);
        }
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public static class GrsQueryTask implements Runnable {
        public final Context context;
        public String appName;

        public GrsQueryTask(Context context, String appName) {
            this.context = context;
            this.appName = appName;
        }

        @Override
        public void run() {
            // A null or empty name becomes "hms", which also selects the kit config name below.
            if (TextUtils.isEmpty(appName)) {
                appName = "hms";
                HiAdLog.e("ServerConfig", "no application name for GRS, use hms as GrsName.");
            }
            GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
            // The country code feeds the GRS request, the shared instance and the log line.
            CountryCodeBean countryCodeBean = new CountryCodeBean(context);
            grsBaseInfo.setAppName(appName);
            grsBaseInfo.setSerCountry(countryCodeBean.getCountryCode());
            GrsManager.getInstance().setCountryCode(countryCodeBean.getCountryCode());
            HiAdLog.i("ServerConfig", "country:" + countryCodeBean.getCountryCode());
            String configName = null;
            // Example: appName "hms", including the fallback above, selects
            // "com.huawei.cloud.pps.kit"; any other name selects "com.huawei.cloud.pps".
            if (TextUtils.equals(appName, "hms")) {
                configName = "com.huawei.cloud.pps.kit";
            } else {
                configName = "com.huawei.cloud.pps";
            }
            GrsClient grsClient = new GrsClient(context, grsBaseInfo);
            // Synchronous lookup that blocks this worker thread until GRS answers.
            Map<String, String> grsUrl = grsClient.synGetGrsUrls(configName);
            // A null or empty result leaves previously saved URLs untouched; each URL is
            // anonymized before it is logged.
            if (grsUrl != null && !grsUrl.isEmpty()) {
                for (String urlValue : grsUrl.values()) {
                    HiAdLog.i("ServerConfig", "url:" + UrlAnonymizer.anonymize(urlValue));
                }
                SpHandler.getInstance(context).saveServerUrl(grsUrl);
            }
            // The debug dump runs after the lookup, so it reflects whatever was saved.
            if (DebugLog.isEnabled()) {
                DebugLog.dump(context);
            }
        }
    }
}
