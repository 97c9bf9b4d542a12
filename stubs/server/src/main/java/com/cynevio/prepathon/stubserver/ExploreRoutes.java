// Server stand-in: onboarding pages and follows, explore, categories, pages, channel lists of a user.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ExploreRoutes implements RoutePart {

    @Override
    public void register(Router router, Store store) {
        // Top pages, each with its sub-pages.
        router.get("/api/lms/feeds/onboarding", req -> {
            JsonArray pages = new JsonArray();
            for (JsonObject top : topPages(store)) {
                JsonArray subs = new JsonArray();
                for (JsonObject sub : subPages(store, top)) subs.add(pageCard(sub));
                pages.add(Json.of("page", pageCard(top), "sub_pages", subs));
            }
            return Json.of("pages", pages);
        });

        // Follow pages by key.
        router.post("/api/follows2", "follow", req -> {
            JsonObject me = req.requireUser();
            String userKey = Json.str(me, "key");
            JsonArray cards = new JsonArray();
            List<JsonObject> pages = new ArrayList<>();
            for (String key : Json.strings(req.arr("card_keys"))) {
                JsonObject page = store.byKey("pages", key);
                if (page == null) throw ApiError.notFound("No page " + key);
                pages.add(page);
            }
            for (JsonObject page : pages) {
                String key = Json.str(page, "key");
                if (store.first("follows", f -> userKey.equals(Json.str(f, "user_key")) && key.equals(Json.str(f, "card_key"))) == null) {
                    store.insert("follows", Json.of("user_key", userKey, "card_key", key));
                }
                cards.add(pageCard(page));
            }
            return Json.of("cards", cards, "success", true);
        });

        // Channels to recommend (not joined yet) and the top pages.
        router.get("/api/lms/feeds/explore2", req -> {
            JsonObject me = req.user();
            Set<String> joined = FeedRoutes.followedChannelKeys(store, me);
            List<JsonObject> recco = store.where("channels", c -> !joined.contains(Json.str(c, "key")));
            JsonObject o = new JsonObject();
            o.add("recco_channels", Views.channels(store, recco));
            o.add("pages", pageViews(store, topPages(store)));
            o.add("usercards", Usercards.forViewer(store, me, keys(store.table("channels"))));
            return o;
        });

        // The channels of one category (category_id) or of several (category_ids).
        router.get("/api/lms/feeds/categories", req -> {
            JsonObject me = req.user();
            List<JsonObject> cats = new ArrayList<>();
            String ids = req.q("category_ids") != null ? req.q("category_ids") : req.requireQ("category_id");
            for (String id : ids.split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject cat = store.byIdOrKey("categories", id.trim());
                if (cat == null) throw ApiError.notFound("No category " + id);
                cats.add(cat);
            }
            List<JsonObject> channels = store.where("channels", c -> {
                for (JsonObject cat : cats) {
                    if (Json.longs(Json.arr(c, "category_ids")).contains(Json.num(cat, "id"))) return true;
                }
                return false;
            });
            return channelList(store, me, req, channels, cats.size() == 1 ? Views.channel(store, cats.get(0)) : null);
        });

        // Every channel and category, with the experts.
        router.get("/api/lms/feeds/categories/all", req -> {
            JsonObject me = req.user();
            JsonObject o = new JsonObject();
            o.add("channels", Views.channels(store, store.table("channels")));
            o.add("categories", Views.channels(store, store.table("categories")));
            o.add("courses", new JsonArray());
            o.add("following_entities", Views.channels(store, FeedRoutes.joinedChannels(store, me)));
            JsonArray experts = new JsonArray();
            for (JsonObject u : store.where("users", store::isExpert)) experts.add(Views.user(store, u));
            o.add("experts", experts);
            o.add("usercards", Usercards.forViewer(store, me, keys(store.table("channels"))));
            return o;
        });

        // A page with its sub-pages and, for each of its channels, the latest items.
        router.get("/api/lms/feeds/pages", req -> {
            JsonObject me = req.user();
            JsonObject page = store.byIdOrKey("pages", req.requireQ("page_id"));
            if (page == null) throw ApiError.notFound("No page " + req.q("page_id"));
            JsonArray latest = new JsonArray();
            List<JsonObject> allItems = new ArrayList<>();
            List<JsonObject> channels = new ArrayList<>();
            for (String key : channelKeysOfPage(store, page)) {
                JsonObject channel = store.byKey("channels", key);
                if (channel == null) continue;
                channels.add(channel);
                List<JsonObject> items = ChannelRoutes.channelItems(store, me, channel, false);
                int perPage = 3;
                List<JsonObject> first = items.subList(0, Math.min(perPage, items.size()));
                allItems.addAll(first);
                JsonObject p = new JsonObject();
                p.addProperty("has_more", items.size() > perPage);
                p.addProperty("last_score", first.isEmpty() ? 0 : Json.num(first.get(first.size() - 1), "created"));
                if (items.size() > perPage) {
                    p.addProperty("next_page_url", "/api/lms/feeds/channels?channel_id=" + key + "&per_page=" + perPage + "&page=2");
                }
                latest.add(Json.of("channel", Views.channel(store, channel), "items", Views.items(store, first), "pagination", p));
            }
            JsonObject o = new JsonObject();
            o.add("page", pageView(store, page));
            o.add("child_pages", pageViews(store, subPages(store, page)));
            o.add("latest_channels_items", latest);
            JsonObject related = new JsonObject();
            Views.addRelated(store, me, related, allItems, channels);
            o.add("users", related.get("users"));
            o.add("usercards", related.get("usercards"));
            return o;
        });

        // The channels a user joined; those where they are a plain member; those
        // where they are an expert or the owner (by profile_id, or by username).
        router.get("/api/lms/feeds/profiles_v3/joined_channels", req ->
                joinedList(store, req, ProfileRoutes.profileUser(store, req.requireQ("profile_id")), 0));
        router.get("/api/lms/feeds/profiles_v3/joined_channels/user", req ->
                joinedList(store, req, ProfileRoutes.profileUser(store, req.requireQ("profile_id")), 1));
        router.get("/api/lms/feeds/profiles_v3/joined_channels/expert", req -> {
            String who = req.q("profile_id") != null ? req.q("profile_id") : req.requireQ("username");
            return joinedList(store, req, ProfileRoutes.profileUser(store, who), 2);
        });

        // The channels the caller joined (to pick one when asking a question).
        router.get("/api/lms/feeds/users/joined_channels", req -> {
            JsonObject me = req.requireUser();
            List<JsonObject> joined = FeedRoutes.joinedChannels(store, me);
            JsonObject o = new JsonObject();
            o.add("channels", Views.channels(store, joined));
            o.add("categories", new JsonArray());
            o.add("courses", new JsonArray());
            o.add("following_entities", Views.channels(store, joined));
            o.add("experts", new JsonArray());
            o.add("usercards", Usercards.forViewer(store, me, keys(joined)));
            return o;
        });

        // Every channel with the caller's cards.
        router.get("/api/lms/entities/channel_listing", req -> {
            JsonObject me = req.user();
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.add("channels", Views.channels(store, store.table("channels")));
            o.add("usercards", Usercards.forViewer(store, me, keys(store.table("channels"))));
            return o;
        });
    }

    /** kind 0: all joined; 1: joined as a plain member; 2: expert or owner. */
    private static JsonObject joinedList(Store store, Request req, JsonObject user, int kind) {
        JsonObject me = req.user();
        List<JsonObject> channels = new ArrayList<>();
        for (JsonObject c : store.table("channels")) {
            boolean staff = Views.isStaff(store, user, c);
            boolean member = Views.isMember(Usercards.find(store, user, Json.str(c, "key")));
            if ((kind == 0 && (member || staff)) || (kind == 1 && member && !staff) || (kind == 2 && staff)) channels.add(c);
        }
        JsonObject o = channelList(store, me, req, channels, ProfileRoutes.profileChannel(store, user));
        o.add("channel", o.get("category"));
        return o;
    }

    /** ResponseCategory: {channels, usercards, users, members, category, pagination}. */
    static JsonObject channelList(Store store, JsonObject me, Request req, List<JsonObject> channels, JsonObject category) {
        Paging page = Paging.page(store, req, channels);
        JsonObject o = new JsonObject();
        o.add("channels", Views.channels(store, page.rows));
        o.add("usercards", Usercards.forViewer(store, me, keys(page.rows)));
        JsonArray users = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject c : page.rows) {
            String a = Json.str(c, "author_key");
            if (a != null && seen.add(a) && store.byKey("users", a) != null) users.add(Views.user(store, store.byKey("users", a)));
        }
        o.add("users", users);
        o.add("members", new JsonArray());
        o.add("category", category);
        o.add("pagination", page.pagination);
        return o;
    }

    static List<String> keys(List<JsonObject> rows) {
        List<String> keys = new ArrayList<>();
        for (JsonObject r : rows) keys.add(Json.str(r, "key"));
        return keys;
    }

    static List<JsonObject> topPages(Store store) {
        return store.where("pages", p -> Json.str(p, "_parent_key") == null);
    }

    static List<JsonObject> subPages(Store store, JsonObject page) {
        String key = Json.str(page, "key");
        return store.where("pages", p -> key.equals(Json.str(p, "_parent_key")));
    }

    /** The channels of a page and of its sub-pages. */
    static Set<String> channelKeysOfPage(Store store, JsonObject page) {
        Set<String> keys = new LinkedHashSet<>();
        if (page == null) return keys;
        keys.addAll(Json.strings(Json.arr(page, "_channel_keys")));
        for (JsonObject sub : subPages(store, page)) keys.addAll(channelKeysOfPage(store, sub));
        return keys;
    }

    /** A page as a channel card, counting the channels, experts and items of it and its sub-pages. */
    static JsonObject pageView(Store store, JsonObject page) {
        JsonObject o = Views.channel(store, page);
        Set<String> experts = new LinkedHashSet<>();
        int channels = 0, items = 0;
        for (String key : channelKeysOfPage(store, page)) {
            JsonObject channel = store.byKey("channels", key);
            if (channel == null) continue;
            channels++;
            experts.addAll(Json.strings(Json.arr(channel, "_experts")));
            items += store.where("items", i -> key.equals(Json.str(i, "parent_channel_key"))).size();
        }
        JsonObject counts = Json.obj(o, "counts") != null ? Json.obj(o, "counts") : new JsonObject();
        counts.addProperty("channels", channels);
        counts.addProperty("experts", experts.size());
        counts.addProperty("items", items);
        o.add("counts", counts);
        return o;
    }

    static JsonArray pageViews(Store store, List<JsonObject> pages) {
        JsonArray a = new JsonArray();
        for (JsonObject p : pages) a.add(pageView(store, p));
        return a;
    }

    /** A page as the onboarding Page model reads it. */
    static JsonObject pageCard(JsonObject page) {
        return Json.of("id", Json.num(page, "id"), "key", Json.str(page, "key"), "short_name", Json.str(page, "short_name"),
                "name", Json.str(page, "name"), "text_color_hex", Json.str(page, "text_color_hex"), "bg_color_hex", Json.str(page, "bg_color_hex"));
    }
}
