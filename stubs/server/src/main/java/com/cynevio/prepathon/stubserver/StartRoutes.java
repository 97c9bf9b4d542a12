// Server stand-in: the start chain's calls: GET /api/version, POST /api/installation, GET /api/userprofiles.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonObject;

public class StartRoutes implements RoutePart {

    @Override
    public void register(Router router, Store store) {
        // The kill / update versions the app compares with its own (253).
        router.get("/api/version", req -> Json.of(
                "app_kill", Json.num(store.config, "app_kill"),
                "app_update", Json.num(store.config, "app_update")));

        // Register (or refresh) the device's push token for a user.
        router.post("/api/installation", "update_installation", req -> {
            JsonObject user = store.user(Json.num(req.body, "user_id"));
            if (user == null) throw ApiError.notFound("Unknown user " + req.str("user_id"));
            String token = req.requireStr("device_token");
            JsonObject row = store.first("installations", r -> token.equals(Json.str(r, "device_token")));
            if (row == null) {
                row = store.insert("installations", new JsonObject());
                row.addProperty("device_token", token);
            }
            row.addProperty("user_id", Json.num(user, "id"));
            row.addProperty("app_name", req.str("app_name"));
            row.addProperty("app_version", req.str("app_version"));
            row.addProperty("device_type", req.str("device_type"));
            row.addProperty("updated", Json.num(req.body, "update", System.currentTimeMillis()));
            return Json.of("success", true);
        });

        // Forget the device token at logout. success tells whether the token was registered.
        router.post("/api/installation", "remove_installation", req -> {
            long userId = Json.num(req.body, "user_id");
            String token = req.str("device_token");
            JsonObject row = store.first("installations",
                    r -> token != null && token.equals(Json.str(r, "device_token")) && Json.num(r, "user_id") == userId);
            boolean removed = row != null && store.remove("installations", row);
            return Json.of("success", removed);
        });

        // Subscribe an installation to a push channel.
        router.post("/api/installation", "add_channels", req -> {
            long userId = Json.num(req.body, "user_id");
            String channel = req.requireStr("channels");
            JsonObject row = store.first("installations", r -> Json.num(r, "user_id") == userId);
            if (row == null) return Json.of("success", false);
            if (!Json.contains(Json.arr(row, "_channels"), channel)) {
                com.google.gson.JsonArray list = Json.arr(row, "_channels");
                list.add(channel);
                row.add("_channels", list);
            }
            return Json.of("success", true);
        });

        // The signed-in user's profile.
        router.get("/api/userprofiles", req -> Json.of("userprofile", Views.user(store, req.requireUser())));
    }
}
