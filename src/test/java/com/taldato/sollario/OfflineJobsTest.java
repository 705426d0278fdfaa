package com.taldato.sollario;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanviro.AppHarness;
import com.sollario.reader_sdk.VerifiedReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Through the React Native module ReactNativeSollaRio: offline editions, saved pages and bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class OfflineJobsTest {
    static final String BURGER = "5d2f8a10-4c3b-4e6a-9f01-1a2b3c4d5e01";
    static final String BEELD = "7e9c1b22-8d4a-4f5b-a612-2b3c4d5e6f02";
    static final String BURGER_10_12 = "e1b0c001-0000-4000-8000-000000001210";
    static final String BURGER_09_12 = "e1b0c001-0000-4000-8000-000000001209";
    static final String BURGER_28_11 = "e1b0c001-0000-4000-8000-000000001128";
    static final String BEELD_10_12 = "e2c0d002-0000-4000-8000-000000001210";
    static final String BEELD_30_11 = "e2c0d002-0000-4000-8000-000000001130";

    private AppHarness app;

    @Before
    public void behindTheKeyCheck() throws Exception {
        app = new AppHarness();
        assertTrue(VerifiedReader.start(app.activity.getApplication()));
    }

    private String resolved(String method, Object... args) throws Exception {
        String line = app.call("ReactNativeSollaRio", method, new JSONArray(args).toString());
        assertNotNull(method + " never settled", line);
        String result = line.substring(line.indexOf("." + method + " ") + method.length() + 2);
        assertTrue(result, result.startsWith("resolved: "));
        return result.substring("resolved: ".length());
    }

    /** Waits for the event whose payload holds the text, after log index from; returns its payload. */
    private String event(String name, String holding, int from) {
        int[] at = {from};
        String line;
        do {
            line = app.awaitLog("event " + name + ": ", at[0], 20000);
            assertNotNull(name + " with " + holding + " never sent", line);
            at[0] = app.host.getLog().indexOf(line) + 1;
        } while (!line.contains(holding));
        return line.substring(line.indexOf(": ") + 2);
    }

    private List<String> statuses(String downloadId, int from) throws Exception {
        List<String> found = new ArrayList<>();
        for (String line : app.host.getLog().subList(from, app.host.getLog().size())) {
            if (!line.startsWith("event ps_download_event: ")) continue;
            JSONObject event = new JSONObject(line.substring(line.indexOf(": ") + 2));
            if (event.getString("downloadId").equals(downloadId)) found.add(event.getString("downloadStatus"));
        }
        return found;
    }

    private File editionDir(String pub, String edition) {
        return new File(app.activity.getFilesDir(), pub + "/" + edition);
    }

    @Test
    public void twoEditionsDownloadOneAfterTheOther_listed_oneDeleted() throws Exception {
        int from = app.host.getLog().size();
        resolved("downloadEdition", BURGER_10_12);
        resolved("downloadEdition", BEELD_10_12);
        event("ps_download_event", "\"" + BEELD_10_12 + "\",\"downloadStatus\":\"completed\"", from);
        List<String> burger = statuses(BURGER_10_12, from);
        assertEquals("pending", burger.get(0));
        assertTrue(burger.toString(), burger.contains("progressed"));
        assertEquals("completed", burger.get(burger.size() - 1));
        assertTrue(statuses(BEELD_10_12, from).indexOf("progressed") > 0);
        JSONArray editions = new JSONObject(resolved("retrieveAllDownloads")).getJSONArray("editions");
        assertEquals(2, editions.length());
        assertEquals("", resolved("downloadEdition", BEELD_10_12)); // already downloaded: settled at once
        assertEquals(9, editionDir(BEELD, BEELD_10_12).list().length); // 2 pages x (pdf, jpg, overlays), the popup list, its article, an edition document
        resolved("deleteDownloadedEdition", BEELD_10_12);
        assertTrue(AppHarness.idleUntil(() -> !editionDir(BEELD, BEELD_10_12).exists(), 10000));
        editions = new JSONObject(resolved("retrieveAllDownloads")).getJSONArray("editions");
        assertEquals(1, editions.length());
        assertEquals("Die Burger 10 Desember 2026", editions.getJSONObject(0).getString("editionName"));
    }

    @Test
    public void savedPagesHaveTheirFile_oneDeleted() throws Exception {
        int from = app.host.getLog().size();
        resolved("downloadPage", 0, BURGER_09_12);
        resolved("downloadPage", 1, BURGER_09_12);
        event("ps_download_event", "\"" + BURGER_09_12 + "-p2\",\"downloadStatus\":\"completed\"", from);
        File page2 = new File(resolved("retrievePathForDownloadedPage", 1, BURGER_09_12));
        assertEquals(editionDir(BURGER, BURGER_09_12), page2.getParentFile());
        assertArrayEquals(Files.readAllBytes(new File("stubs/content-data/files/page2.pdf").toPath()), Files.readAllBytes(page2.toPath()));
        resolved("deleteDownloadedPage", 0, BURGER_09_12);
        event("ps_download_event", "\"" + BURGER_09_12 + "-p1\",\"downloadStatus\":\"deleted\"", from);
        JSONObject downloads = new JSONObject(resolved("retrieveAllDownloads"));
        assertEquals(0, downloads.getJSONArray("editions").length());
        assertEquals(1, downloads.getJSONArray("pages").length());
        assertEquals("1", downloads.getJSONArray("pages").getJSONObject(0).getString("pageNumber"));
    }

    @Test
    public void bookmarksListedAndOneRemoved() throws Exception {
        int from = app.host.getLog().size();
        resolved("bookmarkPage", 1, BURGER_28_11);
        event("ps_bookmark_event", BURGER_28_11, from);
        resolved("bookmarkPage", 0, BEELD_30_11);
        assertTrue(event("ps_bookmark_event", BEELD_30_11, from).contains("\"status\":\"created\""));
        resolved("retrieveAllBookmarks");
        assertEquals(2, new JSONArray(event("ps_bookmark_array_event", "", from)).length());
        from = app.host.getLog().size();
        resolved("deleteBookmark", 1, BURGER_28_11);
        assertTrue(event("ps_bookmark_event", BURGER_28_11, from).contains("\"status\":\"deleted\""));
        resolved("retrieveAllBookmarks");
        JSONArray bookmarks = new JSONArray(event("ps_bookmark_array_event", "", from));
        assertEquals(1, bookmarks.length());
        assertEquals(BEELD + "_" + BEELD_30_11 + "_0", bookmarks.getJSONObject(0).getString("bookmarkId"));
    }

    @Test
    public void aPageBothBookmarkedAndSaved_keepsItsFileAndBookmarkWhenNoLongerSaved() throws Exception {
        int from = app.host.getLog().size();
        resolved("bookmarkPage", 0, BURGER_28_11);
        event("ps_bookmark_event", BURGER_28_11, from);
        resolved("downloadPage", 0, BURGER_28_11);
        event("ps_download_event", "\"downloadStatus\":\"completed\"", from);
        File page = new File(resolved("retrievePathForDownloadedPage", 0, BURGER_28_11));
        assertEquals(1, new JSONObject(resolved("retrieveAllDownloads")).getJSONArray("pages").length());
        resolved("deleteDownloadedPage", 0, BURGER_28_11);
        event("ps_download_event", "\"downloadStatus\":\"deleted\"", from);
        assertEquals(0, new JSONObject(resolved("retrieveAllDownloads")).getJSONArray("pages").length());
        from = app.host.getLog().size();
        resolved("retrieveAllBookmarks");
        assertEquals(1, new JSONArray(event("ps_bookmark_array_event", "", from)).length());
        assertTrue(page.isFile());
    }
}
