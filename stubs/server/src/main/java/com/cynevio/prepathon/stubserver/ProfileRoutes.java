// Server stand-in: a user's profile page, drafts and answers; an expert's own profile.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's profile acts as a channel of its own (is_profile_channel, key = the user's key):
 * following a user is a "joined" card on that key.
 */
public class ProfileRoutes implements RoutePart {

    @Override
    public void register(Router router, Store store) {
        // Profile, profile channel, the user's published items, and whether the caller follows.
        router.get("/api/lms/feeds/profiles_v3", req -> {
            JsonObject me = req.user();
            JsonObject user = profileUser(store, req.requireQ("profile_id"));
            String key = Json.str(user, "key");
            Paging page = Paging.page(store, req, feedItems(store, me, user));
            JsonObject o = Views.bundle(store, me, page.rows);
            o.getAsJsonArray("usercards").addAll(Usercards.forViewer(store, me, java.util.Collections.singletonList(key)));
            o.add("channel", profileChannel(store, user));
            o.add("user_profile", Views.user(store, user));
            o.add("pagination", page.pagination);
            o.addProperty("isFollowing", Views.isMember(Usercards.find(store, me, key)));
            return o;
        });

        // The user's drafts (only their own): the questions they saved a draft answer to, each
        // in the draft state (VIDEO_DRAFT, with the draft's video parts) that the drafts tab shows.
        router.get("/api/lms/feeds/profiles_v3/draft", req -> {
            JsonObject me = req.requireUser();
            JsonObject user = profileUser(store, req.requireQ("profile_id"));
            if (user != me) throw ApiError.forbidden("Drafts are private");
            String key = Json.str(user, "key");
            Map<String, JsonObject> draftOf = new LinkedHashMap<>();
            for (JsonObject d : Store.newestFirst(store.where("items",
                    i -> key.equals(Json.str(i, "author_key")) && "draft".equals(Json.str(i, "status")) && Json.str(i, "_question_key") != null))) {
                draftOf.putIfAbsent(Json.str(d, "_question_key"), d);
            }
            List<JsonObject> questions = new ArrayList<>();
            for (String q : draftOf.keySet()) {
                JsonObject question = store.byKey("items", q);
                if (question != null) questions.add(question);
            }
            Paging page = Paging.page(store, req, questions);
            JsonObject o = Views.bundle(store, me, page.rows);
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject draft = draftOf.get(Json.str(q, "key"));
                q.addProperty("status", "VIDEO_DRAFT");
                q.add("video_part_urls", Json.arr(draft, "video_part_urls").deepCopy());
            }
            o.add("pagination", page.pagination);
            o.add("channels", o.get("items_channels"));
            return o;
        });

        // The user's answers.
        router.get("/api/lms/feeds/profiles_v3/answers", req -> {
            JsonObject me = req.user();
            JsonObject user = profileUser(store, req.requireQ("profile_id"));
            String key = Json.str(user, "key");
            Paging page = Paging.page(store, req, Store.newestFirst(store.where("items", i -> key.equals(Json.str(i, "author_key"))
                    && Json.str(i, "_question_key") != null && !"draft".equals(Json.str(i, "status")) && Views.canAccessItem(store, me, i))));
            JsonObject o = Views.bundle(store, me, page.rows);
            o.add("channel", profileChannel(store, user));
            o.add("pagination", page.pagination);
            o.add("pinned_items", new com.google.gson.JsonArray());
            return o;
        });

        // What a student asked (by username).
        router.get("/api/lms/feeds/user_profiles/for_student", req -> {
            JsonObject me = req.user();
            JsonObject user = profileUser(store, req.requireQ("username"));
            String key = Json.str(user, "key");
            return homeLike(store, req, me, user, Store.newestFirst(store.where("items", i -> key.equals(Json.str(i, "author_key"))
                    && "learn_video_question".equals(Json.str(i, "content_type")) && Views.canAccessItem(store, me, i))));
        });

