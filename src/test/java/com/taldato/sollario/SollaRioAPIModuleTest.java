package com.taldato.sollario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanviro.AppHarness;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.VerifiedReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The API-key, publication, archive, edition and thumbnail calls through the React Native module ReactNativeSollaRio, against the reader content API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SollaRioAPIModuleTest {
    static final String BURGER = "5d2f8a10-4c3b-4e6a-9f01-1a2b3c4d5e01";
    static final String BEELD = "7e9c1b22-8d4a-4f5b-a612-2b3c4d5e6f02";
    static final String BURGER_10_12 = "e1b0c001-0000-4000-8000-000000001210";

    private AppHarness app;

    private void behindTheKeyCheck() throws Exception {
        app = new AppHarness();
        assertTrue(VerifiedReader.start(app.activity.getApplication()));
    }

    private String call(String method, Object... args) throws Exception {
        String line = app.call("ReactNativeSollaRio", method, new JSONArray(args).toString());
        assertNotNull(method + " never settled", line);
        return line.substring(line.indexOf("." + method + " ") + method.length() + 2);
    }

    private String resolved(String method, Object... args) throws Exception {
        String result = call(method, args);
        assertTrue(result, result.startsWith("resolved: "));
        return result.substring("resolved: ".length());
    }

    @Test
    public void anyApiKeyEndsInTheSdksRefusal() throws Exception {
        app = new AppHarness();
        VerifiedReader.serve();
        assertEquals("rejected: 500 Failed to initialise with API Key: any key", call("setApiKey", "any key"));
        AppHarness.idleFor(100);
        assertEquals("#6 " + app.activity.getString(R.string.error_apiinvalid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDestroyedSdkStartsAgainOnTheNextInit() throws Exception {
        behindTheKeyCheck();
        ReaderManager reader = ReaderManagerInstance.getInstance();
        reader.destroy();
        Boolean[] verdict = new Boolean[1];
        reader.init("behind-the-check", success -> verdict[0] = success);
        AppHarness.idleUntil(() -> verdict[0] != null, 20000);
        assertTrue(verdict[0]);
        assertEquals(BEELD, new JSONObject(resolved("retrievePublication", BEELD)).getString("id"));
    }

    @Test
    public void publicationHasItsEditionsNewestFirst() throws Exception {
        behindTheKeyCheck();
        JSONObject publication = new JSONObject(resolved("retrievePublication", BEELD));
        assertEquals(BEELD, publication.getString("id"));
        JSONArray editions = publication.getJSONArray("editions");
        assertEquals(2, editions.length());
        assertEquals("Beeld 10 Desember 2026", editions.getJSONObject(0).getString("name"));
        assertEquals("30/11/2026", editions.getJSONObject(1).getString("publishDate"));
    }

    @Test
    public void archiveByYearAndByMonthWithinTheLimit() throws Exception {
        behindTheKeyCheck();
        resolved("setEditionArchiveLimit", 2);
        JSONArray year = new JSONArray(resolved("retrieveEditionArchive", BURGER, "2026"));
        assertEquals(2, year.length());
        assertEquals("10/12/2026", year.getJSONObject(0).getString("publishDate"));
        assertEquals("09/12/2026", year.getJSONObject(1).getString("publishDate"));
        JSONArray month = new JSONArray(resolved("retrieveEditionArchive", BURGER, "01-11-2026"));
        assertEquals(1, month.length());
        assertEquals("Die Burger 28 November 2026", month.getJSONObject(0).getString("name"));
    }

    @Test
    public void editionWithItsPagesAndSections_unknownEditionIsRejected() throws Exception {
        behindTheKeyCheck();
        JSONObject edition = new JSONObject(resolved("retrieveEdition", BURGER_10_12));
        assertEquals("Die Burger", edition.getString("publicationName"));
        assertEquals(BURGER, edition.getString("publicationGUID"));
        JSONArray pages = edition.getJSONArray("pages");
        assertEquals(3, pages.length());
        assertEquals(3, pages.getJSONObject(2).getInt("num"));
        assertEquals("Sport", edition.getJSONArray("sections").getJSONObject(1).getString("title"));
        assertEquals(3, edition.getJSONArray("sections").getJSONObject(1).getInt("pageNumber"));
        assertTrue(call("retrieveEdition", "no-such-edition").startsWith("rejected: 500"));
    }

    @Test
    public void thumbnailPathsPointAtThePageImages() throws Exception {
        behindTheKeyCheck();
        String images = VerifiedReader.serve() + "editions/";
        JSONObject height = new JSONObject().put("height", 300);
        assertTrue(resolved("retrieveThumbnailImagePathForPublication", BEELD, height)
                .startsWith(images + "e2c0d002-0000-4000-8000-000000001210/page/1/image?height=300&lm="));
        assertEquals(images + BURGER_10_12 + "/page/1/image?height=300", resolved("retrieveThumbnailImagePathForEdition", BURGER_10_12, height));
        assertEquals(images + BURGER_10_12 + "/page/2/image?height=300", resolved("retrieveThumbnailImagePathForPage", 2, BURGER_10_12, height));
        JSONObject metadata = new JSONObject(resolved("retrieveThumbnailImagePathForEditionWithMetadata", BURGER_10_12, height));
        assertEquals(BURGER, metadata.getString("publicationId"));
        assertTrue(metadata.getString("thumbnailPath").startsWith(images + BURGER_10_12 + "/page/1/image?height=300&lm="));
    }
}
