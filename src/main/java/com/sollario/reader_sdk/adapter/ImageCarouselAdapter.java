/*
 * Binds a list of PageBrowserPage items into RecyclerView cards that show a thumbnail and an
 * optional page or article label, with a popup variant that also shows a headline. Binding sets
 * the label at once but defers image loading to a Runnable posted on the adapter's handler,
 * optionally 250 ms later. That Runnable is stored per view holder in mRunnables so onViewRecycled
 * can remove a pending load. Each load uses its own ImageOptions object carrying the page's
 * encryption flag, and when a load fails while offline it retries a URL with the last-modified
 * part stripped. Recycling clears the image, cancels the content request recorded in the view's
 * tag_imageUrl tag, and restores the placeholder, while exceptions throughout are caught and sent
 * to ReaderManager.reportError.
 */
package com.sollario.reader_sdk.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.images.ImageOptions;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageBrowserPage;
import com.sollario.reader_sdk.component.viewholders.BaseRecyclerViewVH;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.NetworkUtils;

import java.util.HashMap;

public class ImageCarouselAdapter extends BaseRecyclerViewAdapter<PageBrowserPage, RecyclerView.ViewHolder> {

    private static final String TAG = ImageCarouselAdapter.class.getSimpleName();
    protected boolean mShowPageNumbers = true;
    protected boolean mUsePageDisplayName = false;
    protected boolean mUsePageLabel = true;
    protected boolean mIsPopup = false;
    /**
     * -1 means no page is selected; setSelectedPage stores positions here and bindPageNumber
     * compares each bound position against it to choose bold or normal text.
     */
    protected int mSelectedPage = -1;
    /**
     * Only consulted for popup holders whose page has a non-empty name.
     */
    protected boolean applyHeadlineResizing = true;

    protected ImageOptions mImageOptions;
    /**
     * Maps each holder to the image-loading Runnable most recently posted for it, so a recycled
     * holder's pending load can be taken off the handler; binding the same holder again overwrites
     * its entry.
     */
    protected HashMap<RecyclerView.ViewHolder, Runnable> mRunnables = new HashMap<RecyclerView.ViewHolder, Runnable>();
    /**
     * When true, every image load is posted 250 ms after binding instead of immediately.
     */
    public boolean mAddDelay;

    public ImageCarouselAdapter(ImageOptions imageOptions) {
        initImageOptions(imageOptions);
    }

    public ImageCarouselAdapter(final ImageOptions imageOptions, final View.OnClickListener itemClickListener) {
        super(itemClickListener);
        initImageOptions(imageOptions);
    }

    /**
     * A null argument gets fresh default options whose only change is the cover placeholder
     * drawable, so binding always has options to copy; recycleViewHolder still handles a null if
     * setImageOptions later stores one.
     */
    protected void initImageOptions(ImageOptions imageOptions) {
        if (imageOptions == null) {
            mImageOptions = new ImageOptions();
            mImageOptions.placeholderResource = R.drawable.cover_placeholder;
        } else {
            mImageOptions = imageOptions;
        }
    }

