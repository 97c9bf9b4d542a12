// Server stand-in: pages a list; next_page_url is this path and query with page=n+1 (a path, as the app appends it to its base URL).
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Paging {

    public final List<JsonObject> rows;
    public final JsonObject pagination;

    private Paging(List<JsonObject> rows, JsonObject pagination) {
        this.rows = rows;
        this.pagination = pagination;
    }

    public static int perPage(Store store, Request req) {
        long n = req.qLong("per_page", Json.num(store.config, "per_page", 10));
        return (int) Math.max(1, Math.min(100, n));
    }

    public static Paging page(Store store, Request req, List<JsonObject> all) {
        return page(req, all, perPage(store, req));
    }

    public static Paging page(Request req, List<JsonObject> all, int perPage) {
        int page = (int) Math.max(1, req.qLong("page", 1));
        int from = Math.min(all.size(), (page - 1) * perPage);
        int to = Math.min(all.size(), from + perPage);
        List<JsonObject> rows = new ArrayList<>(all.subList(from, to));
        boolean more = to < all.size();
        JsonObject p = new JsonObject();
        p.addProperty("has_more", more);
        p.addProperty("last_score", rows.isEmpty() ? 0 : Json.num(rows.get(rows.size() - 1), "created"));
        if (more) {
            p.addProperty("next_page_url", nextUrl(req, page + 1));
        } else {
            p.add("next_page_url", com.google.gson.JsonNull.INSTANCE);
        }
        return new Paging(rows, p);
    }

    static String nextUrl(Request req, int page) {
        StringBuilder q = new StringBuilder();
        for (String part : req.rawQuery.split("&")) {
            if (part.isEmpty() || part.startsWith("page=")) continue;
            q.append(q.length() == 0 ? "" : "&").append(part);
        }
        q.append(q.length() == 0 ? "" : "&").append("page=").append(page);
        return req.path + "?" + q;
    }
}
