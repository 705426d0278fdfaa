/*
 * Batches analytics event records per reporter and posts them as one JSON array to the server URL
 * stored under SERVER_KEY. Every add path goes through addEventToCache, which calls flush once the
 * total count over all keys reaches MAX_CACHE. reportEvent forces a flush right after adding.
 * flush empties the cache under its lock and sends outside it. After a non-200 answer or an IO or
 * JSON error, it puts the whole batch back under a fresh retry key so the batch goes out with a
 * later flush.
 */
package com.huawei.hms.ads.vast;

import com.huawei.hms.ads.vast.adapter.SdkFactory;
import com.huawei.hms.ads.vast.adapter.http.Headers;
import com.huawei.hms.ads.vast.application.HttpClient;
import com.huawei.hms.ads.vast.application.HttpRequest;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.EventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.handlers.SpHandler;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends PPS analytics events to the analytics server (GRS key "analyticsServer") as a JSON array of events.
 * Events are cached by key (a repeated key replaces the cached event when asked) and sent on flush, when the
 * cache is full, or at once by reportEvent. Without a server URL, events stay cached.
 */
public class EventReporter {
    public static final String TAG = "EventReporter";

    public static final String SERVER_KEY = "analyticsServer";

    /**
     * A limit on the total number of events over all keys, not per key.
     */
    public static final int MAX_CACHE = 20;

    /**
     * Used only to tell reporters apart in log lines.
     */
    private final String mName;

    /**
     * Keeps keys in insertion order. This map is also the lock for every read and change of the
     * cache, which is why count is called only while holding it.
     */
    private final Map<String, List<EventRecord>> mCache = new LinkedHashMap<>();

    public EventReporter(String name) {
        mName = name;
    }

    public void addEventToCache(String key, EventRecord event, ContentRecord contentRecord) {
        addEventToCache(key, event, false, contentRecord);
    }

    public void addEventToCache(String key, EventRecord event, boolean removeSameEvent, ContentRecord record) {
        if (event == null) {
            return;
        }
        int size;
        synchronized (mCache) {
            List<EventRecord> events = mCache.get(key);
            // With removeSameEvent, a fresh list replaces whatever was cached under the key,
            // dropping those events. Otherwise the event is appended to the existing list.
            if (events == null || removeSameEvent) {
                events = new ArrayList<>();
                mCache.put(key, events);
            }
            events.add(event);
            // Counted under the lock but acted on outside it, so flush, with its network call,
            // never runs while the cache is locked.
            size = count();
        }
        // Example: 19 events cached over any keys plus this one gives 20, which triggers a flush.
        if (size >= MAX_CACHE) {
            flush();
        }
    }

    public void addEventToCacheAndSave(String key, EventRecord event, boolean removeSameEvent, ContentRecord record) {
        addEventToCache(key, event, removeSameEvent, record);
    }

    public void addExceptionEventToCache(String key, EventRecord event, boolean removeSameEvent,
        ContentRecord record) {
        addEventToCache(key, event, removeSameEvent, record);
    }

    public void reportEvent(String key, EventRecord event, ContentRecord record) {
        addEventToCache(key, event, false, record);
        flush();
    }

    private int count() {
        int count = 0;
        for (List<EventRecord> events : mCache.values()) {
            count += events.size();
        }
        return count;
    }

    /**
     * Sends the cached events; they stay cached if there is no server or the server refuses them.
     */
    public void flush() {
        HttpClient httpClient = SdkFactory.getHttpClient();
        // No app context means no URL, so the events stay cached, just as when no URL is stored.
        String url = SdkFactory.getAppContext() == null ? null
            : SpHandler.getInstance(SdkFactory.getAppContext()).getServerUrl(SERVER_KEY);
        if (httpClient == null || url == null) {
            return;
        }
        List<EventRecord> events = new ArrayList<>();
        // The cache is snapshotted and cleared at once, so events added while the post is in
        // flight go into the emptied cache and are not lost or sent twice.
        synchronized (mCache) {
            for (List<EventRecord> list : mCache.values()) {
                events.addAll(list);
            }
            mCache.clear();
        }
        if (events.isEmpty()) {
            return;
        }
        try {
            HttpRequest request = new HttpRequest(url, new Headers().add("Content-Type", "application/json"),
                toJson(events).toString());
            int status = httpClient.post(request).getStatus();
            if (status == 200) {
                HiAdLog.d(TAG, "%s: %d events reported", mName, events.size());
                return;
            }
            HiAdLog.w(TAG, "%s: analytics server answered %d", mName, status);
        } catch (IOException | JSONException exception) {
            HiAdLog.w(TAG, "%s: report failed: %s", mName, exception.getClass().getSimpleName());
        }
        synchronized (mCache) {
            // The nanoTime key keeps the returned batch from replacing any list cached meanwhile.
            // The batch still counts toward MAX_CACHE for the next add.
            mCache.put("retry_" + System.nanoTime(), events);
        }
    }

    private static JSONArray toJson(List<EventRecord> events) throws JSONException {
        JSONArray array = new JSONArray();
        for (EventRecord event : events) {
            JSONObject json = new JSONObject();
            json.put("type", event.getType());
            json.put("adType", event.getAdType());
            json.put("time", event.getTime());
            json.put("requestId", event.getRequestId());
            json.put("contentId", event.getContentId());
            json.put("showid", event.getShowid());
            // With org.json, putting a null value removes the key, so events without ext have no
            // "ext" field.
            json.put("ext", event.getExt() == null ? null : event.getExt().getOriginalField());
            array.put(json);
        }
        return array;
    }
}
