package com.huawei.hms.ads.vast.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.hms.ads.vast.openalliance.ad.activity.LandingPageActivity;
import com.huawei.hms.ads.vast.openalliance.ad.webview.PPSWebView;
import com.huawei.hms.ads.vast.player.api.AdsRequestListener;
import com.huawei.hms.ads.vast.player.api.DefaultVideoController;
import com.huawei.hms.ads.vast.player.api.VastAdPlayer;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.adslot.AdsData;
import com.huawei.hms.ads.vast.player.model.adslot.BaseAdSlot;
import com.huawei.hms.ads.vast.player.model.adslot.CompanionAdSlot;
import com.huawei.hms.ads.vast.player.model.adslot.LinearAdSlot;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Example (README): the host's part for the Huawei VAST player, run under Robolectric (left out of the normal test
 * run): {@code mvn -q -B test -Dtest=VastPlayerExample -Dredirect.output=false | grep '^»'}.
 * Plays a linear video ad with a companion (controls, progress, mute, skip), shows a non-linear ad and clicks it
 * (the landing page opens), and plays an ad whose media file is missing; prints what the player reports and the
 * tracking pings the creative server got.
 */
@RunWith(RobolectricTestRunner.class)
public class VastPlayerExample {
    /**
     * Callers replace MEDIA with the media file name, and {TRACK} becomes the creative server's
     * base URL. The tests rely on the 10 s Duration, the 5 s skipoffset and the "any" companion
     * rule.
     */
    static final String LINEAR = "<VAST version=\"3.0\"><Ad id=\"linear-1\"><InLine><AdSystem>Example</AdSystem>"
            + "<AdTitle>Linear</AdTitle><Impression>{TRACK}/track/impression</Impression>"
            + "<Error>{TRACK}/track/error?code=[ERRORCODE]</Error><Creatives>"
            + "<Creative id=\"video-1\" sequence=\"1\"><Linear skipoffset=\"00:00:05\"><Duration>00:00:10</Duration>"
            + "<TrackingEvents>" + track("start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "skip",
            "mute", "unmute", "pause", "resume") + "</TrackingEvents>"
            + "<VideoClicks><ClickThrough>{TRACK}/landing/video</ClickThrough>"
            + "<ClickTracking>{TRACK}/track/click</ClickTracking></VideoClicks>"
            + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
            + "{TRACK}/creatives/MEDIA</MediaFile></MediaFiles></Linear></Creative>"
            + "<Creative id=\"companion-1\"><CompanionAds required=\"any\"><Companion id=\"c1\" width=\"300\" "
            + "height=\"250\"><StaticResource creativeType=\"image/png\">{TRACK}/creatives/companion.png"
            + "</StaticResource><TrackingEvents>" + track("creativeView") + "</TrackingEvents>"
            + "<CompanionClickThrough>{TRACK}/landing/companion</CompanionClickThrough>"
            + "<CompanionClickTracking>{TRACK}/track/companion-click</CompanionClickTracking></Companion>"
            + "</CompanionAds></Creative></Creatives></InLine></Ad></VAST>";

    /**
     * The tests check the 320 width, and every banner ping path starts with "banner-".
     */
    static final String NONLINEAR = "<VAST version=\"3.0\"><Ad id=\"banner-1\"><InLine><AdSystem>Example</AdSystem>"
            + "<AdTitle>Banner</AdTitle><Impression>{TRACK}/track/banner-impression</Impression><Creatives>"
            + "<Creative id=\"banner\"><NonLinearAds><TrackingEvents>" + track("creativeView") + "</TrackingEvents>"
            + "<NonLinear id=\"n1\" width=\"320\" height=\"50\" minSuggestedDuration=\"00:00:10\" scalable=\"false\">"
            + "<StaticResource creativeType=\"image/png\">{TRACK}/creatives/banner.png</StaticResource>"
            + "<NonLinearClickThrough>{TRACK}/landing/banner</NonLinearClickThrough>"
            + "<NonLinearClickTracking>{TRACK}/track/banner-click</NonLinearClickTracking></NonLinear>"
            + "</NonLinearAds></Creative></Creatives></InLine></Ad></VAST>";

