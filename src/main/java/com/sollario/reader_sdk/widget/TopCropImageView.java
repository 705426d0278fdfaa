/*
 * Image view that scales its picture to fill the whole view, keeps the picture's top edge at the
 * view's top and centres it horizontally. Whatever spills past the sides or the bottom is cropped.
 * It uses the MATRIX scale type and rebuilds the matrix in setupScaleMatrix when the frame changes
 * size or a new image is set, but only once a frame exists and cropping is enabled.
 */
package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class TopCropImageView extends AppCompatImageView {

    private static final String TAG = TopCropImageView.class.getSimpleName();

    private Matrix mMatrix;
    /**
     * Stays false until the first setFrame that changes bounds, so images set before layout do not
     * build a matrix from a zero size.
     */
    private boolean mHasFrame;
    protected boolean enableCropping = true;

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public TopCropImageView(Context context) {
        this(context, null, 0);

        init();
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        init();
    }

    protected void init() {
        try {
            setScaleType(ImageView.ScaleType.MATRIX);
            mHasFrame = false;
            mMatrix = new Matrix();
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // super.setFrame returns true only when the bounds change, so the matrix is rebuilt on
        // size changes rather than on every layout pass.
        final boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            mHasFrame = true;
            setupScaleMatrix(r - l, b - t);
        }
        return changed;
    }

    private void setupScaleMatrix(final int width, final int height) {

        try {
            if (enableCropping) {

                if (!mHasFrame) {
                    return;
                }
                final Drawable drawable = getDrawable();
                if (drawable == null) {
                    return;
                }

                final Matrix matrix = mMatrix;
                final int intrinsicWidth = drawable.getIntrinsicWidth();
                final int intrinsicHeight = drawable.getIntrinsicHeight();
                // Scales by the larger ratio so the image covers the view on both axes. Example: a
                // 300×400 view with a 600×600 image gives scale = max(400/600, 300/600) ≈ 0.667,
                // so the image draws at 400×400.
                final float scale = Math.max(height / ((float) intrinsicHeight), width / ((float) intrinsicWidth));
                // Moves the image's horizontal centre to x = 0, scales around the origin, then
                // shifts it to the view's centre. y is never translated, so the top stays aligned.
                // In the example: -300, then -200 after scaling, then +150 gives a left edge of
                // -50, cropping 50 px on each side.
                matrix.setTranslate(-intrinsicWidth / 2.0f, 0);
                matrix.postScale(scale, scale, 0, 0);
                matrix.postTranslate(width / 2.0f, 0);
                setImageMatrix(matrix);
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }

    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null) {
            // Uses the current view size. Before layout, the mHasFrame check makes this do
            // nothing, and setFrame builds the matrix later.
            setupScaleMatrix(this.getWidth(), this.getHeight());
        }
    }

    @Override
    public void setImageResource(final int resId) {
        super.setImageResource(resId);
        if (resId != 0) {
            setupScaleMatrix(this.getWidth(), this.getHeight());
        }
    }

    @Override
    public void setImageBitmap(final Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm != null) {
            setupScaleMatrix(this.getWidth(), this.getHeight());
        }
    }

    @Override
    public void setImageURI(final Uri uri) {
        super.setImageURI(uri);
        if (uri != null) {
            setupScaleMatrix(this.getWidth(), this.getHeight());
        }
    }

    public void setCroppingEnabled (boolean enable) {
        try {
            enableCropping = enable;

            if (enable) {
                final boolean hadFrame = mHasFrame;
                // init restores the MATRIX scale type and makes a fresh matrix but clears
                // mHasFrame, so the old value is saved and put back to let the recompute run on a
                // view that is already laid out. Passing false only stops future rebuilds; the
                // last matrix stays in place.
                init();
                mHasFrame = hadFrame;
                setupScaleMatrix(this.getWidth(), this.getHeight());
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }
}
