/* Stand-in for PDFTron's com.pdftron.pdf.Annot (PDFTron is not served here): an annotation's rectangle and look. */
package com.pdftron.pdf;

public class Annot {
    public static class BorderStyle {
        private double mWidth = 1;

        public void setWidth(double width) {
            mWidth = width;
        }

        public double getWidth() {
            return mWidth;
        }
    }

    private final Rect mRect;
    private BorderStyle mBorderStyle = new BorderStyle();

    protected Annot(Rect rect) {
        mRect = rect;
    }

    public Rect getRect() {
        return mRect;
    }

    public boolean isValid() {
        return mRect != null;
    }

    public BorderStyle getBorderStyle() {
        return mBorderStyle;
    }

    public void setBorderStyle(BorderStyle borderStyle) {
        mBorderStyle = borderStyle;
    }
}
