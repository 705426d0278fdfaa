package com.sollario.reader_sdk.component.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanviro.AppHarness;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.VerifiedReader;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.util.PSUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** PSContentManager.getPublication's rules: which editions a date asks for, and the merge with stored editions. */
@RunWith(RobolectricTestRunner.class)
public class PublicationRulesTest {
    static final String BURGER = "5d2f8a10-4c3b-4e6a-9f01-1a2b3c4d5e01";

    private IContentManager content;

    @Before
    public void startBehindTheKeyCheck() throws Exception {
        assertTrue(VerifiedReader.start(new AppHarness().activity.getApplication()));
        content = ReaderManagerInstance.getInstance().getContentManager();
    }

    private <T> T await(Object[] box) {
        AppHarness.idleUntil(() -> box[0] != null, 20000);
        assertNotNull("no answer", box[0]);
        if (box[0] instanceof ContentException) throw new AssertionError("failed", (ContentException) box[0]);
        @SuppressWarnings("unchecked") T value = (T) box[0];
        return value;
    }

    private ReaderPublication publication(String date) {
        ContentOptions options = PSUtils.createDefaultPublicationContentOptions(BURGER, false);
        options.date = date;
        Object[] box = new Object[1];
        content.getPublication(options, listener(box));
        return await(box);
    }

    private <T extends IContent> IContentManager.IContentListener<T> listener(Object[] box) {
        return new IContentManager.IContentListener<T>() {
            @Override
            public void deliverContent(T value) {
                box[0] = value;
            }

            @Override
            public void failed(ContentException e) {
                box[0] = e;
            }
        };
    }

    private static List<String> dates(ReaderPublication publication) {
        List<String> dates = new ArrayList<>();
        for (ReaderEdition edition : publication.getEditions()) dates.add(edition.getDate());
        return dates;
    }

    @Test
    public void aDayDateAsksForItsMonth_aYearForItsYear_anUnreadableDateForNoMonth() {
        assertEquals(List.of("28/11/2026"), dates(publication("28/11/2026")));
        assertEquals(List.of("31/12/2025"), dates(publication("2025")));
        assertEquals(List.of("10/12/2026", "09/12/2026", "28/11/2026", "31/12/2025"), dates(publication("11/2026")));
    }

    @Test
    public void storedEditionsAreMergedIntoThePublicationsEditions() {
        ContentOptions downloaded = new ContentOptions();
        downloaded.downloaded = true;
        downloaded.requestedPath = ReaderManagerInstance.getInstance().getPathManager().getTempDirFor(BURGER, "e1b0c001-0000-4000-8000-000000001210");
        Object[] stored = new Object[1];
        content.getEdition("e1b0c001-0000-4000-8000-000000001210", downloaded, listener(stored));
        PageCollection edition = await(stored);
        assertEquals(3, edition.getPages().size());

        List<ReaderEdition> editions = publication(null).getEditions();
        assertEquals("10/12/2026", editions.get(0).getDate());
        assertTrue(editions.get(0).isDownloaded());
        assertFalse(editions.get(1).isDownloaded());
    }
}
