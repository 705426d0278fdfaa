/*
 * Extends the PDFTron tool manager to forward gesture events to an optional PdfChangeListener:
 * double-tap end, scale begin, scale step and scale end, moves, single taps and scroll changes.
 * Each forward sits in its own try, so a listener failure is reported through
 * ReaderManager.reportError and the base handling still runs. The exception is onMove, where a
 * listener's return value replaces the base behaviour. The public mCalculatedZoom, never assigned
 * in this class, decides whether onMove locks horizontal drags.
 */
package com.sollario.reader_sdk.component.reader.pdf;

import android.view.MotionEvent;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.tools.ToolManager;

public class PSToolManager extends ToolManager {

    private static final String TAG = PSToolManager.class.getSimpleName();

    public double mPreviousZoom = -1;
    /**
     * Starts at 1, so until something updates it onMove treats the page as not zoomed in and locks
     * horizontal drags.
     */
    public double mCalculatedZoom = 1;
    /**
     * While null, events go to the base tool manager with no notifications.
     */
    public PdfChangeListener mPdfChangeListener;

    public PSToolManager(PDFViewCtrl ctrl) {
        super(ctrl);
    }

    @Override
    public void onDoubleTapEnd(MotionEvent ev) {
        super.onDoubleTapEnd(ev);
        try {
            if (mPdfChangeListener != null) {
                // Both callbacks receive true here, which tells this path apart from the pinch
                // handlers below, which pass false.
                mPdfChangeListener.onScaleEnd(true);
                mPdfChangeListener.scaleChange(true);
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public boolean onMove(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        try {
            // At zoom 1.0 or below a one-finger drag has its current x reset to the start x, so a
            // drag from x=100 to x=340 reaches the base as purely vertical; setLocation changes
            // the event object itself.
            if (mCalculatedZoom <= 1.0) {

                //limit movement on x-axis if zoomed out - so paging scroll isn't accidentally triggered on horizontal scroll
                if (e2!=null && e2.getPointerCount() == 1) {

                    if (e1!=null)
                        e2.setLocation(e1.getX(), e2.getY());
                }
            }

            // With a listener set, its result is returned and the base onMove is skipped, so the x
            // lock above only reaches the base class when there is no listener or the listener
            // throws.
            if (mPdfChangeListener != null) {
                return mPdfChangeListener.onMove();
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
        return super.onMove(e1, e2, dx, dy);
    }

    @Override
    public void onPostSingleTapConfirmed() {
        super.onPostSingleTapConfirmed();

        try {
            if (mPdfChangeListener != null)
                mPdfChangeListener.tapped();
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public boolean onScale(float x, float y) {
        try {
            if (mPdfChangeListener != null) {
                // Fires on every scale step, before the base class applies it.
                mPdfChangeListener.scaleChange(false);
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
        return super.onScale(x, y);
    }

    @Override
    public boolean onScaleEnd(float x, float y) {
        try {
            if (mPdfChangeListener != null)
                mPdfChangeListener.onScaleEnd(false);
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }

        // After notifying, a view control that is gone or has no tool manager makes this report
        // the event as handled without calling the base.
        if (getPDFViewCtrl() == null || getPDFViewCtrl().getToolManager() == null)
            return true;

        return super.onScaleEnd(x, y);
    }

    @Override
    public boolean onScaleBegin(float x, float y) {
        try {
            if (mPdfChangeListener != null)
                mPdfChangeListener.scaleBegin();
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
        return super.onScaleBegin(x, y);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        try {
            if (mPdfChangeListener != null) {
                // Runs after the base class has processed the new scroll offset, once per change.
                mPdfChangeListener.moved();
            }
        } catch (Throwable th) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(th);
            ReaderManager.reportError(ex);
        }
    }
}
