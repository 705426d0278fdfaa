/*
 * Runs each edition download as a state machine stored in EditionDatabase. Every step writes a
 * DownloadEntry with the next PSDownloadState, and an observer passes each database change through
 * updateDownloadsMap to onDownloadStateChanged, which does the work for that state. The states run
 * QUEUED, DOWNLOADING, DOWNLOADED, EXTRACTING, EXTRACTED, PROCESSING, SUCCESS and COMPLETED.
 * Listeners for each edition see progress as 0–50 for the zip transfer, 50–75 for extraction and
 * 75–100 for indexing the extracted assets. Removal moves or keeps each asset, counts the results
 * down, then moves the edition, deletes its directory and writes DELETED.
 */
package com.sollario.reader_sdk.component.downloads2.edition;

import android.app.DownloadManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.downloads.components.DownloadStub;
import com.sollario.httputils.filemanager.PS_UnZipper;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.IContentManager.IContentListListener;
import com.sollario.reader_sdk.component.content.IContentManager.IContentListener;
import com.sollario.reader_sdk.component.content.IContentManager.IContentProgressListener;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.reader_sdk.component.downloads2.IDownloadsManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager.CacheDaoListener;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.DownloadEntry;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ZipContent;
import com.sollario.reader_sdk.component.object.db.EditionDatabase;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.Listeners;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;

import org.apache.commons.io.FileUtils;

/**
 * BaseManager supplies mApplication. The database rows are the source of truth, and mDownloads is
 * only refreshed when a change comes back through the observer. So a state written with addEntry
 * is not visible to getState until the observer has delivered the changed row to
 * updateDownloadsMap.
 */
public class PSEditionManager extends BaseManager implements IEditionManager {

    private static final String TAG = "PS_PSEditionManager";
    /**
     * Entry count reported by the unzipper's setTotal and used as the divisor in setCurrent. It is
     * one field shared by all editions, and deleteEditionZip resets it to -1.
     */
    private int totalFiles;

    /**
     * Last extraction percentage computed in setCurrent. setCurrent only notifies when the
     * incoming value differs from this field. deleteEditionZip resets it to -1.
     */
    private int oldProgress;

    /**
     * Pipeline order is QUEUED, DOWNLOADING, DOWNLOADED, EXTRACTING, EXTRACTED, PROCESSING,
     * SUCCESS, COMPLETED. FAILURE, CANCELLED and DELETED rows make updateDownloadsMap remove the
     * entry. COMPLETED is stored without starting another step.
     */
    public enum PSDownloadState {
        SUCCESS,
        FAILURE,
        DOWNLOADING,
        DOWNLOADED,
        EXTRACTING,
        EXTRACTED,
        PROCESSING,
        QUEUED,
        CANCELLED,
        DELETED,
        COMPLETED
    }

    /**
     * Collaborators are taken from the reader manager in the constructor, one after another. If a
     * getter throws, the ones after it stay null and the error is only reported.
     */
    private IPathManager mPathManager;
    private IEndpointManager mEndpointManager;
    private ICacheManager mCacheManager;
    private IContentManager mContentManager;
    private IActionManager mActionManager;
    private IDownloadsManager mDownloadsManager;
    /**
     * One zip-transfer listener for each edition guid, created by getZipDownloadListener and
     * reused on later calls. onDownloadFailure removes it, so a retry after a failure builds a new
     * listener.
     */
    private ConcurrentHashMap<String, IContentProgressListener> mZipListeners;

    /**
     * Latest DownloadEntry for each edition guid, as seen by updateDownloadsMap. getEntry,
     * getOptions and getState read from this map. Until the first database emission creates it,
     * they return null or default options.
     */
    private ConcurrentHashMap<String,DownloadEntry> mDownloads;
    /**
     * Editions loaded by getEdition, stored under their id so that later pipeline steps reuse the
     * same instance. removeEntry drops an edition together with its entry. remove tests membership
     * here by reference.
     */
    private ConcurrentHashMap<String,PageCollection> mEditions;
    /**
     * External progress listeners for each edition guid. The map is created lazily in the first
     * database callback, so addDownloadListener has no effect before that point.
     */
    private ConcurrentHashMap<String,ArrayList<IContentProgressListener>> mDownloadListeners;

    /**
     * Unzippers waiting behind the running extraction. extractZipFile inserts at index 0 and
     * finishedExtraction pops from the top, so waiting zips start in arrival order. With A queued
     * and then B, the stack is [B, A] and pop returns A first.
     */
    private final Stack<PS_UnZipper> mExtractionQueue = new Stack<>();
    /**
     * Holds whichever counter processPagesArticles or remove created most recently. Counting for
     * each edition goes through mProcessingCounts and mRemovalCounts.
     */
    private volatile AtomicInteger mSemaphoreCount;

    /**
     * Total from the most recent processPagesArticles run. The total for each edition, used for
     * progress, is kept in mProcessingTotals.
     */
    private int totalSemaphoreCtn = 0;

    /**
     * Assets still outstanding for each edition during PROCESSING. onContentReceived decrements
     * the counter and writes SUCCESS when it reaches zero.
     */
    private final ConcurrentHashMap<String, AtomicInteger> mProcessingCounts = new ConcurrentHashMap<>();
    /**
     * Starting value of the matching mProcessingCounts counter. It is the denominator of the
     * 75–100 processing progress.
     */
    private final ConcurrentHashMap<String, Integer> mProcessingTotals = new ConcurrentHashMap<>();
    /**
     * Removal steps still outstanding for each edition. onEditionContentRemoved decrements the
     * counter and, once it drops below one, moves the edition and deletes its directory.
     */
    private final ConcurrentHashMap<String, AtomicInteger> mRemovalCounts = new ConcurrentHashMap<>();

    private EditionDatabase mEditionDatabase;

    /**
     * True while an unzipper runs. Later extractZipFile calls queue their unzipper instead of
     * starting it. finishedExtraction clears the flag only when the queue is empty.
     */
    private boolean isExtractionInProgress = false;

