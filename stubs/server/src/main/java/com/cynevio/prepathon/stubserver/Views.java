// Server stand-in: builds the JSON the app reads (users, channels, items, usercards, the feed bundle) from store rows.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Views {

    private Views() {
    }

    // ---- users ----

    /** A user as the app's User model reads it, with live counts. */
    public static JsonObject user(Store store, JsonObject row) {
        if (row == null) return null;
        JsonObject u = Json.pub(row);
        // The app reads these without a null check.
        for (String f : new String[]{"avatar_url", "full_name", "username"}) {
            if (!u.has(f) || u.get(f).isJsonNull()) u.addProperty(f, "");
        }
        JsonObject counts = Json.obj(row, "counts") != null ? Json.obj(row, "counts").deepCopy() : new JsonObject();
        String key = Json.str(row, "key");
        counts.addProperty("following", store.where("usercards",
                r -> key.equals(Json.str(r, "user_key")) && "joined".equals(Json.str(r, "member_status"))).size());
        counts.addProperty("followers", store.where("usercards",
                r -> key.equals(Json.str(r, "card_key")) && "joined".equals(Json.str(r, "member_status"))).size());
        counts.addProperty("posts", store.where("items", r -> key.equals(Json.str(r, "author_key"))).size());
        // The profile tab's and profile page's post count: the user's published items, as the profile's feed lists them (no questions).
        counts.addProperty("lms_items", store.where("items", r -> key.equals(Json.str(r, "author_key"))
                && !"draft".equals(Json.str(r, "status")) && !ItemRoutes.QUESTION.equals(Json.str(r, "content_type"))).size());
        counts.addProperty("video_answers", store.where("items",
                r -> key.equals(Json.str(r, "author_key")) && "learn_video_answer".equals(Json.str(r, "content_type"))).size());
        u.add("counts", counts);
        return u;
    }

    public static JsonObject userByKey(Store store, String key) {
        return store.byKey("users", key);
    }

    // ---- channels ----

    public static boolean isMember(JsonObject usercard) {
        return usercard != null && "joined".equals(Json.str(usercard, "member_status"));
    }

    public static boolean hasRole(JsonObject usercard, String role) {
        return usercard != null && Json.contains(Json.arr(usercard, "roles"), role);
    }

    /** Owner or expert of the channel. */
    public static boolean isStaff(Store store, JsonObject user, JsonObject channel) {
        if (user == null || channel == null) return false;
        String userKey = Json.str(user, "key");
        if (userKey.equals(Json.str(channel, "author_key"))) return true;
        if (Json.contains(Json.arr(channel, "_experts"), userKey)) return true;
        JsonObject uc = Usercards.find(store, user, Json.str(channel, "key"));
        return isMember(uc) && (hasRole(uc, "owner") || hasRole(uc, "expert"));
    }

    /** The rule of the app's AclUtil: public channel, staff, or a joined member whose access has not run out. */
    public static boolean canAccessChannel(Store store, JsonObject user, JsonObject channel) {
        if (channel == null) return false;
        if ("public".equals(Json.str(channel, "visibility"))) return true;
        if (user == null) return false;
        if (isStaff(store, user, channel)) return true;
        if (Json.contains(Json.arr(user, "roles"), "site_admin")) return true;
        JsonObject uc = Usercards.find(store, user, Json.str(channel, "key"));
        return isMember(uc) && Json.num(uc, "access_expires_at") >= System.currentTimeMillis();
    }

    public static boolean canAccessItem(Store store, JsonObject user, JsonObject item) {
        if (item == null) return false;
        if (Json.bool(item, "is_free") || Json.bool(item, "is_featured")) return true;
        return canAccessChannel(store, user, store.byKey("channels", Json.str(item, "parent_channel_key")));
    }

    public static JsonObject channel(Store store, JsonObject row) {
        if (row == null) return null;
        JsonObject c = Json.pub(row);
        String key = Json.str(row, "key");
        JsonObject counts = new JsonObject();
        List<JsonObject> items = store.where("items", r -> key.equals(Json.str(r, "parent_channel_key")));
        counts.addProperty("members", store.where("usercards",
                r -> key.equals(Json.str(r, "card_key")) && "joined".equals(Json.str(r, "member_status"))).size());
        counts.addProperty("experts", Json.arr(row, "_experts").size());
        counts.addProperty("topics", store.where("topics", r -> key.equals(Json.str(r, "_parent_key"))).size());
        counts.addProperty("items", items.size());
        counts.addProperty("lms_items", items.size());
        int posts = 0, quizzes = 0, mocks = 0, questions = 0, answers = 0;
        for (JsonObject i : items) {
            String t = Json.str(i, "content_type");
            if ("learn_post".equals(t)) posts++;
            else if ("learn_quiz".equals(t)) quizzes++;
            else if ("learn_mock_test".equals(t)) mocks++;
            else if ("learn_video_question".equals(t)) questions++;
            else if ("learn_video_answer".equals(t)) answers++;
        }
        counts.addProperty("posts", posts);
        counts.addProperty("lms_posts", posts);
        counts.addProperty("quizzes", quizzes);
        counts.addProperty("lms_quizzes", quizzes);
        counts.addProperty("mock_tests", mocks);
        counts.addProperty("lms_mock_tests", mocks);
        counts.addProperty("video_questions", questions);
        counts.addProperty("lms_video_questions", questions);
        counts.addProperty("video_answers", answers);
        counts.addProperty("lms_video_answers", answers);
        c.add("counts", counts);
        return c;
    }

    /** Channels, categories and pages share the app's Channel model. */
    public static JsonArray channels(Store store, Collection<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(channel(store, r));
        return a;
    }

    // ---- items ----

    public static JsonObject item(Store store, JsonObject row) {
        if (row == null) return null;
        JsonObject i = Json.pub(row);
        String key = Json.str(row, "key");
        JsonObject counts = new JsonObject();
        int up = 0, down = 0, bookmarks = 0;
        for (JsonObject uc : store.where("usercards", r -> key.equals(Json.str(r, "card_key")))) {
            if (Json.bool(uc, "rated")) {
                if (Json.num(uc, "rating_score") < 0) down++;
                else up++;
            }
            if (Json.bool(uc, "bookmarked")) bookmarks++;
        }
        counts.addProperty("up_ratings", up);
        counts.addProperty("down_ratings", down);
        counts.addProperty("bookmarks", bookmarks);
        List<JsonObject> comments = Store.newestFirst(store.where("comments", r -> key.equals(Json.str(r, "_parent_key"))));
        counts.addProperty("comments", comments.size());
        // The row's comment line: the latest comment's author and text.
        if (!comments.isEmpty()) {
            JsonObject by = store.byKey("users", Json.str(comments.get(0), "author_key"));
            i.addProperty("last_comment_username", by == null ? null : Json.str(by, "username"));
            i.addProperty("last_comment_content", Json.str(comments.get(0), "content"));
        }
        counts.addProperty("video_views", store.where("views", r -> key.equals(Json.str(r, "card_key"))).size());
        String type = Json.str(row, "content_type");
        if ("learn_video_question".equals(type)) {
            counts.addProperty("video_answers", answersOf(store, row).size());
        }
        if ("learn_quiz".equals(type) || "learn_mock_test".equals(type)) {
            counts.addProperty("questions", store.where("questions", r -> Json.num(r, "parent_id") == Json.num(row, "id")).size());
        }
        i.add("counts", counts);
        // Every item carries its attachments, an empty list for a quiz or mock (the latest-items row reads it).
        if (!i.has("attachments")) i.add("attachments", new JsonArray());
        JsonObject author = store.byKey("users", Json.str(row, "author_key"));
        if (author == null) author = store.byId("users", Json.num(row, "author_id"));
        if (author != null) i.add("author", user(store, author));
        // The item's channel as its first breadcrumb (question rows and channel search read it).
        JsonObject parent = store.byKey("channels", Json.str(row, "parent_channel_key"));
        if (parent != null && !i.has("breadcrumbs")) {
            JsonArray crumbs = new JsonArray();
            crumbs.add(Json.pub(parent));
            i.add("breadcrumbs", crumbs);
        }
        if (Json.str(row, "_question_key") != null) {
            JsonObject q = store.byKey("items", Json.str(row, "_question_key"));
            if (q != null) {
                i.addProperty("question_id", Json.num(q, "id"));
                i.addProperty("ques_text", Json.str(q, "text"));
                i.addProperty("ques_author_id", Json.num(q, "author_id"));
                i.add("ques_attachments", Json.arr(q, "attachments").size() > 0 ? Json.arr(q, "attachments").deepCopy() : Json.arr(q, "ques_attachments").deepCopy());
                i.addProperty("ques_render_attach_type", Json.str(q, "render_attach_type"));
            }
        }
        for (Map.Entry<String, com.google.gson.JsonElement> a : i.entrySet()) {
            if (("attachments".equals(a.getKey()) || "ques_attachments".equals(a.getKey())) && a.getValue().isJsonArray()) {
                a.setValue(pubAll(a.getValue().getAsJsonArray()));
            }
        }
        return i;
    }

    private static JsonArray pubAll(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement e : rows) out.add(e.isJsonObject() ? Json.pub(e.getAsJsonObject()) : e);
        return out;
    }

    /** Answers to a question: video answers and posts made with its question_key. */
    public static List<JsonObject> answersOf(Store store, JsonObject question) {
        String key = Json.str(question, "key");
        return store.where("items", r -> key.equals(Json.str(r, "_question_key")));
    }

    public static JsonArray items(Store store, Collection<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(item(store, r));
        return a;
    }

    // ---- the feed bundle ----

    /**
     * The v3 bundle that goes with a list of items: the items, their authors (users), their
     * channels (items_channels), the caller's usercards for the items and channels, and the
     * topics they are tagged with (tags). Every list is present, empty when there is nothing.
     */
    public static JsonObject bundle(Store store, JsonObject viewer, Collection<JsonObject> items) {
        JsonObject o = new JsonObject();
        o.add("items", items(store, items));
        addRelated(store, viewer, o, items, new ArrayList<>());
        return o;
    }

    /** Adds users, items_channels, usercards and tags for the given items (and extra channels). */
    public static void addRelated(Store store, JsonObject viewer, JsonObject o, Collection<JsonObject> items, Collection<JsonObject> extraChannels) {
        Map<String, JsonObject> users = new LinkedHashMap<>();
        Map<String, JsonObject> channels = new LinkedHashMap<>();
        Map<String, JsonObject> tags = new LinkedHashMap<>();
        List<String> cardKeys = new ArrayList<>();
        for (JsonObject c : extraChannels) {
            channels.put(Json.str(c, "key"), c);
        }
        for (JsonObject i : items) {
            addUser(store, users, Json.str(i, "author_key"), Json.num(i, "author_id"));
            JsonObject q = store.byKey("items", Json.str(i, "_question_key"));
            if (q != null) addUser(store, users, Json.str(q, "author_key"), Json.num(q, "author_id"));
            JsonObject ch = store.byKey("channels", Json.str(i, "parent_channel_key"));
            if (ch != null) channels.put(Json.str(ch, "key"), ch);
            for (String t : Json.strings(Json.arr(i, "topic_keys"))) {
                JsonObject topic = store.byKey("topics", t);
                if (topic != null) tags.put(t, Json.of("id", Json.num(topic, "id"), "key", t, "name", Json.str(topic, "name")));
            }
            cardKeys.add(Json.str(i, "key"));
        }
        cardKeys.addAll(channels.keySet());
        JsonArray userArr = new JsonArray();
        for (JsonObject u : users.values()) userArr.add(user(store, u));
        o.add("users", userArr);
        o.add("items_channels", channels(store, channels.values()));
        o.add("usercards", Usercards.forViewer(store, viewer, cardKeys));
        o.add("tags", Json.array(tags.values()));
    }

    private static void addUser(Store store, Map<String, JsonObject> users, String key, long id) {
        JsonObject u = key != null ? store.byKey("users", key) : null;
        if (u == null) u = store.byId("users", id);
        if (u != null) users.put(Json.str(u, "key"), u);
    }
}
