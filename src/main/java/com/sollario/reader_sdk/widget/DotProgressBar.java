/*
 * Shows one clickable dot per page inside an inflated container and marks the current page's dot
 * with a colour filter. Every constructor runs init, which inflates widget_dot_progress and reads
 * optional XML attributes for the background, the highlight colour and the dot image. setup must
 * then be called to build the dots and highlight the starting page. Each dot carries its page
 * index as its view tag, and a tap passes that index to the DotListener; handleDotClick itself
 * does not move the highlight, which takes a setCurrentPage call. Errors go to
 * ReaderManager.reportError instead of being thrown.
 */
package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class DotProgressBar extends RelativeLayout {
    private static final String TAG = DotProgressBar.class.getSimpleName();
    protected DotListener mDotListener;
    /**
     * Holds the dot views, and each child's index is its page number, which setCurrentPage relies
     * on. It is null after onDestroy, and setup, createIndicators and setCurrentPage check for
     * that.
     */
    protected ViewGroup mContainer;
    protected int mPageCount;
    /**
     * The dot now highlighted; setCurrentPage clears this one before painting the next.
     */
    protected int mCurrentPage = 0;//0 based
    protected View.OnClickListener mDotClickListener;
    /**
     * Applied with SRC_ATOP to the current dot. Changing it through the setter only takes effect
     * at the next setCurrentPage call.
     */
    protected int mDotHighlightColour;
    protected int mDotImageResource;

    public DotProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public DotProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DotProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public DotProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Receives the zero-based index of the tapped dot.
     */
    static public interface DotListener {
        public void clickedDot(int pageNumberClickedOn);
    }

    /**
     *
     * @param currentPage 0 based
     */
    public void setup(int currentPage, int pageCount, DotListener dotListener) {
        try {
            this.mCurrentPage = currentPage;
            this.mPageCount = pageCount;
            this.mDotListener = dotListener;

            // The dots must exist before setCurrentPage can find the child to highlight. Example:
            // setup(2, 5, l) builds five dots tagged 0 to 4 and highlights the third.
            createIndicators();
            setCurrentPage(mCurrentPage);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG,t));
        }
    }

    protected void init(Context context, @Nullable AttributeSet attrs) {
        try {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rootView = inflater.inflate(R.layout.widget_dot_progress, this, true);
            if (rootView != null) {
                mContainer = rootView.findViewById(R.id.dotProgress_container);
                // One listener instance is shared by every dot, and it tells them apart by their
                // tags.
                mDotClickListener = (View v) -> {
                    handleDotClick(v);
                };
                // These are defaults; each is replaced below only when the matching XML attribute
                // is set.
                mDotHighlightColour = getResources().getColor(com.pdftron.pdf.tools.R.color.gray850);//Default
                mDotImageResource = R.drawable.dotprogress_dot;

                if (mContainer != null) {
                    if (attrs != null) {
                        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DotProgressBar, 0, 0);
                        try {
                            // A missing backgroundDrawable reads as 0, and
                            // setBackgroundResource(0) removes any background the layout set.
                            int resId = ta.getResourceId(R.styleable.DotProgressBar_backgroundDrawable, 0);
                            mContainer.setBackgroundResource(resId);

                            int color = ta.getColor(R.styleable.DotProgressBar_dotColour, 0);
                            // 0 stands for unset, so a fully transparent colour (value 0) cannot
                            // be chosen as the highlight.
                            if(color != 0){//if set
                                mDotHighlightColour = color;
                            }

                            int dotDrawable = ta.getResourceId(R.styleable.DotProgressBar_dotBaseImage, 0);
                            if(dotDrawable != 0){//if set
                                mDotImageResource = dotDrawable;
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG,t));
                        }
                    }
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG,t));
        }
    }

    protected void createIndicators() {
        try {
            if (mContainer != null) {
                // Clearing first lets setup run again, for example with a new page count, without
                // duplicating dots.
                mContainer.removeAllViews();

                // A count of zero or less leaves the container empty.
                if (mPageCount > 0) {
                    int width = getResources().getDimensionPixelSize(R.dimen.dotProgress_dotWidth);
                    int height = getResources().getDimensionPixelSize(R.dimen.dotProgress_dotHeight);
                    int marginLeft = getResources().getDimensionPixelSize(R.dimen.dotProgress_dotMarginLeft);
                    int marginRight = getResources().getDimensionPixelSize(R.dimen.dotProgress_dotMarginRight);
                    int marginTop = getResources().getDimensionPixelSize(R.dimen.dotProgress_dotMarginTop);
                    int marginBottom = getResources().getDimensionPixelSize(R.dimen.dotProgress_dotMarginBottom);
                    // All dots share one params object, with sizes and margins taken from
                    // dimension resources.
                    LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(width, height);
                    params.setMargins(marginLeft, marginTop, marginRight, marginBottom);//we use this as a container/layout
                    params.gravity = Gravity.CENTER_VERTICAL;

                    for (int i = 0; i < mPageCount; i++) {
                        ImageView dot = new ImageView(getContext());
                        dot.setImageResource(mDotImageResource); //set initial base image
                        dot.setLayoutParams(params);
                        // The tag is stored as an Integer, which handleDotClick checks for before
                        // reading it back.
                        dot.setTag(i);
                        dot.setOnClickListener(mDotClickListener); //register click listener

                        mContainer.addView(dot);
                    }
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG,t));
        }
    }

    public void setCurrentPage(int pageNumber) {
        try {
            if (mContainer != null) {
                // getChildAt returns null for an index out of range, so an old or new page beyond
                // the dot count is skipped, though mCurrentPage is still updated.
                View view = mContainer.getChildAt(mCurrentPage);
                if (view != null && view instanceof ImageView) {
                    ImageView img = (ImageView) view;
                    img.clearColorFilter(); //clear previous highlight
                }

                mCurrentPage = pageNumber;
                view = mContainer.getChildAt(pageNumber);
                if (view != null && view instanceof ImageView) {
                    ImageView img = (ImageView) view;
                    img.setColorFilter(mDotHighlightColour, PorterDuff.Mode.SRC_ATOP);//set new highlight color
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG,t));
        }
    }

    /**
     * Ignores views whose tag is not an Integer and does nothing when no listener is set.
     */
    protected void handleDotClick(View v) {
        try {
            Object tagValue = v.getTag();

            if (tagValue instanceof Integer) {
                int pageNumber = (int) tagValue;

                if(mDotListener != null) {
                    mDotListener.clickedDot(pageNumber);
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG,t));
        }
    }

    public int getDotHighlightColour() {
        return mDotHighlightColour;
    }

    public void setDotHighlightColour(int dotHighlightColour) {
        this.mDotHighlightColour = dotHighlightColour;
    }

    /**
     * Releases the listener and the views. Afterwards setup and setCurrentPage do nothing, because
     * mContainer is null.
     */
    public void onDestroy(){
        mDotListener = null;
        mContainer.removeAllViews();
        mContainer = null;
        mDotClickListener = null;
    }
}
