/* Stand-in for PDFTron's com.pdftron.pdf.GState (PDFTron is not served here): an element's graphics state. */
package com.pdftron.pdf;

public class GState {
    public void setFillOpacity(double opacity) {
    }
}
