/*
 * Holds the SDK's process-wide state in static fields and wires the ad stack together once. init
 * stores the configuration and application context, turns on logging, sets HTTPS defaults, builds
 * the connection pool and HttpClient, runs GRS setup when enabled, creates the event reporter and
 * registers it as dispatcher, caps wrapper redirects, and finally initialises AdClientManager. The
 * order matters: initNetworkKit reads configuration and appContext, and the reporter and redirect
 * steps use the httpClient it creates. The getters return whatever those fields hold, which is
 * null before init, except getAdClient and getEventProcessor, which delegate to singletons.
 */
package com.huawei.hms.ads.vast.adapter;

import android.content.Context;

import com.huawei.hms.ads.vast.adapter.http.CustomHttpsConfig;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.application.AdClient;
import com.huawei.hms.ads.vast.application.AnalyticReporter;
import com.huawei.hms.ads.vast.application.HttpClient;
import com.huawei.hms.ads.vast.application.VastEventProcessor;
import com.huawei.hms.ads.vast.TimeoutHttpClient;
import com.huawei.hms.ads.vast.VastAnalyticReporter;
import com.huawei.hms.ads.vast.ServerConfigUpdater;
import com.huawei.hms.ads.vast.AdClientManager;
import com.huawei.hms.ads.vast.VastEventReporter;
import com.huawei.hms.ads.vast.GrsEnabledChecker;
import com.huawei.hms.ads.vast.GrsManager;
import com.huawei.hms.ads.vast.openalliance.ad.handlers.SpHandler;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.strategy.event.EventStrategyFactory;
import com.huawei.hms.ads.vast.openalliance.ad.utils.LogTool;
import com.huawei.hms.ads.vast.openalliance.ad.utils.SystemUtil;
import com.huawei.hms.ads.vast.openalliance.ad.utils.TaskWrapper;
import com.huawei.hms.ads.vast.BaseVastEventProcessor;
import com.huawei.hms.ads.vast.BaseEventStrategy;
import com.huawei.hms.ads.vast.AnalysisReport;
import com.huawei.hms.ads.vast.EventDataStore;
import com.huawei.hms.ads.vast.RedirectLimitConfigurator;
import com.huawei.hms.network.NetworkKit;

import java.util.concurrent.TimeUnit;

public class SdkFactory {
    public static final String TAG = "SdkFactory";
    public static VastSdkConfiguration configuration;
    /**
     * Set once by init and never cleared here, so every later init call returns early and ignores
     * its configuration.
     */
    public static boolean isInited = false;
    /**
     * Application-level context taken in init; initGrs, initNetworkKit, the event reporters,
     * updateSdkServerConfig and userAcceptAdLicense all read it.
     */
    public static Context appContext;
    /**
     * Assigned only in initVastEventReporters, so getAnalysisReporter returns null until that has
     * run.
     */
    public static AnalyticReporter analyticReporter;
    /**
     * Assigned in initNetworkKit; a second call replaces the instance, but reporters already built
     * keep the old one.
     */
    public static HttpClient httpClient;
    /**
     * Not set by init; only setCurrentVastVersion writes it.
     */
    public static VastVersion vastVersion;

    /**
     * Get ad client
     *
     * @return ad client
     */
    public static AdClient getAdClient() {
        return AdClientManager.getInstance();
    }

    /**
     * Get analytic reporter
     *
     * @return analytic reporter
     */
    public static AnalyticReporter getAnalysisReporter() {
        return analyticReporter;
    }

    /**
     * Get application context
     *
     * @return appcontext
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Get configuration
     *
     * @return configuration
     */
    public static VastSdkConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Get current vast version
     *
     * @return current vast version
     */
    public static VastVersion getCurrentVastVersion() {
        return vastVersion;
    }

    /**
     * Get event processor
     *
     * @return event processor
     */
    public static VastEventProcessor getEventProcessor() {
        return BaseVastEventProcessor.getDefaultProcessor();
    }

