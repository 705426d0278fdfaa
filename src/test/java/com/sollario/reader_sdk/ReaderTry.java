package com.sollario.reader_sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanviro.AppHarness;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.Page;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.activity.IReaderContainer;
import com.sollario.reader_sdk.fragment.reader.IReader;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.ContentException;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Iterator;
import java.util.List;

/** Test helper: the full-screen reader as a person uses it, behind the API-key check (VerifiedReader). */
public class ReaderTry {
    public static String sLoadError;
    /** Observes the actions of each reader opened from now on (null: none). */
    public static IActionListener sActions;
    private static org.robolectric.android.controller.ActivityController<?> sShown;
    public static final List<TextToSpeech> sEngines = new java.util.ArrayList<>();

    /** Starts the SDK behind the check, opens the full-screen reader at an edition; returns its screen. */
    public static Activity open(Activity from, String editionGuid) throws Exception {
        return open(from, editionGuid, 0); // ContentOptions' default: the reader's first page
    }

    /** The same at a page (1-based); null, with the load failure printed, for an edition that can't be read. */
    public static Activity open(Activity from, String editionGuid, int pageNum) throws Exception {
        VerifiedReader.start(from.getApplication());
        if (sActions != null) {
            ReaderManagerInstance.getInstance().getActionManager().addObserver(sActions);
            ReaderManagerInstance.getInstance().getActionManager().enableObserver(sActions);
        }
        AppHarness.idleUntil(() -> ReaderManagerInstance.getInstance().getConfigManager().getConfig().reader != null, 10000);
        sLoadError = null;
        sShown = null;
        ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.US);
        ShadowTextToSpeech.addLanguageAvailability(new java.util.Locale("af", "ZA"));
        ReaderLoadListener listener = new ReaderLoadListener() {
            public void loaded() {
            }

            public void failed(ContentException e) {
                sLoadError = String.valueOf(e);
            }
        };
        ContentOptions options = new ContentOptions();
        options.pageNum = pageNum;
        // As the app does: the edition first (as retrieveEdition), then the reader for it.
        ReaderManagerInstance.getInstance().getContentManager().getEdition(editionGuid, new IContentManager.IContentListener<PageCollection>() {
            public void deliverContent(PageCollection edition) {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() ->
                        ReaderManagerInstance.getInstance().loadReader(from, (ReaderEdition) edition, options, listener));
            }

            public void failed(ContentException e) {
                listener.failed(e);
            }
        });
        AppHarness.idleUntil(() -> sLoadError != null || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        Activity reader = started();
        if (reader == null && sLoadError != null) System.out.println("» load failed: " + sLoadError);
        return reader;
    }

    /** Builds and shows the activity the app started last (null if none); a chooser or view intent is only printed. */
    public static Activity started() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            if (intent != null) System.out.println("» started " + describe(intent));
            return null;
        }
        if (sShown != null) sShown.pause().stop();
        sShown = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        for (Class<?> c = sShown.get().getClass(); c != null; c = c.getSuperclass()) {
            for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                if (TextToSpeech.OnInitListener.class.isAssignableFrom(field.getType())) { // the device's speech engine reports it is ready
                    field.setAccessible(true);
                    Object player = field.get(sShown.get());
                    if (player == null) continue;
                    ((TextToSpeech.OnInitListener) player).onInit(TextToSpeech.SUCCESS);
                    for (java.lang.reflect.Field engine : player.getClass().getDeclaredFields()) {
                        engine.setAccessible(true);
                        if (engine.getType() == TextToSpeech.class) sEngines.add((TextToSpeech) engine.get(player));
                    }
                }
            }
        }
        AppHarness.idleFor(2000);
        settle();
        return sShown.get();
    }

    public static String describe(Intent intent) {
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = intent.getAction() + " " + (intent.getData() != null ? intent.getData() + " " : "") + (intent.getExtras() != null ? intent.getExtras() : "");
        return inner == null ? text : text + " -> " + describe(inner);
    }

    /** Sends what a button of the reader sends: an action by name ("openArticle" or OPEN_POPUP) with params {PARAM: value}. */
    public static void action(String name, String jsonParams) throws Exception {
        Action.ActionName actionName = null;
        for (Action.ActionName n : Action.ActionName.values()) {
            if (n.name().equals(name) || name.equals(n.getConfigName())) actionName = n;
        }
        Action action = new Action(actionName, "user");
        JSONObject params = new JSONObject(jsonParams == null || jsonParams.isEmpty() ? "{}" : jsonParams);
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            String key = it.next();
            action.addParam(Action.ActionParam.valueOf(key), params.get(key));
        }
        ReaderManagerInstance.getInstance().getActionManager().notify(action);
        settle();
    }

    /** Taps what a person sees on the screen: the shown view with that id name, else the one showing that text. */
    public static boolean click(Activity activity, String what) {
        View root = front(activity);
        View view = root.findViewById(activity.getResources().getIdentifier(what, "id", activity.getPackageName()));
        boolean clicked = view != null && view.isShown() ? view.performClick() : AppHarness.click(root, what);
        settle();
        return clicked;
    }

    /** Waits (the clock moving) until the screen shows the text; returns whether it does. */
    public static boolean awaitShows(Activity activity, String text, long ms) {
        return AppHarness.idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shows(activity).contains(text);
        }, ms);
    }

    /** Picks the item showing the text in the shown spinner (of an open dialog, else of the screen). */
    public static boolean select(Activity activity, String text) {
        android.widget.Spinner spinner = find(front(activity), android.widget.Spinner.class);
        for (int i = 0; spinner != null && i < spinner.getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                settle();
                return true;
            }
        }
        return false;
    }

    /** The open dialog's view, else the screen's. */
    private static View front(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the shown page of the reader at a point given in percent of the page's width and height (from its top left). */
    public static boolean tap(Activity reader, double xPercent, double yPercent) {
        PDFViewCtrl ctrl = shownPage(reader.getWindow().getDecorView());
        if (ctrl == null) return false;
        Page page = ctrl.getDoc().getPage(ctrl.getCurrentPage());
        float x = (float) (xPercent / 100 * page.getPageWidth() * ctrl.getZoom() - ctrl.getScrollX());
        float y = (float) (yPercent / 100 * page.getPageHeight() * ctrl.getZoom() - ctrl.getScrollY());
        long now = SystemClock.uptimeMillis();
        ctrl.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ctrl.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        settle();
        return true;
    }

    /** Lets the app answer and its animations (page turns) end. */
    private static void settle() {
        for (int i = 0; i < 6; i++) { // answers from the stand-in come in on other threads; frames need the clock to move
            AppHarness.idleFor(250);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        if (sShown != null) { // a frame is drawn: scrolls (a pager's page turn) take their end position
            View screen = sShown.get().getWindow().getDecorView();
            screen.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
        }
        AppHarness.idleFor(500);
    }

    private static PDFViewCtrl shownPage(View view) {
        if (view instanceof PDFViewCtrl && ((PDFViewCtrl) view).getDoc() != null && view.getGlobalVisibleRect(new android.graphics.Rect())) return (PDFViewCtrl) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PDFViewCtrl found = shownPage(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** What the screen shows: its texts, the text of its shown web pages, and an open dialog's texts. */
    public static List<String> shows(Activity activity) {
        List<String> texts = AppHarness.visibleTexts(activity);
        webTexts(activity.getWindow().getDecorView(), texts);
        if (activity instanceof IReaderContainer && ((IReaderContainer) activity).getReader() != null && ((IReaderContainer) activity).getReader().getCurrentPage() != null) {
            IReader<?> reader = ((IReaderContainer) activity).getReader();
            texts.add(0, "page " + reader.getCurrentPage().getPageNum() + " of " + reader.getPageCount());
        }
        com.sollario.reader_sdk.widget.video.SimpleMediaPlayer player = find(activity.getWindow().getDecorView(), com.sollario.reader_sdk.widget.video.SimpleMediaPlayer.class);
        if (player != null && onScreen(player) && player.getMediaPlayer().getCurrentMediaItem() != null) { // not a pager's page beside
            texts.add("player: " + player.getMediaPlayer().getCurrentMediaItem().localConfiguration.uri + (player.getMediaPlayer().getPlayWhenReady() ? " (playing)" : ""));
        }
        if (sLoadError != null) texts.add("load failed: " + sLoadError);
        sLoadError = null;
        for (TextToSpeech tts : sEngines) {
            String said = shadowOf(tts).getLastSynthesizeToFileText() != null ? shadowOf(tts).getLastSynthesizeToFileText() : shadowOf(tts).getLastSpokenText();
            if (said != null) texts.add("speech: " + said);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) texts.add("dialog: " + textsOf(dialog.getWindow().getDecorView()));
        return texts;
    }

    private static void webTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof WebView && onScreen(view)) {
            ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            String loaded = data != null ? Html.fromHtml(data.data, 0).toString().trim().replaceAll("\\s+", " ") : shadowOf((WebView) view).getLastLoadedUrl();
            if (loaded != null) texts.add("web: " + (loaded.length() > 160 ? loaded.substring(0, 160) + "…" : loaded));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) webTexts(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Whether the view's nearest laid-out holder is on the screen (not a pager's page beside it). */
    private static boolean onScreen(View view) {
        while (view.getWidth() == 0 && view.getParent() instanceof View) view = (View) view.getParent();
        return view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    private static List<String> textsOf(View root) {
        List<String> texts = new java.util.ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) texts.add(((android.widget.TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
