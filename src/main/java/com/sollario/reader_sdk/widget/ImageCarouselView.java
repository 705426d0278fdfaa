/*
 * Horizontal RecyclerView strip of page thumbnails. It sizes each item from the strip's own
 * height, reports which thumbnail is the "main" one as the strip scrolls, and scrolls to a page on
 * request. init builds the adapter, a horizontal layout manager whose checkLayoutParams sets every
 * item's width, a start-snapping smooth scroller and a scroll listener. The listener tracks drag,
 * settle and idle states in three flags and, on every scroll step, calls updateScrolledPosition,
 * which tells the OnMainImageChangedListener the main position and whether the user caused it.
 * Page settings are forwarded to the adapter, and most public methods catch any Throwable and
 * report it through ReaderManager instead of throwing.
 */
package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.adapter.ImageCarouselAdapter;
import com.sollario.reader_sdk.component.images.ImageOptions;
import com.sollario.reader_sdk.component.listener.OnClickedIndexListener;
import com.sollario.reader_sdk.component.listener.OnMainImageChangedListener;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageBrowserPage;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageCarouselView extends RecyclerView {

    private static final String TAG = ImageCarouselView.class.getSimpleName();

    protected LinearLayoutManager mLayoutManager;
    protected SmoothScroller smoothScroller;
    protected ImageCarouselAdapter mImageCarouselAdapter;
    /**
     * Cap on item width in pixels. It is -1 until the first layout pass computes it from the strip
     * width, or until setMaxImageWidth sets it directly, which also stops automatic recomputation.
     */
    protected int mMaxImageWidth = -1;
    /**
     * Page last passed to setCurrentPage. The click wrapper compares against it to decide whether
     * a click counts as a user-driven change.
     */
    protected int mCurrentPage = -1;
    protected boolean mIsPopup = false;
    protected boolean mUsePageDisplayName = false;
    protected boolean mUsePageLabel = true;
    protected OnMainImageChangedListener mOnMainImageChangedListener;
    /**
     * While true, checkLayoutParams recomputes mMaxImageWidth from the current strip width for
     * each item; setMaxImageWidth turns it off.
     */
    protected boolean mAutoWidth;
    protected int mDividerMargin;
    protected boolean enableItemDecoration = true;
    protected ItemDecoration mItemDecoration;
    protected ImageOptions mImageOptions;
    /**
     * mIsScrollerMoving is set on SETTLING, mIsUserScrolling on DRAGGING, and mIsUserClick on a
     * click of another page. All three are cleared when scrolling goes IDLE.
     */
    protected boolean mIsScrollerMoving;
    protected boolean mIsUserScrolling;
    protected boolean mIsUserClick;

    public ImageCarouselView(final Context context) {
        super(context);
        init(context);
    }

    public ImageCarouselView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageCarouselView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * If any step throws, the error is reported and the view is left only partly set up, since the
     * later steps are skipped.
     */
    protected void init(final Context context) {
        try {

            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.image_carousel_view, this, true);

            mAutoWidth = true;

            // Subclasses can override getCarouselAdapter to supply their own adapter. Options
            // given later are pushed to it by setImageOptions.
            mImageCarouselAdapter = getCarouselAdapter(mImageOptions);
            mImageCarouselAdapter.setUsePageDisplayName(mUsePageDisplayName);
            mImageCarouselAdapter.setUsePageLabel(mUsePageLabel);

            // Base gap in pixels for the item decoration: one unit on inner edges, four on outer
            // edges and below each item.
            mDividerMargin = context.getResources().getDimensionPixelOffset(R.dimen.offset);
            setHasFixedSize(true);
            setAdapter(mImageCarouselAdapter);

            mLayoutManager = createLayoutManager(context);


            // Aligns the target item's left edge with the strip's start when a smooth scroll ends,
            // matching the zero offset used by the non-smooth path in scrollToSelectedChild.
            smoothScroller = new LinearSmoothScroller(context) {
                @Override
                protected int getHorizontalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
            setLayoutManager(mLayoutManager);

            addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // A drag marks the scroll as user-driven. The flag survives the fling that
                    // follows and is cleared only on IDLE.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        mIsUserScrolling = true;
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mIsScrollerMoving = false;
                        mIsUserScrolling = false;
                        mIsUserClick = false;
                    } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        mIsScrollerMoving = true;
                    }

                    // The adapter's delay flag is true only while settling with no drag earlier in
                    // the same scroll, for example a smooth scroll started by
                    // scrollToSelectedChild. A fling after a drag leaves it false.
                    mImageCarouselAdapter.mAddDelay = (mIsScrollerMoving && !mIsUserScrolling) ? true : false;
                }

                @Override
                public void onScrolled(RecyclerView v, int dx, int dy) {
                    super.onScrolled(v, dx, dy);

                    // Runs on every scroll step, so the listener can be told the same position
                    // many times in a row.
                    updateScrolledPosition();
                }
            });

            updateItemDecoration();

        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    protected LinearLayoutManager createLayoutManager(final Context context) {
        // Horizontal and not reversed. Item widths are set in checkLayoutParams, which
        // RecyclerView calls for each item view it fetches for layout, rather than in the adapter.
        return new LinearLayoutManager(context, HORIZONTAL, false) {


            @Override
            public boolean checkLayoutParams(final RecyclerView.LayoutParams lp) {

                try {

                    int screenHeight = DeviceUtils.getScreenSize(context)[1];

                    // The resource percentage becomes a fraction. For instance, a value of 30
                    // gives 0.3, which caps items at 300 px on a 1000 px wide strip.
                    final double widthPercentage = Double.valueOf(context.getResources().getInteger(R.integer.page_browser_image_width_max_percentage)) / 100.0;

                    final int maxWidth = (int) (getWidth() * widthPercentage);
                    if (mAutoWidth && mMaxImageWidth != maxWidth) {
                        mMaxImageWidth = maxWidth;
                    }

                    // Width is the strip width scaled by the strip's share of the screen height,
                    // plus room for labels. Example: a 1000×200 strip on a 2000 px tall screen
                    // gives 1000 × 0.1 = 100 px, plus the label room, then capped at
                    // mMaxImageWidth.
                    double heightFraction = getHeight() / (double) screenHeight;
                    double extraHeight = 0;

                    // Check if page numbers are enabled, and not a large tablet
                    if (!DeviceUtils.isXLargeTablet(context)) {
                        if (mImageCarouselAdapter.isShowPageNumbers()) {
                            // Two 15 dp and two 4 dp spacings, converted to pixels, leave room for
                            // the page-number text.
                            extraHeight = (PSUtils.dpToPx(15) * 2) + (PSUtils.dpToPx(4) * 2);
                        }
                    }

                    int calculatedWidth = (int) ((getWidth() * heightFraction) + extraHeight);

                    // Keeps the smaller of the computed width and the cap, writing it into the
                    // params in place.
                    if (calculatedWidth < mMaxImageWidth) {
                        lp.width = calculatedWidth;
                    }
                    else {
                        lp.width = mMaxImageWidth;
                    }

                } catch (Exception ex) {
                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ce.setInternalException(ex);
                    ReaderManager.reportError(ce);
                }

                // Always true, so RecyclerView keeps the existing params, now resized, instead of
                // generating new ones.
                return true;
            }

            @Override
            protected void calculateExtraLayoutSpace(final State state, final int[] extraLayoutSpace) {
                extraLayoutSpace[0] = mMaxImageWidth;
                extraLayoutSpace[1] = mMaxImageWidth;

                super.calculateExtraLayoutSpace(state, extraLayoutSpace);
            }
        };
    }

    /**
     * Chooses the main thumbnail from the visible range and reports it to the listener.
     */
    protected void updateScrolledPosition() {
        try {

            int firstVis = mLayoutManager.findFirstVisibleItemPosition();
            int lastVis = mLayoutManager.findLastVisibleItemPosition();

            // The last item stays the main one; otherwise use the middle of the visible range
            int mainPos = lastVis;
            // Example with 20 items: visible 3..6 gives round(4.5) = 5, visible 0..4 gives 0, and
            // visible 16..19 gives 19. With no items, both ends are -1, which equals
            // getItemCount() - 1, so mainPos stays -1 and nothing is reported.
            if (lastVis != mImageCarouselAdapter.getItemCount() - 1) {
                if ((lastVis > 1) && (firstVis != 0)) {
                    mainPos = Math.round((firstVis + lastVis) / 2.0f);
                } else {
                    mainPos = 0;
                }
            }

            if (mainPos > -1 && mOnMainImageChangedListener != null) {
                // The second argument is true when the move came from a drag or from a click on a
                // page other than mCurrentPage.
                mOnMainImageChangedListener.onMainImageChanged(mainPos, (mIsUserScrolling || mIsUserClick));
            }

        } catch (Exception ex) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }


    /**
     * Factory hook for subclasses; init calls it once.
     */
    protected ImageCarouselAdapter getCarouselAdapter(ImageOptions imageOptions) {
        return new ImageCarouselAdapter(imageOptions);
    }

    /**
     * Unlike getItems, this never returns null: it gives an empty list when there is no adapter or
     * the call fails.
     */
    public List<PageBrowserPage> getImageUrls() {
        try {
            return mImageCarouselAdapter != null ? mImageCarouselAdapter.getItems() : new ArrayList<PageBrowserPage>();
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
            return new ArrayList<>();
        }
    }

    public void setItems(List<PageBrowserPage> imageUrls) {
        try {
            if (mImageCarouselAdapter != null) {
                mImageCarouselAdapter.setItems(imageUrls);
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    public List<PageBrowserPage> getItems() {
        return mImageCarouselAdapter != null ? mImageCarouselAdapter.getItems() : null;
    }

    public void setImageClickListener(final OnClickedIndexListener onClickListener) {
        try {
            if (mImageCarouselAdapter != null) {
                // Wraps the caller's listener so that a click on a page other than mCurrentPage is
                // flagged before the caller runs. The scroll that follows is then reported as
                // user-initiated.
                OnClickedIndexListener onClickIndexListener = new OnClickedIndexListener() {
                    @Override
                    public void onClick(View v, int index) {
                        // Only if user is selecting a page that isn't the original one, handle scroll changes
                        // otherwise let the scroll change be handled like a swipe
                        if (index != mCurrentPage) {
                            mIsUserClick = true;
                        }

                        onClickListener.onClick(v, index);
                    }
                };
                mImageCarouselAdapter.setItemClickListener(onClickIndexListener);
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }

    }

    public void setOnMainImageChangedListener(final OnMainImageChangedListener onMainImageChangedListener) {
        mOnMainImageChangedListener = onMainImageChangedListener;
    }

    public void setCurrentPage(int position) {
        try {
            // Stored for the click wrapper's comparison and also forwarded as the adapter's
            // selected page.
            mCurrentPage = position;

            if (mImageCarouselAdapter != null) {
                mImageCarouselAdapter.setSelectedPage(position);
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    public boolean isShowPageNumbers() {
        try {
            return mImageCarouselAdapter != null ? mImageCarouselAdapter.isShowPageNumbers() : false;
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
            return false;
        }
    }

    public void setShowPageNumbers(boolean showPageNumbers) {
        try {
            if (mImageCarouselAdapter != null) {
                mImageCarouselAdapter.setShowPageNumbers(showPageNumbers);
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    public int getMaxImageWidth() {
        return mMaxImageWidth;
    }

    public void setMaxImageWidth(final int imageWidth) {
        // Makes the cap fixed: checkLayoutParams stops recalculating it from the strip width.
        mAutoWidth = false;
        mMaxImageWidth = imageWidth;

    }

    public boolean isPopup() {
        return mIsPopup;
    }

    public void setPopup(boolean isPopup) {
        try {
            mIsPopup = isPopup;

            if (mImageCarouselAdapter != null) {
                mImageCarouselAdapter.setPopup(isPopup);
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    public void scrollToSelectedChild(int index, boolean smooth) {
        this.scrollToSelectedChild(index, smooth, false);
    }

    public void scrollToSelectedChild(int index, boolean smooth, boolean scrollPage) {
        try {
            if (mLayoutManager != null) {

                // scrollPage clears the user flags first, so position changes from this scroll are
                // reported as not user-driven unless the user drags during it.
                if (scrollPage) {
                    this.mIsUserScrolling = false;
                    this.mIsUserClick = false;
                }

                if (smooth && smoothScroller != null) {
                    smoothScroller.setTargetPosition(index);
                    mLayoutManager.startSmoothScroll(smoothScroller);
                } else {
                    // Without smoothing, this jumps so the item sits at the start edge, the same
                    // placement as the SNAP_TO_START scroller.
                    mLayoutManager.scrollToPositionWithOffset(index, 0);
                }
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    public void setImageOptions(ImageOptions imageOptions) {
        try {
            mImageOptions = imageOptions;
            if (mImageCarouselAdapter != null) {
                mImageCarouselAdapter.setImageOptions(imageOptions);
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    public void setUsePageDisplayName(boolean usePageDisplayName) {
        try {
            mUsePageDisplayName = usePageDisplayName;
            if (mImageCarouselAdapter != null) {
                mImageCarouselAdapter.setUsePageDisplayName(usePageDisplayName);
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    // Check whether the RecyclerView is being scrolled by the user or automatically
    public boolean isScrolling () {
        return mIsScrollerMoving || mIsUserScrolling;
    }

    public void setUsePageLabel(boolean usePageLabel) {
        mUsePageLabel = usePageLabel;
        if (mImageCarouselAdapter != null) {
            mImageCarouselAdapter.setUsePageLabel(usePageLabel);
        }
    }

    /**
     * Passing false removes the current decoration. Passing true only records the flag; a
     * decoration is added on the next updateItemDecoration call.
     */
    public void enableItemDecoration (boolean enable) {
        enableItemDecoration = enable;

        if (!enableItemDecoration) {
            try {

                if (mItemDecoration != null) {
                    removeItemDecoration(mItemDecoration);
                }

            } catch (Exception ex) {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(ex);
                ReaderManager.reportError(ce);
            }
        }
    }

    /**
     * With an offset of 8 px, the first item gets 32 px on its left and the last 32 px on its
     * right. Neighbours sit 16 px apart (8 px each side), and every item has 32 px below it.
     */
    public ItemDecoration createItemDecoration () {
        return new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent != null && view != null) {
                    try {
                        int itemPosition = parent.getChildAdapterPosition(view);
                        int itemCount = parent.getAdapter().getItemCount();
                        int left = mDividerMargin, right = mDividerMargin;

                        outRect.bottom = mDividerMargin * 4;

                        if (itemPosition == 0) {
                            left = mDividerMargin * 4;
                        } else if (itemPosition == itemCount - 1) {
                            right = mDividerMargin * 4;
                        }
                        outRect.left = left;
                        outRect.right = right;
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }
            }
        };
    }

    /**
     * Each call creates and adds a new decoration and keeps only the newest in mItemDecoration,
     * which enableItemDecoration(false) removes.
     */
    public void updateItemDecoration() {

        try {
            if (enableItemDecoration) {
                mItemDecoration = createItemDecoration();

                if (mItemDecoration != null) {
                    addItemDecoration(mItemDecoration);
                }
            }

        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }
}
