// Server stand-in: one parsed request (path, raw query, X-PG-* headers, JSON body, the caller).
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class Request {

    public final String method;
    public final String path;
    public final String rawQuery;
    public final Map<String, String> query;
    public final Headers headers;
    public final JsonObject body;
    public final byte[] rawBody;
    private final Store store;

    Request(Store store, String method, String path, String rawQuery, Headers headers, byte[] rawBody) {
        this.store = store;
        this.method = method;
        this.path = path;
        this.rawQuery = rawQuery == null ? "" : rawQuery;
        this.query = parseQuery(this.rawQuery);
        this.headers = headers;
        this.rawBody = rawBody;
        // A multipart upload (the image upload) is read from rawBody by its route.
        String type = headers == null ? null : headers.getFirst("Content-Type");
        this.body = type != null && type.startsWith("multipart/") ? new JsonObject() : parseBody(rawBody);
    }

    /** The app does not encode query values; "a=1&&b=x y" and a leading "&" are taken as they come. */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String name = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            map.put(decode(name), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            // '+' stays a plus sign: the app sends country codes like "+91" unencoded.
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * Bodies are plain JSON although every request carries "Content-Encoding: gzip"; a body that
     * really is gzipped (magic 1f 8b) is unpacked.
     */
    private static JsonObject parseBody(byte[] raw) {
        if (raw == null || raw.length == 0) return new JsonObject();
        byte[] bytes = raw;
        if (raw.length > 2 && (raw[0] & 0xff) == 0x1f && (raw[1] & 0xff) == 0x8b) {
            try {
                bytes = readAll(new GZIPInputStream(new ByteArrayInputStream(raw)));
            } catch (IOException e) {
                throw ApiError.badRequest("Body could not be unpacked");
            }
        }
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            throw ApiError.badRequest("Body is not JSON");
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    // ---- query ----

    public String q(String name) {
        return query.get(name);
    }

    public String q(String name, String def) {
        String v = query.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public long qLong(String name, long def) {
        String v = query.get(name);
        if (v == null || v.isEmpty()) return def;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String requireQ(String name) {
        String v = query.get(name);
        if (v == null || v.isEmpty()) throw ApiError.badRequest("Missing parameter " + name);
        return v;
    }

    // ---- body ----

    public String action() {
        return Json.str(body, "action");
    }

    public String str(String name) {
        return Json.str(body, name);
    }

    public String requireStr(String name) {
        String v = Json.str(body, name);
        if (v == null || v.isEmpty()) throw ApiError.badRequest("Missing field " + name);
        return v;
    }

    public JsonObject obj(String name) {
        JsonElement e = body.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    public JsonObject requireObj(String name) {
        JsonObject o = obj(name);
        if (o == null) throw ApiError.badRequest("Missing object " + name);
        return o;
    }

    public JsonArray arr(String name) {
        JsonElement e = body.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    // ---- caller ----

    public String header(String name) {
        return headers == null ? null : headers.getFirst(name);
    }

    /**
     * The caller: the numeric X-PG-User-ID header (sent once logged in), else the user_token query
     * parameter (the string handed out at login). Null for a guest.
     */
    public JsonObject user() {
        String token = q("user_token");
        if (token != null && !token.isEmpty() && !"null".equals(token)) {
            JsonObject u = store.userByToken(token);
            if (u != null) return u;
        }
        String id = header("X-PG-User-ID");
        if (id != null) {
            try {
                return store.byId("users", Long.parseLong(id.trim()));
            } catch (NumberFormatException ignored) {
                return store.userByToken(id.trim());
            }
        }
        return null;
    }

    public JsonObject requireUser() {
        JsonObject u = user();
        if (u == null) throw ApiError.unauthorized();
        return u;
    }

    @Override
    public String toString() {
        return method + " " + path + (rawQuery.isEmpty() ? "" : "?" + rawQuery);
    }
}
