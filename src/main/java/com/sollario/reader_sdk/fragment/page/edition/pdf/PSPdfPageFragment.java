/*
 * Shows one edition page alone in the PDF viewer. It decrypts with the parent content id and lays
 * the page out fitted either to width or to the whole page.
 */
package com.sollario.reader_sdk.fragment.page.edition.pdf;

import android.os.Bundle;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.PDFViewCtrl;

public class PSPdfPageFragment extends PdfPageFragment {
    private static final String TAG = "PSPdfPageFragment";

    public PSPdfPageFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean decrypt() {
        return decryptPdfDoc(mPdfDoc, mContent.getParentId());
    }

    @Override
    public boolean decryptPdfDoc(PDFDoc pdfDoc, String key) {
        try {
            return ReaderManagerInstance.getInstance().getEncryptionManager().decryptPdf(pdfDoc, key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void updateOrientation() {
        try {
            if (mPdfViewCtrl!=null) {
                // isFitToWidth chooses between FIT_WIDTH and FIT_PAGE. Presentation is always a
                // single page.
                if (isFitToWidth()) {
                    mPdfViewCtrl.setPageViewMode(PDFViewCtrl.PageViewMode.FIT_WIDTH);
                } else {
                    mPdfViewCtrl.setPageViewMode(PDFViewCtrl.PageViewMode.FIT_PAGE);
                }
                mPdfViewCtrl.setPagePresentationMode(PDFViewCtrl.PagePresentationMode.SINGLE);
            }
        } catch (Throwable e) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }
    }
}
