/*
 * A full overlay that inflates the reader tutorial layout into itself, gives its three text labels
 * the styling manager's primary font, and fades in or out on request. A tap anywhere on the
 * inflated root hides it. Showing and hiding animate alpha over the system's long animation time,
 * switching visibility at the start of a fade-in or the end of a fade-out, and notify an optional
 * listener. Each method body catches Throwable and reports it through ReaderManager instead of
 * throwing.
 */
package com.sollario.reader_sdk.component.tutorial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class TutorialView extends RelativeLayout {

    private static final String TAG = "TutorialView";

    public interface TutorialListener {
        void shown();
        void hidden();
    }

    protected ConstraintLayout mRootView;
    /**
     * Milliseconds from the system resource; stays 0 if init was skipped or failed before reading
     * it, which makes every animation instant.
     */
    protected int mDuration;
    protected ImageView mSwipeLeftArrow;
    protected ImageView mSwipeRightArrow;
    protected TextView mSwipeTextView;
    protected ImageView mArticleTapImage;
    protected TextView mArticleTapTextView;
    protected ImageView mPinchZoomImage;
    protected TextView mPinchZoomTextView;
    protected View mFabContainer;

    /**
     * May be null; it is told at once, not when a fade finishes.
     */
    public TutorialListener mTutorialListener;

    public TutorialView(Context context) {
        super(context);
        init(context);
    }

    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TutorialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        // Skipped in the layout editor, so in previews every child field stays null.
        if (!isInEditMode()) {
            try {
                LayoutInflater inflater = LayoutInflater.from(context);

                // Add tutorial view.
                mRootView = (ConstraintLayout) inflater.inflate(R.layout.ps_reader_tutorial, this, false);
                // Inflated without attaching so it can be added explicitly; a root that is not a
                // ConstraintLayout fails the cast with ClassCastException, which the catch
                // reports.
                if (mRootView != null) {
                    addView(mRootView);

                    // Read once; a null font leaves each label with the layout's typeface.
                    Typeface primaryFont = ReaderManagerInstance.getInstance().getStylingManager().getPrimaryFont();

                    mDuration = getResources().getInteger(android.R.integer.config_longAnimTime);

                    mRootView.setOnClickListener(view -> {
                        hideTutorial();
                    });

                    mSwipeLeftArrow = mRootView.findViewById(R.id.tutorial_swipeLeftArrowImage);
                    mSwipeRightArrow = mRootView.findViewById(R.id.tutorial_swipeRightArrowImage);

                    mSwipeTextView = mRootView.findViewById(R.id.tutorial_swipeText);
                    // findViewById returns null when the layout lacks the id, hence the checks
                    // before styling.
                    if(mSwipeTextView != null) {
                        if (primaryFont != null) {
                            mSwipeTextView.setTypeface(primaryFont);
                        }
                    }

                    mArticleTapImage = mRootView.findViewById(R.id.tutorial_tapArticleImage);
                    mArticleTapTextView = mRootView.findViewById(R.id.tutorial_tapArticleText);
                    if(mArticleTapTextView != null) {
                        if (primaryFont != null) {
                            mArticleTapTextView.setTypeface(primaryFont);
                        }
                    }

                    mPinchZoomImage = mRootView.findViewById(R.id.tutorial_pinchZoomImage);
                    mPinchZoomTextView = mRootView.findViewById(R.id.tutorial_pinchZoomText);
                    if(mPinchZoomTextView != null) {
                        if (primaryFont != null) {
                            mPinchZoomTextView.setTypeface(primaryFont);
                        }
                    }

                    // Of these views only the FAB container is changed later, by updatePosition.
                    mFabContainer = mRootView.findViewById(R.id.tutorial_fabButton);
                }
            } catch (Throwable e) {
                // Because every constructor calls init, a failure here is reported and the view is
                // still created, possibly empty.
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(e);
                ReaderManager.reportError(ex);
            }
        }
    }

    public void hideTutorial() {
        try {
                // Skipped when already GONE, yet the listener below is still told hidden.
                if(this.getVisibility() != View.GONE) {
                    // GONE is set only after the fade ends, so the view keeps its place in layout
                    // and is drawn while alpha falls to 0.
                    this.animate().alpha(0.0f).setDuration(mDuration).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            try {
                                TutorialView.this.setVisibility(GONE);
                            } catch (Throwable e) {
                                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                ex.setInternalException(e);
                                ReaderManager.reportError(ex);
                            }
                        }
                    });
                }
            // Runs right after the fade starts, not after it ends.
            if(mTutorialListener != null) {
                mTutorialListener.hidden();
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    public void showTutorial() {
        try {
                // After a completed hide the view is GONE at alpha 0, so this branch sets it
                // VISIBLE when the fade starts and raises alpha to 1; a view already VISIBLE is
                // not animated.
                if(this.getVisibility() != View.VISIBLE) {
                    this.animate().alpha(1.0f).setDuration(mDuration).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            try {
                                TutorialView.this.setVisibility(VISIBLE);
                            } catch (Throwable e) {
                                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                ex.setInternalException(e);
                                ReaderManager.reportError(ex);
                            }
                        }
                    });
                }
            if(mTutorialListener != null) {
                mTutorialListener.shown();
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    public boolean isHidden() {
        // True for both GONE and INVISIBLE.
        return this.getVisibility() != View.VISIBLE;
    }

    public void updatePosition(float fabX, float fabY) {
        try {
            if(this.mFabContainer != null) {
                // Moves only the vertical position, animating the container's y to fabY over
                // mDuration; does nothing if the layout had no FAB container.
                mFabContainer.animate().setDuration(mDuration).y(fabY).start();
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
                ConstraintSet constraintSet = new ConstraintSet();
                // Cloning from the layout resource picks up the constraints for the new
                // configuration, such as an orientation-specific layout variant, and the delayed
                // transition animates the root from its old constraints to these.
                constraintSet.clone(getContext(), R.layout.ps_reader_tutorial);
                TransitionManager.beginDelayedTransition(mRootView);
                constraintSet.applyTo(mRootView);
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }
}
