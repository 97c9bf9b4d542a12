// Server stand-in: the old course discussion: posts of a course group (/api/posts), their comments (/api/comments)
// and likes (/api/likes), with the caller's usercards (liked, commented, admin of the group).
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscussRoutes implements RoutePart {

    private static final Pattern TAG = Pattern.compile("#([a-zA-Z0-9]+)");

    @Override
    public void register(Router router, Store store) {
        // A course's posts, highest score (newest) first; pinned posts apart on the first page.
        router.get("/api/posts", req -> {
            JsonObject me = req.requireUser();
            long group = req.qLong("group_id", 0);
            String tag = req.q("tag");
            boolean older = "older".equals(req.q("direction"));
            long lastScore = req.qLong("last_score", Long.MAX_VALUE);
            List<JsonObject> all = new ArrayList<>();
            List<JsonObject> pinned = new ArrayList<>();
            for (JsonObject p : newestFirst(store.where("discuss_posts", p -> Json.num(p, "group") == group))) {
                if (tag != null && !Json.contains(Json.arr(p, "tags"), tag)) continue;
                if (Json.bool(p, "is_pinned") && tag == null) {
                    if (!older) pinned.add(p);
                } else if (!older || score(p) <= lastScore) {
                    all.add(p);
                }
            }
            int perPage = Paging.perPage(store, req);
            List<JsonObject> rows = new ArrayList<>(all.subList(0, Math.min(perPage, all.size())));
            JsonObject o = new JsonObject();
            o.add("posts", posts(store, rows));
            o.add("pinned_posts", posts(store, pinned));
            List<JsonObject> shown = new ArrayList<>(rows);
            shown.addAll(pinned);
            List<JsonObject> latest = new ArrayList<>();
            for (JsonObject p : shown) {
                List<JsonObject> cs = newestFirst(commentsOf(store, Json.num(p, "id")));
                if (!cs.isEmpty()) latest.add(cs.get(0));
            }
            o.add("comments", comments(store, latest));
            List<JsonObject> authored = new ArrayList<>(shown);
            authored.addAll(latest);
            o.add("users", authors(store, authored));
            JsonArray cards = usercards(store, me, "post", shown);
            cards.add(groupCard(store, me, group));
            o.add("usercards", cards);
            o.add("pagination", pagination(rows.isEmpty() ? 0 : score(rows.get(rows.size() - 1)), all.size() > rows.size()));
            return o;
        });

        // A new post in the group; tags are the hashtags of its text.
        router.post("/api/posts", "create", req -> {
            JsonObject me = req.requireUser();
            JsonObject body = req.requireObj("post");
            String content = Json.str(body, "content");
            if (content == null || content.trim().isEmpty()) throw ApiError.badRequest("Write something to post");
            JsonObject p = new JsonObject();
            p.addProperty("id", store.newId());
            p.addProperty("group", Json.num(body, "group"));
            p.addProperty("author", Json.num(me, "id"));
            p.addProperty("content", content.trim());
            p.addProperty("content_type", Json.str(body, "content_type") == null ? "text" : Json.str(body, "content_type"));
            p.add("tags", tagsOf(content));
            p.add("embeds", embeds(body.get("embeds")));
            p.addProperty("is_pinned", false);
            store.insert("discuss_posts", p);
            return postAnswer(store, me, p);
        });

        // Pin or unpin (the group's admins), or change the text and photo (the author).
        router.post("/api/posts", "edit", req -> {
            JsonObject me = req.requireUser();
            JsonObject body = req.requireObj("post");
            JsonObject p = store.byId("discuss_posts", Json.num(body, "id"));
            if (p == null) throw ApiError.notFound("No such post");
            if (body.has("is_pinned")) {
                if (!isAdmin(store, me, Json.num(p, "group"))) throw ApiError.forbidden("Only the course's admins can pin posts");
                p.addProperty("is_pinned", Json.bool(body, "is_pinned"));
            }
            if (body.has("content")) {
                if (Json.num(p, "author") != Json.num(me, "id")) throw ApiError.forbidden("You can only edit your own posts");
                String content = Json.str(body, "content");
                if (content == null || content.trim().isEmpty()) throw ApiError.badRequest("Write something to post");
                p.addProperty("content", content.trim());
                p.add("tags", tagsOf(content));
                if (body.has("embeds")) p.add("embeds", embeds(body.get("embeds")));
            }
            p.addProperty("updated", System.currentTimeMillis());
            return postAnswer(store, me, p);
        });

        // By its author or the group's admins; its comments and likes go with it.
        router.post("/api/posts", "delete", req -> {
            JsonObject me = req.requireUser();
            JsonObject p = store.byId("discuss_posts", Json.num(req.requireObj("post"), "id"));
            if (p == null) throw ApiError.notFound("No such post");
            if (Json.num(p, "author") != Json.num(me, "id") && !isAdmin(store, me, Json.num(p, "group"))) {
                throw ApiError.forbidden("You can only delete your own posts");
            }
            long id = Json.num(p, "id");
            for (JsonObject c : commentsOf(store, id)) store.remove("discuss_comments", c);
            store.table("discuss_likes").removeIf(l -> "post".equals(Json.str(l, "class_")) && Json.num(l, "dest") == id);
            store.remove("discuss_posts", p);
            return Json.of("success", true);
        });

        // A post and its comments, newest page first (older pages by last_score = created).
        router.get("/api/comments", req -> {
            JsonObject me = req.requireUser();
            JsonObject p = store.byId("discuss_posts", req.qLong("post_id", 0));
            if (p == null) throw ApiError.notFound("No such post");
            boolean older = "older".equals(req.q("direction"));
            long lastScore = req.qLong("last_score", Long.MAX_VALUE);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : newestFirst(commentsOf(store, Json.num(p, "id")))) {
                if (!older || Json.num(c, "created") < lastScore) all.add(c);
            }
            int perPage = Paging.perPage(store, req);
            List<JsonObject> rows = new ArrayList<>(all.subList(0, Math.min(perPage, all.size())));
            JsonObject o = new JsonObject();
            o.add("post", post(store, p));
            o.add("comments", comments(store, rows));
            List<JsonObject> authored = new ArrayList<>(rows);
            authored.add(p);
            o.add("users", authors(store, authored));
            JsonArray cards = usercards(store, me, "comment", rows);
            List<JsonObject> one = new ArrayList<>();
            one.add(p);
            cards.addAll(usercards(store, me, "post", one));
            cards.add(groupCard(store, me, Json.num(p, "group")));
            o.add("usercards", cards);
            o.add("pagination", pagination(rows.isEmpty() ? 0 : Json.num(rows.get(rows.size() - 1), "created"), all.size() > rows.size()));
            return o;
        });

        // A comment on a post (the same client_id twice makes one comment).
        router.post("/api/comments", "create", req -> {
            JsonObject me = req.requireUser();
            JsonObject body = req.requireObj("comment");
            JsonObject p = store.byId("discuss_posts", Json.num(body, "card"));
            if (p == null) throw ApiError.notFound("No such post");
            String content = Json.str(body, "content");
            JsonArray embeds = embeds(body.get("embeds"));
            if ((content == null || content.trim().isEmpty()) && embeds.size() == 0) throw ApiError.badRequest("Write a comment");
            String clientId = Json.str(body, "client_id");
            JsonObject c = clientId == null ? null : store.first("discuss_comments", x -> clientId.equals(Json.str(x, "client_id")));
            if (c == null) {
                c = new JsonObject();
                c.addProperty("id", store.newId());
                c.addProperty("card", Json.num(p, "id"));
                c.addProperty("author", Json.num(me, "id"));
                c.addProperty("content", content == null ? "" : content.trim());
                c.addProperty("client_id", clientId);
                c.add("embeds", embeds);
                store.insert("discuss_comments", c);
            }
            return commentAnswer(store, me, p, c);
        });

        // The author changes the text and photo.
        router.post("/api/comments", "edit", req -> {
            JsonObject me = req.requireUser();
            JsonObject body = req.requireObj("comment");
            JsonObject c = store.byId("discuss_comments", Json.num(body, "id"));
            if (c == null) throw ApiError.notFound("No such comment");
            if (Json.num(c, "author") != Json.num(me, "id")) throw ApiError.forbidden("You can only edit your own comments");
            String content = Json.str(body, "content");
            if (content == null || content.trim().isEmpty()) throw ApiError.badRequest("Write a comment");
            c.addProperty("content", content.trim());
            if (body.has("embeds")) c.add("embeds", embeds(body.get("embeds")));
            c.addProperty("updated", System.currentTimeMillis());
            return commentAnswer(store, me, store.byId("discuss_posts", Json.num(c, "card")), c);
        });

        // By its author or the group's admins.
        router.post("/api/comments", "delete", req -> {
            JsonObject me = req.requireUser();
            JsonObject c = store.byId("discuss_comments", Json.num(req.requireObj("comment"), "id"));
            if (c == null) throw ApiError.notFound("No such comment");
            JsonObject p = store.byId("discuss_posts", Json.num(c, "card"));
            if (Json.num(c, "author") != Json.num(me, "id") && (p == null || !isAdmin(store, me, Json.num(p, "group")))) {
                throw ApiError.forbidden("You can only delete your own comments");
            }
            long id = Json.num(c, "id");
            store.table("discuss_likes").removeIf(l -> "comment".equals(Json.str(l, "class_")) && Json.num(l, "dest") == id);
            store.remove("discuss_comments", c);
            return Json.of("success", true);
        });

        // One like per user and post/comment; answers the new count.
        router.post("/api/likes", req -> {
            JsonObject me = req.requireUser();
            String action = req.action();
            String cls = req.str("class_");
            if (!"like".equals(action) && !"unlike".equals(action)) throw ApiError.badRequest("Unknown action " + action + " for /api/likes");
            String table = "post".equals(cls) ? "discuss_posts" : "comment".equals(cls) ? "discuss_comments" : null;
            if (table == null) throw ApiError.badRequest("Unknown class_ " + cls);
            long dest = Json.num(req.body, "dest");
            if (store.byId(table, dest) == null) throw ApiError.notFound("No such " + cls);
            long src = Json.num(me, "id");
            JsonObject like = store.first("discuss_likes", l -> cls.equals(Json.str(l, "class_")) && Json.num(l, "dest") == dest && Json.num(l, "src") == src);
            if ("like".equals(action) && like == null) {
                store.insert("discuss_likes", Json.of("class_", cls, "dest", dest, "src", src));
            } else if ("unlike".equals(action) && like != null) {
                store.remove("discuss_likes", like);
            }
            return Json.of("success", true, "likes_count", likes(store, cls, dest));
        });
    }

    private static JsonObject postAnswer(Store store, JsonObject me, JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("post", post(store, p));
        List<JsonObject> one = new ArrayList<>();
        one.add(p);
        o.add("users", authors(store, one));
        o.add("usercards", usercards(store, me, "post", one));
        return o;
    }

    private static JsonObject commentAnswer(Store store, JsonObject me, JsonObject p, JsonObject c) {
        JsonObject o = new JsonObject();
        if (p != null) o.add("post", post(store, p));
        o.add("comment", comment(store, c));
        List<JsonObject> one = new ArrayList<>();
        one.add(c);
        o.add("users", authors(store, one));
        o.add("usercards", usercards(store, me, "comment", one));
        return o;
    }

    /** Admins of a course group: the site's admins and experts. */
    static boolean isAdmin(Store store, JsonObject me, long group) {
        JsonArray roles = Json.arr(me, "roles");
        return Json.contains(roles, "site_admin") || Json.contains(roles, "expert");
    }

    private static long score(JsonObject row) {
        return Json.num(row, "created");
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> copy = new ArrayList<>(rows);
        copy.sort((a, b) -> Long.compare(score(b), score(a)));
        return copy;
    }

    private static List<JsonObject> commentsOf(Store store, long postId) {
        return store.where("discuss_comments", c -> Json.num(c, "card") == postId);
    }

    private static int likes(Store store, String cls, long dest) {
        return store.where("discuss_likes", l -> cls.equals(Json.str(l, "class_")) && Json.num(l, "dest") == dest).size();
    }

    private static JsonObject pagination(long lastScore, boolean more) {
        return Json.of("has_more", more, "last_score", lastScore, "next_page_url", null);
    }

    private static JsonArray tagsOf(String content) {
        JsonArray tags = new JsonArray();
        Matcher m = TAG.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags;
    }

    /** The app sends [{image_id, type:"photo"}] (null removes them): kept as photo embeds on the uploaded image. */
    private static JsonArray embeds(JsonElement sent) {
        JsonArray out = new JsonArray();
        if (sent == null || !sent.isJsonArray()) return out;
        for (JsonElement e : sent.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            String imageId = Json.str(e.getAsJsonObject(), "image_id");
            if (imageId == null || imageId.isEmpty()) continue;
            String url = "/uploads/images/" + imageId + ".jpg";
            out.add(Json.of("image_id", imageId, "embed_type", "photo", "url", url, "thumbnail_url", url, "mime_type", "image/jpeg"));
        }
        return out;
    }

    static JsonObject post(Store store, JsonObject p) {
        JsonObject o = Json.pub(p);
        long id = Json.num(p, "id");
        o.addProperty("score", score(p));
        o.add("counts", Json.of("likes", likes(store, "post", id), "comments", commentsOf(store, id).size()));
        return o;
    }

    private static JsonArray posts(Store store, List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject p : rows) a.add(post(store, p));
        return a;
    }

    private static JsonObject comment(Store store, JsonObject c) {
        JsonObject o = Json.pub(c);
        o.add("counts", Json.of("likes", likes(store, "comment", Json.num(c, "id"))));
        return o;
    }

    private static JsonArray comments(Store store, List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject c : rows) a.add(comment(store, c));
        return a;
    }

    private static JsonArray authors(Store store, List<JsonObject> rows) {
        Map<Long, JsonObject> users = new LinkedHashMap<>();
        for (JsonObject r : rows) {
            JsonObject u = store.user(Json.num(r, "author"));
            if (u != null) users.put(Json.num(u, "id"), Views.user(store, u));
        }
        JsonArray a = new JsonArray();
        for (JsonObject u : users.values()) a.add(u);
        return a;
    }

    /** The caller's card for each post or comment: liked, and (for a post) commented. */
    private static JsonArray usercards(Store store, JsonObject me, String cls, List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        long self = Json.num(me, "id");
        for (JsonObject r : rows) {
            long id = Json.num(r, "id");
            JsonObject card = new JsonObject();
            card.addProperty("id", self + ":" + id);
            card.addProperty("user_key", self);
            card.addProperty("card_key", id);
            card.addProperty("type", "post".equals(cls) ? "userpost" : "usercomment");
            card.addProperty("liked", store.first("discuss_likes", l -> cls.equals(Json.str(l, "class_"))
                    && Json.num(l, "dest") == id && Json.num(l, "src") == self) != null);
            card.addProperty("commented", "post".equals(cls) && store.first("discuss_comments",
                    c -> Json.num(c, "card") == id && Json.num(c, "author") == self) != null);
            card.addProperty("updated", Json.num(r, "updated"));
            a.add(card);
        }
        return a;
    }

    /** The caller's card for the course group: is_admin lets the app offer pin and delete on every post. */
    private static JsonObject groupCard(Store store, JsonObject me, long group) {
        long self = Json.num(me, "id");
        return Json.of("id", self + ":" + group, "user_key", self, "card_key", group, "type", "usergroup",
                "is_admin", isAdmin(store, me, group), "updated", System.currentTimeMillis());
    }
}
