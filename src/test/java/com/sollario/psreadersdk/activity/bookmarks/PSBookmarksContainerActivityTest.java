package com.sollario.psreadersdk.activity.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanviro.AppHarness;
import com.sollario.psreadersdk.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The bookmarks and downloads screens after a page is bookmarked and an edition downloaded through the RN module. */
@RunWith(RobolectricTestRunner.class)
public class PSBookmarksContainerActivityTest {
    @Test
    public void bookmarkedPageListed_opensTheReaderAtIt() throws Exception {
        AppHarness app = Screens.start();
        assertEquals(0, app.call("ReactNativeSollaRio", "bookmarkPage", "[1,\"" + Screens.BURGER_10_12 + "\"]").indexOf("promise"));
        assertTrue(Screens.awaitEvent(app, "\"status\":\"created\""));
        PSBookmarksContainerActivity bookmarks = Screens.open(PSBookmarksContainerActivity.class, new Bundle());
        List<String> texts = AppHarness.visibleTexts(bookmarks);
        assertTrue(texts.toString(), texts.containsAll(List.of("Edition", "All Editions", "2")));
        FragmentManager fragments = bookmarks.getSupportFragmentManager();
        for (Fragment list : fragments.getFragments()) { // the lists' views are destroyed, the fragments kept
            fragments.beginTransaction().detach(list).commitNow();
            fragments.beginTransaction().attach(list).commitNow();
        }
        AppHarness.idleFor(100);
        Intent reader = Screens.tap(bookmarks, "2");
        assertEquals(Screens.BURGER_10_12 + " 2", reader.getStringExtra("arg_courier_id") + " " + reader.getExtras().get("arg_pagenum"));
    }

    @Test
    public void oneOfTwoSavedPagesSelectedAndRemoved_theOtherStays() throws Exception {
        AppHarness app = Screens.start();
        app.call("ReactNativeSollaRio", "downloadPage", "[0,\"" + Screens.BURGER_09_12 + "\"]");
        app.call("ReactNativeSollaRio", "downloadPage", "[1,\"" + Screens.BURGER_09_12 + "\"]");
        assertTrue(Screens.awaitEvent(app, "-p2\",\"downloadStatus\":\"completed\""));
        PSDownloadsContainerActivity downloads = Screens.open(PSDownloadsContainerActivity.class, new Bundle());
        Screens.tap(downloads, "Pages");
        assertTrue(AppHarness.longClick(downloads.getWindow().getDecorView(), "1")); // selects the row, opens the edit mode
        downloads.removeSelected();
        AppHarness.idleFor(1000);
        String listed = app.call("ReactNativeSollaRio", "retrieveAllDownloads", "[]");
        assertTrue(listed, listed.contains("-p2\"") && !listed.contains("-p1\"")); // page 1 removed, page 2 kept
    }

    @Test
    public void downloadedEditionListed_opensTheReader() throws Exception {
        AppHarness app = Screens.start();
        app.call("ReactNativeSollaRio", "downloadEdition", "[\"" + Screens.BURGER_09_12 + "\"]");
        assertTrue(Screens.awaitEvent(app, "\"downloadStatus\":\"completed\""));
        PSDownloadsContainerActivity downloads = Screens.open(PSDownloadsContainerActivity.class, new Bundle());
        List<String> texts = AppHarness.visibleTexts(downloads);
        assertTrue(texts.toString(), texts.containsAll(List.of("Editions", "Pages", "Die Burger 9 Desember 2026")));
        Intent reader = Screens.tap(downloads, "Die Burger 9 Desember 2026");
        assertEquals(Screens.BURGER_09_12, reader.getStringExtra("arg_courier_id"));
    }
}
