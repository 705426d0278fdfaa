/* Stand-in for PDFTron's com.pdftron.pdf.ElementBuilder (PDFTron is not served here): makes image elements. */
package com.pdftron.pdf;

import com.pdftron.common.Matrix2D;

public class ElementBuilder {
    public Element createImage(Image image, Matrix2D matrix) {
        return new Element(new Rect(0, 0, image.mWidth, image.mHeight));
    }

    public void destroy() {
    }
}
