package com.sollario.reader_sdk.widget;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader pager's swipe rules: a locked direction blocks that swipe and reports it; re-enabling frees both. */
@RunWith(RobolectricTestRunner.class)
public class PSViewPagerTest {

    private static void swipe(PSViewPager pager, float fromX, float toX) {
        pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        pager.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 100, 0));
        pager.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void aLockedNextPageBlocksTheForwardSwipeUntilSwipingIsEnabledAgain() {
        PSViewPager pager = new PSViewPager(RuntimeEnvironment.getApplication());
        int[] prevented = {0};
        pager.mSwipePreventedListener = () -> prevented[0]++;

        pager.setAllowedDirection(PSViewPager.SwipeDirection.LEFT); // as PSReader does when the next page is locked
        swipe(pager, 300, 100);
        assertEquals(1, prevented[0]);
        assertEquals(PSViewPager.SwipeDirection.NONE, pager.getLastSwipeDirection());
        swipe(pager, 100, 300); // back is still free
        assertEquals(PSViewPager.SwipeDirection.RIGHT, pager.getLastSwipeDirection());

        pager.enablePageSwipe(true); // PSReader's onSwipePrevented, once access is granted
        swipe(pager, 300, 100);
        assertEquals(PSViewPager.SwipeDirection.LEFT, pager.getLastSwipeDirection());
        assertEquals(1, prevented[0]);

        pager.enablePageSwipe(false);
        pager.setCurrentItem(0);
        swipe(pager, 100, 300);
        assertEquals(PSViewPager.SwipeDirection.NONE, pager.getLastSwipeDirection());
        assertEquals(2, prevented[0]);
    }
}