    /**
     * Each event's ping path is /track/<event>, so a request path names its event.
     */
    static String track(String... events) {
        StringBuilder sb = new StringBuilder();
        for (String event : events) {
            sb.append("<Tracking event=\"").append(event).append("\">{TRACK}/track/").append(event)
                    .append("</Tracking>");
        }
        return sb.toString();
    }

    PlayerHost host;
    /**
     * How many of the server's requests pings() has already printed.
     */
    int seen;

    /**
     * The "» " prefix is what the grep in the class comment keeps.
     */
    static void say(String line) {
        System.out.println("» " + line);
    }

    @After
    public void tearDown() {
        // The player is shared through getInstance, so it is released for later tests.
        VastAdPlayer.getInstance().release();
        host.stop();
    }

    @Test
    public void run() throws Exception {
        host = new PlayerHost();
        VastAdPlayer player = VastAdPlayer.getInstance();

        say("== linear video ad with a companion");
        AdsData ads = host.loadLinear(LINEAR.replace("MEDIA", "ad.mp4"));
        say("loaded: " + ads.getLinearCreations() + ", companions " + ads.getCompanionCreations().size());
        // 10000 ms matches the creative's Duration.
        host.describeMedia(ads.getLinearCreations().get(0).getUrl(), 10000);
        DefaultVideoController controller = new DefaultVideoController(host.activity);
        player.registerLinearAdView(host.linearView, controller);
        LinearAdSlot slot = slot(new LinearAdSlot(), host.linearView, host.companionView);
        player.playLinearAds(slot, ads, requestListener());
        player.mLinearAdManager.addListener(printer());
        // 3 s is past the first quartile but before the 5 s skip offset.
        PlayerHost.play(3000);
        controls(controller);

        say("-- pause, resume");
        CheckBox play = controller.findViewById(R.id.player_btn_play);
        // Clicking the checked play box pauses the ad. The second click at resume starts it again.
        play.performClick();
        PlayerHost.play(500);
        say("after pause: playing " + play.isChecked() + ", position " + player.getCurrentPosition() + " ms");
        PlayerHost.sleep(600);
        play.performClick();
        PlayerHost.play(1000);
        say("after resume: playing " + play.isChecked() + ", position " + player.getCurrentPosition() + " ms");

        say("-- full screen and back");
        controller.findViewById(R.id.player_btn_full_screen).performClick();
        PlayerHost.play(300);
        say("full screen " + player.mLinearView.isSurfaceReady() + ", requested orientation "
                + host.activity.getRequestedOrientation() + ", full screen button shown "
                + controller.findViewById(R.id.player_btn_full_screen).isShown());
        PlayerHost.sleep(600);
        controller.findViewById(R.id.player_btn_back).performClick();
        PlayerHost.play(300);
        say("full screen " + player.mLinearView.isSurfaceReady() + ", in its view again "
                + (player.mLinearView.getParent() == host.linearView));

        say("-- mute");
        CheckBox mute = controller.findViewById(R.id.player_btn_mute);
        mute.performClick();
        PlayerHost.play(300);
        say("mute checked " + mute.isChecked() + ", volume " + player.mLinearAdManager.volume);

        say("-- companion");
        ViewGroup companion = host.companionView;
        say("companion view children " + companion.getChildCount() + ", texts " + texts(companion));
        // The companion's first child takes the click. printStarted shows the landing page it
        // started.
        companion.getChildAt(0).performClick();
        printStarted();

        // Together with the earlier steps, playback is now well past the 5 s skip offset, so skip
        // is enabled.
        PlayerHost.play(3000);
        controls(controller);
        say("-- skip");
        controller.findViewById(R.id.skip_layout).performClick();
        PlayerHost.play(1000);
        say("linear ad shown: " + player.isLinearAdShown());
        pings();

        say("== non-linear ad");
        AdsData banner = host.loadNonLinear(NONLINEAR);
        say("loaded non-linear: " + banner.getNonlinearCreations().size());
        // The banner gets no companion slot.
        BaseAdSlot bannerSlot = slot(new BaseAdSlot(), host.contentView, null);
        player.playNonLinearAds(bannerSlot, banner, requestListener());
        PlayerHost.play(1000);
        View bannerView = player.mNonLinearAdManager.view;
        say("banner view " + bannerView.getLayoutParams().width + "x" + bannerView.getLayoutParams().height
                + " in content view: " + (bannerView.getParent() == host.contentView));
        bannerView.performClick();
        Intent landing = printStarted();
        // If the click started nothing, no landing page is built.
        if (landing != null) {
            // Builds the started LandingPageActivity from its intent to see which URL its web view
            // loads.
            LandingPageActivity page = Robolectric.buildActivity(LandingPageActivity.class, landing).setup().get();
            PPSWebView web = page.findViewById(com.huawei.hms.ads.vast.R.id.id_landing_webview);
            ShadowWebView shadowWeb = shadowOf(web.webView);
            say("landing page loads " + shadowWeb.getLastLoadedUrl());
        }
        pings();

        say("== linear ad whose media file is missing");
        AdsData missing = host.loadLinear(LINEAR.replace("MEDIA", "missing.mp4"));
        host.describeMedia(missing.getLinearCreations().get(0).getUrl(), 10000);
        // This slot has no companion container.
        player.playLinearAds(slot(new LinearAdSlot(), host.linearView, null), missing, requestListener());
        player.mLinearAdManager.addListener(printer());
        PlayerHost.play(2000);
        say("linear ad shown: " + player.isLinearAdShown());
        pings();
    }

