/* Stand-in for the third-party tracking servers a VAST document names (impression, quartile, click and error
 * URLs; not reachable here): a small HTTP server on 127.0.0.1 that records every request it gets as
 * "PATH?QUERY" and answers 200, or 500 for paths under /fail/ (a server that is down). Started by the Huawei VAST
 * example and tests. */
package com.huawei.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class TrackingCollector {
    private final HttpServer mServer;
    private final List<String> mRequests = new ArrayList<>();

    public TrackingCollector() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** Every request so far, as "PATH?QUERY". */
    public synchronized List<String> requests() {
        return new ArrayList<>(mRequests);
    }

    /** Waits up to {@code ms} until at least {@code count} requests arrived; returns them. */
    public List<String> await(int count, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (requests().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return requests();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            mRequests.add(path + (query == null ? "" : "?" + query));
        }
        exchange.sendResponseHeaders(path.startsWith("/fail/") ? 500 : 200, -1);
        exchange.close();
    }
}
