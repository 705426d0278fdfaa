package com.huawei.hms.ads.vast.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.hms.ads.vast.Vast30Parser;
import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.requestinfo.LinearRequestInfo;
import com.huawei.hms.ads.vast.adapter.requestinfo.NonLinearRequestInfo;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.application.AdClient;
import com.huawei.hms.ads.vast.openalliance.ad.beans.parameter.RequestOptions;
import com.huawei.hms.ads.vast.application.AdsLoadedHandle;
import com.huawei.hms.ads.vast.application.AdsRawLoadedHandle;
import com.huawei.hms.ads.vast.application.Job;
import com.huawei.hms.ads.vast.application.requestinfo.AdRequestInfo;
import com.huawei.hms.ads.vast.domain.advertisement.AdsGroup;
import com.huawei.hms.ads.vast.player.model.adslot.AdsData;
import com.huawei.hms.ads.vast.player.model.local.BitmapLruCache;
import com.huawei.hms.ads.vast.player.model.remote.RequestCallback;
import com.huawei.hms.ads.vast.player.model.remote.VastAdRepository;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.CreativeRequestParam;
import com.huawei.stub.CreativeServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

/**
 * The host's part (the React Native HMS ads module, absent here), for the example and the tests: a screen with a
 * linear ad view, a companion view and a content view for non-linear ads; the SDK started; ads given to the player
 * as the host gets them, parsed from VAST documents (the Huawei ad server is not reachable here, so the documents
 * come from the caller instead of the server); media served by the creative server stand-in on 127.0.0.1.
 */
public class PlayerHost {
    public final CreativeServer server;
    public final Activity activity;
    public final FrameLayout linearView;
    public final FrameLayout companionView;
    public final FrameLayout contentView;
    public final VastAdRepository repository;

    public PlayerHost() throws Exception {
        server = new CreativeServer(new File("stubs/huawei-creatives"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        linearView = new FrameLayout(activity);
        companionView = new FrameLayout(activity);
        contentView = new FrameLayout(activity);
        root.addView(linearView, new LinearLayout.LayoutParams(640, 360));
        root.addView(companionView, new LinearLayout.LayoutParams(300, 250));
        root.addView(contentView, new LinearLayout.LayoutParams(640, 360));
        activity.setContentView(root);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        if (VastApplication.getCreativeHttpProxy() == null) {
            VastApplication.init(activity.getApplicationContext(), false);
        }
        repository = repositoryOver(new ParsingAdClient());
        idle();
    }

    /** A VAST document of the creative server's files: {@code {BASE}} stands for the server's url. */
    public String vast(String template) {
        return template.replace("{BASE}", server.baseUrl());
    }

    /** Loads the ads of a VAST document as linear ads, as the host gets them from VastAdPlayer.loadLinearAd. */
    public AdsData loadLinear(String vastXml) {
        document = vastXml;
        AdsData[] result = new AdsData[1];
        repository.fetchLinearAd(new LinearRequestInfo.Builder("slot-linear", 640, 360, 60, 0, new RequestOptions()).build(),
                callback(result));
        idleUntil(() -> result[0] != null, 10000);
        return result[0];
    }

    /** Loads the ads of a VAST document as non-linear ads. */
    public AdsData loadNonLinear(String vastXml) {
        document = vastXml;
        AdsData[] result = new AdsData[1];
        repository.fetchNonlinearAd(new NonLinearRequestInfo.Builder("slot-banner", 640, 360, 0, new RequestOptions()).build(),
                callback(result));
        idleUntil(() -> result[0] != null, 10000);
        return result[0];
    }

    /**
     * Robolectric's MediaPlayer does not read media: tell it what the media of the url holds, found by fetching it
     * through the player's local proxy as the player does (served: its duration, first frame after 1 ms; not
     * served: an I/O error 1 ms into playback).
     */
    public void describeMedia(String url, int durationMs) throws Exception {
        String proxyUrl = VastApplication.getCreativeHttpProxy().getProxyUrl(
                new CreativeRequestParam(url, "video/mp4", null));
        HttpURLConnection connection = (HttpURLConnection) new URL(proxyUrl).openConnection();
        int status = connection.getResponseCode();
        if (status == 200) {
            connection.getInputStream().readAllBytes();
        }
        connection.disconnect();
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 0);
        if (status == 200) {
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        } else {
            info.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(proxyUrl), info);
    }

    /** Lets the clock and the player's threads run for the given time. */
    public static void play(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            sleep(30);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            sleep(20);
        }
    }

    public static <T extends View> T find(View root, int id) {
        return root.findViewById(id);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private String document;

    private RequestCallback callback(AdsData[] result) {
        return new RequestCallback() {
            @Override
            public void onAdsLoadedSuccess(AdsData adsData) {
                result[0] = adsData;
            }

            @Override
            public void onAdsLoadFailed() {
                result[0] = new AdsData();
            }
        };
    }

    private static VastAdRepository repositoryOver(AdClient client) throws Exception {
        Constructor<VastAdRepository> constructor =
                VastAdRepository.class.getDeclaredConstructor(AdClient.class, BitmapLruCache.class);
        constructor.setAccessible(true);
        return constructor.newInstance(client, BitmapLruCache.getInstance());
    }

    /** Loads ads as AdClientManager does once the ad server has answered: parses the VAST document. */
    private class ParsingAdClient implements AdClient {
        @Override
        public Job loadAds(AdRequestInfo info, AdsLoadedHandle handle) {
            Job job = new Job() {
                public String getJobId() {
                    return info.getRequestId();
                }

                public boolean isNeedCancel() {
                    return false;
                }

                public void cancel() {
                }
            };
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(document));
                parser.nextTag();
                SdkFactory.setCurrentVastVersion(VastVersion.VAST_30);
                AdsGroup group = new AdsGroup();
                group.getReadyAds().addAll(new Vast30Parser(SdkFactory.getHttpClient(), 5).parse(job, parser));
                handle.onLoadSuccess(group);
            } catch (Exception e) {
                handle.onLoadFailed(java.util.Collections.emptyList(), e);
            }
            return job;
        }

        @Override
        public Job loadAdsRaw(AdRequestInfo info, AdsRawLoadedHandle handle) {
            throw new UnsupportedOperationException();
        }
    }
}
