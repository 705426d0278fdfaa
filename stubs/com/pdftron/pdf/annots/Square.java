/* Stand-in for PDFTron's com.pdftron.pdf.annots.Square (PDFTron is not served here): a coloured box; nothing is drawn. */
package com.pdftron.pdf.annots;

import com.pdftron.pdf.Annot;
import com.pdftron.pdf.ColorPt;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.Rect;

public class Square extends Annot {
    private Square(Rect rect) {
        super(rect);
    }

    public static Square create(PDFDoc doc, Rect rect) {
        return new Square(rect);
    }

    public void setColor(ColorPt color, int components) {
    }

    public void setInteriorColor(ColorPt color, int components) {
    }

    public void setOpacity(double opacity) {
    }
}
