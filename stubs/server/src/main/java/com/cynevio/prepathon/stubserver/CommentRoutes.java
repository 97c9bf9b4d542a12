// Server stand-in: comments on items (/api/commentsv2): list newest first, create, edit, delete.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommentRoutes implements RoutePart {

    @Override
    public void register(Router router, Store store) {
        router.get("/api/commentsv2", req -> {
            JsonObject me = req.user();
            JsonObject item = FeedRoutes.itemOrThrow(store, req.requireQ("parent_key"));
            if (!Views.canAccessItem(store, me, item)) throw ApiError.forbidden("Join the channel to read the comments");
            String key = Json.str(item, "key");
            Paging page = Paging.page(store, req, Store.newestFirst(store.where("comments", c -> key.equals(Json.str(c, "_parent_key")))));
            JsonObject o = new JsonObject();
            JsonArray comments = new JsonArray();
            for (JsonObject c : page.rows) comments.add(view(c));
            o.add("comments", comments);
            o.add("users", authors(store, page.rows));
            o.add("pagination", page.pagination);
            List<String> keys = new ArrayList<>();
            keys.add(key);
            keys.add(Json.str(item, "parent_channel_key"));
            o.add("usercards", Usercards.forViewer(store, me, keys));
            return o;
        });

        // A comment (the same client_id twice makes one comment).
        router.post("/api/commentsv2", "create", req -> {
            JsonObject me = req.requireUser();
            JsonObject body = req.requireObj("comment");
            JsonObject item = FeedRoutes.itemOrThrow(store, Json.str(body, "parent_key"));
            if (!Views.canAccessItem(store, me, item)) throw ApiError.forbidden("Join the channel to comment");
            if (item.has("comments_enabled") && !Json.bool(item, "comments_enabled")) throw ApiError.forbidden("Comments are off for this item");
            String content = Json.str(body, "content");
            if (content == null || content.trim().isEmpty()) throw ApiError.badRequest("Write a comment");
            String clientId = Json.str(body, "client_id");
            JsonObject c = clientId == null ? null : store.first("comments", x -> clientId.equals(Json.str(x, "client_id")));
            if (c == null) {
                c = new JsonObject();
                c.addProperty("_parent_key", Json.str(item, "key"));
                c.addProperty("content", content.trim());
                c.addProperty("content_type", Json.str(body, "content_type") == null ? "comment" : Json.str(body, "content_type"));
                c.addProperty("client_id", clientId);
                c.addProperty("author_id", Json.num(me, "id"));
                c.addProperty("author_key", Json.str(me, "key"));
                c.add("embeds", new JsonArray());
                c.add("_mentions", Json.arr(body, "mentions").deepCopy());
                store.insert("comments", c);
                String by = Json.str(me, "full_name");
                if (!Json.str(me, "key").equals(Json.str(item, "author_key"))) {
                    ItemRoutes.notify(store, Json.str(item, "author_key"), "New comment", by + ": " + content.trim(),
                            "prepathon://comments?question_key=" + Json.str(item, "key"), "comment", Json.num(item, "id"));
                }
                for (long id : Json.longs(Json.arr(body, "mentions"))) {
                    JsonObject u = store.user(id);
                    if (u != null) ItemRoutes.notify(store, Json.str(u, "key"), by + " mentioned you", content.trim(),
                            "prepathon://comments?question_key=" + Json.str(item, "key"), "comment", Json.num(item, "id"));
                }
            }
            return action(store, me, item, c, "Comment posted");
        });

        // The request names no comment, so the caller's latest comment on the item is changed.
        router.post("/api/commentsv2", "edit", req -> {
            JsonObject me = req.requireUser();
            JsonObject body = req.requireObj("comment");
            JsonObject item = FeedRoutes.itemOrThrow(store, Json.str(body, "parent_key"));
            String content = Json.str(body, "content");
            if (content == null || content.trim().isEmpty()) throw ApiError.badRequest("Write a comment");
            String key = Json.str(item, "key");
            String userKey = Json.str(me, "key");
            List<JsonObject> mine = Store.newestFirst(store.where("comments",
                    c -> key.equals(Json.str(c, "_parent_key")) && userKey.equals(Json.str(c, "author_key"))));
            if (mine.isEmpty()) throw ApiError.notFound("You have no comment here");
            JsonObject c = mine.get(0);
            c.addProperty("content", content.trim());
            c.addProperty("updated", System.currentTimeMillis());
            return action(store, me, item, c, "Comment changed");
        });

        // By its author, or by the channel's experts.
        router.post("/api/commentsv2", "delete", req -> {
            JsonObject me = req.requireUser();
            JsonObject c = store.byId("comments", Json.num(req.requireObj("comment"), "id"));
            if (c == null) throw ApiError.notFound("No such comment");
            JsonObject item = store.byKey("items", Json.str(c, "_parent_key"));
            JsonObject channel = item == null ? null : store.byKey("channels", Json.str(item, "parent_channel_key"));
            if (!Json.str(me, "key").equals(Json.str(c, "author_key")) && !Views.isStaff(store, me, channel)) {
                throw ApiError.forbidden("You can only delete your own comments");
            }
            store.remove("comments", c);
            return action(store, me, item, c, "Comment deleted");
        });
    }

    private static JsonObject action(Store store, JsonObject me, JsonObject item, JsonObject comment, String message) {
        JsonObject o = FeedRoutes.itemAnswer(store, me, item, message);
        o.add("comment", view(comment));
        JsonArray users = o.getAsJsonArray("users");
        users.add(Views.user(store, me));
        return o;
    }

    /** A comment as the app gets it: the text kept as written, sent as one HTML paragraph (the list drops the "<p>" and "</p>"). */
    private static JsonObject view(JsonObject comment) {
        JsonObject c = Json.pub(comment);
        String text = Json.str(comment, "content");
        c.addProperty("content", "<p>" + (text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")) + "</p>");
        return c;
    }

    private static JsonArray authors(Store store, List<JsonObject> comments) {
        Map<String, JsonObject> users = new LinkedHashMap<>();
        for (JsonObject c : comments) {
            JsonObject u = store.byKey("users", Json.str(c, "author_key"));
            if (u != null) users.put(Json.str(u, "key"), u);
        }
        JsonArray a = new JsonArray();
        for (JsonObject u : users.values()) a.add(Views.user(store, u));
        return a;
    }
}
