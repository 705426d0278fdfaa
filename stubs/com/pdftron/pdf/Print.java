/* Stand-in for PDFTron's com.pdftron.pdf.Print (PDFTron is not served here): it has no renderer to print with,
 * so a print job is refused. */
package com.pdftron.pdf;

import android.content.Context;

import com.pdftron.common.PDFNetException;

public class Print {
    public static void startPrintJob(Context context, String jobName, PDFDoc doc, Integer copies, Boolean annotations) throws PDFNetException {
        throw new PDFNetException("Printing is not available", "startPrintJob");
    }
}
