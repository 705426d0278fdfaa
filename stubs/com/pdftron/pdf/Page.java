/* Stand-in for PDFTron's com.pdftron.pdf.Page (PDFTron is not served here): a page's size (its MediaBox) and the
 * annotations pushed onto it. */
package com.pdftron.pdf;

import java.util.ArrayList;
import java.util.List;

public class Page {
    private final double mWidth, mHeight;
    final List<Annot> mAnnots = new ArrayList<>();

    Page(double width, double height) {
        mWidth = width;
        mHeight = height;
    }

    public boolean isValid() {
        return mWidth > 0 && mHeight > 0;
    }

    public double getPageWidth() {
        return mWidth;
    }

    public double getPageHeight() {
        return mHeight;
    }

    public Rect getCropBox() {
        return new Rect(0, 0, mWidth, mHeight);
    }

    public void annotPushBack(Annot annot) {
        mAnnots.add(annot);
    }

    public int getNumAnnots() {
        return mAnnots.size();
    }

    public Annot getAnnot(int index) {
        return mAnnots.get(index);
    }
}