    /**
     * The type depends only on the adapter-wide popup flag and never on the position, so all rows
     * share one layout: 2 in popup mode, 1 otherwise, the same values getViewHolder and getLayout
     * switch on.
     */
    @Override
    public int getItemViewType(final int position) {
        if (mIsPopup) {
            return 2;
        }
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(final View itemView, final int viewType) {
        // Any type other than 2 falls through to the plain image holder, matching the default
        // layout chosen in getLayout.
        switch (viewType) {
            case 1:
            default: {
                return new ImageViewHolder(itemView, mItemClickListener);
            }
            case 2: {
                return new PopupImageVH(itemView, mItemClickListener);
            }
        }
    }

    @Override
    public int getLayout(final int viewType) {
        switch (viewType) {
            case 1:
            default: {
                return R.layout.item_image;
            }
            case 2: {
                return R.layout.item_popup;
            }
        }
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect
     * the item at the given position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
         // A null list binds nothing, and any exception, for example from an out-of-range
         // position, is reported instead of escaping into the RecyclerView layout pass.
         try{
            if (mList != null) {
                PageBrowserPage page = mList.get(position);
                doBindForViewHolder(holder, position, page);
            }
        }catch (Exception e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Only ImageViewHolder instances, PopupImageVH included, are bound; after the label and the
     * deferred image load are set up, the page object is stored on the item view under
     * tag_itemConfig so code holding the view can recover it.
     */
    protected void doBindForViewHolder(final RecyclerView.ViewHolder holder, final int position, PageBrowserPage page) {
        try {
            PSLanguageTranslations mTranslations = PSLanguageTranslations.getInstance();
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder vh = (ImageViewHolder) holder;
                bindPageNumber(vh, position, mTranslations, page);
                bindImage(vh, position, page);
                holder.itemView.setTag(R.id.tag_itemConfig, page);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    protected void bindPageNumber(final RecyclerView.ViewHolder holder, final int position,
                                  final PSLanguageTranslations mTranslations, PageBrowserPage page) {
        try {
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder vh = (ImageViewHolder) holder;
                if (vh.pageNumber != null) {
                    if (mShowPageNumbers) {
                        // Label word: the Page string resource, or Article in popup mode; a valid
                        // translated page string then overrides it, and in popup mode a valid
                        // translated article string overrides that in turn.
                        String articleNumber = vh.imageView.getContext().getResources().getString(R.string.Page);
                        if (mIsPopup) {
                            articleNumber = vh.imageView.getContext().getResources().getString(R.string.Article);
                        }
                        if (mTranslations != null) {
                            if (PSUtils.isValidString(mTranslations.page)) {
                                articleNumber = mTranslations.page;
                            }
                            if (mIsPopup && PSUtils.isValidString(mTranslations.article)) {
                                articleNumber = mTranslations.article;
                            }
                        }
                        // With display names off or empty, the 1-based position is used,
                        // zero-padded below 10: position 0 shows "01", position 8 shows "09",
                        // position 9 shows "10".
                        String pageDisplayName = mUsePageDisplayName ? page.displayName : "";
                        if (TextUtils.isEmpty(pageDisplayName)) {
                            pageDisplayName = Integer.toString(position + 1);
                            if ((position + 1) < 10) {
                                pageDisplayName = "0" + pageDisplayName;
                            }
                        }

                        // With labels on the text reads like "Page 03"; with them off it is just
                        // "03".
                        String loc = mUsePageLabel ? articleNumber + " " : "";
                        String article = loc + pageDisplayName;
                        vh.pageNumber.setText(article);
                        vh.pageNumber.setVisibility(View.VISIBLE);

                        // Only the position equal to mSelectedPage is bold, so a selection change
                        // must rebind both the old and new positions.
                        if (mSelectedPage == position) {
                            vh.pageNumber.setTypeface(mSecondaryFont, Typeface.BOLD);
                        } else {
                            vh.pageNumber.setTypeface(mSecondaryFont, Typeface.NORMAL);
                        }
                    } else {
                        if (vh.pageNumber.getVisibility() != View.GONE) {
                            vh.pageNumber.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }

    }

    /**
     * The load is wrapped in a Runnable rather than run now; it captures holder and page and
     * rechecks both when it finally runs on the handler.
     */
    protected void bindImage(final RecyclerView.ViewHolder holder, final int position, PageBrowserPage page) {
        try {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (page != null && holder instanceof ImageViewHolder) {
                            ImageViewHolder vh = (ImageViewHolder) holder;
                            if (vh.imageView != null) {
                                // Each load gets its own ImageOptions object, so setting
                                // isEncrypted for this page leaves the shared mImageOptions that
                                // other rows read untouched.
                                ImageOptions optionsClone = new ImageOptions(mImageOptions);
                                //The encryption flag comes from the PageBrowserPage
                                optionsClone.isEncrypted = page.isEncrypted;

                                //Copy the error, placeholder and fallback settings over explicitly
                                optionsClone.errorResource = mImageOptions.errorResource;
                                optionsClone.error = mImageOptions.error;
                                optionsClone.errorScaleType = mImageOptions.errorScaleType;
                                optionsClone.errorUrl = mImageOptions.errorUrl;
                                optionsClone.placeholder = mImageOptions.placeholder;
                                optionsClone.placeholderResource = mImageOptions.placeholderResource;
                                optionsClone.placeholderScaleType = mImageOptions.placeholderScaleType;
                                optionsClone.placeholderUrl = mImageOptions.placeholderUrl;
                                optionsClone.fallback = mImageOptions.fallback;
                                optionsClone.fallbackResource = mImageOptions.fallbackResource;
                                optionsClone.mFallbackScaleType = mImageOptions.mFallbackScaleType;
                                optionsClone.fallbackUrl = mImageOptions.fallbackUrl;
                                optionsClone.loadedScaleType = mImageOptions.loadedScaleType;
                                optionsClone.checkForDownloaded = mImageOptions.checkForDownloaded;
                                // The placeholder scale type is applied before loading;
                                // deliverContent switches to loadedScaleType only when one is
                                // configured.
                                vh.imageView.setScaleType(optionsClone.placeholderScaleType);
                                loadImage(vh.imageView, page.url, optionsClone, new IContentManager.IContentListener<ByteContent>() {
                                    @Override
                                    public void deliverContent(ByteContent pageBrowserPage) {
                                        if (mImageOptions.loadedScaleType != null) {
                                            vh.imageView.setScaleType(mImageOptions.loadedScaleType);
                                        }
                                    }

                                    @Override
                                    public void failed(ContentException contentException) {
                                        try {
                                            //Verify there is no network connectivity, if not try using the older image.
                                            if (!NetworkUtils.isConnected(ReaderManagerInstance.getInstance().getApplicationContext())) {
                                                if (page.url.contains("lm")) {
                                                    String lastAriticleDate = PSUtils.convertTimeStampToDate(page.lastModified);
                                                    String oldArticleImageUrl = PSUtils.stripLastModified(page.url, lastAriticleDate);

                                                    if (mImageOptions.placeholderScaleType != null) {
                                                        vh.imageView.setScaleType(mImageOptions.placeholderScaleType);
                                                    }
                                                    loadImage(vh.imageView, oldArticleImageUrl, optionsClone, null);
                                                }
                                            }
                                        } catch (Throwable e) {
                                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                                        }
                                    }
                                });
                            }
                            // Popup holders also get the page name as a headline; an empty name
                            // leaves the headline as the previous recycle left it.
                            if(holder instanceof PopupImageVH){
                                final PopupImageVH popupImageVH = ((PopupImageVH)holder);
                                String headline = page.name;
                                if (!TextUtils.isEmpty(headline)) {
                                    if (applyHeadlineResizing) {
                                        // Waiting for a global layout means the headline has a
                                        // measured height; the listener stays attached through
                                        // passes where the text is still empty and removes itself
                                        // after the first pass that sees text.
                                        popupImageVH.headline.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                try {
                                                    if (popupImageVH.headline == null || TextUtils.isEmpty(popupImageVH.headline.getText())) {
                                                        return;
                                                    }
                                                    //Space for two lines doesn't necessarily mean we use two lines, it is the max available
                                                    int maxLinesForSpace = (popupImageVH.headline.getHeight() - (popupImageVH.headline.getPaddingTop() + popupImageVH.headline.getPaddingBottom())) / popupImageVH.headline.getLineHeight();
                                                    if (maxLinesForSpace < 3) {
                                                        popupImageVH.headline.setMaxLines(maxLinesForSpace);
                                                    }
                                                    // Remove listener after changed Max Lines
                                                    popupImageVH.headline.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                } catch (Exception e) {
                                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                                                }
                                            }
                                        });
                                    }

                                    // The text is set after the listener is registered, and the
                                    // listener only acts once this text is present.
                                    if (popupImageVH.headline != null) {
                                        popupImageVH.headline.setText(headline);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                    }
                }
            };
            // The runnable is recorded before posting so onViewRecycled can find and remove it
            // even if it has not run yet.
            mRunnables.put(holder, run);
            int delay = mAddDelay ? 250 : 0;
            mHandler.postDelayed(run, delay);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }

    }

    /**
     * An invalid URL or a null view loads nothing, and the listener is then never called; the URL
     * tag lets recycleViewHolder cancel the matching content request later.
     */
    public void loadImage(final ImageView imageView, final String url, final ImageOptions imageOptions, IContentManager.IContentListener<ByteContent> imageListener) {
        try {
            if (PSUtils.isValidUrl(url) && imageView != null) {
                //Make sure we track the url of the image in the view
                imageView.setTag(R.id.tag_imageUrl, url);
                ReaderManagerInstance.getInstance().getImageManager().loadImage(imageView, url, imageOptions, imageListener);
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder vh = (ImageViewHolder) holder;
                vh.recycleViewHolder();
                // The holder is reset first, then its pending load is removed from the handler so
                // it cannot fill a view that is about to show another page; only ImageViewHolder
                // entries are looked up.
                Runnable run = mRunnables.get(holder);
                if (run != null && mHandler != null) {
                    mHandler.removeCallbacks(run);
                    mRunnables.remove(holder);
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }


    //Getter/Setters
    public boolean isPopup() {
        return mIsPopup;
    }

    public void setPopup(boolean popup) {
        mIsPopup = popup;
    }

    public boolean isShowPageNumbers() {
        return mShowPageNumbers;
    }

    public void setShowPageNumbers(final boolean showPageNumbers) {
        mShowPageNumbers = showPageNumbers;
    }

    /**
     * Rebinds both the previously and newly selected positions so the old label returns to normal
     * weight and the new one turns bold; -1 on either side skips that notification, so selecting 3
     * after 5 rebinds 5 and then 3.
     */
    public void setSelectedPage(int selectedPage) {
        try {
            int oldPageNumber = mSelectedPage;
            mSelectedPage = selectedPage;
            if (oldPageNumber != -1) {
                notifyItemChanged(oldPageNumber);
            }
            if (mSelectedPage != -1) {
                notifyItemChanged(mSelectedPage);
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }

    }

    /**
     * The full rebind is posted to the handler, and recycled views read these options when
     * restoring their placeholder.
     */
    public void setImageOptions(ImageOptions imageOptions) {
        mImageOptions = imageOptions;
        mHandler.post(() -> notifyDataSetChanged());
    }

    /**
     * The label text depends on this flag, so every row is rebound through the handler.
     */
    public void setUsePageDisplayName(boolean usePageDisplayName) {
        mUsePageDisplayName = usePageDisplayName;
        mHandler.post(() -> notifyDataSetChanged());
    }

    /**
     * This setter triggers no rebind, so the new label style appears on rows as they are next
     * bound.
     */
    public void setUsePageLabel(boolean usePageLabel) {
        mUsePageLabel = usePageLabel;
    }

    /**
     * Sets the boolean that decides whether to run the logic to attempt two-row headlines or not
     */
    public void setApplyHeadlineResizing(boolean applyHeadlineResizing) {
        this.applyHeadlineResizing = applyHeadlineResizing;
    }

    //Recycler View Holders
    public class PopupImageVH extends ImageViewHolder {

        /**
         * May be null when the inflated layout has no headline view, so every use checks it first.
         */
        public TextView headline;

        public PopupImageVH(final View itemView, final View.OnClickListener onClickListener) {
            super(itemView, onClickListener);
            try {
                headline = itemView.findViewById(R.id.headline);
                if (headline != null && mSecondaryFont != null) {
                    headline.setTypeface(mSecondaryFont);
                }
            } catch (Throwable e) {
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(e);
                ReaderManager.reportError(ex);
            }
        }

        @Override
        public void recycleViewHolder() {
            // Base cleanup runs first, clearing the image and cancelling its load, before the
            // headline text is emptied.
            super.recycleViewHolder();
            try {
                if (headline != null) {
                    headline.setText("");
                    //Reset any line limit applied by the headline resizing
                    headline.setMaxLines(3);
                }
            } catch (Throwable e) {
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(e);
                ReaderManager.reportError(ex);
            }
        }
    }

    public class ImageViewHolder extends BaseRecyclerViewVH {

        /**
         * Each view lookup below can yield null when the layout lacks that view, which is why
         * binding and recycling check these fields.
         */
        public TextView pageNumber;
        public ImageView imageView;
        public CardView cardView;

        public ImageViewHolder(final View itemView, final View.OnClickListener onClickListener) {
            super(itemView, onClickListener);
            try {
                imageView = itemView.findViewById(R.id.imageView);
                pageNumber = itemView.findViewById(R.id.pageNumber);
                if (pageNumber != null && mSecondaryFont != null) {
                    pageNumber.setTypeface(mSecondaryFont);
                }
                cardView = itemView.findViewById(R.id.cardView);
                // A flat-design config removes the card's corner radius; otherwise the layout's
                // radius is kept.
                if (cardView != null && isFlatDesign()) {
                    cardView.setRadius(0);
                }
            } catch (Throwable e) {
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(e);
                ReaderManager.reportError(ex);
            }
        }

        @Override
        public void recycleViewHolder() {
            super.recycleViewHolder();
            try {
                if (imageView != null) {
                    imageView.setImageResource(0);
                    imageView.setImageDrawable(null);
                    imageView.setImageBitmap(null);
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    // The URL written by loadImage identifies which content request belongs to
                    // this view; clearing the tag afterwards means a second recycle finds nothing
                    // to cancel.
                    String url = (String)imageView.getTag(R.id.tag_imageUrl);
                    if(url != null){
                        //Cancel the task of loading the image for this view
                        //to prevent issues where we cancel the wrong task or it
                        //tries to load an image in to changed View.
                        if(!url.isEmpty()) {
                            ReaderManagerInstance.getInstance().getContentManager().cancel(url);
                        }
                        imageView.setTag(R.id.tag_imageUrl, null);
                    }
                    //Restore the placeholder from the current image options
                    if (mImageOptions != null) {
                        // A drawable placeholder takes priority over the resource id; the default
                        // options built in initImageOptions set only the resource.
                        if (mImageOptions.placeholder != null) {
                            imageView.setImageDrawable(mImageOptions.placeholder);
                        } else {
                            imageView.setImageResource(mImageOptions.placeholderResource);
                        }
                        if (mImageOptions.placeholderScaleType != null) {
                            imageView.setScaleType(mImageOptions.placeholderScaleType);
                        }
                    } else {
                        // Without any options the built-in cover placeholder is shown.
                        imageView.setImageResource(R.drawable.cover_placeholder);
                    }
                }
                // Resets the label text and weight so a bold selected style does not carry over to
                // the next position bound here.
                if (pageNumber != null && mShowPageNumbers) {
                    pageNumber.setText("");
                    pageNumber.setTypeface(null, Typeface.NORMAL);
                }
            } catch (Throwable e) {
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(e);
                ReaderManager.reportError(ex);
            }
        }


        /**
         * Walks the config from the manager instance down to the reader settings and returns false
         * when any link is null or an exception is thrown.
         */
        protected boolean isFlatDesign() {
            try {
                if (ReaderManagerInstance.getInstance() != null) {
                    PSConfig config = ReaderManagerInstance.getInstance().getConfigManager().getConfig();
                    if (config != null && config.getReader() != null && config.getReader().getSettings() != null) {
                        return config.getReader().getSettings().isFlatDesign;
                    }
                }
            } catch (Throwable e) {
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(e);
                ReaderManager.reportError(ex);
            }
            return false;
        }
    }
}
