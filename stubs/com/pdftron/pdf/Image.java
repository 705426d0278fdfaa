/* Stand-in for PDFTron's com.pdftron.pdf.Image (PDFTron is not served here): a bitmap put into a document. */
package com.pdftron.pdf;

import android.graphics.Bitmap;

public class Image {
    final double mWidth, mHeight;

    private Image(double width, double height) {
        mWidth = width;
        mHeight = height;
    }

    public static Image create(PDFDoc doc, Bitmap bitmap) {
        return new Image(bitmap.getWidth(), bitmap.getHeight());
    }
}
