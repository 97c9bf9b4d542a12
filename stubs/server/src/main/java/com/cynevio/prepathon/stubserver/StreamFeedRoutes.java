// Server stand-in: the old Q&A feed of a stream. A stream (an exam, such as UPSC) gathers channels; its feed
// (/api/channels_feed), its video questions and answers (/api/vqa/questions, /api/vqa/answers) are those channels'
// items. (The channel listing the stream picker reads is ExploreRoutes'.)
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StreamFeedRoutes implements RoutePart {

    @Override
    public void register(Router router, Store store) {
        // The stream's video answers as feed items, its first channel, pinned items and courses.
        router.get("/api/channels_feed", req -> {
            JsonObject me = req.user();
            JsonObject stream = streamOrThrow(store, req.requireQ("stream"));
            List<JsonObject> channels = channelsOf(store, stream);
            Paging page = Paging.page(store, req, itemsOf(store, stream, "learn_video_answer"));
            JsonObject o = new JsonObject();
            o.add("items", Views.items(store, page.rows));
            List<JsonObject> pinned = new ArrayList<>();
            for (JsonObject c : channels) {
                pinned.addAll(store.where("items", i -> Json.str(c, "key").equals(Json.str(i, "parent_channel_key")) && Json.bool(i, "is_pinned")));
            }
            o.add("pinned_items", Views.items(store, pinned));
            Views.addRelated(store, me, o, page.rows, channels);
            o.add("channel", channels.isEmpty() ? null : Views.channel(store, channels.get(0)));
            JsonArray courses = new JsonArray();
            for (long id : Json.longs(Json.arr(stream, "course_ids"))) {
                JsonObject course = store.byId("lms_entities", id);
                if (course != null) courses.add(Json.pub(course));
            }
            o.add("courses", courses);
            o.add("pagination", page.pagination);
            return o;
        });

        // The answers of a stream, or of one expert (expert_id), newest first; older pages by last_score.
        router.get("/api/vqa/answers", req -> {
            List<JsonObject> answers;
            if (req.q("expert_id") != null) {
                JsonObject expert = store.user(req.qLong("expert_id", 0));
                if (expert == null) throw ApiError.notFound("No such expert");
                answers = newestFirst(store.where("items", i -> "learn_video_answer".equals(Json.str(i, "content_type"))
                        && Json.str(expert, "key").equals(Json.str(i, "author_key")) && !"draft".equals(Json.str(i, "status"))));
            } else {
                answers = itemsOf(store, streamOrThrow(store, req.requireQ("stream")), "learn_video_answer");
            }
            Paging page = olderPage(store, req, answers);
            JsonArray out = new JsonArray();
            Map<Long, JsonObject> questions = new LinkedHashMap<>();
            List<JsonObject> people = new ArrayList<>();
            for (JsonObject a : page.rows) {
                out.add(answer(store, a));
                people.add(a);
                JsonObject q = store.byKey("items", Json.str(a, "_question_key"));
                if (q != null) {
                    questions.put(Json.num(q, "id"), question(q));
                    people.add(q);
                }
            }
            JsonObject o = new JsonObject();
            o.add("answers", out);
            o.add("questions", Json.array(questions.values()));
            o.add("users", users(store, people));
            o.add("pagination", page.pagination);
            return o;
        });

        // The video questions asked in a stream's channels, newest first; older pages by last_score.
        router.get("/api/vqa/questions", req -> {
            Paging page = olderPage(store, req, itemsOf(store, streamOrThrow(store, req.requireQ("stream")), "learn_video_question"));
            JsonArray out = new JsonArray();
            for (JsonObject q : page.rows) out.add(question(q));
            JsonObject o = new JsonObject();
            o.add("questions", out);
            o.add("users", users(store, page.rows));
            o.add("pagination", page.pagination);
            return o;
        });
    }

    private static JsonObject streamOrThrow(Store store, String name) {
        JsonObject s = store.first("streams", r -> name.equalsIgnoreCase(Json.str(r, "name")));
        // The old stream picker lists the channel listing's channels as streams: such a stream is that one channel.
        JsonObject c = s != null ? null : store.first("channels", r -> name.equalsIgnoreCase(Json.str(r, "name")));
        if (c != null) {
            s = new JsonObject();
            s.add("channel_keys", new JsonArray());
            s.getAsJsonArray("channel_keys").add(Json.str(c, "key"));
        }
        if (s == null) throw ApiError.notFound("No such stream " + name);
        return s;
    }

    private static List<JsonObject> channelsOf(Store store, JsonObject stream) {
        List<JsonObject> channels = new ArrayList<>();
        for (String key : Json.strings(Json.arr(stream, "channel_keys"))) {
            JsonObject c = store.byKey("channels", key);
            if (c != null) channels.add(c);
        }
        return channels;
    }

    /** Published items of one type in the stream's channels, newest first. */
    private static List<JsonObject> itemsOf(Store store, JsonObject stream, String type) {
        List<String> keys = Json.strings(Json.arr(stream, "channel_keys"));
        return newestFirst(store.where("items", i -> type.equals(Json.str(i, "content_type"))
                && keys.contains(Json.str(i, "parent_channel_key")) && !"draft".equals(Json.str(i, "status"))));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> copy = new ArrayList<>(rows);
        copy.sort((a, b) -> Long.compare(Json.num(b, "created"), Json.num(a, "created")));
        return copy;
    }

    /** A page of rows older than last_score (a row's created time); last_score of the answer is the page's oldest. */
    private static Paging olderPage(Store store, Request req, List<JsonObject> rows) {
        long last = req.qLong("last_score", Long.MAX_VALUE);
        List<JsonObject> older = new ArrayList<>();
        for (JsonObject r : rows) {
            if (!"older".equals(req.q("direction")) || Json.num(r, "created") < last) older.add(r);
        }
        return Paging.page(req, older, Paging.perPage(store, req));
    }

    /** The vqa Answer: ids as numbers (question_key is the question's id, author_key the author's). */
    private static JsonObject answer(Store store, JsonObject a) {
        JsonObject q = store.byKey("items", Json.str(a, "_question_key"));
        JsonObject author = store.byKey("users", Json.str(a, "author_key"));
        JsonObject counts = Json.obj(Views.item(store, a), "counts");
        JsonObject o = new JsonObject();
        o.addProperty("id", Json.num(a, "id"));
        o.addProperty("question_key", q == null ? 0 : Json.num(q, "id"));
        o.addProperty("author_key", author == null ? Json.num(a, "author_id") : Json.num(author, "id"));
        o.addProperty("score", Json.num(a, "created"));
        o.addProperty("created", Json.num(a, "created"));
        o.addProperty("updated", Json.num(a, "updated"));
        o.addProperty("video_thumbnail_url", Json.str(a, "video_thumbnail_url"));
        o.addProperty("default_video_url", Json.str(a, "default_video_url"));
        JsonArray parts = new JsonArray();
        if (Json.str(a, "default_video_url") != null) parts.add(Json.str(a, "default_video_url"));
        o.add("video_part_urls", parts);
        o.add("counts", Json.of("views", Json.num(counts, "video_views"), "up_ratings", Json.num(counts, "up_ratings"),
                "comments", Json.num(counts, "comments")));
        return o;
    }

    private static JsonObject question(JsonObject q) {
        return Json.of("id", Json.num(q, "id"), "asked_by_key", Json.num(q, "author_id"), "text", Json.str(q, "text"),
                "created", Json.num(q, "created"), "updated", Json.num(q, "updated"));
    }

    private static JsonArray users(Store store, List<JsonObject> items) {
        Map<String, JsonObject> users = new LinkedHashMap<>();
        for (JsonObject i : items) {
            JsonObject u = store.byKey("users", Json.str(i, "author_key"));
            if (u != null) users.put(Json.str(u, "key"), Views.user(store, u));
        }
        return Json.array(users.values());
    }
}
