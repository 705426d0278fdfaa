/* Stand-in for PDFTron's com.pdftron.common.Matrix2D (PDFTron is not served here): the identity placement of an
 * image element. */
package com.pdftron.common;

public class Matrix2D {
    public Matrix2D() {
    }
}
