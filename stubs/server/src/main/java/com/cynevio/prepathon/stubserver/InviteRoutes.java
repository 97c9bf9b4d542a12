// Server stand-in: channel invites (/api/channel_invites): make a link, read it, accept it on join.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;

public class InviteRoutes implements RoutePart {

    static final String LINK_BASE = "https://share.example/app/invite?invite_key=";

    @Override
    public void register(Router router, Store store) {
        // Invite an expert (owners and experts only).
        router.post("/api/channel_invites", "create_invite", req -> {
            JsonObject me = req.requireUser();
            JsonObject channel = ChannelRoutes.channelOrThrow(store, req.requireStr("channel_key"));
            String role = req.str("role") == null ? "member" : req.str("role");
            if (!"expert".equals(role) && !"member".equals(role)) throw ApiError.badRequest("Unknown role " + role);
            if (!Views.isStaff(store, me, channel)) throw ApiError.forbidden("Only the channel's experts can invite experts");
            return link(store, me, channel, role);
        });

        // A link that invites members (anyone who can see the channel; private channels: staff only),
        // or followers of a profile, whose key stands for a channel as in ChannelRoutes.joinOrLeave.
        router.post("/api/channel_invites", "precreate_invites", req -> {
            JsonObject me = req.requireUser();
            String key = req.requireStr("channel_key");
            JsonObject channel = store.byIdOrKey("channels", key);
            if (channel == null) channel = ProfileRoutes.profileChannel(store, store.byKey("users", key));
            if (channel == null) throw ApiError.notFound("No channel " + key);
            boolean isPrivate = "private".equals(Json.str(channel, "visibility"));
            if (isPrivate ? !Views.isStaff(store, me, channel) : !Views.canAccessChannel(store, me, channel)) {
                throw ApiError.forbidden("You can't invite people to this channel");
            }
            return link(store, me, channel, "member");
        });

        // What an invite link offers.
        router.get("/api/channel_invites", req -> {
            JsonObject me = req.user();
            JsonObject invite = store.byKey("invites", req.requireQ("invite_key"));
            if (invite == null) throw ApiError.notFound("This invite link is not valid");
            String channelKey = Json.str(invite, "channel_key");
            JsonObject row = store.byKey("channels", channelKey);
            JsonObject channel = row != null ? Views.channel(store, row) : ProfileRoutes.profileChannel(store, store.byKey("users", channelKey));
            JsonObject by = store.byKey("users", Json.str(invite, "by_user_key"));
            JsonObject o = new JsonObject();
            o.addProperty("message", Json.str(by, "full_name") + " invited you to join " + Json.str(channel, "name")
                    + ("expert".equals(Json.str(invite, "role")) ? " as an expert" : ""));
            JsonArray channels = new JsonArray();
            channels.add(channel);
            o.add("channels", channels);
            o.add("usercards", Usercards.forViewer(store, me, Collections.singletonList(Json.str(channel, "key"))));
            o.add("invited_by_user", Views.user(store, by));
            o.add("prefill_fields", Json.of("short_url", Json.str(invite, "short_url")));
            return o;
        });
    }

    private static JsonObject link(Store store, JsonObject me, JsonObject channel, String role) {
        String userKey = Json.str(me, "key");
        String channelKey = Json.str(channel, "key");
        JsonObject invite = store.first("invites", i -> userKey.equals(Json.str(i, "by_user_key"))
                && channelKey.equals(Json.str(i, "channel_key")) && role.equals(Json.str(i, "role")));
        if (invite == null) {
            invite = new JsonObject();
            invite.addProperty("key", "inv-" + store.newToken().substring(0, 12));
            invite.addProperty("by_user_key", userKey);
            invite.addProperty("channel_key", channelKey);
            invite.addProperty("role", role);
            invite.addProperty("short_url", LINK_BASE + Json.str(invite, "key"));
            invite.addProperty("uses", 0);
            store.insert("invites", invite);
        }
        return Json.of("success", true, "user_link", LINK_BASE + Json.str(invite, "key"), "short_url", Json.str(invite, "short_url"));
    }

    /**
     * Joining with an invite: an expert invite makes the user an expert of the channel; any invite
     * to a private channel gives access for the configured days (invite_access_days, 30).
     */
    static void accept(Store store, JsonObject me, JsonObject invite, JsonObject usercard) {
        JsonObject channel = store.byKey("channels", Json.str(invite, "channel_key"));
        invite.addProperty("uses", Json.num(invite, "uses") + 1);
        if ("expert".equals(Json.str(invite, "role"))) {
            JsonArray roles = Json.arr(usercard, "roles");
            if (!Json.contains(roles, "expert")) roles.add("expert");
            usercard.add("roles", roles);
            JsonArray experts = Json.arr(channel, "_experts");
            if (!Json.contains(experts, Json.str(me, "key"))) experts.add(Json.str(me, "key"));
            channel.add("_experts", experts);
            JsonArray userRoles = Json.arr(me, "roles");
            if (!Json.contains(userRoles, "expert")) userRoles.add("expert");
            me.add("roles", userRoles);
        }
        if ("private".equals(Json.str(channel, "visibility"))) {
            long days = Json.num(store.config, "invite_access_days", 30);
            long until = System.currentTimeMillis() + days * ChannelRoutes.DAY_MS;
            usercard.addProperty("access_expires_at", Math.max(until, Json.num(usercard, "access_expires_at")));
        }
        usercard.addProperty("_invite_key", Json.str(invite, "key"));
    }
}
