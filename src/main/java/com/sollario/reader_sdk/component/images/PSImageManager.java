/*
 * Loads images into ImageViews and fetches image bytes for callers, combining an in-memory bitmap
 * LRU cache, a cache-manager lookup, content-manager downloads and Glide for decoding and display.
 * The public loadImage runs on a PSThreadManager background thread: it checks the view's
 * R.id.tag_imageUrl tag, shows a placeholder, tries the memory cache, then the cache manager or
 * content manager, and passes bytes, a bitmap or a drawable to the private loadImage, which sets
 * the scale type and starts a Glide request on the UI thread. Placeholder, error and fallback
 * images come from downloadImageResource, which stores the decoded drawable and its URL in shared
 * fields that the getters return. The view tag is compared with the URL again at several stages,
 * so a view that has been rebound to another URL is left alone. Failures go through a wrapping
 * listener that may show the fallback before telling the caller.
 */
package com.sollario.reader_sdk.component.images;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.encryption.IEncryptionManager;
import com.sollario.reader_sdk.component.encryption.PSEncryptionManager;
import com.sollario.reader_sdk.component.images.glide.GlideApp;
import com.sollario.reader_sdk.component.images.glide.GlideRequest;
import com.sollario.reader_sdk.component.images.glide.GlideRequests;
import com.sollario.reader_sdk.component.listener.Listeners;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.DeviceUtils;
import com.sollario.utilities.NetworkUtils;

import java.io.ByteArrayOutputStream;

public class PSImageManager extends BaseManager implements IImageManager {
    /**
     * Prefix plus class name, used for every log line and error report raised here.
     */
    private static final String TAG = "PS_" + PSImageManager.class.getSimpleName();
    /**
     * Stay null until downloadImageResource decodes the matching URL; the drawable getters return
     * these fields as they stand.
     */
    protected Drawable mError, mFallback, mPlaceHolder;
    /**
     * Written by the setters and by downloadImageResource after a successful decode; both
     * getPlaceHolderUrl and getPlaceholderUrl read the same placeholder field.
     */
    protected String mErrorUrl, mFallbackUrl, mPlaceHolderUrl;
    /**
     * Keys are image URLs (or a view's tag, which equals its URL once checkTag has passed);
     * capacity and entry sizes are counted in kilobytes.
     */
    private final LruCache<String, Bitmap> mMemCache;
    /**
     * Defaults used by the private loadImage when the per-call ImageOptions leave the error or
     * placeholder scale type null.
     */
    private ImageView.ScaleType
            mErrorScaleType = ImageView.ScaleType.FIT_CENTER,
            mFallbackScaleType = ImageView.ScaleType.FIT_CENTER,
            mPlaceholderScaleType = ImageView.ScaleType.FIT_CENTER;
    /**
     * Source of image bytes when the memory cache and the cache manager have nothing usable.
     */
    private IContentManager mContentManager;
    /**
     * Used only for byte arrays whose ImageOptions mark them as encrypted.
     */
    private IEncryptionManager mEncryptionManager;
    /**
     * Looked up first when ImageOptions.checkForDownloaded is set; it can also read cached bytes
     * from disk.
     */
    private ICacheManager mCacheManager;
    /**
     * Base Glide options for every request built here: no disk cache, no Glide memory cache,
     * immediate priority, so reuse depends on mMemCache and the cache manager.
     */
    private RequestOptions mDefaultRequestOptions;
    /**
     * Index 0 is compared with image widths and index 1 with heights when capping the decode size.
     */
    private int[] mScreenSize;

