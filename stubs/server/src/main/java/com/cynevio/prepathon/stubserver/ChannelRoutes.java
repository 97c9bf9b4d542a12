// Server stand-in: one channel: its feed, answers, topics, members; join and leave.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelRoutes implements RoutePart {

    static final long DAY_MS = 24 * 3600_000L;

    @Override
    public void register(Router router, Store store) {
        // A channel (by id or key) with its items, plans, info and settings, and the
        // caller's card. The same answer serves the channel's "more items" pages.
        router.get("/api/lms/feeds/channels", req -> {
            JsonObject me = req.user();
            // The older course listing (domainV2/course/CoursesActivity) opens a stream of courses as its channel.
            if (store.byIdOrKey("channels", req.requireQ("channel_id")) == null) {
                JsonObject courses = CourseRoutes.streamFeed(store, req.requireQ("channel_id"));
                if (courses != null) return courses;
                // A user's profile (a profile invite lands here with the user's key), as joinOrLeave and the invite routes take it.
                JsonObject profile = store.byKey("users", req.requireQ("channel_id"));
                if (profile != null) return channelAnswer(store, me, ProfileRoutes.profileChannel(store, profile), Paging.page(store, req, ProfileRoutes.feedItems(store, me, profile)));
            }
            JsonObject channel = channelOrThrow(store, req.requireQ("channel_id"));
            Paging page = Paging.page(store, req, channelItems(store, me, channel, false));
            // A category page's channel row reads a next_page_url on every page, the last one too.
            if (page.pagination.get("next_page_url").isJsonNull()) page.pagination.addProperty("next_page_url", Paging.nextUrl(req, (int) req.qLong("page", 1) + 1));
            return channelAnswer(store, me, channel, page);
        });

        // The channel's answers.
        router.get("/api/lms/feeds/channels/answers", req -> {
            JsonObject me = req.user();
            JsonObject channel = channelOrThrow(store, req.requireQ("channel_id"));
            List<JsonObject> answers = new ArrayList<>();
            for (JsonObject i : channelItems(store, me, channel, false)) {
                if ("learn_video_answer".equals(Json.str(i, "content_type")) || Json.str(i, "_question_key") != null) answers.add(i);
            }
            Paging page = Paging.page(store, req, answers);
            return channelAnswer(store, me, channel, page);
        });

        // The members of a channel (or the followers of a user's profile), as profile channels.
        router.get("/api/lms/feeds/channels/followers_channels/members", req -> {
            JsonObject me = req.user();
            String id = req.requireQ("channel_id");
            JsonObject channel = store.byIdOrKey("channels", id);
            JsonObject card;
            String key;
            if (channel != null) {
                key = Json.str(channel, "key");
                card = Views.channel(store, channel);
            } else {
                JsonObject user = ProfileRoutes.profileUser(store, id);
                key = Json.str(user, "key");
                card = ProfileRoutes.profileChannel(store, user);
            }
            List<JsonObject> members = new ArrayList<>();
            for (JsonObject uc : store.where("usercards", r -> key.equals(Json.str(r, "card_key")) && Views.isMember(r))) {
                JsonObject u = store.byKey("users", Json.str(uc, "user_key"));
                if (u != null) members.add(u);
            }
            Paging page = Paging.page(store, req, members);
            JsonObject o = new JsonObject();
            JsonArray memberCards = new JsonArray();
            JsonArray users = new JsonArray();
            List<String> keys = new ArrayList<>();
            for (JsonObject u : page.rows) {
                memberCards.add(ProfileRoutes.profileChannel(store, u));
                users.add(Views.user(store, u));
                keys.add(Json.str(u, "key"));
            }
            keys.add(key);
            o.add("members", memberCards);
            o.add("channels", new JsonArray());
            o.add("users", users);
            o.add("usercards", Usercards.forViewer(store, me, keys));
            o.add("category", card);
            o.add("pagination", page.pagination);
            return o;
        });

        // Join or leave channels (or follow / unfollow users' profiles) by key.
        router.post("/api/lms/entities/channels/members", "join", req -> joinOrLeave(store, req, true));
        router.post("/api/lms/entities/channels/members", "leave", req -> joinOrLeave(store, req, false));

        // The topics under a channel or a topic.
        router.get("/api/lms/feeds/topics/list", req -> {
            String parent = req.requireQ("parent_key");
            JsonObject parentTopic = store.byKey("topics", parent);
            if (parentTopic == null && store.byKey("channels", parent) == null) throw ApiError.notFound("No channel or topic " + parent);
            Paging page = Paging.page(store, req, store.where("topics", t -> parent.equals(Json.str(t, "_parent_key"))));
            JsonObject o = new JsonObject();
            JsonArray topics = new JsonArray();
            for (JsonObject t : page.rows) topics.add(topic(store, t));
            o.add("topics", topics);
            o.add("pagination", page.pagination);
            o.add("topic", parentTopic == null ? null : topic(store, parentTopic));
            return o;
        });

        // The items of a topic (and of its sub-topics), with the caller's quiz cards.
        router.get("/api/lms/feeds/topics", req -> {
            JsonObject me = req.user();
            JsonObject topic = store.byIdOrKey("topics", req.requireQ("topic_id"));
            if (topic == null) throw ApiError.notFound("No topic " + req.q("topic_id"));
            List<String> topicKeys = topicTree(store, topic);
            JsonObject channel = channelOfTopic(store, topic);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject i : channelItems(store, me, channel, false)) {
                for (String k : Json.strings(Json.arr(i, "topic_keys"))) {
                    if (topicKeys.contains(k)) {
                        items.add(i);
                        break;
                    }
                }
            }
            Paging page = Paging.page(store, req, items);
            JsonObject o = Views.bundle(store, me, page.rows);
            o.add("usercards", QuizRoutes.itemCards(store, me, page.rows));
            o.add("topic", topic(store, topic));
            o.add("channel", Views.channel(store, channel));
            o.add("pagination", page.pagination);
            return o;
        });
    }

    static JsonObject channelOrThrow(Store store, String idOrKey) {
        JsonObject c = store.byIdOrKey("channels", idOrKey);
        if (c == null) throw ApiError.notFound("No channel " + idOrKey);
        return c;
    }

    /**
     * The channel's published items the caller may see, newest first (pinned first). Questions are
     * left out unless asked for: they have a tab of their own.
     */
    static List<JsonObject> channelItems(Store store, JsonObject me, JsonObject channel, boolean questions) {
        String key = Json.str(channel, "key");
        List<JsonObject> items = Store.newestFirst(store.where("items", i -> key.equals(Json.str(i, "parent_channel_key"))
                && !"draft".equals(Json.str(i, "status"))
                && (questions == "learn_video_question".equals(Json.str(i, "content_type")))
                && Views.canAccessItem(store, me, i)));
        List<JsonObject> pinned = new ArrayList<>();
        for (JsonObject i : items) if (Json.bool(i, "is_pinned")) pinned.add(i);
        items.removeAll(pinned);
        pinned.addAll(items);
        return pinned;
    }

    static JsonObject channelAnswer(Store store, JsonObject me, JsonObject channel, Paging page) {
        String key = Json.str(channel, "key");
        JsonObject o = new JsonObject();
        o.add("items", Views.items(store, page.rows));
        Views.addRelated(store, me, o, page.rows, Collections.singletonList(channel));
        JsonObject channelView = Json.bool(channel, "is_profile_channel") ? channel.deepCopy() : Views.channel(store, channel);
        // The channel screen shows its followers as counts.users.
        Json.obj(channelView, "counts").addProperty("users", Json.num(Json.obj(channelView, "counts"), "members"));
        o.add("channel", channelView);
        o.add("pagination", page.pagination);
        List<JsonObject> pinned = new ArrayList<>();
        for (JsonObject i : page.rows) if (Json.bool(i, "is_pinned")) pinned.add(i);
        o.add("pinned_items", Views.items(store, pinned));
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (long id : Json.longs(Json.arr(channel, "category_ids"))) {
            JsonObject cat = store.byId("categories", id);
            ids.add(String.valueOf(id));
            names.add(cat == null ? "" : Json.str(cat, "name"));
        }
        o.addProperty("category_ids", String.join(",", ids));
        o.addProperty("category_names", String.join(",", names));
        o.add("plans", Json.pubAll(PaymentRoutes.listedPlans(store, key)));
        JsonObject info = Json.obj(channel, "_info");
        JsonObject channelInfo = new JsonObject();
        for (String f : new String[]{"faq", "testimonial", "schedule", "refund_policy"}) {
            channelInfo.add(f, info != null ? Json.arr(info, f).deepCopy() : new JsonArray());
        }
        o.add("channel_info", channelInfo);
        JsonObject settings = Json.obj(channel, "_settings") != null ? Json.obj(channel, "_settings").deepCopy() : new JsonObject();
        settings.addProperty("channel_key", key);
        settings.addProperty("channnel_id", Json.num(channel, "id"));
        o.add("channel_settings", settings);
        JsonObject topics = new JsonObject();
        JsonArray topicArr = new JsonArray();
        for (JsonObject t : store.where("topics", t -> key.equals(Json.str(t, "_parent_key")))) topicArr.add(topic(store, t));
        topics.add("topics", topicArr);
        topics.add("pagination", Json.of("has_more", false, "last_score", 0));
        o.add("topics_in_channel", topics);
        boolean staff = Views.isStaff(store, me, channel);
        JsonObject uc = Usercards.find(store, me, key);
        o.addProperty("isOwnerOrExpert", staff);
        o.addProperty("isPaidChannel", isPaid(store, channel));
        o.addProperty("isPrivateChannel", "private".equals(Json.str(channel, "visibility")));
        o.addProperty("hasUserPurchased", uc != null && Json.str(uc, "payment_key") != null && Views.canAccessChannel(store, me, channel));
        o.addProperty("hasJoinedChannel", staff || Views.isMember(uc));
        o.add("channels", new JsonArray());
        return o;
    }

    private static JsonObject joinOrLeave(Store store, Request req, boolean join) {
        JsonObject me = req.requireUser();
        JsonArray keys = req.arr("channel_keys");
        if (keys.size() == 0) throw ApiError.badRequest("No channel_keys");
        String inviteKey = req.str("invite_key");
        JsonObject invite = inviteKey == null ? null : store.byKey("invites", inviteKey);
        List<JsonObject> done = new ArrayList<>();
        for (String key : Json.strings(keys)) {
            JsonObject channel = store.byIdOrKey("channels", key);
            if (channel == null) {
                JsonObject profile = store.byKey("users", key);
                if (profile == null) throw ApiError.notFound("No channel " + key);
                if (profile == me) throw ApiError.badRequest("You can't follow yourself");
                JsonObject uc = Usercards.getOrCreate(store, me, key, "learn_profile");
                uc.addProperty("member_status", join ? "joined" : "left");
                done.add(ProfileRoutes.profileChannel(store, profile));
                continue;
            }
            String channelKey = Json.str(channel, "key");
            JsonObject uc = Usercards.find(store, me, channelKey);
            if (join) {
                boolean isPrivate = "private".equals(Json.str(channel, "visibility"));
                boolean invited = invite != null && channelKey.equals(Json.str(invite, "channel_key"));
                if (isPrivate && !invited && !Views.canAccessChannel(store, me, channel)) {
                    throw new ApiError(402, "payment_required", Json.str(channel, "name") + " is a paid channel. Choose a plan to join it");
                }
                uc = join(store, me, channelKey);
                if (invited) {
                    InviteRoutes.accept(store, me, invite, uc);
                }
            } else {
                if (Views.isStaff(store, me, channel) && Json.str(me, "key").equals(Json.str(channel, "author_key"))) {
                    throw ApiError.badRequest("You own this channel and can't leave it");
                }
                if (uc != null) uc.addProperty("member_status", "left");
            }
            done.add(Views.channel(store, channel));
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", (join ? "Joined " : "Left ") + done.size() + (done.size() == 1 ? " channel" : " channels"));
        o.add("channels", Json.array(done));
        return o;
    }

    /** Makes the user a member of the channel: a follow, or a save on a free channel (FeedRoutes). */
    static JsonObject join(Store store, JsonObject me, String channelKey) {
        JsonObject uc = Usercards.getOrCreate(store, me, channelKey, "learn_channel");
        uc.addProperty("member_status", "joined");
        uc.addProperty("joined_at", System.currentTimeMillis());
        if (!uc.has("roles")) uc.add("roles", Json.strArray(Collections.singletonList("member")));
        return uc;
    }

    /** A channel with plans on sale (the app's isPaidChannel). */
    static boolean isPaid(Store store, JsonObject channel) {
        return Json.bool(Json.obj(channel, "_settings"), "plans_enabled") && !PaymentRoutes.listedPlans(store, Json.str(channel, "key")).isEmpty();
    }

    static JsonObject topic(Store store, JsonObject t) {
        JsonObject o = Json.pub(t);
        List<String> tree = topicTree(store, t);
        JsonObject counts = new JsonObject();
        counts.addProperty("topics", store.where("topics", x -> Json.str(t, "key").equals(Json.str(x, "_parent_key"))).size());
        int items = 0, quizzes = 0, mocks = 0, posts = 0;
        for (JsonObject i : store.table("items")) {
            boolean in = false;
            for (String k : Json.strings(Json.arr(i, "topic_keys"))) in |= tree.contains(k);
            if (!in || "draft".equals(Json.str(i, "status")) || ItemRoutes.QUESTION.equals(Json.str(i, "content_type"))) continue;
            items++;
            String type = Json.str(i, "content_type");
            if ("learn_quiz".equals(type)) quizzes++;
            else if ("learn_mock_test".equals(type)) mocks++;
            else if ("learn_post".equals(type)) posts++;
        }
        counts.addProperty("items", items);
        counts.addProperty("quizzes", quizzes);
        counts.addProperty("mock_tests", mocks);
        counts.addProperty("posts", posts);
        o.add("counts", counts);
        return o;
    }

    /** A topic's key and the keys of all topics below it. */
    static List<String> topicTree(Store store, JsonObject topic) {
        List<String> keys = new ArrayList<>();
        keys.add(Json.str(topic, "key"));
        for (int i = 0; i < keys.size(); i++) {
            String k = keys.get(i);
            for (JsonObject t : store.where("topics", x -> k.equals(Json.str(x, "_parent_key")))) keys.add(Json.str(t, "key"));
        }
        return keys;
    }

    static JsonObject channelOfTopic(Store store, JsonObject topic) {
        JsonObject t = topic;
        for (int depth = 0; t != null && depth < 20; depth++) {
            String parent = Json.str(t, "_parent_key");
            JsonObject c = store.byKey("channels", parent);
            if (c != null) return c;
            t = store.byKey("topics", parent);
        }
        throw ApiError.notFound("The topic belongs to no channel");
    }
}
