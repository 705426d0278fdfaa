/*
 * Turns a JSON object that maps GRS keys to server URLs into a map and saves it through SpHandler.
 * Before an ad request it also logs a warning when no URL is stored under the ad server key. Both
 * factory methods return a new instance on each call and ignore their second argument.
 * updateConfig does all the writing; update only reads and logs.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;

import com.huawei.hms.ads.vast.openalliance.ad.handlers.SpHandler;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Applies the SDK server configuration the host passes on (a JSON object of server URLs by GRS key), and
 * checks, before an ad request, that a configuration for the ad server exists.
 */
public class ServerConfigUpdater {
    public static final String TAG = "ServerConfigUpdater";

    private final Context mContext;

    private ServerConfigUpdater(Context context) {
        mContext = context;
    }

    public static ServerConfigUpdater getInstance(Context context, String json) {
        return new ServerConfigUpdater(context);
    }

    public static ServerConfigUpdater getUpdater(Context context, String adId) {
        return new ServerConfigUpdater(context);
    }

    public void updateConfig(String json, boolean save) {
        // Nothing is saved for null text or when save is false.
        if (json == null || !save) {
            return;
        }
        try {
            JSONObject config = new JSONObject(json);
            Map<String, String> urls = new HashMap<>();
            // Each top-level key becomes one map entry; optString stores a number or a nested
            // object as its string form.
            Iterator<String> keys = config.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                urls.put(key, config.optString(key));
            }
            // The whole map is handed to SpHandler in a single call.
            SpHandler.getInstance(mContext).saveServerUrl(urls);
        } catch (JSONException exception) {
            HiAdLog.e(TAG, "server config is not a JSON object");
        }
    }

    public void update(String adId) {
        // This check only logs; the caller goes on whether or not a URL is stored.
        if (SpHandler.getInstance(mContext).getServerUrl(AdServerClient.SERVER_KEY) == null) {
            HiAdLog.w(TAG, "no ad server configured for slot %s", adId);
        }
    }
}