    /**
     * Collects the collaborators, opens the database and, on the UI thread, registers a permanent
     * observer on the distinct download entries. completeFailedListener gets complete as soon as
     * the observer is registered, not when the first rows arrive. It gets failed if registration
     * throws.
     */
    public PSEditionManager(final IReaderManager readerManager, Listeners.CompleteFailedListener completeFailedListener) {
        super(readerManager);

        try {
            mPathManager = readerManager.getPathManager();
            mEndpointManager = readerManager.getEndpointManager();
            mCacheManager = readerManager.getCacheManager();
            mContentManager = readerManager.getContentManager();
            mActionManager = readerManager.getActionManager();
            mDownloadsManager = readerManager.getDownloadsManager();

            mZipListeners = new ConcurrentHashMap<>();
            mEditionDatabase = EditionDatabase.create(mApplication);

            // observeForever is called from the UI thread here, and its callback arrives there
            // too. Each batch of entries is therefore passed to a background task before
            // updateDownloadsMap processes it.
            PSThreadManager.getInstance().submitOnUiThread(() -> {
                try {
                    // updateDownloadsMap compares each delivered entry's state with the one
                    // already held in mDownloads. Only rows whose state has changed start a
                    // pipeline step, so a re-emitted unchanged row does not repeat work.
                    mEditionDatabase.editionDao().getDistinctEntries().observeForever(downloadEntries -> {
                        // The listener map only comes into existence on the first emission.
                        // Listeners passed to get or addDownloadListener before then are not kept.
                        if (mDownloadListeners == null) {
                            mDownloadListeners = new ConcurrentHashMap<>();
                        }
                        PSThreadManager.getInstance().submit(() -> {
                            try {
                                updateDownloadsMap(downloadEntries);
                            } catch (Throwable t) {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        });
                    });
                    if (completeFailedListener != null) {
                        completeFailedListener.complete();
                    }
                } catch (Throwable t) {
                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    if (completeFailedListener != null) {
                        completeFailedListener.failed();
                    }
                }
            });
        }catch(Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

    }

    /**
     * Empty hook that remove calls with the same counter onEditionContentRemoved decrements. An
     * override that adds work must add to toRemoveCount and report each item through listener.
     * Otherwise the final move either never happens or happens before the other items finish.
     */
    @Override
    public void removeExtras(final PageCollection edition, final AtomicInteger toRemoveCount, final String newPath, final IContentListener<IContent> listener) {
        //TO OVERRIDE
    }

    /**
     * Empty hook that download calls just before the zip request. It receives the caller's
     * options, not the clone whose requestedPath points at the temp directory.
     */
    @Override
    public void downloadExtras(final PageCollection edition, final ContentOptions options) {
        //OPTIONAL
    }

    /**
     * Deletes the zip at the content's full path if the file exists. It also resets the shared
     * extraction progress fields to -1. A null content only resets the fields.
     */
    @Override
    public void deleteEditionZip(IContent content) {
        try {
            totalFiles = -1;
            oldProgress = -1;
            if (content != null) {
                File zipFile = FileUtils.getFile(content.getFullPath());
                if (zipFile.exists()) {
                    zipFile.delete();
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Uses default ContentOptions, so the main get fills in path, bookmarked and downloaded from
     * the edition.
     */
    @Override
    public void get(String editionGuid, String pubGuid, IContentProgressListener contentListener) {
        try {
            get(editionGuid, pubGuid, new ContentOptions(), contentListener);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Wraps the two guids in a bare PageCollection so that guid-only callers go through the same
     * checks and state branches as the main get.
     */
    public void get(String editionGuid, String pubGuid, ContentOptions options, IContentProgressListener contentListener) {
        try {
            PageCollection temp = new PageCollection();
            temp.setEditionGuid(editionGuid);
            temp.setPublicationId(pubGuid);
            get(temp, options, contentListener);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void get(PageCollection edition, IContentProgressListener contentListener) {
        try {
            get(edition, new ContentOptions(), contentListener);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Attaches the listener, then branches on the stored state. COMPLETED delivers the loaded
     * edition at once. No stored state writes a QUEUED entry, which the observer turns into a
     * download. Any other state leaves the running pipeline alone, and the listener just receives
     * its later progress.
     */
    @Override
    public void get(PageCollection edition, ContentOptions options, IContentProgressListener contentListener) {
        try {
            // An edition without an id fails straight away, without touching the listener map or
            // the database.
            if (edition == null || TextUtils.isEmpty(edition.getId())) {
                if (contentListener != null) {
                    contentListener.failed(new ContentException(ContentException.Reason.INVALID_EDITION, TAG));
                }
            } else {
                // The listener is registered before the state check. It therefore hears the
                // completion delivered below and, for a new download, every later progress update.
                addDownloadListener(edition.getEditionGuid(), contentListener);
                PSDownloadState state = getState(edition.getEditionGuid());
                //if content is already downloaded deliver now
                //otherwise if no download state begin process
                if (matchesState(state, PSDownloadState.COMPLETED)) {
                    //notify completion
                    final String completedKey = edition.getEditionGuid();
                    // getEdition returns the cached instance from mEditions or loads the edition
                    // with persistent-path options. Either way the outcome goes to every
                    // registered listener, and then the whole listener list for this edition is
                    // removed. A later get has to attach again.
                    getEdition(completedKey, new IContentListener<PageCollection>() {
                        @Override
                        public void deliverContent(final PageCollection completed) {
                            notifyDownloadSuccess(completedKey, completed);
                            removeDownloadListener(completedKey);
                        }

                        @Override
                        public void failed(final ContentException contentEx) {
                            notifyDownloadFailure(completedKey, contentEx);
                            removeDownloadListener(completedKey);
                        }
                    });
                } else if (state == null) {
                    //update options
                    if (TextUtils.isEmpty(options.requestedPath)) {
                        //generate path, if path not already specified
                        options.requestedPath = mPathManager.getUpdatedPathForContent(edition);
                    }
                    // When the caller left bookmarked or downloaded null, each is set to the
                    // opposite of the edition's current flag. A value supplied by the caller is
                    // kept as given.
                    if (options.bookmarked == null) {
                        //if no bookmarked state specified, determine from edition
                        options.bookmarked = !edition.isBookmarked();
                    }
                    if (options.downloaded == null) {
                        //if no downloaded state specified, determine from edition
                        options.downloaded = !edition.isDownloaded();
                    }

                    // lastModified always comes from the edition here, overriding any caller
                    // value. It becomes the entry timestamp when addEntry writes the QUEUED row.
                    options.lastModified = edition.getLastModified();

                    //save entry into db
                    addEntry(edition.getEditionGuid(), PSDownloadState.QUEUED, options);
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Starts the zip transfer. An empty zip URL fails at once. Otherwise it announces
     * DOWNLOAD_EDITION_STARTED, reports 0 percent, runs the downloadExtras hook and asks the
     * content manager for the zip using cloned options that target a temp directory. Results come
     * back through contentListener, which is normally the edition's listener from
     * getZipDownloadListener.
     */
    @Override
    public void download(final PageCollection edition, final ContentOptions options, IContentProgressListener contentListener) {
        try {
            String zipUrl = edition.getZipUrl();
            if (TextUtils.isEmpty(zipUrl)) {
                if (contentListener != null) {
                    contentListener.failed(new ContentException(ContentException.Reason.INVALID_URL, TAG));
                    // The cached zip listener is dropped only when a listener was given, so the
                    // next attempt builds a fresh one.
                    mZipListeners.remove(edition.getEditionGuid());
                }
            } else {
                Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_STARTED, TAG);
                action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.ACTIVE);
                action.addParam(Action.ActionParam.EDITION_GUID, edition.getEditionGuid());
                action.addParam(Action.ActionParam.EDITION_NAME, edition.getName());
                action.addParam(Action.ActionParam.PUBLICATION_GUID, edition.getPublicationId());
                // Only a ReaderEdition carries a publication name, so other editions announce the
                // start without it.
                if (edition instanceof ReaderEdition) {
                    ReaderEdition mEdition = (ReaderEdition) edition;
                    action.addParam(Action.ActionParam.PUBLICATION_NAME, mEdition.getPublicationName());
                }
                action.addParam(Action.ActionParam.EDITION, edition);
                mActionManager.notify(action);

                //clone options
                ContentOptions updatedOptions = new ContentOptions(options);

                // Fills lastModified on the caller's options object. That is the object stored
                // with the entry when onDownloadStateChanged is the caller, and the one
                // downloadExtras receives. The clone sent with the zip request was taken before
                // this assignment.
                if (options.lastModified == 0) {
                    options.lastModified = edition.getLastModified();
                }

                // The zip request targets the temp directory for this publication and edition.
                // Later, deliverContent stores the delivered zip's full path as requestedPath, and
                // the DOWNLOADED step copies the file there.
                updatedOptions.requestedPath = mPathManager.getTempDirFor(edition.getPublicationId(), edition.getId());

                if (contentListener != null) {
                    // Reports 0 percent with the currently stored state before the transfer
                    // begins, so listeners see the restart of progress.
                    contentListener.progressUpdate(zipUrl, 0, getState(edition.getEditionGuid()));
                }

                downloadExtras(edition, options);

                // The content manager reports progress, delivery and failure for the transfer
                // through contentListener, and those callbacks drive the next state writes.
                mContentManager.getZip(zipUrl, updatedOptions, contentListener);
            }
        }catch(Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Unzips the cached zip into its content directory, one edition at a time. If another
     * extraction is running, the unzipper waits in the queue. Both the finish and the error
     * callback hand over to the next unzipper through finishedExtraction. Success writes
     * EXTRACTED. An error goes through onExtractionFailure and so ends in FAILURE.
     */
    protected void extractZipFile(final PageCollection edition, IContent content) {
        try {
            PS_UnZipper.PS_UnZipListener listener = new PS_UnZipper.PS_UnZipListener() {
                @Override
                public void unZipError(final Exception e) {
                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));

                    try {
                        // onExtractionFailure catches its own errors, so finishedExtraction is
                        // still reached and the next queued zip starts even after this one failed.
                        onExtractionFailure(content, edition, e);
                        finishedExtraction();
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }

                @Override
                public void finishedSuccessfully() {
                    try {
                        // The EXTRACTED row returns through the observer, whose handler calls
                        // onExtractionSuccess to check the directory and advance to PROCESSING.
                        addEntry(edition.getEditionGuid(), PSDownloadState.EXTRACTED);
                        finishedExtraction();
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }

                @Override
                public void setCurrent(int i) {
                    try {

                        // The edition and state are looked up only when the incoming value differs
                        // from the last computed percentage kept in oldProgress.
                        if (oldProgress != i) {
                            String key = edition.getEditionGuid();
                            PSDownloadState state = getState(key);

                            //50 - 75 includes extraction
                            double val = (((double) i / (double) totalFiles) * 100);
                            // Maps the entry share onto 50–75. With totalFiles 120 and i 30, val
                            // is 25.0, (int) 25 / 4 is 6 and the reported progress is 56. The last
                            // entry (i equal to totalFiles) gives 100 / 4 + 50 = 75.
                            int extractProgress = ((int) val / 4) + 50;

                            // Progress carries the state just read for the edition, so listeners
                            // see EXTRACTING while the unzip runs.
                            notifyDownloadProgressUpdate(key, edition.getZipUrl(), extractProgress, state);

                            oldProgress = (int) val;
                        }
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }

                }

                @Override
                public void setTotal(int i) {
                    try {
                        // setCurrent divides by this value. Until setTotal has been called, it
                        // divides by the -1 left by deleteEditionZip or by the previous edition's
                        // count.
                        totalFiles = i;
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }

                // The per-entry and progress-bar callbacks are left empty. Extraction progress
                // reaches listeners only through setCurrent.
                @Override
                public void finishedEntry(final ZipEntry entry, final String name, final boolean errored) {
                }

                @Override
                public void progressBarUpdate(int i) {
                }

                @Override
                public void progressBarMax(int i) {
                }
            };

            // The unzipper reads the zip at the content's full path and extracts into the
            // content's directory. That directory is what onExtractionSuccess later checks.
            PS_UnZipper unZipper = new PS_UnZipper("", content.getFullPath(), content.getContentDir(), listener);
            // When no extraction is running, this one starts immediately and sets the flag.
            // Otherwise the unzipper is queued and waits until finishedExtraction pops it.
            if (!isExtractionInProgress) {
                isExtractionInProgress = true;
                unZipper.unzip();
            } else {
                synchronized (mExtractionQueue) {
                    // Inserting at the bottom of the stack while finishedExtraction pops from the
                    // top gives first-in, first-out order across editions.
                    mExtractionQueue.add(0, unZipper);
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Called from both unzip outcomes. Under the queue lock it starts the oldest waiting unzipper
     * or, if none is left, clears the running flag so the next extractZipFile starts immediately.
     */
    protected void finishedExtraction() {
        try {
            synchronized (mExtractionQueue) {
                if (mExtractionQueue.size() > 0) {
                    mExtractionQueue.pop().unzip();
                } else {
                    isExtractionInProgress = false;
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Handler for the EXTRACTED state. If the content directory exists, it reports 75 percent and
     * writes PROCESSING. Otherwise it fails the download with ZIP_ERROR. The progress URL passed
     * here is edition.getUrl, whereas the other steps pass the zip URL.
     */
    public void onExtractionSuccess(final String destinationPath, final IContent content, final PageCollection edition) {
        try {
            File destinationFile = new File(destinationPath);
            if (destinationFile.exists()) {
                String key = edition.getEditionGuid();
                notifyDownloadProgressUpdate(key, edition.getUrl(), 75, getState(key));
                // The PROCESSING row brings the observer back to onDownloadStateChanged, which
                // calls processDownload with the same cached zip.
                addEntry(key, PSDownloadState.PROCESSING);
            } else {
                onDownloadFailure(content, edition, new ContentException(ContentException.Reason.ZIP_ERROR, TAG));
            }
        } catch (Throwable t) {
            onDownloadFailure(content, edition, t);
        }
    }

    /**
     * Handler for the PROCESSING state. It makes sure the edition's content directory exists and,
     * unless that directory already contains manifest.json, indexes every page and popup asset
     * through processPagesArticles. When manifest.json is present, no counter is set up and this
     * method writes no further state.
     */
    public void processDownload(final PageCollection edition, final IContent content) {
        try {
            // The manifest path is built by appending the file name directly to contentDir, so
            // contentDir needs to end with a separator for the check to look inside it.
            final String contentDir = edition.getContentDir();
            // The id, not the edition guid, is the key used when the failure entry is written
            // below.
            final String editionGuid = edition.getId();

            File file = new File(contentDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            // Existence is checked again after mkdirs, so a directory that could not be created
            // ends in a ZIP_ERROR failure instead of processing.
            if (file.exists()) {
                    boolean manifestCheck = false;
                    try {
                        // If the check throws, the error is reported and the result stays false,
                        // so processing still runs.
                        manifestCheck = FileUtils.directoryContains(file, new File(contentDir + "manifest.json"));
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }

                    if (!manifestCheck) {
                        processPagesArticles(contentDir, content, editionGuid, edition);
                    }
            } else {
                // A bare ReaderEdition carrying only the id is enough, because onDownloadFailure
                // reads nothing but getId.
                final ReaderEdition temp = new ReaderEdition();
                temp.setId(editionGuid);
                onDownloadFailure(content, temp, new ContentException(ContentException.Reason.ZIP_ERROR, TAG));
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * For every page it asks the cache manager to index the PDF, JPG and PXML assets from the
     * extracted files. For a ReaderEdition with popups it does the same for the popup list and
     * each popup. The success or final failure of each lookup calls onContentReceived once,
     * counting down a counter set up before any lookup is sent. The method is synchronized, so
     * counter setups for two editions do not interleave.
     */
    public synchronized void processPagesArticles(final String destinationPath, final IContent zipContent, final String editionGuid, final PageCollection edition) {
        try {
            // Only logs, and only in debug builds. The asset listeners reuse its failure method to
            // report a missing entry just before counting that asset as received.
            final CacheDaoListener zipCompleted = new CacheDaoListener() {
                @Override
                public void success(final CachedObject cachedObject) {
                    try {
                        if (PSUtils.isDebug()) {
                            Log.d(TAG, "zip contains: " + cachedObject.getUrl());
                        }
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }

                @Override
                public void failure(final String key, ContentException contentEx) {
                    if (PSUtils.isDebug()) {
                        String errorKey;
                        // A URL key is reported as an entry missing from the zip. Any other key is
                        // logged unchanged.
                        if (PSUtils.isValidUrl((key))) {
                            errorKey = "Entry for: " + key + " was not found in the zip";
                        } else {
                            errorKey = key;
                        }
                        Log.e(TAG, errorKey);
                    }
                }
            };

            // Lookups search the zip content's directory and file results under destinationPath,
            // which processDownload passes as the edition's content directory.
            final String existingPath = zipContent.getContentDir();

            // The counter and its total are stored under the edition guid before any lookup is
            // sent, so an early callback always finds them in the maps.
            final AtomicInteger semaphoreCount = new AtomicInteger();
            mSemaphoreCount = semaphoreCount;
            mProcessingCounts.put(edition.getEditionGuid(), semaphoreCount);

            List<BaseReaderPage> pages = edition.getPages();
            List<BaseReaderPage> popups = null;

            if (pages != null) {
                semaphoreCount.addAndGet(pages.size());//PDF
                semaphoreCount.addAndGet(pages.size());//JPG
                semaphoreCount.addAndGet(pages.size());//PXML
            }
            semaphoreCount.addAndGet(1);//popup list, or the onContentReceived standing in for it when there are no popups
            // Only a ReaderEdition can have popups. A missing or empty popup list adds nothing
            // beyond the single count reserved for the popup list above.
            if (edition instanceof ReaderEdition) {
                PageGroups pageGroup = ((ReaderEdition) edition).getArticles();
                if (pageGroup != null) {
                    popups = pageGroup.getPageList();
                    if (popups != null && !popups.isEmpty()) {
                        semaphoreCount.addAndGet(popups.size());
                    }
                }
            }

            // Three lookups per page, plus one for the popup list or for the direct call made when
            // there are no popups, plus one per popup. Ten pages and five popups give 30 + 1 + 5 =
            // 36. Ten pages with no popups give 31.
            totalSemaphoreCtn = semaphoreCount.get();
            mProcessingTotals.put(edition.getEditionGuid(), totalSemaphoreCtn);

            if (pages != null) {
                for (final BaseReaderPage page : pages) {
                    // On success the page is pointed at the file found in the extracted zip and
                    // saved through updatePage, so later reads use the extracted copy.
                    CacheDaoListener pageListener = new CacheDaoListener() {
                        @Override
                        public void success(final CachedObject cachedObject) {
                            try {
                                page.setFileName(cachedObject.getFilename());
                                page.setContentDir(cachedObject.getDirPath());
                                page.setKey(cachedObject.getKey());
                                page.setIsFromZip(true);

                                //because zip contains content, update related page in db
                                mContentManager.updatePage(page, null);

                                onContentReceived(zipContent, edition);
                            } catch (Throwable t) {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }

                        @Override
                        public void failure(final String key, ContentException contentEx) {
                            try {
                                // A key containing lm is looked up again with the last-modified
                                // part stripped, reusing this same listener, so the result of that
                                // second lookup is the one counted. A key without lm is logged as
                                // missing and counted at once.
                                if (key.contains("lm")) {
                                    String lastMod = PSUtils.convertTimeStampToDate(page.getLastModified());
                                    String trimmedKey = PSUtils.stripLastModified(key, lastMod);
                                    mCacheManager.addToCache(existingPath, trimmedKey, destinationPath, this);
                                } else {
                                    zipCompleted.failure(key, contentEx);
                                    onContentReceived(zipContent, edition);
                                }
                            } catch (Throwable t) {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }
                    };

                    String assetUrl = page.getUrl();
                    // Pages without a URL get the PDF endpoint built from their own timestamp, and
                    // that URL is saved back onto the page.
                    if (TextUtils.isEmpty(assetUrl)) {
                        assetUrl = mEndpointManager.getPdfEndpoint(page, page.getLastModified()).toString();
                        page.setUrl(assetUrl);
                    }

                    mCacheManager.addToCache(existingPath, assetUrl, destinationPath, pageListener);

                    // The JPG and PXML URLs are built with the edition's timestamp, while their lm
                    // retry paths strip the page's timestamp.
                    assetUrl = mEndpointManager.getPageJpgEndpoint(page.getIosPid(), page.isEncrypted(), edition.getLastModified()).toString();
                    // JPG and PXML results only count toward completion. Unlike the PDF, they do
                    // not change or save the page record.
                    CacheDaoListener tabletPageListener = new CacheDaoListener() {
                        @Override
                        public void success(final CachedObject cachedObject) {
                            try {
                                onContentReceived(zipContent, edition);
                            } catch (Throwable t) {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }

                        @Override
                        public void failure(final String key, ContentException contentEx) {
                            try {
                                if (key.contains("lm")) {
                                    String lastMod = PSUtils.convertTimeStampToDate(page.getLastModified());
                                    String trimmedKey = PSUtils.stripLastModified(key, lastMod);
                                    mCacheManager.addToCache(existingPath, trimmedKey, destinationPath, this);
                                } else {
                                    zipCompleted.failure(key, contentEx);
                                    onContentReceived(zipContent, edition);
                                }
                            } catch (Throwable t) {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }
                    };
                    mCacheManager.addToCache(existingPath, assetUrl, destinationPath, tabletPageListener);

                    assetUrl = mEndpointManager.getPXMLEndpoint(page, edition.getLastModified()).toString();

                    // Same counting as the JPG listener. A found PXML only counts down, and a
                    // missing one is logged, then counted.
                    CacheDaoListener pageXmlListener = new CacheDaoListener() {
                        @Override
                        public void success(final CachedObject cachedObject) {
                            try {
                                onContentReceived(zipContent, edition);
                            } catch (Throwable t) {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }

                        @Override
                        public void failure(final String key, ContentException contentEx) {
                            try {
                                if (key.contains("lm")) {
                                    String lastMod = PSUtils.convertTimeStampToDate(page.getLastModified());
                                    String trimmedKey = PSUtils.stripLastModified(key, lastMod);
                                    mCacheManager.addToCache(existingPath, trimmedKey, destinationPath, this);
                                } else {
                                    zipCompleted.failure(key, contentEx);
                                    onContentReceived(zipContent, edition);
                                }
                            } catch (Throwable t) {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }
                    };
                    mCacheManager.addToCache(existingPath, assetUrl, destinationPath, pageXmlListener);
                }
            }

            // The popup list is requested only when popups exist. Its lm retry strips the
            // edition's timestamp rather than a page's.
            if (popups != null && popups.size() > 0) {
                String popupListUrl = ((ReaderEdition) edition).getPopupListUrl();
                mCacheManager.addToCache(existingPath, popupListUrl, destinationPath, new CacheDaoListener() {
                    @Override
                    public void success(final CachedObject cachedObject) {
                        onContentReceived(zipContent, edition);
                    }

                    @Override
                    public void failure(final String key, ContentException contentEx) {
                        try {
                            if (key.contains("lm")) {
                                String lastMod = PSUtils.convertTimeStampToDate(edition.getLastModified());
                                String trimmedKey = PSUtils.stripLastModified(key, lastMod);
                                mCacheManager.addToCache(existingPath, trimmedKey, destinationPath, this);
                            } else {
                                zipCompleted.failure(key, contentEx);
                                onContentReceived(zipContent, edition);
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                });
                for (final BaseReaderPage article : popups) {
                    // Like the PDF listener, a found popup file is written back onto the article
                    // and saved, so the article reads the extracted copy.
                    CacheDaoListener articlePageListener = new CacheDaoListener() {
                        @Override
                        public void success(final CachedObject cachedObject) {
                            try {
                                article.setFileName(cachedObject.getFilename());
                                article.setContentDir(cachedObject.getDirPath());
                                article.setKey(cachedObject.getKey());
                                article.setIsFromZip(true);

                                //because zip contains content, update related page in db
                                mContentManager.updatePage(article, null);

                                onContentReceived(zipContent, edition);
                            } catch (Throwable t) {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }

                        @Override
                        public void failure(final String key, ContentException contentEx) {
                            try {
                                if (key.contains("lm")) {
                                    String lastMod = PSUtils.convertTimeStampToDate(article.getLastModified());
                                    // The article retry strips the last-modified part from the
                                    // article's stored URL rather than from the failing key.
                                    String strippedUrl = PSUtils.stripLastModified(article.getUrl(), lastMod);
                                    mCacheManager.addToCache(existingPath, strippedUrl, destinationPath, this);
                                } else {
                                    zipCompleted.failure(key, contentEx);
                                    onContentReceived(zipContent, edition);
                                }
                            } catch (Throwable t) {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }
                    };
                    String assetUrl = article.getUrl();
                    mCacheManager.addToCache(existingPath, assetUrl, destinationPath, articlePageListener);
                }
            } else {
                // With no popups, this call uses up the count reserved for the popup list. For an
                // edition with no pages and no popups, it is the only count, so the edition moves
                // straight to SUCCESS.
                onContentReceived(zipContent, edition);
            }

        } catch (Throwable t) {
            // Any setup error fails the download under the edition's id, as processDownload does.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));

            try {
                final ReaderEdition temp = new ReaderEdition();
                temp.setId(editionGuid);
                onDownloadFailure(zipContent, temp, new ContentException(ContentException.Reason.ZIP_ERROR, TAG));
            } catch (Throwable t2) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t2));
            }
        }
    }


    /**
     * Counts down one finished asset. At zero it reports 100 percent with SUCCESS and writes
     * SUCCESS. Otherwise it maps the finished share onto 75–100. With a total of 31 and 21 left,
     * 10 are done, 10 / 31 is about 0.32, a quarter of 32.3 is 8.1, and 83 is reported. An edition
     * without a counter throws here and ends in onDownloadFailure.
     */
    public void onContentReceived(IContent zipContent, PageCollection edition) {
        try {
            String key = edition.getEditionGuid();
            int count = mProcessingCounts.get(key).decrementAndGet();
            if (count == 0) {
                notifyDownloadProgressUpdate(key, edition.getZipUrl(), 100, PSDownloadState.SUCCESS);
                addEntry(key, PSDownloadState.SUCCESS);
            } else {
                PSDownloadState state = getState(key);
                int c = mProcessingTotals.get(key);
                double i = (double) (c - count);
                double baseVal = i / (double) c;
                double val = (baseVal * 100);
                int startVal = 75;

                // The cast truncates, so progress stays below 100 until the last asset. With a
                // total of 31 and one left, 30 / 31 gives 96.8, a quarter is 24.2, and 99 is
                // reported.
                int toSet = (int) (startVal + (val / 4));

                notifyDownloadProgressUpdate(key, edition.getZipUrl(), toSet, state);
            }
        } catch (Throwable t) {
            try {
                onDownloadFailure(zipContent, edition, t);
            } catch (Throwable t2) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t2));
            }
        }
    }

    /**
     * Handler for the SUCCESS state. It marks the edition downloaded and stores it with its normal
     * pages. Only after that store succeeds does it delete the zip and its cache record, notify
     * and clear listeners, show the downloaded message, write COMPLETED and announce
     * DOWNLOAD_EDITION_FINISHED. If the store fails, the download fails instead.
     */
    public void onDownloadSuccess(final IContent content, final PageCollection edition) {
        try {
            final String editionGUID = edition.getEditionGuid();
            Log.d(TAG, "onDownloadSuccess: " + edition.getDisplayName() + ", " + edition.getUrl() + ", " + editionGUID);
            edition.setIsDownloaded(true);
            mContentManager.insertEditionIfNeeded(edition, edition.getPages(), "normal", new IContentListener<PageCollection>() {
                @Override
                public void deliverContent(final PageCollection delivered) {
                    deleteEditionZip(content);
                    removeTempZipCacheEntry(content.getKey(), null);
                    notifyDownloadSuccess(editionGUID, edition);
                    removeDownloadListener(editionGUID);

                    String downloadedMessage = mApplication.getString(R.string.downloadManager_downloadedEdition);
                    PSLanguageTranslations languageTranslations = PSLanguageTranslations.getInstance();
                    // A non-empty translated message replaces the bundled string. Otherwise the
                    // resource text is shown.
                    if (languageTranslations != null && languageTranslations.editionDownloadedMessage != null && !TextUtils.isEmpty(languageTranslations.editionDownloadedMessage)) {
                        downloadedMessage = languageTranslations.editionDownloadedMessage;
                    }

                    PSUtils.displayToast(mApplication, downloadedMessage);
                    //mark the db entry as completed
                    addEntry(editionGUID, PSDownloadState.COMPLETED);

                    // The COMPLETED row written just above ends the pipeline. updateDownloadsMap
                    // records it without starting another step, and get and isDownloaded treat it
                    // as finished.
                    Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_FINISHED, TAG);
                    action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.INACTIVE);
                    action.addParam(Action.ActionParam.EDITION_GUID, editionGUID);
                    action.addParam(Action.ActionParam.EDITION_NAME, edition.getName());
                    action.addParam(Action.ActionParam.PUBLICATION_GUID, edition.getPublicationId());
                    if (edition instanceof ReaderEdition) {
                        ReaderEdition mEdition = (ReaderEdition) edition;
                        action.addParam(Action.ActionParam.PUBLICATION_NAME, mEdition.getPublicationName());
                    }
                    action.addParam(Action.ActionParam.EDITION, edition);
                    mActionManager.notify(action);
                }

                @Override
                public void failed(final ContentException contentException) {
                    onDownloadFailure(content, edition, contentException);
                }
            });
        } catch (Throwable t) {
            onDownloadFailure(content, edition, t);
        }
    }

    /**
     * Does the work for the edition's stored state on a background task. Each handler ends by
     * writing the next state, and the resulting database change brings control back here through
     * updateDownloadsMap. Only DOWNLOADING, QUEUED, DOWNLOADED, EXTRACTING, EXTRACTED, PROCESSING
     * and SUCCESS have handlers. synchronized covers only the submission, not the task.
     */
    protected synchronized void onDownloadStateChanged(final PageCollection edition) {
        PSThreadManager.getInstance().submit(() -> {
            try {
                final String key = edition.getEditionGuid();
                // The state is read from mDownloads when the task runs, so it may already be newer
                // than the change that scheduled this task. A missing entry does nothing.
                DownloadEntry entry = getEntry(edition.getEditionGuid());
                if (entry != null) {
                    //respond to state change event
                    final PSDownloadState state = entry.getState();
                    Log.d(TAG, "[" + key + "] State: " + state.name());
                    Log.w("Devlog", "[" + key + "] State: " + state.name());
                    //retrieve related entry options, some contain state information
                    final ContentOptions options = getOptions(key);
                    if (matchesState(state, PSDownloadState.DOWNLOADING)) {
                        // An empty or missing listener list means nothing in this process is
                        // following the transfer, so it is treated as one to resume. Passing a
                        // null listener only creates the list.
                        boolean shouldResumeDownload = false;
                        ArrayList<IContentProgressListener> listeners = mDownloadListeners.get(edition.getEditionGuid());
                        if (listeners == null || listeners.isEmpty()) {
                            shouldResumeDownload = true;
                            addDownloadListener(key, null);
                        }
                        // queryBigDownloads looks up the system download for this edition. Null
                        // starts a new transfer, and a running one is reattached by calling
                        // download again. Any other status, such as paused or failed, leaves the
                        // resume branch without action.
                        DownloadStub downloadObj = mDownloadsManager.queryBigDownloads(key);
                        if (shouldResumeDownload) {
                            //monitor ongoing zip download
                            if (downloadObj == null) {
                                //zip is not downloading, begin download
                                download(edition, options, getZipDownloadListener(edition));
                            } else if (downloadObj.status == DownloadManager.STATUS_RUNNING) {
                                //download still running, reattach to it
                                download(edition, getOptions(key), getZipDownloadListener(edition));
                                Log.d(TAG, "recovering download: " + edition.getDisplayName() + ", " + edition.getUrl());
                            }
                        } else {
                            //continue monitoring download progress
                            //if download completed, change state to DOWNLOADED, continue with extraction
                            if (downloadObj != null && downloadObj.status == DownloadManager.STATUS_SUCCESSFUL) {
                                // When listeners are already attached, the transfer is being
                                // followed elsewhere. A finished system download is moved to
                                // DOWNLOADED here, with its local URI as the zip location.
                                addEntry(key, PSDownloadState.DOWNLOADED, downloadObj.localUri, options);
                            }
                        }
                    } else if (matchesState(state, PSDownloadState.QUEUED)) {
                        // Shows the downloading message, preferring a non-empty translation, then
                        // starts the transfer. The zip listener writes whatever new state its
                        // progress updates carry.
                        String downloadingMessage = mApplication.getString(R.string.downloadManager_downloadingEdition);
                        PSLanguageTranslations languageTranslations = PSLanguageTranslations.getInstance();
                        if (languageTranslations != null && languageTranslations.editionDownloadingMessage != null && !TextUtils.isEmpty(languageTranslations.editionDownloadingMessage)) {
                            downloadingMessage = languageTranslations.editionDownloadingMessage;
                        }

                        PSUtils.displayToast(mApplication, downloadingMessage);

                        //begin zip download and monitor progress
                        download(edition, options, getZipDownloadListener(edition));
                    } else if (matchesState(state, PSDownloadState.DOWNLOADED)) {
                        //entry.getZipLocation() holds the uri of the downloaded zip
                        Uri uri = Uri.parse(entry.getZipLocation());
                        // Reads the downloaded zip through the content resolver, using the URI
                        // stored as the zip location on this DOWNLOADED entry.
                        InputStream is = mApplication.getContentResolver().openInputStream(uri);

                        // requestedPath was set by the zip listener's deliverContent to the
                        // delivered zip's full path. Any existing file there is replaced by the
                        // copy.
                        File tempDestination = new File(options.requestedPath);
                        //delete if already exists
                        if (tempDestination.exists()) {
                            FileUtils.deleteQuietly(tempDestination);
                        }

                        //copy the tmp zip into designated location
                        if (is != null) {
                            // If the stream is null, nothing is copied and the state stays
                            // DOWNLOADED.
                            FileUtils.copyInputStreamToFile(is, tempDestination);

                            // uniqueId holds the id recorded at delivery. If it is null or not a
                            // number, parseLong throws, the temp copy is left in place, the
                            // problem is logged, and extraction still goes ahead.
                            try {
                                //ensure the temp zip is removed to release unwanted disk usage
                                mContentManager.deleteTempZip(Long.parseLong(options.uniqueId), null);
                            } catch (Throwable tc) {
                                Log.e(TAG, "download id was null when attempting to delete the temporary zip", tc);
                            }

                            //move into zip extraction state
                            addEntry(key, PSDownloadState.EXTRACTING);
                        }
                    } else if (matchesState(state, PSDownloadState.EXTRACTING)) {
                        // Handler for the EXTRACTING state. The zip is found again in the cache by
                        // additionalUrl, the URL recorded at delivery, and wrapped as ByteContent
                        // for the unzipper. A missing cache record fails with ZIP_ERROR.
                        mCacheManager.getCachedObjectByUrl(options.additionalUrl, new CacheDaoListener() {
                            @Override
                            public void success(final CachedObject cachedObject) {
                                try {
                                    IContent byteContent = new ByteContent(cachedObject);
                                    extractZipFile(edition, byteContent);
                                } catch (Throwable t) {
                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
                            }

                            @Override
                            public void failure(final String key, ContentException contentEx) {
                                try {
                                    onExtractionFailure(null, edition, new ContentException(ContentException.Reason.ZIP_ERROR, TAG));
                                } catch (Throwable t) {
                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
                            }
                        });
                    } else if (matchesState(state, PSDownloadState.EXTRACTED)) {
                        // Handler for the EXTRACTED state. It loads the same cached zip so that
                        // onExtractionSuccess can check its content directory. A missing record
                        // fails with ZIP_ERROR.
                        mCacheManager.getCachedObjectByUrl(options.additionalUrl, new CacheDaoListener() {
                            @Override
                            public void success(final CachedObject cachedObject) {
                                try {
                                    IContent content = new ByteContent(cachedObject);
                                    onExtractionSuccess(content.getContentDir(), content, edition);
                                } catch (Throwable t) {
                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
                            }

                            @Override
                            public void failure(final String s, ContentException contentEx) {
                                try {
                                    onExtractionFailure(null, edition, new ContentException(ContentException.Reason.ZIP_ERROR, TAG));
                                } catch (Throwable t) {
                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
                            }
                        });
                    } else if (matchesState(state, PSDownloadState.PROCESSING)) {
                        // Handler for the PROCESSING state. It loads the cached zip and hands it
                        // to processDownload. A missing record fails with PARSE_FAILED.
                        mCacheManager.getCachedObjectByUrl(options.additionalUrl, new CacheDaoListener() {
                            @Override
                            public void success(final CachedObject cachedObject) {
                                try {
                                    IContent content = new ByteContent(cachedObject);
                                    processDownload(edition, content);
                                } catch (Throwable t) {
                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
                            }

                            @Override
                            public void failure(final String s, ContentException contentEx) {
                                try {
                                    onDownloadFailure(null, edition, new ContentException(ContentException.Reason.PARSE_FAILED, TAG));
                                } catch (Throwable t) {
                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
                            }
                        });
                    } else if (matchesState(state, PSDownloadState.SUCCESS)) {
                        // Handler for the SUCCESS state. It loads the cached zip so that
                        // onDownloadSuccess can delete it once the edition is stored. A missing
                        // record fails with CACHE_ERROR.
                        mCacheManager.getCachedObjectByUrl(options.additionalUrl, new CacheDaoListener() {
                            @Override
                            public void success(final CachedObject cachedObject) {
                                try {
                                    IContent content = new ByteContent(cachedObject);
                                    onDownloadSuccess(content, edition);
                                } catch (Throwable t) {
                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
                            }

                            @Override
                            public void failure(final String s, ContentException contentEx) {
                                try {
                                    onDownloadFailure(null, edition, new ContentException(ContentException.Reason.CACHE_ERROR, TAG));
                                } catch (Throwable t) {
                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
                            }
                        });
                    }
                }
            } catch (Throwable t) {
                // Any error thrown by a handler fails the download for this edition.
                try {
                    onDownloadFailure(null, edition, t);
                } catch (Throwable t2) {
                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t2));
                }
            }
        });
    }

    /**
     * Returns the zip-transfer listener for an edition, creating and caching it on first use. It
     * mirrors the transfer into the database: a progress update carrying a new state writes that
     * state, percentages are halved onto 0–50, and delivery records the zip's id, URL, path and
     * location under DOWNLOADED. It returns null only if creating the listener throws.
     */
    protected IContentProgressListener getZipDownloadListener(final PageCollection edition) {
        IContentProgressListener mZipListener = null;

        try {
            if (mZipListeners.containsKey(edition.getEditionGuid())) {
                mZipListener = mZipListeners.get(edition.getEditionGuid());
            } else {
                mZipListener = new IContentProgressListener() {
                    @Override
                    public void failed(final ContentException contentEx) {
                        try {
                            onDownloadFailure(null, edition, contentEx);
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }

                    @Override
                    public void progressUpdate(final String url, final int percent, final PSDownloadState state) {
                        try {
                            String key = edition.getEditionGuid();

                            PSDownloadState currentState = getState(key);
                            if (currentState != state) {
                                // Only a change of state is written, so repeated progress at the
                                // same state adds no database writes.
                                addEntry(edition.getEditionGuid(), state, getOptions(key));
                            }

                            //0-100 of the zip download maps to 0-50, the other half is reserved for extraction and processing
                            int val = percent / 2;

                            // Integer division halves the percentage, so 65 percent of the zip is
                            // reported as 32 and a finished zip as 50.
                            notifyDownloadProgressUpdate(key, url, val, state);
                        } catch (Throwable t) {
                            t.printStackTrace();
                            failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }

                    @Override
                    public void deliverContent(final IContent content) {
                        try {
                            // uniqueId is used later to delete the temp zip, additionalUrl for the
                            // cache lookups in every later step, and requestedPath as the copy
                            // target in the DOWNLOADED step.
                            ContentOptions updated = getOptions(edition.getEditionGuid());
                            updated.uniqueId = content.getId();
                            updated.additionalUrl = content.getUrl();
                            updated.requestedPath = content.getFullPath();

                            // The delivered content must be a ZipContent. Any other type throws
                            // here and the download fails with EXCEPTION.
                            ZipContent zipContent = (ZipContent) content;
                            String zipLocation = zipContent.getZipLocation();

                            //store zip location
                            addEntry(edition.getEditionGuid(), PSDownloadState.DOWNLOADED, zipLocation, updated);
                        } catch (Throwable t) {
                            failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                };
                mZipListeners.put(edition.getEditionGuid(), mZipListener);
            }
        } catch (Throwable t) {
            Log.e(TAG, "Something went wrong when updating the download entry map", t);
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

        return mZipListener;
    }

    /**
     * Turns a batch of database rows into work. For each row it compares the state with the one
     * held in mDownloads. When the state is new, it stores the row and loads the edition to run
     * onDownloadStateChanged. COMPLETED is recorded only the first time. DELETED and CANCELLED
     * rows are removed and announced. FAILURE rows are removed. synchronized keeps two batches
     * from interleaving their comparisons.
     */
    protected synchronized void updateDownloadsMap(List<DownloadEntry> downloadEntries) {
        if (downloadEntries != null) {
            try {
                if (mDownloads == null) {
                    mDownloads = new ConcurrentHashMap<>();
                }
                if (mEditions == null) {
                    mEditions = new ConcurrentHashMap<>();
                }
                for (DownloadEntry entry : downloadEntries) {
                    boolean stateChanged = false;
                    String key = entry.getEditionGuid();

                    PSDownloadState state = entry.getState();
                    PSDownloadState existingState = null;
                    // A row without options takes those of the previous entry, so options survive
                    // writes that carried none.
                    if (mDownloads.get(key) != null) {
                        existingState = mDownloads.get(key).getState();
                        if (entry.getContentOptions() == null) {
                            entry.setContentOptions(mDownloads.get(key).getContentOptions());
                        }
                    }

                    //check if entry is already completed as this entry does not have
                    //the relevant record removed from the `db` - see onDownloadSuccess()
                    if (matchesState(PSDownloadState.COMPLETED, state)) {
                        // Only the first COMPLETED row is stored, and a repeated one is ignored.
                        // Neither case starts a pipeline step.
                        if (!mDownloads.containsKey(key)) {
                            Log.w(TAG, "[" + key + "] Edition already marked as complete, bailing early");
                            //update internal map and bail early
                            mDownloads.put(key, entry);
                        }
                    } else {
                        // Removed rows never set stateChanged, so no step runs for them.
                        // removeEntry also drops the loaded edition from mEditions.
                        if (state.equals(PSDownloadState.DELETED) || state.equals(PSDownloadState.CANCELLED)) {
                            removeEntry(entry);

                            Action action = new Action(Action.ActionName.DELETED_EDITION, TAG);
                            action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.DEFAULT);
                            action.addParam(Action.ActionParam.EDITION_GUID, key);
                            mActionManager.notify(action);
                        } else if (state.equals(PSDownloadState.FAILURE)) {
                            //if failure, remove record from db
                            removeEntry(entry);

                        } else if (existingState != state) {
                            // A row seen again with the same state starts nothing, so re-emitted
                            // rows do not repeat a step.
                            stateChanged = true;
                        }

                        Log.w("Devlog", "Download entry for: " + key);
                        if (stateChanged) {
                            mDownloads.put(key, entry);
                            final String editionGuid = key;
                            // The entry is stored before the edition is loaded, so the handler
                            // that reads mDownloads sees this state. A failed load fails the
                            // download under this guid.
                            getEdition(key, new IContentListener<PageCollection>() {
                                @Override
                                public void deliverContent(final PageCollection content) {
                                    onDownloadStateChanged(content);
                                }

                                @Override
                                public void failed(final ContentException contentEx) {
                                    onDownloadFailure(null, editionGuid, contentEx);
                                }
                            });
                        }
                    }
                }
            } catch (Throwable t) {
                Log.e(TAG, "Something went wrong when updating the download entry map", t);
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
    }

    /**
     * Removes an edition by guid. The work has to run off the UI thread, so a call made on the UI
     * thread re-submits itself to a background task. Off that thread, the edition is loaded
     * through getEdition and handed to remove(PageCollection). Load failures go to the listener.
     */
    @Override
    public void remove(final String key, final IContentListener<PageCollection> listener) {
        try {
            if (!PSThreadManager.isOnUiThread()) {
                getEdition(key, new IContentListener<PageCollection>() {
                    @Override
                    public void deliverContent(final PageCollection content) {
                        remove(content, listener);
                    }

                    @Override
                    public void failed(final ContentException contentEx) {
                        if (listener != null) {
                            listener.failed(contentEx);
                        }
                    }
                });
            } else {
                PSThreadManager.getInstance().submit(() -> {
                    try {
                        remove(key, listener);
                    } catch (Throwable t) {
                        ContentException exp = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
                        ReaderManager.reportError(exp);
                        if (listener != null) {
                            listener.failed(exp);
                        }
                    }
                });
            }
        } catch (Throwable t) {
            ContentException exp = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
            ReaderManager.reportError(exp);
        }
    }

    /**
     * Removes an edition's downloaded content, off the UI thread. Pages that are neither
     * bookmarked nor downloaded, and unbookmarked articles, are moved to getUpdatedPathForContent.
     * Kept pages and bookmarked articles have their files added to pathsToOmit. Each finished item
     * counts down the removal counter, and onEditionContentRemoved moves the edition and deletes
     * its directory once the counter runs out. A null edition is ignored.
     */
    @Override
    public void remove(final PageCollection edition, final IContentListener<PageCollection> listener) {
        if (edition != null) {
            try {
                if (!PSThreadManager.isOnUiThread()) {

                    List<BaseReaderPage> pages = edition.getPages();
                    // getPages has to return a list here. An empty list takes the branch for
                    // editions without pages further down.
                    if (!pages.isEmpty()) {

                        final String toMoveTo = mPathManager.getUpdatedPathForContent(edition);
                        // If the target path is empty, nothing is done and the listener is never
                        // called.
                        if (!TextUtils.isEmpty(toMoveTo)) {

                            // The counter starts at pages plus articles, and each kept page adds 2
                            // more. With 4 pages, 2 of them kept, and 3 unbookmarked articles, it
                            // reaches 7 + 4 = 11. That matches 3 calls per kept page, 1 per moved
                            // page and 1 per article.
                            final AtomicInteger semaphoreCount = new AtomicInteger();
                            mSemaphoreCount = semaphoreCount;
                            mRemovalCounts.put(edition.getEditionGuid(), semaphoreCount);

                            final List<String> pathsToOmit = new ArrayList<>();
                            List<BaseReaderPage> articles = null;

                            //wait for each page, one by one
                            semaphoreCount.addAndGet(pages.size());

                            if (edition instanceof ReaderEdition) {
                                PageGroups pageGroup = ((ReaderEdition) edition).getArticles();
                                if (pageGroup != null) {
                                    articles = pageGroup.getPageList();
                                    if (articles != null) {
                                        semaphoreCount.addAndGet(articles.size());
                                    }
                                }
                            }

                            // Shared by every moved item and by removeExtras. Success and failure
                            // both count down, so one failed move does not stall the removal.
                            IContentListener<IContent> editionAssetsListener = new IContentListener<IContent>() {
                                @Override
                                public void deliverContent(final IContent content) {
                                    try {
                                        onEditionContentRemoved(edition, toMoveTo, listener, pathsToOmit);
                                    } catch (Throwable t1) {
                                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t1));
                                    }
                                }

                                @Override
                                public void failed(final ContentException contentEx) {
                                    try {
                                        onEditionContentRemoved(edition, toMoveTo, listener, pathsToOmit);
                                    } catch (Throwable t1) {
                                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t1));
                                    }
                                }
                            };

                            // removeExtras runs before the loops and receives the live counter, so
                            // it can add to the counter before the loops start counting down.
                            removeExtras(edition, semaphoreCount, toMoveTo, editionAssetsListener);

                            //pages that are neither bookmarked nor downloaded are moved out,
                            //the others are kept and their paths omitted from deletion
                            for (final BaseReaderPage page : pages) {
                                if (page.isBookmarked() || page.isDownloaded()) {
                                    // Shared by the JPG and PXML lookups of a kept page. A found
                                    // file is kept out of deletion. A missing file only counts
                                    // down.
                                    CacheDaoListener cacheDaoListener = new CacheDaoListener() {
                                        @Override
                                        public void success(final CachedObject cachedObject) {
                                            try {
                                                pathsToOmit.add(cachedObject.getFullPath());
                                                onEditionContentRemoved(edition, toMoveTo, listener, pathsToOmit);
                                            } catch (Throwable t1) {
                                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t1));
                                            }
                                        }

                                        @Override
                                        public void failure(final String key, ContentException contentEx) {
                                            try {
                                                onEditionContentRemoved(edition, toMoveTo, listener, pathsToOmit);
                                            } catch (Throwable t1) {
                                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t1));
                                            }
                                        }
                                    };
                                    //the JPG and PXML lookups below report back as well
                                    semaphoreCount.addAndGet(2);
                                    // The page's own file is kept out of deletion and counted at
                                    // once. The two lookups that follow account for the 2 added
                                    // just above.
                                    pathsToOmit.add(page.getFullPath());
                                    onEditionContentRemoved(edition, toMoveTo, listener, pathsToOmit);

                                    String assetUrl = mEndpointManager.getPageJpgEndpoint(page.getIosPid(), page.isEncrypted(), edition.getLastModified()).toString();
                                    mCacheManager.getCachedObject(assetUrl, cacheDaoListener);

                                    assetUrl = mEndpointManager.getPXMLEndpoint(page, edition.getLastModified()).toString();
                                    mCacheManager.getCachedObject(assetUrl, cacheDaoListener);
                                } else {
                                    // A page that is neither bookmarked nor downloaded is moved to
                                    // the new path and counted when the move reports back.
                                    mContentManager.moveContent(page, toMoveTo, editionAssetsListener);
                                }
                            }

                            if (articles != null) {
                                for (final BaseReaderPage article : articles) {
                                    // Every article is marked not downloaded, but only bookmarked
                                    // ones keep their file. The others are moved like unkept
                                    // pages.
                                    article.setIsDownloaded(false);
                                    if (article.isBookmarked()) {
                                        pathsToOmit.add(article.getFullPath());
                                        onEditionContentRemoved(edition, toMoveTo, listener, pathsToOmit);
                                    } else {
                                        mContentManager.moveContent(article, toMoveTo, editionAssetsListener);
                                    }
                                }
                            }
                        }
                    } else if (mEditions != null && mEditions.get(edition.getEditionGuid()) == edition) {
                        //the loaded edition has no pages, continue straight to removing its content
                        mRemovalCounts.put(edition.getEditionGuid(), new AtomicInteger(1));
                        // An edition with no pages, when it is the instance already held in
                        // mEditions, gets a counter of 1. That counter drops straight to the
                        // move-and-delete step with nothing omitted.
                        onEditionContentRemoved(edition, mPathManager.getUpdatedPathForContent(edition), listener, new ArrayList<>());
                    } else {
                        // An edition that is not the instance held in mEditions is loaded again by
                        // guid through getEdition and comes back here as that loaded instance.
                        remove(edition.getEditionGuid(), listener);
                    }
                } else {
                    // On the UI thread the call is re-submitted to a background task. Errors there
                    // are reported but not passed to the listener.
                    PSThreadManager.getInstance().submit(() -> {
                        try {
                            remove(edition, listener);
                        } catch (Throwable t) {
                            ContentException exp = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
                            ReaderManager.reportError(exp);
                        }
                    });
                }
            } catch (Throwable t) {
                ContentException exp = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
                ReaderManager.reportError(exp);
            }
        }
    }

    /**
     * Removes every edition the content manager lists from the database for the flag true, one
     * remove call per edition. The full list is delivered once every edition has reported back,
     * removed or failed. An empty list is delivered at once, since 0 results equal 0 editions. A
     * null list gets no callback.
     */
    @Override
    public void removeAllDownloadedEditions(final IContentManager.IContentListListener<List<PageCollection>> listener) {
        try {
            // Only the number of results matters. The stored booleans are never read, so failures
            // do not change what is delivered.
            final List<Boolean> processed = new ArrayList<>();
            mContentManager.getEditionListFromDb(true, new IContentListListener<List<PageCollection>>() {
                @Override
                public void deliverContent(final List<PageCollection> delivered) {
                    if (delivered != null) {
                        try {
                            final int totalEditionsFound = delivered.size();
                            if (totalEditionsFound > 0) {
                                for (PageCollection e : delivered) {
                                    PSEditionManager.this.remove(e, new IContentListener<PageCollection>() {
                                        @Override
                                        public void deliverContent(final PageCollection removed) {
                                            try {
                                                processed.add(true);
                                                // The last edition to report, whichever it is,
                                                // triggers the single delivery of the whole list.
                                                if (listener != null && processed.size() == totalEditionsFound) {
                                                    listener.deliverContent(delivered);
                                                }
                                            } catch (Throwable t) {
                                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                            }
                                        }

                                        @Override
                                        public void failed(final ContentException contentEx) {
                                            try {
                                                processed.add(false);
                                                if (listener != null && processed.size() == totalEditionsFound) {
                                                    listener.deliverContent(delivered);
                                                }
                                            } catch (Throwable t) {
                                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                            }
                                        }
                                    });
                                }
                            } else {
                                if (listener != null && processed.size() == totalEditionsFound) {
                                    listener.deliverContent(delivered);
                                }
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                }

                @Override
                public void failed(final ContentException contentEx) {
                    try {
                        if (listener != null) {
                            listener.failed(contentEx);
                        }
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }
            });
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Counts one removal step. When the counter drops below 1, it moves the edition itself to
     * toMoveTo and then, however the move ends, deletes the old directory through
     * removeEditionContent. For an edition without a counter the get throws, and the error is only
     * reported.
     */
    protected void onEditionContentRemoved(final PageCollection edition, final String toMoveTo, final IContentListener<PageCollection> listener, final List<String> omittedFiles) {
        try {
            int count = mRemovalCounts.get(edition.getEditionGuid()).decrementAndGet();
            Log.d(TAG, "onEditionContentRemoved: " + count);
            if (count < 1) {
                // Both flags are set to true while getCurrentPathForContent computes the directory
                // to delete from. They are cleared before the move, so the edition is moved and
                // stored as neither bookmarked nor downloaded.
                edition.setIsBookmarked(true);
                edition.setIsDownloaded(true);
                final String toMoveFrom = mPathManager.getCurrentPathForContent(edition);

                edition.setIsBookmarked(false);
                edition.setIsDownloaded(false);
                mContentManager.moveContent(edition, toMoveTo, new IContentListener<IContent>() {
                    @Override
                    public void deliverContent(IContent content) {
                        try {
                            removeEditionContent(edition, omittedFiles, toMoveFrom, listener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failed(ContentException contentEx) {
                        try {
                            removeEditionContent(edition, omittedFiles, toMoveFrom, listener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Deletes removeFrom except the omitted files, then deletes the directory
     * getCurrentPathForContent now gives for the edition. In every outcome it writes DELETED and
     * delivers the edition to the listener. With nothing omitted, only removeFrom is deleted. The
     * DELETED row makes updateDownloadsMap remove the entry and announce DELETED_EDITION.
     */
    protected void removeEditionContent(final PageCollection edition, List<String> omittedFiles, final String removeFrom, final IContentManager.IContentListener<PageCollection> listener) {
        try {
            // Computed after onEditionContentRemoved cleared both flags, so this is the path for
            // the edition as neither bookmarked nor downloaded.
            final String additionallyOmittedPath = mPathManager.getCurrentPathForContent(edition);
            if (omittedFiles != null && omittedFiles.size() > 0) {
                mCacheManager.deleteCachedDir(removeFrom, omittedFiles, new CacheDaoListener() {
                    @Override
                    public void success(final CachedObject cachedObject) {
                        mCacheManager.deleteCachedDir(additionallyOmittedPath, new CacheDaoListener() {
                            @Override
                            public void success(final CachedObject cachedObject) {
                                addEntry(edition.getEditionGuid(), PSDownloadState.DELETED);
                                if (listener != null) {
                                    listener.deliverContent(edition);
                                }
                            }

                            @Override
                            public void failure(final String key, ContentException contentEx) {
                                addEntry(edition.getEditionGuid(), PSDownloadState.DELETED);
                                if (listener != null) {
                                    listener.deliverContent(edition);
                                }
                            }
                        });
                    }

                    @Override
                    public void failure(final String key, ContentException contentEx) {
                        mCacheManager.deleteCachedDir(additionallyOmittedPath, new CacheDaoListener() {
                            @Override
                            public void success(final CachedObject cachedObject) {
                                addEntry(edition.getEditionGuid(), PSDownloadState.DELETED);
                                if (listener != null) {
                                    listener.deliverContent(edition);
                                }
                            }

                            @Override
                            public void failure(final String key, ContentException contentEx) {
                                addEntry(edition.getEditionGuid(), PSDownloadState.DELETED);
                                if (listener != null) {
                                    listener.deliverContent(edition);
                                }
                            }
                        });
                    }
                });
            } else {
                mCacheManager.deleteCachedDir(removeFrom, new CacheDaoListener() {
                    @Override
                    public void success(final CachedObject cachedObject) {
                        addEntry(edition.getEditionGuid(), PSDownloadState.DELETED);
                        if (listener != null) {
                            listener.deliverContent(edition);
                        }
                    }

                    @Override
                    public void failure(final String key, ContentException contentEx) {
                        addEntry(edition.getEditionGuid(), PSDownloadState.DELETED);
                        if (listener != null) {
                            listener.deliverContent(edition);
                        }
                    }
                });
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Wraps the cause as ZIP_ERROR and fails the download under the edition's id.
     */
    public void onExtractionFailure(IContent content, PageCollection edition, Throwable t) {
        try {
            onDownloadFailure(content, edition, new ContentException(ContentException.Reason.ZIP_ERROR, TAG, t));
        } catch (Throwable t2) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t2));
        }
    }

    /**
     * Wraps any throwable with the EXCEPTION reason before failing. pubGuid is used as the entry
     * key.
     */
    public void onDownloadFailure(IContent content, String pubGuid, Throwable t) {
        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
        onDownloadFailure(content, pubGuid, contentException);
    }

    /**
     * Writes FAILURE, which updateDownloadsMap turns into removal of the entry, so a later get
     * finds no state and queues a fresh download. It also drops the cached zip listener, notifies
     * and then clears the external listeners, deletes the zip and its cache record when content is
     * known, and announces DOWNLOAD_EDITION_FAILED. A null exception becomes ZIP_ERROR.
     */
    public void onDownloadFailure(IContent content, String pubGuid, ContentException contentExp) {
        try {
            //mark the failure so no further zip parse is attempted
            //without a new attempt at downloading first
            addEntry(pubGuid, PSDownloadState.FAILURE);
            mZipListeners.remove(pubGuid);

            if (contentExp == null) {
                contentExp = new ContentException(ContentException.Reason.ZIP_ERROR, TAG);
            }
            contentExp.printStackTrace();
            //notify external listeners
            notifyDownloadFailure(pubGuid, contentExp);

            //destroy all listeners
            removeDownloadListener(pubGuid);

            if (content != null) {
                deleteEditionZip(content);
                removeTempZipCacheEntry(content.getKey(), null);
            }

            Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_FAILED, TAG);
            action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.DEFAULT);
            action.addParam(Action.ActionParam.EDITION_GUID, pubGuid);
            mActionManager.notify(action);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Uses the edition's id as the entry key, so callers must pass an edition whose id matches the
     * guid its entry was stored under.
     */
    public void onDownloadFailure(IContent content, PageCollection edition, ContentException contentExp) {
        final String pubGuid = edition.getId();
        onDownloadFailure(content, pubGuid, contentExp);
    }

    public void onDownloadFailure(final IContent content, final PageCollection edition, final Throwable t) {
        final String pubGuid = edition.getId();
        onDownloadFailure(content, pubGuid, t);
    }

    /**
     * Deletes the cache record stored under the temp zip key and forwards the outcome to listener
     * when one is given. The callers in this class pass null.
     */
    protected void removeTempZipCacheEntry(String tempZipKey, CacheDaoListener listener) {
        try {
            mCacheManager.deleteCachedRecordByKey(tempZipKey, new CacheDaoListener() {
                @Override
                public void success(final CachedObject cachedObject) {
                    try {
                        if (listener != null) {
                            listener.success(cachedObject);
                        }
                    } catch (Throwable t1) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t1));
                    }
                }

                @Override
                public void failure(final String key, ContentException contentEx) {
                    try {
                        if (listener != null) {
                            listener.failure(key, contentEx);
                        }
                    } catch (Throwable t1) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t1));
                    }
                }
            });
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * SUCCESS counts as downloaded as well as COMPLETED. An edition whose assets are indexed but
     * which onDownloadSuccess has not yet stored already reports true.
     */
    @Override
    public boolean isDownloaded(PageCollection edition) {
        if (edition == null) {
            return false;
        }
        PSDownloadState state = getState(edition.getEditionGuid());
        return matchesState(state, PSDownloadState.COMPLETED) || matchesState(state, PSDownloadState.SUCCESS);
    }

    /**
     * True for a finished edition or one in any of the five in-progress states. A QUEUED edition
     * gives false.
     */
    @Override
    public boolean isDownloadedOrDownloading(PageCollection edition) {
        if (edition == null) {
            return false;
        }
        boolean downloaded = isDownloaded(edition);
        boolean inProgress = isInProgress(edition);
        return downloaded || inProgress;
    }

    /**
     * Adds QUEUED to the downloaded and in-progress checks, so any live entry except FAILURE,
     * CANCELLED and DELETED gives true.
     */
    @Override
    public boolean isDownloadedOrDownloadingOrQueued(PageCollection edition) {
        if (edition == null) {
            return false;
        }
        boolean downloaded = isDownloadedOrDownloading(edition);
        boolean queued = isQueued(edition);
        return downloaded || queued;
    }

    @Override
    public boolean isInProgress(PageCollection edition) {
        if (edition == null) {
            return false;
        }
        return isInProgress(edition.getEditionGuid());

    }

    /**
     * True for the states from DOWNLOADING through PROCESSING. An unknown guid has a null state
     * and gives false.
     */
    @Override
    public boolean isInProgress(String editionGuid) {
        PSDownloadState state = getState(editionGuid);

        boolean downloading = matchesState(state, PSDownloadState.DOWNLOADING);
        boolean downloaded = matchesState(state, PSDownloadState.DOWNLOADED);
        boolean extracting = matchesState(state, PSDownloadState.EXTRACTING);
        boolean extracted = matchesState(state, PSDownloadState.EXTRACTED);
        boolean processing = matchesState(state, PSDownloadState.PROCESSING);
        return downloading | downloaded | extracting | extracted | processing;
    }

    @Override
    public boolean isQueued(PageCollection edition) {
        if (edition == null) {
            return false;
        }
        PSDownloadState state = getState(edition.getEditionGuid());
        return matchesState(state, PSDownloadState.QUEUED);
    }

    /**
     * Keeps the stored options but clears the zip location, which only the DOWNLOADED step reads.
     */
    public void addEntry(String key, PSDownloadState state) {
        try {
            addEntry(key, state, null, getOptions(key));
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Keeps the stored options and stores the given zip location with the new state.
     */
    public void addEntry(String key, PSDownloadState state, String zipLocation) {
        try {
            addEntry(key, state, zipLocation, getOptions(key));
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Writes the given options and clears the zip location.
     */
    public void addEntry(String key, PSDownloadState state, final ContentOptions updated) {
        try {
            addEntry(key, state, null, updated);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Writes a copy of the stored entry with the new state, zip location and options, plus a
     * timestamp taken from options.lastModified. The entry held in mDownloads is not changed here.
     * Null options throw at the timestamp, and the write is then only reported.
     */
    public void addEntry(String key, PSDownloadState state, String zipLocation, final ContentOptions updated) {
        try {
            DownloadEntry entry = getEntry(key);
            DownloadEntry copy = (entry == null) ? new DownloadEntry() : (DownloadEntry) entry.clone();
            copy.setZipLocation(zipLocation);
            copy.setEditionGuid(key);
            copy.setState(state);
            copy.setContentOptions(updated);
            copy.setTimestamp(updated.lastModified);
            addEntry(copy);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * The upsert runs as a background task. mDownloads sees the new row only after the observer
     * delivers it to updateDownloadsMap, so getState called right after this still returns the
     * previous state.
     */
    public void addEntry(final DownloadEntry entry) {
        if (entry != null) {
            try {
                PSThreadManager.getInstance().submitSingleThreadTask(() -> {
                    try {
                        mEditionDatabase.editionDao().upsert(entry);
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }, "addEntry");
            } catch (Throwable t) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
    }

    /**
     * Builds a bare entry carrying just the guid, so removal by key can go through the entry-based
     * path.
     */
    public void removeEntry(String key) {
        try {
            DownloadEntry temp = new DownloadEntry();
            temp.setEditionGuid(key);
            removeEntry(temp);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Drops the entry and the loaded edition from memory at once, and deletes the row in a
     * background task. Before mDownloads exists, nothing happens.
     */
    public void removeEntry(final DownloadEntry entry) {
        try {
            if (mDownloads != null && entry != null) {
                mDownloads.remove(entry.getEditionGuid());
                if (mEditions != null) {
                    mEditions.remove(entry.getEditionGuid());
                }
                PSThreadManager.getInstance().submitSingleThreadTask(() -> {
                    try {
                        mEditionDatabase.editionDao().delete(entry);
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }, "removeEntry");
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Reads only the in-memory map. Returns null before the first database emission or for an
     * unknown key.
     */
    protected DownloadEntry getEntry(final String key) {
        try {
            if (mDownloads != null && key != null) {
                return mDownloads.get(key);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Returns the stored options object itself, so callers that change it change the in-memory
     * entry as well. Without an entry, a fresh ContentOptions is returned.
     */
    protected ContentOptions getOptions(final String key) {
        try {
            DownloadEntry entry = getEntry(key);
            if (entry != null) {
                return entry.getContentOptions();
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return new ContentOptions();
    }

    /**
     * Null means no entry is held for the key. matchesState never matches null against any state.
     */
    @Override
    public PSDownloadState getState(String key) {
        try {
            DownloadEntry entry = getEntry(key);
            if (entry != null) {
                return entry.getState();
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Hands out the live map, which is null before the first database emission.
     */
    @Override
    public ConcurrentHashMap<String, DownloadEntry> getDownloads() {
        return mDownloads;
    }

    /**
     * Returns the edition from mEditions or loads it: first the edition with normal pages from its
     * persistent directory, then its popup articles, which are merged in for a ReaderEdition. The
     * result is cached under its id whether or not the articles loaded. It fails with
     * INVALID_EDITION when the guid is empty or mEditions has not been created yet.
     */
    protected void getEdition(final String guid, final IContentListener<PageCollection> listener) {
        try {
            if (mEditions != null && !TextUtils.isEmpty(guid)) {
                PageCollection edition = mEditions.get(guid);
                if (edition == null) {
                    ContentOptions really = new ContentOptions();
                    // The options point at the persistent directory of the edition's publication
                    // and mark the content as downloaded and bookmarked, with normal pages.
                    really.requestedPath = mPathManager.getPersistentDirFor(mContentManager.getPubGuidForEditionGuid(guid), guid);
                    really.pageType = "normal";
                    really.downloaded = true;
                    really.bookmarked = true;

                    DownloadEntry entry = mDownloads.get(guid);
                    if (entry != null) {
                        // The entry timestamp, which addEntry set from lastModified, is passed
                        // back as lastModified for the load.
                        really.lastModified = entry.getTimestamp();
                    }

                    IContentListener<PageCollection> editionLoadedListener = new IContentListener<PageCollection>() {
                        @Override
                        public void failed(final ContentException contentEx) {
                            try {
                                if (listener != null) {
                                    listener.failed(contentEx);
                                }
                            } catch (Throwable t1) {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG));
                            }
                        }

                        @Override
                        public void deliverContent(final PageCollection editionWithTransforms) {
                            try {
                                IContentManager.IContentListener<PageCollection> articlePopupLoaderListener = new IContentManager.IContentListener<PageCollection>() {
                                    @Override
                                    public void deliverContent(final PageCollection articlesContent) {
                                        try {
                                            if (editionWithTransforms instanceof ReaderEdition && articlesContent instanceof ReaderEdition) {
                                                ReaderEdition temp = (ReaderEdition) editionWithTransforms;
                                                ReaderEdition withArticles = (ReaderEdition) articlesContent;
                                                temp.setArticles(withArticles.getArticles());
                                                // The loaded instance receives the articles and is
                                                // cached, so later steps and remove see articles on
                                                // the same object.
                                                mEditions.put(editionWithTransforms.getId(), temp);
                                            } else {
                                                mEditions.put(editionWithTransforms.getId(), editionWithTransforms);
                                            }
                                            if (listener != null) {
                                                listener.deliverContent(editionWithTransforms);
                                            }
                                        } catch (Throwable t2) {
                                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t2));
                                        }
                                    }

                                    @Override
                                    public void failed(final ContentException contentEx) {
                                        try {
                                            contentEx.printStackTrace();
                                            // A failed article load still caches and delivers the
                                            // edition, without articles, so the pipeline goes on.
                                            mEditions.put(editionWithTransforms.getId(), editionWithTransforms);
                                            if (listener != null) {
                                                listener.deliverContent(editionWithTransforms);
                                            }
                                        } catch (Throwable t2) {
                                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t2));
                                        }
                                    }
                                };

                                ContentOptions common = new ContentOptions(really);
                                common.pageType = "popup";

                                //retrieve transformed articles
                                mContentManager.getEditionArticlesOnly(editionWithTransforms, really, articlePopupLoaderListener);
                            } catch (Throwable t2) {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t2));
                            }
                        }
                    };
                    mContentManager.getEdition(guid, really, editionLoadedListener);
                } else {
                    if (listener != null) {
                        listener.deliverContent(edition);
                    }
                }
            } else {
                if (listener != null) {
                    listener.failed(new ContentException(ContentException.Reason.INVALID_EDITION, TAG));
                }
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Delivers the edition to every non-null listener registered for the key. Nothing happens when
     * none are registered.
     */
    protected void notifyDownloadSuccess(final String key, final PageCollection edition) {
        try {
            ArrayList<IContentProgressListener> listeners = getDownloadListeners(key);
            if (listeners != null && listeners.size() > 0) {
                for (IContentProgressListener l : listeners) {
                    if (l != null) {
                        l.deliverContent(edition);
                    }
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

    }

    /**
     * Passes the same exception to every non-null listener registered for the key.
     */
    protected void notifyDownloadFailure(final String key, final ContentException contentEx) {
        try {
            ArrayList<IContentProgressListener> listeners = getDownloadListeners(key);
            if (listeners != null && listeners.size() > 0) {
                for (IContentProgressListener l : listeners) {
                    if (l != null) {
                        l.failed(contentEx);
                    }
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

    }

    /**
     * Forwards the URL, percentage and state unchanged to every non-null listener for the key. The
     * callers have already scaled the percentage into its band.
     */
    protected void notifyDownloadProgressUpdate(final String key, final String url, final int percent, final PSDownloadState state) {
        try {
            ArrayList<IContentProgressListener> listeners = getDownloadListeners(key);
            if (listeners != null && listeners.size() > 0) {
                for (IContentProgressListener l : listeners) {
                    if (l != null) {
                        l.progressUpdate(url, percent, state);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Returns the live list, or null when the map does not exist yet, the key is empty or no list
     * has been registered.
     */
    protected ArrayList<IContentProgressListener> getDownloadListeners(String key) {
        try {
            if (mDownloadListeners != null && !TextUtils.isEmpty(key)) {
                return mDownloadListeners.get(key);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }


    /**
     * Adds a listener at most once per key, compared with equals. A null listener still leaves an
     * empty list under the key, which onDownloadStateChanged treats as nobody following the
     * transfer.
     */
    @Override
    public void addDownloadListener(String key, IContentProgressListener listener) {
        try {
            if (mDownloadListeners != null && !TextUtils.isEmpty(key)) {
                ArrayList<IContentProgressListener> listeners = mDownloadListeners.get(key);
                if (listeners == null) {
                    listeners = new ArrayList<>();
                }
                if (listener != null && !listeners.contains(listener)) {
                    listeners.add(listener);
                    listeners.trimToSize();
                }
                mDownloadListeners.put(key, listeners);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Cancels by guid, but only for an edition already loaded into mEditions with a positive
     * lastModified. The zip URL gets an lm query parameter with the converted timestamp appended
     * if it lacks one. Editions that are not loaded or have no timestamp are left alone.
     */
    @Override
    public void cancelDownload(String key) {
        try {
            if (!TextUtils.isEmpty(key)) {
                PageCollection editionWithResources = mEditions.get(key);
                if (editionWithResources != null && editionWithResources.getLastModified() > 0) {
                    String targetUrl = editionWithResources.getZipUrl();
                    Uri zipUri = Uri.parse(targetUrl);
                    String zipLmValue = zipUri.getQueryParameter("lm");
                    if (zipLmValue == null) {
                        //APPEND LM here if not appended
                        Uri.Builder queryBuilder = zipUri.buildUpon();
                        String lm = PSUtils.convertTimeStampToDate(editionWithResources.getLastModified());
                        queryBuilder.appendQueryParameter("lm", lm);
                        zipUri = queryBuilder.build();
                    }
                    cancelDownload(zipUri.toString(), key);
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Builds a CANCELLED copy of the entry, appends the lm parameter when it is missing and the
     * loaded edition has a timestamp, and passes both on. A null URL or guid returns at once.
     */
    @Override
    public void cancelDownload(String urlZipToDownload, String editionGuid) {
        if (urlZipToDownload == null || editionGuid == null) {
            return;
        }

        try {
            DownloadEntry entry = getEntry(editionGuid);
            final ContentOptions opt = getOptions(editionGuid);

            DownloadEntry copy = (entry == null) ? new DownloadEntry() : (DownloadEntry) entry.clone();
            copy.setZipLocation(null);
            copy.setEditionGuid(editionGuid);
            copy.setState(PSDownloadState.CANCELLED);
            copy.setContentOptions(opt);

            //append the last modified date to the url if missing
            Uri zipUri = Uri.parse(urlZipToDownload);
            String zipLmValue = zipUri.getQueryParameter("lm");

            if (zipLmValue == null) {
                PageCollection rP = mEditions.get(editionGuid);
                if (rP != null && rP.getLastModified() > 0) {
                    zipUri = zipUri.buildUpon().appendQueryParameter("lm", PSUtils.convertTimeStampToDate(rP.getLastModified())).build();
                    urlZipToDownload = zipUri.toString();
                }
            }

            cancelDownload(urlZipToDownload, copy);

        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * On a background task, deletes the entry's row and cancels the system download for the URL.
     * The CANCELLED copy is passed to delete, so the row is removed rather than written with that
     * state.
     */
    protected void cancelDownload(final String urlZipToDownload, final DownloadEntry entry) {
        if (entry != null) {
            try {
                PSThreadManager.getInstance().submit(() -> {
                    try {
                        //remove related entry
                        mEditionDatabase.editionDao().delete(entry);
                        mDownloadsManager.cancelDownload(urlZipToDownload, true);
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }, "cancelDownloadZip");
            } catch (Throwable t) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
    }

    /**
     * Drops the whole listener list for the key, so no later progress, success or failure reaches
     * those listeners.
     */
    protected void removeDownloadListener(String key) {
        try {
            if (mDownloadListeners != null && !TextUtils.isEmpty(key)) {
                mDownloadListeners.remove(key);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Removes one listener and leaves the list in place, possibly empty. An empty list makes a
     * later DOWNLOADING step resume the transfer.
     */
    @Override
    public void removeDownloadListener(String key, IContentProgressListener listener) {
        try {
            if (mDownloadListeners != null && !TextUtils.isEmpty(key) && listener != null) {
                if (mDownloadListeners.containsKey(key)) {
                    ArrayList<IContentProgressListener> listeners = mDownloadListeners.get(key);
                    listeners.remove(listener);
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * A null on either side never matches, so an edition with no entry is in no state.
     */
    @Override
    public boolean matchesState(final PSDownloadState stored, final PSDownloadState expected) {
        if (expected == null || stored == null) {
            return false;
        }
        return expected == stored;
    }

}
