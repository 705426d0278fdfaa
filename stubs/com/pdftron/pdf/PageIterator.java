/* Stand-in for PDFTron's com.pdftron.pdf.PageIterator (PDFTron is not served here): a position in a document's pages. */
package com.pdftron.pdf;

public class PageIterator {
    final int mPageNum;

    PageIterator(int pageNum) {
        mPageNum = pageNum;
    }
}
