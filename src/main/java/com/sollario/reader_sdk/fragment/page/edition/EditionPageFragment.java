/*
 * Abstract base for edition page fragments that adds a double-page-spread flag and a fit-to-width
 * flag on top of PageFragment. The flags are filled from the argument bundle in setupArguments.
 * The class also declares the overlay hooks each subclass must supply. The no-argument
 * loadOverlays passes the inherited mContent to the PageGroup overload. The fragment's unique id
 * is the inherited edition guid.
 */
package com.sollario.reader_sdk.fragment.page.edition;

import android.os.Bundle;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.reader.overlays.IOverlayLoaderFactory;
import com.sollario.reader_sdk.component.reader.overlays.overlayloader.IOverlayLoader;
import com.sollario.reader_sdk.fragment.page.PageFragment;

public abstract class EditionPageFragment extends PageFragment{
  private static final String TAG = "EditionPageFragment";
  /**
   * Backs both isDoublePageSpread and setDoublePageSpread despite the different wording of the
   * field name.
   */
  private boolean isDualPageSpread;
  private boolean isFitToWidth;

  public boolean isDoublePageSpread()
  {
    return isDualPageSpread;
  }

  public void setDoublePageSpread(boolean isDoublePageSpread)
  {
    this.isDualPageSpread = isDoublePageSpread;
  }

  public boolean isFitToWidth()
  {
    return isFitToWidth;
  }

  public void loadOverlays()
  {
    try
    {
      // Whatever the subclass overload throws is printed and not rethrown, so a caller never sees
      // a failure from this method.
      loadOverlays(mContent);
    }catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public abstract void loadOverlays(final PageGroup pageGroup);

  public abstract void loadOverlays(final ReaderPage page, final int pnum);

  abstract public IOverlayLoader getOverlayLoader();

  abstract public void setOverlayLoaderFactory(IOverlayLoaderFactory factory);

  public void setIsFitToWidth(boolean isFitToWidth)
  {
    this.isFitToWidth = isFitToWidth;
  }

  /**
   * Reads the double page spread and fit to width flags from the arguments
   */
  @Override
  public void setupArguments(Bundle bundle) {
    // Parent arguments are applied before the two flags are read.
    super.setupArguments(bundle);
    try {
      // A null bundle leaves both flags as they were; a bundle without a key yields false for it,
      // so a missing key switches that mode off.
      if (bundle != null) {
        boolean isDoublePageSpread = bundle.getBoolean("arg_double_page_spread");
        boolean isFitToWidth = bundle.getBoolean("arg_fit_to_width");
        setDoublePageSpread(isDoublePageSpread);
        setIsFitToWidth(isFitToWidth);
      }
    }catch (Throwable ex)
    {
      // Any Throwable, not just exceptions, is wrapped and reported instead of propagated, so
      // fragment setup carries on.
      ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
      exception.setInternalException(ex);
      ReaderManager.reportError(exception);
    }


  }

  /**
   * @return String Guid / ID
   */
  @Override
  protected String getUniqueId() {
    return mEditionGuid;
  }
}
