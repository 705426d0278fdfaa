package com.taldato.sollario;

import static org.junit.Assert.assertEquals;

import com.sollario.psreadersdk.Screens;
import com.sollario.psreadersdk.activity.archive.PSArchiveActivity;
import com.sollario.psreadersdk.activity.bookmarks.PSBookmarksContainerActivity;
import com.sollario.psreadersdk.activity.bookmarks.PSDownloadsContainerActivity;
import com.sollario.psreadersdk.activity.pagebrowser.PSPageBrowserActivity;
import com.sollario.psreadersdk.activity.search.PSSearchActivity;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.misc.PSClassManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The native screens registered when the SDK starts are what the reader opens, and PSClassManager keeps them for the next start. */
@RunWith(RobolectricTestRunner.class)
public class ScreensRegistrationTest {
    @Test
    public void screensRegisteredAtStart_keptForTheNextStart() throws Exception {
        Screens.start();
        // A PSClassManager built after Screens.start stands for the next start. It must read back
        // the classes that start registered, in this order: archive, search, page browser,
        // bookmarks, downloads.
        PSClassManager next = new PSClassManager(ReaderManagerInstance.getInstance());
        assertEquals(List.of(PSArchiveActivity.class, PSSearchActivity.class, PSPageBrowserActivity.class, PSBookmarksContainerActivity.class, PSDownloadsContainerActivity.class),
                List.of(next.getArchiveClass(), next.getSearchClass(), next.getPageBrowserClass(), next.getBookmarksClass(), next.getDownloadsClass()));
    }
}
