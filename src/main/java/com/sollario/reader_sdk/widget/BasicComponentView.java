package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Base of the reader's overlay components (page select prompt, font adjuster, text-to-speech bar, download
 * dialog): inflates {@link #getLayout()} into itself, lets the subclass bind its views in {@link #initView()},
 * and starts hidden until {@link #showView()}.
 */
public abstract class BasicComponentView extends FrameLayout {
    private static final String TAG = "BasicComponentView";

    protected Context mContext;
    protected View rootView;

    public BasicComponentView(Context context) {
        super(context);
        init(context);
    }

    public BasicComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasicComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BasicComponentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    protected abstract int getLayout();

    protected void init(Context context) {
        mContext = context;
        try {
            rootView = LayoutInflater.from(context).inflate(getLayout(), this, true);
            setVisibility(GONE);
            initView();
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /** Override to look up the views of the inflated layout in {@link #rootView}. */
    protected void initView() {
    }

    public void showView() {
        setVisibility(VISIBLE);
    }

    public void hideView() {
        setVisibility(GONE);
    }

    public boolean isHidden() {
        return getVisibility() != VISIBLE;
    }

    /** Override to put the views back to their first state. */
    public void resetViews() {
    }

    /** Override to let go of what the component holds when its screen ends. */
    public void onDestroy() {
    }
}
