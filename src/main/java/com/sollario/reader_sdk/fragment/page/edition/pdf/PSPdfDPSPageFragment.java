/*
 * Shows two edition pages side by side as one merged PDF spread. getPage turns a combined page id
 * into a PageGroup loaded from the database. loadPdf merges the two page PDFs, each decrypted with
 * its own edition guid, into a spread file in the left page's content directory, and shows it in
 * facing mode. saveGeneratedPdf copies each spread page back into its own page file.
 * checkDPSSaveSituation counts savePdfSemaphore down and, at zero, saves and reloads the spread.
 * The methods share mPdfDoc, mContent and mPdfViewCtrl, and every write to mPdfDoc happens under
 * the viewer's document lock.
 */
package com.sollario.reader_sdk.fragment.page.edition.pdf;

import android.util.Log;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.PageIterator;
import com.pdftron.sdf.SDFDoc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class PSPdfDPSPageFragment extends PdfPageFragment {
    private static final String TAG = "PSPdfDPSPageFragment";

    public PSPdfDPSPageFragment() {
    }

    /**
     * Returns the content's own id while mContent is set. When mContent is null it falls back to
     * the parent implementation. If getId throws, the error is reported first and the parent
     * implementation is still used.
     */
    public String getContentId() {
        try {
            if (mContent!=null) {
                return mContent.getId();
            }
        } catch (Throwable e) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }
        return super.getContentId();
    }

    @Override
    public boolean decrypt() {
        return decryptPdfDoc(mPdfDoc, mContent.getId());
    }

    @Override
    public boolean decryptPdfDoc(PDFDoc pdfDoc, String key) {
        try {
            return ReaderManagerInstance.getInstance().getEncryptionManager().decryptPdf(pdfDoc, key);
        } catch (Throwable e) {
            ContentException cEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cEx.setInternalException(e);
            ReaderManager.reportError(cEx);
        }

        return false;
    }

    @Override
    public void getPage(String pageId, final IContentManager.IContentListener<PageGroup> pageListener) {
        // Pattern.quote is needed because "{", "|" and "}" are regex metacharacters. For example,
        // "a{|}b" splits into ["a", "b"], while an id without the separator gives a one-element
        // list and fails with INVALID_PAGES.
        try {
            // A spread's page id holds both page ids joined by "{|}"
            String[] pgIdSplit = pageId.split(Pattern.quote("{|}"));
            List<String> pgIdList = new ArrayList<>(Arrays.asList(pgIdSplit));
            // Two or more ids go to the database. Only the first two pages returned are used, so a
            // third id is fetched but ignored.
            if (pgIdList.size() > 1) {
                ContentOptions options = new ContentOptions();
                // Only pages of type "normal" are requested, the same type saveGeneratedPdf later
                // requires before it writes a page.
                options.pageType = "normal";

                ReaderManagerInstance.getInstance().getContentManager().getPageListFromDb(pgIdList, options, new IContentManager.IContentListListener<List<? extends BaseReaderPage>>() {
                    @Override
                    public void deliverContent(List<? extends BaseReaderPage> pages) {
                        try {
                            if (pages != null && pages.size() > 0) {
                                // The first page returned becomes the group's left side and the
                                // second becomes the right. A result with only one page is
                                // rejected, so the listener only ever receives a group that has
                                // both sides.
                                PageGroup group = new PageGroup(pages.get(0));
                                if (pages.size() > 1) {
                                    group.setRight(pages.get(1));
                                    if (pageListener != null) {
                                        pageListener.deliverContent(group);
                                    }
                                } else {
                                    if (pageListener != null) {
                                        pageListener.failed(new ContentException(ContentException.Reason.INVALID_PAGES, TAG));
                                    }
                                }
                            } else {
                                if (pageListener != null) {
                                    pageListener.failed(new ContentException(ContentException.Reason.INVALID_PAGES, TAG));
                                }
                            }
                        } catch (Throwable e) {
                            // Throwables raised while building or delivering the group are routed
                            // to onPageLoadFailed rather than to pageListener.
                            onPageLoadFailed(e);
                        }
                    }

                    @Override
                    public void failed(ContentException cEx) {
                        // Database failures are forwarded unchanged. A throw from the listener
                        // itself is reported instead of propagating into the content manager.
                        try {
                            if (pageListener!=null) {
                                pageListener.failed(cEx);
                            }
                        } catch (Throwable e) {
                            ContentException reportEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            reportEx.setInternalException(e);
                            ReaderManager.reportError(reportEx);
                        }
                    }
                });
            } else {
                if (pageListener != null) {
                    pageListener.failed(new ContentException(ContentException.Reason.INVALID_PAGES, TAG));
                }
            }

        } catch (Throwable e) {
            // This covers failures before the query is issued, such as a null pageId.
            onPageLoadFailed(e);
        }
    }

    @Override
    public void loadPdf(final PageGroup pageGroup) {
        try {
            // mPdfDoc is replaced by the spread before the PDFDoc overload of loadPdf runs. Later
            // decrypt, saveIndividualDPSPage and checkDPSSaveSituation calls therefore all act on
            // the merged document.
            PDFDoc dpsDoc = makeDoublePage(pageGroup);
            if (dpsDoc != null) {
                mPdfDoc = dpsDoc;
                loadPdf(mPdfDoc);
            } else {
                // This also runs after makeDoublePage has already reported a decryption failure,
                // so that case is reported twice.
                onPageLoadFailed(new ContentException(ContentException.Reason.INVALID_PAGES, TAG));
            }
        } catch (Throwable e) {
            onPageLoadFailed(e);
        }
    }

    @Override
    public void updateOrientation() {
        try {
            if (mPdfViewCtrl !=null) {
                // FIT_PAGE combined with FACING presentation shows the spread's two pages next to
                // each other.
                mPdfViewCtrl.setPageViewMode(PDFViewCtrl.PageViewMode.FIT_PAGE);
                mPdfViewCtrl.setPagePresentationMode(PDFViewCtrl.PagePresentationMode.FACING);
                mPdfViewCtrl.setZoom(0.0);
            }
        } catch (Throwable e) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e), false);
        }
    }

    @Override
    public void setupComponents() {
        super.setupComponents();
        // This is set after super.setupComponents so that this value replaces whatever the parent
        // assigned.
        overlaySemaphore=3;
    }

    @Override
    protected void saveGeneratedPdf(IContent content, int pageNumOnEdition) {
        try {
            ReaderPage page;
            if (content instanceof PageGroup) {
                PageGroup pageGroup = (PageGroup) content;
                page = (ReaderPage) pageGroup.getPage(pageNumOnEdition-1);
            } else {
                page = (ReaderPage) content;
            }
            // Pages that are not "normal" pdf pages, or that are null, do nothing at all, and they
            // do not count down savePdfSemaphore.
            if (page !=null && "normal".equals(page.getPageType()) && "pdf".equals(page.getContentType())) {
                if (!hasWrittenOverlays(page)) {
                    // The page's cached object is looked up by URL and then re-added to the cache.
                    // The page file is rewritten only in the success callback of that re-add.
                    ReaderManagerInstance.getInstance().getCacheManager().getCachedObjectByUrl(page.getUrl(), new ICacheManager.CacheDaoListener() {
                        @Override
                        public void success(CachedObject cachedObject) {
                            try {
                                // The callback runs later, so usable() is checked again before
                                // mPdfViewCtrl or mPdfDoc are touched.
                                if (usable()) {
                                    Log.d(TAG, "getCachedPage: " + page.getDisplayName());
                                    ICacheManager.CacheDaoListener o = new ICacheManager.CacheDaoListener() {
                                        @Override
                                        public void success(CachedObject cachedObject) {
                                            Log.d(TAG, "savedGeneratedPdf: " + page.getDisplayName());
                                            try {
                                                if (usable()) {
                                                    // hasWrittenOverlays is checked again because time
                                                    // passes between the first check and this callback.
                                                    // The marker is written only after
                                                    // saveIndividualDPSPage returns, so a page is copied
                                                    // at most once per marker.
                                                    if (!hasWrittenOverlays(page)) {
                                                        saveIndividualDPSPage(page, pageNumOnEdition);
                                                        writeHasWrittenOverlays(page);
                                                    }
                                                    // The counter is decremented here even when the page
                                                    // was already written. Each successful path through
                                                    // saveGeneratedPdf therefore counts exactly once.
                                                    checkDPSSaveSituation();
                                                }
                                            } catch (Throwable e) {
                                                ContentException reportEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                                reportEx.setInternalException(e);
                                                ReaderManager.reportError(reportEx);
                                            }
                                        }

                                        @Override
                                        public void failure(String optionalUidUrl, ContentException cEx) {
                                            try {
                                                // Neither failure path calls checkDPSSaveSituation,
                                                // so a failed cache step leaves savePdfSemaphore
                                                // above zero for this call.
                                                onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG), false);
                                            } catch (Throwable e) {
                                                ContentException reportEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                                reportEx.setInternalException(e);
                                                ReaderManager.reportError(reportEx);
                                            }
                                        }
                                    };
                                    ReaderManagerInstance.getInstance().getCacheManager().addToCache(cachedObject, page.getUrl(), o);
                                }
                            } catch (Throwable e) {
                                ContentException reportEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                reportEx.setInternalException(e);
                                ReaderManager.reportError(reportEx);
                            }
                        }

                        @Override
                        public void failure(String optionalUidUrl, ContentException cEx) {
                            try {
                                onPageLoadFailed(new ContentException(ContentException.Reason.CACHE_ERROR, TAG), false);
                            } catch (Throwable e) {
                                ContentException reportEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                reportEx.setInternalException(e);
                                ReaderManager.reportError(reportEx);
                            }
                        }
                    });
                } else {
                    // A page that already carries its overlays still counts toward the spread
                    // save.
                    checkDPSSaveSituation();
                }
            }

        } catch (Throwable e) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e), false);
        }
    }

    /**
     * Rewrites a single page's file so that its first page becomes page pageNumOnEdition of the
     * spread, saved incrementally to the same path. A missing page file does nothing.
     */
    protected void saveIndividualDPSPage(final BaseReaderPage page, final int pageNumOnEdition) {
        boolean docLocked = false;
        try {
            if (usable()) {
                final String centralFilePath = page.getFullPath();
                final File rawPage = new File(centralFilePath);
                if (rawPage.exists()) {
                    // The viewer's document lock is held while pages are read from mPdfDoc.
                    // docLocked makes sure unlock runs only if the lock was actually taken.
                    mPdfViewCtrl.docLock(true);
                    docLocked = true;
                    // Replace the single page's first page with the matching page from the spread
                    PDFDoc rawDoc = new PDFDoc(rawPage.getCanonicalPath());
                    PageIterator it = rawDoc.getPageIterator(1);
                    rawDoc.pageRemove(it);
                    rawDoc.insertPages(0, mPdfDoc, pageNumOnEdition, pageNumOnEdition, PDFDoc.InsertBookmarkMode.NONE, null);
                    rawDoc.save(page.getFullPath(), SDFDoc.SaveMode.INCREMENTAL, null);
                }
            }
        } catch (Throwable e) {
            ContentException reportEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            reportEx.setInternalException(e);
            ReaderManager.reportError(reportEx);
        } finally {
            try {
                // Unlocking also requires usable(), so nothing is unlocked once the fragment stops
                // being usable.
                if (usable() && docLocked) {
                    mPdfViewCtrl.docUnlock();
                }
            } catch (Throwable e) {
                ContentException reportEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                reportEx.setInternalException(e);
                ReaderManager.reportError(reportEx);
            }
        }
    }

    protected void checkDPSSaveSituation() {
        try {
            // Once every page of the spread has been handled, save the spread and reload it
            savePdfSemaphore--;
            if (savePdfSemaphore==0) {
                boolean docLocked = false;
                try {
                    mPdfViewCtrl.docLock(true);
                    docLocked = true;
                    // The whole spread is saved incrementally to mContent's path under the viewer
                    // lock.
                    mPdfDoc.save(mContent.getFullPath(), SDFDoc.SaveMode.INCREMENTAL, null);
                } catch (Throwable e) {
                    onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e), false);
                } finally {
                    if (docLocked) {
                        mPdfViewCtrl.docUnlock();
                    }
                }
                // This runs even if the save above failed, because the failure is only reported
                // and execution continues past the finally block.
                writeHasWrittenOverlays(mContent);
                // The reload of the saved file is posted to the UI thread instead of running on
                // the calling thread.
                PSThreadManager.getInstance().submitOnUiThread(() -> {
                    try {
                        loadPageContent(mContent.getFullPath());
                    } catch (Throwable e) {
                        ContentException reportEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        reportEx.setInternalException(e);
                        ReaderManager.reportError(reportEx);
                    }
                });
            }
        } catch (Throwable e) {
            ContentException reportEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            reportEx.setInternalException(e);
            ReaderManager.reportError(reportEx);
        }
    }

    /**
     * Each present side first tries its in-memory ByteContent. If that content is not bytes, or
     * PDFDoc rejects the bytes, it reads the cached bytes from disk, passing isFromZip. Both sides
     * are then decrypted before the merged file is reused or built. Any throwable is reported and
     * yields null.
     */
    public PDFDoc makeDoublePage(PageGroup content) {
        PDFDoc outDoc  = null;
        try {
            PDFDoc left = null;
            if (content.hasLeft()) {
                BaseReaderPage leftPage = content.getLeft();
                SimpleContent spreadContent = leftPage.getPageContent();
                if (spreadContent instanceof ByteContent) {
                    try {
                        left = new PDFDoc(((ByteContent) spreadContent).getContent());
                    } catch (Throwable t) {
                        left = null;
                    }
                }
                // Fall back to the cached file when the in-memory bytes are unusable
                if (left == null) {
                    String leftPath = leftPage.getFullPath();
                    left = new PDFDoc(ReaderManagerInstance.getInstance().getCacheManager().getCachedBytesFromDisk(leftPath, leftPage.isFromZip()));
                }
            }
            PDFDoc right = null;
            if (content.hasRight()) {
                BaseReaderPage rightPage = content.getRight();
                SimpleContent spreadContent = rightPage.getPageContent();
                if (spreadContent instanceof ByteContent) {
                    try {
                        right = new PDFDoc(((ByteContent) spreadContent).getContent());
                    } catch (Throwable t) {
                        right = null;
                    }
                }
                if (right == null) {
                    String rightPath = rightPage.getFullPath();
                    right = new PDFDoc(ReaderManagerInstance.getInstance().getCacheManager().getCachedBytesFromDisk(rightPath, rightPage.isFromZip()));
                }
            }
            // The output name joins both file names. For example, dir "/e/", left "p1" and right
            // "p2" give "/e/p1_p2".
            String outPath = content.getLeft().getContentDir()+content.getLeft().getFileName() + "_" + content.getRight().getFileName();
            boolean leftDecrypted = false;
            File outFile = new File(outPath);

            if (content.getLeft().isEncrypted()) {
                // Each encrypted side uses its own edition guid as the key. An unencrypted side
                // counts as decrypted.
                leftDecrypted = decryptPdfDoc(left, content.getLeft().getEditionGuid());
            } else {
                leftDecrypted = true;
            }
            boolean rightDecrypted = false;
            if (content.getRight().isEncrypted()) {
                rightDecrypted = decryptPdfDoc(right, content.getRight().getEditionGuid());
            } else {
                rightDecrypted = true;
            }
            if (leftDecrypted && rightDecrypted) {
                // An existing spread file is opened as is and used instead of the sides just
                // loaded, so a spread is built only once per name.
                if (outFile.exists()) {
                    outDoc = new PDFDoc(outFile.getCanonicalPath());
                    outDoc.initSecurityHandler();
                } else {
                    outDoc = makeDoublePage(left, right, outFile.getCanonicalPath());
                }
            } else {
                // On decryption failure outDoc stays null, which loadPdf then treats as
                // INVALID_PAGES.
                onPageLoadFailed(new ContentException(ContentException.Reason.DECRYPTION_FAILED, TAG));
            }

        } catch (Throwable e) {
            ContentException reportEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            reportEx.setInternalException(e);
            ReaderManager.reportError(reportEx);
            return null;
        }
        return outDoc;
    }

    /**
     * Builds a new document from all of leftDoc's pages followed by all of rightDoc's pages. For
     * example, sources of 1 and 1 pages give pages 1 and 2. It saves the result with REMOVE_UNUSED
     * to outputPath and returns the in-memory document, or null on any throwable.
     */
    public PDFDoc makeDoublePage(PDFDoc leftDoc, PDFDoc rightDoc, String outputPath) {
        PDFDoc doc = null;
        try {
            doc = new PDFDoc();
            doc.insertPages(1, leftDoc, 1, leftDoc.getPageCount(), PDFDoc.InsertBookmarkMode.NONE, null);
            // Each source is closed right after its pages are copied, so callers must not use
            // leftDoc or rightDoc afterwards.
            leftDoc.close();
            doc.insertPages(doc.getPageCount() + 1, rightDoc, 1, rightDoc.getPageCount(), PDFDoc.InsertBookmarkMode.NONE, null);
            rightDoc.close();
            doc.save(outputPath, SDFDoc.SaveMode.REMOVE_UNUSED, null);
        } catch (Throwable e) {
            ContentException reportEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            reportEx.setInternalException(e);
            ReaderManager.reportError(reportEx);
            return null;
        }
        return doc;
    }

    /**
     * Same merge from file paths. A path whose file does not exist becomes a new one-page blank
     * document, so the result always has at least one page on each side. Failures are reported and
     * return null.
     */
    public PDFDoc makeDoublePage(String leftPage, String rightPage, String outputPath) {
        PDFDoc doc = null;
        try {
            // A missing side is replaced by a blank page
            PDFDoc left;
            if (new File(leftPage).exists()) {
                left = new PDFDoc(leftPage);
            } else {
                left = new PDFDoc();
                left.initSecurityHandler();
                left.pagePushBack(left.pageCreate());
            }

            PDFDoc right;
            if (new File(rightPage).exists()) {
                right = new PDFDoc(rightPage);
            } else {
                right = new PDFDoc();
                right.initSecurityHandler();
                right.pagePushBack(right.pageCreate());
            }
            doc = makeDoublePage(left, right, outputPath);
        } catch (Throwable e) {
            ContentException reportEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            reportEx.setInternalException(e);
            ReaderManager.reportError(reportEx);
        }
        return doc;
    }

    @Override
    protected boolean isDocAlreadyDecrypted() {
        return true;
    }
}
