// Server stand-in: feedback from the app (/api/feedback), kept in table "feedback".
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonObject;

public class FeedbackRoutes implements RoutePart {

    @Override
    public void register(Router router, Store store) {
        // Free text (feedback or problem), with optional e-mail and phone.
        router.post("/api/feedback", "feedback", req -> {
            String text = req.str("feedback") != null ? req.str("feedback") : req.str("problem");
            if (text == null || text.trim().isEmpty()) throw ApiError.badRequest("Write your feedback");
            String email = req.str("email");
            if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw ApiError.badRequest("Enter a valid e-mail address");
            }
            JsonObject user = store.user(Json.num(req.body, "user_id"));
            if (user == null) user = req.user();
            store.insert("feedback", Json.of("user_key", user == null ? null : Json.str(user, "key"), "text", text.trim(),
                    "email", email, "phone_no", req.str("phone_no"), "kind", req.str("feedback") != null ? "feedback" : "problem"));
            return Json.of("success", true, "message", "Thanks for your feedback");
        });
    }
}