        // The calling expert's own answers and posts, drafts included.
        router.get("/api/lms/feeds/user_profiles/for_expert", req -> {
            JsonObject me = req.requireUser();
            String key = Json.str(me, "key");
            return homeLike(store, req, me, me, Store.newestFirst(store.where("items", i -> key.equals(Json.str(i, "author_key"))
                    && !"learn_video_question".equals(Json.str(i, "content_type")))));
        });
    }

    private static JsonObject homeLike(Store store, Request req, JsonObject me, JsonObject user, List<JsonObject> items) {
        Paging page = Paging.page(store, req, items);
        JsonObject o = Views.bundle(store, me, page.rows);
        o.add("pagination", page.pagination);
        o.add("following_entities", Views.channels(store, FeedRoutes.joinedChannels(store, user)));
        o.add("user_profile", Views.user(store, user));
        return o;
    }

    /** The user's published items that the profile's feed lists (no questions: it has no rows for them), newest first. */
    static List<JsonObject> feedItems(Store store, JsonObject me, JsonObject user) {
        String key = Json.str(user, "key");
        return Store.newestFirst(store.where("items", i -> key.equals(Json.str(i, "author_key")) && !"draft".equals(Json.str(i, "status"))
                && !ItemRoutes.QUESTION.equals(Json.str(i, "content_type")) && Views.canAccessItem(store, me, i)));
    }

    /** The user named by a numeric id, a key or a username. */
    static JsonObject profileUser(Store store, String who) {
        JsonObject u = store.byIdOrKey("users", who);
        if (u == null) u = AuthRoutes.userByUsername(store, who);
        if (u == null) throw ApiError.notFound("No user " + who);
        return u;
    }

    /** A user's profile in the shape of the app's Channel model. */
    static JsonObject profileChannel(Store store, JsonObject user) {
        if (user == null) return null;
        String key = Json.str(user, "key");
        JsonObject c = new JsonObject();
        c.addProperty("id", Json.num(user, "id"));
        c.addProperty("key", key);
        c.addProperty("name", Json.str(user, "full_name"));
        c.addProperty("short_name", Json.str(user, "username"));
        JsonObject meta = Json.obj(user, "metadata");
        c.addProperty("desc", meta == null ? "" : Json.str(meta, "bio"));
        c.addProperty("logo_url", Json.str(user, "avatar_url"));
        c.addProperty("slug", Json.str(user, "username"));
        c.addProperty("content_type", "learn_profile");
        c.addProperty("visibility", "public");
        c.addProperty("is_profile_channel", true);
        c.addProperty("user_profile_key", key);
        c.addProperty("author_id", Json.num(user, "id"));
        c.addProperty("author_key", key);
        c.addProperty("created", Json.num(user, "created"));
        JsonObject counts = new JsonObject();
        counts.addProperty("members", store.where("usercards", r -> key.equals(Json.str(r, "card_key")) && Views.isMember(r)).size());
        List<JsonObject> authored = store.where("items", i -> key.equals(Json.str(i, "author_key")) && !"draft".equals(Json.str(i, "status")));
        counts.addProperty("items", authored.size());
        counts.addProperty("channels", FeedRoutes.joinedChannels(store, user).size());
        // The channel screen (where a profile invite lands) adds these up as the profile's posts, and shows its following.
        int answers = 0, posts = 0, quizzes = 0, mocks = 0;
        for (JsonObject i : authored) {
            String t = Json.str(i, "content_type");
            if ("learn_video_answer".equals(t)) answers++;
            else if ("learn_post".equals(t)) posts++;
            else if ("learn_quiz".equals(t)) quizzes++;
            else if ("learn_mock_test".equals(t)) mocks++;
        }
        counts.addProperty("video_answers", answers);
        counts.addProperty("posts", posts);
        counts.addProperty("quizzes", quizzes);
        counts.addProperty("mock_tests", mocks);
        counts.addProperty("following", Json.num(Json.obj(Views.user(store, user), "counts"), "following"));
        c.add("counts", counts);
        return c;
    }
}
