/*
 * A TextureView that plays video through a Surface and sizes itself to fit it. It registers itself
 * as its own texture listener and creates the Surface when the first texture becomes available, so
 * getSurface returns null before that and after release. The setters write the video size, scale
 * type or ratio into ratioHelper and request a layout, and onMeasure then reads those values to
 * choose the view's dimensions. release frees the Surface and its texture.
 */
package com.huawei.hms.ads.vast.player.ui.surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.huawei.hms.ads.vast.player.VideoView;
import com.huawei.hms.ads.vast.player.VideoSizeInfo;

/**
 * Use the texture view to play and lay out the video
 * 
 */
public class VastTextureView extends TextureView implements VideoView, TextureView.SurfaceTextureListener {
    /**
     * The first texture the framework supplied; it is kept so a later availability callback
     * reattaches it instead of building a new Surface.
     */
    public SurfaceTexture surfaceTexture;

    public Surface surface;

    /**
     * State shared between the setters and onMeasure.
     */
    public final VideoSizeInfo ratioHelper =  new VideoSizeInfo();

    public VastTextureView(Context context) {
        this(context, null);
    }

    public VastTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VastTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    /**
     * Non-positive sizes are ignored, keeping the previous size; an aspectRatio of 0 keeps the
     * previous ratio, which only scale type 6 reads.
     */
    @Override
    public void setVideoSize(int videoSizeWidth, int videoSizeHeight, float aspectRatio) {
        // videoSizeWidth or videoSizeHeight is 0, do not refresh
        if (videoSizeHeight <= 0 || videoSizeWidth <= 0) {
            return;
        }

        ratioHelper.videoWidth = videoSizeWidth;
        ratioHelper.videoHeight = videoSizeHeight;
        if (aspectRatio != 0) {
            ratioHelper.ratio = aspectRatio;
        }
        requestLayout();
    }

    @Override
    public void setScaleType(int scaleType) {
        ratioHelper.scaleType = scaleType;
        requestLayout();
    }

    /**
     * Set the rotation of the player; the value is stored as the scale type
     * 
     * @param degree degree
     */
    @Override
    public void setVideoRotation(int degree) {
        // The degree is written into scaleType, so a value such as 90 matches no case and is
        // measured by the default branch.
        ratioHelper.scaleType = degree;
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int videoHeight = ratioHelper.videoHeight;
        int videoWidth = ratioHelper.videoWidth;
        int[] wh;
        // Until a video size is known, the view takes the full size from the specs.
        if (videoHeight != 0 && videoWidth != 0) {
            // the scale type decides how the video fits into the available space
            int measuredWidth = widthMeasureSpec;
            int measuredHeight = heightMeasureSpec;
            switch (ratioHelper.scaleType) {
                case 0:
                case 4:
                    measuredWidth = videoWidth;
                    measuredHeight = videoHeight;
                    break;
                case 1:
                    // 16:9
                    measuredHeight = width / 16 * 9;
                    if (height > measuredHeight) {
                        measuredWidth = width;
                    } else {
                        // For a height of 500: 500 / 9 = 55, then 55 * 16 = 880.
                        measuredWidth = height / 9 * 16;
                        measuredHeight = height;
                    }
                    break;
                case 2:
                    // 4:3
                    measuredHeight = width / 4 * 3;
                    if (height > measuredHeight) {
                        measuredWidth = width;
                    } else {
                        measuredWidth = height / 3 * 4;
                        measuredHeight = height;
                    }
                    break;
                case 3:
                    // keep the measure specs as given
                    break;
                case 5: {
                    // Comparing cross-products compares aspect ratios without division; the view
                    // is filled and the other axis overflows. For a 1920x1080 video in a 1000x1000
                    // view, 1920000 > 1080000, so the result is 1777x1000.
                    int scaledWidth = videoWidth * height;
                    int scaledHeight = width * videoHeight;
                    if (scaledWidth > scaledHeight) {
                        measuredWidth = scaledWidth / videoHeight;
                        measuredHeight = height;
                    } else {
                        measuredHeight = scaledHeight / videoWidth;
                        measuredWidth = width;
                    }
                    break;
                }
                case 6: {
                    // The ratio is width over height and the result fits inside the view: a ratio
                    // of 2.0 in a 1000x800 view gives 1000x500.
                    float ratio = ratioHelper.ratio;
                    float ratioHeight = width / ratio;
                    if (height > ratioHeight) {
                        measuredHeight = (int) ratioHeight;
                        measuredWidth = width;
                    } else {
                        measuredWidth = (int) (height * ratio);
                        measuredHeight = height;
                    }
                    break;
                }
                default: {
                    // The opposite choice to case 5 is made here, fitting inside the view: the
                    // same 1920x1080 video in a 1000x1000 view gives 1000x562.
                    int scaledWidth = videoWidth * height;
                    int scaledHeight = width * videoHeight;
                    if (scaledWidth < scaledHeight) {
                        measuredWidth = scaledWidth / videoHeight;
                        measuredHeight = height;
                    } else if (scaledWidth > scaledHeight) {
                        measuredHeight = scaledHeight / videoWidth;
                        measuredWidth = width;
                    } else {
                        measuredWidth = width;
                        measuredHeight = height;
                    }
                    break;
                }
            }
            wh = new int[]{measuredWidth, measuredHeight};
        } else {
            wh = new int[]{width, height};
        }
        setMeasuredDimension(wh[0], wh[1]);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Reuse the existing surface texture if one was already created
        if (surfaceTexture != null) {
            // The new texture passed in is not used; the stored one is reattached so the existing
            // Surface stays valid.
            setSurfaceTexture(surfaceTexture);
        } else {
            surfaceTexture = surface;
            this.surface = new Surface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // No processing
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false keeps the framework from releasing the texture, so it survives for
        // reattachment until release() is called.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // No processing
    }

    @Override
    public void release() {
        // Fields are set to null after release, so a second call does nothing and the next
        // availability callback creates a fresh Surface.
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
