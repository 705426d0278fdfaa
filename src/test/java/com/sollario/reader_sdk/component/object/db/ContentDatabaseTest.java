package com.sollario.reader_sdk.component.object.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.db.dao.ContentDao_Impl;
import com.sollario.reader_sdk.component.object.db.dao.ReaderEditionDao;
import com.sollario.reader_sdk.component.object.db.dao.ReaderPageDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** An edition and its pages stored through the DAOs the SDK uses, read back by the queries it runs. */
@RunWith(RobolectricTestRunner.class)
public class ContentDatabaseTest {
    /** Room refuses the main thread, which is the test's. */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private ContentDatabase db;

    @Before
    public void open() {
        db = ContentDatabase.create(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        db.close();
        background.shutdown();
    }

    private <T> T offMain(Callable<T> work) throws Exception {
        return background.submit(work).get();
    }

    private static ReaderEdition edition(String id, boolean downloaded) {
        ReaderEdition edition = new ReaderEdition();
        edition.setEditionGuid(id);
        edition.setPublicationId("P1");
        edition.setName("Die Burger");
        edition.setIsDownloaded(downloaded);
        return edition;
    }

    private static ReaderPage page(String edition, String id, int num, boolean bookmarked, boolean downloaded) {
        ReaderPage page = new ReaderPage();
        page.setPageId(id);
        page.setEditionGuid(edition);
        page.setPageNum(num);
        page.setPageType("normal");
        page.setIsBookmarked(bookmarked);
        page.setIsDownloaded(downloaded);
        return page;
    }

    private static List<String> ids(List<ReaderPage> pages) {
        List<String> ids = new ArrayList<>();
        for (ReaderPage page : pages) ids.add(page.getPageId());
        return ids;
    }

    @Test
    public void storeEditionAndPages_readThemBack() throws Exception {
        ReaderEditionDao editions = db.getReaderEditionDao();
        ReaderPageDao pages = db.getReaderPageDao();
        offMain(() -> {
            editions.upsert(edition("E1", true));
            editions.upsert(edition("E2", false));
            pages.upsert(Arrays.asList(page("E1", "p2", 2, true, false), page("E1", "p1", 1, false, true), page("E2", "q1", 1, true, true)));
            return null;
        });

        assertEquals("Die Burger", offMain(() -> editions.getEdition("E1")).getName());
        assertEquals("P1", offMain(() -> editions.getPubGuidForEditionGuid("E1")));
        assertEquals(1, offMain(() -> editions.getEditions(true)).size());
        assertEquals(Arrays.asList("p1", "p2"), ids(offMain(() -> pages.getPages("E1"))));
        assertEquals("p2", offMain(() -> pages.getPage("E1", "normal", 2)).getPageId());
        assertEquals(Arrays.asList("p1", "q1"), ids(offMain(() -> pages.getPages(Arrays.asList("q1", "p1"), "normal"))));
        assertEquals(Arrays.asList("p1"), ids(offMain(() -> pages.getDownloadedPages("E1", true))));
        assertEquals(Arrays.asList("p2"), ids(offMain(() -> pages.getPages("E1", "normal", true))));
        assertTrue(offMain(() -> pages.isBookmarked(null, 2, "E1")));
        assertFalse(offMain(() -> pages.isBookmarked("p1", -1, "E1")));
    }

    @Test
    public void upsertOfAStoredPage_keepsItAndTakesTheNewValues() throws Exception {
        ReaderPageDao pages = db.getReaderPageDao();
        offMain(() -> {
            pages.upsert(page("E1", "p1", 1, false, false));
            pages.upsert(page("E1", "p1", 1, true, false));
            return null;
        });

        List<ReaderPage> stored = offMain(() -> pages.getPages("E1"));
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).isBookmarked());
    }

    @Test
    public void contentDao_editionWithPages_andItsDeletion() throws Exception {
        ContentDao_Impl dao = new ContentDao_Impl(db);
        offMain(() -> {
            dao.insertEdition(edition("E1", true));
            dao.insertPages(Arrays.asList(page("E1", "p2", 2, false, false), page("E1", "p1", 1, false, false)));
            return null;
        });

        ReaderEdition stored = offMain(() -> dao.getEditionWithPages("E1", null));
        assertEquals(2, stored.getPages().size());
        assertEquals("p1", stored.getPages().get(0).getPageId());
        assertEquals("p2", offMain(() -> dao.getPage("E1", 2)).getPageId());

        offMain(() -> {
            dao.deleteEdition(stored);
            return null;
        });
        assertNull(offMain(() -> dao.getEdition("E1")));
        assertTrue(offMain(() -> dao.getPages("E1")).isEmpty());
    }
}
