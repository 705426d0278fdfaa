package com.lanviro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as the launcher does (MainApplication, then MainActivity) and waits on what it sends to JavaScript. */
public class AppHarness {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final ReactInstanceManager host;

    public AppHarness() {
        // setup() runs the activity through create, start and resume, as a launch would.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        host = activity.getReactInstanceManager();
    }

    /** Runs the main looper until the condition holds or the time is up; returns whether it held. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        // The deadline is wall-clock time. Each round moves the looper clock 20 ms and sleeps 20
        // ms, so work on other threads can progress too.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // the app's clock keeps up with the wait
            if (condition.getAsBoolean()) return true;
            // The condition is tested before the deadline, so it gets at least one check even with
            // a 0 ms timeout.
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as if the time were up.
                return false;
            }
        }
    }

    /** Lets the app run for the time: the main looper's clock moves on too, so delayed tasks come due. */
    public static void idleFor(long ms) {
        // The looper clock jumps ms at once, then moves about 20 ms per round during the real-time
        // wait. idleFor(500) can move it close to 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        idleUntil(() -> false, ms);
    }

    /** Waits for the first line of the host's log, after index {@code from}, that starts with the prefix. */
    public String awaitLog(String prefix, int from, long timeoutMs) {
        String[] found = new String[1];
        idleUntil(() -> {
            // Reads a copy, as the log can grow while it is scanned.
            List<String> log = new ArrayList<>(host.getLog());
            for (int i = from; i < log.size(); i++) {
                if (log.get(i).startsWith(prefix)) {
                    found[0] = log.get(i);
                    return true;
                }
            }
            return false;
        }, timeoutMs);
        // Null if no matching line showed up in time.
        return found[0];
    }

    public String call(String module, String method, String jsonArgs) throws Exception {
        // The log size is taken before the call, so only lines this call adds can match.
        int from = host.getLog().size();
        boolean settles = host.callMethod(module, method, jsonArgs);
        // When callMethod returns false, no promise line is awaited and the result is null.
        return settles ? awaitLog("promise " + module + "." + method + " ", from, 20000) : null;
    }

    /** The texts a person sees on the activity's screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Taps the view that shows the text (its nearest clickable holder), as a person would; false if none shows it. */
    public static boolean click(View view, String text) {
        return press(view, text, false);
    }

    /** Long-presses the view that shows the text (its nearest long-clickable holder); false if none shows it. */
    public static boolean longClick(View view, String text) {
        return press(view, text, true);
    }

    private static boolean press(View view, String text, boolean longPress) {
        // Matching is on the exact text. The click goes to the nearest clickable ancestor, and its
        // performClick result decides. A false result lets the search go on to later views.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
                if (longPress ? v.isLongClickable() : v.isClickable()) return longPress ? v.performLongClick() : v.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (press(((ViewGroup) view).getChildAt(i), text, longPress)) return true;
        return false;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree. Empty texts are left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
