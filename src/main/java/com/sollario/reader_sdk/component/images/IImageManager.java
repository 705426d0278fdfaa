/*
 * Declares the image service contract: resolving a path or URL to a Drawable or to ByteContent,
 * loading into an ImageView with optional ImageOptions and a content listener, and configuring the
 * placeholder, fallback and error images by drawable, URL and scale type. Callers pick among
 * overloads that differ only in whether ImageOptions, a listener, or both are passed.
 */
package com.sollario.reader_sdk.component.images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.Listeners;
import com.sollario.reader_sdk.component.object.content.ByteContent;

public interface IImageManager {

    Drawable getDrawable(Context context, String url);

    /**
     * Same lookup, with a listener typed to ByteContent for the fetched content.
     */
    Drawable getDrawable(Context context, String url, IContentManager.IContentListener<ByteContent> byteListener);

    void tint(ImageView imageView, int color);

    /**
     * Delivers the content at requestedPath through the ByteContent listener rather than into a
     * view.
     */
    void downloadImage(Context context, String requestedPath, IContentManager.IContentListener<ByteContent> byteListener);

    void downloadImage(Context context, String requestedPath, ImageOptions imageOptions, IContentManager.IContentListener<ByteContent> byteListener);

    /**
     * Fullest loadImage overload: target view, path, per-request ImageOptions and a ByteContent
     * listener; each shorter overload below omits options, listener or both.
     */
    void loadImage(ImageView imageView, String requestedPath, ImageOptions imageOptions, IContentManager.IContentListener<ByteContent> byteListener);

    void loadImage(ImageView imageView, String requestedPath, ImageOptions imageOptions);

    void loadImage(ImageView imageView, String requestedPath);

    void loadImage(ImageView imageView, String requestedPath, IContentManager.IContentListener<ByteContent> byteListener);

    /**
     * The fallback, error and placeholder loaders all report through the same ByteContent listener
     * type, each optionally with ImageOptions.
     */
    void loadFallbackDrawable(IContentManager.IContentListener<ByteContent> byteListener);

    void loadFallbackDrawable(ImageOptions imageOptions, IContentManager.IContentListener<ByteContent> byteListener);

    void loadErrorDrawable(IContentManager.IContentListener<ByteContent> byteListener);

    void loadErrorDrawable(ImageOptions imageOptions, IContentManager.IContentListener<ByteContent> byteListener);

    void loadPlaceholder(ImageOptions imageOptions, IContentManager.IContentListener<ByteContent> byteListener);

    /**
     * Variant that hands back a Drawable through Listeners.SimpleResult instead of a content
     * listener.
     */
    void loadPlaceHolder(Listeners.SimpleResult<Drawable> callback);

    Drawable getPlaceholderDrawable();

    Drawable getPlaceHolderDrawable();

    String getPlaceholderUrl();

    String getPlaceHolderUrl();

    Drawable getFallbackDrawable();

    String getFallbackUrl();

    Drawable getErrorDrawable();

    String getErrorUrl();

    ImageView.ScaleType getPlaceholderScaleType();

    ImageView.ScaleType getErrorScaleType();

    ImageView.ScaleType getFallbackScaleType();

    void setFallbackScaleType(ImageView.ScaleType scaleType);

    void setPlaceholderScaleType(ImageView.ScaleType scaleType);

    void setErrorScaleType(ImageView.ScaleType scaleType);

    void setPlaceHolderUrl(String placeholderUrl);

    void setErrorUrl(String errorUrl);

    void setFallbackUrl(String fallbackUrl);

    void setPlaceholderUrl(String placeholderUrl);

    /**
     * Takes raw image bytes with Glide RequestOptions, and reports through a Glide RequestListener
     * typed to Drawable.
     */
    void loadBytesAsDrawable(byte[] imageBytes, RequestOptions requestOptions, RequestListener<Drawable> requestListener);
}
