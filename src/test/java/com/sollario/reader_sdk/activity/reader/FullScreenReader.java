package com.sollario.reader_sdk.activity.reader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanviro.AppHarness;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Test helper: opens an edition in the full-screen reader as the SDK does, and lets its animations run. */
public class FullScreenReader {

    /** Fetches the edition, loads it (ReaderManager.loadReader -> ReaderLoader.loadCompleteEdition starts the reader
     * activity) and starts the activity it asked for; null if the edition failed or no activity was asked for. */
    public static PSReaderContainerActivity open(Activity from, String editionId, int pageNum) {
        Object[] result = new Object[1];
        ReaderManagerInstance.getInstance().getContentManager().getEdition(editionId, new IContentManager.IContentListener<PageCollection>() {
            public void deliverContent(PageCollection edition) { result[0] = edition; }
            public void failed(ContentException e) { result[0] = e; }
        });
        AppHarness.idleUntil(() -> result[0] != null, 10000);
        if (!(result[0] instanceof ReaderEdition)) return null;
        ContentOptions options = new ContentOptions();
        options.pageNum = pageNum;
        ReaderManagerInstance.getInstance().loadReader(from, (ReaderEdition) result[0], options, null);
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        if (started == null) return null;
        PSReaderContainerActivity reader = Robolectric.buildActivity(PSReaderContainerActivity.class, started).setup().get();
        frames(reader);
        return reader;
    }

    /** Lets the app run for a second, drawing the screen as frames go by (drawers slide on draw). */
    public static void frames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            AppHarness.idleFor(50);
            decor.draw(canvas);
        }
    }
}
