/*
 * Holds process-wide player state in static fields: the app context, a cache manager and a
 * creative proxy in front of a local HTTP server. Init configures the SDK factory, then builds the
 * cache manager, then the proxy that uses it, and finally sends player errors to the SDK exception
 * reporter. The getters return null until init runs.
 */
package com.huawei.hms.ads.vast.player;

import android.app.Application;
import android.content.Context;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.VastSdkConfiguration;
import com.huawei.hms.ads.vast.openalliance.ad.diskcache.DiskCacheFileOperation;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

public class VastApplication extends Application {
   public static final String TAG = VastApplication.class.getSimpleName();
   public static PlaybackContext cacheManager;
   public static CreativeProxy proxy;
   public static Context appContext;

   public VastApplication() {
   }

   public static void init(Context context, boolean isTestAd) {
      init(context, null, isTestAd);
   }

   public static void init(Context context, String apiEndpoint, boolean isTestAd) {
      appContext = context;
      VastSdkConfiguration configuration = new VastSdkConfiguration(apiEndpoint);
      configuration.setTest(isTestAd);
      SdkFactory.init(context, configuration);
      // Must run before initCreativeProxy, which hands cacheManager to both the server and the
      // proxy; in the other order they would receive null.
      initCacheManager(context);
      initCreativeProxy(context);
      initErrorHandler();
   }

   public static void initErrorHandler() {
      PlayerUtils.errorHandler = (e) -> SdkFactory.getAnalysisReporter().doExceptionReport(e);
   }

   public static void initCreativeProxy(Context context) {
      CreativeHttpServer server = new CreativeHttpServer(cacheManager, SdkFactory.getHttpClient(), SdkFactory.getAnalysisReporter());

      // Failures from building the proxy or starting the server are logged and reported, not
      // rethrown, so init still completes; if construction fails, proxy keeps its prior value.
      try {
         proxy = new CreativeProxy(context, cacheManager, server);
         server.start(context);
      } catch (Exception e) {
         HiAdLog.e(TAG, "CreativeHttpServer boot failed ,erorr:%s", e.getClass().getSimpleName());
         SdkFactory.getAnalysisReporter().doExceptionReport(e);
      }

   }

   public static void initCacheManager(Context context) {
      cacheManager = new PlayerCallback(new CacheStorage(context), new DiskCacheFileOperation(context));
   }

   public static CreativeProxy getCreativeHttpProxy() {
      return proxy;
   }

   public static PlaybackContext getCacheManager() {
      return cacheManager;
   }

   public static Context getContext() {
      return appContext;
   }
}
