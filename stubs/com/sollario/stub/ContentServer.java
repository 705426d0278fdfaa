/* Stand-in for the reader content API (the SollaRio/PageSuite edition server, not reachable here): a small HTTP server
 * on 127.0.0.1 that answers the URLs PSEndpointManager builds, computing every answer from the data folder
 * stubs/content-data (reader.json + files/ + config/ + media/). The init endpoint refuses every API key (401). Started by the launcher
 * and the tests; its base URL goes into PSEndpointManager's base-URL setting. */
package com.sollario.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContentServer {
    private static String sBaseUrl;

    private final File mDir;
    private final JSONObject mData;

    private ContentServer(File dir) throws Exception {
        mDir = dir;
        mData = new JSONObject(new String(Files.readAllBytes(new File(dir, "reader.json").toPath()), StandardCharsets.UTF_8));
    }

    /** Starts the server once per JVM on a free port of 127.0.0.1 and returns its base URL (http://127.0.0.1:PORT/). */
    public static synchronized String start(File dataDir) throws Exception {
        if (sBaseUrl == null) {
            ContentServer content = new ContentServer(dataDir);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", content::handle);
            server.start();
            sBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        return sBaseUrl;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            Object answer = answer(base, path, query);
            if (answer instanceof Integer) {
                send(exchange, (Integer) answer, "text/plain", ("status " + answer).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof File) {
                String name = ((File) answer).getName();
                send(exchange, 200, name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".mp4") ? "video/mp4" : "image/jpeg", Files.readAllBytes(((File) answer).toPath()));
            } else if (answer instanceof byte[]) {
                send(exchange, 200, "application/zip", (byte[]) answer);
            } else {
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String base, String[] p, Map<String, String> q) throws Exception {
        String first = p[0];
        if (first.equals("init")) return 401;
        if (first.equals("config") && p.length == 1) return config();
        if (first.equals("search") && p.length == 1) return search(q.get("term"), q.get("eid"), "edition".equals(q.get("scope")));
        if (first.equals("publications") && p.length == 3 && p[2].equals("editions")) return editions(base, p[1], q);
        if (first.equals("pages") && p.length == 3) {
            JSONObject[] found = pageById(p[1]);
            if (found == null) return 404;
            if (p[2].equals("page.pdf")) return new File(mDir, "files/" + found[1].getString("file") + ".pdf");
            if (p[2].equals("page.jpg")) return new File(mDir, "files/" + found[1].getString("file") + ".jpg");
            if (p[2].equals("overlays") || p[2].equals("media")) return overlays(base, found[1]);
            return 404;
        }
        if (first.equals("galleries") && p.length == 2) return gallery(base, p[1]);
        if (first.equals("media") && p.length == 3) { // an overlay's media file: content-data/media/{edition}/{file}
            File media = new File(mDir, "media/" + p[1] + "/" + p[2]);
            return edition(p[1]) != null && media.isFile() ? media : 404;
        }
        if (!first.equals("editions") || p.length < 2) return 404;
        JSONObject edition = edition(p[1]);
        if (edition == null) return 404;
        if (p.length == 2) return editionJson(base, edition, true);
        if (p.length == 3 && p[2].equals(p[1] + "_and.zip")) return zip(base, edition);
        if (p.length == 3 && p[2].equals("popups")) return popups(base, edition);
        if (p.length == 3 && p[2].equals("pagezero")) return pageZero(base, edition);
        if (p.length == 4 && p[2].equals("articles")) return article(edition, p[3]);
        if (p.length == 5 && p[4].equals("image")) {
            JSONArray pages = edition.getJSONArray("pages");
            for (int i = 0; i < pages.length(); i++) {
                boolean match = p[2].equals("page") ? p[3].equals(String.valueOf(i + 1)) : p[3].equals(pageId(edition, i));
                if (match) return new File(mDir, "files/" + pages.getJSONObject(i).getString("file") + ".jpg");
            }
        }
        return 404;
    }

    // ---- data ----

    /** The reader's config: each file of content-data/config is one top-level section, named by the file. */
    private JSONObject config() throws Exception {
        JSONObject config = new JSONObject();
        File[] sections = new File(mDir, "config").listFiles((dir, name) -> name.endsWith(".json"));
        if (sections != null) {
            for (File section : sections) {
                String text = new String(Files.readAllBytes(section.toPath()), StandardCharsets.UTF_8);
                config.put(section.getName().replace(".json", ""), new JSONTokener(text).nextValue());
            }
        }
        return config;
    }

    private JSONObject edition(String guid) throws Exception {
        JSONArray editions = mData.getJSONArray("editions");
        for (int i = 0; i < editions.length(); i++) {
            if (editions.getJSONObject(i).getString("guid").equalsIgnoreCase(guid)) return editions.getJSONObject(i);
        }
        return null;
    }

    private String publicationName(String guid) throws Exception {
        JSONArray pubs = mData.getJSONArray("publications");
        for (int i = 0; i < pubs.length(); i++) {
            if (pubs.getJSONObject(i).getString("guid").equalsIgnoreCase(guid)) return pubs.getJSONObject(i).getString("name");
        }
        return null;
    }

    /** The Android page id (PDF, overlays) and the image page id of page index i. */
    private static String pageId(JSONObject edition, int i) throws Exception {
        return edition.getString("guid") + "-p" + (i + 1);
    }

    private static String imageId(JSONObject edition, int i) throws Exception {
        return edition.getString("guid") + "-i" + (i + 1);
    }

    /** {edition, page} for an Android page id or an image page id. */
    private JSONObject[] pageById(String id) throws Exception {
        JSONArray editions = mData.getJSONArray("editions");
        for (int e = 0; e < editions.length(); e++) {
            JSONObject edition = editions.getJSONObject(e);
            JSONArray pages = edition.getJSONArray("pages");
            for (int i = 0; i < pages.length(); i++) {
                if (id.equals(pageId(edition, i)) || id.equals(imageId(edition, i))) return new JSONObject[]{edition, pages.getJSONObject(i)};
            }
        }
        return null;
    }

    private static long time(JSONObject edition) throws Exception {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(edition.getString("date")).getTime();
    }

    // ---- answers ----

    /** The publication's editions, newest first, of one year ("year", yyyy) or month ("month", MM-yyyy), at most "count". */
    private Object editions(String base, String pubGuid, Map<String, String> q) throws Exception {
        if (publicationName(pubGuid) == null) return 404;
        List<JSONObject> list = new ArrayList<>();
        JSONArray editions = mData.getJSONArray("editions");
        for (int i = 0; i < editions.length(); i++) {
            JSONObject edition = editions.getJSONObject(i);
            String date = edition.getString("date");
            if (!edition.getString("publication").equalsIgnoreCase(pubGuid)) continue;
            if (q.containsKey("year") && !date.endsWith("/" + q.get("year"))) continue;
            if (q.containsKey("month") && !date.substring(3).equals(q.get("month").replace('-', '/'))) continue;
            list.add(edition);
        }
        list.sort((a, b) -> {
            try {
                return Long.compare(time(b), time(a));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        int count = q.containsKey("count") ? Integer.parseInt(q.get("count")) : -1;
        JSONArray answer = new JSONArray();
        for (JSONObject edition : list) {
            if (count > 0 && answer.length() == count) break;
            answer.put(editionJson(base, edition, false));
        }
        return answer;
    }

    private JSONObject editionJson(String base, JSONObject edition, boolean withPages) throws Exception {
        String guid = edition.getString("guid");
        JSONObject json = new JSONObject()
                .put("editionGuid", guid)
                .put("editionName", edition.getString("name"))
                .put("publicationGuid", edition.getString("publication"))
                .put("publicationName", publicationName(edition.getString("publication")))
                .put("date", edition.getString("date"))
                .put("lastmodified", edition.getString("lastModified"))
                .put("isencrypted", false)
                .put("andZipUrl", base + "editions/" + guid + "/" + guid + "_and.zip")
                .put("pageCount", String.valueOf(edition.getJSONArray("pages").length()));
        if (withPages) {
            json.put("sections", edition.getJSONArray("sections"));
            JSONArray pages = new JSONArray();
            for (int i = 0; i < edition.getJSONArray("pages").length(); i++) {
                pages.put(new JSONObject()
                        .put("andpid", pageId(edition, i))
                        .put("pid", imageId(edition, i))
                        .put("type", "pdf")
                        .put("pageNumber", i + 1)
                        .put("displayName", String.valueOf(i + 1)));
            }
            json.put("pages", pages);
        }
        return json;
    }

    private Object popups(String base, JSONObject edition) throws Exception {
        JSONArray popovers = new JSONArray();
        JSONArray articles = edition.getJSONArray("articles");
        for (int i = 0; i < articles.length(); i++) {
            JSONObject a = articles.getJSONObject(i);
            popovers.put(new JSONObject()
                    .put("id", a.getString("id"))
                    .put("headline", a.getString("headline"))
                    .put("author", a.getString("author"))
                    .put("parentpage", a.getInt("parentpage"))
                    .put("url", base + "editions/" + edition.getString("guid") + "/articles/" + a.getString("id")));
        }
        return new JSONObject().put("popovers", popovers);
    }

    private Object article(JSONObject edition, String id) throws Exception {
        JSONArray articles = edition.getJSONArray("articles");
        for (int i = 0; i < articles.length(); i++) {
            JSONObject a = articles.getJSONObject(i);
            if (a.getString("id").equals(id)) {
                return new JSONObject().put("author", a.getString("author")).put("headline", a.getString("headline"))
                        .put("parentpage", String.valueOf(a.getInt("parentpage"))).put("body", a.getString("body"))
                        .put("sharelink", "https://www.netwerk24.com/" + id);
            }
        }
        return 404;
    }

    /** A page's overlays: its PXML ("pxml", {base} standing for this server's URL), else its JSON "overlays", else none. */
    private static Object overlays(String base, JSONObject page) {
        if (page.has("pxml")) return page.optString("pxml").replace("{base}", base);
        return page.optJSONArray("overlays") != null ? page.optJSONArray("overlays") : new JSONArray();
    }

    /** An image gallery: its title and images (an edition's page images, each with a caption). */
    private Object gallery(String base, String id) throws Exception {
        JSONObject gallery = mData.optJSONObject("galleries") == null ? null : mData.getJSONObject("galleries").optJSONObject(id);
        if (gallery == null) return 404;
        JSONArray images = new JSONArray();
        for (int i = 0; i < gallery.getJSONArray("images").length(); i++) {
            JSONObject image = gallery.getJSONArray("images").getJSONObject(i);
            images.put(new JSONObject().put("url", base + "editions/" + gallery.getString("edition") + "/page/" + image.getInt("page") + "/image")
                    .put("title", image.getString("title")).put("caption", image.getString("caption")));
        }
        return new JSONObject().put("id", id).put("title", gallery.getString("title")).put("images", images);
    }

    /** The edition's page-zero advert and its contents (the sections with their start pages). */
    private Object pageZero(String base, JSONObject edition) throws Exception {
        JSONObject ad = edition.optJSONObject("pageZero");
        if (ad == null) return 404;
        JSONArray contents = new JSONArray();
        JSONArray sections = edition.getJSONArray("sections");
        for (int i = 0; i < sections.length(); i++) {
            contents.put(new JSONObject().put("name", sections.getJSONObject(i).getString("sectionName"))
                    .put("startpage", sections.getJSONObject(i).getString("target")));
        }
        String guid = edition.getString("guid");
        JSONObject value = new JSONObject().put("offlineImage", base + "editions/" + guid + "/page/1/image").put("url", ad.getString("url"));
        return new JSONObject().put("0PageAd", new JSONObject().put("type", ad.getString("type")).put("value", value)).put("contents", contents);
    }

    /** Pages whose text holds the term: in one edition, or in all editions of that edition's publication (all, if none). */
    private Object search(String term, String editionGuid, boolean editionOnly) throws Exception {
        JSONObject in = editionGuid == null ? null : edition(editionGuid);
        JSONArray results = new JSONArray();
        JSONArray editions = mData.getJSONArray("editions");
        for (int e = 0; term != null && e < editions.length(); e++) {
            JSONObject edition = editions.getJSONObject(e);
            if (editionOnly ? edition != in : in != null && !edition.getString("publication").equals(in.getString("publication"))) continue;
            JSONArray pages = edition.getJSONArray("pages");
            for (int i = 0; i < pages.length(); i++) {
                String text = pages.getJSONObject(i).getString("text");
                if (text.toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT))) {
                    results.put(new JSONObject().put("@pnum", String.valueOf(i + 1)).put("@eid", edition.getString("guid"))
                            .put("@name", edition.getString("name")).put("#text", text));
                }
            }
        }
        return new JSONObject().put("search", new JSONObject().put("results", new JSONObject().put("result", results)));
    }

    /** The edition zip: each page's PDF, image and overlays, the popup list and the articles, each entry named by the SHA-1 (hex) of its URL
     *  as the reader asks for it (page files carry the edition's last-modified time, lm=ddMMyyHHmm in this machine's time zone). */
    private Object zip(String base, JSONObject edition) throws Exception {
        String guid = edition.getString("guid");
        SimpleDateFormat gmt = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa", Locale.US);
        gmt.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        String lm = "?lm=" + new SimpleDateFormat("ddMMyyHHmm", Locale.US).format(gmt.parse(edition.getString("lastModified")));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            JSONArray pages = edition.getJSONArray("pages");
            for (int i = 0; i < pages.length(); i++) {
                String file = "files/" + pages.getJSONObject(i).getString("file");
                entry(zip, base + "pages/" + pageId(edition, i) + "/page.pdf" + lm, Files.readAllBytes(new File(mDir, file + ".pdf").toPath()));
                entry(zip, base + "pages/" + imageId(edition, i) + "/page.jpg" + lm, Files.readAllBytes(new File(mDir, file + ".jpg").toPath()));
                entry(zip, base + "pages/" + pageId(edition, i) + "/overlays" + lm, overlays(base, pages.getJSONObject(i)).toString().getBytes(StandardCharsets.UTF_8));
            }
            entry(zip, base + "editions/" + guid + "/popups", popups(base, edition).toString().getBytes(StandardCharsets.UTF_8));
            JSONArray articles = edition.getJSONArray("articles");
            for (int i = 0; i < articles.length(); i++) {
                String id = articles.getJSONObject(i).getString("id");
                entry(zip, base + "editions/" + guid + "/articles/" + id, article(edition, id).toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    private static void entry(ZipOutputStream zip, String url, byte[] data) throws Exception {
        StringBuilder name = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(url.getBytes(StandardCharsets.UTF_8))) name.append(String.format("%02x", b & 0xff));
        zip.putNextEntry(new ZipEntry(name.toString()));
        zip.write(data);
        zip.closeEntry();
    }

    // ---- http ----

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
