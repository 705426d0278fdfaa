package com.huawei.hms.ads.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.application.VastEventProcessor;
import com.huawei.hms.ads.vast.domain.advertisement.Tracking;
import com.huawei.hms.ads.vast.domain.event.Event;
import com.huawei.hms.ads.vast.domain.event.VastAdContent;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VastEventsTest {
    VastHost host;
    VastEventProcessor events;
    /**
     * One tracking url per playback event. The SDK fills the [CONTENTPLAYHEAD] macro with the
     * playhead time.
     */
    Map<String, List<Tracking>> trackings = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        host = new VastHost(new File("src/test/resources/vast"));
        events = SdkFactory.getEventProcessor();
        for (String event : new String[] {"start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            trackings.put(event, Collections.singletonList(
                new Tracking(event, host.collector.url() + "/t/" + event + "?at=[CONTENTPLAYHEAD]")));
        }
    }

    @After
    public void tearDown() {
        host.stop();
    }

    VastAdContent content(String showId) {
        return new VastAdContent("creative-1", "request-1", "slot-1", "http://cdn/ad.mp4", showId);
    }

    @Test
    public void sendsTrackingEventsOfAPlayback() throws Exception {
        VastAdContent content = content("show-playback");
        events.onImpression(Collections.singletonList(host.collector.url() + "/t/impression"), content);
        events.onStart(trackings, content);
        events.onFirstQuartile(trackings, content, 2500);
        events.onMidPoint(trackings, content, 5000);
        events.onThirdQuartile(trackings, content, 7500);
        events.onComplete(trackings, content, 10000);
        events.onClickTracking(Collections.singletonList(host.collector.url() + "/t/click"), content);
        events.onVastError(Event.createVastErrorEvent(VastErrorType.LINEAR_NOT_FOUND,
            Collections.singletonList(host.collector.url() + "/t/error?code=[ERRORCODE]&asset=[ASSETURI]")),
            content);
        // Eight calls above, so eight requests are expected.
        List<String> got = host.collector.await(8, 5000);
        // Playhead is formatted as HH:MM:SS.mmm and url-encoded: 2500 ms gives 00%3A00%3A02.500.
        // containsAll ignores the order of arrival.
        assertTrue(got.containsAll(Arrays.asList("/t/impression", "/t/start?at=00%3A00%3A00.000",
            "/t/firstQuartile?at=00%3A00%3A02.500", "/t/midpoint?at=00%3A00%3A05.000",
            "/t/thirdQuartile?at=00%3A00%3A07.500", "/t/complete?at=00%3A00%3A10.000", "/t/click",
            "/t/error?code=401&asset=http%3A%2F%2Fcdn%2Fad.mp4")));
    }

    @Test
    public void eventRules() throws Exception {
        List<String> click = Collections.singletonList(host.collector.url() + "/t/click");
        // Two clicks for show-a and one for show-b, yet only two are expected: a repeated click
        // for the same show id is sent once.
        events.onClickTracking(click, content("show-a"));
        events.onClickTracking(click, content("show-a"));
        events.onClickTracking(click, content("show-b"));
        // trackings has no skip entry, so the last check expects no request from this call.
        events.onSkip(trackings, content("show-a"), 3000);
        // The /fail/ path is expected to come back again after the retry, with WRAPPER_TIMEOUT
        // sent as code 301.
        events.onVastError(Event.createVastErrorEvent(VastErrorType.WRAPPER_TIMEOUT,
            Collections.singletonList(host.collector.url() + "/fail/error?code=[ERRORCODE]")), null);
        // Waits for the two clicks and the first error request before forcing the retry.
        host.collector.await(3, 5000);
        // Triggers the retry now instead of waiting for the one-second interval set in VastHost.
        VastEventReporter.getInstance().retry();
        List<String> got = host.collector.await(4, 5000);
        assertEquals(2, Collections.frequency(got, "/t/click"));
        assertTrue(Collections.frequency(got, "/fail/error?code=301") >= 2);
        // Every request received is either a click or the error, so nothing else was sent.
        assertEquals(got.size(), Collections.frequency(got, "/t/click")
            + Collections.frequency(got, "/fail/error?code=301"));
    }
}
