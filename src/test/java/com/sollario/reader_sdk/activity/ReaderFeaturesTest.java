package com.sollario.reader_sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.lanviro.AppHarness;
import com.sollario.reader_sdk.ReaderTry;
import com.sollario.reader_sdk.activity.gallery.ImageGalleryActivity;
import com.sollario.reader_sdk.activity.popups.PSPopupContainerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.List;

/** The full-screen reader's features, used as a person would, behind the API-key check. */
@RunWith(RobolectricTestRunner.class)
public class ReaderFeaturesTest {
    private static final String EDITION = "e1b0c001-0000-4000-8000-000000001210";
    private Activity reader;

    @Before
    public void openReader() throws Exception {
        reader = ReaderTry.open(new AppHarness().activity, EDITION);
        assertEquals("page 1 of 3", ReaderTry.shows(reader).get(0));
    }

    @Test
    public void articleOverlayOpensItsPopupInListOrderAndAnUnknownIdFails() throws Exception {
        assertTrue(ReaderTry.tap(reader, 30, 25));
        Activity popups = ReaderTry.started();
        assertTrue(popups instanceof PSPopupContainerActivity);
        List<String> shows = ReaderTry.shows(popups);
        assertEquals("page 1 of 2", shows.get(0));
        assertTrue(shows.contains("web: Damvlakke in die Wes-Kaap styg vir die eerste keer vanjaar."));
        ReaderTry.action("openNextPage", null);
        shows = ReaderTry.shows(popups);
        assertEquals("page 2 of 2", shows.get(0));
        assertTrue(shows.contains("web: 'n Laat drie besleg die wedstryd teen die Bulle."));

        popups.finish();
        ReaderTry.action("openArticle", "{\"POPUP_ID\": \"a-9999-9\"}");
        assertTrue(ReaderTry.shows(reader).toString().contains("load failed: " + "com.sollario.reader_sdk.component.object.content.ContentException: No articles are available"));
    }

    @Test
    public void galleryOverlayOpensTheGalleryFeed() throws Exception {
        ReaderTry.tap(reader, 70, 70);
        Activity gallery = ReaderTry.started();
        assertTrue(gallery instanceof ImageGalleryActivity);
        assertTrue(ReaderTry.awaitShows(gallery, "Damme", 8000));
        assertTrue(AppHarness.visibleTexts(gallery).containsAll(List.of("Damme", "Die Theewaterskloofdam loop oor.", "Stadion")));
    }

    @Test
    public void articleIsReadAloudAndItsTextResized() throws Exception {
        ReaderTry.action("openArticle", "{\"POPUP_ID\": \"a-1210-1\"}");
        Activity popup = ReaderTry.started();
        ReaderTry.action("toggleTTSDialog", null);
        assertTrue(ReaderTry.shows(popup).contains("Paragraph 1/1"));
        ReaderTry.click(popup, "imgPlay");
        assertTrue(ReaderTry.shows(popup).contains("speech: Damvlakke in die Wes-Kaap styg vir die eerste keer vanjaar."));
        assertTrue(shown(popup, "imgPause"));
        ReaderTry.click(popup, "imgPause");
        assertTrue(shown(popup, "imgPlay"));

        ReaderTry.action("fontAdjuster", null);
        assertTrue(ReaderTry.shows(popup).contains("Text size"));
        ((android.widget.SeekBar) popup.findViewById(popup.getResources().getIdentifier("fontadjuster_seekBar", "id", popup.getPackageName()))).setProgress(3);
        ReaderTry.click(popup, "Save");
        assertEquals(130, popup.getSharedPreferences("user_preferences", 0).getInt("popupfontsize", -1));
    }

    @Test
    public void aParagraphWhoseSpeechFailsIsSynthesizedAgainOnTheNextPlay() throws Exception {
        ReaderTry.action("openArticle", "{\"POPUP_ID\": \"a-1210-1\"}");
        Activity popup = ReaderTry.started();
        ReaderTry.action("toggleTTSDialog", null);
        ShadowTextToSpeech engine = shadowOf(ReaderTry.sEngines.get(ReaderTry.sEngines.size() - 1)); // the popup's
        engine.simulateSynthesizeToFileResult(TextToSpeech.ERROR);
        ReaderTry.click(popup, "imgPlay");
        File audio = engine.getLastSynthesizeToFile();
        assertFalse(audio.exists());
        engine.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        ReaderTry.click(popup, "imgPause");
        ReaderTry.click(popup, "imgPlay");
        assertTrue(audio.exists());
    }

    private static boolean shown(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).isShown();
    }

    @Test
    public void pagePromptGoesToThePickedPageAndAPageIsShared() throws Exception {
        ReaderTry.action("openPageNumberSpinner", null);
        ReaderTry.select(reader, "2");
        ReaderTry.click(reader, "OK");
        List<String> page2 = ReaderTry.shows(reader);
        assertEquals("page 2 of 3", page2.get(0));
        assertTrue(page2.toString(), page2.stream().anyMatch(t -> t.matches("player: http://.*/media/" + EDITION + "/begroting\\.mp4\\?lm=\\d+")));
        ReaderTry.action("openPageNumberSpinner", null);
        ReaderTry.select(reader, "1");
        ReaderTry.click(reader, "OK");
        assertEquals("page 1 of 3", ReaderTry.shows(reader).get(0));

        ReaderTry.action("sharePage", null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/" + EDITION + "?pnum=1"));
    }

    @Test
    public void automationSettingsShowInTheFragmentHolder() {
        Intent intent = new Intent(reader, FragmentHolderActivity.class)
                .putExtra("fragment_class", "com.sollario.reader_sdk.fragment.automation.Fragment_Setting_ForceDeleteEditions");
        Activity holder = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        AppHarness.idleFor(500);
        assertNotNull(holder);
        assertTrue(AppHarness.visibleTexts(holder).contains("Delete downloaded editions automatically"));
    }
}
