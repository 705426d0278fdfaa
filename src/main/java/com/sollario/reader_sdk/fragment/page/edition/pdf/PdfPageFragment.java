/*
 * Displays a PDF page or two-page spread in a PDFTron view inside an edition page fragment, and
 * lays media overlays over it. setupViews binds the view, and setupPdf installs the tool manager
 * and a document load listener. loadContent then turns the delivered page bytes into a PDFDoc,
 * decrypts it when needed and sets it on the view through the UI handler. On document load,
 * baseline zoom and canvas size are recorded. Overlays are then fetched per page, counted down by
 * overlaySemaphore and handed to OverlayLoaderPdf, whose rendering callback makes the tool manager
 * read-only. Zoom and tap gestures come back through the tool manager's change listener as reader
 * actions.
 */
package com.sollario.reader_sdk.fragment.page.edition.pdf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.listener.RenderingFinishedListener;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.reader.overlays.IOverlayLoaderFactory;
import com.sollario.reader_sdk.component.reader.overlays.overlayloader.IOverlayLoader;
import com.sollario.reader_sdk.component.reader.overlays.overlayloader.OverlayLoaderPdf;
import com.sollario.reader_sdk.component.reader.pdf.PSPdfViewCtrl;
import com.sollario.reader_sdk.component.reader.pdf.PSToolManager;
import com.sollario.reader_sdk.component.reader.pdf.PdfChangeListener;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.fragment.page.edition.EditionPageFragment;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.DeviceUtils;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.Print;
import com.pdftron.pdf.tools.ToolManager;
import com.pdftron.sdf.SDFDoc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public abstract class PdfPageFragment extends EditionPageFragment {

    /**
     * Prefix of the SharedPreferences file name; the edition guid is appended, so each edition
     * keeps its own set of keys for pages whose overlays were written into a saved PDF.
     */
    protected static final String FILE_WRITTEN_OVERLAYS = "pdfWrittenOverlays_";
    private static final String TAG = "PdfPageFragment";
    protected PSToolManager mToolManager;
    protected PSPdfViewCtrl mPdfViewCtrl;
    /**
     * Created in setupPdf and added to the view there; onDestroy removes this same instance from
     * the view before nulling it.
     */
    public PDFViewCtrl.DocumentLoadListener mDocumentLoadListener;
    /**
     * Built by loadPdf(ByteContent); overlay loader creation, printing and saving all read it, and
     * onDestroy drops it right after the view closes its document.
     */
    protected PDFDoc mPdfDoc;
    /**
     * Zoom read in the document load listener, after the first-load zoom capture; handleZoomState
     * counts zooming more than a threshold above it as zoomed in.
     */
    protected double normalZoom;
    /**
     * Zoom taken once from the first document load, guarded by firstScale; handleZoomState also
     * requires the current zoom to differ from it by at least the threshold.
     */
    protected double initialZoom;
    /**
     * Canvas width recorded on document load; onPDFScaleChanged divides the current per-page
     * canvas width by it, so it must be set before any scale gesture.
     */
    protected double originalWidth;
    protected double originalHeight;
    /**
     * Set by the document load listener and cleared in onDestroy; onResume reloads overlays only
     * once this is true.
     */
    protected boolean mLoaded = false;
    /**
     * Set when overlay rendering finishes; onResume uses it to choose between reloading overlays
     * and recounting the pages to save.
     */
    protected boolean mOverlaysLoaded = false;
    /**
     * Read from the arg_doubletap argument in setupArguments and applied to the view's double-tap
     * zoom in setupPdf.
     */
    protected boolean mDoubleTapEnable;
    /**
     * Count of pages to save, recomputed by saveOverlays from the current content: one per
     * non-null side of a page group.
     */
    protected int savePdfSemaphore = 0;
    protected IOverlayLoaderFactory mOverlayLoaderFactory;
    /**
     * Created lazily by createOverlayLoader; the lifecycle callbacks forward to it only when it
     * exists.
     */
    protected OverlayLoaderPdf mOverlayLoader;
    /**
     * Acts as both a gate and a countdown. setupComponents sets it to 2, and
     * loadOverlays(PageGroup) proceeds only while it is above 1. It is then reset to the page
     * count, and each delivered page list decrements it until zero triggers the loader. A
     * connection or access-check failure sets it to 0.
     */
    protected int overlaySemaphore;

    /**
     * Handed to the overlay loader by createOverlayLoader and nulled in onDestroy, which drops
     * this fragment's route for rendering callbacks.
     */
    protected RenderingFinishedListener renderingFinishedListener = this::onRenderingFinished;
    /**
     * Makes setInitialZoom capture initialZoom only on the first load; onDestroy resets it.
     */
    protected boolean firstScale = false;

    /**
     * Runs when the overlay loader reports rendering finished. It asks the view to redraw,
     * recounts the pages to save, then marks overlays loaded and the tool manager read-only. It
     * does nothing once the fragment is unusable or the view is gone.
     */
    protected void onRenderingFinished(){
        try{
            if(usable() && mPdfViewCtrl != null){
                mPdfViewCtrl.requestRendering();
                saveOverlays();
                overlaysLoaded();
            }
        } catch (Throwable e) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Only orientation and page change actions touch the overlay loader here; errors are reported
     * rather than thrown, so super.handleAction always runs and supplies the result.
     */
    @Override
    public boolean handleAction(Action action) {
        if(action != null) {
            try {
                switch (action.getName()) {
                    case ORIENTATION_CHANGED:
                        if (mOverlayLoader != null) {
                            mOverlayLoader.disableOnDestroy(true);
                        }
                    case PAGE_CHANGED:
                        if (mOverlayLoader != null) {
                            mOverlayLoader.disableOnDestroy(false);
                        }
                        break;
                }
            } catch (Throwable e) {
                ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                cEx.setInternalException(e);
                ReaderManager.reportError(cEx);
            }
        }
        return super.handleAction(action);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (mPdfViewCtrl != null) {
                mPdfViewCtrl.resume();
            }

            if (mOverlayLoader != null) {
                mOverlayLoader.onResume();
            }

            // While overlays are still pending, the tool manager is made writable again, and
            // overlays are reloaded only if the document has already loaded, since loading needs
            // mPdfDoc.
            if (!mOverlaysLoaded) {
                if (mToolManager != null) {
                    mToolManager.setReadOnly(false);
                }
                if (mLoaded) {
                    loadOverlays();
                }
            } else if (!hasWrittenOverlays(mContent)) {
                // Overlays are loaded but the current content has no written-overlays flag, so the
                // pages to save are recounted.
                saveOverlays();
            }
            // Runs on every resume so the persisted zoom, when enabled in config, replaces the
            // zoom the view resumed with.
            setDefaultZoom();
        } catch (Throwable e) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mOverlayLoader != null) {
                mOverlayLoader.onPause();
            }
        } catch (Throwable e) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            if(mPdfViewCtrl != null) {
                mPdfViewCtrl.purgeMemory();
            }
        } catch (Throwable e) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            mRootView.removeView(mPdfViewCtrl);
        } catch (Throwable e) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        try {
            List<String> cacheUrls = new ArrayList<>();
            if (mContent != null) {
                if (mContent.hasLeft()) {
                    BaseReaderPage page = mContent.getLeft();

                    cacheUrls.add(page.getUrl());
                    cacheUrls.add(ReaderManagerInstance.getInstance().getEndpointManager().getPXMLEndpoint(page, getLastModified()).toString());
                }
                if (mContent.hasRight()) {
                    BaseReaderPage page = mContent.getRight();

                    cacheUrls.add(page.getUrl());
                    cacheUrls.add(ReaderManagerInstance.getInstance().getEndpointManager().getPXMLEndpoint(page, getLastModified()).toString());
                }

                for (String url : cacheUrls) {
                    ReaderManagerInstance.getInstance().getContentManager().cancel(url);
                }
            }

            // Drops the references that route gesture callbacks from the tool manager and
            // rendering callbacks from the overlay loader into this fragment.
            if(mToolManager != null) {
                mToolManager.mPdfChangeListener = null;
                mToolManager = null;
            }

            if (mOverlayLoader != null) {
                mOverlayLoader.onDestroy();
                mOverlayLoader.renderingFinishedListener = null;
            }
            renderingFinishedListener = null;
            // Rendering is cancelled and memory purged before the document is closed. The load
            // listener is removed, the tool closed and the tool manager detached before destroy.
            // The view reference is nulled last, and the other methods check it before touching
            // the view.
            if (mPdfViewCtrl != null) {
                mPdfViewCtrl.cancelRendering();
                mPdfViewCtrl.purgeMemory();
                mPdfViewCtrl.closeDoc();
                mPdfDoc = null;
                mPdfViewCtrl.removeDocumentLoadListener(mDocumentLoadListener);
                mDocumentLoadListener = null;
                mPdfViewCtrl.closeTool();
                mPdfViewCtrl.setToolManager(null);
                mPdfViewCtrl.destroy();
                mPdfViewCtrl = null;
            }

            // With these reset, setInitialZoom captures a fresh initialZoom, and onResume waits
            // for a new document load before reloading overlays.
            firstScale = false;
            mLoaded = false;
        } catch (Throwable e) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.pspdf_page_fragment;
    }

    @Override
    public OverlayLoaderPdf getOverlayLoader() {
        if(mOverlayLoaderFactory != null){
            IOverlayLoader overlayLoader = mOverlayLoaderFactory.getOverlayLoader();

            if(overlayLoader instanceof OverlayLoaderPdf)
                return (OverlayLoaderPdf)overlayLoader;
        }
        return new OverlayLoaderPdf(getActivity());
    }

    @Override
    public Action createPageViewedAction() {
        Action action = super.createPageViewedAction();
        action.addParam(Action.ActionParam.EVENT_NAME, "com.sollario.replica.pageView");
        return action;
    }

    @Override
    public void onPageLoadFailed(final ContentException ex) {
        try {
            hideProgressBar();
        } catch (Throwable e) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }
        super.onPageLoadFailed(ex);
    }

    @Override
    protected void reportError(ContentException ex) {
        super.reportError(ex);
        try {
            Action action = new Action(Action.ActionName.PAGE_LOAD_FAILED, TAG);
            action.addParam(Action.ActionParam.EDITION_GUID, getUniqueId());
            action.addParam(Action.ActionParam.STATE, mContent);
            action.addParam(Action.ActionParam.EXCEPTION, ex);
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable e) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }
    }

    @Override
    public void onPageContentLoaded(final IContent content) {
        super.onPageContentLoaded(content);
        try {
            if (mPdfViewCtrl != null && mPdfViewCtrl.getVisibility() != View.VISIBLE) {
                mPdfViewCtrl.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

   /**
    * Counts the pages to save from the current content. A group with both sides gives 2, one side
    * gives 1 and no sides gives 0; content that is not a PageGroup, null included, gives 1. It
    * shares the instance lock with saveGeneratedPdf.
    */
   protected synchronized void saveOverlays(){
           try{
                if(mContent instanceof PageGroup){
                    PageGroup group = mContent;
                    savePdfSemaphore = 0;
                    if(group.getLeft() != null){
                        savePdfSemaphore++;
                    }
                    if(group.getRight() != null){
                        savePdfSemaphore++;
                    }
                } else {
                    savePdfSemaphore = 1;
                }
            } catch (Throwable e) {
                ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                cEx.setInternalException(e);
                ReaderManager.reportError(cEx);
            }
    }

    /**
     * Marks overlay loading finished and makes the tool manager read-only, which onResume undoes
     * while overlays are pending. With a null tool manager the call throws before the flag is set,
     * so mOverlaysLoaded stays false and the error is reported.
     */
    protected void overlaysLoaded() {
        try {
            mToolManager.setReadOnly(true);
            mOverlaysLoaded = true;
        } catch (Throwable e) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }
    }

    @Override
    public void loadOverlays(final PageGroup content) {
        try {
            if (content != null && mPdfDoc != null && overlaySemaphore > 1) {
                createOverlayLoader();
                // If this group's pages were already written into the saved PDF, overlays count as
                // loaded without being fetched again.
                if(!hasWrittenOverlays(content)) {
                    // Starts the countdown at the page count; each delivered overlay list
                    // decrements it in organiseOverlayLaunch.
                    overlaySemaphore = content.getPageCount();
                    mOverlaysLoaded = false;

                    // Page numbers start at 1: the left page is 1 and the right page gets the page
                    // count, so it is 2 in a two-page spread and 1 when shown alone.
                    if (content.hasLeft() && content.getLeft() instanceof ReaderPage) {
                        loadOverlays((ReaderPage) content.getLeft(), 1);
                    }

                    if (content.hasRight() && content.getRight() instanceof ReaderPage) {
                        loadOverlays((ReaderPage) content.getRight(), content.getPageCount());
                    }
                } else {
                    overlaysLoaded();
                }
            }
        } catch (Throwable e) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e), false);
        }
    }

    @Override
    public void loadOverlays(final ReaderPage page, final int pnum) {
        if (page != null) {
            try {
                ReaderManagerInstance.getInstance().getMediaLoader().loadOverlays(page, new IContentManager.IContentListListener<List<MediaObject>>() {

                    @Override
                    public void failed(final ContentException ex) {
                        try {
                            // Connection and access-check failures are only logged and set the
                            // countdown to 0, which also keeps loadOverlays(PageGroup) from
                            // starting again. Any other failure is reported as a page load
                            // failure.
                            if (ex.getError() != ContentException.Reason.CONNECTION_ERROR && ex.getError() != ContentException.Reason.FAILED_ACCESS_CHECK) {
                                onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex), false);
                            } else {
                                Log.w(TAG, "Overlays failed to load", ex);
                                overlaySemaphore = 0;
                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                        }
                    }

                    @Override
                    public void deliverContent(final List<MediaObject> content) {
                        try {
                            // A null list is skipped and does not count overlaySemaphore down.
                            if (content != null) {
                                organiseOverlayLaunch(page, pnum, content);
                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                        }
                    }
                });
            } catch (Throwable e) {
                onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e), false);
            }
        }

    }

    /**
     * Stores the page's display name under its page number, then adds the media list and counts
     * down after a 100 ms delay on mHandler. Only the run whose decrement reaches zero calls load,
     * so the loader renders after every page of the group has been added. Without an overlay
     * loader nothing happens.
     */
    protected void organiseOverlayLaunch(ReaderPage page, final int pnum, final List<MediaObject> content){
        try{
            if(mOverlayLoader != null) {
                mOverlayLoader.titleList.put(pnum, page.getDisplayName());
                // The decrement and the add run in the same posted task, so the last page's list
                // is already in the loader when load is called.
                mHandler.postDelayed(() -> {
                    try {
                        overlaySemaphore--;

                        mOverlayLoader.add(pnum, content);

                        if (overlaySemaphore == 0) {
                            mOverlayLoader.load();
                        }
                    } catch (Throwable e) {
                        ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        cEx.setInternalException(e);
                        ReaderManager.reportError(cEx);
                    }
                }, 100);
            }
        }catch (Throwable e){
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }
    }

    @Override
    public void loadContent() {
        try {
            loadContent(new IContentManager.IContentListener<PageGroup>() {
                @Override
                public void failed(final ContentException ex) {
                    try {
                        onPageLoadFailed(ex);
                    } catch (Throwable e) {
                        ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        cEx.setInternalException(e);
                        ReaderManager.reportError(cEx);
                    }
                }

                @Override
                public void deliverContent(final PageGroup content) {
                    try {
                        loadPdf(content);
                    } catch (Throwable e) {
                        ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        cEx.setInternalException(e);
                        ReaderManager.reportError(cEx);
                    }
                }
            });
        } catch (Throwable e) {
            onPageLoadFailed(e);
        }
    }

    /**
     * A null or empty path fails with INVALID_URL and never reaches the File overload.
     */
    public void loadPageContent(String path) {
        try {
            if (!TextUtils.isEmpty(path)) {
                loadPageContent(new File(path));
            } else {
                Log.e(TAG, "Invalid path");
                onPageLoadFailed(new ContentException(ContentException.Reason.INVALID_URL, TAG));
            }
        } catch (Throwable e) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void loadPageContent(File file) {
        try {
            if (usable() && file != null) {
                FileUtils.readFileToByteArray(file);
                new NullPointerException().printStackTrace();
            } else {
            ContentException cEx = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
            cEx.setInternalException(new Exception("File is null when trying to use loadPageContent"));
                onPageLoadFailed(cEx);
            }
        } catch (Throwable e) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Only byte page content can become a PDFDoc; any other content type fails with INVALID_PAGES.
     * A null group does nothing.
     */
    public void loadPdf(final PageGroup content){
        if (content != null) {
            try {
                SimpleContent pageContent = content.getPage().getPageContent();
                if (pageContent instanceof ByteContent) {
                    loadPdf((ByteContent) pageContent);
                } else {
                    ContentException cEx = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                    cEx.setInternalException(new Exception("PageContent is not a ByteContent type"));
                    onPageLoadFailed(cEx);
                }
            } catch (Throwable e) {
                ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                cEx.setInternalException(e);
                ReaderManager.reportError(cEx);
            }
        }
    }

    /**
     * Builds the PDFDoc from the raw bytes and stores it in mPdfDoc before passing it on, since
     * overlay creation, printing and saving all read that field.
     */
    public void loadPdf(final ByteContent content){
        if (content != null) {
            try {
                byte docBytes[] = content.getContent();
                loadPdf(mPdfDoc = new PDFDoc(docBytes));
            } catch (Throwable e) {
                ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                cEx.setInternalException(e);
                ReaderManager.reportError(cEx);
            }
        }
    }

    /**
     * Encrypted content is decrypted first unless isDocAlreadyDecrypted says it already is; a
     * failed decryption ends with DECRYPTION_FAILED. On success, a load listener is added that
     * reports the content loaded, and setting the document is posted to the UI handler. usable()
     * is checked again there, since the fragment can change state before the post runs.
     */
    public void loadPdf(final PDFDoc doc) {
        try {
            if (usable()) {
                boolean isSuccessful = true;
                if (mContent.isEncrypted() && !isDocAlreadyDecrypted()) {
                    isSuccessful = decrypt();
                }
                if (isSuccessful) {
                    mPdfViewCtrl.addDocumentLoadListener(()->{
                        try {
                            onPageContentLoaded(mContent);
                        } catch (Throwable e) {
                            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            cEx.setInternalException(e);
                            ReaderManager.reportError(cEx);
                        }
                    });
                    mUIHandler.post(() -> {
                        try {
                            if (usable()) {
                                mPdfViewCtrl.setDoc(doc);
                            }
                        } catch (Throwable e) {
                            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            cEx.setInternalException(e);
                            ReaderManager.reportError(cEx);
                        }
                        // Runs after the try, so the error card is hidden even when setting the
                        // document threw.
                        hideErrorCard();
                    });
                } else {
                    onPageLoadFailed(new ContentException(ContentException.Reason.DECRYPTION_FAILED, TAG));
                }
            }
        } catch (Throwable e) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }
    }

    /**
     * Abstract hook each concrete subclass implements; it takes the document and a key and returns
     * a success flag.
     */
    public abstract boolean decryptPdfDoc(final PDFDoc doc, final String key);

    /**
     * Defaults to false, so loadPdf decrypts every encrypted content unless a subclass overrides
     * this.
     */
    protected boolean isDocAlreadyDecrypted() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            if (mCurrentOrientation != newConfig.orientation) {
                if (mOverlayLoader != null) {
                    mOverlayLoader.disableOnDestroy(true);
                }
                if (usable()) {
                    updateOrientation();
                }
            }
        } catch (Throwable e) {
                    onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e), false);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void printPage(final SimpleContent<?> content) {
        try {
            if (usable()) {
                try {
                    Print.startPrintJob(getActivity(), getActivity().getString(R.string.app_name), mPdfDoc, 1, false);
                } catch (Throwable e) {
                    Toast.makeText(getActivity(), R.string.error_print_failedToPrint, Toast.LENGTH_SHORT).show();
                    onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                }
            }
        } catch (Throwable e) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e), false);
        }
    }

    /**
     * Configures the freshly bound view. Any earlier overlay loader is cancelled and detached,
     * then the document load listener is built, then a pan-mode PSToolManager is installed whose
     * change listener routes gestures back here. Does nothing when the view is missing.
     */
    public void setupPdf() {
        try {
            if (mPdfViewCtrl != null) {
                if (mOverlayLoader != null) {
                    mOverlayLoader.cancel();
                    mOverlayLoader.renderingFinishedListener = null;
                }
                // On load, initialZoom is captured first (only on the first load), then normalZoom
                // and the canvas size are read and normalZoom is copied into the tool manager's
                // previous zoom. Only after orientation and persisted zoom are applied is the
                // document marked loaded and overlay loading started.
                mDocumentLoadListener = () -> {
                    try {
                        if (mPdfViewCtrl != null) {
                            setInitialZoom();
                            normalZoom = mPdfViewCtrl.getZoom();
                            originalWidth = mPdfViewCtrl.getCanvasWidth();
                            originalHeight = mPdfViewCtrl.getCanvasHeight();
                            mToolManager.mPreviousZoom = normalZoom;
                            updateOrientation();
                            setDefaultZoom();
                            mLoaded = true;
                            loadOverlays();
                        }
                    } catch (Throwable e) {
                        onPageLoadFailed(e);
                    }
                };
                // scaleChange updates the calculated zoom, onScaleEnd decides the pinch-to-zoom
                // visibility and tapped raises the tap action; onMove returns false, and
                // scaleBegin and moved do nothing.
                PdfChangeListener pdfChangeListener = new PdfChangeListener() {
                    @Override
                    public void scaleBegin() {
                    }

                    @Override
                    public void scaleChange(boolean isFromDoubleTap) {
                        try {
                            onPDFScaleChanged(isFromDoubleTap);
                        } catch (Throwable e) {
                            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            cEx.setInternalException(e);
                            ReaderManager.reportError(cEx);
                        }
                    }

                    @Override
                    public void onScaleEnd(boolean isFromDoubleTap) {
                        try {
                            handleZoomState();
                        } catch (Throwable e) {
                            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            cEx.setInternalException(e);
                            ReaderManager.reportError(cEx);
                        }
                    }

                    @Override
                    public boolean onMove() {
                        return false;
                    }

                    @Override
                    public void moved() {
                    }

                    @Override
                    public void tapped() {
                        try {
                            onPdfTapped();
                        } catch (Throwable e) {
                            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            cEx.setInternalException(e);
                            ReaderManager.reportError(cEx);
                        }
                    }
                };

                try {
                    // The tool manager must exist before the document load listener runs, since
                    // that listener writes mPreviousZoom on it.
                    mToolManager = new PSToolManager(mPdfViewCtrl);

                    mToolManager.mPdfChangeListener = pdfChangeListener;
                    mToolManager.setTool(mToolManager.createTool(ToolManager.ToolMode.PAN, null));
                    mToolManager.setBuiltInPageNumberIndicatorVisible(false);
                    mPdfViewCtrl.setToolManager(mToolManager);
                    mPdfViewCtrl.setBuiltInPageSlidingEnabled(false);
                    // Black background, no spacing between pages, and zoom limited to between 1
                    // and 6 in relative mode.
                    mPdfViewCtrl.setClientBackgroundColor(0, 0, 0, true);
                    mPdfViewCtrl.setupThumbnails(true, false, false, 0, 52428800L, 0.1D);
                    mPdfViewCtrl.setPageSpacing(0, 0, 0, 0);
                    mPdfViewCtrl.setZoomLimits(PDFViewCtrl.ZoomLimitMode.RELATIVE, 1.0D, 6.0D);
                    mPdfViewCtrl.setRenderedContentCacheSize(0);
                    mPdfViewCtrl.setLongPressEnabled(false);
                    mPdfViewCtrl.setLongClickable(false);
                    // Added once per setup; onDestroy removes this same listener instance.
                    mPdfViewCtrl.addDocumentLoadListener(mDocumentLoadListener);
                    mPdfViewCtrl.setAntiAliasing(true);
                    mPdfViewCtrl.setImageSmoothing(false);
                    mPdfViewCtrl.setCaching(true);
                    mPdfViewCtrl.setDirectionalLockEnabled(false);
                    // Double-tap zoom follows mDoubleTapEnable, set from the arg_doubletap
                    // argument.
                    mPdfViewCtrl.setAllowDoubleTapZoom(mDoubleTapEnable);
                    // Persisted zoom and orientation are applied before any document is set; the
                    // load listener applies them again after loading.
                    setDefaultZoom();
                    updateOrientation();
                } catch (Throwable e) {
                    onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                }
            }
        } catch (Throwable e) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Divides the per-page canvas width by the width recorded on load; for a double-page spread
     * the canvas width is halved and truncated to int first. A single page recorded at 1000 and
     * now 1500 wide gives 1.5; a spread 3001 wide gives 1500 / 1000 = 1.5. The old calculated zoom
     * becomes the previous one, and the view's zoom is stored through PSUtils.
     */
    protected void onPDFScaleChanged(boolean isFromDoubleTap) {
        try {
            if(mPdfViewCtrl != null) {
                int canvasWidth = (int) (mPdfViewCtrl.getCanvasWidth() / (isDoublePageSpread() ? 2 : 1));

                double calculatedZoom = canvasWidth / originalWidth;

                mToolManager.mPreviousZoom = mToolManager.mCalculatedZoom;
                mToolManager.mCalculatedZoom = calculatedZoom;
                PSUtils.setCurrentPDFZoomLevel(mPdfViewCtrl.getZoom());
            }
        } catch (Throwable e) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e), false);
        }
    }

    /**
     * Raises PDF_TAPPED only when the reader settings exist and magazine mode is on;
     * onErrorCardTapped reuses this, so error-card taps behave the same.
     */
    protected void onPdfTapped(){
        try {
            if(ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings() != null && ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings().magazineMode){
                Action action = new Action(Action.ActionName.PDF_TAPPED, TAG);
                action.addParam(Action.ActionParam.EDITION_GUID, getUniqueId());
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }
        } catch (Throwable e) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }
    }

    /**
     * Captures initialZoom only on the first call after creation or onDestroy, then applies the
     * persisted zoom; later calls do nothing. If the view is missing, firstScale stays false so a
     * later call can still capture it.
     */
    protected void setInitialZoom(){
        try{
            if(!firstScale){
                if(mPdfViewCtrl != null){
                    initialZoom = mPdfViewCtrl.getZoom();
                    firstScale = true;
                }
                setDefaultZoom();
            }
        } catch (Throwable e) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }
    }


    /**
     * Applies the last stored zoom only when config persistence is enabled. A stored 0.0 counts as
     * nothing stored and leaves the zoom unchanged. It is called from setup, from document load
     * and on every resume.
     */
    private void setDefaultZoom() {
        try {
            double zoom = PSUtils.getLastPdfZoomLevel();
            if (ReaderManagerInstance.getInstance() != null && ReaderManagerInstance.getInstance().getConfigManager() != null && ReaderManagerInstance.getInstance().getConfigManager().isPersistPDFPageZoomState()) {
                if (zoom != 0.0) {
                    mPdfViewCtrl.setZoom(0, 0, zoom);
                }
            }
        } catch (Throwable e) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }
    }

    /**
     * Uses a threshold of 0.5, or 0.2 on extra-large tablets and on phones in landscape. It
     * reports GONE only when the zoom exceeds normalZoom by more than the threshold and differs
     * from initialZoom by at least it, otherwise VISIBLE. With normal and initial zoom 1.0 and
     * threshold 0.5, a zoom of 1.6 gives GONE, while 1.4 gives VISIBLE.
     */
    protected void handleZoomState() {
        try {
            if(mPdfViewCtrl != null) {
                double currentZoom = mPdfViewCtrl.getZoom();
                boolean notifyAction;
                double zoomMultiplier = 0.5;
                boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                if (DeviceUtils.isXLargeTablet(ReaderManagerInstance.getInstance().getApplicationContext()) || (DeviceUtils.isPhone(ReaderManagerInstance.getInstance().getApplicationContext()) && !isPortrait)) {
                    zoomMultiplier = 0.2;
                }
                if (currentZoom - zoomMultiplier > normalZoom) {
                    if (Math.abs(currentZoom - initialZoom) >= zoomMultiplier) {
                        notifyAction = true;
                    } else {
                        notifyAction = false;
                    }
                } else {
                    notifyAction = false;
                }

                if (notifyAction) {
                    notifyAction(View.GONE);
                } else {
                    notifyAction(View.VISIBLE);
                }

            }
        } catch (Throwable e) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }
    }

    /**
     * Sends PDF_PINCH_TO_ZOOM with the visibility and the last stored PDF zoom level, but only
     * when the reader settings enable hideNavbarOnPinchToZoom; otherwise nothing is sent.
     */
    private void notifyAction(int visibility){
        try{
            double pdfZoomLevel = PSUtils.getLastPdfZoomLevel();
                if (ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings() != null && ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings().hideNavbarOnPinchToZoom) {
                    Action action = new Action(Action.ActionName.PDF_PINCH_TO_ZOOM, TAG);
                    action.addParam(Action.ActionParam.VISIBILITY, visibility);
                    action.addParam(Action.ActionParam.PDF_ZOOM_LEVEL, pdfZoomLevel);
                    ReaderManagerInstance.getInstance().getActionManager().notify(action);
                }

        } catch (Throwable e) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }
    }

    @Override
    public void setupArguments(final Bundle savedInstanceState) {
        super.setupArguments(savedInstanceState);
        try {
            mDoubleTapEnable = savedInstanceState.getBoolean("arg_doubletap", true);
        } catch (Throwable e) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void setupViews(View v) {
        super.setupViews(v);
        try {
            mPdfViewCtrl = v.findViewById(R.id.pdfviewctrl);
            setupPdf();
        } catch (Throwable e) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void setupComponents() {
        super.setupComponents();

        overlaySemaphore = 2;
    }

    @Override
    protected void onErrorCardTapped(View v){
        try {
            onPdfTapped();
        } catch (Throwable e) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }
    }

    /**
     * Creates the loader once, and only after mPdfDoc exists. It wires the loader to the document,
     * view, handler and rendering callback, so onRenderingFinished runs when rendering is done.
     */
    protected void createOverlayLoader(){
            try{
            if(mPdfDoc != null && mOverlayLoader == null) {
                mOverlayLoader = getOverlayLoader();
                mOverlayLoader.doc = mPdfDoc;
                mOverlayLoader.viewCtrl = mPdfViewCtrl;
                mOverlayLoader.handler = mHandler;
                mOverlayLoader.renderingFinishedListener = renderingFinishedListener;
            }
        } catch (Throwable e) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e), false);
        }
    }

    @Override
    public void setOverlayLoaderFactory(IOverlayLoaderFactory overlayLoaderFactory) {
        mOverlayLoaderFactory = overlayLoaderFactory;
    }

    /**
     * Writes the modified document back into the page's cached file with an incremental save, then
     * flags the page as written and reloads it from that file. A document whose cross-reference
     * table was repaired is only logged as not incrementally savable. It shares the instance lock
     * with saveOverlays.
     */
    protected synchronized void saveGeneratedPdf(final IContent content, int pnum) {
        try {
            if (!mPdfDoc.hasRepairedXRef()) {
                // pnum starts at 1, so in a group page 1 is index 0; content that is not a group
                // is cast straight to a page.
                final ReaderPage page = (ReaderPage) ((content instanceof PageGroup)?((PageGroup)content).getPage(pnum-1):(BaseReaderPage) content);

                // Only normal PDF pages whose modified document has no written overlays yet
                if (page != null && "normal".equals(page.getPageType()) && "pdf".equals(page.getContentType()) && !hasWrittenOverlays(page) && mPdfDoc.isModified()) {
                    // Looks up the cache entry for the page URL to get the file path to save into;
                    // a lookup failure ends with CACHE_ERROR.
                    ReaderManagerInstance.getInstance().getCacheManager().getCachedObjectByUrl(page.getUrl(), new ICacheManager.CacheDaoListener() {
                        @Override
                        public void success(final CachedObject savedGeneratedCache) {
                            try {
                                if (usable()) {
                                    // Saving runs on the UI thread with the view's document lock
                                    // held; docLocked makes the finally block unlock only a lock
                                    // that was actually taken.
                                    Runnable runnable = () -> {
                                        try {
                                            if (usable()) {
                                                boolean docLocked = false;
                                                try {
                                                    mPdfViewCtrl.docLock(true);
                                                    docLocked = true;
                                                    // INCREMENTAL appends the changes to the existing
                                                    // file instead of rewriting it.
                                                    mPdfDoc.save(savedGeneratedCache.getFullPath(), SDFDoc.SaveMode.INCREMENTAL, null);

                                                    ICacheManager.CacheDaoListener saveCacheListener = new ICacheManager.CacheDaoListener() {
                                                        @Override
                                                        public void success(final CachedObject savedGeneratedCache) {
                                                            try {
                                                                Log.d(TAG, "savedGeneratedPdf: " + savedGeneratedCache.getFullPath() + " & name: " + page.getDisplayName());

                                                                writeHasWrittenOverlays(page);

                                                                PSThreadManager.getInstance().submitOnUiThread(() -> {
                                                                    try {
                                                                        loadPageContent(savedGeneratedCache.getFullPath());
                                                                    } catch (Throwable e) {
                                                                        ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                                                        cEx.setInternalException(e);
                                                                        ReaderManager.reportError(cEx);
                                                                    }
                                                                });
                                                            } catch (Throwable e) {
                                                                ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                                                cEx.setInternalException(e);
                                                                ReaderManager.reportError(cEx);
                                                            }
                                                        }

                                                        @Override
                                                        public void failure(final String url, final ContentException cEx) {
                                                            try {
                                                                onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG), false);
                                                            } catch (Throwable e) {
                                                                ContentException failEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                                                failEx.setInternalException(e);
                                                                ReaderManager.reportError(failEx);
                                                            }
                                                        }
                                                    };

                                                    // Registers the saved file under the page URL; only
                                                    // when that succeeds is the page flagged and
                                                    // reloaded from the saved path on the UI thread.
                                                    ReaderManagerInstance.getInstance().getCacheManager().addToCache(savedGeneratedCache, page.getUrl(), saveCacheListener);
                                                } catch (final Throwable t) {
                                                    onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t), false);
                                                } finally {
                                                    if (docLocked) {
                                                        mPdfViewCtrl.docUnlock();
                                                    }
                                                }
                                            }
                                        } catch (Throwable e) {
                                            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                            cEx.setInternalException(e);
                                            ReaderManager.reportError(cEx);
                                        }
                                    };

                                    PSThreadManager.getInstance().submitOnUiThread(runnable);
                                }
                            } catch (Throwable e) {
                                ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                cEx.setInternalException(e);
                                ReaderManager.reportError(cEx);
                            }
                        }

                        @Override
                        public void failure(final String key, final ContentException ex) {
                            try {
                                onPageLoadFailed(new ContentException(ContentException.Reason.CACHE_ERROR, TAG), false);
                            } catch (Throwable e) {
                                ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                cEx.setInternalException(e);
                                ReaderManager.reportError(cEx);
                            }
                        }
                    });
                }
            } else {
                Log.w(TAG, "Document hasRepairedXRef - unable to incrementally save");
            }
        } catch (Throwable e) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e), false);
        }
    }

    /**
     * A single page is looked up by its id in its edition's preferences file. A group uses the
     * left and right ids joined, so ids A1 and A2 give the key A1A2, in the left page's edition
     * file, or the right's when the left has no guid. Returns false when the fragment is unusable,
     * for other content types and on errors.
     */
    protected boolean hasWrittenOverlays(final IContent content) {
       try{
            if (usable()) {
                if(content instanceof BaseReaderPage){
                    BaseReaderPage page = ((BaseReaderPage) content);
                    SharedPreferences prefs = getActivity().getSharedPreferences(FILE_WRITTEN_OVERLAYS + page.getEditionGuid(), Context.MODE_PRIVATE);
                    return prefs.contains(page.getId());
                } else if(content instanceof PageGroup){
                    String pageId = "";
                    String editionGuid = "";

                    BaseReaderPage left = ((PageGroup) content).getLeft();
                    if(left != null){
                        pageId += left.getId();
                        editionGuid = left.getEditionGuid();
                    }

                    BaseReaderPage right = ((PageGroup) content).getRight();
                    if(right != null){
                        pageId += right.getId();

                        if(TextUtils.isEmpty(editionGuid)){
                            editionGuid = right.getEditionGuid();
                        }
                    }

                    SharedPreferences prefs = getActivity().getSharedPreferences(FILE_WRITTEN_OVERLAYS + editionGuid, Context.MODE_PRIVATE);
                    return prefs.contains(pageId);
                }
            }
        } catch (Throwable e) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e), false);
        }
        return false;
    }

    /**
     * Stores true under the same keys and files as hasWrittenOverlays, through apply(), so any
     * change to the key scheme must be made in both methods.
     */
    protected void writeHasWrittenOverlays(final IContent content) {
        try {
            if (usable()) {
                if(content instanceof BaseReaderPage && usable()){

                    BaseReaderPage page = ((BaseReaderPage) content);
                    getActivity().getSharedPreferences(FILE_WRITTEN_OVERLAYS + page.getEditionGuid(), Context.MODE_PRIVATE).edit().putBoolean(page.getId(), true).apply();
                } else if(content instanceof PageGroup){
                    String pageId = "";
                    String editionGuid = "";

                    BaseReaderPage left = ((PageGroup) content).getLeft();
                    if(left != null){
                        pageId += left.getId();
                        editionGuid = left.getEditionGuid();
                    }

                    BaseReaderPage right = ((PageGroup) content).getRight();
                    if(right != null){
                        pageId += right.getId();

                        if(TextUtils.isEmpty(editionGuid)){
                            editionGuid = right.getEditionGuid();
                        }
                    }

                    getActivity().getSharedPreferences(FILE_WRITTEN_OVERLAYS + editionGuid, Context.MODE_PRIVATE).edit().putBoolean(pageId, true).apply();
                }
            }
        } catch (Throwable e) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e), false);
        }
    }

    @Override
    public View getContentView() {
        return mPdfViewCtrl;
    }
}
