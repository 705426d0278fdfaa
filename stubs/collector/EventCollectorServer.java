/* Stand-in for the event collector (the server the realtime event logger, com.calvolor, posts its batches to; it
 * can't be had here): on 127.0.0.1, it records each POST (the batchId query parameter and the newline-delimited JSON
 * lines of the body) and answers 200 with the number of lines it took, or the error status a test sets. */
package collector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EventCollectorServer {
    /** One POST as it came in, and the status it was answered with. */
    public static class Batch {
        public final String batchId;
        public final List<String> lines;
        public final int status;

        Batch(String batchId, List<String> lines, int status) {
            this.batchId = batchId;
            this.lines = lines;
            this.status = status;
        }

        @Override
        public String toString() {
            return "batchId=" + batchId + " (" + status + ") " + lines;
        }
    }

    private final HttpServer mServer;
    private final List<Batch> mBatches = Collections.synchronizedList(new ArrayList<>());
    private volatile int mStatus = 200;

    /** Starts on 127.0.0.1 at a free port. */
    public EventCollectorServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public List<Batch> getBatches() {
        return new ArrayList<>(mBatches);
    }

    /** The status every later POST is answered with (200 = taken). */
    public void setStatus(int status) {
        mStatus = status;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer = "POST only";
        int status = 405;
        if (exchange.getRequestMethod().equals("POST")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            List<String> lines = new ArrayList<>(Arrays.asList(body.split("\n")));
            lines.removeIf(String::isEmpty);
            status = mStatus;
            mBatches.add(new Batch(query(exchange.getRequestURI().getRawQuery(), "batchId"), lines, status));
            answer = status == 200 ? "took " + lines.size() + " events" : "refused";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String query(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
        }
        return null;
    }
}
