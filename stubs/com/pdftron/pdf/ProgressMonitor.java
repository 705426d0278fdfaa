/* Stand-in for PDFTron's com.pdftron.pdf.ProgressMonitor (PDFTron is not served here): the reader passes none. */
package com.pdftron.pdf;

public interface ProgressMonitor {
}
