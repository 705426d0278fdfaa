package com.sollario.psreadersdk.activity.pagebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.lanviro.AppHarness;
import com.sollario.psreadersdk.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** The page browser opened at page 3; picking page 1 is its result. */
@RunWith(RobolectricTestRunner.class)
public class PSPageBrowserActivityTest {
    @Test
    public void openedAtPage3_page1Picked() throws Exception {
        Screens.start();
        Bundle extras = new Bundle();
        extras.putString("arg_edition_id", Screens.BURGER_10_12);
        // The browser opens at page 3.
        extras.putInt("pageBrowserStartPage", 3);
        PSPageBrowserActivity browser = Screens.open(PSPageBrowserActivity.class, extras);
        List<String> texts = AppHarness.visibleTexts(browser);
        // From the "Page 3" title on, the sections come first, then tiles numbered with two
        // digits.
        assertEquals(texts.toString(), List.of("Page 3", "Nuus", "Sport", "Page 01", "Page 02", "Page 03"), texts.subList(texts.indexOf("Page 3"), texts.size()));
        assertTrue(browser.findViewById(com.sollario.psreadersdk.R.id.pagebrowser_sections) != null);
        Screens.tap(browser, "Page 01");
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(browser).getResultCode());
        // The picked page comes back as pageBrowserSelectedPage; -1 would mean the extra is
        // missing.
        assertEquals(1, Shadows.shadowOf(browser).getResultIntent().getIntExtra("pageBrowserSelectedPage", -1));
    }
}
