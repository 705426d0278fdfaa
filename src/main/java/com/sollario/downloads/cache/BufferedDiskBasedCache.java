package com.sollario.downloads.cache;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/** Volley's disk cache, with its key -> file name rule open to others. */
public class BufferedDiskBasedCache extends DiskBasedCache {

    public BufferedDiskBasedCache(File rootDirectory) {
        super(rootDirectory);
    }

    /** The file name a key is stored under (Volley DiskBasedCache's rule: hashes of the key's two halves). */
    public static String getFilenameForKey(String key) {
        int firstHalfLength = key.length() / 2;
        String localFilename = String.valueOf(key.substring(0, firstHalfLength).hashCode());
        localFilename += String.valueOf(key.substring(firstHalfLength).hashCode());
        return localFilename;
    }
}
