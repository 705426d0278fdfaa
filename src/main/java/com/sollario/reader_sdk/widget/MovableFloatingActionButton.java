/*
 * Floating action button that the user can drag inside its parent while it still reacts to taps.
 * The view is its own touch listener. ACTION_DOWN stores the touch point and the offset to the
 * button, and ACTION_MOVE makes the button follow the finger, clamped inside the parent less its
 * margins. ACTION_UP treats a release within the touch slop of the down point as a click; anything
 * further is a finished drag and goes to the notifyDragComplete hook. When dragging is disabled,
 * events go to the normal button touch handling.
 */
package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {

    private float dX;
    private float dY;
    private static final String TAG = MovableFloatingActionButton.class.getSimpleName();

    private float downRawX;
    private float downRawY;        // on down X and Y
    /**
     * Touch slop in pixels from ViewConfiguration. Being static, it is shared by all instances and
     * rewritten by each init.
     */
    private static float CLICK_DRAG_TOLERANCE; // tolerance for check movement
    private boolean mDragEnabled = true;

    public MovableFloatingActionButton(Context context) {
        super(context);

        init(context);
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    protected void init(Context context) {
        setOnTouchListener(this);
        CLICK_DRAG_TOLERANCE = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        try {
            if (mDragEnabled) {
                // The layout params must be MarginLayoutParams; otherwise the cast throws, the
                // error is reported, and the event falls through to default handling.
                ViewGroup.MarginLayoutParams parms = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        // Offset from the finger's screen position to the button's position in its
                        // parent, so the button keeps the same grip point while it moves.
                        dX = v.getX() - downRawX;
                        dY = v.getY() - downRawY;
                        return true; // Consumed

                    case MotionEvent.ACTION_MOVE:
                        int viewWidth = v.getWidth();
                        int viewHeight = v.getHeight();

                        View viewParent = (View) v.getParent();
                        int parentWidth = viewParent.getWidth();
                        int parentHeight = viewParent.getHeight();

                        // Example: with a parent 1080 px wide, a 150 px button and 16 px margins,
                        // x is kept between 16 and 1080 - 150 - 16 = 914.
                        float newX = event.getRawX() + dX;
                        newX = Math.max(parms.leftMargin, newX); // Don't allow the FAB past the left hand side of the parent
                        newX = Math.min(
                                parentWidth - viewWidth - parms.rightMargin, newX); // Don't allow the FAB past the right hand side of the parent

                        float newY = event.getRawY() + dY;
                        newY = Math.max(parms.topMargin, newY); // Don't allow the FAB past the top of the parent
                        newY = Math.min(
                                parentHeight - viewHeight - parms.bottomMargin, newY); // Don't allow the FAB past the bottom of the parent

                        // A zero-duration animation places the button at the new x and y at once.
                        v.animate()
                                .x(newX)
                                .y(newY)
                                .setDuration(0)
                                .start();

                        return true; // Consumed

                    case MotionEvent.ACTION_UP:
                        float upRawX = event.getRawX();
                        float upRawY = event.getRawY();

                        float upDX = upRawX - downRawX;
                        float upDY = upRawY - downRawY;

                        // Only the distance from the down point counts; any movement between down
                        // and up does not affect this decision.
                        if (Math.abs(upDX) < CLICK_DRAG_TOLERANCE && Math.abs(upDY) < CLICK_DRAG_TOLERANCE) { // makes the decision - it's a click or a drag
                            // performClick fires the normal click listener, which is needed
                            // because this listener consumes the whole touch stream itself.
                            return performClick();
                        } else { // drag occurred
                            notifyDragComplete();
                            return true; // Consumed
                        }

                    default:
                        break;
                }
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }

        // Reached when dragging is disabled, for any other action, or after an error.
        return super.onTouchEvent(event);
    }

    /**
     * Hook for subclasses, called after a drag that moved past the slop; it does nothing here.
     */
    protected void notifyDragComplete() {}

    public void disableDrag() {
        mDragEnabled = false;
    }

    public void enableDrag() {
        mDragEnabled = true;
    }
}
