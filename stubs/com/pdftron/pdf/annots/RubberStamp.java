/* Stand-in for PDFTron's com.pdftron.pdf.annots.RubberStamp (PDFTron is not served here): an image stamp; nothing is drawn. */
package com.pdftron.pdf.annots;

import com.pdftron.pdf.Annot;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.Rect;
import com.pdftron.sdf.Obj;

public class RubberStamp extends Annot {
    private RubberStamp(Rect rect) {
        super(rect);
    }

    public static RubberStamp create(PDFDoc doc, Rect rect) {
        return new RubberStamp(rect);
    }

    public void setAppearance(Obj appearance) {
    }

    public void setUniqueID(String id) {
    }
}
