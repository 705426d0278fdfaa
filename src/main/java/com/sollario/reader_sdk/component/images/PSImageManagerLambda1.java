/*
 * Carries eight values captured when an image load is set up. When a Listeners.SimpleResult
 * delivers its result, it passes them, together with the resulting Drawable, to a static method of
 * PSImageManager that does the handling.
 */
package com.sollario.reader_sdk.component.images;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.Listeners;

public final class PSImageManagerLambda1 implements Listeners.SimpleResult {
    public final PSImageManager manager;
    public final ImageView imageView;
    public final String requestedPath;
    public final IContentManager.IContentListener contentListener;
    /**
     * Drawable captured at setup time, separate from the one that arrives later through result.
     */
    public final Drawable drawable;
    public final PSImageManager.RequestOptionsBuilder requestOptionsBuilder;
    public final ImageOptions imageOptions;
    public final RequestListener requestListener;

    /**
     * Stores each argument in its matching final field; result forwards them in this same order,
     * with the delivered drawable appended last.
     */
    public PSImageManagerLambda1(PSImageManager manager, ImageView imageView, String requestedPath, IContentManager.IContentListener contentListener, Drawable drawable, PSImageManager.RequestOptionsBuilder requestOptionsBuilder, ImageOptions imageOptions, RequestListener requestListener) {
        this.manager = manager;
        this.imageView = imageView;
        this.requestedPath = requestedPath;
        this.contentListener = contentListener;
        this.drawable = drawable;
        this.requestOptionsBuilder = requestOptionsBuilder;
        this.imageOptions = imageOptions;
        this.requestListener = requestListener;
    }

    /**
     * The raw SimpleResult type supplies an Object: null passes the cast unchanged, while a
     * non-Drawable value throws ClassCastException before anything is forwarded.
     */
    @Override
    public final void result(Object obj) {
        Drawable resultDrawable = (Drawable) obj;
        PSImageManager.$r8$lambda$8tGvA_gGYgxcFdkxIgB1SZfaf_0(manager, imageView, requestedPath, contentListener, drawable, requestOptionsBuilder, imageOptions, requestListener, resultDrawable);
    }
}
