package com.sollario.reader_sdk.component.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.lanviro.AppHarness;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.VerifiedReader;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.object.content.SearchResult;
import com.sollario.reader_sdk.component.object.content.SearchResults;
import com.sollario.reader_sdk.component.parser.config.ConfigItemParser;
import com.sollario.reader_sdk.component.parser.content.ReaderEditionParser;
import com.sollario.reader_sdk.component.parser.content.SearchResultsParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;

/** The reader's JSON parsers on the shapes the content API sends, with their alternative keys. */
@RunWith(RobolectricTestRunner.class)
public class ReaderParsersTest {
    private static final String EDITION = "{\"editionguid\":\"E1\",\"publication\":\"Die Burger\",\"publicationGuid\":\"P1\","
            + "\"name\":\"Die Burger 28 November\",\"date\":\"28/11/2026\",\"lastmodified\":\"28/11/2026 10:15:00 AM\","
            + "\"hasEncryption\":true,\"andZipUrl\":\"http://127.0.0.1:9/E1_and.zip\","
            + "\"sections\":[{\"sectionName\":\"Nuus\",\"target\":\"1\"},{\"sectionName\":\"Sport\",\"target\":\"2\"}],"
            + "\"pages\":[{\"andpid\":\"p1\",\"pid\":\"i1\",\"type\":\"PDF\",\"displayName\":\"1\",\"pageNumber\":1},"
            + "{\"andpid\":\"p2\",\"pid\":\"i2\",\"type\":\"PDF\",\"displayName\":\"2\",\"pageNumber\":2}]}";

    private IParserManager parsers;

    @Before
    public void startBehindTheKeyCheck() throws Exception {
        assertTrue(VerifiedReader.start(new AppHarness().activity.getApplication()));
        parsers = ReaderManagerInstance.getInstance().getParserManager();
    }

    @Test
    public void editionWithPagesAndSections_readsAlternativeKeysAndGmtDate() {
        ReaderEdition edition = parsers.parse(new ReaderEditionParser(""), EDITION, null);

        assertEquals("E1", edition.getEditionGuid());
        assertEquals("Die Burger", edition.getPublicationName());
        assertTrue(edition.isEncrypted());
        assertEquals(LocalDateTime.of(2026, 11, 28, 10, 15).toEpochSecond(ZoneOffset.UTC) * 1000, edition.getLastModified());
        assertEquals("Nuus", edition.getSections().get(0).name);
        assertEquals(2, edition.getPageCount());
        BaseReaderPage second = edition.getPages().get(1);
        assertEquals("p2", second.getPageId());
        assertEquals("i2", second.getIosPid());
        assertEquals(2, second.getPageNum());
        assertEquals("E1", second.getEditionGuid());
        assertEquals("pdf", second.getContentType());
    }

    @Test
    public void publication_editionsFromArrayRoot_namesFromAlternativeKeys() {
        Bundle extras = new Bundle();
        extras.putString("pub_guid", "P1");
        ReaderPublication fromArray = parsers.parseReaderPublication("[" + EDITION + "," + EDITION.replace("E1", "E2") + "]", extras, null);
        assertEquals(2, fromArray.getEditions().size());
        assertEquals("E2", fromArray.getEditions().get(1).getEditionGuid());

        ReaderPublication fromObject = parsers.parseReaderPublication(
                "{\"publicationGuid\":\"P1\",\"publication\":\"Die Burger\",\"date\":\"2026\",\"editionGUID\":\"ABC\"}", extras, null);
        assertEquals("Die Burger", fromObject.getName());
        assertEquals("2026", fromObject.getPublishDate());
        assertEquals("abc", fromObject.getLatestEditionGuid());

        ReaderPublication live = parsers.parseReaderPublication(
                "{\"publicationGuid\":\"P1\",\"lastModified\":\"28/11/2026 10:15:00 AM\",\"isLive\":true,\"editionGuid\":\"E1\"}", extras, null);
        assertEquals(LocalDateTime.of(2026, 11, 28, 10, 15).toEpochSecond(ZoneOffset.UTC) * 1000, live.getLastModified());
        assertTrue(live.isLive());
        assertEquals("e1", live.getLatestEditionGuid());
    }

    @Test
    public void configItemStatesWithoutADefault() {
        IConfigItem item = parsers.parse(new ConfigItemParser(),
                "{\"type\":\"image\",\"states\":{\"active\":{\"enabled\":true},\"inactive\":{\"enabled\":false}}}", null);

        assertTrue(item.getStates().get(PSConfigItemState.ITEM_STATE.ACTIVE).enabled);
        assertFalse(item.getStates().get(PSConfigItemState.ITEM_STATE.INACTIVE).enabled);
    }

    @Test
    public void searchResults() {
        SearchResults<SearchResult> results = parsers.parse(new SearchResultsParser(),
                "{\"search\":{\"results\":{\"result\":[{\"@pnum\":3,\"@eid\":\"E1\",\"@name\":\"Die Burger\",\"#text\":\"reën\"}]}}}", null);

        SearchResult hit = results.results.get(0);
        assertEquals(3, hit.getPageNum());
        assertEquals("E1", hit.getId());
        assertEquals("Die Burger", hit.getDisplayName());
        assertEquals("reën", hit.getText());
    }

    @Test
    public void popupsList() {
        Bundle extras = new Bundle();
        extras.putString("editionguid", "E1");
        List<PopupPage> popups = parsers.parse(parsers.getPopupsParser(extras),
                "{\"popovers\":[{\"id\":\"a1\",\"headline\":\" Reën \",\"parentpage\":1,\"url\":\"http://127.0.0.1:9/a?guid=a1\","
                        + "\"author\":\"Anna\",\"custom-article-id\":\"c1\"},{\"id\":\"a2\",\"headline\":\"Sport\",\"parentpage\":3}]}", null);

        assertEquals(2, popups.size());
        PopupPage first = popups.get(0);
        assertEquals("Reën", first.getName());
        assertEquals("http://127.0.0.1:9/a?guid=a1&v=sdk", first.getUrl());
        assertEquals("E1", first.getEditionGuid());
        assertEquals("c1", first.getCustomArticleId());
        assertEquals(2, popups.get(1).getPageNum());
        assertEquals(3, popups.get(1).getParentPage());
    }
}
