package com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.hms.ads.vast.adapter.http.CustomHttpsConfig;
import com.huawei.hms.ads.vast.openalliance.ad.exception.SSLConfigException;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.net.http.UrlConnectionSSLSocketFactory;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StreamUtil;
import com.huawei.hms.ads.vast.player.VastApplication;
import com.huawei.hms.ads.vast.player.model.local.BitmapLruCache;
import com.huawei.hms.ads.vast.player.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Loads bitmaps from the network and caches them in memory
 *
 */
public class LoadBitmapDataSource {
    public static final String TAG = "LoadBitmapDataSource";

    public static final String METHOD_GET = "GET";

    /**
     * timeout in mills for request
     */
    public static final int HTTP_TIMEOUT_IN_MILLS = 8 * 1000;

    /**
     * load bitmap and cache to memory cache
     * 
     * @param param the picture param to request from server
     * @return observable for subscribing the result of loading bitmap
     */
    public Observable<Bitmap> loadBitmap(final CreativeRequestParam param) {

        // A null param throws inside the emitter callback instead of being reported through
        // onError.
        return new Observable<Bitmap>(emitter -> {
            if (param == null) {
                throw new IllegalArgumentException("Found load param empty, please check and fix that");
            }

            // get bitmap from memory cache
            Bitmap cachedBitmap = getBitmapFromMemCache(param.getOriginUrl());
            // A cache hit is emitted without any network access. The key is the original URL,
            // which is "" when the URL is null.
            if (cachedBitmap != null) {
                emitter.onSuccess((cachedBitmap));
                return;
            }

            Bitmap responseBitmap = null;
            InputStream is = null;
            try {
                // The download goes to the proxy URL, but the bitmap is cached under the original
                // URL, so later lookups by originUrl still hit.
                String urlStr = readCacheProxyUrl(param);
                URLConnection urlConnection = getUrlConnection(urlStr);
                is = urlConnection.getInputStream();
                responseBitmap = BitmapFactory.decodeStream(is);
                // decodeStream returns null for data it cannot decode. That case is reported as
                // 4002, apart from the I/O failures reported as 4001, and nothing is cached.
                if (responseBitmap == null) {
                    emitter.onError(new LoadBitmapFailedException(4002));
                    return;
                }
            } catch (IOException e) {
                // IOException also covers a malformed URL and connect or read timeouts.
                HiAdLog.e(TAG, "load bitmap failed", e);
                emitter.onError(new LoadBitmapFailedException(4001));
                return;
            } finally {
                // Runs on every path, including the early returns. is is still null if opening the
                // connection failed.
                StreamUtil.close(is);
            }
            // cache bitmap to memory cache
            cacheBitmap(param.getOriginUrl(), responseBitmap);

            emitter.onSuccess((responseBitmap));
        });
    }

    /**
     * get bitmap from memory cache
     * 
     * @param url url
     * @return cached bitmap
     */
    private Bitmap getBitmapFromMemCache(String url) {
        return BitmapLruCache.getInstance().getBitmapFromMemCache(url);
    }

    /**
     * get url connection from input url
     * 
     * @param urlStr url string for connection
     * @return url connection
     */
    private URLConnection getUrlConnection(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        URLConnection urlConnection = url.openConnection();
        // Non-HTTP connections get no request method, timeouts or SSL setup.
        if (urlConnection instanceof HttpURLConnection) {
            HttpURLConnection httpUrl = (HttpURLConnection) urlConnection;
            httpUrl.setRequestMethod(METHOD_GET);
            // Each timeout is 8000 ms. The read timeout applies per read, not to the whole
            // download.
            httpUrl.setConnectTimeout(HTTP_TIMEOUT_IN_MILLS);
            httpUrl.setReadTimeout(HTTP_TIMEOUT_IN_MILLS);

            // A failed SSL setup is only logged. The request still goes out with the connection's
            // default socket factory.
            try {
                configHttps(httpUrl);
            } catch (SSLConfigException e) {
                HiAdLog.e(TAG, "SSLConfigException");
            }
        }
        return urlConnection;
    }

    private void configHttps(HttpURLConnection connection) throws SSLConfigException {
        // only https connections need an SSLSocketFactory
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;

            // A custom factory takes precedence over the shared one.
            SSLSocketFactory sslSocketFactory = CustomHttpsConfig.getCustomSslSocketFactory();
            if (sslSocketFactory == null) {
                sslSocketFactory = UrlConnectionSSLSocketFactory.getInstance(true);
            }

            if (sslSocketFactory == null) {
                throw new SSLConfigException("No ssl socket factory set");
            }

            httpsConnection.setSSLSocketFactory(sslSocketFactory);
        }
    }

    /**
     * cache bitmap to memory
     * 
     * @param key   url, for bitmap cache key
     * @param bitmap response bitmap
     */
    private void cacheBitmap(String key, Bitmap bitmap) {
        BitmapLruCache.getInstance().addBitmapToMemoryCache(key, bitmap);
    }

    /**
     * get cache proxy
     * 
     * @param param the param for creative
     * @return the cache proxy url
     */
    private String readCacheProxyUrl(CreativeRequestParam param) {

        return VastApplication.getCreativeHttpProxy().getProxyUrl(param);
    }
}
