/*
 * Shows a rear cover with the single-page fragment's decryption, changing only how the viewer lays
 * the page out.
 */
package com.sollario.reader_sdk.fragment.page.edition.pdf;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.pdftron.pdf.PDFViewCtrl;

public class PSPdfRearCoverFragment extends PSPdfPageFragment {
    private static final String TAG = "PSPdfRearCoverFragment";

    public PSPdfRearCoverFragment() {
    }

    @Override
    public void updateOrientation() {
        try {
            if (mPdfViewCtrl !=null) {
                mPdfViewCtrl.setPageViewMode(PDFViewCtrl.PageViewMode.FIT_PAGE);
                mPdfViewCtrl.setPagePresentationMode(PDFViewCtrl.PagePresentationMode.FACING);
            }
        } catch (Throwable e) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }
    }
}
