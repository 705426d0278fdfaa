package com.huawei.hms.ads.vast.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.vast.player.api.DefaultVideoController;
import com.huawei.hms.ads.vast.player.model.CompanionCreative;
import com.huawei.hms.ads.vast.player.model.LinearCreative;
import com.huawei.hms.ads.vast.player.model.adslot.BaseAdSlot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The player's rules: the skip offset, the companions' "required" strategies, the quartile events. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {
    PlayerHost host;

    @Before
    public void setUp() throws Exception {
        host = new PlayerHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * onProgressChanged takes the duration, the position and the skip offset, all in ms; these
     * three calls move forward through one ad.
     */
    @Test
    public void skipButtonCountsDownToTheSkipOffsetAndIsHiddenWithoutOne() {
        DefaultVideoController controller = new DefaultVideoController(host.activity);
        TextView skip = controller.findViewById(R.id.player_tv_ad_skip);
        View skipButton = controller.findViewById(R.id.skip_layout);
        // With a 5000 ms skip offset at 2000 ms, 3000 ms remain: "Skip in 3 seconds", and the
        // button stays disabled.
        controller.onProgressChanged(10000, 2000, 5000);
        assertEquals("Skip in 3 seconds", skip.getText().toString());
        assertFalse(skipButton.isEnabled());
        controller.onProgressChanged(10000, 5000, 5000);
        assertEquals("Skip ad", skip.getText().toString());
        assertTrue(skipButton.isEnabled());
        // A negative skip offset means the ad has no skip offset, so the skip text is hidden.
        controller.onProgressChanged(10000, 5000, -1);
        assertEquals(View.GONE, skip.getVisibility());
        // The ad label shows the time left: 10000 - 5000 ms is "Ad 0:05".
        assertEquals("Ad 0:05", ((TextView) controller.findViewById(R.id.player_tv_ad)).getText().toString());
    }

    /**
     * Runs filterCompanions on one image companion per file, all under the same required rule, and
     * returns "ready N" or "failed". It returns null if neither callback fires within 5 s.
     */
    String companions(String required, String... files) {
        CompanionViewManager manager = new CompanionViewManager();
        List<CompanionCreative> companions = new ArrayList<>();
        for (String file : files) {
            CompanionCreative companion = new CompanionCreative();
            companion.setStaticResourceUrl(host.server.baseUrl() + "/creatives/" + file);
            companion.setType("image/png");
            companion.setCompanionRequired(required);
            companions.add(companion);
            // The manager gets one container view per companion.
            manager.companionViews.add(new FrameLayout(host.activity));
        }
        String[] outcome = new String[1];
        manager.filterCompanions(companions, null, new BaseAdSlot(), new CompanionViewManager.CompanionResultCallback() {
            @Override
            public void onReady(List<CompanionCreative> ready) {
                outcome[0] = "ready " + ready.size();
            }

            @Override
            public void onFailed() {
                outcome[0] = "failed";
            }
        });
        PlayerHost.idleUntil(() -> outcome[0] != null, 5000);
        return outcome[0];
    }

    @Test
    public void companionsAreShownAfterTheirRequiredRule() {
        // "all" fails on any missing image. "any" needs at least one that loads. "none" reports
        // every companion ready even when none loads.
        assertEquals("ready 2", companions("all", "companion.png", "icon.png"));
        assertEquals("failed", companions("all", "companion.png", "missing.png"));
        assertEquals("ready 2", companions("any", "missing.png", "companion.png"));
        assertEquals("failed", companions("any", "missing.png", "gone.png"));
        assertEquals("ready 2", companions("none", "missing.png", "gone.png"));
    }

    /**
     * Feeds progress ticks to a reporter for a 10 s ad with a 5 s skip offset and returns the
     * tracking events pinged, in order.
     */
    List<String> quartiles(long... positions) throws Exception {
        LinearCreative creative = host.loadLinear(VastPlayerExample.LINEAR.replace("MEDIA", "ad.mp4"))
                .getLinearCreations().get(0);
        LinearAdEventReporter reporter = new LinearAdEventReporter();
        for (long position : positions) {
            int before = host.server.requests().size();
            // Here the first argument is the time left (10000 - position), not the duration.
            reporter.onProgressTick(10000 - position, position, 5000, creative);
            // A tick that pings nothing costs the full 300 ms wait.
            PlayerHost.idleUntil(() -> host.server.requests().size() > before, 300);
        }
        List<String> pings = new ArrayList<>();
        for (String request : host.server.requests()) {
            if (request.startsWith("/track/")) {
                // Drops the 7-character "/track/" prefix, leaving the event name.
                pings.add(request.substring(7));
            }
        }
        return pings;
    }

    @Test
    public void quartileEventsAreSentOnceEachAsPlaybackPassesThem() throws Exception {
        // The quartiles of 10000 ms fall at 2500, 5000 and 7500, with complete at 10000. Ticks
        // before a mark (1000, 4999) and repeats past one (2600, the second 10000) ping nothing.
        assertEquals(List.of("firstQuartile", "midpoint", "thirdQuartile", "complete"),
                quartiles(1000, 2500, 2600, 4999, 5000, 7500, 9800, 10000, 10000));
    }

    @Test
    public void aSkippedAdGetsNoLaterQuartilesNorComplete() throws Exception {
        // Playback never reaches 7500, so thirdQuartile and complete are never sent.
        assertEquals(List.of("firstQuartile", "midpoint"), quartiles(2500, 6000, 6000));
    }
}
