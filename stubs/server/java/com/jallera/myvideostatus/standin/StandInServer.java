// Stands in for the servers the app talks to: the YouTube Data API v3 search, the maker's PHP web service
// (get_all_app_data.php, get_ad_single_app.php), the thumbnail image host and the video host behind
// http://youtube.com/watch?v=<id>. It answers from the files in stubs/server/data/.
package com.jallera.myvideostatus.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallera.myvideostatus.network.ApiConfig;
import com.jallera.myvideostatus.utils.ApiConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

public class StandInServer {

    private static final String DATA = "stubs/server/data/";
    private static StandInServer shared;

    private HttpServer server;
    private int port;
    // each line: videoId, publishedAt, title (tab-separated)
    private final List<String[]> videos = new ArrayList<>();
    // each line: package, name (tab-separated)
    private final List<String[]> apps = new ArrayList<>();

    private StandInServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get(DATA + "videos.tsv"), StandardCharsets.UTF_8)) {
            videos.add(line.split("\t"));
        }
        for (String line : Files.readAllLines(Paths.get(DATA + "app_data.tsv"), StandardCharsets.UTF_8)) {
            apps.add(line.split("\t"));
        }
    }

    private final HttpHandler handler = new HttpHandler() {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange.getRequestURI());
            // The key parameter is never read, whereas the YouTube Data API refuses a search
            // without a valid key.
            if (path.equals("/youtube/v3/search")) {
                search(exchange, params);
            } else if (path.equals("/webservice/get_all_app_data.php")) {
                allApps(exchange);
            } else if (path.equals("/webservice/get_ad_single_app.php")) {
                singleApp(exchange, params.get("pkg"));
            } else if (path.startsWith("/img/")) {
                image(exchange, path);
            } else if (path.equals("/watch") && video(params.get("v")) != null) {
                videoFile(exchange, params.get("v"));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        }
    };

    private void listen(int onPort) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", onPort), 0);
        server.createContext("/", handler);
        server.start();
        port = server.getAddress().getPort();
    }

    /** Binds 127.0.0.1 on a free port and starts answering. */
    public static StandInServer start() throws IOException {
        StandInServer standIn = new StandInServer();
        standIn.listen(0);
        return standIn;
    }

    /**
     * One server for the whole run, with the app pointed at it: the app's Retrofit client for the search API is
     * made once and keeps the base URL it was made with.
     */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = start();
            shared.useInApp();
        }
        return shared;
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /**
     * Points the app's base URLs here, and sends plain-http requests to other hosts (the video host) here through
     * the JVM's proxy settings; loopback addresses stay direct.
     */
    public void useInApp() {
        ApiConstants.baseUrl = baseUrl() + "youtube/v3/";
        ApiConfig.baseUrl = baseUrl() + "webservice/";
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers again on the same port after {@link #stop()}, as a server back from an outage. */
    public void restart() throws IOException {
        listen(port);
    }

    private void search(HttpExchange exchange, Map<String, String> params) throws IOException {
        List<String[]> found = new ArrayList<>();
        String related = params.get("relatedToVideoId");
        if (related != null) {
            final String[] base = video(related);
            if (base == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            for (String[] video : videos) {
                if (video != base) {
                    found.add(video);
                }
            }
            // Related results are all the other videos, with those sharing the most title words
            // first, where YouTube ranks related videos by its own relevance.
            Collections.sort(found, new Comparator<String[]>() {
                @Override
                public int compare(String[] a, String[] b) {
                    return sharedWords(b, base) - sharedWords(a, base);
                }
            });
        } else {
            // A video matches only if its title holds every query word, ignoring case; YouTube
            // also searches other fields and ranks by relevance unless order=date is given, while
            // here the file order is kept.
            Set<String> wanted = words(params.get("q"));
            for (String[] video : videos) {
                if (words(video[2]).containsAll(wanted)) {
                    found.add(video);
                }
            }
            if ("date".equals(params.get("order"))) {
                // ISO-8601 UTC times of one format sort as text
                Collections.sort(found, new Comparator<String[]>() {
                    @Override
                    public int compare(String[] a, String[] b) {
                        return b[1].compareTo(a[1]);
                    }
                });
            }
        }
        int max = params.containsKey("maxResults") ? Integer.parseInt(params.get("maxResults")) : 5;
        String token = params.get("pageToken");
        // Page tokens are item offsets: maxResults 5 with token 5 gives items 5 to 9 and, if more
        // remain, nextPageToken 10, where YouTube's tokens are opaque strings.
        int from = token == null || token.isEmpty() ? 0 : Integer.parseInt(token);
        int to = Math.min(from + max, found.size());

        JsonArray items = new JsonArray();
        for (String[] video : found.subList(from, to)) {
            items.add(item(video));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", found.size());
        pageInfo.addProperty("resultsPerPage", max);
        JsonObject body = new JsonObject();
        if (to < found.size()) {
            body.addProperty("nextPageToken", String.valueOf(to));
        }
        body.add("pageInfo", pageInfo);
        body.add("items", items);
        sendJson(exchange, body);
    }

    private JsonObject item(String[] video) {
        JsonObject id = new JsonObject();
        id.addProperty("kind", "youtube#video");
        id.addProperty("videoId", video[0]);
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("default", url(baseUrl() + "img/vi/" + video[0] + "/default.png"));
        thumbnails.add("medium", url(baseUrl() + "img/vi/" + video[0] + "/mqdefault.png"));
        thumbnails.add("high", url(baseUrl() + "img/vi/" + video[0] + "/hqdefault.png"));
        JsonObject snippet = new JsonObject();
        snippet.addProperty("publishedAt", video[1]);
        snippet.addProperty("title", video[2]);
        snippet.add("thumbnails", thumbnails);
        JsonObject item = new JsonObject();
        item.add("id", id);
        item.add("snippet", snippet);
        return item;
    }

    private void allApps(HttpExchange exchange) throws IOException {
        JsonArray results = new JsonArray();
        for (String[] app : apps) {
            results.add(app(app));
        }
        JsonObject body = new JsonObject();
        body.add("results", results);
        sendJson(exchange, body);
    }

    private void singleApp(HttpExchange exchange, String pkg) throws IOException {
        JsonObject body = new JsonObject();
        for (String[] app : apps) {
            if (!app[0].equals(pkg)) {
                body.add("results", app(app));
                break;
            }
        }
        sendJson(exchange, body);
    }

    private JsonObject app(String[] app) {
        JsonObject json = new JsonObject();
        json.addProperty("name", app[1]);
        json.addProperty("photo", baseUrl() + "img/app/" + app[0] + ".png");
        json.addProperty("package", app[0]);
        return json;
    }

    // a plain picture in a colour of its own for every path
    private void image(HttpExchange exchange, String path) throws IOException {
        // Every thumbnail size gets the same 120 by 90 picture, while YouTube's medium and high
        // thumbnails are larger.
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[120 * 90];
        Arrays.fill(pixels, path.hashCode() & 0xFFFFFF);
        image.setRGB(0, 0, 120, 90, pixels, 0, 120);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, "image/png", png.toByteArray());
    }

    // the same few KB for a given video every time
    private void videoFile(HttpExchange exchange, String videoId) throws IOException {
        byte[] bytes = new byte[8 * 1024];
        // The bytes are random, so the response is not a playable MP4 despite its content type.
        new Random(videoId.hashCode()).nextBytes(bytes);
        send(exchange, "video/mp4", bytes);
    }

    private String[] video(String videoId) {
        for (String[] video : videos) {
            if (video[0].equals(videoId)) {
                return video;
            }
        }
        return null;
    }

    private static int sharedWords(String[] video, String[] other) {
        Set<String> words = words(video[2]);
        words.retainAll(words(other[2]));
        return words.size();
    }

    private static Set<String> words(String text) {
        Set<String> words = new HashSet<>(Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")));
        words.remove("");
        return words;
    }

    private static JsonObject url(String url) {
        JsonObject json = new JsonObject();
        json.addProperty("url", url);
        return json;
    }

    private static Map<String, String> params(URI uri) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] nameValue = pair.split("=", 2);
                params.put(URLDecoder.decode(nameValue[0], "UTF-8"),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
        }
        return params;
    }

    private static void sendJson(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
