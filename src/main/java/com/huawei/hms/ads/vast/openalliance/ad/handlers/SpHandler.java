/*
 * Process-wide settings store backed by one private SharedPreferences file. getInstance creates
 * the singleton lazily with double-checked locking on a volatile field, and binds it to the
 * application context. Writes use apply(), so they reach disk asynchronously but later reads see
 * them at once. Reads fall back to defaults when a key is absent.
 */
package com.huawei.hms.ads.vast.openalliance.ad.handlers;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.ads.vast.openalliance.ad.handlers.interfaces.ISpHandler;

import java.util.Map;

/**
 * The SDK's settings in the app's preferences: user consent to PPS reports, server URLs (from GRS),
 * event validity and the landing-page block list.
 */
public class SpHandler implements ISpHandler {
    private static final String SP_NAME = "hiad_vast_sp";

    private static final String KEY_ENABLE_USER_INFO = "enable_user_info";

    /**
     * Each server URL gets its own key, e.g. key "adxServer" is saved under "server_adxServer".
     */
    private static final String KEY_SERVER_PREFIX = "server_";

    private static final String KEY_LANDPAGE_BLACKLIST = "landpage_blacklist";

    private static final String KEY_NATIVE_EVENT_VALIDITY = "native_event_validity";

    /** stored tracking events older than this are dropped: 7 days */
    private static final long DEFAULT_EVENT_VALIDITY_MS = 7L * 24 * 3600 * 1000;

    private static volatile SpHandler sInstance;

    private final SharedPreferences mSp;

    private SpHandler(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SpHandler getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SpHandler.class) {
                if (sInstance == null) {
                    sInstance = new SpHandler(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public boolean isEnableUserInfo() {
        // Defaults to false, so reports stay off until setEnableUserInfo(true) has been stored.
        return mSp.getBoolean(KEY_ENABLE_USER_INFO, false);
    }

    public void setEnableUserInfo(boolean enable) {
        mSp.edit().putBoolean(KEY_ENABLE_USER_INFO, enable).apply();
    }

    /**
     * All entries go into one editor and are applied together. A null value removes that key, as
     * the Editor contract defines for putString.
     */
    public void saveServerUrl(Map<String, String> urls) {
        SharedPreferences.Editor editor = mSp.edit();
        for (Map.Entry<String, String> entry : urls.entrySet()) {
            editor.putString(KEY_SERVER_PREFIX + entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /**
     * The URL of a server by its GRS key (e.g. "adxServer", "analyticsServer"), null when unknown.
     */
    public String getServerUrl(String key) {
        return mSp.getString(KEY_SERVER_PREFIX + key, null);
    }

    public long getValidityOfNativeEvent() {
        return mSp.getLong(KEY_NATIVE_EVENT_VALIDITY, DEFAULT_EVENT_VALIDITY_MS);
    }

    public boolean isInLandPageBlackList(String host) {
        if (host == null) {
            return false;
        }
        // The list is one comma-separated string, and empty pieces are skipped. A host matches a
        // piece p when it equals p or ends with "." + p: "x.p" matches, but "xp" does not.
        for (String blocked : mSp.getString(KEY_LANDPAGE_BLACKLIST, "").split(",")) {
            if (!blocked.isEmpty() && (host.equals(blocked) || host.endsWith("." + blocked))) {
                return true;
            }
        }
        return false;
    }
}
