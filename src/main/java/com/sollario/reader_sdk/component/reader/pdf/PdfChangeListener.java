/*
 * Callbacks for taps, moves and pinch or double-tap zooms on the PDF page.
 */
package com.sollario.reader_sdk.component.reader.pdf;

public interface PdfChangeListener {
    void tapped();

    void moved();

    /**
     * The boolean return is the listener's answer to a move.
     */
    boolean onMove();

    void scaleBegin();

    void scaleChange(boolean isFromDoubleTap);

    void onScaleEnd(boolean isFromDoubleTap);
}
