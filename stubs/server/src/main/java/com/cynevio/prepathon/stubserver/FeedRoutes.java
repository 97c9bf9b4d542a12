// Server stand-in: home feed, ratings, bookmarks and saved items, notifications, watch events, leads.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FeedRoutes implements RoutePart {

    @Override
    public void register(Router router, Store store) {
        // Items of the channels the caller joined and of the pages they follow; the newest
        // public items when there are none yet.
        router.get("/api/lms/feeds/home", req -> {
            JsonObject me = req.user();
            Set<String> channelKeys = followedChannelKeys(store, me);
            List<JsonObject> all = Store.newestFirst(store.where("items", i ->
                    !"learn_video_question".equals(Json.str(i, "content_type"))
                            && (channelKeys.isEmpty() || channelKeys.contains(Json.str(i, "parent_channel_key")))
                            && Views.canAccessItem(store, me, i)));
            Paging page = Paging.page(store, req, all);
            JsonObject o = Views.bundle(store, me, page.rows);
            o.add("pagination", page.pagination);
            o.add("following_entities", Views.channels(store, joinedChannels(store, me)));
            o.add("user_profile", me == null ? null : Views.user(store, me));
            return o;
        });

        // Rate an item (score +1 / -1; no score = +1), or take the rating back.
        router.post("/api/lms/relations/ratings", "create", req -> {
            JsonObject me = req.requireUser();
            JsonObject item = itemOrThrow(store, req.requireStr("card_key"));
            long score = Json.num(req.body, "score", 1);
            if (score == 0 || Math.abs(score) > 1) throw ApiError.badRequest("A rating is +1 or -1");
            JsonObject uc = Usercards.getOrCreate(store, me, Json.str(item, "key"), Json.str(item, "content_type"));
            uc.addProperty("rated", true);
            uc.addProperty("rating_score", score);
            if (score > 0) joinFreeChannel(store, me, item);
            return itemAnswer(store, me, item, score > 0 ? "Liked" : "Voted down");
        });
        router.post("/api/lms/relations/ratings", "delete", req -> {
            JsonObject me = req.requireUser();
            JsonObject item = itemOrThrow(store, req.requireStr("card_key"));
            JsonObject uc = Usercards.find(store, me, Json.str(item, "key"));
            if (uc != null) {
                uc.addProperty("rated", false);
                uc.addProperty("rating_score", 0);
            }
            return itemAnswer(store, me, item, "Rating removed");
        });

        // Save / unsave an item.
        router.post("/api/bookmarks", "bookmark", req -> bookmark(store, req, true));
        router.post("/api/bookmarks", "unbookmark", req -> bookmark(store, req, false));

        // The caller's saved items, optionally of one channel (tag_key).
        router.get("/api/lms/feeds/saved/bookmarks", req -> {
            JsonObject me = req.requireUser();
            String channelKey = req.q("tag_key");
            String userKey = Json.str(me, "key");
            List<JsonObject> saved = new ArrayList<>();
            for (JsonObject uc : store.where("usercards", r -> userKey.equals(Json.str(r, "user_key")) && Json.bool(r, "bookmarked"))) {
                JsonObject item = store.byKey("items", Json.str(uc, "card_key"));
                if (item == null) continue;
                if (channelKey != null && !channelKey.isEmpty() && !channelKey.equals(Json.str(item, "parent_channel_key"))) continue;
                if (!Views.canAccessItem(store, me, item)) continue;
                saved.add(item);
            }
            // Most recently saved first.
            saved.sort((a, b) -> Long.compare(Json.num(Usercards.find(store, me, Json.str(b, "key")), "_bookmarked_at"),
                    Json.num(Usercards.find(store, me, Json.str(a, "key")), "_bookmarked_at")));
            Paging page = Paging.page(store, req, saved);
            JsonObject o = Views.bundle(store, me, page.rows);
            o.add("pagination", page.pagination);
            return o;
        });

        // The caller's notifications, newest first.
        router.get("/api/notifications", req -> {
            JsonObject me = req.requireUser();
            String userKey = Json.str(me, "key");
            Paging page = Paging.page(store, req, Store.newestFirst(
                    store.where("notifications", n -> userKey.equals(Json.str(n, "_user_key")))));
            JsonObject o = new JsonObject();
            o.add("notifications", Json.pubAll(page.rows));
            o.add("pagination", page.pagination);
            return o;
        });

        // How far the caller watched a video (kept as the furthest point).
        router.post("/api/lms/events", "viewed_video", req -> {
            JsonObject me = req.requireUser();
            JsonObject body = req.requireObj("item");
            JsonObject item = itemOrThrow(store, Json.str(body, "id"));
            long till = Json.num(body, "viewed_till_ms");
            if (till < 0) throw ApiError.badRequest("viewed_till_ms is negative");
            String userKey = Json.str(me, "key");
            String cardKey = Json.str(item, "key");
            String uid = Json.str(body, "attachment_uid");
            JsonObject view = store.first("views", v -> userKey.equals(Json.str(v, "user_key")) && cardKey.equals(Json.str(v, "card_key"))
                    && java.util.Objects.equals(uid, Json.str(v, "attachment_uid")));
            if (view == null) {
                view = store.insert("views", Json.of("user_key", userKey, "card_key", cardKey, "attachment_uid", uid, "viewed_till_ms", 0));
            }
            view.addProperty("viewed_till_ms", Math.max(till, Json.num(view, "viewed_till_ms")));
            view.addProperty("updated", System.currentTimeMillis());
            return Json.of("success", true, "message", "Saved");
        });

        // The lead form on a channel's video: an e-mail address, or skipped.
        router.post("/api/lms/entities/leads", "save_lead", req -> {
            JsonObject me = req.requireUser();
            JsonObject channel = store.byId("channels", Json.num(req.body, "channel_id"));
            if (channel == null) throw ApiError.notFound("No such channel");
            JsonObject item = store.byId("items", Json.num(req.body, "item_id"));
            boolean skipped = Json.bool(req.body, "skipped");
            String email = req.str("email");
            if (!skipped && (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
                throw ApiError.badRequest("Enter a valid e-mail address");
            }
            store.insert("leads", Json.of("user_key", Json.str(me, "key"), "channel_key", Json.str(channel, "key"),
                    "item_key", item == null ? null : Json.str(item, "key"), "skipped", skipped, "email", skipped ? null : email));
            JsonObject uc = Usercards.getOrCreate(store, me, Json.str(channel, "key"), "learn_channel");
            uc.addProperty("has_shared_lead", true);
            JsonObject o = item != null ? itemAnswer(store, me, item, skipped ? "Skipped" : "Thanks! We will write to " + email)
                    : Json.of("success", true, "message", "Saved");
            o.add("channel", Views.channel(store, channel));
            o.add("usercards", Usercards.forViewer(store, me, java.util.Arrays.asList(Json.str(channel, "key"))));
            return o;
        });
    }

    static JsonObject itemOrThrow(Store store, String idOrKey) {
        JsonObject item = store.byIdOrKey("items", idOrKey);
        if (item == null) throw ApiError.notFound("No such item " + idOrKey);
        return item;
    }

    /** The answer of an action on one item: {success, message, item, channel, users, usercards}. */
    static JsonObject itemAnswer(Store store, JsonObject me, JsonObject item, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", message);
        o.add("item", Views.item(store, item));
        JsonObject channel = store.byKey("channels", Json.str(item, "parent_channel_key"));
        o.add("channel", Views.channel(store, channel));
        JsonObject related = new JsonObject();
        Views.addRelated(store, me, related, java.util.Collections.singletonList(item), new ArrayList<>());
        o.add("users", related.get("users"));
        o.add("usercards", related.get("usercards"));
        return o;
    }

    private static JsonObject bookmark(Store store, Request req, boolean on) {
        JsonObject me = req.requireUser();
        JsonObject item = itemOrThrow(store, req.requireStr("card_key"));
        if (on && !Views.canAccessItem(store, me, item)) throw ApiError.forbidden("Join the channel to save this");
        JsonObject uc = Usercards.getOrCreate(store, me, Json.str(item, "key"), Json.str(item, "content_type"));
        uc.addProperty("bookmarked", on);
        uc.addProperty("_bookmarked_at", on ? System.currentTimeMillis() : 0);
        if (on) joinFreeChannel(store, me, item);
        return itemAnswer(store, me, item, on ? "Saved" : "Removed from saved");
    }

    /** A save or a like on a free channel the user may follow joins them to it, as the app shows. */
    private static void joinFreeChannel(Store store, JsonObject me, JsonObject item) {
        JsonObject channel = store.byKey("channels", Json.str(item, "parent_channel_key"));
        if (Views.canAccessChannel(store, me, channel) && !ChannelRoutes.isPaid(store, channel)
                && !Views.isMember(Usercards.find(store, me, Json.str(channel, "key")))) {
            ChannelRoutes.join(store, me, Json.str(channel, "key"));
        }
    }

    /** Keys of the channels the user joined, and of those under the pages they follow. */
    static Set<String> followedChannelKeys(Store store, JsonObject me) {
        Set<String> keys = new LinkedHashSet<>();
        if (me == null) return keys;
        for (JsonObject c : joinedChannels(store, me)) keys.add(Json.str(c, "key"));
        String userKey = Json.str(me, "key");
        for (JsonObject f : store.where("follows", r -> userKey.equals(Json.str(r, "user_key")))) {
            keys.addAll(ExploreRoutes.channelKeysOfPage(store, store.byKey("pages", Json.str(f, "card_key"))));
        }
        return keys;
    }

    static List<JsonObject> joinedChannels(Store store, JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        if (me == null) return list;
        String userKey = Json.str(me, "key");
        for (JsonObject uc : store.where("usercards", r -> userKey.equals(Json.str(r, "user_key")) && Views.isMember(r))) {
            JsonObject c = store.byKey("channels", Json.str(uc, "card_key"));
            if (c != null) list.add(c);
        }
        return list;
    }
}
