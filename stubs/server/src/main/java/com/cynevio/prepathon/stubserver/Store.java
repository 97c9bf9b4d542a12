// Server stand-in: the in-memory store (tables of JSON rows), seeded from seed.json.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Rows are JSON objects in the app's own field names; fields starting with "_" are the store's
 * own (passwords, links between rows) and never leave the server (see {@link Json#pub}).
 * Ids are unique over all tables; each row also has a string key. The router runs every handler
 * while holding this object's lock, so handlers need no locking of their own.
 */
public class Store {

    /** Key prefix of each table's rows. */
    private static final Map<String, String> KEY_PREFIX = new LinkedHashMap<>();

    static {
        KEY_PREFIX.put("users", "user");
        KEY_PREFIX.put("channels", "ch");
        KEY_PREFIX.put("categories", "cat");
        KEY_PREFIX.put("pages", "page");
        KEY_PREFIX.put("topics", "topic");
        KEY_PREFIX.put("items", "item");
        KEY_PREFIX.put("questions", "ques");
        KEY_PREFIX.put("mock_sections", "msec");
        KEY_PREFIX.put("comments", "cmt");
        KEY_PREFIX.put("notifications", "push");
        KEY_PREFIX.put("plans", "plan");
        KEY_PREFIX.put("coupons", "coupon");
        KEY_PREFIX.put("payments", "pay");
        KEY_PREFIX.put("invites", "inv");
    }

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** The seed's "config" object: settings such as app_kill / app_update. */
    public final JsonObject config = new JsonObject();
    /** The seed's files (served as /files/name): the folder "files" beside the seed file. */
    public File filesDir = new File("stubs/server/files");
    private final Map<String, Long> sessions = new LinkedHashMap<>();
    private final List<String> log = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    public static Store load(File seed) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8)) {
            Store s = fromJson(new JsonParser().parse(r).getAsJsonObject());
            s.filesDir = new File(seed.getAbsoluteFile().getParentFile(), "files");
            return s;
        }
    }

    public static Store fromJson(JsonObject seed) {
        Store s = new Store();
        long maxId = 0;
        for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
            if (!t.getValue().isJsonArray()) continue;
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                // New ids start past the seed's, not past an id as long as the test series' 4838873969459200.
                if (e.isJsonObject() && Json.num(e.getAsJsonObject(), "id") < Integer.MAX_VALUE) maxId = Math.max(maxId, Json.num(e.getAsJsonObject(), "id"));
            }
        }
        s.nextId = Math.max(s.nextId, maxId + 1);
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
            if (t.getKey().equals("config") && t.getValue().isJsonObject()) {
                for (Map.Entry<String, JsonElement> c : t.getValue().getAsJsonObject().entrySet()) {
                    s.config.add(c.getKey(), c.getValue().deepCopy());
                }
            }
            if (!t.getValue().isJsonArray()) continue;
            List<JsonObject> rows = s.table(t.getKey());
            JsonArray arr = t.getValue().getAsJsonArray();
            for (int i = 0; i < arr.size(); i++) {
                if (!arr.get(i).isJsonObject()) continue;
                JsonObject row = arr.get(i).getAsJsonObject().deepCopy();
                // Seed rows may give "age_hours" instead of fixed times: the newest first.
                long ageHours = Json.num(row, "_age_hours", i);
                if (!row.has("created")) row.addProperty("created", now - ageHours * 3600_000L);
                if (!row.has("updated")) row.addProperty("updated", Json.num(row, "created"));
                s.fill(t.getKey(), row);
                rows.add(row);
            }
        }
        return s;
    }

    private void fill(String table, JsonObject row) {
        if (Json.num(row, "id") == 0 && KEY_PREFIX.containsKey(table)) row.addProperty("id", nextId++);
        if (!row.has("key") && KEY_PREFIX.containsKey(table)) {
            row.addProperty("key", KEY_PREFIX.get(table) + "-" + Json.num(row, "id"));
        }
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized long newId() {
        return nextId++;
    }

    /** Adds a row; gives it an id, key and times when it has none. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        long now = System.currentTimeMillis();
        if (!row.has("created")) row.addProperty("created", now);
        if (!row.has("updated")) row.addProperty("updated", now);
        fill(table, row);
        table(table).add(row);
        return row;
    }

    public synchronized boolean remove(String table, JsonObject row) {
        return table(table).remove(row);
    }

    public synchronized JsonObject byId(String table, long id) {
        if (id == 0) return null;
        for (JsonObject r : table(table)) {
            if (Json.num(r, "id") == id) return r;
        }
        return null;
    }

    public synchronized JsonObject byKey(String table, String key) {
        if (key == null) return null;
        for (JsonObject r : table(table)) {
            if (key.equals(Json.str(r, "key"))) return r;
        }
        return null;
    }

    /** The app sends either the numeric id or the string key of a row. */
    public synchronized JsonObject byIdOrKey(String table, String idOrKey) {
        if (idOrKey == null || idOrKey.isEmpty()) return null;
        JsonObject r = byKey(table, idOrKey);
        if (r != null) return r;
        try {
            return byId(table, Long.parseLong(idOrKey.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public synchronized JsonObject first(String table, Predicate<JsonObject> test) {
        for (JsonObject r : table(table)) {
            if (test.test(r)) return r;
        }
        return null;
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : table(table)) {
            if (test.test(r)) list.add(r);
        }
        return list;
    }

    /** Newest first, by "score" when the rows have one, else by "created". */
    public static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> copy = new ArrayList<>(rows);
        copy.sort(Comparator.comparingLong((JsonObject r) -> r.has("score") ? Json.num(r, "score") : Json.num(r, "created")).reversed());
        return copy;
    }

    // ---- users and sessions ----

    public String newToken() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Opens a session; the token is the login answer's "X-PG-User-ID" (sent back as user_token). */
    public synchronized String openSession(JsonObject user) {
        String token = newToken();
        sessions.put(token, Json.num(user, "id"));
        return token;
    }

    public synchronized JsonObject userByToken(String token) {
        Long id = sessions.get(token);
        return id == null ? null : byId("users", id);
    }

    public JsonObject user(long id) {
        return byId("users", id);
    }

    public boolean isExpert(JsonObject user) {
        return user != null && Json.contains(Json.arr(user, "roles"), "expert");
    }

    // ---- record of what the app sent ----

    void record(String line) {
        log.add(line);
        if (log.size() > 2000) log.remove(0);
    }

    /** What the app sent, one line a request ("POST /api/users {...}"), oldest first. */
    public synchronized List<String> log() {
        return Collections.unmodifiableList(new ArrayList<>(log));
    }
}
