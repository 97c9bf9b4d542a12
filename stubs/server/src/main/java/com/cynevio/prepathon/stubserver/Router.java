// Server stand-in: dispatches a request by method, path and (for POSTs) the body's "action" field.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Router implements HttpHandler {

    /** Serves a path below a prefix with raw bytes (uploads). */
    public interface RawHandler {
        void handle(HttpExchange exchange, String rest) throws IOException;
    }

    /** The GETs the app also reads cache-first (NetworkHelper.getCacheRequest's callers). */
    private static final java.util.Set<String> CACHED = java.util.Set.of("/api/channels_feed", "/api/lms/items/posts",
            "/api/lms/feeds/home", "/api/lms/feeds/explore2", "/api/lms/feeds/saved/bookmarks",
            "/api/lms/feeds/profiles_v3/joined_channels/expert", "/api/lms/feeds/video_questions",
            "/api/lms/feeds/video_questions/recent", "/api/lms/feeds/video_questions/my",
            "/api/lms/feeds/video_questions/my/recent", "/api/lms/feeds/video_questions/for_expert",
            "/api/lms/feeds/video_questions/for_expert/recent");

    private final Store store;
    private final Map<String, Handler> gets = new LinkedHashMap<>();
    private final Map<String, Handler> posts = new LinkedHashMap<>();
    private final Map<String, RawHandler> prefixes = new LinkedHashMap<>();

    Router(Store store) {
        this.store = store;
    }

    public void get(String path, Handler h) {
        gets.put(path, h);
    }

    /** A POST to path whose body has "action": action. */
    public void post(String path, String action, Handler h) {
        posts.put(path + "#" + action, h);
    }

    /** A POST to path, whatever its action. */
    public void post(String path, Handler h) {
        posts.put(path + "#*", h);
    }

    public void prefix(String prefix, RawHandler h) {
        prefixes.put(prefix, h);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod().toUpperCase();
            for (Map.Entry<String, RawHandler> p : prefixes.entrySet()) {
                // A GET route of its own below a prefix (/uploads/cloudfront/sign) goes to its handler.
                if (path.startsWith(p.getKey()) && !gets.containsKey(path) && ("GET".equals(method) || "HEAD".equals(method))) {
                    p.getValue().handle(ex, path.substring(p.getKey().length()));
                    return;
                }
            }
            byte[] raw = Request.readAll(ex.getRequestBody());
            int status = 200;
            JsonObject answer;
            synchronized (store) {
                try {
                    Request req = new Request(store, method, path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), raw);
                    store.record(req + (raw.length > 0 ? " " + req.body : ""));
                    checkVersion(req);
                    Handler h = find(method, path, req);
                    answer = h.handle(req);
                    if (answer == null) answer = new JsonObject();
                } catch (ApiError e) {
                    status = e.status;
                    answer = e.toJson();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                    answer = new ApiError(500, "server_error", String.valueOf(e)).toJson();
                }
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            absoluteUrls(answer, (ex instanceof HttpsExchange ? "https://" : "http://") + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()));
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            if ("GET".equals(method) && status == 200 && CACHED.contains(path)) {
                // Lets the app's OkHttp cache keep a copy for its cache-first reads (only-if-cached);
                // every other answer is never kept, so a read after a change sees it at once.
                ex.getResponseHeaders().set("Cache-Control", "private, max-age=300");
            } else {
                ex.getResponseHeaders().set("Cache-Control", "no-store");
            }
            // A fixed length (not chunked): the course download reads Content-Length for its progress.
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    /**
     * Seed rows name their files by path ("/files/x.png", "/uploads/y"); the app loads them as
     * they come, so they leave the server as absolute URLs on this server.
     */
    static void absoluteUrls(JsonElement e, String base) {
        if (e == null) return;
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                if (isLocalPath(m.getValue())) {
                    m.setValue(new JsonPrimitive(base + m.getValue().getAsString()));
                } else {
                    absoluteUrls(m.getValue(), base);
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (isLocalPath(a.get(i))) {
                    a.set(i, new JsonPrimitive(base + a.get(i).getAsString()));
                } else {
                    absoluteUrls(a.get(i), base);
                }
            }
        }
    }

    private static boolean isLocalPath(JsonElement e) {
        if (e == null || !e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return false;
        String s = e.getAsString();
        return s.startsWith("/files/") || s.startsWith("/uploads/");
    }

    /**
     * X-PG-Version: an app older than the configured app_kill version gets the upgrade error
     * (code "prompt_upgrade", the app's BaseException.CODE_UPGRADE); /api/version always answers.
     */
    private void checkVersion(Request req) {
        long kill = Json.num(store.config, "app_kill");
        String v = req.header("X-PG-Version");
        if (kill <= 0 || v == null || "/api/version".equals(req.path)) return;
        try {
            if (Long.parseLong(v.trim()) <= kill) {
                throw new ApiError(426, "prompt_upgrade", "This version of the app is too old. Please update it");
            }
        } catch (NumberFormatException ignored) {
            // no version number: let it through
        }
    }

    private Handler find(String method, String path, Request req) {
        if ("GET".equals(method)) {
            Handler h = gets.get(path);
            if (h != null) return h;
        } else if ("POST".equals(method)) {
            String action = req.action();
            Handler h = posts.get(path + "#" + action);
            if (h == null) h = posts.get(path + "#*");
            if (h != null) return h;
            if (posts.keySet().stream().anyMatch(k -> k.startsWith(path + "#"))) {
                throw ApiError.badRequest("Unknown action " + action + " for " + path);
            }
        }
        throw ApiError.notFound("No route for " + method + " " + path);
    }
}
