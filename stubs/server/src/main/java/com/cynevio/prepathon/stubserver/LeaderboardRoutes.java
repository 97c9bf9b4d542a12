// Server stand-in: an old course's leaderboard (/api/leaderboard): members ranked by the points they earned
// (the seed's leaderboard_points and their right quiz answers) today, this week or in all time, a page at a time; a
// "pagination" row above or below a page fetches the next one.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardRoutes implements RoutePart {

    private static final long HOUR_MS = 3600_000L;

    @Override
    public void register(Router router, Store store) {
        // Last_score of a pagination row is the rank it continues from; direction older = below it, newer = above.
        router.get("/api/leaderboard", req -> {
            long course = req.qLong("parent_key", 0);
            String filter = req.q("filter_by", "all-time");
            long since;
            if ("today".equals(filter)) since = System.currentTimeMillis() - 24 * HOUR_MS;
            else if ("this_week".equals(filter)) since = System.currentTimeMillis() - 7 * 24 * HOUR_MS;
            else if ("all-time".equals(filter)) since = 0;
            else throw ApiError.badRequest("Unknown filter_by " + filter);
            Map<Long, Long> points = new LinkedHashMap<>();
            for (JsonObject r : store.where("leaderboard_points", r -> Json.num(r, "course_id") == course && Json.num(r, "created") >= since)) {
                points.merge(Json.num(r, "user_id"), Json.num(r, "points"), Long::sum);
            }
            // and the points of the course's quiz answers taken since, as its course cards count them
            for (JsonObject r : store.where("question_usercards", r -> Json.num(r, "_answered") >= since)) {
                long earned = CourseRoutes.points(store, r, course);
                if (earned > 0) points.merge(Json.num(r, "user_key"), earned, Long::sum);
            }
            List<Map.Entry<Long, Long>> ranked = new ArrayList<>(points.entrySet());
            ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            int perPage = Paging.perPage(store, req);
            int from = 0;
            long last = req.qLong("last_score", 0);
            if ("older".equals(req.q("direction"))) from = (int) Math.min(ranked.size(), last);
            else if ("newer".equals(req.q("direction"))) from = (int) Math.max(0, last - 1 - perPage);
            int to = Math.min(ranked.size(), from + perPage);
            if ("newer".equals(req.q("direction"))) to = (int) Math.min(to, Math.max(0, last - 1));
            JsonArray rows = new JsonArray();
            if (from > 0) rows.add(pageRow(from + 1, "newer"));
            for (int i = from; i < to; i++) {
                JsonObject u = store.user(ranked.get(i).getKey());
                if (u == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", Json.num(u, "id"));
                row.addProperty("rank", i + 1);
                row.addProperty("points", ranked.get(i).getValue());
                row.addProperty("last_score", ranked.get(i).getValue());
                row.addProperty("username", Json.str(u, "username"));
                row.addProperty("avatar_url", Json.str(u, "avatar_url"));
                row.addProperty("description", Json.str(u, "full_name"));
                row.addProperty("content_type", "user");
                row.add("cohorts", Json.strArray(ProductRoutes.paidUser(store, u, course)
                        ? Collections.singletonList("paid-user") : Collections.emptyList()));
                rows.add(row);
            }
            if (to < ranked.size()) rows.add(pageRow(to, "older"));
            return Json.of("leaderboard", rows);
        });
    }

    private static JsonObject pageRow(long rank, String direction) {
        return Json.of("id", 0, "rank", rank, "points", rank, "last_score", rank, "username", "", "content_type", "pagination",
                "direction", direction, "has_more", true);
    }
}
