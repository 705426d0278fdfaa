/* Stand-in for an ad's creative host and its third-party tracking servers (the CDNs and ad servers a VAST document
 * names, not reachable here): a small HTTP server on 127.0.0.1 that serves the files of a data folder
 * (stubs/huawei-creatives) under /creatives/, answers 404 for files it doesn't have, answers 200 to tracking pings
 * under /track/, and records every request it gets. Started by the Huawei player's example and tests. */
package com.huawei.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CreativeServer {
    private final File mDir;
    private final HttpServer mServer;
    private final List<String> mRequests = new ArrayList<>();

    public CreativeServer(File dir) throws IOException {
        mDir = dir;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** Base URL, e.g. http://127.0.0.1:PORT */
    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** Every request so far, as "PATH?QUERY". */
    public synchronized List<String> requests() {
        return new ArrayList<>(mRequests);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (this) {
            mRequests.add(query == null ? path : path + "?" + query);
        }
        byte[] body = new byte[0];
        int status = 404;
        if (path.startsWith("/track/")) {
            status = 200;
        } else if (path.startsWith("/creatives/")) {
            File file = new File(mDir, path.substring("/creatives/".length()));
            if (file.isFile() && file.getParentFile().equals(mDir)) {
                body = Files.readAllBytes(file.toPath());
                status = 200;
                String name = file.getName();
                exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                        : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream");
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
