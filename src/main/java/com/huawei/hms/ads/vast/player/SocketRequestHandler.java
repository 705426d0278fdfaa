/*
 * Serves one proxied request on a socket. After checking the path and the url parameter, it
 * records when the url was accessed. It then either streams the cached file from the requested
 * range start, or fetches the url over HTTP and streams the body to the client while writing the
 * same bytes to the cache file. handle closes the socket and its stream whatever the outcome. Only
 * a fully copied download is passed to onCached; a partial file is deleted.
 */
package com.huawei.hms.ads.vast.player;

import com.huawei.hms.ads.vast.application.AnalyticReporter;
import com.huawei.hms.ads.vast.application.HttpClient;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.hms.ads.vast.openalliance.ad.utils.UrlAnonymizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Map;

/**
 * Serves one request of the local proxy: the creative from the cache, or else fetched from its origin, passed
 * on to the client and written to the cache.
 */
public class SocketRequestHandler {
    private static final String TAG = "SocketRequestHandler";

    public final HttpRequestParser request;

    public final HttpClient httpClient;

    public final PlaybackContext cacheManager;

    public final AnalyticReporter analyticReporter;

    public final ResponseWriter responseWriter;

    /**
     * Shared map from creative url to the time, in epoch ms, it was last requested; handle updates
     * it on each valid request.
     */
    public final Map<String, Long> lastAccessTimes;

    public SocketRequestHandler(HttpRequestParser request, HttpClient httpClient, PlaybackContext cacheManager,
        AnalyticReporter analyticReporter, ResponseWriter responseWriter, Map<String, Long> lastAccessTimes) {
        this.request = request;
        this.httpClient = httpClient;
        this.cacheManager = cacheManager;
        this.analyticReporter = analyticReporter;
        this.responseWriter = responseWriter;
        this.lastAccessTimes = lastAccessTimes;
    }

    public void handle(Socket socket) throws IOException {
        // try-with-resources closes the output stream and the socket on every return path,
        // including the early error responses and thrown exceptions.
        try (Socket s = socket; OutputStream out = s.getOutputStream()) {
            String url = request.getParam("url");
            // A missing url parameter or a path other than CreativeProxy.PATH gets an empty 400
            // response, and the cache is not touched.
            if (url == null || !CreativeProxy.PATH.equals(request.path)) {
                responseWriter.writeError(out, 400);
                return;
            }
            lastAccessTimes.put(url, System.currentTimeMillis());
            String type = request.getParam("type");
            if (cacheManager.isCached(url)) {
                serveCached(cacheManager.getCacheFile(url), type, out);
            } else {
                fetchAndCache(url, type, out);
            }
        }
    }

    private void serveCached(File file, String type, OutputStream out) throws IOException {
        long total = file.length();
        // Clamping keeps the start within the file. For example, range start 1000 on a 3000-byte
        // file gives a 206 with Content-Length 2000 and Content-Range bytes 1000-2999/3000, while
        // start 0 gives a plain 200.
        long start = Math.min(request.getRangeStart(), total);
        HiAdLog.i(TAG, "serve cached creative %s from %d", file.getName(), start);
        try (InputStream in = new FileInputStream(file)) {
            long skipped = 0;
            // skip may consume fewer bytes than asked, so the loop repeats until exactly start
            // bytes are passed.
            while (skipped < start) {
                skipped += in.skip(start - skipped);
            }
            responseWriter.writeHead(out, start > 0 ? 206 : 200, type, total - start, start, total);
            responseWriter.writeBody(in, out, null);
        }
    }

    private void fetchAndCache(String url, String type, OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        int status;
        try {
            status = connection.getResponseCode();
        } catch (IOException e) {
            HiAdLog.w(TAG, "fetch creative %s failed", UrlAnonymizer.anonymize(url));
            responseWriter.writeError(out, 502);
            return;
        }
        if (status != HttpURLConnection.HTTP_OK) {
            HiAdLog.w(TAG, "fetch creative %s answered %d", UrlAnonymizer.anonymize(url), status);
            // A non-200 origin status is passed on to the client as the status of an empty error
            // response.
            responseWriter.writeError(out, status);
            connection.disconnect();
            return;
        }
        // The origin's content type wins; the type query parameter is only the fallback.
        String contentType = connection.getContentType() != null ? connection.getContentType() : type;
        File file = cacheManager.getCacheFile(url);
        boolean complete = false;
        try (InputStream in = connection.getInputStream(); OutputStream cache = new FileOutputStream(file)) {
            // The origin's length is forwarded, and writeHead leaves out Content-Length when it is
            // -1 (unknown).
            responseWriter.writeHead(out, 200, contentType, connection.getContentLengthLong(), 0, 0);
            responseWriter.writeBody(in, out, cache);
            complete = true;
        } finally {
            connection.disconnect();
            // complete becomes true only after the whole body was copied, so any read or write
            // exception deletes the half-written cache file instead of marking it cached.
            if (complete) {
                cacheManager.onCached(url);
            } else {
                file.delete();
            }
        }
    }
}
