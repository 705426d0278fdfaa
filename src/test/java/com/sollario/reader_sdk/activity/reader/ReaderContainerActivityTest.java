package com.sollario.reader_sdk.activity.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.lanviro.AppHarness;
import com.sollario.reader_sdk.ReaderTry;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The full-screen reader ReaderLoader.loadCompleteEdition starts, set up by the served config (reader section). */
@RunWith(RobolectricTestRunner.class)
public class ReaderContainerActivityTest {
    static final String BURGER_10_12 = "e1b0c001-0000-4000-8000-000000001210";

    private AppHarness app;
    private PSReaderContainerActivity reader;
    private final List<Action.ActionName> actions = new ArrayList<>();

    private void open(int pageNum) throws Exception {
        app = new AppHarness();
        ReaderTry.sActions = action -> actions.add(action.getName()) && false;
        reader = (PSReaderContainerActivity) ReaderTry.open(app.activity, BURGER_10_12, pageNum);
    }

    private int tap(String text) {
        assertTrue(text, ReaderTry.click(reader, text));
        return reader.getReader().getCurrentPage().getPageNum();
    }

    @Test
    public void pagesBookmarkAndDownloadFromTheMenu() throws Exception {
        open(2);
        assertEquals(3, tap("Next"));
        assertEquals(2, tap("Previous"));
        assertTrue(AppHarness.visibleTexts(reader).containsAll(List.of("Menu", "Die Burger", "Previous", "Pages", "Next")));
        tap("Menu");
        assertTrue(AppHarness.visibleTexts(reader).contains("Bookmark page"));
        tap("Bookmark page");
        tap("Menu");
        tap("Download edition");
        AppHarness.idleUntil(() -> actions.contains(Action.ActionName.DOWNLOAD_EDITION_FINISHED), 10000);
        assertTrue(actions.toString(), actions.contains(Action.ActionName.BOOKMARK_ADDED));
        assertTrue(actions.toString(), actions.contains(Action.ActionName.DOWNLOAD_EDITION_FINISHED));
        tap("Pages");
        assertTrue(AppHarness.visibleTexts(reader).containsAll(List.of("Page 2 of 3", "Page 01", "Page 03")));
    }

    @Test
    public void nextOnTheLastPageStaysThere_previousGoesBack() throws Exception {
        open(3);
        assertEquals(3, tap("Next"));
        assertEquals(2, tap("Previous"));
    }

    @Test
    public void optionsWithoutADownloadOptionComeBackFromTheirParcel() {
        ContentOptions options = new ContentOptions((ContentOptions) null);
        options.uniqueId = BURGER_10_12;
        options.ttlOverride = 60000;
        Parcel parcel = Parcel.obtain();
        options.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ContentOptions back = ContentOptions.CREATOR.createFromParcel(parcel);
        assertEquals(BURGER_10_12, back.uniqueId);
        assertEquals(60000, back.ttlOverride);
    }

    @Test
    public void optionsWhoseActivityIsUnknownHereKeepTheirOtherFields() {
        ContentOptions options = new ContentOptions((ContentOptions) null);
        options.fragmentClass = com.sollario.reader_sdk.fragment.reader.PSReader.class;
        options.uniqueId = BURGER_10_12;
        Parcel written = Parcel.obtain();
        options.writeToParcel(written, 0);
        written.setDataPosition(0);
        written.readString(); // no activity class
        Parcel parcel = Parcel.obtain();
        parcel.writeString("com.example.RemovedActivity");
        parcel.appendFrom(written, written.dataPosition(), written.dataSize() - written.dataPosition());
        parcel.setDataPosition(0);
        ContentOptions back = ContentOptions.CREATOR.createFromParcel(parcel);
        assertEquals(BURGER_10_12, back.uniqueId);
    }

    @Test
    public void anUnknownEditionStartsNoReader() throws Exception {
        app = new AppHarness();
        assertNull(ReaderTry.open(app.activity, "no-such-edition", 1));
        assertTrue(ReaderTry.sLoadError, ReaderTry.sLoadError.contains("ContentException"));
    }
}
