/*
 * A WebView subclass that passes scroll, over-scroll and horizontal scroll-range events to
 * optional listeners, and can swallow all touches or pin vertical over-scroll to zero. Each
 * listener lives in one nullable slot: setting a new one replaces the old, and a null slot is
 * simply skipped. The horizontal range is cached whenever the framework or forceCalculate computes
 * it, so getScrollWidth returns the last computed value. getCurrentPage turns the horizontal
 * offset into a page index based on view width.
 */
package com.sollario.reader_sdk.component.observablewebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class PSObservableWebView
        extends WebView {

    private OnScrollChangedCallback mOnScrollChangedCallback;
    private OnOverScrolledCallback mOnOverScrolledCallback;
    /**
     * When true, onTouchEvent consumes every event without passing it to WebView, so taps and
     * drags have no effect.
     */
    private boolean shouldBlockTouch = false;
    private OnRecalculatedScroll mOnRecalculatedScrollCallback;
    /**
     * Holds the result of the last computeHorizontalScrollRange call and stays 0 until that has
     * run.
     */
    private int mScrollWidth;
    private boolean disableVerticalScroll = false;

    public PSObservableWebView(final Context context) {
        super(context);
    }

    public PSObservableWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PSObservableWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (shouldBlockTouch) {
            // Returning true marks the event as handled, so it is not offered to parent views
            // either.
            return true;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected int computeHorizontalScrollRange() {
        int srw = super.computeHorizontalScrollRange();
        // Caching before notifying lets a listener call getScrollWidth and see the new value.
        mScrollWidth = srw;

        if (mOnRecalculatedScrollCallback != null) {
            mOnRecalculatedScrollCallback.calculatedScroll(srw);
        }

        return srw;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        int newScrollY = scrollY;
        if (disableVerticalScroll) {
            //dont allow vertical scroll
            newScrollY = 0;
        }

        super.onOverScrolled(scrollX, newScrollY, clampedX, clampedY);

        if (mOnOverScrolledCallback != null) {
            mOnOverScrolledCallback.onOverScrolled(scrollX, newScrollY, clampedX, clampedY);
        }
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t, oldl, oldt);
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    public void setOnOverScrolledCallback(final OnOverScrolledCallback onOverScrolledCallback) {
        mOnOverScrolledCallback = onOverScrolledCallback;
    }

    /**
     * Impliment in the activity/fragment/view that you want to listen to the webview
     */
    public static interface OnScrollChangedCallback {
        public void onScroll(int l, int t, int oldl, int oldt);
    }

    /**
     * Called with the horizontal scroll range each time it is computed, including calls made
     * through forceCalculate.
     */
    public static interface OnRecalculatedScroll {
        public void calculatedScroll(int width);
    }

    public static interface OnOverScrolledCallback {
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }

    public int getScrollWidth() {
        return mScrollWidth;
    }

    public int getCurrentPage() {
        // Takes the ceiling of scrollX divided by width: with a width of 1000, scrollX 0 gives 0,
        // 1 to 1000 gives 1, and 1500 gives 2.
        return (int) Math.ceil((double) getScrollX() / getWidth());
    }

    public boolean shouldBlockTouch() {
        return shouldBlockTouch;
    }

    public void setShouldBlockTouch(boolean shouldBlockTouch) {
        this.shouldBlockTouch = shouldBlockTouch;
    }

    public OnRecalculatedScroll getOnRecalculatedScrollCallback() {
        return mOnRecalculatedScrollCallback;
    }

    public void setOnRecalculatedScrollCallback(OnRecalculatedScroll onRecalculatedScrollCallback) {
        mOnRecalculatedScrollCallback = onRecalculatedScrollCallback;
    }

    public void forceCalculate() {
        // Runs the range computation on demand, which refreshes mScrollWidth and fires the
        // recalculated-scroll callback without waiting for the framework to do it.
        computeHorizontalScrollRange();
    }

    public void setDisableVerticalScroll(boolean disableVerticalScroll) {
        this.disableVerticalScroll = disableVerticalScroll;
    }
}
