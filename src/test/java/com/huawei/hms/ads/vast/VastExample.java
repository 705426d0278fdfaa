package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.requestinfo.LinearRequestInfo;
import com.huawei.hms.ads.vast.adapter.requestinfo.NonLinearRequestInfo;
import com.huawei.hms.ads.vast.application.VastEventProcessor;
import com.huawei.hms.ads.vast.application.requestinfo.CompanionAdInfo;
import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.ClickTracking;
import com.huawei.hms.ads.vast.domain.advertisement.Companion;
import com.huawei.hms.ads.vast.domain.advertisement.CompanionAdsCreative;
import com.huawei.hms.ads.vast.domain.advertisement.Creative;
import com.huawei.hms.ads.vast.domain.advertisement.ImpressionUrl;
import com.huawei.hms.ads.vast.domain.advertisement.LinearCreative;
import com.huawei.hms.ads.vast.domain.advertisement.MediaFile;
import com.huawei.hms.ads.vast.domain.advertisement.NonLinear;
import com.huawei.hms.ads.vast.domain.advertisement.NonLinearAdsCreative;
import com.huawei.hms.ads.vast.domain.event.Event;
import com.huawei.hms.ads.vast.domain.event.VastAdContent;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.beans.parameter.RequestOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Example (README): the host's part for the Huawei VAST SDK, under Robolectric (left out of the normal test run):
 * {@code mvn -q -B test -Dtest=VastExample -Dredirect.output=false | grep '^»'}.
 * Loads VAST 3.0 documents (src/test/resources/vast) from the ad server stand-in and prints the ads (a wrapper
 * around a linear ad with a companion, a non-linear ad), fires the tracking events of a playback to the tracking
 * collector and prints what it received, then loads a document that is not VAST and one missing a required element.
 */
@RunWith(RobolectricTestRunner.class)
public class VastExample {
    /**
     * All requests share one default RequestOptions.
     */
    static final RequestOptions OPTIONS = new RequestOptions();

    /**
     * The "» " prefix lets grep pick the example's lines out of the test log.
     */
    static void say(String line) {
        System.out.println("» " + line);
    }

    static void print(Ad ad) {
        say("ad " + ad.getId() + " '" + ad.getAdTitle() + "' by " + ad.getAdSystem() + ", error " + ad.getError()
            + ", impressions " + ad.getImpressionUrls().size() + ", error urls " + ad.getErrorUrls().size());
        // The last branch casts to CompanionAdsCreative. Any creative that is neither linear nor
        // non-linear must be a companion, or the cast throws.
        for (Creative creative : ad.getCreatives()) {
            if (creative instanceof LinearCreative) {
                LinearCreative linear = (LinearCreative) creative;
                say("  linear " + linear.getId() + ": " + linear.getDuration() + " ms, skippable after "
                    + linear.getSkipOffset() + " ms, click-through " + (linear.getVideoClicks() == null ? null
                    : linear.getVideoClicks().getClickThrough().getUrl()));
                for (MediaFile media : linear.getMediaFiles()) {
                    say("    media " + media.getType() + " " + media.getWidth() + "x" + media.getHeight() + " "
                        + media.getUrl());
                }
                // The TreeSet sorts the event names, so the printed order does not depend on the
                // map's order.
                for (String event : new java.util.TreeSet<>(linear.getTrackingEvents().keySet())) {
                    say("    tracking " + event + " x" + linear.getTrackingEvents().get(event).size());
                }
            } else if (creative instanceof NonLinearAdsCreative) {
                for (NonLinear nonLinear : ((NonLinearAdsCreative) creative).getNonLinears()) {
                    say("  non-linear " + nonLinear.getNonLinearId() + " " + nonLinear.getWidth() + "x"
                        + nonLinear.getHeight() + " " + nonLinear.getStaticResource().getStaticResourceUrl()
                        + ", click-through " + nonLinear.getNonLinearClickThrough());
                }
            } else {
                for (Companion companion : ((CompanionAdsCreative) creative).getCompanions()) {
                    say("  companion " + companion.getId() + " " + companion.getWidth() + "x"
                        + companion.getHeight() + " " + companion.getStaticResource().getStaticResourceUrl()
                        + ", click-through " + companion.getCompanionClickThrough());
                }
            }
        }
    }

