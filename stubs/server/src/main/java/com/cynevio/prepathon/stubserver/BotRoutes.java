// Server stand-in: the bots of an old course (/api/bots/in_course): the course's bots, the messages they sent
// the caller (user_key 0: sent to every member), and each bot as a user for the message list's names and avatars;
// the messages also go into the Firebase stand-in, where a bot's own screen reads them.
package com.cynevio.prepathon.stubserver;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class BotRoutes implements RoutePart {

    @Override
    public void register(Router router, Store store) {
        router.get("/api/bots/in_course", req -> {
            long course = req.qLong("course_id", 0);
            JsonObject me = req.user();
            long self = me == null ? req.qLong("user_id", 0) : Json.num(me, "id");
            List<JsonObject> bots = store.where("bots", b -> Json.num(b, "course_id") == course);
            JsonArray botList = new JsonArray();
            JsonArray users = new JsonArray();
            for (JsonObject b : bots) {
                botList.add(Json.pub(b));
                users.add(Json.of("id", Json.num(b, "id"), "username", Json.str(b, "username"), "full_name", Json.str(b, "full_name"),
                        "avatar_url", Json.str(b, "avatar_url")));
            }
            List<JsonObject> messages = Store.newestFirst(store.where("bot_messages", m -> bots.stream().anyMatch(b -> Json.num(b, "id") == Json.num(m, "bot_key"))
                    && (Json.num(m, "user_key") == 0 || Json.num(m, "user_key") == self)));
            JsonArray out = new JsonArray();
            for (JsonObject m : messages) {
                JsonObject v = Json.pub(m);
                v.addProperty("user_key", self);
                out.add(v);
                // A bot's screen reads its messages from Firebase (botmessages/<course>/<bot>/<user>/<message>), where the
                // server puts them; only when it runs beside the app (a server run alone has no Firebase app).
                if (!FirebaseApp.getApps(null).isEmpty()) FirebaseDatabase.getInstance().getReference("botmessages/" + course + "/"
                        + Json.num(m, "bot_key") + "/" + self + "/" + Json.num(m, "id")).setValue(v);
            }
            return Json.of("bot_messages", out, "bots", botList, "users", users);
        });
    }
}
