package com.huawei.hms.ads.vast.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.hms.ads.vast.AdServerClient;
import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.requestinfo.NonLinearRequestInfo;
import com.huawei.hms.ads.vast.openalliance.ad.beans.parameter.RequestOptions;
import com.huawei.hms.ads.vast.player.model.adslot.AdsData;
import com.huawei.hms.ads.vast.player.model.remote.RequestCallback;
import com.huawei.hms.ads.vast.player.model.remote.VastAdRepository;
import com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap.CreativeRequestParam;
import com.huawei.hms.ads.vast.player.api.VastAdPlayer;
import com.huawei.hms.ads.vast.player.model.adslot.CompanionAdSlot;
import com.huawei.hms.ads.vast.player.model.adslot.LinearAdSlot;
import com.huawei.stub.CreativeServer;
import com.huawei.stub.PpsAdServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part (the React Native HMS ads module, absent here), for the example and the tests: a screen with a
 * linear ad view, a companion view and a content view for non-linear ads; the SDK started and pointed at the ad
 * server stand-in (PpsAdServer, over a folder the caller's VAST documents are written to); ads loaded and given to
 * the player as the host does; media and tracking on the creative server stand-in. All on 127.0.0.1.
 */
public class PlayerHost {
    public final CreativeServer server;
    public final Activity activity;
    public final FrameLayout linearView;
    public final FrameLayout companionView;
    public final FrameLayout contentView;
    public final PpsAdServer adServer;
    public final File documents;

    public PlayerHost() throws Exception {
        server = new CreativeServer(new File("stubs/huawei-creatives"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        linearView = new FrameLayout(activity);
        companionView = new FrameLayout(activity);
        contentView = new FrameLayout(activity);
        // The view sizes match the slots requested: linear 640x360 and companion 300x250.
        root.addView(linearView, new LinearLayout.LayoutParams(640, 360));
        root.addView(companionView, new LinearLayout.LayoutParams(300, 250));
        root.addView(contentView, new LinearLayout.LayoutParams(640, 360));
        activity.setContentView(root);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        // Keeps VastApplication.init to the first PlayerHost of the run. Once the proxy exists, it
        // is not called again.
        if (VastApplication.getCreativeHttpProxy() == null) {
            VastApplication.init(activity.getApplicationContext(), false);
        }
        // Each host gets a new temporary folder of documents.
        documents = Files.createTempDirectory("vast-player").toFile();
        adServer = new PpsAdServer(documents, server.baseUrl());
        // The JSON {"<SERVER_KEY>":"<ad server url>"} points the SDK at this host's ad server.
        SdkFactory.updateSdkServerConfig("{\"" + AdServerClient.SERVER_KEY + "\":\"" + adServer.url() + "\"}");
        // Drains what init and setup queued on the main looper.
        idle();
    }

    public void stop() {
        adServer.stop();
        server.stop();
    }

    /**
     * Loads linear ads as the host does (VastAdPlayer.loadLinearAd): the ad server answers the VAST document, in
     * which {TRACK} stands for the creative server's url.
     */
    public AdsData loadLinear(String vastXml) throws Exception {
        // The file name matches the slot id, so the ad server answers this document for
        // slot-linear.
        Files.write(new File(documents, "slot-linear.xml").toPath(), vastXml.getBytes(StandardCharsets.UTF_8));
        LinearAdSlot slot = new LinearAdSlot();
        slot.setSlotId("slot-linear");
        slot.setSize(640, 360);
        slot.setTotalDuration(60);
        slot.setRequestOptions(new RequestOptions());
        CompanionAdSlot companion = new CompanionAdSlot();
        companion.setSize(300, 250);
        slot.setCompanionAdInfos(new ArrayList<>(List.of(companion)));
        AdsData[] result = new AdsData[1];
        VastAdPlayer.getInstance().loadLinearAd(slot, callback(result));
        // A failed load gives an empty AdsData, so null is returned only when 10 s pass without a
        // callback.
        idleUntil(() -> result[0] != null, 10000);
        return result[0];
    }

    /** Loads non-linear ads (the ad server answers the VAST document) through the player's ad repository. */
    public AdsData loadNonLinear(String vastXml) throws Exception {
        Files.write(new File(documents, "slot-banner.xml").toPath(), vastXml.getBytes(StandardCharsets.UTF_8));
        AdsData[] result = new AdsData[1];
        VastAdRepository.getInstance().fetchNonlinearAd(new NonLinearRequestInfo.Builder("slot-banner", 640, 360, 0, new RequestOptions()).build(),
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
        // The shadow keys media by data source, so the description is registered under the same
        // proxy url the player opens.
        String proxyUrl = VastApplication.getCreativeHttpProxy().getProxyUrl(
                new CreativeRequestParam(url, "video/mp4", null));
        HttpURLConnection connection = (HttpURLConnection) new URL(proxyUrl).openConnection();
        int status = connection.getResponseCode();
        if (status == 200) {
            // Reads the whole body so the fetch through the proxy completes as the player's would.
            connection.getInputStream().readAllBytes();
        }
        connection.disconnect();
        // Duration as given, with no preparation delay.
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
        // Advances in 100 ms steps, so a value that is not a multiple rounds up: play(250)
        // advances 300 ms. The 30 ms of real sleep per step lets the player's threads progress.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            sleep(30);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The condition is checked after each idle, at least once, even with a zero timeout. Returns
     * false once the timeout has passed.
     */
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

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    private RequestCallback callback(AdsData[] result) {
        return new RequestCallback() {
            @Override
            public void onAdsLoadedSuccess(AdsData adsData) {
                result[0] = adsData;
            }

            @Override
            public void onAdsLoadFailed() {
                // A failure still sets a value, so a wait on it ends at once.
                result[0] = new AdsData();
            }
        };
    }
}