    @Test
    public void run() throws Exception {
        VastHost host = new VastHost(new File("src/test/resources/vast"));
        // One 300x250 companion slot. The linear request asks for it so the companion creative is
        // kept.
        List<CompanionAdInfo> companionSlot = Collections.singletonList(new CompanionAdInfo(300, 250));

        say("== linear ad (through a wrapper) with a companion");
        // The slot id names the document the ad server answers, linear.xml here.
        VastHost.Loaded linear = host.load(new LinearRequestInfo.Builder("linear", 1280, 720, 60, 0, OPTIONS)
            .setCompanionAds(companionSlot).build());
        // Assumes the load succeeded. After a failure or timeout, group is null and this throws.
        Ad ad = linear.group.getReadyAds().get(0);
        print(ad);

        say("== non-linear ad");
        print(host.load(new NonLinearRequestInfo.Builder("nonlinear", 1280, 720, 0, OPTIONS).build())
            .group.getReadyAds().get(0));

        say("== playback of the linear ad: impression, start, quartiles, complete, click, error");
        // The linear creative comes first and the companion after it.
        LinearCreative creative = (LinearCreative) ad.getCreatives().get(0);
        VastAdContent content = new VastAdContent(creative.getId(), "request-1", "linear",
            creative.getMediaFiles().get(0).getUrl(), "show-1");
        VastEventProcessor events = SdkFactory.getEventProcessor();
        List<String> impressions = new ArrayList<>();
        for (ImpressionUrl impression : ad.getImpressionUrls()) {
            impressions.add(impression.getUrl());
        }
        events.onImpression(impressions, content);
        events.onStart(creative.getTrackingEvents(), content);
        // The offsets are quarters of a 30 s ad: 7500, 15000, 22500 and 30000 ms.
        events.onFirstQuartile(creative.getTrackingEvents(), content, 7500);
        events.onMidPoint(creative.getTrackingEvents(), content, 15000);
        events.onThirdQuartile(creative.getTrackingEvents(), content, 22500);
        events.onComplete(creative.getTrackingEvents(), content, 30000);
        List<String> clicks = new ArrayList<>();
        for (ClickTracking click : creative.getVideoClicks().getVideoClickTrackings()) {
            clicks.add(click.getUrl());
        }
        events.onClickTracking(clicks, content);
        events.onVastError(Event.createVastErrorEvent(VastErrorType.DISPLAY_LINEAR_ERROR, ad.getErrorUrls()),
            content);
        for (String request : host.collector.await(12, 5000)) {
            say("collector got " + request);
        }

        say("== a document that is not VAST");
        VastHost.Loaded notVast = host.load(new LinearRequestInfo.Builder("not-vast", 1280, 720, 60, 0, OPTIONS)
            .build());
        say("load failed: " + notVast.failure.getMessage());

        say("== a document missing a required element (Impression)");
        // Requests so far, so that only those caused by the broken document are printed below.
        int seen = host.collector.requests().size();
        VastHost.Loaded broken = host.load(new LinearRequestInfo.Builder("missing-impression", 1280, 720, 60, 0,
            OPTIONS).build());
        say("load failed: " + broken.failure.getMessage());
        for (Ad errorAd : broken.errorAds) {
            print(errorAd);
        }
        // Waits for at least one request beyond those counted, then prints only the new ones.
        for (String request : host.collector.await(seen + 1, 5000).subList(seen, host.collector.requests().size())) {
            say("collector got " + request);
        }
        host.stop();
    }
}
