package com.huawei.hms.ads.vast.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.hms.ads.vast.openalliance.ad.activity.LandingPageActivity;
import com.huawei.hms.ads.vast.player.api.DefaultVideoController;
import com.huawei.hms.ads.vast.player.api.VastAdPlayer;
import com.huawei.hms.ads.vast.player.model.CreativeResource;
import com.huawei.hms.ads.vast.player.model.adslot.AdsData;
import com.huawei.hms.ads.vast.player.model.adslot.BaseAdSlot;
import com.huawei.hms.ads.vast.player.model.adslot.CompanionAdSlot;
import com.huawei.hms.ads.vast.player.model.adslot.LinearAdSlot;
import com.huawei.hms.ads.vast.player.ui.view.companion.CompanionViewImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The player's jobs, as the host drives them (see VastPlayerExample). */
@RunWith(RobolectricTestRunner.class)
public class VastAdPlayerTest {
    PlayerHost host;
    DefaultVideoController controller;
    /**
     * getInstance hands every test the same player, so tearDown releases it after each test.
     */
    VastAdPlayer player = VastAdPlayer.getInstance();

    @Before
    public void setUp() throws Exception {
        host = new PlayerHost();
    }

    @After
    public void tearDown() {
        player.release();
        host.stop();
    }

    /**
     * Plays LINEAR with the given media file as a 10 s ad, with one companion slot in
     * host.companionView.
     */
    void playLinear(String media) throws Exception {
        AdsData ads = host.loadLinear(VastPlayerExample.LINEAR.replace("MEDIA", media));
        // 10000 ms matches the creative's Duration of 00:00:10.
        host.describeMedia(ads.getLinearCreations().get(0).getUrl(), 10000);
        controller = new DefaultVideoController(host.activity);
        player.registerLinearAdView(host.linearView, controller);
        LinearAdSlot slot = new LinearAdSlot();
        CompanionAdSlot companion = new CompanionAdSlot();
        companion.setContainer(host.companionView);
        slot.setCompanionAdInfos(new ArrayList<>(List.of(companion)));
        player.playLinearAds(slot, ads, null);
    }

    /**
     * Waits up to 3 s for the creative server to get exactly this path.
     */
    boolean pinged(String path) {
        return PlayerHost.idleUntil(() -> host.server.requests().contains(path), 3000);
    }

    @Test
    public void playsALinearVideoAdToItsEndWithControlsAndProgress() throws Exception {
        playLinear("ad.mp4");
        List<Integer> states = new ArrayList<>();
        // The listener is added after playLinearAds, before the clock moves.
        player.mLinearAdManager.addListener(new AdListener() {
            @Override
            public void onPlayStateChanged(int playState, CreativeResource creative) {
                states.add(playState);
            }
        });
        // 3000 ms is past the first quartile (2500) but short of the midpoint and of the 5 s skip
        // offset, hence "Skip in ".
        PlayerHost.play(3000);
        PlayerHost.idle();
        assertTrue(states.toString(), states.contains(LinearAdEventReporter.STATE_RENDER)); // every listener hears the first frame
        assertTrue(((TextView) controller.findViewById(R.id.player_tv_ad)).getText().toString().startsWith("Ad 0:0"));
        assertTrue(((TextView) controller.findViewById(R.id.player_tv_ad_skip)).getText().toString()
                .startsWith("Skip in "));
        assertTrue(((CheckBox) controller.findViewById(R.id.player_btn_play)).isChecked());
        assertTrue(pinged("/track/impression") && pinged("/track/start") && pinged("/track/firstQuartile"));
        assertFalse(host.server.requests().contains("/track/midpoint"));
        // 3000 + 8000 ms runs past the 10 s duration, so complete is sent and the ad closes.
        PlayerHost.play(8000);
        assertTrue(pinged("/track/complete"));
        assertTrue(PlayerHost.idleUntil(() -> !player.isLinearAdShown(), 3000));
    }

    @Test
    public void skipsAfterTheSkipOffset() throws Exception {
        playLinear("ad.mp4");
        // 6000 ms passes the 5 s skip offset, which enables the skip button.
        PlayerHost.play(6000);
        TextView skip = controller.findViewById(R.id.player_tv_ad_skip);
        assertTrue(PlayerHost.idleUntil(() -> "Skip ad".equals(skip.getText().toString()), 3000));
        controller.findViewById(R.id.skip_layout).performClick();
        PlayerHost.play(500);
        assertFalse(player.isLinearAdShown());
        assertTrue(pinged("/track/skip"));
        // A skipped ad sends skip but never complete.
        assertFalse(host.server.requests().contains("/track/complete"));
    }

    @Test
    public void mutes() throws Exception {
        playLinear("ad.mp4");
        PlayerHost.play(1000);
        CheckBox mute = controller.findViewById(R.id.player_btn_mute);
        mute.setChecked(true);
        // Checking the box sets the manager's volume to exactly 0.
        assertEquals(0f, player.mLinearAdManager.volume, 0f);
        assertTrue(pinged("/track/mute"));
    }

    @Test
    public void showsTheCompanionAndOpensItsLandingPage() throws Exception {
        playLinear("ad.mp4");
        PlayerHost.play(1000);
        // The companion image loads from the server, so this waits up to 3 s for its view.
        assertTrue(PlayerHost.idleUntil(() -> host.companionView.getChildCount() == 1, 3000));
        CompanionViewImpl companion = (CompanionViewImpl) host.companionView.getChildAt(0);
        assertTrue(companion.imageView.getDrawable() != null);
        assertTrue(pinged("/track/creativeView"));
        companion.performClick();
        Intent landing = shadowOf(host.activity).getNextStartedActivity();
        // The click opens the CompanionClickThrough URL, with {TRACK} now the server's base URL.
        assertEquals(host.server.baseUrl() + "/landing/companion", landing.getStringExtra(LandingPageActivity.WEB_URL));
        assertTrue(pinged("/track/companion-click"));
    }

    @Test
    public void showsANonLinearAdAndOpensItsLandingPage() throws Exception {
        AdsData banner = host.loadNonLinear(VastPlayerExample.NONLINEAR);
        BaseAdSlot slot = new BaseAdSlot();
        slot.setContainer(host.contentView);
        player.playNonLinearAds(slot, banner, null);
        PlayerHost.play(1000);
        View view = player.mNonLinearAdManager.view;
        // 320 is the NonLinear width in NONLINEAR.
        assertEquals(320, view.getLayoutParams().width);
        assertTrue(pinged("/track/banner-impression"));
        view.performClick();
        Intent landing = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(host.server.baseUrl() + "/landing/banner", landing.getStringExtra(LandingPageActivity.WEB_URL));
        assertTrue(pinged("/track/banner-click"));
    }

    @Test
    public void reportsAMissingMediaFile() throws Exception {
        playLinear("missing.mp4");
        PlayerHost.play(1000);
        assertFalse(player.isLinearAdShown());
        // The Error URL's [ERRORCODE] is filled with 401 for the missing file, and no impression
        // is sent.
        assertTrue(pinged("/track/error?code=401"));
        assertFalse(host.server.requests().contains("/track/impression"));
    }
}
