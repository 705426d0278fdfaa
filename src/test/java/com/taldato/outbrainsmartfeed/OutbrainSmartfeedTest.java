package com.taldato.outbrainsmartfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.lanviro.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutbrainSmartfeedTest {
    static final String ARTICLE = "\"articleURL\":\"https://www.netwerk24.com/nuus/storie-1\"";
    final AppHarness app = new AppHarness();

    @Test
    public void feedBelowHeaderSendsOrganicTapsToJsAndOpensPaidOnes() throws Exception {
        View view = app.host.createView("OutbrainSmartfeedWrapper", "{" + ARTICLE + ",\"widgetID\":\"SF_1\",\"loadThreshold\":300}");
        TextView header = new TextView(app.activity);
        header.setText("Header");
        header.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        app.host.addChild(view, header, 0);
        assertTrue(AppHarness.idleUntil(() -> AppHarness.click(view, "More from www.netwerk24.com #1"), 5000));
        assertEquals("event onOrganicClick (view " + view.getId() + "): {\"url\":\"https:\\/\\/www.netwerk24.com\\/recommended\\/SF_1\\/1\"}",
                app.awaitLog("event", 0, 1000));
        assertTrue(AppHarness.click(view, "Sponsored: offer 2"));
        assertEquals("https://paid.outbrain.com/network/redir?widgetId=SF_1&idx=2",
                shadowOf(app.activity).getNextStartedActivity().getDataString());
        assertEquals(1, app.host.getLog().size());
    }

    @Test
    public void v2SendsEveryTapToJs() throws Exception {
        View view = app.host.createView("OutbrainSmartfeedWrapperV2", "{" + ARTICLE + ",\"widgetID\":\"SF_2\",\"autoLoad\":true}");
        assertTrue(AppHarness.idleUntil(() -> AppHarness.click(view, "More from www.netwerk24.com #0"), 5000));
        assertTrue(AppHarness.click(view, "Sponsored: offer 2"));
        AppHarness.idleFor(100);
        String prefix = "event onOutbrainItemPress (view " + view.getId() + "): {\"url\":";
        assertEquals(prefix + "\"https:\\/\\/www.netwerk24.com\\/recommended\\/SF_2\\/0\",\"type\":\"recommendation\",\"isPaid\":false,"
                + "\"isVideo\":false,\"isSameSource\":true,\"advertiserName\":\"\",\"author\":\"\",\"position\":\"0\","
                + "\"sourceName\":\"www.netwerk24.com\",\"audienceCampaignsLabel\":\"\"}", app.host.getLog().get(0));
        assertEquals(prefix + "\"https:\\/\\/paid.outbrain.com\\/network\\/redir?widgetId=SF_2&idx=2\",\"type\":\"recommendation\","
                + "\"isPaid\":true,\"isVideo\":false,\"isSameSource\":false,\"advertiserName\":\"Advertiser SF_2-2\",\"author\":\"\","
                + "\"position\":\"2\",\"sourceName\":\"Advertiser SF_2-2\",\"audienceCampaignsLabel\":\"\"}", app.host.getLog().get(1));
        assertNull(shadowOf(app.activity).getNextStartedActivity());
    }

    @Test
    public void v2WaitsForAWidgetIdThenLoads() throws Exception {
        View view = app.host.createView("OutbrainSmartfeedWrapperV2", "{\"autoLoad\":true," + ARTICLE + ",\"widgetID\":\"\"}");
        AppHarness.idleFor(300);
        assertEquals(0, AppHarness.visibleTexts(app.activity).size());
        app.host.updateProps(view, "{\"widgetID\":\"SF_3\"}");
        assertTrue(AppHarness.idleUntil(() -> AppHarness.visibleTexts(app.activity).contains("Sponsored by Advertiser SF_3-2"), 5000));
    }
}
