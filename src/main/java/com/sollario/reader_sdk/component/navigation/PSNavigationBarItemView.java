/*
 * This is the abstract base for navigation bar items. Each constructor calls init, which inflates
 * the subclass's getLayout() into this FrameLayout. Subclasses override init, call super first,
 * and then look up their content view. The class also carries per-item data that callers set: an
 * action, a height percentage, a priority, a URL, a parent view and the click listener. It can
 * reset layout and text direction to inherit across a view tree. Failures in every method with a
 * catch are reported through ReaderManager instead of thrown.
 */
package com.sollario.reader_sdk.component.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.config.PSConfigAction;
import com.sollario.reader_sdk.component.object.content.ContentException;

public abstract class PSNavigationBarItemView extends FrameLayout {

    private static final String TAG = PSNavigationBarItemView.class.getSimpleName();
    /**
     * Because inflation passes this as the root, the value returned is this item itself. It stays
     * null in edit mode or after an inflation failure, so subclasses check it before lookups.
     */
    protected View mRootView;
    private Action mAction;
    private int mHeightPercentage;
    /**
     * This mirrors the listener passed to setOnClickListener so callers can read it back through
     * getOnClickListener.
     */
    private OnClickListener mOnClickListener;
    private ViewGroup mParentView;
    private int mPriority;
    private String mUrl;

    public PSNavigationBarItemView(final Context context) {
        super(context);
        // init runs here, before any subclass constructor body or field initialiser, so overrides
        // of init and getLayout must not rely on subclass state.
        init(context);
    }

    public PSNavigationBarItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PSNavigationBarItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * This is the view a subclass found in its layout, and it may be null.
     */
    public abstract View getContentView();

    /**
     * This is called during construction through init, so it must return a layout id without
     * needing subclass fields.
     */
    public abstract int getLayout();

    public Action getAction() {
        return mAction;
    }

    public void setAction(Action action) {
        this.mAction = action;
    }

    public void setAction(PSConfigAction action) {
        // Each call wraps the config action in a new Action, replacing any earlier one.
        this.mAction = new Action(action);
    }

    public int getHeightPercentage() {
        return mHeightPercentage;
    }

    public void setHeightPercentage(final int heightPercentage) {
        this.mHeightPercentage = heightPercentage;
    }

    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @Override
    public void setOnClickListener(final OnClickListener onClickListener) {
        // The super call registers the listener for real clicks; the mirror field is then updated
        // so both stay in step.
        super.setOnClickListener(onClickListener);
        mOnClickListener = onClickListener;
    }

    public ViewGroup getParentView() {
        return mParentView;
    }

    public void setParentView(final ViewGroup parentView) {
        this.mParentView = parentView;
    }

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(final int priority) {
        this.mPriority = priority;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(final String url) {
        this.mUrl = url;
    }

    protected void init(final Context context) {
        try {
            // Layout editor previews skip inflation, leaving mRootView null.
            if (!isInEditMode()) {
                mRootView = inflateRootView(context);
            }
        } catch (Throwable ex) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(ex);
            ReaderManager.reportError(exc);
        }
    }

    private View inflateRootView(final Context context) {
        try {
            // With this as the root, the layout's views are attached as children of this
            // FrameLayout. The whole inflated layout, including that of a subclass, becomes part
            // of the item.
            return inflate(context, getLayout(), this);
        } catch (Throwable ex) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(ex);
            ReaderManager.reportError(exc);
            return null;
        }
    }

    /**
     * Sets every view in the tree to inherit layout direction, recursing through ViewGroups in
     * child order. It sets inherited text direction only on TextViews that are not groups, and a
     * group's own text direction is left unchanged.
     */
    public void updateLayoutDirection(View view) {
        try {
            if (view != null) {
                view.setLayoutDirection(View.LAYOUT_DIRECTION_INHERIT);
                if (view instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) view;
                    for (int i = 0; i < vg.getChildCount(); i++)
                        updateLayoutDirection(vg.getChildAt(i));
                } else if (view instanceof TextView) {
                    ((TextView) view).setTextDirection(View.TEXT_DIRECTION_INHERIT);
                }
            }
        } catch (Throwable ex) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(ex);
            ReaderManager.reportError(exc);
        }
    }

}
