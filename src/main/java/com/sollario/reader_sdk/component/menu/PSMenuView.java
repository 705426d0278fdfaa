/*
 * A RelativeLayout that inflates its menu layout into itself during construction, except in the
 * layout editor. It holds the PSMenuHelper, config and loading callback passed to setup. mLoaded
 * is a plain flag: setup clears it, and callers set it through setLoaded.
 */
package com.sollario.reader_sdk.component.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class PSMenuView extends RelativeLayout {

    private static final String TAG = "PS_" + PSMenuView.class.getSimpleName();

    protected LoadingCallback mLoadingCallback;
    protected IConfigMenu mConfig;
    protected PSMenuHelper mMenuHelper;
    protected boolean mLoaded;

    public PSMenuView(Context context) {
        super(context);
        init(context);
    }

    public PSMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PSMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PSMenuHelper getMenuHelper(){
        return mMenuHelper;
    }

    public boolean isLoaded(){
        return mLoaded;
    }

    public void setLoaded(boolean loaded){
        mLoaded = loaded;
    }

    /**
     * Copies the helper's config at this moment. A later updateConfig on the helper does not
     * change mConfig here.
     */
    public void setup(PSMenuHelper menuHelper, LoadingCallback loadingCallback){
        mLoaded = false;
        mMenuHelper = menuHelper;
        mConfig = menuHelper.getConfig();
        mLoadingCallback = loadingCallback;
    }

    protected void init(Context context) {
        try {
            // isInEditMode is true in layout previews, where inflation is skipped.
            if (!this.isInEditMode()) {
                inflate(context, getLayout(), this);
            }
        }
        catch(Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Called from the constructors, so an override runs before the subclass's own field
     * initializers.
     */
    public int getLayout() {
        return R.layout.menu_layout;
    }

}
