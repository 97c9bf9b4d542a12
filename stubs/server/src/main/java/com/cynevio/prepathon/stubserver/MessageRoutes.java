// Server stand-in: a course's coach chat of the older version: /api/conversations and /api/messages.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A conversation (table conversations) is between a course and one user; its author is the
 * course, as the app finds a course's conversation by Author_id. Messages (table messages) from
 * the course's coach carry the course id as author, and the course is sent as a user too.
 */
public class MessageRoutes implements RoutePart {

    @Override
    public void register(Router router, Store store) {
        // The caller's conversation with a course (made when create_if_absent), its newest page.
        router.get("/api/conversations", req -> {
            String[] parts = req.requireQ("participants").split(",");
            if (parts.length != 2) throw ApiError.badRequest("participants is a course and a user");
            JsonObject course = CourseRoutes.courseOrThrow(store, parts[0].trim());
            JsonObject me = req.user();
            if (me == null) throw ApiError.unauthorized();
            if (!String.valueOf(Json.num(me, "id")).equals(parts[1].trim())) throw ApiError.forbidden("You can only read your own messages");
            long courseId = Json.num(course, "id");
            long userId = Json.num(me, "id");
            JsonObject conv = store.first("conversations", c -> Json.num(c, "course_id") == courseId && Json.longs(Json.arr(c, "participants")).contains(userId));
            if (conv == null) {
                if (!"true".equals(req.q("create_if_absent"))) throw ApiError.notFound("No conversation yet");
                JsonArray participants = new JsonArray();
                participants.add(courseId);
                participants.add(userId);
                conv = new JsonObject();
                conv.addProperty("id", store.newId());
                conv.addProperty("course_id", courseId);
                conv.add("participants", participants);
                conv.addProperty("title", Json.str(course, "coach_title") != null ? Json.str(course, "coach_title") : Json.str(course, "name"));
                conv.addProperty("author", courseId);
                conv.addProperty("state", 1);
                store.insert("conversations", conv);
            }
            return page(store, req, conv, course, Long.MAX_VALUE);
        });

        // Older messages, before last_score (a message's created time).
        router.get("/api/messages", req -> {
            JsonObject conv = mine(store, req, req.requireQ("conversation_id"));
            long before = "older".equals(req.q("direction")) ? req.qLong("last_score", Long.MAX_VALUE) : Long.MAX_VALUE;
            return page(store, req, conv, store.byId("lms_entities", Json.num(conv, "course_id")), before);
        });

        // A message from the caller (the same client_id twice makes one message).
        router.post("/api/messages", "create", req -> {
            JsonObject body = req.requireObj("message");
            JsonObject conv = mine(store, req, Json.str(body, "conversation"));
            JsonObject me = req.user();
            String content = Json.str(body, "content") == null ? "" : Json.str(body, "content").trim();
            JsonArray embeds = new JsonArray();
            for (JsonElement e : Json.arr(body, "embeds")) {
                if (!e.isJsonObject() || Json.str(e.getAsJsonObject(), "image_id") == null) continue;
                String image = Json.str(e.getAsJsonObject(), "image_id");
                embeds.add(Json.of("image_id", image, "embed_type", "photo", "url", image.startsWith("/") ? image : "/uploads/" + image));
            }
            if (content.isEmpty() && embeds.size() == 0) throw ApiError.badRequest("Write a message");
            String clientId = Json.str(body, "client_id");
            JsonObject m = clientId == null ? null : store.first("messages", x -> clientId.equals(Json.str(x, "client_id")));
            if (m == null) {
                m = new JsonObject();
                m.addProperty("id", store.newId());
                m.addProperty("client_id", clientId);
                m.addProperty("conversation_id", Json.num(conv, "id"));
                m.addProperty("author", Json.num(me, "id"));
                m.addProperty("content", content);
                m.addProperty("state", 1);
                m.add("embeds", embeds);
                store.insert("messages", m);
                conv.addProperty("updated", Json.num(m, "created"));
            }
            JsonObject o = new JsonObject();
            o.add("message", view(m));
            o.add("conversation", Json.pub(conv));
            JsonArray users = new JsonArray();
            users.add(Views.user(store, me));
            o.add("users", users);
            return o;
        });
    }

    /** The caller's conversation by id. */
    private static JsonObject mine(Store store, Request req, String id) {
        JsonObject me = req.user();
        if (me == null) throw ApiError.unauthorized();
        JsonObject conv = store.byIdOrKey("conversations", id);
        if (conv == null) throw ApiError.notFound("No conversation " + id);
        if (!Json.longs(Json.arr(conv, "participants")).contains(Json.num(me, "id"))) throw ApiError.forbidden("This is not your conversation");
        return conv;
    }

    private static JsonObject view(JsonObject m) {
        JsonObject v = Json.pub(m);
        v.addProperty("group", Json.num(m, "conversation_id"));
        if (!v.has("embeds")) v.add("embeds", new JsonArray());
        return v;
    }

    /** Up to per_page messages created before `before`, newest first, with their authors. */
    private static JsonObject page(Store store, Request req, JsonObject conv, JsonObject course, long before) {
        long convId = Json.num(conv, "id");
        List<JsonObject> all = store.where("messages", m -> Json.num(m, "conversation_id") == convId && Json.num(m, "created") < before);
        all.sort(Comparator.comparingLong((JsonObject m) -> Json.num(m, "created")).reversed());
        int perPage = Paging.perPage(store, req);
        List<JsonObject> rows = new ArrayList<>(all.subList(0, Math.min(perPage, all.size())));
        JsonObject o = new JsonObject();
        JsonArray messages = new JsonArray();
        Map<Long, JsonObject> users = new LinkedHashMap<>();
        long courseId = Json.num(conv, "course_id");
        for (JsonObject m : rows) {
            messages.add(view(m));
            long author = Json.num(m, "author");
            if (author != courseId && !users.containsKey(author) && store.user(author) != null) users.put(author, Views.user(store, store.user(author)));
        }
        if (course != null) {
            // The coach: the course as a user, with the course's name and logo.
            users.put(courseId, Json.of("id", courseId, "first_name", Json.str(course, "coach_title") != null ? Json.str(course, "coach_title") : Json.str(course, "name"),
                    "full_name", Json.str(course, "name"), "username", Json.str(course, "key"), "avatar_url", Json.str(course, "logo_url") == null ? "" : Json.str(course, "logo_url")));
        }
        o.add("messages", messages);
        o.add("users", Json.array(users.values()));
        o.add("conversation", Json.pub(conv));
        JsonObject p = new JsonObject();
        boolean more = all.size() > rows.size();
        p.addProperty("has_more", more);
        p.addProperty("last_score", rows.isEmpty() ? 0 : Json.num(rows.get(rows.size() - 1), "created"));
        if (more) {
            p.addProperty("next_page_url", "/api/messages?conversation_id=" + convId + "&last_score=" + Json.num(rows.get(rows.size() - 1), "created")
                    + "&direction=older&per_page=" + perPage);
        } else {
            p.add("next_page_url", com.google.gson.JsonNull.INSTANCE);
        }
        o.add("pagination", p);
        return o;
    }
}
