package com.lanviro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import collector.EventCollectorServer;
import com.sollario.reader_sdk.ReaderTry;
import com.sollario.reader_sdk.VerifiedReader;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.activity.reader.PSReaderContainerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.List;

/**
 * The JavaScript side's stand-in: boots MainApplication and MainActivity under Robolectric, starts the stub servers
 * on 127.0.0.1 and runs the calls it is given (-Dcalls=FILE or the calls themselves, one a line), printing every
 * result, event and the visible texts of the screen. Excluded from the normal test run; the README shows the command.
 * Calls:
 *   call MODULE METHOD [JSON args]      a @ReactMethod; its promise result or callbacks are printed
 *   view NAME {JSON props}              creates a view through its manager in MainActivity
 *   props {JSON props}                  sets props on the last view
 *   command NAME [JSON args]            sends a command to the last view
 *   child TEXT                          puts a React child (a text) into the last view, in the same batch
 *   click TEXT                          taps what shows the text in the last view (else the open dialog or the last
 *                                       activity; on the shown reader, as reader-click); prints an activity it starts
 *                                       and opens it as the next screen
 *   type TEXT                           types the text into the screen's search field and submits it
 *   date YYYY-MM-DD                     sets the date picker of the open dialog
 *   activity CLASS {JSON extras}        starts an activity and prints its visible texts
 *   screen                              prints the visible texts of the last activity
 *   wait SECONDS                        lets the app run
 *   reader-behind-check                 starts the reader SDK behind its API-key check (test helper VerifiedReader)
 *   reader-open EDITION [PAGE]          opens the full-screen reader at an edition (and page), behind the check
 *                                       (ReaderTry); its page changes, bookmarks and downloads are printed
 *   reader-action NAME {PARAM: value}   sends a reader button's action (Action.ActionName, ActionParam names)
 *   reader-click ID|TEXT                taps the shown view with that id name (or text) on the reader's screen
 *   reader-select TEXT                  picks the item showing TEXT in the shown spinner (e.g. the page prompt's)
 *   reader-tap X Y                      taps the shown reader page at X%, Y% of its width and height
 * "{reader}" in the calls stands for the base URL of the reader content API stand-in.
 * In the calls, $COLLECTOR stands for the base URL of the event collector stand-in; what it received is printed last.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * How many host log lines flush has printed so far.
     */
    private int printed;
    /** Prints the shown reader's page changes, bookmarks and downloads. */
    private final IActionListener readerActions = action -> {
        String name = action.getName().name();
        if (name.startsWith("PAGE_CHANGED") || name.startsWith("BOOKMARK") || name.startsWith("DOWNLOAD_EDITION_"))
            say("reader " + name + (action.getParam(Action.ActionParam.PAGE_NUM) != null ? " page " + action.getParam(Action.ActionParam.PAGE_NUM) : ""));
        return false;
    };

    @Test
    public void launch() throws Exception {
        String calls = System.getProperty("calls", "");
        // -Dcalls names a file if one exists at that path. Otherwise it is the calls text itself.
        if (new File(calls).isFile()) calls = new String(Files.readAllBytes(new File(calls).toPath()));
        EventCollectorServer collector = new EventCollectorServer();
        // Placeholders are replaced before the lines are parsed, so they work in any call.
        calls = calls.replace("$COLLECTOR", collector.getBaseUrl());
        calls = calls.replace("{reader}", VerifiedReader.serve());
        AppHarness app = new AppHarness();
        say("started " + app.activity.getClass().getName());
        say("modules: " + app.host.getModules().keySet());
        say("view managers: " + app.host.getViewManagers().keySet());
        View view = null;
        String toast = null;
        Activity screen = app.activity;
        String[] lines = calls.split("\n");
        for (int n = 0; n < lines.length; n++) {
            // trim also drops the '\r' of files with CRLF line ends.
            String line = lines[n].trim();
            // Blank lines and # comments print nothing and don't let the app run.
            if (line.isEmpty() || line.startsWith("#")) continue;
            say("> " + line);
            // At most 4 parts, so a call's JSON args (the fourth) keep their spaces. Other
            // commands take their JSON through rest().
            String[] parts = line.split("\\s+", 4);
            // With no view open on the reader, a plain click acts as reader-click.
            if (parts[0].equals("click") && view == null && screen instanceof PSReaderContainerActivity) parts[0] = "reader-click"; // on the shown reader
            try {
                switch (parts[0]) {
                    case "call":
                        app.call(parts[1], parts[2], parts.length > 3 ? parts[3] : "[]");
                        break;
                    case "view":
                        view = app.host.createView(parts[1], rest(line, 2));
                        break;
                    case "props":
                        app.host.updateProps(view, rest(line, 1));
                        break;
                    case "command":
                        app.host.dispatchCommand(view, parts[1], rest(line, 2));
                        break;
                    case "child":
                        android.widget.TextView child = new android.widget.TextView(app.activity);
                        child.setText(rest(line, 1));
                        // Exactly 480 px wide. A spec of 0 is UNSPECIFIED, so the height follows
                        // the text.
                        child.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
                        app.host.addChild(view, child, 0);
                        break;
                    case "click":
                        if (!AppHarness.click(view != null ? view : top(screen), rest(line, 1))) say("nothing shows " + rest(line, 1));
                        // A click on a created view starts from MainActivity, otherwise from the
                        // shown screen.
                        Intent started = org.robolectric.Shadows.shadowOf(view != null ? app.activity : screen).getNextStartedActivity();
                        if (started != null && started.getComponent() != null) {
                            say("started " + started.getComponent().getClassName() + " " + started.getExtras());
                            // The started activity is built and becomes the screen that later
                            // calls act on.
                            screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started).setup().get();
                        } else if (started != null) say("started " + started.getAction() + " " + started.getData());
                        break;
                    case "type":
                        androidx.appcompat.widget.SearchView search = find(top(screen), androidx.appcompat.widget.SearchView.class);
                        search.setIconified(false);
                        search.setQuery(rest(line, 1), true);
                        break;
                    case "date":
                        String[] ymd = parts[1].split("-");
                        // DatePicker months count from 0, so 2024-03-05 sets month 2.
                        find(top(screen), android.widget.DatePicker.class).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                        break;
                    case "activity":
                        // Clearing the view sends later clicks and screens to the new activity.
                        view = null;
                        screen = startActivity(app.activity, parts[1], rest(line, 2));
                        AppHarness.idleFor(1000); // its config-driven bars load after a delay
                        break;
                    case "screen":
                        break;
                    case "reader-behind-check":
                        say("reader SDK started behind the key check: " + VerifiedReader.start(app.activity.getApplication()));
                        break;
                    case "reader-open":
                        ReaderTry.sActions = readerActions;
                        // The page defaults to 0.
                        screen = shown(ReaderTry.open(app.activity, parts[1], parts.length > 2 ? Integer.parseInt(parts[2]) : 0), screen);
                        break;
                    case "reader-action":
                        ReaderTry.action(parts[1], rest(line, 2));
                        screen = shown(ReaderTry.started(), screen);
                        break;
                    case "reader-click":
                        if (!ReaderTry.click(screen, rest(line, 1))) say("nothing shows " + rest(line, 1));
                        screen = shown(ReaderTry.started(), screen);
                        break;
                    case "reader-select":
                        if (!ReaderTry.select(screen, rest(line, 1))) say("no spinner shows " + rest(line, 1));
                        break;
                    case "reader-tap":
                        if (!ReaderTry.tap(screen, Double.parseDouble(parts[1]), Double.parseDouble(parts[2]))) say("no page shown");
                        screen = shown(ReaderTry.started(), screen);
                        break;
                    case "wait":
                        AppHarness.idleFor((long) (Double.parseDouble(parts[1]) * 1000));
                        break;
                    default:
                        say("unknown call " + parts[0]);
                }
            } catch (Exception e) {
                say("error: " + e);
            }
            // A view followed by child lines skips idling and printing, so its children join it in
            // the same batch.
            if (parts[0].equals("view") && n + 1 < lines.length && lines[n + 1].trim().startsWith("child")) continue;
            AppHarness.idleFor(500);
            flush(app.host.getLog());
            // A toast is printed only when its text differs from the last one printed, so a repeat
            // of the same text is not shown again.
            if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) say("toast: " + (toast = ShadowToast.getTextOfLatestToast()));
            // Reader commands, and any call but "call" while the reader shows with no view, print
            // the reader's screen. Other screen-changing calls print the visible texts.
            if ((parts[0].startsWith("reader-") && !parts[0].equals("reader-behind-check")) || (screen instanceof PSReaderContainerActivity && view == null && !parts[0].equals("call"))) say("screen: " + ReaderTry.shows(screen));
            else if (parts[0].equals("activity") || parts[0].equals("screen") || parts[0].equals("view") || parts[0].equals("child") || parts[0].equals("command") || (view == null && !parts[0].equals("call"))) {
                say("screen: " + AppHarness.visibleTexts(screen));
            }
            // After a click that finished a started activity, prints the result code and extras it
            // set.
            if (parts[0].equals("click") && screen != app.activity && screen.isFinishing()) say("finished: result " + org.robolectric.Shadows.shadowOf(screen).getResultCode() + " " + (org.robolectric.Shadows.shadowOf(screen).getResultIntent() != null ? org.robolectric.Shadows.shadowOf(screen).getResultIntent().getExtras() : null));
        }
        AppHarness.idleFor(500);
        flush(app.host.getLog());
        // Collector batches are printed last, after a final idle and log flush.
        for (EventCollectorServer.Batch batch : collector.getBatches()) say("collector received " + batch);
    }

    /** The activity just started (its class is printed), else the one shown before. */
    private static Activity shown(Activity started, Activity before) {
        if (started != null) say("shows " + started.getClass().getName());
        return started != null ? started : before;
    }

    /**
     * The text after the first `words` words, or "" if there is none. rest("view Foo {\"a\": 1}",
     * 2) is "{\"a\": 1}".
     */
    private static String rest(String line, int words) {
        String[] parts = line.split("\\s+", words + 1);
        return parts.length > words ? parts[words] : "";
    }

    private static Activity startActivity(Activity from, String className, String jsonExtras) throws Exception {
        Intent intent = new Intent(from, Class.forName(className));
        // Empty extras give an empty bundle. Whole numbers that fit an int become ints. Booleans
        // stay booleans. Everything else, including longs, doubles and nested JSON, becomes a
        // string.
        JSONObject extras = new JSONObject(jsonExtras.isEmpty() ? "{}" : jsonExtras);
        Bundle bundle = new Bundle();
        for (Iterator<String> it = extras.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = extras.get(key);
            if (value instanceof Integer) bundle.putInt(key, (Integer) value);
            else if (value instanceof Boolean) bundle.putBoolean(key, (Boolean) value);
            else bundle.putString(key, String.valueOf(value));
        }
        intent.putExtras(bundle);
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(className), intent).setup().get();
    }

    /** The open dialog's views, else the activity's. */
    private static View top(Activity screen) {
        // The latest dialog counts only while it is still showing.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
    }

    /**
     * Depth-first, first match, null if none. A null at the type and date calls fails inside the
     * try and prints as an error.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Prints only the log lines added since the last flush.
     */
    private void flush(List<String> log) {
        while (printed < log.size()) say(log.get(printed++));
    }

    /**
     * The "» " prefix is what the README's command filters on.
     */
    private static void say(String text) {
        System.out.println("» " + text);
    }
}
