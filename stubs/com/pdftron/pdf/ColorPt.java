/* Stand-in for PDFTron's com.pdftron.pdf.ColorPt (PDFTron is not served here): an RGB colour, 0..1 each. */
package com.pdftron.pdf;

public class ColorPt {
    public ColorPt(double r, double g, double b) {
    }
}