    <T extends BaseAdSlot> T slot(T slot, ViewGroup container, ViewGroup companion) {
        // Size comes from the container's layout params, so the container must have them set. A
        // null companion leaves the slot without companion slots.
        slot.setContainer(container);
        slot.setSize(container.getLayoutParams().width, container.getLayoutParams().height);
        if (companion != null) {
            CompanionAdSlot companionSlot = new CompanionAdSlot();
            companionSlot.setContainer(companion);
            ArrayList<CompanionAdSlot> companions = new ArrayList<>();
            companions.add(companionSlot);
            slot.setCompanionAdInfos(companions);
        }
        return slot;
    }

    /**
     * Prints the time label, the skip text, whether skip is enabled, whether it plays, and the
     * position.
     */
    void controls(DefaultVideoController controller) {
        TextView time = controller.findViewById(R.id.player_tv_ad);
        TextView skip = controller.findViewById(R.id.player_tv_ad_skip);
        CheckBox play = controller.findViewById(R.id.player_btn_play);
        say("controls: '" + time.getText() + "' | '" + skip.getText() + "' (skip enabled "
                + controller.findViewById(R.id.skip_layout).isEnabled() + "), playing " + play.isChecked()
                + ", position " + VastAdPlayer.getInstance().getCurrentPosition() + " ms");
    }

    AdsRequestListener requestListener() {
        return new AdsRequestListener() {
            @Override
            public void onSuccess(ViewGroup adView, int code) {
                say("ad view shown: " + code);
            }

            @Override
            public void onFailed(ViewGroup adView, int code) {
                say("ad view failed: " + code);
            }
        };
    }

    /**
     * Prints play states by creative id, errors with the creative's URL, and the end of the linear
     * ads.
     */
    AdListener printer() {
        return new AdListener() {
            @Override
            public void onPlayStateChanged(int playState, CreativeResource creative) {
                say("play state " + playState + " (" + creative.getId() + ")");
            }

            @Override
            public void playAdError(VastErrorType errorType, CreativeResource creative) {
                say("play error " + errorType + " (" + creative.getUrl() + ")");
            }

            @Override
            public void playAdFinish() {
                say("linear ads finished");
            }
        };
    }

    /**
     * Takes the next started activity off the shadow's queue, so each one is printed once. Returns
     * null if none.
     */
    Intent printStarted() {
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        say("started activity: " + (intent == null ? "none" : intent.getComponent() + " "
                + intent.getStringExtra(LandingPageActivity.WEB_URL)));
        return intent;
    }

    void pings() {
        // The condition never holds, so this always runs the full 500 ms, giving pings in flight
        // time to arrive.
        PlayerHost.idleUntil(() -> false, 500);
        List<String> requests = host.server.requests();
        List<String> pings = new ArrayList<>();
        // Only requests since the last call are printed, and seen moves to the end.
        for (String r : requests.subList(seen, requests.size())) {
            // Tracking pings lose their "/track/" prefix. Other requests (media, images) keep
            // their whole path.
            pings.add(r.startsWith("/track/") ? r.substring(7) : r);
        }
        seen = requests.size();
        say("creative server got: " + pings);
    }

    /**
     * Collects the texts of shown TextViews depth-first. A TextView's own children are not
     * searched.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
