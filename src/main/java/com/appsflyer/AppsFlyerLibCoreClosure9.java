/*
 * Receives results through aa.a, merges them into the attribution map given at construction, saves
 * that map as JSON under "deeplinkAttribution" and hands it to AppsFlyerLibCore; failures are
 * saved and reported through г only when г is set.
 */
package com.appsflyer;

import android.content.Context;

import com.appsflyer.internal.aa;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLibCoreClosure9 implements aa.a {

    private Map attributionData;

    /**
     * Weakly held so this callback does not keep the Context alive.
     */
    private WeakReference contextReference;

    AppsFlyerLibCoreClosure9(Map map, WeakReference weakReference) {
        this.attributionData = map;
        this.contextReference = weakReference;
    }

    @Override
    public final void ı(String str) {
        // With no г set, the failure is neither stored nor logged.
        if (AppsFlyerLibCore.г != null) {
            storeDeeplinkAttribution(this.attributionData);
            AFLogger.afDebugLog("Calling onAttributionFailure with:\n".concat(String.valueOf(str)));
            AppsFlyerLibCore.г.onAttributionFailure(str);
        }
    }

    @Override
    public final void ɩ(Map<String, String> map) {
        for (String str : map.keySet()) {
            // Writes into the constructor's map itself, so existing entries with the same key are
            // replaced by the new values.
            this.attributionData.put(str, map.get(str));
        }
        storeDeeplinkAttribution(this.attributionData);
        AppsFlyerLibCore.access$47700(this.attributionData);
    }

    /* Persists the attribution data as JSON while the context is still alive. */
    private void storeDeeplinkAttribution(Map<String, String> map) {
        if (this.contextReference.get() != null) {
            String string = new JSONObject(map).toString();
            AppsFlyerLibCore.access$48200((Context) this.contextReference.get(), "deeplinkAttribution", string);
        }
    }
}
