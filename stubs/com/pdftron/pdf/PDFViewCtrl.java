/* Stand-in for PDFTron's com.pdftron.pdf.PDFViewCtrl (PDFTron is not served here): a ViewGroup that holds a
 * document and its current page, tells its DocumentLoadListeners when a document is set (or opened from a URL),
 * keeps the zoom (fit page / fit width of the page, or of two pages facing, within the zoom limits), lays out
 * the CustomRelativeLayouts added over page rectangles, and passes its gestures to its ToolManager: a single tap
 * on a link annotation goes to ActionUtils' intercept callback, any other single tap to onPostSingleTapConfirmed;
 * a double tap zooms in (or back out) then calls onDoubleTapEnd; pinches go to onScaleBegin/onScale/onScaleEnd.
 * It draws nothing of the page (there is no renderer here). */
package com.pdftron.pdf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.pdftron.pdf.annots.Link;
import com.pdftron.pdf.tools.CustomRelativeLayout;
import com.pdftron.pdf.tools.ToolManager;
import com.pdftron.pdf.utils.ActionUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PDFViewCtrl extends ViewGroup {
    public enum PagePresentationMode { SINGLE, SINGLE_CONT, FACING, FACING_CONT, FACING_COVER, FACING_COVER_CONT }

    public enum PageViewMode { FIT_PAGE, FIT_WIDTH, FIT_HEIGHT, ZOOM }

    public enum ZoomLimitMode { NONE, ABSOLUTE, RELATIVE }

    public interface DocumentLoadListener {
        void onDocumentLoaded();
    }

    private final List<DocumentLoadListener> mDocumentLoadListeners = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private PDFDoc mDoc;
    private int mCurrentPage;
    private ToolManager mToolManager;
    private PagePresentationMode mPresentationMode = PagePresentationMode.SINGLE;
    private PageViewMode mPageViewMode = PageViewMode.FIT_PAGE;
    private double mZoom = 1;
    private double mMinZoom = 1, mMaxZoom = 20;
    private boolean mZoomLimitsRelative;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public PDFViewCtrl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PDFViewCtrl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(true);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return PDFViewCtrl.this.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return PDFViewCtrl.this.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return PDFViewCtrl.this.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                return mToolManager == null || !mToolManager.onScaleBegin(d.getFocusX(), d.getFocusY());
            }

            @Override
            public boolean onScale(ScaleGestureDetector d) {
                if (mToolManager == null || !mToolManager.onScale(d.getFocusX(), d.getFocusY())) {
                    setZoom((int) d.getFocusX(), (int) d.getFocusY(), mZoom * d.getScaleFactor(), false);
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector d) {
                if (mToolManager != null) {
                    mToolManager.onScaleEnd(d.getFocusX(), d.getFocusY());
                }
            }
        });
    }

    // <editor-fold desc="document">
    public void setDoc(PDFDoc doc) {
        mDoc = doc;
        mCurrentPage = doc != null && doc.getPageCount() > 0 ? 1 : 0;
        mZoom = fitZoom();
        scrollTo(0, 0);
        if (doc != null) {
            mMainHandler.post(() -> {
                for (DocumentLoadListener listener : new ArrayList<>(mDocumentLoadListeners)) {
                    listener.onDocumentLoaded();
                }
            });
        }
    }

    public PDFDoc getDoc() {
        return mDoc;
    }

    public void closeDoc() {
        mDoc = null;
        mCurrentPage = 0;
    }

    /** Downloads the PDF at url off the main thread, then sets it as the document. */
    public void openUrlAsync(String url, String cacheFile, String password, Object options) {
        // Here cacheFile, password and options are ignored and the whole file is read into memory
        // before setDoc, unlike PDFTron, which uses them to cache the download and open protected
        // files.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                PDFDoc doc = new PDFDoc(out.toByteArray());
                mMainHandler.post(() -> setDoc(doc));
            } catch (Exception e) {
                android.util.Log.e("PDFViewCtrl", "openUrlAsync " + url, e);
            }
        }, "PDFViewCtrl-openUrl").start();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public boolean setCurrentPage(int pageNum) {
        // Only the page number changes here, unlike PDFTron, where setCurrentPage also moves the
        // view to that page.
        if (mDoc == null || pageNum < 1 || pageNum > mDoc.getPageCount()) {
            return false;
        }
        mCurrentPage = pageNum;
        return true;
    }

    public void addDocumentLoadListener(DocumentLoadListener listener) {
        if (listener != null && !mDocumentLoadListeners.contains(listener)) {
            mDocumentLoadListeners.add(listener);
        }
    }

    public void removeDocumentLoadListener(DocumentLoadListener listener) {
        mDocumentLoadListeners.remove(listener);
    }

    public void docLock(boolean cancelThreads) {
        if (mDoc != null) {
            // Here tryLock does not wait and cancelThreads is ignored, unlike PDFTron's docLock,
            // which blocks until it holds the document's write lock.
            mDoc.tryLock();
        }
    }

    public void docUnlock() {
        try {
            if (mDoc != null) {
                mDoc.unlock();
            }
        } catch (com.pdftron.common.PDFNetException ignored) {
            // not locked
        }
    }
    // </editor-fold>

    // <editor-fold desc="zoom and layout">
    /** Width and height in points of what is shown: the current page, or two pages side by side when facing. */
    private double[] contentSize() {
        Page page = mDoc == null ? null : mDoc.getPage(Math.max(1, mCurrentPage));
        if (page == null) {
            return null;
        }
        double width = page.getPageWidth(), height = page.getPageHeight();
        Page second = mDoc.getPage(mCurrentPage + 1);
        boolean facing = mPresentationMode == PagePresentationMode.FACING
                || (mPresentationMode == PagePresentationMode.FACING_COVER && mCurrentPage > 1);
        if (facing && second != null) {
            width += second.getPageWidth();
            height = Math.max(height, second.getPageHeight());
        }
        return new double[]{width, height};
    }

    private double fitZoom() {
        double[] size = contentSize();
        if (size == null || getWidth() == 0 || getHeight() == 0) {
            return 1;
        }
        double fitWidth = getWidth() / size[0];
        return mPageViewMode == PageViewMode.FIT_WIDTH ? fitWidth : Math.min(fitWidth, getHeight() / size[1]);
    }

    public double getZoom() {
        return mZoom;
    }

    public boolean setZoom(double zoom) {
        return setZoom(getWidth() / 2, getHeight() / 2, zoom, false);
    }

    public boolean setZoom(int x, int y, double zoom) {
        return setZoom(x, y, zoom, false);
    }

    public boolean setZoom(int x, int y, double zoom, boolean smooth) {
        // Here x, y and smooth are ignored, unlike PDFTron, which zooms about that point and can
        // animate the change.
        double base = mZoomLimitsRelative ? fitZoom() : 1;
        double clamped = Math.max(base * mMinZoom, Math.min(base * mMaxZoom, zoom));
        if (clamped <= 0) {
            return false;
        }
        mZoom = clamped;
        requestLayout();
        return true;
    }

    public void setZoomLimits(ZoomLimitMode mode, double min, double max) {
        mZoomLimitsRelative = mode == ZoomLimitMode.RELATIVE;
        if (mode == ZoomLimitMode.NONE) {
            mMinZoom = 0.01;
            mMaxZoom = 100;
        } else {
            mMinZoom = min;
            mMaxZoom = max;
        }
    }

    public double getCanvasWidth() {
        double[] size = contentSize();
        return size == null ? 0 : size[0] * mZoom;
    }

    public double getCanvasHeight() {
        double[] size = contentSize();
        return size == null ? 0 : size[1] * mZoom;
    }

    public void setPagePresentationMode(PagePresentationMode mode) {
        mPresentationMode = mode;
        mZoom = fitZoom();
    }

    public void setPageViewMode(PageViewMode mode) {
        mPageViewMode = mode;
        mZoom = fitZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mZoom = fitZoom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] box = childBox(child);
            child.measure(MeasureSpec.makeMeasureSpec(box[2] - box[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(box[3] - box[1], MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int[] box = childBox(getChildAt(i));
            getChildAt(i).layout(box[0], box[1], box[2], box[3]);
        }
    }

    /** A CustomRelativeLayout sits over its page rectangle (PDF points, y up); other children fill the view. */
    private int[] childBox(View child) {
        if (child instanceof CustomRelativeLayout && ((CustomRelativeLayout) child).getRect() != null && mDoc != null) {
            Rect rect = ((CustomRelativeLayout) child).getRect();
            Page page = mDoc.getPage(Math.max(1, ((CustomRelativeLayout) child).getPageNum()));
            double pageHeight = page == null ? 0 : page.getPageHeight();
            return new int[]{(int) (Math.min(rect.getX1(), rect.getX2()) * mZoom), (int) ((pageHeight - Math.max(rect.getY1(), rect.getY2())) * mZoom),
                    (int) (Math.max(rect.getX1(), rect.getX2()) * mZoom), (int) ((pageHeight - Math.min(rect.getY1(), rect.getY2())) * mZoom)};
        }
        return new int[]{0, 0, Math.max(0, getWidth()), Math.max(0, getHeight())};
    }
    // </editor-fold>

    // <editor-fold desc="gestures">
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /** The topmost link under a point (view pixels) of the current page, if any. */
    private Link linkAt(float x, float y) {
        Page page = mDoc == null ? null : mDoc.getPage(mCurrentPage);
        if (page == null || mZoom <= 0) {
            return null;
        }
        double px = (x + getScrollX()) / mZoom, py = page.getPageHeight() - (y + getScrollY()) / mZoom;
        for (int i = page.getNumAnnots() - 1; i >= 0; i--) {
            if (page.getAnnot(i) instanceof Link && page.getAnnot(i).getRect().contains(px, py)) {
                return (Link) page.getAnnot(i);
            }
        }
        return null;
    }

    protected boolean onSingleTapConfirmed(MotionEvent e) {
        Link link = linkAt(e.getX(), e.getY());
        ActionUtils.ActionInterceptCallback callback = ActionUtils.getInstance().getActionInterceptCallback();
        if (link != null && callback != null && callback.onInterceptExecuteAction(new ActionParameter(link.getAction()), this)) {
            return true;
        }
        if (mToolManager != null) {
            mToolManager.onPostSingleTapConfirmed();
        }
        return true;
    }

    protected boolean onDoubleTap(MotionEvent e) {
        double fit = fitZoom();
        setZoom((int) e.getX(), (int) e.getY(), mZoom > fit * 1.01 ? fit : fit * 2, true);
        if (mToolManager != null) {
            mToolManager.onDoubleTapEnd(e);
        }
        return true;
    }

    protected boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mToolManager != null && mToolManager.onMove(e1, e2, distanceX, distanceY)) {
            return true;
        }
        int oldX = getScrollX(), oldY = getScrollY();
        int maxX = (int) Math.max(0, getCanvasWidth() - getWidth()), maxY = (int) Math.max(0, getCanvasHeight() - getHeight());
        scrollTo((int) Math.max(0, Math.min(maxX, oldX + distanceX)), (int) Math.max(0, Math.min(maxY, oldY + distanceY)));
        if (mToolManager != null && (oldX != getScrollX() || oldY != getScrollY())) {
            mToolManager.onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
        }
        return true;
    }
    // </editor-fold>

    // <editor-fold desc="tools and settings (no renderer here: rendering calls do nothing)">
    public void setToolManager(ToolManager toolManager) {
        mToolManager = toolManager;
    }

    public ToolManager getToolManager() {
        return mToolManager;
    }

    /**
     * The empty bodies of closeTool, the rendering calls, and the thumbnail, spacing, cache,
     * smoothing, lock and sliding settings do nothing here, unlike PDFTron, where they render
     * pages and change how it does so.
     */
    public void closeTool() {
    }

    public void requestRendering() {
    }

    public void cancelRendering() {
    }

    public void waitForRendering() {
    }

    public void update(boolean all) {
        requestLayout();
    }

    public void purgeMemory() {
    }

    public void resume() {
    }

    public void destroy() {
        mDocumentLoadListeners.clear();
        closeDoc();
    }

    public void setupThumbnails(boolean useEmbedded, boolean generateAtRuntime, boolean useDiskCache, int maxAbsoluteSize, long maxDiskCacheSize, double maxDiskCacheFraction) {
    }

    public void setPageSpacing(int horizontal, int vertical, int horizontalPadding, int verticalPadding) {
    }

    public void setRenderedContentCacheSize(long bytes) {
    }

    public void setClientBackgroundColor(int r, int g, int b, boolean transparent) {
        setBackgroundColor(transparent ? 0 : android.graphics.Color.rgb(r, g, b));
    }

    public void setAntiAliasing(boolean enabled) {
    }

    public void setCaching(boolean enabled) {
    }

    public void setImageSmoothing(boolean enabled) {
    }

    public void setDirectionalLockEnabled(boolean enabled) {
    }

    public void setLongPressEnabled(boolean enabled) {
    }

    public void setBuiltInPageSlidingEnabled(boolean enabled) {
    }
    // </editor-fold>
}
