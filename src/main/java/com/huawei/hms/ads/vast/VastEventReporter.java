/*
 * Sends each URL of a VAST event with GET after filling in its macros, and reports each outcome to
 * the analytics reporter when one is set. A failed URL is saved as a VastEventRecord in the
 * EventDataStore, provided retries are enabled and the store is below the strategy's cache size.
 * The first save starts a single-thread scheduler that runs retry at every interval. retry resends
 * a locked batch and deletes the records that succeed or reach the retry count. getInstance
 * returns null until init has run.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;

import com.huawei.hms.ads.vast.adapter.http.HttpResponse;
import com.huawei.hms.ads.vast.application.AnalyticReporter;
import com.huawei.hms.ads.vast.application.HttpClient;
import com.huawei.hms.ads.vast.domain.event.AdContent;
import com.huawei.hms.ads.vast.domain.event.Event;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.VastEventRecord;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;
import com.huawei.hms.ads.vast.openalliance.ad.utils.UrlAnonymizer;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Sends VAST tracking and error events: each URL of the event, its macros filled in ([ERRORCODE],
 * [CONTENTPLAYHEAD], [CACHEBUSTING], [ASSETURI], [TIMESTAMP]), is called with GET. A URL that fails is kept
 * (if the event strategy keeps events) and retried in batches every interval, up to the retry count.
 */
public class VastEventReporter extends EventDispatcher {
    public static final String TAG = "VastEventReporter";

    private static volatile VastEventReporter sInstance;

    private final HttpClient mHttpClient;

    private final AnalyticReporter mAnalyticReporter;

    private final EventDataStore mEventDataStore;

    private final Context mContext;

    private final EventStrategy mEventStrategy;

    /**
     * The number of retry attempts per record; a value of 0 or less turns off keeping failed
     * events.
     */
    private int mRetryUploadTimes = 3;

    /**
     * The largest number of records that lockBatch is asked for in one retry run.
     */
    private int mRetryBatchSize = 10;

    /**
     * Serves as the delay between retry runs and also sets the cutoff handed to lockBatch. A
     * change takes effect on the scheduler only if made before the scheduler starts.
     */
    private int mRetryIntervalSeconds = 60;

    /**
     * Null until the first event is kept; after that it stays set, so scheduleRetry starts only
     * one scheduler.
     */
    private ScheduledExecutorService mRetryExecutor;

    private VastEventReporter(HttpClient httpClient, AnalyticReporter analyticReporter, EventDataStore store,
        Context context, EventStrategy strategy) {
        mHttpClient = httpClient;
        mAnalyticReporter = analyticReporter;
        mEventDataStore = store;
        mContext = context;
        mEventStrategy = strategy;
    }

    public static synchronized void init(HttpClient httpClient, AnalyticReporter analyticReporter,
        EventDataStore store, Context context, EventStrategy strategy) {
        sInstance = new VastEventReporter(httpClient, analyticReporter, store, context, strategy);
    }

    public static VastEventReporter getInstance() {
        return sInstance;
    }

    public void setRetryUploadTimes(int times) {
        mRetryUploadTimes = times;
    }

    public void setRetryBatchSize(int size) {
        mRetryBatchSize = size;
    }

    public void setRetryIntervalSeconds(int seconds) {
        mRetryIntervalSeconds = seconds;
    }

    @Override
    public void dispatch(Event event, AdContent adContent) {
        List<String> urls = event.getUrls();
        String eventName = event.getVastEventType().getEventName();
        // A null or empty URL list is only logged.
        if (urls == null || urls.isEmpty()) {
            HiAdLog.d(TAG, "no url for event %s", eventName);
            return;
        }
        for (String url : urls) {
            // Blank URLs are skipped, and the others are trimmed before their macros are filled.
            if (StringUtils.isBlank(url)) {
                continue;
            }
            String target = fillMacros(url.trim(), event, adContent);
            // Each URL is sent and kept independently, so one failure does not stop the remaining
            // URLs.
            if (!send(target, eventName, adContent)) {
                keepForRetry(target, event, adContent);
            }
        }
    }

    /**
     * The URL with the event's macros replaced; the asset is the event's, else the shown ad's.
     */
    public static String fillMacros(String url, Event event, AdContent adContent) {
        String result = url;
        // [ERRORCODE] is replaced only for error events; other events keep the literal macro.
        if (event.getVastErrorType() != null) {
            result = result.replace("[ERRORCODE]", String.valueOf(event.getVastErrorType().getCode()));
        }
        // The play head is URL-encoded so its colons survive in a query. For example,
        // "00:00:05.000" becomes "00%3A00%3A05.000".
        result = result.replace("[CONTENTPLAYHEAD]", UrlUtils.encode(event.getContentPlayHead()));
        // A new random value is drawn for each URL and each call, so repeated requests differ.
        result = result.replace("[CACHEBUSTING]", StringUtils.randomNumber(8));
        // The event's own asset is used first, then the ad content's. When neither is present,
        // [ASSETURI] is left as it is.
        String asset = event.getAssetUri() != null ? event.getAssetUri()
            : adContent == null ? null : adContent.getAssetUri();
        if (asset != null) {
            result = result.replace("[ASSETURI]", UrlUtils.encode(asset));
        }
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe. For
        // example, timestamp 0 formats as "1970-01-01T00:00:00.000Z" and is inserted as
        // "1970-01-01T00%3A00%3A00.000Z".
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return result.replace("[TIMESTAMP]", UrlUtils.encode(iso.format(new Date(event.getTimestamp()))));
    }

