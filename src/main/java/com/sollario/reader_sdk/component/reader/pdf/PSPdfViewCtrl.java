/*
 * Extends the PDFTron PDF view with three touch adjustments: an optional upper bound on zoom
 * requests through setZoom, a switch that turns off double-tap zoom, and no panning while more
 * than one finger is down.
 */
package com.sollario.reader_sdk.component.reader.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pdftron.pdf.PDFViewCtrl;

public class PSPdfViewCtrl extends PDFViewCtrl {
    /**
     * -1 means no cap; otherwise, with a cap of 3.0, a request for 5.0 becomes 3.0 while 2.0
     * passes unchanged.
     */
    protected double mCustomZoom = -1;
    protected boolean mAllowDoubleTapZoom = true;

    public PSPdfViewCtrl(Context context, AttributeSet set) {
        super(context, set);
    }

    public PSPdfViewCtrl(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    public void setMaximumDoubleTapZoomLevel(double maxZoom) {
        mCustomZoom = maxZoom;
    }

    public boolean isAllowDoubleTapZoom() {
        return mAllowDoubleTapZoom;
    }

    public void setAllowDoubleTapZoom(boolean allow) {
        mAllowDoubleTapZoom = allow;
    }

    @Override
    public boolean setZoom(int x, int y, double zoom, boolean smooth) {
        if (mCustomZoom != -1 && zoom > mCustomZoom) {
            zoom = mCustomZoom;
        }
        return super.setZoom(x, y, zoom, smooth);
    }

    @Override
    protected boolean onDoubleTap(MotionEvent e) {
        if (mAllowDoubleTapZoom) {
            return super.onDoubleTap(e);
        }
        // Reports the double tap as unhandled without letting the base view zoom.
        return false;
    }

    /**
     * With two or more pointers the scroll is reported as handled without calling the base class,
     * so the view does not pan during a pinch.
     */
    @Override
    protected boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        //disable scrolling on multi touch!!!!!

        if (e2.getPointerCount() == 1){
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        else
            return true;
    }
}
