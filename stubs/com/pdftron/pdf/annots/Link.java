/* Stand-in for PDFTron's com.pdftron.pdf.annots.Link (PDFTron is not served here): a link area and its action. */
package com.pdftron.pdf.annots;

import com.pdftron.pdf.Action;
import com.pdftron.pdf.Annot;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.Rect;

public class Link extends Annot {
    private final Action mAction;

    private Link(Rect rect, Action action) {
        super(rect);
        mAction = action;
    }

    public static Link create(PDFDoc doc, Rect rect, Action action) {
        return new Link(rect, action);
    }

    public Action getAction() {
        return mAction;
    }

    public void setHighlightingMode(int mode) {
    }
}
