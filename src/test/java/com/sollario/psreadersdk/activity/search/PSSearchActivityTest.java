package com.sollario.psreadersdk.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.tabs.TabLayout;
import com.lanviro.AppHarness;
import com.sollario.psreadersdk.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The search screen over the content stand-in's search. */
@RunWith(RobolectricTestRunner.class)
public class PSSearchActivityTest {
    private PSSearchActivity screen;

    /**
     * Submits the query, lets the screen work, and returns what is visible.
     */
    private List<String> search(String query) {
        SearchView field = Screens.find(screen.getWindow().getDecorView(), SearchView.class);
        // The field is expanded first so the query applies to it.
        field.setIconified(false);
        field.setQuery(query, true);
        AppHarness.idleFor(1500);
        return AppHarness.visibleTexts(screen);
    }

    @Test
    public void wordOnTwoPages_wordNowhere_emptyQuery() throws Exception {
        Screens.start();
        Bundle extras = new Bundle();
        extras.putString("arg_edition_id", Screens.BURGER_10_12);
        screen = Screens.open(PSSearchActivity.class, extras);
        List<String> texts = search("vir");
        assertTrue(texts.toString(), texts.contains("Page 1") && texts.contains("Page 2") && !texts.contains("Page 3"));
        assertTrue(texts.contains("Die stadsraad keur die nuwe begroting vir openbare vervoer goed."));
        Intent reader = Screens.tap(screen, "Page 2");
        assertEquals(Screens.BURGER_10_12 + " 2", reader.getStringExtra("arg_courier_id") + " " + reader.getExtras().get("arg_pagenum"));
        // A word found nowhere shows no page rows and raises the No results toast.
        assertTrue(search("olifant").stream().noneMatch(t -> t.startsWith("Page ")));
        assertEquals("No results", ShadowToast.getTextOfLatestToast());
        // Reset so the next check sees only a toast raised by the empty query.
        ShadowToast.reset();
        // An empty query leaves only the tabs and Back and raises no toast.
        assertEquals(List.of("This edition", "All editions", "Back"), search(""));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnEdition_searchesAllEditions() throws Exception {
        Screens.start();
        screen = Screens.open(PSSearchActivity.class, new Bundle());
        // Without an edition id, the second tab is selected.
        assertEquals(1, Screens.find(screen.getWindow().getDecorView(), TabLayout.class).getSelectedTabPosition());
        List<String> texts = search("reën");
        assertTrue(texts.toString(), texts.contains("Die Burger 10 Desember 2026") && texts.contains("Die Burger 31 Desember 2025"));
    }
}
