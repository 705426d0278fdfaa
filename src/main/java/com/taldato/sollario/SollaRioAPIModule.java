package com.taldato.sollario;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.sollario.psreadersdk.activity.archive.PSArchiveActivity;
import com.sollario.psreadersdk.activity.bookmarks.PSBookmarksContainerActivity;
import com.sollario.psreadersdk.activity.bookmarks.PSDownloadsContainerActivity;
import com.sollario.psreadersdk.activity.pagebrowser.PSPageBrowserActivity;
import com.sollario.psreadersdk.activity.search.PSSearchActivity;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.misc.IClassManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.util.PSUtils;
import com.taldato.sollario.bookmarks.models.PSBookmarkable;
import com.taldato.sollario.downloads.models.PSDownloadable;
import com.taldato.sollario.extensions.PSEdition;
import com.taldato.sollario.extensions.PSPublication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SollaRioAPIModule extends ReactContextBaseJavaModule {

    private static final String TAG = "SollaRioAPIModule";
    public static final String REACT_CLASS = "ReactNativeSollaRio";
    /**
     * This placeholder appears in the "not initialized" rejection until setApiKey stores a
     * non-empty key.
     */
    private String apiKey = "<none>";
    /**
     * Holds at most one entry, the download now in progress. It is emptied on completion or
     * failure.
     */
    private final List<PSDownloadable> activeDownloadsQueue = new ArrayList<>();
    /**
     * Downloads waiting their turn, taken from the front, so they start in the order they were
     * queued.
     */
    private final List<PSDownloadable> pendingDownloadsQueue = new ArrayList<>();
    /**
     * Edition and promise for a queued edition download, keyed by edition id. They are removed
     * when that download completes or fails.
     */
    private final Map<String, ReaderEdition> editionMap = new HashMap<>();
    /**
     * Edition for a queued page download, stored under the edition id by downloadPage.
     */
    private final Map<String, ReaderEdition> pageEditionMap = new HashMap<>();
    /**
     * Page and promise for a queued page download, keyed by editionId + "_" + pageIndex.
     */
    private final Map<String, BaseReaderPage> pageMap = new HashMap<>();
    /**
     * The stored promise has already been resolved when the download starts. It is used only to
     * obtain the reader manager there.
     */
    private final Map<String, Promise> editionDownloadPromiseMap = new HashMap<>();
    private final Map<String, Promise> pageDownloadPromiseMap = new HashMap<>();
    private final ReactApplicationContext reactContext;
    /**
     * Set by each constructor call, so it refers to the most recently created module. SDK
     * callbacks use it to send events.
     */
    private static SollaRioAPIModule instance;
    private boolean initiatedReaderManager;
    /**
     * Static, so the limit is shared by all module instances and kept until it is changed.
     */
    private static int editionArchiveLimit = 30;
    private final Handler mBgHandler;
    private static class PageDownloadData {
        Integer pageIndex;
        String  editionName;
        String  publicationId;
        String  publicationName;

        private PageDownloadData(Integer pageIndex, String editionName, String publicationId, String publicationName) {
            this.pageIndex = pageIndex;
            this.editionName = editionName;
            this.publicationId = publicationId;
            this.publicationName = publicationName;
        }
    }

    public static SollaRioAPIModule getInstance() {
        return instance;
    }


    public SollaRioAPIModule(ReactApplicationContext reactContext) {
        super(reactContext);
        instance = this;
        this.reactContext = reactContext;
        // A dedicated thread is used for SDK calls. Work posted to mBgHandler runs one task at a
        // time, in the order it was posted.
        HandlerThread handlerThread = new HandlerThread("SollaRioHandler");
        handlerThread.start();
        mBgHandler = new Handler(handlerThread.getLooper());
    }

    //======================================================================================
    // REACT METHODS
    //======================================================================================

    /**
     * Returns the reader manager instance from the SDK.
     * 
     * @return The initialised reader manager, or null if the SDK is not initialised.
     */
    public ReaderManager sollaRioReaderManager() {
        return ReaderManagerInstance.getInstance();
    }

    /**
     * Returns the reader manager instance from the SDK.
     * If no reader manager is present then a rejection will be returned.
     * 
     * @param promise The promise object use to return the result to the React Native
     *                caller.
     * @return The initialised reader manager.
     */
    public ReaderManager getReaderManager(Promise promise) {
        // When this returns null the promise has already been rejected. Callers must return
        // without touching the promise again.
        ReaderManager rm = sollaRioReaderManager();
        if (rm != null) {
            return rm;
        } else {
            promise.reject("500", "SDK not initialized, api key: " + apiKey);
            return null;
        }
    }

    /**
     * Initialise the SollaRio Reader SDK.
     *
     * @param sollaRioApiKey A unique API key provided by SollaRio to access the
     *                        reader SDK.
     * @param promise         The promise object use to return the result to the
     *                        React Native caller.
     */
    private void initializeReaderManager(String sollaRioApiKey, Promise promise) {
        // An activity is needed only to reach the Application that the SDK's ReaderManager is
        // built with.
        if (reactContext.getCurrentActivity() == null) {
            promise.reject("500", "No current activity context");
            return;
        }
        final Application application = reactContext.getCurrentActivity().getApplication();
        ReaderManagerInstance.init(new ReaderManager(application), sollaRioApiKey,
                (success -> {
                    initiatedReaderManager = success;
                    if (success) {
                        // The screens are registered and screenshots allowed before the promise
                        // resolves, so JS never sees an initialised SDK without them.
                        registerScreens(ReaderManagerInstance.getInstance().getClassManager());
                        ReaderManagerInstance.getInstance().setAllowScreenshots(true);
                        promise.resolve(true);
                    } else {
                        promise.reject("500", "Failed to initialise with API Key: " + sollaRioApiKey);
                    }
                }));
    }

    /** Registers the SDK's native screens that the reader opens (OPEN_ARCHIVE, OPEN_SEARCH, ...); PSClassManager keeps them. */
    public static void registerScreens(IClassManager classes) {
        classes.setArchiveClass(PSArchiveActivity.class);
        classes.setSearchClass(PSSearchActivity.class);
        classes.setPageBrowserClass(PSPageBrowserActivity.class);
        classes.setBookmarksClass(PSBookmarksContainerActivity.class);
        classes.setDownloadsClass(PSDownloadsContainerActivity.class);
    }

    /**
     * Tell react whether or not the native android app wants to navigate to a
     * specific page as soon as possible.
     * 
     * @param pageToScrollTo Page in the current edition.
     * @param promise        The promise object use to return the result to the React
     *                       Native caller.
     */
    @ReactMethod
    public void setPageToScrollTo(Integer pageToScrollTo, Promise promise) {
        SollaRioViewManager.pageToScrollTo = pageToScrollTo;
        // Resolves immediately with an empty string once the value is stored.
        promise.resolve("");
    }

    /**
     * Sets the api key which was passed from the react-native routine
     *
     * @param sollaRioApiKey A unique API key provided by SollaRio to access the
     *                        reader
     * @param promise         The promise object use to return the result to the
     *                        React Native caller.
     */
    @ReactMethod
    public void setApiKey(String sollaRioApiKey, Promise promise) {
        // A non-empty key is stored first, so a failed initialisation still reports the key that
        // was tried.
        if (!sollaRioApiKey.isEmpty()) {
            apiKey = sollaRioApiKey;
            initializeReaderManager(sollaRioApiKey, promise);
        } else {
            promise.reject("500", "Empty API Key received");
        }
    }

    /**
     * Fetches the publication data from
     * the Page Suite SDK.
     *
     * @param publicationId The publication's id of the content to be fetched.
     * @param promise       The promise object use to return the result to the
     *                      React Native caller.
     */
    @ReactMethod
    public void retrievePublication(final String publicationId, Promise promise) {
        final ReaderManager rm = getReaderManager(promise);
        if (rm == null) return;

        final ContentOptions options = PSUtils.createDefaultPublicationContentOptions(publicationId, false);
        // No specific edition date is requested.
        options.date = null;
        Log.d(TAG, "RETRIEVE PUB: " + publicationId);
        mBgHandler.post(() -> rm.getContentManager().getPublication(options, new IContentManager.IContentListener<ReaderPublication>() {
            @Override
            public void deliverContent(ReaderPublication publication) {
                Log.d(TAG, "DELIVER PUB: " + publicationId);
                final PSPublication psPublication = new PSPublication(publication);
                final String jsonString = psPublication.toJSON();

                promise.resolve(jsonString);
            }

            @Override
            public void failed(ContentException e) {
                Log.d(TAG, "FAILED PUB: " + publicationId);
                promise.reject("500", e.getMessage());
            }
        }));
    }

    /**
     * Fetches the edition data from
     * the Page Suite SDK.
     *
     * @param editionId The ID of the edition to be fetched.
     * @param promise   The promise object use to return the result to the React
     *                  Native caller.
     */
    @ReactMethod
    public void retrieveEdition(final String editionId, Promise promise) {
        final ReaderManager rm = getReaderManager(promise);
        if (rm == null) return;

        Log.d(TAG, "RETRIEVE EDITION: " + editionId);
        mBgHandler.post(() -> rm.getContentManager().getEdition(editionId, new IContentManager.IContentListener<PageCollection>() {
            @Override
            public void deliverContent(PageCollection pageCollection) {
                Log.d(TAG, "DELIVER EDITION: " + editionId);
                // Only a ReaderEdition is serialised. Any other PageCollection is rejected.
                if (pageCollection instanceof ReaderEdition) {
                    PSEdition psEdition = new PSEdition((ReaderEdition) pageCollection);

                    final String jsonString = psEdition.toJSON();

                    promise.resolve(jsonString);
                } else {
                    Log.d(TAG, "FAILED EDITION: " + editionId);
                    promise.reject("500", "Retrieved edition is not instance of ReaderEdition");
                }
            }

            @Override
            public void failed(ContentException e) {
                Log.d(TAG, "FAILED EDITION: " + editionId);
                promise.reject("500", e.getMessage());
            }
        }));
    }

    /**
     * Fetches the thumbnail of the first edition of the selected publication.
     *
     * @param publicationId The ID of the publication to be fetched.
     * @param params        Map holding the "height" of the thumbnail to be fetched.
     * @param promise       The promise object use to return the result to the React
     *                      Native caller.
     */
    @ReactMethod
    public void retrieveThumbnailImagePathForPublication(final String publicationId, final ReadableMap params,
            Promise promise) {
        final ReaderManager rm = getReaderManager(promise);
        if (rm == null) return;

        final ContentOptions options = PSUtils.createDefaultPublicationContentOptions(publicationId, false);
        // No specific edition date is requested.
        options.date = null;
        Log.d(TAG, "RETRIEVE PUB IMAGE: " + publicationId);
        mBgHandler.post(() -> rm.getContentManager().getPublication(options, new IContentManager.IContentListener<ReaderPublication>() {
            @Override
            public void deliverContent(ReaderPublication readerPublication) {
                List<ReaderEdition> editions = readerPublication.getEditions();

                // An empty edition list rejects with 400. Otherwise the first edition provides the
                // image.
                if (editions.size() == 0) {
                    promise.reject("400", "Publication with ID: " + publicationId + " has no editions");
                    return;
                }
                String height = Integer.toString(params.getInt("height"));
                // The first edition's last-modified time goes into the image endpoint, so the URI
                // changes when that edition changes.
                long lastModified =  editions.get(0).getLastModified();
                Log.d(TAG, "DELIVER PUB IMAGE: " + publicationId);
                getImageForEdition(editions.get(0).getId(), height, lastModified, rm, promise);
            }

            @Override
            public void failed(ContentException e) {

                Log.d(TAG, "FAILED PUB IMAGE: " + publicationId);
                promise.reject("500", e.getMessage());
            }
        }));
    }

    /**
     * Fetches the page one thumbnail image path for the selected edition.
     *
     * @param editionId The ID of the edition to be fetched.
     * @param params    Map holding the "height" of the thumbnail to be fetched.
     * @param promise   The promise object use to return the result to the React
     *                  Native caller.
     */
    @ReactMethod
    public void retrieveThumbnailImagePathForEdition(final String editionId, final ReadableMap params, Promise promise) {
        final ReaderManager rm = getReaderManager(promise);
        if (rm == null) return;

        String height = Integer.toString(params.getInt("height"));
        // A zero modified time is passed, so no last-modified value from the SDK goes into this
        // URI.
        getImageForEdition(editionId, height, 0, rm, promise);
    }

    /**
     * Fetches the page one thumbnail image path and metadata for selected edition
     *
     * @param editionId The ID of the edition to be fetched.
     * @param params    Map holding the "height" of the thumbnail to be fetched.
     * @param promise   The promise object use to return the result to the React
     *                  Native caller.
     */
    @ReactMethod
    public void retrieveThumbnailImagePathForEditionWithMetadata(final String editionId, final ReadableMap params,
                                                    final Promise promise) {
        final ReaderManager rm = getReaderManager(promise);
        if (rm == null) return;
        Log.d(TAG, "RETRIEVE IMAGE & EDITION METADATA: " + editionId);
        mBgHandler.post(() -> rm.getContentManager().getEdition(editionId, new IContentManager.IContentListener<PageCollection>() {
            @Override
            public void deliverContent(PageCollection pageCollection) {
                Log.d(TAG, "DELIVER IMAGE & EDITION METADATA: " + editionId);
                if (pageCollection instanceof ReaderEdition) {
                    String height = Integer.toString(params.getInt("height"));
                    long lastModified = pageCollection.getLastModified();

                    // Empty page id and page GUID request the edition-level image. The edition's
                    // own last-modified time is passed along.
                    Uri imageUri = getImageUri(editionId, "", "", height, lastModified, rm);

                    WritableMap payload = Arguments.createMap();
                    payload.putString("publicationId", pageCollection.getPublicationId());
                    payload.putString("editionId", editionId);
                    payload.putString("thumbnailPath", imageUri.toString());

                    promise.resolve(payload);
                } else {
                    Log.d(TAG, "FAILED IMAGE & EDITION METADATA: " + editionId);
                    promise.reject("500", "Retrieved edition is not instance of ReaderEdition");
                }
            }

            @Override
            public void failed(ContentException e) {
                Log.d(TAG, "FAILED IMAGE & EDITION METADATA: " + editionId);
                promise.reject("500", e.getMessage());
            }
        }));
    }

    /**
     * Fetches the thumbnail image path for the selected page in the edition.
     *
     * @param pageIndex Number of the desired page.
     * @param editionId The ID of the edition to be fetched.
     * @param params    Map holding the "height" of the thumbnail to be fetched.
     * @param promise   The promise object use to return the result to the React
     *                  Native caller.
     */
    @ReactMethod
    public void retrieveThumbnailImagePathForPage(final Integer pageIndex, final String editionId,
            final ReadableMap params, Promise promise) {
        final ReaderManager readerManager = getReaderManager(promise);
        if (readerManager == null) return;
        String height = Integer.toString(params.getInt("height"));
        // The page index is passed as the page id string. For example, index 4 is passed as "4".
        getImageForPage(editionId, pageIndex.toString(), height, 0, readerManager, promise);
    }

    /**
     * Helper method that resolves the image uri for the desired page.
     *
     * @param editionId         The ID of the edition to be fetched.
     * @param pageId            The ID of the page to be fetched.
     * @param height            The height of the thumbnail to be fetched.
     * @param epochModifiedTime The time stamp of when the edition was last
     *                          modified.
     * @param rm                The reader manager instance for the current session.
     */
    private void getImageForPage(String editionId, String pageId, String height, long epochModifiedTime, ReaderManager rm,
            Promise promise) {
        // Resolves synchronously with the URI string; no SDK request is posted.
        promise.resolve(getImageUri(editionId, pageId, "", height, epochModifiedTime, rm).toString());
    }

    /**
     * Helper method that resolves the image uri for the desired edition.
     *
     * @param editionId         The ID of the edition to be fetched.
     * @param height            The height of the thumbnail to be fetched.
     * @param epochModifiedTime The time stamp of when the edition was last
     *                          modified.
     * @param rm                The reader manager instance for the current session.
     */
    private void getImageForEdition(String editionId, String height, long epochModifiedTime, ReaderManager rm, Promise promise) {
        promise.resolve(getImageUri(editionId, "", "", height, epochModifiedTime, rm).toString());
    }

    /**
     * Helper method that returns the image endpoint uri for the desired edition.
     *
     * @param editionId         The ID of the edition to be fetched.
     * @param pageId            The ID of the page to be fetched.
     * @param pageGuid          The global ID of the page to be fetched.
     * @param height            The height of the thumbnail to be fetched.
     * @param epochModifiedTime The time stamp of when the edition was last
     *                          modified.
     * @param rm                The reader manager instance for the current session.
     */
    private Uri getImageUri(String editionId, String pageId, String pageGuid, String height, long epochModifiedTime,
            ReaderManager rm) {

        return rm.getEndpointManager().getImageEndpoint(editionId, pageId, pageGuid, height, epochModifiedTime);
    }

    //======================================================================================
    // DOWNLOADS
    //======================================================================================

    private PSDownloadable getCurrentDownload() {
        if (!activeDownloadsQueue.isEmpty()) return activeDownloadsQueue.get(0);
        return null;
    }

    private void startNextDownload() {
        // Only one download runs at a time. A new one starts only when the active slot is empty.
        if (!activeDownloadsQueue.isEmpty()) return;
        if (pendingDownloadsQueue.isEmpty()) return;

        // The item leaves the pending list before its type is checked. An item of unknown type is
        // dropped, and nothing becomes active until the next enqueue.
        PSDownloadable nextDownload = pendingDownloadsQueue.remove(0);
        if (Objects.equals(nextDownload.getType(), "edition")) {
            _downloadEdition(nextDownload);
        } else if (Objects.equals(nextDownload.getType(), "page")) {
            _downloadPage(nextDownload);
        } else {
            Log.d(TAG, "Could not start download: Unsupported download type!");
        }
    }

    private void enqueueDownload(PSDownloadable download) {
        // TODO: Check if download is already queued or being downloaded
        download.updateStatus(false, "pending", 0.0f);
        // Starting right away has no effect while another download is active. This item then waits
        // in the pending list.
        pendingDownloadsQueue.add(download);
        startNextDownload();
    }

    private void completeDownload() {
        final PSDownloadable activeDownload = getCurrentDownload();
        if (activeDownload == null) return;

        // The status is set to completed before the maps are cleared and the next download starts.
        activeDownload.updateStatus(false, "completed", 1.0f);
        // The active slot must be emptied before startNextDownload() runs, because
        // startNextDownload() does nothing while the active list is non-empty. It follows that at
        // most one download is ever active.
        activeDownloadsQueue.clear();

        if (Objects.equals(activeDownload.getType(), "edition")) {
            clearEditionDownloadMaps(activeDownload);
        } else if (Objects.equals(activeDownload.getType(), "page")) {
            clearPageDownloadMaps(activeDownload);
        }

        startNextDownload();
    }

    private void failDownload() {
        final PSDownloadable activeDownload = getCurrentDownload();
        if (activeDownload == null) return;

        // A failed download resets its fraction to 0 and frees the slot the same way completion
        // does.
        activeDownload.updateStatus(false, "failed", 0.0f);
        activeDownloadsQueue.clear();

        if (Objects.equals(activeDownload.getType(), "edition")) {
            clearEditionDownloadMaps(activeDownload);
        } else if (Objects.equals(activeDownload.getType(), "page")) {
            clearPageDownloadMaps(activeDownload);
        }

        startNextDownload();
    }

    private void clearEditionDownloadMaps(PSDownloadable download) {
        editionMap.remove(download.getEditionId());
        editionDownloadPromiseMap.remove(download.getEditionId());
    }

    private void clearPageDownloadMaps(PSDownloadable download) {
        pageEditionMap.remove(download.getEditionId() + "_" + download.getPageNumber());
        pageMap.remove(download.getEditionId() + "_" + download.getPageNumber());
        pageDownloadPromiseMap.remove(download.getEditionId() + "_" + download.getPageNumber());
    }

    /**
     * Downloads the selected edition.
     *
     * @param editionId The ID of the edition to be downloaded.
     * @param promise   The promise object use to return the result to the React
     *                  Native caller.
     */
    @ReactMethod
    public void downloadEdition(String editionId, Promise promise) {
        ReaderManager rm = getReaderManager(promise);
        if (rm == null) return;

        Log.d(TAG, "EDITION TO BE PREPARED FOR DOWNLOAD: " + editionId);
        mBgHandler.post(() -> rm.getContentManager().getEdition(editionId, new IContentManager.IContentListener<PageCollection>() {
            @Override
            public void deliverContent(PageCollection pageCollection) {
                Log.d(TAG, "EDITION RETRIEVED: " + editionId);
                // An edition that is already downloaded resolves at once and is not queued.
                if (pageCollection.isDownloaded()) { promise.resolve(""); return; }
                if (!(pageCollection instanceof ReaderEdition)) {
                    Log.d(TAG, "Edition not instance of ReaderEdition.");
                    promise.reject("500", "Edition object type error.");
                    return;
                }
                ReaderEdition readerEdition = (ReaderEdition) pageCollection;
                PSDownloadable download = new PSDownloadable(editionId, readerEdition.getName(), readerEdition.getPublicationId(), readerEdition.getPublicationName());

                editionDownloadPromiseMap.put(editionId, promise);
                editionMap.put(editionId, readerEdition);
                enqueueDownload(download);
                // The promise resolves once the download is queued, not when it finishes. Progress
                // and the result are reported through the download's status.
                promise.resolve("");
            }

            @Override
            public void failed(ContentException e) {
                Log.d(TAG, "COULD NOT RETRIEVE EDITION: " + editionId);
                promise.reject("500", e.getMessage());
            }
        }));
    }

    private void _downloadEdition(PSDownloadable download) {
        // The download is made active before any lookup so that every early failDownload() below
        // finds it as the current download, marks it failed, clears it and moves on to the next
        // pending item. If it were added after the checks, failDownload() would return early and
        // the queue would stop with this item lost.
        activeDownloadsQueue.add(download);

        ReaderEdition edition = editionMap.get(download.getEditionId());
        if (edition == null) {
            failDownload();
            return;
        }

        Promise promise = editionDownloadPromiseMap.get(edition.getId());
        if (promise == null) {
            failDownload();
            return;
        }

        ReaderManager rm = getReaderManager(promise);
        if (rm == null) {
            failDownload();
            return;
        }

        ContentOptions options = new ContentOptions();
        options.downloadTitle = edition.getName();

        // The SDK call runs on the background thread. Completion and failure both go back through
        // completeDownload or failDownload, which drive the queue forward.
        mBgHandler.post(() -> rm.getEditionManager().get(edition, options, new IContentManager.IContentProgressListener() {
            @Override
            public void deliverContent(IContent iContent) {
                // Completion waits for the platform's config_longAnimTime integer resource, in
                // milliseconds, before the next queued download can start.
                Log.d(TAG, String.format("Downloaded and unzipped: %s", edition.getId()));
                // Complete after a short delay
                mBgHandler.postDelayed(() -> {
                    completeDownload();
                }, reactContext.getResources().getInteger(android.R.integer.config_longAnimTime));
            }

            @Override
            public void failed(ContentException e) {
                Log.e(TAG, String.format("Download failed - %s", edition.getId()), e);
                failDownload();
            }

            @Override
            public void progressUpdate(String progressKey, int progress, PSEditionManager.PSDownloadState state) {
                Log.d(TAG, "Downloaded: " + progress + "% - " + state);
                // Progress is passed on only in these states. Other states leave the last reported
                // fraction unchanged.
                if (Arrays.asList(
                        PSEditionManager.PSDownloadState.DOWNLOADING,
                        PSEditionManager.PSDownloadState.DOWNLOADED,
                        PSEditionManager.PSDownloadState.EXTRACTED,
                        PSEditionManager.PSDownloadState.SUCCESS
                ).contains(state)) {
                    final PSDownloadable activeDownload = getCurrentDownload();
                    if (activeDownload == null) return;

                    // The SDK reports whole percent, and the status takes a fraction from 0 to 1.
                    // For example, 45 becomes 0.45.
                    activeDownload.updateStatus(false, "progressed", progress / 100.0f);
                }
            }
        }));
    }

    /**
     * Downloads the selected page data for provided edition.
     *
     * @param pageIndex The index of the desired page.
     * @param editionId The ID of the edition to be fetched.
     * @param promise   The promise object use to return the result to the React
     *                  Native caller.
     */
    @ReactMethod
    public void downloadPage(Integer pageIndex, String editionId, Promise promise) {
        ReaderManager rm = getReaderManager(promise);
        if (rm == null) return;
        // The reader manager is checked first, so an uninitialised SDK is reported before bad
        // arguments are.
        if (pageIndex == null || editionId == null) {
            promise.reject("500", "Invalid page number or editionId");
            return;
        }

        Log.d(TAG, "PAGE TO BE PREPARED FOR DOWNLOAD: PAGE: " + pageIndex + ", EDITION: " + editionId);
        mBgHandler.post(() -> rm.getContentManager().getEdition(editionId, new IContentManager.IContentListener<PageCollection>() {
            @Override
            public void deliverContent(PageCollection pageCollection) {
                Log.d(TAG, "EDITION RETRIEVED: " + editionId);
                if (!(pageCollection instanceof ReaderEdition)) {
                    Log.d(TAG, "Edition not instance of ReaderEdition.");
                    promise.reject("500", "Edition object type error.");
                    return;
                }
                ReaderEdition readerEdition = (ReaderEdition) pageCollection;
                // pageIndex is a zero-based position in the edition's page list.
                BaseReaderPage page = pageCollection.getPages().get(pageIndex);
                String pageId = page.getPageId();

                // A page whose id is already a key in the edition manager's downloads map is
                // rejected and not queued.
                if (rm.getEditionManager().getDownloads().containsKey(pageId)) {
                    Log.d(TAG, "Edition not instance of ReaderEdition.");
                    promise.reject("500", "Edition object type error.");
                    return;
                }

                PSDownloadable download = new PSDownloadable(pageIndex, pageId, editionId, readerEdition.getName(), readerEdition.getPublicationId(), readerEdition.getPublicationName());

                // Page entries use the key editionId + "_" + pageIndex, so edition "abc" with
                // index 4 gives "abc_4". _downloadPage and clearPageDownloadMaps rebuild the key
                // from the download's edition id and page number.
                pageDownloadPromiseMap.put(editionId + "_" + pageIndex, promise);
                pageEditionMap.put(editionId, readerEdition);
                pageMap.put(editionId + "_" + pageIndex, page);
                enqueueDownload(download);

                promise.resolve("");
            }

            @Override
            public void failed(ContentException e) {
                Log.d(TAG, "COULD NOT RETRIEVE EDITION: " + editionId);
                promise.reject("500", e.getMessage());
            }
        }));
    }

    private void _downloadPage(PSDownloadable download) {
        activeDownloadsQueue.add(download);
        ReaderEdition edition = pageEditionMap.get(download.getEditionId());
        if (edition == null) {
            failDownload();
            return;
        }

        BaseReaderPage page = pageMap.get(download.getEditionId() + "_" + download.getPageNumber());
        if (page == null) {
            failDownload();
            return;
        }

        Promise promise = pageDownloadPromiseMap.get(download.getEditionId() + "_" + download.getPageNumber());
        if (promise == null) {
            failDownload();
            return;
        }

        ReaderManager rm = getReaderManager(promise);
        if (rm == null) {
            failDownload();
            return;
        }

        // A page download is stored as a bookmark with the flag false. deleteDownloadedPage
        // removes it with the same false flag, while bookmarkPage and deleteBookmark use true.
        rm.getBookmarkManager().addBookmark(page.getPageNum(), edition.getId(), false, new IContentManager.IContentListener<BaseReaderPage>() {
            @Override
            public void deliverContent(BaseReaderPage iContent) {
                Log.d(TAG, String.format("DELIVER EDITION: %s PAGE: %s", download.getEditionId(), download.getPageId()));
                completeDownload();
            }

            @Override
            public void failed(ContentException e) {
                Log.d(TAG, String.format("FAILED EDITION: %s PAGE: %s", download.getEditionId(), download.getPageId()));
                failDownload();
            }
        });
    }


    /**
     * Retrieves the full image path for provided page for provided edition.
     *
     * @param pageIndex The index of the desired page.
     * @param editionId The ID of the edition to be fetched.
     * @param promise   The promise object use to return the result to the React
     *                  Native caller.
     */
    @ReactMethod
    public void retrievePathForDownloadedPage(Integer pageIndex, String editionId,
            Promise promise) {
        ReaderManager rm = getReaderManager(promise);
        if (rm == null) return;
        if (pageIndex == null || editionId == null) {
            promise.reject("500", "Invalid page number or editionId");
            return;
        }

        Log.d(TAG, "DOWNLOADED PAGE Path: " + pageIndex + " EDITION: " + editionId);
        mBgHandler.post(() -> rm.getContentManager().getEdition(editionId, new IContentManager.IContentListener<PageCollection>() {
            @Override
            public void deliverContent(PageCollection pageCollection) {
                Log.d(TAG, "DELIVER EDITION: " + editionId);
                // The path is taken from the page at this zero-based index in the edition's page
                // list.
                Log.d(TAG, pageCollection.getPages().get(pageIndex).getFullPath());
                promise.resolve(pageCollection.getPages().get(pageIndex).getFullPath());
            }

            @Override
            public void failed(ContentException e) {
                Log.d(TAG, "FAILED EDITION: " + editionId);
                promise.reject("500", e.getMessage());
            }
        }));
    }

    /**
     * Fetches all the downloaded pages and editions.
     * 
     * @param promise The promise object use to return the result to the React
     *                Native caller.
     */
    @ReactMethod
    public void retrieveAllDownloads(Promise promise) {
        ReaderManager rm = getReaderManager(promise);
        if (rm == null) return;

        Log.d(TAG, "ALL DOWNLOADS");
        // The lookup runs in two steps. Downloaded editions come from the database first, then
        // downloaded pages. Each page then needs its own edition lookup in makePageDownloads
        // before the combined result resolves.
        mBgHandler.post(() -> rm.getContentManager().getEditionListFromDb(true, new IContentManager.IContentListListener<List<PageCollection>>() {
            @Override
            public void deliverContent(List<PageCollection> pageCollections) {
                try {
                    final ArrayList<PSDownloadable> editionDownloads = new ArrayList<PSDownloadable>();
                    for (PageCollection editionItem : pageCollections) {
                        if (!(editionItem instanceof ReaderEdition)) continue;
                        ReaderEdition edition = (ReaderEdition) editionItem;
                        // Downloaded editions are reported by their edition GUID and marked
                        // completed with a full 1.0 fraction.
                        PSDownloadable download = new PSDownloadable(edition.getEditionGuid(), edition.getName(), edition.getPublicationId(), edition.getPublicationName());
                        download.updateStatus(true, "completed", 1.0f);
                        editionDownloads.add(download);
                    }
                    Log.d(TAG, "GET EDITION DOWNLOADS " + editionDownloads.size());

                    final ContentOptions options = new ContentOptions();
                    // Only pages flagged as downloaded are requested, and the empty first argument
                    // is passed as the SDK call expects.
                    options.downloaded = true;
                    mBgHandler.post(() -> rm.getContentManager().getPageListFromDb("", options, new IContentManager.IContentListListener<List<? extends BaseReaderPage>>() {
                        @Override
                        public void deliverContent(List<? extends BaseReaderPage> pages) {
                            makePageDownloads(rm, pages, (pageDownloads) -> {
                                Log.d(TAG, "GET PAGE DOWNLOADS " + pageDownloads.size());
                                // The result is a JSON object with "editions" and "pages" arrays,
                                // taken from the field names of Downloaded.
                                promise.resolve(new Downloaded(editionDownloads, pageDownloads).toJSON());
                            });
                        }

                        @Override
                        public void failed(ContentException e) {
                            Log.e(TAG, "downloaded page delivery failed", e);
                        }
                    }));
                } catch (Exception e) {
                    Log.e(TAG, "delivery failed", e);
                    promise.reject("500", "failed");
                }
            }

            @Override
            public void failed(ContentException e) {
                Log.e(TAG, "FAILED ALL DOWNLOADS", e);
                promise.reject("500", e.getMessage());
            }
        }));
    }

    /**
     * Receives the collected list once, after every item has been answered.
     */
    private interface M24Callback<T> {
        void call(ArrayList<T> list);
    }

    private void makePageDownloads(ReaderManager rm, final List<? extends BaseReaderPage> pages, M24Callback<PSDownloadable> callback) {
        final ArrayList<PSDownloadable> downloads = new ArrayList<>();
        // With no pages no reply would ever arrive, so the callback is called at once with the
        // empty list.
        if (pages.size() == 0) {
            callback.call(downloads);
            return;
        }
        final int[] failed = {0}; // mutable counter shared with the callbacks
        for (BaseReaderPage pageItem : pages) {
            mBgHandler.post(() -> rm.getContentManager().getEdition(pageItem.getEditionGuid(), new IContentManager.IContentListener<PageCollection>() {
                @Override
                public void deliverContent(PageCollection pageCollection) {
                    // The lock on the result list covers the list, the failure counter and the
                    // completion check together. Without it, two replies could both see the final
                    // count, or neither could.
                    synchronized (downloads) {
                        ReaderEdition edition = (ReaderEdition) pageCollection;
                        // getPageNum() - 1 turns the stored page number back into the index that
                        // downloadPage, deleteDownloadedPage and the bookmark methods take. Page
                        // number 3 becomes index 2.
                        PSDownloadable download = new PSDownloadable(pageItem.getPageNum() - 1, pageItem.getPageId(), pageItem.getEditionGuid(),
                                edition.getName(), pageItem.getPubGuid(), edition.getPublicationName());
                        download.updateStatus(true, "completed", 1.0f);
                        downloads.add(download);

                        // Every page produces exactly one reply, either a delivery or a failure,
                        // so delivered plus failed equals pages.size() only on the last reply, and
                        // the callback fires once. With 5 pages, 3 delivered and 2 failed, it
                        // fires on the fifth reply with 3 entries.
                        if (downloads.size() + failed[0] == pages.size()) {
                            callback.call(downloads);
                        }
                    }
                }

                @Override
                public void failed(ContentException e) {
                    synchronized (downloads) {
                        Log.d(TAG, "FAILED EDITION: " + pageItem.getEditionGuid());
                        failed[0]++;
                        if (downloads.size() + failed[0] == pages.size()) {
                            callback.call(downloads); // continue with all loaded pages, but rather return with an error...
                        }
                    }
                }
            }));
        }
    }

    /**
     * Gson uses the field names as JSON keys, so renaming editions or pages changes what JS
     * receives.
     */
    private static class Downloaded {
        Collection<PSDownloadable> editions;
        Collection<PSDownloadable> pages;

        private Downloaded(ArrayList<PSDownloadable> editions, ArrayList<PSDownloadable> pages) {
            this.editions = editions;
            this.pages = pages;
        }

        private String toJSON() {
            return new Gson().toJson(this);
        }
    }


    /**
     * Deletes the selected edition.
     *
     * @param editionId The ID of the edition to be fetched.
     * @param promise   The promise object use to return the result to the React
     *                  Native caller.
     */
    @ReactMethod
    public void deleteDownloadedEdition(String editionId, Promise promise) {
        ReaderManager rm = getReaderManager(promise);
        if (rm == null) return;

        Log.d(TAG, "REMOVE EDITION: " + editionId);
        mBgHandler.post(() -> rm.getContentManager().getEdition(editionId, new IContentManager.IContentListener<PageCollection>() {
            @Override
            public void deliverContent(PageCollection pageCollection) {
                Log.d(TAG, "DELIVER EDITION: " + editionId);
                // If the edition's zip is still being fetched, the request is cancelled and no
                // file is removed. Otherwise the stored edition is removed. Either way, the
                // promise then resolves.
                if (rm.getDownloadsManager().getActiveRequest(pageCollection.getZipUrl()) != null) {
                    Log.d(TAG, "CANCELLING DOWNLOAD");
                    mBgHandler.post(() -> rm.getContentManager().cancel(pageCollection.getZipUrl()));
                } else {
                    Log.d(TAG, "DELETING FILE");
                    mBgHandler.post(() -> rm.getEditionManager().remove(pageCollection, null));
                }
                promise.resolve(""); // TODO: Only resolve for valid page collection
                if (!(pageCollection instanceof ReaderEdition)) return;
                ReaderEdition edition = (ReaderEdition) pageCollection;
                PSDownloadable download = new PSDownloadable(editionId, edition.getName(), edition.getPublicationId(), edition.getPublicationName());
                download.updateStatus(false, "deleted", 0.0f);
            }

            @Override
            public void failed(ContentException e) {
                Log.d(TAG, "FAILED TO REMOVE EDITION: " + editionId);
                promise.reject("500", e.getMessage());
            }
        }));
    }

    /**
     * Deletes the download page data for provided edition.
     *
     * @param pageIndex The index of the desired page.
     * @param editionId The ID of the edition to be fetched.
     * @param promise   The promise object use to return the result to the React
     *                  Native caller.
     */
    @ReactMethod
    public void deleteDownloadedPage(Integer pageIndex, String editionId, Promise promise) {
        ReaderManager rm = getReaderManager(promise);
        if (rm == null) return;
        if (pageIndex == null || editionId == null) {
            promise.reject("500", "Invalid page number or editionId");
            return;
        }

        Log.d(TAG, "REMOVE PAGE: " + pageIndex + " EDITION: " + editionId);
        mBgHandler.post(() -> rm.getContentManager().getEdition(editionId, new IContentManager.IContentListener<PageCollection>() {
            @Override
            public void deliverContent(PageCollection pageCollection) {
                Log.d(TAG, "DELIVER EDITION: " + editionId);
                if (!(pageCollection instanceof ReaderEdition)) return;
                ReaderEdition edition = (ReaderEdition) pageCollection;
                BaseReaderPage page = pageCollection.getPages().get(pageIndex);
                String pageId = page.getPageId();
                PSDownloadable download = new PSDownloadable(pageIndex, pageId, editionId, edition.getName(), edition.getPublicationId(), edition.getPublicationName());
                rm.getBookmarkManager().removeBookmark(page.getPageNum(), pageCollection.getId(), false, new IContentManager.IContentListener<BaseReaderPage>() {
                    @Override
                    public void deliverContent(BaseReaderPage iContent) {
                        Log.d(TAG, String.format("DELETE EDITION: %s PAGE: %s", editionId, pageId));
                        download.updateStatus(false, "deleted", 0.0f);
                    }

                    @Override
                    public void failed(ContentException e) {
                        Log.d(TAG, String.format("FAILED DELETE EDITION: %s PAGE: %s", editionId, pageId));
                    }
                });
                promise.resolve("");
            }

            @Override
            public void failed(ContentException e) {
                Log.d(TAG, "FAILED TO REMOVE PAGE: " + editionId);
                promise.reject("500", e.getMessage());
            }
        }));
    }


    //======================================================================================
    // BOOKMARKING
    //======================================================================================

    /**
     * Saves the desired page to a bookmark.
     *
     * @param pageIndex The index of the desired page.
     * @param editionId The ID of the edition to be fetched.
     * @param promise   The promise object use to return the result to the React
     *                  Native caller.
     */
    @ReactMethod
    public void bookmarkPage(Integer pageIndex, String editionId, Promise promise) {
        ReaderManager rm = getReaderManager(promise);
        if (rm == null) return;
        if (pageIndex == null || editionId == null) {
            promise.reject("500", "Invalid page number or editionId");
            return;
        }
        Log.d(TAG, "BOOKMARK PAGE: " + pageIndex + " EDITION: " + editionId);
        mBgHandler.post(() -> rm.getContentManager().getEdition(editionId, new IContentManager.IContentListener<PageCollection>() {
            @Override
            public void deliverContent(PageCollection pageCollection) {
                Log.d(TAG, "DELIVER EDITION: " + editionId);
                if (!(pageCollection instanceof ReaderEdition)) return;
                ReaderEdition edition = (ReaderEdition) pageCollection;
                BaseReaderPage page = pageCollection.getPages().get(pageIndex);
                PSBookmarkable pageBookmark = new PSBookmarkable(edition.getPublicationId(), edition.getPublicationName(), editionId, edition.getName(), String.valueOf(pageIndex), "created");
                // The promise resolves before the SDK stores the bookmark. Success is reported
                // only by the "ps_bookmark_event" event, with status "created". A failure is only
                // logged.
                promise.resolve("");
                rm.getBookmarkManager().addBookmark(page.getPageNum(), pageCollection.getId(), true, new IContentManager.IContentListener<BaseReaderPage>() {
                    @Override
                    public void deliverContent(BaseReaderPage iContent) {
                        Log.d(TAG, String.format("Bookmark EDITION: %s PAGE: %s", editionId, iContent.getPageId()));
                        try {
                            getInstance().sendEvent("ps_bookmark_event", pageBookmark.toJSON());
                        } catch (Exception e) {
                            // TODO: Bundle error with message
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failed(ContentException e) {
                        Log.d(TAG, String.format("FAILED EDITION: %s", editionId));
                    }
                });
            }

            @Override
            public void failed(ContentException e) {
                Log.d(TAG, "FAILED EDITION: " + editionId);
                promise.reject("500", e.getMessage());
            }
        }));
    }

    /**
     * Deletes the desired bookmarked page.
     *
     * @param pageIndex The index of the desired page.
     * @param editionId The ID of the edition to be fetched.
     * @param promise   The promise object use to return the result to the React
     *                  Native caller.
     */
    @ReactMethod
    public void deleteBookmark(Integer pageIndex, String editionId, Promise promise) {
        ReaderManager rm = getReaderManager(promise);
        if (rm == null) return;
        if (pageIndex == null || editionId == null) {
            promise.reject("500", "Invalid page number or editionId");
            return;
        }

        Log.d(TAG, "REMOVE BOOKMARK PAGE: " + pageIndex + " EDITION: " + editionId);
        mBgHandler.post(() -> rm.getContentManager().getEdition(editionId, new IContentManager.IContentListener<PageCollection>() {
            @Override
            public void deliverContent(PageCollection pageCollection) {
                Log.d(TAG, "DELIVER EDITION: " + editionId);
                if (!(pageCollection instanceof ReaderEdition)) return;
                ReaderEdition edition = (ReaderEdition) pageCollection;
                BaseReaderPage page = pageCollection.getPages().get(pageIndex);
                PSBookmarkable pageBookmark = new PSBookmarkable(edition.getPublicationId(), edition.getPublicationName(), editionId, edition.getName(),
                        String.valueOf(pageIndex), "deleted");
                // The promise resolves before removal. On success the "ps_bookmark_event" event
                // carries status "deleted".
                promise.resolve("");
                rm.getBookmarkManager().removeBookmark(page.getPageNum(), pageCollection.getId(), true, new IContentManager.IContentListener<BaseReaderPage>() {
                    @Override
                    public void deliverContent(BaseReaderPage iContent) {
                        Log.d(TAG, String.format("DELETE BOOKMARK EDITION: %s PAGE: %s", editionId, page.getPageId()));
                        try {
                            getInstance().sendEvent("ps_bookmark_event", pageBookmark.toJSON());
                        } catch (Exception e) {
                            // TODO: Bundle error with message
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failed(ContentException e) {
                        Log.d(TAG, String.format("FAILED DELETE BOOKMARK EDITION: %s PAGE: %s", editionId, page.getPageId()));
                    }
                });
            }

            @Override
            public void failed(ContentException e) {
                Log.d(TAG, "FAILED EDITION: " + editionId);
                promise.reject("500", e.getMessage());
            }
        }));
    }

    /**
     * Fetches all the bookmarks and sends them as an event.
     * 
     * @param promise The promise object use to return the result to the React
     *                Native caller.
     */
    @ReactMethod
    public void retrieveAllBookmarks(Promise promise) {
        ReaderManager rm = getReaderManager(promise);
        if (rm == null) return;

        Log.d(TAG, "ALL BOOKMARKS");

        // TODO: Handle errors properly
        promise.resolve("");

        // The promise is already resolved above. The bookmarks reach JS only through the
        // "ps_bookmark_array_event" event, so callers must listen for it and not read them from
        // the promise.
        mBgHandler.post(() -> rm.getBookmarkManager().getAllBookmarks(new IContentManager.IContentListListener<List<? extends BaseReaderPage>>() {
            @Override
            public void deliverContent(List<? extends BaseReaderPage> pages) {
                makePageBookmarks(rm, pages, (pageBookmarks) -> {
                    Log.d(TAG, "GET PAGE BOOKMARKS " + pageBookmarks.size());
                    try {
                        final Gson gson = new Gson();
                        getInstance().sendEvent("ps_bookmark_array_event", gson.toJson(pageBookmarks));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void failed(ContentException e) {
                Log.e(TAG, "FAILED ALL BOOKMARKS", e);
                promise.reject("500", e.getMessage());
            }
        }));
    }

    /**
     * The same counting scheme as makePageDownloads: one edition lookup per bookmarked page, with
     * the callback fired once when all have replied.
     */
    private void makePageBookmarks(ReaderManager rm, final List<? extends BaseReaderPage> pages, M24Callback<PSBookmarkable> callback) {
        final ArrayList<PSBookmarkable> bookmarks = new ArrayList<>();
        if (pages.size() == 0) {
            callback.call(bookmarks);
            return;
        }
        final int[] failed = {0}; // mutable counter shared with the callbacks
        for (BaseReaderPage pageItem : pages) {
            mBgHandler.post(() -> rm.getContentManager().getEdition(pageItem.getEditionGuid(), new IContentManager.IContentListener<PageCollection>() {
                @Override
                public void deliverContent(PageCollection pageCollection) {
                    synchronized (bookmarks) {
                        ReaderEdition edition = (ReaderEdition) pageCollection;
                        // As in makePageDownloads, the page number is reduced by one so the
                        // bookmark's page field matches the index JS passes to bookmarkPage and
                        // deleteBookmark.
                        PSBookmarkable bookmark = new PSBookmarkable(
                                edition.getPublicationId(),
                                edition.getPublicationName(),
                                edition.getEditionGuid(),
                                edition.getName(),
                                String.valueOf(pageItem.getPageNum() - 1), "created");
                        bookmarks.add(bookmark);

                        if (bookmarks.size() + failed[0] == pages.size()) {
                            callback.call(bookmarks);
                        }
                    }
                }

                @Override
                public void failed(ContentException e) {
                    synchronized (bookmarks) {
                        Log.d(TAG, "FAILED EDITION: " + pageItem.getEditionGuid());
                        failed[0]++;
                        if (bookmarks.size() + failed[0] == pages.size()) {
                            callback.call(bookmarks); // continue with all loaded pages, but rather return with an error...
                        }
                    }

                }
            }));
        }
    }

    //======================================================================================
    // MISC
    //======================================================================================

    /**
     * Sets the maximum number of editions to fetch for the edition archive.
     * 
     * @param limit       The number of editions to request.
     * @param promise     The promise object use to return the result to the React
     *                    Native caller.
     */
    @ReactMethod
    public void setEditionArchiveLimit(int limit, Promise promise) {
        // Affects only later retrieveEditionArchive calls. Calls already posted keep the count
        // they were given.
        editionArchiveLimit = limit;
        promise.resolve("");
    }

    /**
     * Fetches up to the edition archive limit of editions for a publication.
     * 
     * @param publicationId The publication which the requested edition belongs to.
     * @param date          The date of the desired issue.
     * @param promise       The promise object use to return the result to the React
     *                      Native caller.
     */
    @ReactMethod
    public void retrieveEditionArchive(String publicationId, String date, Promise promise) {
        ReaderManager rm = getReaderManager(promise);
        if (rm == null) return;

        final Gson gson = new Gson();
        final ContentOptions options = PSUtils.createDefaultPublicationContentOptions(publicationId, false);
        // Each hyphen in the date becomes a slash before it reaches the SDK. A null date stays
        // null, so no specific date is requested.
        options.date = date == null ? null : date.replace('-', '/');
        // The count comes from the static limit, 30 unless setEditionArchiveLimit changed it, and
        // is passed on without checks.
        options.count = editionArchiveLimit;
        Log.d(TAG, "RETRIEVE PUB: " + publicationId);
        mBgHandler.post(() -> rm.getContentManager().getPublication(options, new IContentManager.IContentListener<ReaderPublication>() {
            @Override
            public void deliverContent(ReaderPublication readerPublication) {
                Log.d(TAG, "DELIVER PUB: " + publicationId);
                final PSPublication psPublication = new PSPublication(readerPublication);

                // return array of editions only
                promise.resolve(gson.toJson(psPublication.getEditions()));
            }

            @Override
            public void failed(ContentException e) {
                Log.d(TAG, "FAILED PUB: " + publicationId);
                promise.reject("500", e.getMessage());
            }
        }));
    }

    //======================================================================================
    // EVENTS
    //======================================================================================

    /**
     * Sends an event payload to the JS side after receiving data from the sdk.
     *
     * @param eventName The name of the event listener for the JS side to access the
     *                  data.
     * @param params    The `Gson.toJson(object)` containing all the data to forward
     *                  to the JS side.
     */
    public void sendEvent(String eventName, String params) {
        // The payload is emitted as a string through RCTDeviceEventEmitter. JS listeners subscribe
        // by eventName and must parse it.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }


    //======================================================================================
    // AUX
    //======================================================================================

    @Override
    public String getName() {
        // JS finds this module in NativeModules under this name, so changing it breaks every JS
        // caller.
        return REACT_CLASS;
    }

}
