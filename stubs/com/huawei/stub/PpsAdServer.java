/* Stand-in for Huawei's PPS ad server (the server the VAST SDK asks for ads; not reachable here): a small HTTP
 * server on 127.0.0.1 over a folder of VAST documents, one per ad slot (<slot>.xml). POST / with the SDK's ad
 * request (VastAdReq JSON: "multislot", "clientAdRequestId") answers the VastAdRsp of the first slot: retcode 200
 * and the document as "adm", or
 * retcode 204 without adms when the folder has no document for the slot. GET /vast/<name> serves a document as
 * it is (wrapper targets). In the documents, {ADS} stands for this server's URL and {TRACK} for the tracking
 * collector's. Started by the Huawei VAST example and tests. */
package com.huawei.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PpsAdServer {
    private final File mDir;
    private final String mTrackBase;
    private final HttpServer mServer;

    public PpsAdServer(File dir, String trackBase) throws IOException {
        mDir = dir;
        mTrackBase = trackBase;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private String document(String name) throws IOException {
        File file = new File(mDir, name);
        if (!file.isFile()) {
            return null;
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
            .replace("{ADS}", url()).replace("{TRACK}", mTrackBase);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/vast/")) {
            String doc = document(path.substring("/vast/".length()));
            reply(exchange, doc == null ? 404 : 200, doc == null ? "" : doc, "application/xml");
            return;
        }
        JsonObject request = JsonParser.parseString(
            new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        String slot = request.getAsJsonArray("multislot").get(0).getAsJsonObject().get("slotid").getAsString();
        String doc = document(slot + ".xml");
        JsonObject rsp = new JsonObject();
        rsp.addProperty("clientAdRequestId", request.has("clientAdRequestId") ? request.get("clientAdRequestId").getAsString() : "");
        rsp.addProperty("retcode", doc == null ? 204 : 200);
        JsonArray adms = new JsonArray();
        if (doc != null) {
            JsonObject adm = new JsonObject();
            adm.addProperty("adm", doc);
            adm.addProperty("admExtra", slot);
            adms.add(adm);
        }
        rsp.add("adms", adms);
        reply(exchange, 200, rsp.toString(), "application/json");
    }

    private static void reply(HttpExchange exchange, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
