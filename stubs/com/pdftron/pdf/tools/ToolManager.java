/* Stand-in for PDFTron's com.pdftron.pdf.tools.ToolManager (PDFTron is not served here): receives a PDFViewCtrl's
 * gestures (tap, move, scale, double tap, scroll); the reader's PSToolManager overrides them. The stand-in has
 * only the pan tool and leaves zooming and scrolling to the view. */
package com.pdftron.pdf.tools;

import android.view.MotionEvent;

import com.pdftron.pdf.PDFViewCtrl;

public class ToolManager {
    public enum ToolMode { PAN }

    public interface Tool {
        ToolMode getToolMode();
    }

    private final PDFViewCtrl mPdfViewCtrl;
    private Tool mTool;
    private boolean mReadOnly;

    public ToolManager(PDFViewCtrl ctrl) {
        mPdfViewCtrl = ctrl;
    }

    public PDFViewCtrl getPDFViewCtrl() {
        return mPdfViewCtrl;
    }

    public Tool createTool(ToolMode mode, Tool current) {
        return () -> mode;
    }

    public void setTool(Tool tool) {
        mTool = tool;
    }

    public Tool getTool() {
        return mTool;
    }

    public void setReadOnly(boolean readOnly) {
        mReadOnly = readOnly;
    }

    public void setBuiltInPageNumberIndicatorVisible(boolean visible) {
    }

    /** Return true to consume the move (the view then does not scroll). */
    public boolean onMove(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        return false;
    }

    public boolean onScaleBegin(float x, float y) {
        return false;
    }

    public boolean onScale(float x, float y) {
        return false;
    }

    public boolean onScaleEnd(float x, float y) {
        return false;
    }

    public void onDoubleTapEnd(MotionEvent e) {
    }

    public void onPostSingleTapConfirmed() {
    }

    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    }
}
