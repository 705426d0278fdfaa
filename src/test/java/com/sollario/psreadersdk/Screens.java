package com.sollario.psreadersdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lanviro.AppHarness;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.VerifiedReader;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Test helper: the app started behind the SDK's key check with its config in, a screen opened as the reader opens it. */
public class Screens {
    public static final String BURGER = "5d2f8a10-4c3b-4e6a-9f01-1a2b3c4d5e01";
    public static final String BURGER_10_12 = "e1b0c001-0000-4000-8000-000000001210";
    public static final String BURGER_09_12 = "e1b0c001-0000-4000-8000-000000001209";

    /**
     * Screens open only after the config, including its search part, has loaded; after 10 seconds
     * the assertion fails.
     */
    public static AppHarness start() throws Exception {
        AppHarness app = new AppHarness();
        // The key check has to pass, or nothing after it runs.
        assertTrue(VerifiedReader.start(app.activity.getApplication()));
        assertTrue(AppHarness.idleUntil(() -> ReaderManagerInstance.getInstance().getConfigManager().getConfig() != null
                && ReaderManagerInstance.getInstance().getConfigManager().getConfig().getSearch() != null, 10000));
        return app;
    }

    /** Opens the screen with the extras the reader gives it (arg_loadedFromReader) and lets its bars load. */
    public static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        // This changes the caller's Bundle too.
        extras.putBoolean("arg_loadedFromReader", true);
        T activity = Robolectric.buildActivity(screen, new Intent().putExtras(extras)).setup().get();
        AppHarness.idleFor(1500);
        return activity;
    }

    /** Lets the app run (its clock too) until the host has recorded an event holding the text; whether it came. */
    public static boolean awaitEvent(AppHarness app, String text) {
        // Up to 40 rounds of 500 ms, about 20 seconds of app time.
        for (int i = 0; i < 40; i++) {
            // Only log lines starting with "event " count as events.
            if (app.host.getLog().stream().anyMatch(l -> l.startsWith("event ") && l.contains(text))) return true;
            AppHarness.idleFor(500);
        }
        return false;
    }

    /** Taps what shows the text and returns the screen it starts, if any. */
    public static Intent tap(Activity screen, String text) {
        assertTrue("nothing shows " + text, AppHarness.click(screen.getWindow().getDecorView(), text));
        AppHarness.idleFor(1000);
        // Null when the tap started no activity.
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Depth first, the view itself before its children, the first match in child order; null if
     * none.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
