/*
 * Holds per-request image loading settings as public mutable fields: the flags isEncrypted,
 * useMemCache and checkForDownloaded, resource ids, drawables and URLs for the placeholder,
 * fallback and error images, their scale types, the requested path and a Glide Priority.
 */
package com.sollario.reader_sdk.component.images;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.sollario.reader_sdk.R;

public class ImageOptions {

    public boolean isEncrypted = false;
    public boolean useMemCache = true;
    public boolean checkForDownloaded = false;
    /**
     * Fallback and error default to the same drawable resource; the placeholder defaults to a
     * transparent color.
     */
    public int fallbackResource = R.drawable.ic_error_fallback;
    public int placeholderResource = android.R.color.transparent;
    public int errorResource = R.drawable.ic_error_fallback;
    /**
     * Starts at Glide's NORMAL priority.
     */
    public Priority mPriority = Priority.NORMAL;
    public String requestedPath;
    public Drawable placeholder;
    public Drawable fallback;
    public Drawable error;
    public String placeholderUrl;
    public String fallbackUrl;
    public String errorUrl;
    public ImageView.ScaleType loadedScaleType;
    public ImageView.ScaleType placeholderScaleType;
    public ImageView.ScaleType errorScaleType;
    public ImageView.ScaleType mFallbackScaleType;

    public ImageOptions() {

    }

    /**
     * Field-by-field copy; options must be non-null or this throws NullPointerException. Drawable
     * fields are copied as references, so the copy and the source share the same Drawable objects.
     */
    public ImageOptions(final ImageOptions options) {
        isEncrypted = options.isEncrypted;
        useMemCache = options.useMemCache;
        checkForDownloaded = options.checkForDownloaded;
        fallbackResource = options.fallbackResource;
        placeholderResource = options.placeholderResource;
        requestedPath = options.requestedPath;
        placeholder = options.placeholder;
        fallback = options.fallback;
        error = options.error;
        placeholderUrl = options.placeholderUrl;
        fallbackUrl = options.fallbackUrl;
        errorUrl = options.errorUrl;
        loadedScaleType = options.loadedScaleType;
        placeholderScaleType = options.placeholderScaleType;
        errorScaleType = options.errorScaleType;
        mFallbackScaleType = options.mFallbackScaleType;
        mPriority = options.mPriority;
    }
}
