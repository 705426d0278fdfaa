/*
 * Adds spacing around RecyclerView items according to the layout manager in use. Grid and
 * staggered grid layouts share getGridItemOffsets, which splits the horizontal spacing by column
 * so that every column loses the same width. A linear layout gets fixed side spacing, and its
 * vertical spacing comes from two per-item hooks that subclasses can override. Failures are
 * reported through ReaderManager.reportError rather than thrown.
 */
package com.sollario.psreadersdk.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    protected static final String TAG = ItemOffsetDecoration.class.getSimpleName();

    protected int mHorizontalSpacing;
    protected int mVerticalSpacing;
    protected boolean mIncludeEdge;
    /**
     * When true, grid positions are counted from adapter position 1, so the item at position 1 is
     * placed in column 0 while position 0 keeps index 0.
     */
    protected boolean mMultiSpanItems = false;

    public ItemOffsetDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        mHorizontalSpacing = horizontalSpacing;
        mVerticalSpacing = verticalSpacing;
        mIncludeEdge = includeEdge;
    }

    public ItemOffsetDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge, boolean multiSpanItems) {
        mHorizontalSpacing = horizontalSpacing;
        mVerticalSpacing = verticalSpacing;
        mIncludeEdge = includeEdge;
        mMultiSpanItems = multiSpanItems;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call sets outRect to zero, so any side not assigned below stays zero.
        super.getItemOffsets(outRect, view, parent, state);

        try {
            int position = parent.getChildAdapterPosition(view);
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                int totalSpanCount = layoutManager.getSpanCount();
                int column = position % totalSpanCount;
                // With 3 spans, positions 1, 2, 3 and 4 become 0, 1, 2 and 3 and so fall in
                // columns 0, 1, 2 and 0.
                if (mMultiSpanItems && position > 0) {
                    position--;
                    column = position % totalSpanCount;
                }
                getGridItemOffsets(outRect, position, column, totalSpanCount);
            } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
                int totalSpanCount = layoutManager.getSpanCount();
                // Staggered items take their column from the span index the layout assigned, not
                // from the adapter position.
                int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                getGridItemOffsets(outRect, position, column, totalSpanCount);
            } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                outRect.left = mHorizontalSpacing;
                outRect.right = mHorizontalSpacing;
                // With edges, the first item gets top spacing and every item gets bottom spacing;
                // without edges, only items after the first get top spacing, so spacing appears
                // only between items.
                if (mIncludeEdge) {
                    if (position == 0) {
                        outRect.top = getTopSpacingForItem(position, parent);
                    }
                    outRect.bottom = getBottomSpacingForItem(position, parent);
                } else if (position > 0) {
                    outRect.top = getTopSpacingForItem(position, parent);
                }
            }
        } catch (Throwable e) {
            ContentException internalE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            internalE.setInternalException(e);
            ReaderManager.reportError(internalE);
        }
    }

    /**
     * Both hooks return the vertical spacing for any position; a subclass can return different
     * values per item.
     */
    protected int getTopSpacingForItem(int position, RecyclerView parent) {
        return mVerticalSpacing;
    }

    protected int getBottomSpacingForItem(int position, RecyclerView parent) {
        return mVerticalSpacing;
    }

    protected void getGridItemOffsets(Rect outRect, int position, int column, int totalSpanCount) {
        try {
            if (mIncludeEdge) {
                // Edge mode with spacing 30 over 3 columns: columns 0, 1 and 2 get left 30, 20, 10
                // and right 10, 20, 30, so each inner gap sums to 30 and every item loses 40 of
                // width.
                outRect.left = mHorizontalSpacing * (totalSpanCount - column) / totalSpanCount;
                outRect.right = mHorizontalSpacing * (column + 1) / totalSpanCount;

                // Only the first row gets top spacing, and every row gets bottom spacing.
                if (position < totalSpanCount) { // top edge
                    outRect.top = mVerticalSpacing;
                }
                outRect.bottom = mVerticalSpacing; // item bottom
            } else {
                // Without edges, spacing 30 over 3 columns gives left 0, 10, 20 and right 20, 10,
                // 0, so the outer sides stay flush and inner gaps sum to 30. Integer division
                // truncates when the spacing does not divide evenly.
                outRect.left = mHorizontalSpacing * column / totalSpanCount;
                outRect.right = mHorizontalSpacing * (totalSpanCount - 1 - column) / totalSpanCount;
                if (position >= totalSpanCount) {
                    outRect.top = mVerticalSpacing; // item top
                }
            }
        } catch (Throwable e) {
            ContentException internalE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            internalE.setInternalException(e);
            ReaderManager.reportError(internalE);
        }
    }
}
