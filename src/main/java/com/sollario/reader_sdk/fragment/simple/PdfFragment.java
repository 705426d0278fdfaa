/*
 * A fragment that shows a PDF opened from an HTTP or HTTPS address in a PSPdfViewCtrl.
 * setupArguments reads the "url" and "arg_doubletap" arguments into mContent and mDoubleTapEnable.
 * setupViews finds the viewer and calls setupPdf, which installs a pan-mode tool manager, display
 * settings and a document load listener that calls loadCompleted. On post-resume, when the viewer
 * holds no document yet, loadContent starts an asynchronous open of the URL. Exceptions at each
 * step are caught and passed to ReaderManager.reportError rather than thrown.
 */
package com.sollario.reader_sdk.fragment.simple;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.reader.pdf.PSPdfViewCtrl;
import com.sollario.reader_sdk.component.reader.pdf.PSToolManager;
import com.sollario.reader_sdk.component.reader.pdf.PdfChangeListener;
import com.sollario.reader_sdk.fragment.SimpleContentFragment;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.tools.ToolManager;

public class PdfFragment extends SimpleContentFragment<Uri>{

    /**
     * Used as the source label in every ContentException this fragment reports.
     */
    private static final String TAG = "PS_"+PdfFragment.class.getSimpleName();

    private PSPdfViewCtrl mPdfViewCtrl;

    /**
     * Kept in a field so onDestroyView can remove the same instance that setupPdf added.
     */
    private PDFViewCtrl.DocumentLoadListener mDocumentLoadListener;

    private PSToolManager mToolManager;

    /**
     * False until setupArguments runs. setupPdf reads it only once, so the argument applies to the
     * viewer only if setupArguments ran before setupViews.
     */
    private boolean mDoubleTapEnable;

    @Override
    public int getLayout() {
        return R.layout.pdf_fragment;
    }

