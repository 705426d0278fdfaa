package com.sollario.downloads;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.sollario.downloads.cache.BufferedDiskBasedCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** The one Volley request queue of the app, over a disk cache in the app's cache folder. */
public class RequestQueueSingleton {
    private static final String CACHE_FOLDER = "volley";
    private static RequestQueueSingleton sInstance;

    private RequestQueue mRequestQueue;
    private BufferedDiskBasedCache mCache;

    public static synchronized RequestQueueSingleton getInstance() {
        if (sInstance == null) {
            sInstance = new RequestQueueSingleton();
        }
        return sInstance;
    }

    /** Creates and starts the queue; later calls do nothing. */
    public synchronized void initaliseMeOnce(Application application, String cacheDir) {
        if (mRequestQueue == null) {
            mCache = new BufferedDiskBasedCache(new File(cacheDir, CACHE_FOLDER));
            mRequestQueue = new RequestQueue(mCache, new BasicNetwork(new HurlStack()));
            mRequestQueue.start();
        }
    }

    public void addToRequestQueue(Request<?> request) {
        if (mRequestQueue == null) {
            throw new IllegalStateException("RequestQueueSingleton is not initialised");
        }
        mRequestQueue.add(request);
    }

    /** Cancels the queued requests for the url, or tagged with tag. */
    public void cancelDownload(final String url, final Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(request -> (!TextUtils.isEmpty(url) && url.equals(request.getUrl()))
                    || (tag != null && tag.equals(request.getTag())));
        }
    }

    /** Keeps a good response in the queue's cache. */
    public void fileWasGood(String url, Cache.Entry entry) {
        if (mCache != null && entry != null) {
            mCache.put(url, entry);
        }
    }

    /** Writes the entry's data into dir, under the url's cache file name. */
    public void fileWasGood(String url, File dir, Cache.Entry entry) throws IOException {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, BufferedDiskBasedCache.getFilenameForKey(url)))) {
            out.write(entry.data);
        }
    }

    /** A cache entry holding the bytes of a file written by fileWasGood. */
    public Cache.Entry getEntryFromDisk(File file) throws IOException {
        Cache.Entry entry = new Cache.Entry();
        entry.data = Files.readAllBytes(file.toPath());
        entry.lastModified = file.lastModified();
        return entry;
    }
}
