/*
 * Draggable floating menu button that styles itself from a config item's current state: background
 * tint, icon tint, and an image loaded through the image manager. setInitialPosition records a
 * home position, and resetPosition animates back to it over the system long-animation time read in
 * init. When a drag ends, the parent's notifyDragComplete runs first and then the optional
 * DragListener. Failures go to ReaderManager.reportError instead of being thrown.
 */
package com.sollario.reader_sdk.component.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.widget.MovableFloatingActionButton;

public class PSMenuFAB extends MovableFloatingActionButton {
    private static final String TAG = PSMenuFAB.class.getSimpleName();

    /**
     * Read from android's config_longAnimTime; if reading fails it stays 0, and resetPosition then
     * ends at once.
     */
    private int mDuration;
    /**
     * Both stay 0 until setInitialPosition is called, so resetPosition before that moves the
     * button to (0, 0) in its parent.
     */
    private float initialX;
    private float initialY;

    private IConfigItem mFabConfig;
    public PSMenuFAB.DragListener mListener;

    public PSMenuFAB(Context context) {
        super(context);
    }

    public PSMenuFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PSMenuFAB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Overrides the parent's init hook; the parent setup runs before the duration is read.
     */
    @Override
    protected void init(Context context) {
        super.init(context);

        try {
            mDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
        } catch (Throwable t) {
            ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            menuException.setInternalException(t);
            ReaderManager.reportError(menuException);
        }
    }

    @Override
    protected void notifyDragComplete() {
        super.notifyDragComplete();

        try {
            if (mListener != null) {
                mListener.notifyDragComplete();
            }
        } catch (Throwable t) {
            ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            menuException.setInternalException(t);
            ReaderManager.reportError(menuException);
        }
    }

    public void setInitialPosition() {
        this.initialX = getX();
        this.initialY = getY();
    }

    /**
     * A new array is returned on each call, so callers can change it without moving the stored
     * position.
     */
    public float[] getInitialPosition() {
        return new float[]{initialX, initialY};
    }

    public void resetPosition() {
        try {
            animate().x(initialX).y(initialY).setDuration(mDuration).start();
        } catch (Throwable t) {
            ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            menuException.setInternalException(t);
            ReaderManager.reportError(menuException);
        }
    }

    /**
     * A null item returns before the config is stored. A color value of 0 counts as unset and
     * leaves the current tint, so a fully transparent color cannot be applied; the icon tint uses
     * SRC_ATOP over the drawable.
     */
    public void setup(IConfigItem fab) {
        if (fab == null) {
            return;
        }

        try {
            this.mFabConfig = fab;

            PSConfigItemState fabState = fab.getCurrentConfigItemState();
            if (fabState != null) {
                if(fabState.backgroundColor != 0) {
                    setBackgroundTintList(ColorStateList.valueOf(fabState.backgroundColor));
                }

                if(fabState.tintColor != 0) {
                    setColorFilter(fabState.tintColor, PorterDuff.Mode.SRC_ATOP);
                }

                if(!TextUtils.isEmpty(fabState.url)) {
                    updateImage(fabState.url);
                }
            }

        } catch (Throwable t) {
            ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            menuException.setInternalException(t);
            ReaderManager.reportError(menuException);
        }
    }

    /**
     * Null or empty URLs are ignored; otherwise the URL is stored under tag_imageUrl on this view
     * before the image manager loads it into this button.
     */
    public void updateImage(String mImageUrl) {
        try {
            if (!TextUtils.isEmpty(mImageUrl)) {
                setTag(R.id.tag_imageUrl, mImageUrl);
                ReaderManagerInstance.getInstance().getImageManager().loadImage(PSMenuFAB.this, mImageUrl);
            }
        } catch (Throwable t) {
            ContentException menuException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            menuException.setInternalException(t);
            ReaderManager.reportError(menuException);
        }
    }

    /**
     * Set through the public mListener field; called after the button's own drag-complete
     * handling.
     */
    public interface DragListener {
        void notifyDragComplete();
    }
}