    @Override
    public void setupViews(final View aView) {
        super.setupViews(aView);
        if (aView != null) {
            try {
                mPdfViewCtrl = aView.findViewById(R.id.pdf_view);
                setupPdf();
            } catch (Exception e){
                //Catch here and handle error
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION,
                        TAG, e));
            }
        }
    }

    /**
     * Setup the Pdf Viewer - sets several core defaults and then applies a double tap config
     * depending on custom setup requirements
     */
    public void setupPdf(){
        try {
            if (mPdfViewCtrl != null) {
                // Wraps loadCompleted so that any Throwable it raises is reported instead of
                // escaping the viewer's callback.
                mDocumentLoadListener = () -> {
                    try {
                        loadCompleted();
                    } catch (Throwable e) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION,
                                TAG, e));
                    }
                };

                //Set Listener for Pdf onChange Events
                PdfChangeListener pdfChangeListener = new PdfChangeListener() {
                    @Override
                    public void onScaleEnd(boolean hasWeirdScale) {}

                    @Override
                    public void tapped() {}

                    @Override
                    public void moved() {}

                    @Override
                    public void scaleBegin() {}

                    @Override
                    public void scaleChange(boolean hasWeirdScale) {}

                    @Override
                    public boolean onMove() {
                        return false;
                    }
                };

                //Init our Tool Manager
                mToolManager = new PSToolManager(mPdfViewCtrl);//Assign our Page Change Listener
                mToolManager.mPdfChangeListener = pdfChangeListener;

                // The viewer starts in PAN mode, and the tool manager is created with null as its
                // second argument.
                mToolManager.setTool(mToolManager.createTool(ToolManager.ToolMode.PAN, null));

                mToolManager.setBuiltInPageNumberIndicatorVisible(false);
                mPdfViewCtrl.setToolManager(mToolManager);

                //Page Background
                mPdfViewCtrl.setClientBackgroundColor(0, 0, 0, true);

                // The 50 * 1024 * 1024 argument works out to 52,428,800 bytes, passed next to the
                // 0.1 value.
                mPdfViewCtrl.setupThumbnails(true, false, false, 0, 50 * 1024 * 1024, 0.1);//TODO: See if we can remove or tweak the thumbnail and background colours.
                mPdfViewCtrl.setPageSpacing(0, 0, 0, 0);
                // Zoom is bounded relative to the default zoom, from 1f to 6f.
                mPdfViewCtrl.setZoomLimits(PDFViewCtrl.ZoomLimitMode.RELATIVE, 1f, 6f);

                mPdfViewCtrl.setRenderedContentCacheSize(0);//TODO: Find an optimal value here
                mPdfViewCtrl.setLongPressEnabled(false);//Remove to add Long Press (for copy text, etc)
                mPdfViewCtrl.setLongClickable(false);

                // onDestroyView removes this listener through the stored field.
                mPdfViewCtrl.addDocumentLoadListener(mDocumentLoadListener);

                mPdfViewCtrl.setAntiAliasing(true);
                mPdfViewCtrl.setImageSmoothing(false);
                mPdfViewCtrl.setCaching(true);
                mPdfViewCtrl.setDirectionalLockEnabled(false);//Override if we swipe right then left, etc
                // Uses mDoubleTapEnable as it stands when setupPdf runs. The field's own default
                // is false.
                mPdfViewCtrl.setAllowDoubleTapZoom(mDoubleTapEnable);
            }
        } catch (Exception e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION,
                    TAG, e));
        }
    }


    @Override
    public void setupArguments(final Bundle aArgs) {
        super.setupArguments(aArgs);
        //Store Our Fragment Content
        if (aArgs != null) {
            try {
                // A missing key or an empty string leaves mContent as it was, so getUri returns
                // null if no content was ever set.
                String urlStr = aArgs.getString("url", null);
                if (!TextUtils.isEmpty(urlStr)){
                    // Anonymous SimpleContent whose getParentId always returns null.
                    mContent = new SimpleContent<Uri>() {
                        @Override
                        public String getParentId() {
                            return null;
                        }
                    };
                    mContent.setContent(Uri.parse(urlStr));
                }

                // Double-tap zoom stays on unless the caller passes false.
                mDoubleTapEnable = aArgs.getBoolean("arg_doubletap", true);
            } catch (Exception e){
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION,
                        TAG, e));
            }
        }
    }


    @Override
    protected void doOnPostResume(boolean aIsConnected) {
        super.doOnPostResume(aIsConnected);
        // Loads only when the viewer exists and holds no document, so resuming after a successful
        // open does not reload it.
        if(mPdfViewCtrl != null && mPdfViewCtrl.getDoc() == null) {
            loadContent();
        }
    }

    @Override
    public void loadContent() {
        super.loadContent();
        try {
            Uri uri = getUri();

            // The "http" prefix test accepts both http and https. Any other scheme skips the open
            // without reporting an error.
            if(usable() &&
                    uri != null &&
                    mPdfViewCtrl != null &&
                    uri.getScheme().startsWith("http")) {
                // The open runs asynchronously, and completion comes back through the document
                // load listener, which calls loadCompleted.
                mPdfViewCtrl.openUrlAsync(uri.toString(), null, null, null);
            }
        } catch (Exception e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION,
                    TAG, e));
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            // Throwable is caught, so a failure while purging is reported instead of propagating
            // out of onLowMemory.
            if (mPdfViewCtrl != null)
                mPdfViewCtrl.purgeMemory();
        } catch (Throwable e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION,
                    TAG, e));
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before super.onDestroyView, so loadCompleted is no longer called
        // through it once the view is torn down.
        if (mPdfViewCtrl != null) {
            mPdfViewCtrl.removeDocumentLoadListener(mDocumentLoadListener);
        }
        super.onDestroyView();
    }

    /**
     * Returns null when setupArguments found no usable "url".
     */
    protected Uri getUri(){
        if (mContent != null)
            return mContent.getContent();
        return null;
    }
}
