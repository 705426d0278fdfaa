package com.sollario.reader_sdk.component.downloads2.edition;

import static com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager.PSDownloadState.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanviro.AppHarness;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.VerifiedReader;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.db.EditionDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The edition download queue (editionDatabase.db) against the content stand-in's edition zip. */
@RunWith(RobolectricTestRunner.class)
public class PSEditionManagerTest {

    /** Records each new state the download reports, and how it ends. */
    static class Recorder implements IContentManager.IContentProgressListener {
        final List<PSEditionManager.PSDownloadState> states = new ArrayList<>();
        volatile Object end;

        public synchronized void progressUpdate(String url, int percent, PSEditionManager.PSDownloadState state) {
            if (states.isEmpty() || states.get(states.size() - 1) != state) states.add(state);
        }

        public void deliverContent(IContent content) {
            end = content;
        }

        public void failed(ContentException e) {
            end = e;
        }
    }

    @Test
    public void aDownloadGoesThroughEveryStateToCompleted_anEditionTheServerLacksFailsAndLeavesNoEntry() throws Exception {
        AppHarness app = new AppHarness();
        assertTrue(VerifiedReader.start(app.activity.getApplication()));
        ReaderManager rm = ReaderManagerInstance.getInstance();
        PageCollection[] edition = new PageCollection[1];
        rm.getContentManager().getEdition("e2c0d002-0000-4000-8000-000000001130", new IContentManager.IContentListener<PageCollection>() {
            public void deliverContent(PageCollection content) {
                edition[0] = content;
            }

            public void failed(ContentException e) {
            }
        });
        assertTrue(AppHarness.idleUntil(() -> edition[0] != null, 5000));
        Recorder recorder = new Recorder();
        rm.getEditionManager().get(edition[0], recorder);
        assertTrue(AppHarness.idleUntil(() -> recorder.end != null, 20000));
        assertTrue(String.valueOf(recorder.end), recorder.end instanceof PageCollection);
        assertEquals(Arrays.asList(QUEUED, DOWNLOADING, EXTRACTING, EXTRACTED, PROCESSING, SUCCESS), recorder.states);
        assertTrue(AppHarness.idleUntil(() -> state(app, edition[0].getEditionGuid()) == COMPLETED, 5000));

        PageCollection missing = new PageCollection();
        missing.setEditionGuid("e2c0d002-0000-4000-8000-000000000000");
        Recorder failed = new Recorder();
        rm.getEditionManager().get(missing, failed);
        assertTrue(AppHarness.idleUntil(() -> failed.end != null, 20000));
        assertTrue(String.valueOf(failed.end), failed.end instanceof ContentException);
        assertTrue(AppHarness.idleUntil(() -> state(app, missing.getEditionGuid()) == null, 5000));
    }

    private static final ExecutorService DB = Executors.newSingleThreadExecutor();

    /** The entry's state in editionDatabase.db (Room refuses the main thread). */
    private static PSEditionManager.PSDownloadState state(AppHarness app, String guid) {
        try {
            return DB.submit(() -> {
                var entry = EditionDatabase.initDb(app.activity).editionDao().getDownloadEntry(guid);
                return entry == null ? null : entry.getState();
            }).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
