/* Stand-in for PDFTron's com.pdftron.pdf.Element (PDFTron is not served here): an image element and its box. */
package com.pdftron.pdf;

public class Element {
    private final Rect mBBox;
    private final GState mGState = new GState();

    Element(Rect bbox) {
        mBBox = bbox;
    }

    public Rect getBBox() {
        return mBBox;
    }

    public GState getGState() {
        return mGState;
    }
}
