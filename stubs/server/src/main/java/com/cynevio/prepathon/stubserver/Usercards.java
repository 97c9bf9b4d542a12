// Server stand-in: a user's card on a channel or item (membership, roles, access, rating, bookmark), table "usercards".
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;

public final class Usercards {

    private Usercards() {
    }

    public static JsonObject find(Store store, JsonObject user, String cardKey) {
        if (user == null || cardKey == null) return null;
        String userKey = Json.str(user, "key");
        return store.first("usercards", r -> userKey.equals(Json.str(r, "user_key")) && cardKey.equals(Json.str(r, "card_key")));
    }

    public static JsonObject getOrCreate(Store store, JsonObject user, String cardKey, String contentType) {
        JsonObject uc = find(store, user, cardKey);
        if (uc == null) {
            uc = new JsonObject();
            uc.addProperty("user_key", Json.str(user, "key"));
            uc.addProperty("card_key", cardKey);
            uc.addProperty("content_type", contentType);
            store.table("usercards").add(uc);
        }
        uc.addProperty("updated", System.currentTimeMillis());
        return uc;
    }

    /**
     * The card as the app's UserChannel reads it. The app reads member_status and channel_type of
     * every card without a null check, so both are always filled.
     */
    public static JsonObject view(Store store, JsonObject uc) {
        JsonObject v = Json.pub(uc);
        String cardKey = Json.str(uc, "card_key");
        if (!v.has("member_status")) v.addProperty("member_status", "none");
        if (!v.has("roles")) v.add("roles", new JsonArray());
        v.addProperty("key", Json.str(uc, "user_key") + ":" + cardKey);
        JsonObject channel = store.byKey("channels", cardKey);
        if (channel == null) {
            JsonObject item = store.byKey("items", cardKey);
            if (item != null) channel = store.byKey("channels", Json.str(item, "parent_channel_key"));
        } else {
            v.addProperty("name", Json.str(channel, "name"));
            v.addProperty("short_name", Json.str(channel, "short_name"));
            v.addProperty("desc", Json.str(channel, "desc"));
            v.addProperty("text_color_hex", Json.str(channel, "text_color_hex"));
            v.addProperty("bg_color_hex", Json.str(channel, "bg_color_hex"));
            v.addProperty("call_to_action", "private".equals(Json.str(channel, "visibility")) ? "buy" : "join");
            String userKey = Json.str(uc, "user_key");
            v.addProperty("total_ques_count", store.where("items", r -> cardKey.equals(Json.str(r, "parent_channel_key"))
                    && "learn_video_question".equals(Json.str(r, "content_type"))).size());
            v.addProperty("ans_count", store.where("items", r -> cardKey.equals(Json.str(r, "parent_channel_key"))
                    && userKey.equals(Json.str(r, "author_key")) && "learn_video_answer".equals(Json.str(r, "content_type"))).size());
        }
        v.addProperty("channel_type", channel != null ? Json.str(channel, "visibility") : "public");
        if (!v.has("content_type")) v.addProperty("content_type", store.byKey("channels", cardKey) != null ? "learn_channel" : "card");
        return v;
    }

    /** The viewer's cards for the given keys (channels and items); empty for a guest. */
    public static JsonArray forViewer(Store store, JsonObject viewer, Collection<String> cardKeys) {
        JsonArray a = new JsonArray();
        if (viewer == null) return a;
        for (String key : new LinkedHashSet<>(cardKeys)) {
            JsonObject uc = find(store, viewer, key);
            // A quiz's or mock's progress (QuizRoutes' card) is part of the item's one card, as the app reads it.
            JsonObject progress = QuizRoutes.card(store, viewer, key);
            if (uc == null && progress == null) continue;
            JsonObject v = view(store, uc != null ? uc
                    : Json.of("user_key", Json.str(viewer, "key"), "card_key", key, "content_type", Json.str(progress, "content_type")));
            if (progress != null) {
                for (Map.Entry<String, JsonElement> e : Json.pub(progress).entrySet()) {
                    if (!v.has(e.getKey())) v.add(e.getKey(), e.getValue());
                }
                // The home, channel and saved lists read a quiz card's ans_count as its right answers.
                if (progress.has("ans_right_count")) v.add("ans_count", progress.get("ans_right_count"));
            }
            a.add(v);
        }
        return a;
    }
}
