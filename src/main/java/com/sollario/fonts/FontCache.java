package com.sollario.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.HashMap;

/** Typefaces loaded once per path: from the app's assets or from a file. */
public class FontCache {
    /**
     * Never cleared. It is keyed on path alone, so an asset and a file with the same path share
     * one entry.
     */
    private static final HashMap<String, Typeface> sCache = new HashMap<>();

    /** @return the typeface at path (an asset path when fromAssets), or null when it can't be loaded */
    public static synchronized Typeface get(String path, Context context, boolean fromAssets) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Typeface typeface = sCache.get(path);
        if (typeface == null) {
            try {
                typeface = fromAssets ? Typeface.createFromAsset(context.getAssets(), path) : Typeface.createFromFile(path);
                sCache.put(path, typeface);
            } catch (Throwable t) {
                // Failures are not cached, so the next call tries to load again.
                return null;
            }
        }
        return typeface;
    }
}
