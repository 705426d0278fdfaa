/*
 * Shows a linear creative on one of two children: a texture view for video and an image view for
 * images. setCreative decides which one is visible. refresh moves the whole view out of its
 * container into the activity's content view for full screen. Before moving, it saves the parent,
 * index and layout params, and resetView uses them to put the view back. resetView does nothing
 * unless refresh moved the view first. Progress values are only stored here.
 */
package com.huawei.hms.ads.vast.player.ui.view.linear;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.hms.ads.vast.player.CompanionView;
import com.huawei.hms.ads.vast.player.PlayerUtils;
import com.huawei.hms.ads.vast.player.model.LinearCreative;
import com.huawei.hms.ads.vast.player.ui.surface.VastTextureView;

/**
 * The view a linear ad plays in: a texture view for video creatives, an image view for image creatives, and the
 * video controller on top. Full screen moves it from its container into the activity's content view.
 */
public class LinearViewImpl extends FrameLayout implements CompanionView {
    public final VastTextureView textureView;

    public final ImageView imageView;

    /**
     * Set by setCreative; onFirstFrameRendered reads it again to decide whether the texture view
     * should show.
     */
    public LinearCreative creative;

    public long progress;

    public boolean fullScreen;

    /**
     * normalParent, normalIndex and normalParams are written by refresh and read by resetView.
     * They describe the old place only while fullScreen is true.
     */
    public ViewGroup normalParent;

    public int normalIndex;

    public ViewGroup.LayoutParams normalParams;

    public LinearViewImpl(Context context) {
        super(context);
        textureView = new VastTextureView(context);
        // The image view is added after the texture view, so FrameLayout draws it on top when both
        // are visible.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        imageView = new ImageView(context);
        imageView.setVisibility(View.GONE);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return this;
    }

    @Override
    public Surface getSurface() {
        return textureView.getSurface();
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public boolean isSurfaceReady() {
        return fullScreen;
    }

    @Override
    public void setCreative(LinearCreative creative) {
        this.creative = creative;
        // A null creative counts as video: the texture view shows and the image view is hidden.
        boolean image = creative != null && creative.isImageCreative(creative);
        imageView.setVisibility(image ? View.VISIBLE : View.GONE);
        textureView.setVisibility(image ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFirstFrameRendered() {
        if (creative == null || !creative.isImageCreative(creative)) {
            textureView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setScaleType(int scaleType) {
        textureView.setScaleType(scaleType);
    }

    @Override
    public void setVideoSize(int width, int height, float ratio) {
        textureView.setVideoSize(width, height, ratio);
    }

    @Override
    public void updateProgress(long progress) {
        this.progress = progress;
    }

    @Override
    public void refreshProgress(int reason, long progress) {
        this.progress = progress;
    }

    @Override
    public void refresh() {
        // Nothing is done when the view is already full screen, or when it has no ViewGroup parent
        // to return to later.
        if (fullScreen || !(getParent() instanceof ViewGroup)) {
            return;
        }
        Activity activity = PlayerUtils.findActivity(getContext());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The index and params must be read before removeView, because removing the view loses its
        // place in the parent.
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        // Fresh MATCH_PARENT params let the view fill the content view; the old params are kept
        // for the way back.
        content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
    }

    @Override
    public void resetView() {
        if (!fullScreen) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        // The view is re-added at its saved index with its saved params. For example, a view that
        // was child 2 of 4 comes back as child 2, between the same siblings.
        normalParent.addView(this, normalIndex, normalParams);
        fullScreen = false;
    }

    /**
     * A creative has finished (told from the player's thread): the image of an image creative is dropped.
     */
    public void onPlaybackCompleted() {
        // post runs the change on the view's UI thread, since this is called from the player's
        // thread.
        post(() -> imageView.setImageBitmap(null));
    }
}
