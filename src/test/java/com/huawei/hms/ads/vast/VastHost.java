package com.huawei.hms.ads.vast;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.VastSdkConfiguration;
import com.huawei.hms.ads.vast.application.AdsLoadedHandle;
import com.huawei.hms.ads.vast.application.requestinfo.AdRequestInfo;
import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.AdsGroup;
import com.huawei.stub.PpsAdServer;
import com.huawei.stub.TrackingCollector;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * The host's part (the React Native HMS ads module is absent): starts the ad server and tracking collector
 * stand-ins on 127.0.0.1, inits the SDK and points it at the ad server, and loads ads as the host does.
 */
public class VastHost {
    public final TrackingCollector collector;
    public final PpsAdServer adServer;

    /** The end of a load: the sorted ads, or the error ads and the failure. */
    public static class Loaded {
        /**
         * Set only on success. errorAds and failure are set only on failure, and a cancel leaves
         * all three null.
         */
        public AdsGroup group;
        public List<Ad> errorAds;
        public Throwable failure;
    }

    public VastHost(File documents) throws Exception {
        collector = new TrackingCollector();
        adServer = new PpsAdServer(documents, collector.url());
        VastSdkConfiguration configuration = new VastSdkConfiguration(null);
        // A one-second retry interval keeps retries of failed events within the tests' few-second
        // waits.
        configuration.setVastEventRetryIntervalSeconds(1);
        SdkFactory.init(RuntimeEnvironment.getApplication(), configuration);
        // The JSON {"<SERVER_KEY>":"<ad server url>"} points the SDK at the local ad server.
        SdkFactory.updateSdkServerConfig("{\"" + AdServerClient.SERVER_KEY + "\":\"" + adServer.url() + "\"}");
    }

    public Loaded load(AdRequestInfo request) throws InterruptedException {
        Loaded loaded = new Loaded();
        // A one-element array, because the anonymous handler can only capture an effectively final
        // local.
        boolean[] done = new boolean[1];
        SdkFactory.getAdClient().loadAds(request, new AdsLoadedHandle() {
            @Override
            public void onLoadSuccess(AdsGroup adsGroup) {
                loaded.group = adsGroup;
                done[0] = true;
            }

            @Override
            public void onLoadFailed(List<Ad> errorAds, Throwable throwable) {
                loaded.errorAds = errorAds;
                loaded.failure = throwable;
                done[0] = true;
            }

            @Override
            public void onCanceled() {
                done[0] = true;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            // Runs what is queued on the main looper. Under Robolectric it does not run by itself,
            // so callbacks posted there arrive only through this.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // After 10 s without a callback, every field is still null.
        return loaded;
    }

    public void stop() {
        adServer.stop();
        collector.stop();
    }
}
