/* Stand-in for PDFTron's com.pdftron.pdf.PDFNet (PDFTron is not served here): the library's start. There is no
 * licence here, so initialize refuses every key (the reader's placeholder key included) with a PDFNetException,
 * and the library stays uninitialized; the other stand-in classes still open and measure PDF files. */
package com.pdftron.pdf;

import android.content.Context;

import com.pdftron.common.PDFNetException;

public class PDFNet {
    private static boolean sInitialized = false;

    public static void initialize(Context context, int rawResId, String licenseKey) throws PDFNetException {
        throw new PDFNetException("License key refused: " + licenseKey, "initialize");
    }

    public static boolean hasBeenInitialized() {
        return sInitialized;
    }

    public static double getVersion() {
        return 0;
    }
}