    private boolean send(String url, String eventName, AdContent adContent) {
        long start = System.currentTimeMillis();
        String error;
        try {
            // The body is closed right away because only the status is used; statuses 200 to 399
            // count as delivered.
            HttpResponse response = mHttpClient.get(url);
            close(response);
            if (response.getStatus() >= 200 && response.getStatus() < 400) {
                HiAdLog.i(TAG, "event %s sent to %s", eventName, UrlAnonymizer.anonymize(url));
                if (mAnalyticReporter != null) {
                    mAnalyticReporter.onVastEventReportSuccess(url, start, eventName, adContent);
                }
                return true;
            }
            error = "http " + response.getStatus();
        } catch (IOException | IllegalArgumentException exception) {
            error = exception.getClass().getSimpleName();
        }
        // The URL is anonymized before it is logged.
        HiAdLog.w(TAG, "event %s to %s failed: %s", eventName, UrlAnonymizer.anonymize(url), error);
        if (mAnalyticReporter != null) {
            mAnalyticReporter.onVastEventReportFail(url, start, eventName, error, adContent);
        }
        return false;
    }

    private static void close(HttpResponse response) {
        // Handles both a response with no body and a body with no stream.
        InputStream body = response.getBody() == null ? null : response.getBody().getInputStream();
        if (body != null) {
            try {
                body.close();
            } catch (IOException ignored) {
                HiAdLog.d(TAG, "close body failed");
            }
        }
    }

    private void keepForRetry(String url, Event event, AdContent adContent) {
        // Without a strategy the cache size is 0, so nothing is kept.
        int maxCache = mEventStrategy == null ? 0 : mEventStrategy.getMaxCacheSize();
        // An event is dropped when retries are off, caching is off, or the store is already full.
        if (mRetryUploadTimes <= 0 || maxCache <= 0 || mEventDataStore.size() >= maxCache) {
            return;
        }
        VastEventRecord record = new VastEventRecord();
        // The stored URL already has its macros filled, so a retry resends the same timestamp and
        // cache-busting value.
        record.setUrl(url);
        record.setVastEventType(event.getVastEventType().getEventName());
        if (event.getVastErrorType() != null) {
            record.setVastErrorType(event.getVastErrorType().getCode());
        }
        record.setAssetUri(event.getAssetUri());
        record.setTime(event.getTimestamp());
        if (adContent != null) {
            record.setSlotId(adContent.getSlotId());
            record.setRequestId(adContent.getRequestId());
            record.setShowid(adContent.getShowId());
            record.setContentId(adContent.getCreativeId());
        }
        mEventDataStore.save(record);
        // Called after every save, but only the first call starts the scheduler.
        scheduleRetry();
    }

    private synchronized void scheduleRetry() {
        // Together with the synchronized modifier, this check keeps this reporter to a single
        // scheduler.
        if (mRetryExecutor != null) {
            return;
        }
        mRetryExecutor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("VastEventRetry"));
        // Worked example at the default of 60 s: the first run starts 60 s after scheduling, and
        // each later run starts 60 s after the previous one finishes, so runs never overlap.
        mRetryExecutor.scheduleWithFixedDelay(this::retry, mRetryIntervalSeconds, mRetryIntervalSeconds,
            TimeUnit.SECONDS);
    }

    /**
     * Sends a batch of the kept events again; an event is dropped once delivered or tried the retry count.
     */
    public void retry() {
        if (mEventStrategy != null) {
            // Expired events are cleared before the batch is locked, so they are not resent.
            mEventStrategy.clearExpiredEvents();
        }
        // The cutoff is one interval before now; at the default of 60 s it is the current time
        // minus 60000 ms.
        long unlockedBefore = System.currentTimeMillis() - mRetryIntervalSeconds * 1000L;
        for (VastEventRecord record : mEventDataStore.lockBatch(mRetryBatchSize, unlockedBefore)) {
            // The attempt is counted before sending. With 3 retries, a record is deleted after its
            // third failed retry, and a record that fails below that count stays for a later run.
            record.setRepeatedCount(record.getRepeatedCount() + 1);
            // The ad content is not available here, so the analytics callbacks receive null for
            // it.
            if (send(record.getUrl().getOriginalField(), record.getVastEventType(), null)
                || record.getRepeatedCount() >= mRetryUploadTimes) {
                mEventDataStore.delete(record);
            }
        }
    }
}
