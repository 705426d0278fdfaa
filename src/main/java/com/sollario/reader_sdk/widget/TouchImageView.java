/*
 * Shows an image that can be pinch-zoomed between its fitted size and four times that, panned
 * while zoomed, and reset by a double tap. Each touch event goes to both a scale detector and a
 * gesture detector, and both change one shared matrix. The first pinch copies the matrix the view
 * is currently drawing with and switches to the MATRIX scale type, so zooming starts from what is
 * on screen. A reset returns to FIT_CENTER and drops the matrix. mScale tracks the zoom relative
 * to the fitted image and decides whether drags pan and whether the parent may take touches.
 */
package com.sollario.reader_sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view the reader's gallery zooms: pinch to zoom (1x to 4x around the fingers), drag to pan while
 * zoomed, double tap to go back to the whole image.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private float mScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The zoom is clamped to 1..4 before the step factor is derived, so the matrix
                // never passes the limits. For example, mScale 3 and a detector factor of 1.5 give
                // 4.5, which clamps to 4, so the step factor is 4/3 ≈ 1.33.
                float target = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                float factor = target / mScale;
                mScale = target;
                // This must run before postScale, because startZoom overwrites mMatrix with the
                // current image matrix and would discard this step's scaling if called afterwards.
                startZoom();
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x a drag does nothing and returns false, so the fitted image cannot be moved
                // off centre.
                if (mScale > 1f) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(mMatrix);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                resetZoom();
                return true;
            }
        });
    }

    /** The first zoom switches the view from its own scale type to the matrix, starting from what is shown. */
    private void startZoom() {
        if (getScaleType() != ScaleType.MATRIX) {
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    private void resetZoom() {
        // mScale goes back to 1 to match the fitted image, and the next pinch copies FIT_CENTER's
        // matrix again through startZoom.
        mScale = 1f;
        mMatrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed, this stops a scrolling parent from taking the drag that is meant to pan
        // the image.
        if (mScale > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true even when nothing happened keeps the view receiving the move and up
        // events of each gesture, which both detectors need.
        return true;
    }
}
