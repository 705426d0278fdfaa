/*
 * Shows a cover page, optionally with a page zero beside it on the left. getPage splits the page
 * id on the literal "{|}". With two or more parts it fetches page zero and the second part's page
 * at the same time, then delivers a combined group and sets mPageZeroAdded. loadPdf reads that
 * flag: it either builds a two-page PDF, with a blank page sized like the cover followed by the
 * cover, or defers to the parent. Once content loads, page zero's ad or offline image fills a
 * container that hides when zoomed in, and updateOrientation picks the presentation mode from the
 * same flag.
 */
package com.sollario.reader_sdk.fragment.page.edition.pdf;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.utilities.DeviceUtils;
import com.sollario.utilities.NetworkUtils;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.Page;
import com.pdftron.sdf.SDFDoc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class PSPdfCoverFragment extends PSPdfPageFragment
{
  private static final String TAG = "PSPdfCoverFragment";
  /**
   * Written only in getPage and its page zero callbacks; loadPdf, makeCoverPage,
   * onPageContentLoaded and updateOrientation all read it, so getPage must have completed first.
   */
  private boolean mPageZeroAdded;
  private ViewGroup mPageZeroContainer;

  @Override
  public int getLayout() {
    return R.layout.pspdf_coverpage_fragment;
  }

  @Override
  public void loadPdf(final PageGroup pageGroup)
  {
    try {
      // With page zero, a freshly built two-page document replaces mPdfDoc; a null result from
      // makeCoverPage is reported as invalid pages.
      if (mPageZeroAdded) {
        PDFDoc doc = makeCoverPage(pageGroup);
        if (doc != null) {
          mPdfDoc = doc;
          loadPdf(mPdfDoc);
        } else {
          onPageLoadFailed(new ContentException(ContentException.Reason.INVALID_PAGES, TAG));
        }
      } else {
        super.loadPdf(pageGroup);
      }
    }catch (Exception ex)
    {
      onPageLoadFailed(ex);
    }

  }


  @Override
  public void getPage(String pageId, final IContentManager.IContentListener<PageGroup> pageListener)
  {
    try {
      // Pattern.quote makes "{|}" a literal separator, since a bare | would mean regex
      // alternation. For example, "a{|}b" gives [a, b]; only the second part is loaded as the
      // cover, and the first is not used.
      String[] splitResults = pageId.split(Pattern.quote("{|}"));
      final List<String> paths = new ArrayList<>(Arrays.asList(splitResults));
      if (paths.size() > 1) {
        // Both requests fill this shared group; the callback that finds both sides set delivers
        // it.
        final PageGroup group = new PageGroup();
        ReaderManagerInstance.getInstance().getContentManager().getPageZero(getUniqueId(), new IContentManager.IContentListener<PageZero>() {
          @Override
          public void deliverContent(PageZero content) {
            group.setLeft(content);
            mPageZeroAdded = true;
            if (group.hasBoth()) {
              pageListener.deliverContent(group);
            }
          }

          @Override
          public void failed(ContentException ex) {
            // A page zero failure fails the request, and the group can then never have both sides.
            mPageZeroAdded = false;
            pageListener.failed(ex);
          }
        });

        super.getPage(paths.get(1), new IContentManager.IContentListener<PageGroup>() {
          @Override
          public void deliverContent(PageGroup content) {
            // Only the single page from the parent's group becomes the right side.
            group.setRight(content.getPage());
            if (group.hasBoth()) {
              pageListener.deliverContent(group);
            }
          }

          @Override
          public void failed(ContentException ex) {
            pageListener.failed(ex);
          }
        });
      } else {
        // A plain id clears any flag left over from an earlier two-part id.
        mPageZeroAdded = false;
        super.getPage(pageId, pageListener);
      }
    }catch (Exception ex)
    {
      // Exceptions thrown while starting the requests are reported, and pageListener receives no
      // callback for them.
      ContentException cex = new ContentException(ContentException.Reason.EXCEPTION, TAG, ex);
      ReaderManagerInstance.getInstance().reportError(cex);
    }

  }

  @Override
  public void onPageContentLoaded(IContent content)
  {
    super.onPageContentLoaded(content);
    try {
      if (usable() && mPageZeroContainer != null && mPageZeroAdded && mContent.hasLeft() && mContent.getLeft() instanceof PageZero) {
        PageZero pageZero = (PageZero) mContent.getLeft();
        ViewGroup adViewContainer = mPageZeroContainer.findViewById(R.id.pagezero_adview_container);

        // "dfp" and "webview" try an ad first and break only once one is loaded. Without a
        // connection, container, advert manager or ad view, execution falls through to show the
        // image, as it does for "jpg" and any other type.
        switch (pageZero.getContentType()) {
          case "dfp":
          case "webview":

            if (NetworkUtils.isConnected(getContext()) && adViewContainer != null && ReaderManagerInstance.getInstance().getAdvertManager() != null) {
              View adView = ReaderManagerInstance.getInstance().getAdvertManager().makePageZeroAdView(getActivity(), pageZero);
              if (adView != null) {
                ReaderManagerInstance.getInstance().getAdvertManager().loadPageZeroAd(adViewContainer, adView, pageZero);
                adViewContainer.setVisibility(View.VISIBLE);
                break;
              }
            }
            // no ad shown, fall back to the offline image
          default:
          case "jpg":
            ImageView image = mPageZeroContainer.findViewById(R.id.pagezero_image);
            image.setVisibility(View.VISIBLE);
            image.setTag(R.id.tag_imageUrl, pageZero.getOfflineImage());
            // The view is handed to the image manager directly; this listener only logs failures
            // and does nothing with delivered bytes.
            ReaderManagerInstance.getInstance().getImageManager().loadImage(image, pageZero.getOfflineImage(), new IContentManager.IContentListener<ByteContent>() {
              @Override
              public void failed(ContentException ex) {
                Log.e(TAG, "failed: ", ex);
              }

              @Override
              public void deliverContent(final ByteContent content) {
              }
            });
            break;
        }
      }
    }catch (Exception ex)
    {
      ContentException cex = new ContentException(ContentException.Reason.EXCEPTION, TAG, ex);
      ReaderManagerInstance.getInstance().reportError(cex);
    }
  }

  @Override
  protected void onPDFScaleChanged(boolean isFromDoubleTap)
  {
    super.onPDFScaleChanged(isFromDoubleTap);
    try {
      if (usable() && mPageZeroContainer != null) {
        double currentZoom = mPdfViewCtrl.getZoom();
        int visibility = View.VISIBLE;
        // The threshold grows with screen density. At density 2.0 with initialZoom 1.0, the offset
        // is 0.04, so the container hides once zoom passes 1.04 and shows again at or below it.
        double scaleDiff = 0.02 * DeviceUtils.getScreenDensityScale(getContext());
        double zoomDiff = currentZoom - (initialZoom + scaleDiff);
        if (zoomDiff > 0) {
          visibility = View.GONE;
        }

        // Visibility is only set when it actually changes.
        if (mPageZeroContainer.getVisibility() != visibility) {
          mPageZeroContainer.setVisibility(visibility);
        }
      }
    }catch (Exception ex)
    {
      ContentException cex = new ContentException(ContentException.Reason.EXCEPTION, TAG, ex);
      ReaderManagerInstance.getInstance().reportError(cex);
    }
  }

  @Override
  public void setupViews(final View root) {
    super.setupViews(root);
    try {
      mPageZeroContainer = root.findViewById(R.id.container_reader_pagezero);
    }catch (Exception ex)
    {
      ContentException cex = new ContentException(ContentException.Reason.EXCEPTION, TAG, ex);
      ReaderManagerInstance.getInstance().reportError(cex);
    }
  }

  @Override
  public void updateOrientation(){
    try {
      if (mPdfViewCtrl != null) {
        mPdfViewCtrl.setPageViewMode(PDFViewCtrl.PageViewMode.FIT_PAGE);
        // With page zero the two pages are shown facing each other; otherwise FACING_COVER is used
        // for the cover on its own.
        if (mPageZeroAdded) {
          mPdfViewCtrl.setPagePresentationMode(PDFViewCtrl.PagePresentationMode.FACING);
          mPdfViewCtrl.setZoom(0);
        } else {
          mPdfViewCtrl.setPagePresentationMode(PDFViewCtrl.PagePresentationMode.FACING_COVER);
        }
      }
    }catch (Exception ex)
    {
      ContentException cex = new ContentException(ContentException.Reason.EXCEPTION, TAG, ex);
      ReaderManagerInstance.getInstance().reportError(cex);
    }
  }

  protected PDFDoc makeCoverPage(PageGroup pagegroup)
  {
    PDFDoc rightPage = null;
    PDFDoc leftPage = null;
    PDFDoc doublePageSpread = null;
    PDFDoc decryptedDoc;
    try {
      if (pagegroup.hasRight()) {
        BaseReaderPage right = pagegroup.getRight();
        SimpleContent<?> simpleContent = right.getPageContent();
        decryptedDoc = null;
        // Prefers content already in memory; if it is not a ByteContent or fails to parse, the
        // page file is read from the disk cache instead.
        if(simpleContent instanceof ByteContent){
          try {
            decryptedDoc = new PDFDoc(((ByteContent) simpleContent).getContent());
          }catch(Exception ex){
            // falls back to the cached bytes below
          }
        }
        if(decryptedDoc == null)
        {
          String path = right.getFullPath();
          byte[] decryptedData = ReaderManagerInstance.getInstance().getCacheManager().getCachedBytesFromDisk(path, right.isFromZip());
          decryptedDoc = new PDFDoc(decryptedData);
        }
        rightPage = decryptedDoc;
      }

      // The left side is a new blank page with the cover's crop box, so both halves match in size.
      // This reads rightPage, so a group without a right page ends in the catch and returns null.
      if (pagegroup.hasLeft() && mPageZeroAdded) {
        decryptedDoc = new PDFDoc();
        leftPage = decryptedDoc;
        Page firstPage = rightPage.getPage(1);
        Page page = leftPage.pageCreate(firstPage.getCropBox());
        leftPage.pagePushBack(page);
      }

      // The cache path is the right page's content dir, then the left id, "_" and the right file
      // name. For example, "/c/", "pz1" and "p1.pdf" give "/c/pz1_p1.pdf".
      String cachePath = pagegroup.getRight().getContentDir() + pagegroup.getLeft().getId() + "_" + pagegroup.getRight().getFileName();
      File doubleFile = new File(cachePath);

      boolean isDecrypted = true;
      // Only the right page is passed to decryptPdfDoc, with its own edition guid; the left page
      // is created blank here and needs no decryption.
      if (pagegroup.getRight().isEncrypted()) {
        isDecrypted = decryptPdfDoc(rightPage, pagegroup.getRight().getEditionGuid());
      }

      if (isDecrypted) {
        doublePageSpread = makeDoublePage(leftPage, rightPage, doubleFile.getCanonicalPath());
      } else {
        // A failed decryption is reported here and the method returns null.
        onPageLoadFailed(new ContentException(ContentException.Reason.DECRYPTION_FAILED, TAG));
      }
    }catch (Exception ex)
    {
      ContentException cex = new ContentException(ContentException.Reason.EXCEPTION, TAG, ex);
      ReaderManagerInstance.getInstance().reportError(cex);
    }

    return doublePageSpread;
  }

  /**
   * Copies every page of left and then of right into a new document, closing each source once it
   * is copied, then saves the result to fullPath. Any Throwable is reported and returns null.
   */
  protected PDFDoc makeDoublePage(PDFDoc leftPage, PDFDoc rightPage, String fullPath)
  {
    PDFDoc doublePageSpread = null;
    try {

      doublePageSpread = new PDFDoc();

      //insert left page
      int pageCount = leftPage.getPageCount();

      doublePageSpread.insertPages(1, leftPage, 1, pageCount, PDFDoc.InsertBookmarkMode.NONE, null);
      // Sources are closed after copying, so callers must not use leftPage or rightPage after this
      // call.
      leftPage.close();

      //insert right page
      pageCount = rightPage.getPageCount();

      doublePageSpread.insertPages(doublePageSpread.getPageCount() + 1, rightPage, 1, pageCount, PDFDoc.InsertBookmarkMode.NONE, null);
      rightPage.close();

      // REMOVE_UNUSED drops unreferenced objects from the saved file; the returned document stays
      // open for display.
      doublePageSpread.save(fullPath, SDFDoc.SaveMode.REMOVE_UNUSED, null);

    }catch (Throwable tex)
    {
      ContentException cex = new ContentException(ContentException.Reason.EXCEPTION, TAG, tex);
      ReaderManager.reportError(cex);
      return null;
    }

    return doublePageSpread;
  }
}
