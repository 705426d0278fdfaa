package com.sollario.reader_sdk.component.downloads2;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.util.PSUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every reader URL is built from the one base-URL setting; content with a last-modified time carries it as lm. */
@RunWith(RobolectricTestRunner.class)
public class PSEndpointManagerTest {

    @Test
    public void urlsAreBuiltFromTheConfiguredBase() {
        System.setProperty(PSEndpointManager.BASE_URL_PROPERTY, "http://127.0.0.1:9/reader");
        PSEndpointManager endpoints = new PSEndpointManager(new ReaderManager(RuntimeEnvironment.getApplication()));

        assertEquals("http://127.0.0.1:9/reader/init", endpoints.getInitEndpoint().toString());

        Bundle archive = new Bundle();
        archive.putString("pub_guid", "pub1");
        archive.putInt(PSEndpointManager.EDITION_COUNT, 2);
        archive.putString(PSEndpointManager.MONTH_PARAM, "11-2026");
        assertEquals("http://127.0.0.1:9/reader/publications/pub1/editions?count=2&preview=false&month=11-2026",
                endpoints.getEditionsForMonthsEndpoint(archive).toString());
        archive.putString("date", "2025");
        assertEquals("http://127.0.0.1:9/reader/publications/pub1/editions?count=2&preview=false&year=2025",
                endpoints.getEditionsForYearEndpoint(archive).toString());

        ReaderPage page = new ReaderPage();
        page.setPageId("ed1-p2");
        long lastModified = 1796000000000L;
        assertEquals("http://127.0.0.1:9/reader/pages/ed1-p2/page.pdf?lm=" + PSUtils.convertTimeStampToDate(lastModified),
                endpoints.getPdfEndpoint(page, lastModified).toString());
        assertEquals("http://127.0.0.1:9/reader/editions/ed1", endpoints.getEditionEndpoint("ed1", 0).toString());
        assertEquals("http://127.0.0.1:9/reader/editions/ed1/page/1/image?height=300",
                endpoints.getImageEndpoint("ed1", "", "", "300", 0).toString());
        assertEquals("http://127.0.0.1:9/reader/editions/ed1/pages/ed1-p2/image?height=300",
                endpoints.getImageEndpoint("ed1", "", "ed1-p2", "300", 0).toString());
    }
}