    /**
     * Get http client
     *
     * @return http client
     */
    public static HttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Sdk initialization
     *
     * @param context       applicationcontext
     * @param configuration configuration
     */
    public static void init(Context context, VastSdkConfiguration configuration) {
        // Runs before the guard, so it runs on every call, including repeated ones.
        SystemUtil.init();
        if (isInited) {
            HiAdLog.d(TAG, "SdkFactory already initialized.");
            return;
        }
        // The flag is raised before any setup step, so if a later step throws, a retry still
        // returns early.
        isInited = true;
        SdkFactory.configuration = configuration;
        appContext = context.getApplicationContext();
        LogTool.enableLog(appContext);
        TaskWrapper.setAnalysisReport(new AnalysisReport());
        // Receives the context as passed, while the following steps use appContext.
        CustomHttpsConfig.init(context);
        // Must come after the configuration and appContext assignments above, because it reads
        // both.
        initNetworkKit();
        initGrs(configuration.getAppNameOfGrs());
        // Needs httpClient, which initNetworkKit has just created, because it is handed to
        // VastEventReporter.
        initVastEventReporters(configuration.getVastEventRetryUploadTimes(),
            configuration.getVastEventRetryBatchSize(), configuration.getVastEventRetryIntervalSeconds());
        RedirectLimitConfigurator.configure(httpClient, configuration.getMaxRedirectWrapperLimit());
        // Runs last, after the event reporter has been registered as the processor's dispatcher.
        AdClientManager.init(appContext, configuration.isTest());
    }

    /**
     * Init grs
     *
     * @param appName app name
     */
    public static void initGrs(String appName) {
        // When the check is false, neither the app name is set nor a server config fetched.
        if (GrsEnabledChecker.isEnabled()) {
            GrsManager grsManager = GrsManager.getInstance();
            grsManager.setAppName(appName);
            grsManager.fetchServerConfig(appContext);
        }
    }

    /**
     * Init networkkit
     */
    public static void initNetworkKit() {
        NetworkKit.init(SdkFactory.getAppContext(), null);
        // The pool size and keep-alive come from configuration, and the keep-alive value is read
        // as milliseconds.
        NetworkKit.getInstance()
            .initConnectionPool(configuration.getMaxHttpConnections(), configuration.getHttpKeepAliveDurationMs(),
                TimeUnit.MILLISECONDS);
        // Arguments are the call, connect and read timeouts, in that order.
        httpClient = new TimeoutHttpClient(configuration.getHttpCallTimeoutMs(), configuration
            .getHttpConnectTimeoutMs(), configuration.getHttpReadTimeoutMs());
    }

    /**
     * Init vast event reporters
     *
     * @param undeliveredEventUploadTimes undeliveredEventUploadTimes
     * @param undeliveredEventBatchUploadSize undeliveredEventBatchUploadSize
     * @param undeliveredEventUploadIntervals undeliveredEventUploadIntervals
     */
    public static void initVastEventReporters(int undeliveredEventUploadTimes, int undeliveredEventBatchUploadSize,
        int undeliveredEventUploadIntervals) {
        VastAnalyticReporter vastAnalyticReporter = new VastAnalyticReporter();
        // The same instance is stored here and passed to VastEventReporter, so getAnalysisReporter
        // returns the reporter that the event path uses.
        analyticReporter = vastAnalyticReporter;
        VastEventReporter.init(httpClient, vastAnalyticReporter, EventDataStore.getInstance(appContext), appContext,
            EventStrategyFactory.createEventStrategy(appContext, BaseEventStrategy.AD_TYPE_VAST));
        VastEventReporter eventReporter = VastEventReporter.getInstance();
        // The retry settings are applied to the singleton after VastEventReporter.init, so they
        // overwrite whatever init set up.
        eventReporter.setRetryUploadTimes(undeliveredEventUploadTimes);
        eventReporter.setRetryBatchSize(undeliveredEventBatchUploadSize);
        eventReporter.setRetryIntervalSeconds(undeliveredEventUploadIntervals);
        // Registering the reporter makes it the dispatcher behind the processor that
        // getEventProcessor returns.
        BaseVastEventProcessor.registerDispatcher(eventReporter);
    }

    /**
     * Set current vast version
     *
     * @param vastVersion vastversion
     */
    public static void setCurrentVastVersion(VastVersion vastVersion) {
        SdkFactory.vastVersion = vastVersion;
    }

    /**
     * Update sdk server config
     *
     * @param jsonString jsonstring
     */
    public static void updateSdkServerConfig(String jsonString) {
        // The same JSON string goes both to the singleton lookup and to updateConfig, and
        // appContext must already be set by init.
        ServerConfigUpdater.getInstance(appContext, jsonString).updateConfig(jsonString, true);
    }

    /**
     * User accept ad license
     *
     * @param personalRecommendEnable personalrecommendenable
     */
    public static void userAcceptAdLicense(boolean personalRecommendEnable) {
        // Stores the personal-recommendation choice through SpHandler, looked up with appContext,
        // so it depends on init having run.
        SpHandler.getInstance(appContext).setEnableUserInfo(personalRecommendEnable);
    }
}
