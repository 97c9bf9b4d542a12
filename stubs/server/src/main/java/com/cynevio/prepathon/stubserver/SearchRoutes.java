// Server stand-in: the search service's multiple-queries call over the channels, answers, questions and users the store holds.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * POST /1/indexes/*&#47;queries {"requests":[{"indexName", "params":"query=..&hitsPerPage=.."}], "strategy"}
 * answers {"results":[{"index", "query", "hits":[..], "nbHits", "page", "nbPages", "hitsPerPage"}]}, one
 * result per request in request order. The index is picked by the end of its name: ":lms:channels",
 * ":lms:items:answers", ":lms:items:questions", ":users". A record matches when every word of the
 * query occurs (ignoring case) in its searchable text; an empty query matches every record.
 */
public class SearchRoutes implements RoutePart {

    static final String ANSWER = "learn_video_answer";
    static final String QUESTION = "learn_video_question";

    @Override
    public void register(Router router, Store store) {
        Handler queries = req -> {
            JsonArray results = new JsonArray();
            JsonArray requests = req.arr("requests");
            if (requests == null) throw ApiError.badRequest("No requests");
            for (JsonElement e : requests) {
                JsonObject r = e.getAsJsonObject();
                results.add(search(store, Json.str(r, "indexName"), params(Json.str(r, "params"))));
            }
            return Json.of("results", results);
        };
        router.post("/1/indexes/*/queries", queries);
        router.post("/1/indexes/%2A/queries", queries);
    }

    static JsonObject search(Store store, String index, Map<String, String> params) {
        if (index == null) throw ApiError.badRequest("No indexName");
        String query = params.getOrDefault("query", "");
        int perPage = parseInt(params.get("hitsPerPage"), 20);
        int page = parseInt(params.get("page"), 0);
        List<JsonObject> records = new ArrayList<>();
        if (index.endsWith(":lms:channels")) {
            for (JsonObject c : store.table("channels")) {
                if (matches(query, Json.str(c, "name"), Json.str(c, "short_name"), Json.str(c, "desc"))) records.add(channelRecord(store, c));
            }
        } else if (index.endsWith(":lms:items:answers") || index.endsWith(":lms:items:questions")) {
            String type = index.endsWith(":answers") ? ANSWER : QUESTION;
            for (JsonObject i : store.table("items")) {
                if (!type.equals(Json.str(i, "content_type")) || "draft".equals(Json.str(i, "status"))) continue;
                JsonObject record = itemRecord(store, i);
                if (matches(query, Json.str(record, "text"), Json.str(record, "ques_text"), Json.str(record, "title"))) records.add(record);
            }
        } else if (index.endsWith(":users")) {
            for (JsonObject u : store.table("users")) {
                if (matches(query, Json.str(u, "full_name"), Json.str(u, "username"))) records.add(userRecord(store, u));
            }
        } else {
            throw ApiError.notFound("No index " + index);
        }
        JsonArray hits = new JsonArray();
        for (int i = page * perPage; i < records.size() && i < (page + 1) * perPage; i++) hits.add(records.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("index", index);
        o.addProperty("query", query);
        o.add("hits", hits);
        o.addProperty("nbHits", records.size());
        o.addProperty("page", page);
        o.addProperty("nbPages", (records.size() + perPage - 1) / perPage);
        o.addProperty("hitsPerPage", perPage);
        o.addProperty("processingTimeMS", 1);
        return o;
    }

    /** Every word of the query occurs in one of the fields, ignoring case. */
    static boolean matches(String query, String... fields) {
        StringBuilder text = new StringBuilder();
        for (String f : fields) if (f != null) text.append(f.toLowerCase(Locale.ROOT)).append(' ');
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!word.isEmpty() && text.indexOf(word) < 0) return false;
        }
        return true;
    }

    /** A channel in the index is a live one: its status reads published unless the store says otherwise. */
    static JsonObject channelRecord(Store store, JsonObject c) {
        JsonObject r = Views.channel(store, c);
        if (Json.str(r, "status") == null) r.addProperty("status", "published");
        r.addProperty("objectID", Json.str(c, "key"));
        return r;
    }

    /** An item as the feeds show it (its channel is its first breadcrumb). */
    static JsonObject itemRecord(Store store, JsonObject i) {
        JsonObject r = Views.item(store, i);
        r.addProperty("objectID", Json.str(i, "key"));
        return r;
    }

    /** The index keeps roles in capitals. */
    static JsonObject userRecord(Store store, JsonObject u) {
        JsonObject r = Views.user(store, u);
        JsonArray roles = new JsonArray();
        for (String role : Json.strings(Json.arr(u, "roles"))) roles.add(role.toUpperCase(Locale.ROOT));
        r.add("roles", roles);
        r.addProperty("objectID", Json.str(u, "key"));
        return r;
    }

    static Map<String, String> params(String encoded) {
        Map<String, String> out = new LinkedHashMap<>();
        if (encoded == null) return out;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    private static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