    /**
     * Needs the reader manager to supply cache, content and encryption managers; the memory cache
     * is built before the try block, so it exists even when manager lookup fails.
     */
    public PSImageManager(final IReaderManager readerManager) {
        super(readerManager);
        // Cache size is measured in KB, we will get the device specific max mem and use a portion of that.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        mMemCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                try {
                    int kbSize = bitmap.getByteCount() / 1024;
                    // Integer division makes bitmaps under 1024 bytes weigh 0, e.g. a 10x10
                    // ARGB_8888 bitmap is 400 bytes; forcing 1 keeps them counted against the
                    // limit.
                    if (kbSize == 0)
                        kbSize = 1;
                    return kbSize;
                } catch (Throwable t) {
                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                }
                // Reached only when reading the byte count throws; the entry then weighs nothing.
                return 0;
            }
        };
        // If any manager lookup throws, the error is reported and the fields after it stay null.
        try {
            mScreenSize = DeviceUtils.getScreenSize(mApplication);
            mCacheManager = readerManager.getCacheManager();
            mContentManager = readerManager.getContentManager();
            mEncryptionManager = readerManager.getEncryptionManager();
            // Disabling both Glide caches means each request decodes its source again.
            mDefaultRequestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .priority(Priority.IMMEDIATE)
                    .skipMemoryCache(true);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public String getPlaceHolderUrl() {
        return mPlaceHolderUrl;
    }

    @Override
    public void setPlaceHolderUrl(String url) {
        mPlaceHolderUrl = url;
    }

    @Override
    public Drawable getPlaceHolderDrawable() {
        return mPlaceHolder;
    }

    @Override
    public void loadPlaceHolder(final Listeners.SimpleResult<Drawable> listener) {
        try {
            downloadImageResource(getPlaceHolderUrl(), listener, RESOURCE_TYPE.PLACEHOLDER);
        } catch (Throwable t) {
            t.printStackTrace();
            if (listener != null)
                listener.result(null);
        }
    }

    @Override
    public ImageView.ScaleType getErrorScaleType() {
        return mErrorScaleType;
    }

    @Override
    public void setErrorScaleType(ImageView.ScaleType scaleType) {
        mErrorScaleType = scaleType;
    }

    /**
     * Inserts only when the key is absent, so the first bitmap stored for a URL stays; check and
     * put share one synchronized block so two threads cannot both see a miss and both insert.
     */
    public void addToMemCache(String key, Bitmap bitmap) {
        try {
            synchronized (mMemCache) {
                if (getBitmapFromMemCache(key) == null) {
                    mMemCache.put(key, bitmap);
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, PSImageManager.TAG, t));
        }
    }

    /**
     * Returns true only when the view's R.id.tag_imageUrl tag equals imageUrl; a missing tag
     * counts as a mismatch, so callers must tag the view with the URL before loading or nothing is
     * drawn. A null view is caught and yields false.
     */
    public boolean checkTag(View iv, String imageUrl) {
        try {
            Object tag = iv.getTag(R.id.tag_imageUrl);
            if (tag != null) {
                if (!tag.equals(imageUrl)) {
                    Log.e(PSImageManager.TAG, "Tag does not match: " + imageUrl);
                    return false;
                }
            } else {
                Log.e(PSImageManager.TAG, "Missing tag on image, expected: " + imageUrl);
                return false;
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            return false;
        }
        return true;
    }

    /**
     * A hit also marks the entry as most recently used, as LruCache does on get.
     */
    public Bitmap getBitmapFromMemCache(String key) {
        return mMemCache.get(key);
    }

    @Override
    public void loadImage(ImageView iv, String url) {
        try {
            loadImage(iv, url, new ImageOptions());
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, PSImageManager.TAG, t));
        }
    }

    @Override
    public void loadImage(ImageView iv, String url, ImageOptions options) {
        try {
            loadImage(iv, url, options, null);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, PSImageManager.TAG, t));
        }
    }

    @Override
    public void loadImage(ImageView iv, String url, IContentManager.IContentListener<ByteContent> imageContentListener) {
        try {
            loadImage(iv, url, new ImageOptions(), imageContentListener);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, PSImageManager.TAG, t));
        }
    }

    @Override
    public void loadImage(final ImageView iv, final String url, final ImageOptions options, final IContentManager.IContentListener<ByteContent> imageContentListener) {
        PSThreadManager.getInstance().submit(() -> {
            // Captures whatever the layout put in the view, so later checks can tell a real loaded
            // image from that initial drawable.
            final Drawable layoutPlaceholder = iv.getDrawable();
            // Only useMemCache and the placeholder scale type are carried into these options,
            // which are used for placeholder downloads and fallback display, so downloaded
            // placeholders are always memory-cached.
            ImageOptions finalOptions = new ImageOptions();
            finalOptions.useMemCache = true;
            finalOptions.placeholderScaleType = options.placeholderScaleType;

            final RequestOptionsBuilder requestOptionsBuilder = new RequestOptionsBuilder();
            // An explicit Drawable in the options wins; otherwise the resource id is resolved
            // against the application context.
            final Drawable placeholder = options.placeholder != null ? options.placeholder : ContextCompat.getDrawable(mApplication, options.placeholderResource);
            final Drawable fallback = options.fallback != null ? options.fallback : ContextCompat.getDrawable(mApplication, options.fallbackResource);
            final Drawable error = options.error != null ? options.error : ContextCompat.getDrawable(mApplication, options.errorResource);
            // The builder is shared with the callbacks below; placeholder is filled in later only
            // when a placeholder image is found, and each build() copies the values present at
            // that time.
            requestOptionsBuilder.fallback(fallback);
            requestOptionsBuilder.error(error);
            requestOptionsBuilder.priority(options.mPriority);
            final ImageOptions finalImgOptions = finalOptions;
            // Wraps the caller's listener: deliveries pass straight through, while failures first
            // decide whether to show the fallback drawable.
            IContentManager.IContentListener fallbackListener = new IContentManager.IContentListener<ByteContent>() {
                @Override
                public void deliverContent(final ByteContent bytes) {
                    try {
                        if (imageContentListener != null) {
                            imageContentListener.deliverContent(bytes);
                        }
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }

                @Override
                public void failed(final ContentException ex) {
                    try {
                        // If the view already shows something other than the layout drawable, the
                        // visible image is kept and only the builder's fallback is set; otherwise
                        // the fallback drawable is shown as a PLACEHOLDER resource, so the
                        // placeholder scale type applies. A null fallback leaves only the scale
                        // type change.
                        if (hasImage(iv) && iv.getDrawable() != layoutPlaceholder) {
                            requestOptionsBuilder.fallback(fallback);
                        } else {
                            loadImage(iv, url, requestOptionsBuilder.build(), finalImgOptions, fallback, null, RESOURCE_TYPE.PLACEHOLDER);
                        }
                        if (imageContentListener != null) {
                            imageContentListener.failed(ex);
                        }
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, PSImageManager.TAG, t));
                    }
                }
            };

            try {
                // A different tag means the view was rebound to another URL before this task ran,
                // so nothing is loaded.
                if (!checkTag(iv, url)) {
                    return;
                }

                // A resolved placeholder drawable that differs from the layout drawable is set
                // directly on the UI thread; otherwise a placeholder URL is tried.
                if (placeholder != null && placeholder != layoutPlaceholder) {
                    PSThreadManager.getInstance().submitOnUiThread(() -> {
                        iv.setImageDrawable(placeholder);
                    });
                } else {
                    // Only used when a downloaded placeholder is shown directly; a failed
                    // placeholder load is treated like a failed image load.
                    RequestListener<Drawable> placeholderRequestListener = new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
                            fallbackListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Drawable resource, final Object model, final com.bumptech.glide.request.target.Target<Drawable> target,
                                                       final DataSource dataSource, final boolean isFirstResource) {
                            Log.d(TAG, "onResourceReady: placeholder " + url + " " + isFirstResource);
                            return false;
                        }
                    };
                    // Picks which placeholder URL to fetch: the per-call URL unless it equals the
                    // manager's URL and that drawable is already loaded; with no per-call URL, the
                    // manager's URL only while its drawable is still null. Example: options URL
                    // "p1", manager URL "p1" already loaded, so nothing is fetched.
                    String placeholderUrl = null;
                    if (!TextUtils.isEmpty(options.placeholderUrl)) {
                        if (options.placeholderUrl.equals(getPlaceholderUrl()) && getPlaceholderDrawable() != null) {
                            placeholderUrl = null;
                        } else {
                            placeholderUrl = options.placeholderUrl;
                        }
                    } else if (!TextUtils.isEmpty(getPlaceholderUrl()) && getPlaceholderDrawable() == null) {
                        placeholderUrl = getPlaceholderUrl();
                    }
                    if (!TextUtils.isEmpty(placeholderUrl)) {
                        // A memory-cached placeholder is not shown now; it becomes the Glide
                        // placeholder of the main request built later.
                        Bitmap bitmap = getBitmapFromMemCache(placeholderUrl);
                        if (bitmap != null) {
                            Resources res = iv.getResources();
                            Drawable placeholderDrawable = new BitmapDrawable(res, bitmap);
                            requestOptionsBuilder.placeholder(placeholderDrawable);
                        } else {
                            // Downloaded with finalImgOptions, so the placeholder bitmap is added
                            // to the memory cache under placeholderUrl and is found at the lookup
                            // above next time.
                            downloadImageResource(placeholderUrl,
                                    finalImgOptions,
                                    resultDrawable -> {
                                        // The view may have been rebound while the placeholder
                                        // downloaded, so the tag is compared again before it is
                                        // used.
                                        if (checkTag(iv, url)) {
                                            if (resultDrawable == null) {
                                                fallbackListener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE, TAG));
                                            } else {
                                                // When a real image is already visible, the
                                                // placeholder only goes into the builder for later
                                                // builds; otherwise it is shown right away.
                                                if (hasImage(iv) && iv.getDrawable() != layoutPlaceholder) {
                                                    requestOptionsBuilder.placeholder(resultDrawable);
                                                } else {
                                                    loadImage(iv, url, requestOptionsBuilder.build(), finalImgOptions, resultDrawable, placeholderRequestListener, RESOURCE_TYPE.PLACEHOLDER);
                                                }
                                            }
                                        }
                                    }, RESOURCE_TYPE.PLACEHOLDER);
                        }
                    }
                }
                // The main image is looked up under its own URL only when the caller allows the
                // memory cache.
                Bitmap bitmap = null;
                if (options.useMemCache) {
                    bitmap = getBitmapFromMemCache(url);
                }


                if (bitmap == null) {
                    // Turns downloaded or cached bytes into a Glide request; empty content is
                    // reported as INVALID_IMAGE through fallbackListener.
                    IContentManager.IContentListener contentListener = new IContentManager.IContentListener<ByteContent>() {
                        @Override
                        public void deliverContent(final ByteContent bytes) {
                            try {
                                if (bytes != null) {
                                    final byte[] imgBytes = bytes.getContent();
                                    if (imgBytes != null) {
                                        RequestListener requestListener = new RequestListener<Bitmap>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                                try {
                                                    fallbackListener.failed(new ContentException(ContentException.Reason.CONNECTION_ERROR, TAG, e));
                                                } catch (Throwable t) {
                                                    fallbackListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                                                }
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                                try {
                                                    // The decoded bitmap is cached and success reported
                                                    // only when Glide's target is a view carrying a
                                                    // non-empty tag; the tag is used as the cache key.
                                                    if (target instanceof ViewTarget<?, ?>) {
                                                        View view = ((ViewTarget<?, ?>) target).getView();
                                                        String tag = (String) view.getTag(R.id.tag_imageUrl);
                                                        if (!TextUtils.isEmpty(tag)) {
                                                            if (options.useMemCache) {
                                                                // Add to mem cache
                                                                addToMemCache(tag, Bitmap.createBitmap(resource));
                                                            }
                                                            fallbackListener.deliverContent(bytes);
                                                        }
                                                    }
                                                } catch (Throwable t) {
                                                    fallbackListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                                }
                                                return false;
                                            }
                                        };
                                        // Bytes go through the private loadImage as a NORMAL
                                        // resource, so they are size-capped, decrypted if flagged,
                                        // and drawn with the loaded scale type.
                                        loadImage(iv, url, requestOptionsBuilder.build(), options, imgBytes, requestListener, RESOURCE_TYPE.NORMAL);
                                    } else {
                                        fallbackListener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE, TAG));
                                    }
                                } else {
                                    fallbackListener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE, TAG));
                                }
                            } catch (Throwable t) {
                                fallbackListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }

                        @Override
                        public void failed(ContentException ex) {
                            try {
                                // Any URL containing the substring "lm" is retried once without
                                // its lm query parameter; if stripping leaves the URL unchanged,
                                // the failure is final, which stops the retry from repeating
                                // forever.
                                if (url.contains("lm")) {
                                    Uri uri = Uri.parse(url);
                                    String lm = uri.getQueryParameter("lm");
                                    String strippedUrl = PSUtils.stripLastModified(url, lm);
                                    if (url.equals(strippedUrl)) {
                                        fallbackListener.failed(ex);
                                        return;
                                    }
                                    // The view is retagged first because the retried load compares
                                    // the tag with the stripped URL and would otherwise abort.
                                    iv.setTag(R.id.tag_imageUrl, strippedUrl);
                                    loadImage(iv, strippedUrl, options, imageContentListener);
                                } else {
                                    Log.e(TAG, "Failed to load image: " + url);
                                    fallbackListener.failed(ex);
                                }
                            } catch (Throwable t) {
                                fallbackListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }
                    };

                    // Valid URLs go through the cache manager or the content manager; anything
                    // else is treated as the name of a drawable resource.
                    if (PSUtils.isValidUrl(url)) {
                        if (options.checkForDownloaded) {
                            ICacheManager.CacheDaoListener cacheListener = new ICacheManager.CacheDaoListener() {
                                @Override
                                public void success(CachedObject chtCachedObject) {
                                    try {
                                        boolean doDownload = true;
                                        if (chtCachedObject != null) {
                                            // Cached data is used when offline, or when it is
                                            // unexpired, or when it came from a zip; e.g. online,
                                            // expired and not from a zip means a fresh download.
                                            if (!NetworkUtils.isConnected(mApplication) || (!chtCachedObject.isExpired() || chtCachedObject.isFromZip())) {
                                                doDownload = false;
                                                chtCachedObject.setIsFromCache(true);
                                                // Bytes already held in memory are delivered at
                                                // once; otherwise they are read from the cached
                                                // directory, and only if that yields nothing does
                                                // the download run.
                                                if (chtCachedObject.data != null) {
                                                    ByteContent chtThumbnail = new ByteContent(chtCachedObject);
                                                    contentListener.deliverContent(chtThumbnail);
                                                } else if (!TextUtils.isEmpty(chtCachedObject.getDirPath())) {
                                                    chtCachedObject.data = mCacheManager.getCachedBytesFromDisk(chtCachedObject);
                                                    if (chtCachedObject.data != null) {
                                                        ByteContent chtThumbnail = new ByteContent(chtCachedObject);
                                                        contentListener.deliverContent(chtThumbnail);
                                                    } else {
                                                        doDownload = true;
                                                    }
                                                } else {
                                                    doDownload = true;
                                                }
                                            }
                                        }
                                        if (doDownload) {
                                            mContentManager.getImage(url, new ContentOptions(options), contentListener);
                                        }
                                    } catch (Throwable t) {
                                        fallbackListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                    }
                                }

                                @Override
                                public void failure(String zipPath, ContentException cEx) {
                                    try {
                                        mContentManager.getImage(url, new ContentOptions(options), contentListener);
                                    } catch (Throwable t) {
                                        fallbackListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                    }
                                }
                            };

                            mCacheManager.getCachedObjectByUrl(url, cacheListener);
                        } else {
                            mContentManager.getImage(url, new ContentOptions(options), contentListener);
                        }
                    } else {
                        // The URL string is used as a drawable name in the view's context;
                        // getDrawable reports its own INVALID_IMAGE failure through
                        // fallbackListener when no such drawable exists.
                        Context context = iv.getContext();
                        Drawable drw = getDrawable(context, url, fallbackListener);
                        if (drw != null) {
                            // A resource image has no bytes, so success is reported with null
                            // content.
                            RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
                                    try {
                                        fallbackListener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE, TAG, e));
                                    } catch (Throwable t) {
                                        fallbackListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(final Drawable resource, final Object model, final com.bumptech.glide.request.target.Target<Drawable> target,
                                                               final DataSource dataSource, final boolean isFirstResource) {
                                    try {
                                        fallbackListener.deliverContent(null);
                                    } catch (Throwable t) {
                                        fallbackListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                    }
                                    return false;
                                }
                            };

                            // Shown as a FALLBACK resource, so the view's scale type changes only
                            // when the options give a fallback scale type.
                            loadImage(iv, url, requestOptionsBuilder.build(), options, drw, requestListener, RESOURCE_TYPE.FALLBACK);
                        } else {
                            fallbackListener.deliverContent(null);
                        }
                    }
                } else if (bitmap != null) {
                    // A memory-cache hit is drawn from the bitmap at its original size; no bytes
                    // exist, so the caller receives null content on success.
                    RequestListener requestListener = new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            try {
                                fallbackListener.failed(new ContentException(ContentException.Reason.CONNECTION_ERROR, TAG, e));
                            } catch (Throwable t) {
                                fallbackListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                fallbackListener.deliverContent(null);
                            } catch (Throwable t) {
                                fallbackListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                            return false;
                        }
                    };
                    loadImage(iv, url, requestOptionsBuilder.build(), options, bitmap, requestListener, RESOURCE_TYPE.NORMAL);
                }
            } catch (Throwable t) {
                // Any unexpected error becomes a failure, which may show the fallback; if that
                // handling throws too, the error is only reported.
                try {
                    fallbackListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                } catch (Throwable t2) {
                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t2));
                }
            }
        });
    }


    /**
     * Applies the scale type for resourceType, builds a Glide request from imgData (byte array,
     * Bitmap or Drawable; any other type builds nothing) and puts it into the view on the UI
     * thread. Nothing happens when the context is destroyed or the view's tag no longer equals
     * uri.
     */
    private void loadImage(final ImageView iv,
                           final String uri,
                           final RequestOptions requestOptions,
                           final ImageOptions imageOptions,
                           final Object imgData,
                           final RequestListener<?> glideListener,
                           final RESOURCE_TYPE resourceType) {
        try {
            final Context context = iv.getContext();
            if (!PSUtils.isDestroyed(context)) {
                if (checkTag(iv, uri)) {
                    // Posted to the view's message queue so the scale type is set on the UI thread
                    // even though this method is called from background threads.
                    iv.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // ERROR and PLACEHOLDER use the per-call scale type or this
                                // manager's default; FALLBACK changes it only when the options
                                // give one; NORMAL uses the loaded scale type or FIT_CENTER; null
                                // options always give FIT_CENTER.
                                if (imageOptions != null) {
                                    if (resourceType == RESOURCE_TYPE.ERROR) {
                                        if (imageOptions.errorScaleType != null) {
                                            iv.setScaleType(imageOptions.errorScaleType);
                                        } else {
                                            iv.setScaleType(mErrorScaleType);
                                        }
                                    } else if (resourceType == RESOURCE_TYPE.PLACEHOLDER) {
                                        if (imageOptions.placeholderScaleType != null) {
                                            iv.setScaleType(imageOptions.placeholderScaleType);
                                        } else {
                                            iv.setScaleType(mPlaceholderScaleType);
                                        }
                                    } else if (resourceType == RESOURCE_TYPE.FALLBACK) {
                                        if (imageOptions.mFallbackScaleType != null) {
                                            iv.setScaleType(imageOptions.mFallbackScaleType);
                                        }
                                    } else {
                                        if (imageOptions.loadedScaleType != null) {
                                            iv.setScaleType(imageOptions.loadedScaleType);
                                        } else {
                                            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        }
                                    }
                                } else {
                                    iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                }
                            } catch (Throwable t) {
                                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                ex.setInternalException(t);
                                ReaderManager.reportError(ex);
                            }
                        }
                    });
                    // The manager's defaults are set first and the per-call options (placeholder,
                    // fallback, error, priority) are merged over them.
                    GlideRequests glide = GlideApp.with(context)
                            .setDefaultRequestOptions(mDefaultRequestOptions)
                            .applyDefaultRequestOptions(requestOptions);
                    GlideRequest<?> request = null;

                    if (imgData instanceof byte[]) {
                        byte[] chartArray = (byte[]) imgData;
                        // Decryption must come before the bounds decode, which can only read
                        // dimensions from plain image data; the key is derived from the page GUID
                        // found in the URI.
                        if (imageOptions != null && imageOptions.isEncrypted) {
                            chartArray = mEncryptionManager.decryptImage(chartArray,
                                    PSEncryptionManager.getDecryptionKey(PSEncryptionManager.getPageGuidFromUri(uri)));
                        }

                        final BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                        // Reads only the image dimensions without allocating pixels; bytes that
                        // cannot be decoded leave outWidth and outHeight at -1.
                        bmOptions.inJustDecodeBounds = true;

                        BitmapFactory.decodeByteArray(chartArray, 0, chartArray.length, bmOptions);
                        int width = bmOptions.outWidth;
                        int height = bmOptions.outHeight;
                        // When either side reaches the screen size, the image is scaled to fit
                        // inside the screen keeping its aspect ratio. Example: screen 1080x1920,
                        // image 2160x2880: width scale 0.5 is smaller than 0.667, so the size
                        // becomes 1080x1440.
                        if (width >= mScreenSize[0] || height >= mScreenSize[1]) {
                            float widthScale = (float) mScreenSize[0] / width;
                            float heightScale = (float) mScreenSize[1] / height;
                            if (widthScale <= heightScale) {
                                double diff = (double) height / width;
                                double hDouble = mScreenSize[0] * diff;
                                height = (int) Math.round(hDouble);
                                width = mScreenSize[0];
                            } else {
                                // Height-limited case. Example: screen 1080x1920, image 1000x4000:
                                // height scale 0.48 is smaller than 1.08, so width = round(1920 *
                                // 0.25) = 480 and the size becomes 480x1920.
                                double diff = (double) width / height;
                                double wDouble = mScreenSize[1] * diff;
                                width = (int) Math.round(wDouble);
                                height = mScreenSize[1];
                            }
                        }

                        // Non-positive sizes, such as the -1 left by an undecodable array, build
                        // no request, so the Glide listener is never called for this load.
                        if (width > 0 && height > 0) {
                            request = glide.asBitmap()
                                    .addListener((RequestListener<Bitmap>) glideListener)
                                    .load(chartArray)
                                    .override(width, height);
                        } else {
                            Log.e(TAG, "loadImage - bitmap width: " + width + " height: " + height);
                            request = null;
                        }
                    } else if (imgData instanceof Bitmap) {
                        Bitmap bitmap = (Bitmap) imgData;
                        // A recycled bitmap can no longer be drawn, so no request is built for it.
                        if (!bitmap.isRecycled()) {
                            request = glide.asBitmap()
                                    .addListener((RequestListener<Bitmap>) glideListener)
                                    .load(bitmap)
                                    .override(Target.SIZE_ORIGINAL);
                        }
                    } else if (imgData instanceof Drawable) {
                        Drawable drawable = (Drawable) imgData;
                        request = glide.asDrawable()
                                .addListener((RequestListener<Drawable>) glideListener)
                                .load(drawable)
                                .override(Target.SIZE_ORIGINAL);
                    }
                    if (request != null) {
                        // Applied to whichever request type was built: downsample to fit the
                        // override size and fade the image in.
                        final GlideRequest<?> request1 = request
                                .downsample(DownsampleStrategy.FIT_CENTER)
                                .transition(GenericTransitionOptions.with(android.R.anim.fade_in));
                        // Glide's into(ImageView) must run on the main thread; the context and tag
                        // are checked again because the view may have been destroyed or rebound
                        // while the request was built.
                        PSThreadManager.getInstance().submitOnUiThread(() -> {
                            try {
                                if (!PSUtils.isDestroyed(context)) {
                                    if (checkTag(iv, uri)) {
                                        request1.into(iv);
                                    }
                                }
                            } catch (Throwable t) {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        });
                    }
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public Drawable getDrawable(final Context context, final String path) {
        return getDrawable(context, path, null);
    }

    @Override
    public Drawable getDrawable(final Context context, final String path, IContentManager.IContentListener<ByteContent> fallbackListener) {
        try {
            // The path is treated as a drawable resource name in the app's package; getIdentifier
            // returns 0 when no such resource exists.
            int resId = context.getResources().getIdentifier(path, "drawable", context.getPackageName());
            if (resId > 0) {
                Drawable drawable = ContextCompat.getDrawable(context, resId);
                if (drawable != null) {
                    return drawable;
                } else {
                    // A found id whose drawable resolves to null is reported the same way as a
                    // missing id; both cases return null.
                    if (fallbackListener != null) {
                        fallbackListener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE, TAG));
                    }
                }
            } else {
                if (fallbackListener != null) {
                    fallbackListener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE, TAG));
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

    @Override
    public void downloadImage(final Context context, final String url, final ImageOptions options, final IContentManager.IContentListener<ByteContent> imageContentListener) {
        try {
            ContextCompat.getDrawable(mApplication, options.fallbackResource);
            IContentManager.IContentListener fallbackListener = new IContentManager.IContentListener<ByteContent>() {
                @Override
                public void deliverContent(final ByteContent bytes) {
                    try {
                        if (imageContentListener != null) {
                            imageContentListener.deliverContent(bytes);
                        }
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }

                @Override
                public void failed(final ContentException ex) {
                    try {
                        if (imageContentListener != null) {
                            imageContentListener.failed(ex);
                        }
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }
            };

            // The lookup and any download run on a PSThreadManager background thread.
            PSThreadManager.getInstance().submit(() -> {
                try {
                    Bitmap bitmap = null;
                    // A memory-cache hit is re-encoded below instead of being downloaded.
                    if (options.useMemCache) {
                        bitmap = getBitmapFromMemCache(url);
                    }


                    if (bitmap == null) {
                        // Null bytes or null content are reported as INVALID_IMAGE, so a delivery
                        // always carries data.
                        IContentManager.IContentListener contentListener = new IContentManager.IContentListener<ByteContent>() {
                            @Override
                            public void deliverContent(final ByteContent bytes) {
                                try {
                                    if (bytes != null && bytes.getContent() != null) {
                                        if (imageContentListener != null) {
                                            imageContentListener.deliverContent(bytes);
                                        }
                                    } else {
                                        if (imageContentListener != null) {
                                            imageContentListener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE, TAG));
                                        }
                                    }
                                } catch (Throwable t) {
                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                    if (imageContentListener != null) {
                                        imageContentListener.failed(new ContentException(ContentException.Reason.UNKNOWN, TAG));
                                    }
                                }
                            }

                            @Override
                            public void failed(ContentException ex) {
                                try {
                                    Log.e(TAG, "Failed to load image2: " + url);
                                    if (imageContentListener != null) {
                                        imageContentListener.failed(ex);
                                    }
                                } catch (Throwable t) {
                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
                            }
                        };

                        if (PSUtils.isValidUrl(url)) {
                            if (options != null && options.checkForDownloaded) {
                                ICacheManager.CacheDaoListener cacheListener = new ICacheManager.CacheDaoListener() {
                                    @Override
                                    public void success(CachedObject chtCachedObject) {
                                        if (chtCachedObject != null) {
                                            try {
                                                // Downloads only when online, expired and not from a
                                                // zip; in every other case cached bytes in memory,
                                                // then on disk, are tried first.
                                                if (NetworkUtils.isConnected(mApplication)
                                                        && chtCachedObject.isExpired() && !chtCachedObject.isFromZip()) {
                                                    mContentManager.getImage(url, new ContentOptions(options), contentListener);
                                                    return;
                                                }
                                                // Marks the object as served from cache before its
                                                // bytes are wrapped and delivered.
                                                chtCachedObject.setIsFromCache(true);
                                                if (chtCachedObject.data != null) {
                                                    ByteContent chtThumbnail = new ByteContent(chtCachedObject);
                                                    contentListener.deliverContent(chtThumbnail);
                                                    return;
                                                }
                                                if (!TextUtils.isEmpty(chtCachedObject.getDirPath())) {
                                                    chtCachedObject.data = mCacheManager.getCachedBytesFromDisk(chtCachedObject);
                                                    if (chtCachedObject.data != null) {
                                                        ByteContent chtThumbnail = new ByteContent(chtCachedObject);
                                                        contentListener.deliverContent(chtThumbnail);
                                                        return;
                                                    }
                                                }
                                            } catch (Throwable t) {
                                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                                try {
                                                    if (imageContentListener != null) {
                                                        imageContentListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                                    }
                                                } catch (Throwable t2) {
                                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t2));
                                                }
                                            }
                                        }
                                        // Reached when the object is null or no cached bytes were
                                        // found, and also after a caught error; each of these ends
                                        // in a download.
                                        try {
                                            mContentManager.getImage(url, new ContentOptions(options), contentListener);
                                        } catch (Throwable t) {
                                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                        }
                                    }

                                    @Override
                                    public void failure(String zipPath, ContentException cEx) {
                                        try {
                                            mContentManager.getImage(url, new ContentOptions(options), contentListener);
                                        } catch (Throwable t2) {
                                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t2));
                                        }
                                    }
                                };

                                mCacheManager.getCachedObjectByUrl(url, cacheListener);
                            } else {
                                mContentManager.getImage(url, new ContentOptions(options), contentListener);
                            }
                        } else {
                            // Any URL that fails isValidUrl gets this failure, whether it is empty
                            // or not.
                            if (imageContentListener != null) {
                                imageContentListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, new Exception("Empty Image URL")));
                            }
                        }
                    } else if (bitmap != null) {
                        try {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // The cached bitmap is encoded as PNG, so the caller gets re-encoded
                            // bytes, not the file originally downloaded; PNG is lossless and
                            // ignores the quality value.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            byte[] byteArray = stream.toByteArray();
                            ByteContent content = new ByteContent();
                            content.setContent(byteArray);
                            if (imageContentListener != null) {
                                imageContentListener.deliverContent(content);
                            }
                        } catch (Throwable t1) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t1));
                            if (imageContentListener != null) {
                                imageContentListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t1));
                            }
                        }
                    }
                } catch (Throwable t) {
                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    if (imageContentListener != null) {
                        imageContentListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }
            });
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void downloadImage(Context context, String url, IContentManager.IContentListener<ByteContent> imageContentListener) {
        downloadImage(context, url, new ImageOptions(), imageContentListener);
    }

    @Override
    public void tint(ImageView iv, final int tintColor) {
    }

    @Override
    public String getPlaceholderUrl() {
        return mPlaceHolderUrl;
    }

    @Override
    public void setPlaceholderUrl(String url) {
        mPlaceHolderUrl = url;
    }

    @Override
    public Drawable getPlaceholderDrawable() {
        return mPlaceHolder;
    }

    @Override
    public ImageView.ScaleType getPlaceholderScaleType() {
        return mPlaceholderScaleType;
    }

    @Override
    public void setPlaceholderScaleType(ImageView.ScaleType scaleType) {
        mPlaceholderScaleType = scaleType;
    }

    @Override
    public String getFallbackUrl() {
        return mFallbackUrl;
    }

    @Override
    public void setFallbackUrl(String url) {
        mFallbackUrl = url;
    }

    @Override
    public void loadFallbackDrawable(final ImageOptions options, final IContentManager.IContentListener<ByteContent> listener) {
        try {
            downloadImageResource(options.fallbackUrl, options,
                    resultDrawable -> {
                        if (resultDrawable == null) {
                            if (listener != null) {
                                listener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE));
                            }
                        } else {
                            if (listener != null) {
                                listener.deliverContent(null);
                            }
                        }
                    }, RESOURCE_TYPE.FALLBACK);
        } catch (Throwable t) {
            t.printStackTrace();
            if (listener != null) {
                listener.failed(new ContentException(ContentException.Reason.EXCEPTION, "PSStylingManager", t));
            }
        }
    }

    @Override
    public void loadFallbackDrawable(final IContentManager.IContentListener<ByteContent> listener) {
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.fallbackUrl = getFallbackUrl();
        loadFallbackDrawable(imageOptions, listener);
    }

    @Override
    public Drawable getFallbackDrawable() {
        return mFallback;
    }

    @Override
    public ImageView.ScaleType getFallbackScaleType() {
        return mFallbackScaleType;
    }

    @Override
    public void setFallbackScaleType(ImageView.ScaleType scaleType) {
        mFallbackScaleType = scaleType;
    }

    @Override
    public String getErrorUrl() {
        return mErrorUrl;
    }

    @Override
    public void setErrorUrl(String url) {
        mErrorUrl = url;
    }

    @Override
    public void loadErrorDrawable(final ImageOptions options, final IContentManager.IContentListener<ByteContent> listener) {
        try {
            downloadImageResource(options.errorUrl, options,
                    resultDrawable -> {
                        if (resultDrawable == null) {
                            if (listener != null) {
                                listener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE));
                            }
                        } else {
                            if (listener != null) {
                                listener.deliverContent(null);
                            }
                        }
                    }, RESOURCE_TYPE.ERROR);
        } catch (Throwable t) {
            t.printStackTrace();
            if (listener != null) {
                listener.failed(new ContentException(ContentException.Reason.EXCEPTION, "PSStylingManager", t));
            }
        }
    }

    @Override
    public void loadErrorDrawable(final IContentManager.IContentListener<ByteContent> listener) {
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.errorUrl = getErrorUrl();
        loadErrorDrawable(imageOptions, listener);
    }

    @Override
    public Drawable getErrorDrawable() {
        return mError;
    }

    /**
     * Fetches imageUrl through the content manager, decodes it to a Drawable with
     * loadBytesAsDrawable, stores it in the shared field for its type and hands it to the
     * listener; an invalid URL or a failed download gives result(null).
     */
    protected void downloadImageResource(final String imageUrl, final ImageOptions options, final Listeners.SimpleResult<Drawable> listener, final RESOURCE_TYPE resourceType) {
        try {
            if (PSUtils.isValidUrl(imageUrl)) {
                IContentManager.IContentListener<ByteContent> contentListener = new IContentManager.IContentListener<ByteContent>() {
                    @Override
                    public void deliverContent(final ByteContent bytes) {
                        if (bytes != null) {
                            try {
                                byte[] chartArray = bytes.getContent();
                                if (chartArray != null) {
                                    // Empty per-call options, so the decode uses only the
                                    // manager's defaults.
                                    RequestOptions requestOptions = new RequestOptions();
                                    RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            try {
                                                if (e != null) {
                                                    e.printStackTrace();
                                                } else {
                                                    Log.e(TAG, "Error loading placeholder");
                                                }
                                                if (listener != null) {
                                                    listener.result(null);
                                                }
                                            } catch (Throwable t) {
                                                t.printStackTrace();
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            try {
                                                // The result is stored only when the type and the
                                                // matching URL in options agree; the last branch
                                                // takes any type whose URL equals
                                                // options.fallbackUrl. Example: a PLACEHOLDER
                                                // download of "p1" with options.placeholderUrl "p1"
                                                // sets mPlaceHolder and mPlaceHolderUrl.
                                                if (resourceType == RESOURCE_TYPE.PLACEHOLDER && imageUrl.equals(options.placeholderUrl)) {
                                                    mPlaceHolder = resource;
                                                    mPlaceHolderUrl = imageUrl;
                                                } else if (resourceType == RESOURCE_TYPE.ERROR && imageUrl.equals(options.errorUrl)) {
                                                    mError = resource;
                                                    mErrorUrl = imageUrl;
                                                } else if (imageUrl.equals(options.fallbackUrl)) {
                                                    mFallback = resource;
                                                    mFallbackUrl = imageUrl;
                                                }
                                                // Only bitmap-backed results can be cached; the key
                                                // is imageUrl, which is how loadImage later finds a
                                                // placeholder in memory.
                                                if (options.useMemCache) {
                                                    if (resource instanceof BitmapDrawable) {
                                                        addToMemCache(imageUrl, ((BitmapDrawable) resource).getBitmap());
                                                    }
                                                }
                                                if (listener != null) {
                                                    listener.result(resource);
                                                }
                                            } catch (Throwable t) {
                                                t.printStackTrace();
                                            }
                                            return false;
                                        }
                                    };
                                    loadBytesAsDrawable(chartArray, requestOptions, requestListener);
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                                if (listener != null) {
                                    listener.result(null);
                                }
                            }
                        }
                    }

                    @Override
                    public void failed(ContentException ex) {
                        ex.printStackTrace();
                        if (listener != null) {
                            listener.result(null);
                        }
                    }
                };

                mContentManager.getImage(imageUrl, new ContentOptions(options), contentListener);
            } else {
                if (listener != null) {
                    listener.result(null);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            if (listener != null) {
                listener.result(null);
            }
        }
    }

    /**
     * Places imageUrl in the options field that matches the type, so the storage check in
     * onResourceReady passes; NORMAL and FALLBACK both use fallbackUrl.
     */
    protected void downloadImageResource(final String imageUrl, final Listeners.SimpleResult<Drawable> listener, final RESOURCE_TYPE resourceType) {
        ImageOptions options = new ImageOptions();
        if (resourceType == RESOURCE_TYPE.PLACEHOLDER) {
            options.placeholderUrl = imageUrl;
        } else if (resourceType == RESOURCE_TYPE.ERROR) {
            options.errorUrl = imageUrl;
        } else {
            options.fallbackUrl = imageUrl;
        }
        downloadImageResource(imageUrl, options, listener, resourceType);
    }

    @Override
    public void loadBytesAsDrawable(final byte[] bytes, final RequestOptions requestOptions, final RequestListener<Drawable> listener) {
        try {
            GlideRequests glide = GlideApp.with(mApplication)
                    .setDefaultRequestOptions(mDefaultRequestOptions)
                    .applyDefaultRequestOptions(requestOptions);

            if (bytes != null) {
                final BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inJustDecodeBounds = true;

                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bmOptions);
                int width = bmOptions.outWidth;
                int height = bmOptions.outHeight;

                // Same screen-size cap as the private loadImage: a 2160x2880 image on a 1080x1920
                // screen is requested at 1080x1440.
                if (width >= mScreenSize[0] || height >= mScreenSize[1]) {
                    float widthScale = (float) mScreenSize[0] / width;
                    float heightScale = (float) mScreenSize[1] / height;
                    if (widthScale <= heightScale) {
                        double diff = (double) height / width;
                        double hDouble = mScreenSize[0] * diff;
                        height = (int) Math.round(hDouble);
                        width = mScreenSize[0];
                    } else {
                        double diff = (double) width / height;
                        double wDouble = mScreenSize[1] * diff;
                        width = (int) Math.round(wDouble);
                        height = mScreenSize[1];
                    }
                }

                if (width > 0 && height > 0) {
                    GlideRequest<Drawable> request = glide.asDrawable()
                            .addListener(listener)
                            .load(bytes)
                            .override(width, height);
                    request.into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        }
                    });
                } else {
                    Log.e(TAG, "loadImage - bitmap width: " + width + " height: " + height);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void loadPlaceholder(final ImageOptions options, final IContentManager.IContentListener<ByteContent> listener) {
        try {
            downloadImageResource(options.placeholderUrl, resultDrawable -> {
                if (resultDrawable == null) {
                    if (listener != null) {
                        listener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE));
                    }
                } else {
                    if (listener != null) {
                        listener.deliverContent(null);
                    }
                }
            }, RESOURCE_TYPE.PLACEHOLDER);
        } catch (Throwable t) {
            t.printStackTrace();
            if (listener != null) {
                listener.failed(new ContentException(ContentException.Reason.EXCEPTION, "PSStylingManager", t));
            }
        }
    }

    /**
     * Counts a view as showing an image unless its drawable is null, a BitmapDrawable without a
     * bitmap, or a ColorDrawable whose color is fully transparent.
     */
    private boolean hasImage(ImageView view) {
        boolean hasImage = false;
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            hasImage = true;
        }
        if (hasImage) {
            if (drawable instanceof BitmapDrawable) {
                // Work around for empty bitmaps
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                hasImage = bitmap != null;
            } else if (drawable instanceof ColorDrawable) {
                int color = ((ColorDrawable) drawable).getColor();
                hasImage = color != Color.TRANSPARENT;
            }
        }
        return hasImage;
    }

    /**
     * Selects the scale-type rule in the private loadImage and which shared drawable field
     * downloadImageResource fills.
     */
    protected enum RESOURCE_TYPE {
        PLACEHOLDER,
        FALLBACK,
        NORMAL,
        ERROR
    }

    /**
     * Mutable holder shared by the callbacks in loadImage; each build() creates new RequestOptions
     * from the values held at that moment, so a placeholder set later does not reach requests
     * already built.
     */
    public class RequestOptionsBuilder implements Glide.RequestOptionsFactory {
        private Drawable placeholder;
        private Drawable fallback;
        private Drawable error;
        private Priority priority;

        /**
         * Plain setters; a null argument clears the value for the next build().
         */
        public void placeholder(Drawable resource) {
            placeholder = resource;
        }

        public void fallback(Drawable resource) {
            fallback = resource;
        }

        public void error(Drawable resource) {
            error = resource;
        }

        public void priority(Priority priority) {
            this.priority = priority;
        }

        @Override
        public RequestOptions build() {
            return new RequestOptions()
                    .placeholder(placeholder)
                    .fallback(fallback)
                    .error(error)
                    .priority(priority);
        }
    }
}
