package com.huawei.hms.ads.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.requestinfo.LinearRequestInfo;
import com.huawei.hms.ads.vast.adapter.version.VastVersion;
import com.huawei.hms.ads.vast.application.requestinfo.CompanionAdInfo;
import com.huawei.hms.ads.vast.domain.advertisement.Ad;
import com.huawei.hms.ads.vast.domain.advertisement.CompanionAdsCreative;
import com.huawei.hms.ads.vast.domain.advertisement.Icon;
import com.huawei.hms.ads.vast.domain.advertisement.LinearCreative;
import com.huawei.hms.ads.vast.domain.event.VastErrorType;
import com.huawei.hms.ads.vast.openalliance.ad.beans.parameter.RequestOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VastParserTest {
    /**
     * Minimal inline ad. {TRACK} is answered as the collector's url and {ADS} as the ad server's
     * url, which wrappers use to reach other documents. Duration 00:00:10 is 10000 ms.
     */
    static final String INLINE = "<InLine><AdSystem>S</AdSystem><AdTitle>T</AdTitle>"
        + "<Error>{TRACK}/err?code=[ERRORCODE]</Error><Impression>{TRACK}/imp</Impression><Creatives><Creative>"
        + "<Linear><Duration>00:00:10</Duration><MediaFiles><MediaFile type=\"video/mp4\">{ADS}/a.mp4</MediaFile>"
        + "</MediaFiles></Linear></Creative></Creatives></InLine>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    VastHost host;

    @Before
    public void setUp() throws Exception {
        // Each test starts with its own empty documents folder, filled by doc().
        host = new VastHost(folder.getRoot());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Writes <slot>.xml, then loads that slot, so the slot id picks the document.
     */
    VastHost.Loaded load(String slot, String vast) throws Exception {
        doc(slot + ".xml", vast);
        return host.load(new LinearRequestInfo.Builder(slot, 640, 360, 60, 0, new RequestOptions())
            .setCompanionAds(Collections.singletonList(new CompanionAdInfo(300, 250))).build());
    }

    void doc(String name, String vast) throws Exception {
        Files.write(new File(folder.getRoot(), name).toPath(), vast.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void loadsLinearAdWithCompanionThroughWrapper() throws Exception {
        // The wrapper fetches linear-inline.xml from the ad server, so both files must be in the
        // folder.
        for (String name : new String[] {"linear.xml", "linear-inline.xml"}) {
            doc(name, new String(Files.readAllBytes(new File("src/test/resources/vast", name).toPath()),
                StandardCharsets.UTF_8));
        }
        Ad ad = load("linear", new String(Files.readAllBytes(new File(folder.getRoot(), "linear.xml").toPath()),
            StandardCharsets.UTF_8)).group.getReadyAds().get(0);
        LinearCreative linear = (LinearCreative) ad.getCreatives().get(0);
        assertEquals("linear-1", ad.getId());
        assertEquals(2, ad.getImpressionUrls().size());
        assertEquals(30000, linear.getDuration());
        assertEquals(5000, linear.getSkipOffset());
        assertEquals(2, linear.getMediaFiles().size());
        assertEquals("https://shop.example/sale?src=vast", linear.getVideoClicks().getClickThrough().getUrl());
        assertEquals(2, linear.getTrackingEvents().get("start").size());
        assertEquals(10000, linear.getTrackingEvents().get("progress").get(0).getOffset());
        assertEquals(2, linear.getVideoClicks().getVideoClickTrackings().size());
        assertEquals("c300x250", ((CompanionAdsCreative) ad.getCreatives().get(1)).getCompanions().get(0).getId());
    }

    @Test
    public void versions() throws Exception {
        assertEquals(1, load("v2", "<VAST version=\"2.0\"><Ad id=\"a\">" + INLINE + "</Ad></VAST>")
            .group.getReadyAds().size());
        // The version recorded is the one from the last document loaded.
        assertEquals(VastVersion.VAST_20, SdkFactory.getCurrentVastVersion());
        VastHost.Loaded noVersion = load("nov", "<VAST><Ad id=\"a\">" + INLINE + "</Ad></VAST>");
        assertTrue(noVersion.failure.getMessage().contains("Required version attribute"));
        VastHost.Loaded v4 = load("v4", "<VAST version=\"4.0\"><Ad id=\"a\">" + INLINE + "</Ad></VAST>");
        // A 4.0 document fails with no error ads and no group.
        assertTrue(v4.errorAds.isEmpty());
        assertNull(v4.group);
    }

    @Test
    public void wrappers() throws Exception {
        String loop = "<VAST version=\"3.0\"><Ad id=\"w\"><Wrapper><AdSystem>S</AdSystem><VASTAdTagURI>"
            + "{ADS}/vast/loop.xml</VASTAdTagURI><Error>{TRACK}/loop?code=[ERRORCODE]</Error><Impression>{TRACK}/i"
            + "</Impression></Wrapper></Ad></VAST>";
        // loop.xml wraps itself, so every fetch gives another wrapper. The load ends in
        // WRAPPER_ERROR and the error url is sent with code 300.
        doc("loop.xml", loop);
        VastHost.Loaded looped = load("looping", loop);
        assertEquals(VastErrorType.WRAPPER_ERROR, looped.errorAds.get(0).getError());
        // await counts every request since the collector started, so the next check waits for 2.
        assertTrue(host.collector.await(1, 5000).contains("/loop?code=300"));

        // A document with no Ad behind a wrapper gives WrapperNoAdException and code 303 on the
        // empty document's error url.
        doc("empty.xml", "<VAST version=\"3.0\"><Error>{TRACK}/noad?code=[ERRORCODE]</Error></VAST>");
        VastHost.Loaded noAd = load("wrapped-empty", loop.replace("loop.xml", "empty.xml"));
        assertTrue(noAd.failure.getMessage().contains("WrapperNoAdException"));
        assertTrue(host.collector.await(2, 5000).contains("/noad?code=303"));

        // The inline icon has only the click-through. The wrapper's icon below has only the image.
        doc("icon-inline.xml", "<VAST version=\"3.0\"><Ad id=\"i\">" + INLINE.replace("</MediaFiles>", "</MediaFiles>"
            + "<Icons><Icon program=\"AdChoices\"><IconClicks><IconClickThrough>{ADS}/about</IconClickThrough>"
            + "</IconClicks></Icon></Icons>") + "</Ad></VAST>");
        Ad iconAd = load("icon", "<VAST version=\"3.0\"><Ad id=\"w\"><Wrapper><AdSystem>S</AdSystem><VASTAdTagURI>"
            + "{ADS}/vast/icon-inline.xml</VASTAdTagURI><Impression>{TRACK}/i</Impression><Creatives><Creative><Linear>"
            + "<Icons><Icon program=\"AdChoices\" width=\"20\" height=\"20\" xPosition=\"left\" yPosition=\"top\">"
            + "<StaticResource creativeType=\"image/png\">{ADS}/icon.png</StaticResource></Icon></Icons>"
            + "</Linear></Creative></Creatives></Wrapper></Ad></VAST>").group.getReadyAds().get(0);
        // The check reads the inline click-through through the first icon of the ad loaded from
        // the wrapper.
        Icon icon = ((LinearCreative) iconAd.getCreatives().get(0)).getIcons().get(0);
        assertTrue(icon.getIconClicks().getIconClickThrough().getUrl().endsWith("/about"));
    }

    @Test
    public void missingElements() throws Exception {
        // Without Impression, the ad becomes an error ad with SCHEMA_VALIDATION_ERROR, sent as
        // code 101.
        VastHost.Loaded noImpression = load("noimp", "<VAST version=\"3.0\"><Ad id=\"a\">"
            + INLINE.replace("<Impression>{TRACK}/imp</Impression>", "") + "</Ad></VAST>");
        assertEquals(VastErrorType.SCHEMA_VALIDATION_ERROR, noImpression.errorAds.get(0).getError());
        assertTrue(host.collector.await(1, 5000).contains("/err?code=101"));

        VastHost.Loaded noMedia = load("nomedia", "<VAST version=\"3.0\"><Ad id=\"a\">"
            + INLINE.replaceAll("<MediaFiles>.*</MediaFiles>", "") + "</Ad></VAST>");
        assertEquals(VastErrorType.SCHEMA_VALIDATION_ERROR, noMedia.errorAds.get(0).getError());

        VastHost.Loaded notVast = load("html", "<html><body>no ads</body></html>");
        // The text comes from the XML pull parser requiring a VAST start tag.
        assertTrue(notVast.failure.getMessage().contains("expected: START_TAG {null}VAST"));
    }
}
