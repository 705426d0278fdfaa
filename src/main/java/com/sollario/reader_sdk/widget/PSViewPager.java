package com.sollario.reader_sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The SDK's ViewPager: swiping can be switched off, or limited to one direction (a direction names the
 * finger's movement that is blocked: LEFT blocks swiping on to the next page, RIGHT back to the previous one).
 * It remembers the direction of the last swipe and tells {@link #mSwipePreventedListener} when it blocked one.
 */
public class PSViewPager extends ViewPager {

    public enum SwipeDirection { BOTH, LEFT, RIGHT, NONE }

    public interface SwipePreventedListener {
        void onSwipePrevented();
    }

    public SwipePreventedListener mSwipePreventedListener;

    protected boolean mSwipeEnabled = true;
    protected SwipeDirection mAllowedDirection = SwipeDirection.BOTH;
    protected SwipeDirection mLastSwipeDirection = SwipeDirection.NONE;
    private float mDownX;
    private boolean mSwipeStarted;

    public PSViewPager(Context context) {
        super(context);
    }

    public PSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enablePageSwipe(boolean enable) {
        // Turning swipes off keeps the allowed direction; turning them on resets it to BOTH.
        mSwipeEnabled = enable;
        if (enable) {
            mAllowedDirection = SwipeDirection.BOTH;
        }
    }

    public void setAllowedDirection(SwipeDirection direction) {
        // null means BOTH.
        mAllowedDirection = direction == null ? SwipeDirection.BOTH : direction;
    }

    public SwipeDirection getLastSwipeDirection() {
        return mLastSwipeDirection;
    }

    @Override
    public void setCurrentItem(int item) {
        // A page change from code is not a swipe, so the last direction is cleared.
        mLastSwipeDirection = SwipeDirection.NONE;
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        mLastSwipeDirection = SwipeDirection.NONE;
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // isSwipeAllowed runs on every event before ViewPager sees it, so the down position is
        // always recorded.
        return isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isSwipeAllowed(event)) {
            return super.onTouchEvent(event);
        }
        // When no swipe started or swiping is fully off, the event is left for other views.
        if (!mSwipeStarted || !mSwipeEnabled || mAllowedDirection == SwipeDirection.NONE) {
            return false;
        }
        // a swipe already under way is held at its start point instead of being cut off
        MotionEvent held = MotionEvent.obtain(event);
        held.setLocation(mDownX, event.getY());
        boolean handled = super.onTouchEvent(held);
        held.recycle();
        return handled;
    }

    /** Whether the gesture may move the pager; records its direction. */
    protected boolean isSwipeAllowed(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mSwipeStarted = false;
            // On down the direction is still unknown, so only the on/off settings count.
            return mSwipeEnabled && mAllowedDirection != SwipeDirection.NONE;
        }
        float diffX = event.getX() - mDownX;
        // Measured from the down point: down at x 300 and now at 220 gives -80, which is LEFT.
        SwipeDirection direction = diffX < 0 ? SwipeDirection.LEFT : diffX > 0 ? SwipeDirection.RIGHT : SwipeDirection.NONE;
        boolean allowed = mSwipeEnabled && mAllowedDirection != SwipeDirection.NONE
                && (mAllowedDirection == SwipeDirection.BOTH || direction != mAllowedDirection);
        if (!allowed) {
            // Told once per gesture, when the finger lifts, and only if it moved.
            if (direction != SwipeDirection.NONE && event.getActionMasked() == MotionEvent.ACTION_UP && mSwipePreventedListener != null) {
                mSwipePreventedListener.onSwipePrevented();
            }
            return false;
        }
        // A gesture with no horizontal movement neither starts a swipe nor changes the last
        // direction.
        if (direction != SwipeDirection.NONE) {
            mLastSwipeDirection = direction;
            mSwipeStarted = true;
        }
        return true;
    }
}
