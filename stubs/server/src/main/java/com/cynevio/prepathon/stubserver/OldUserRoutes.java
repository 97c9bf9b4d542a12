// Server stand-in: what the older versions' user calls send beyond the live routes: the sign-up check (data/UsersApi) and the chosen stream (data/LmsApi).
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonObject;

public class OldUserRoutes implements RoutePart {

    @Override
    public void register(Router router, Store store) {
        // Before the OTP step of the sign-up with password: the address and number must be free.
        // The app sends the user to log in when an error names the phone or the email.
        router.post("/api/users", "validate_signup", req -> {
            String email = req.str("email_id") == null ? "" : req.str("email_id").trim();
            String phone = req.str("phone_no") == null ? "" : req.str("phone_no").replaceAll("[\\s-]", "");
            String password = req.str("password") == null ? "" : req.str("password");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Json.of("success", false, "message", "Enter a valid e-mail address");
            if (!phone.matches("\\d{6,15}")) return Json.of("success", false, "message", "Enter a valid mobile number");
            if (password.length() < 6) return Json.of("success", false, "message", "A password has at least 6 characters");
            if (store.first("users", u -> phone.equals(Json.str(u, "phone_no"))) != null) {
                throw new ApiError(409, "phone_taken", "An account with this phone number exists");
            }
            if (store.first("users", u -> email.equalsIgnoreCase(Json.str(u, "email"))) != null) {
                throw new ApiError(409, "email_taken", "An account with this email exists");
            }
            return Json.of("success", true, "message", null);
        });

        // The stream (exam) picked on the older Q&A feed: one of the courses' streams.
        router.post("/api/lms/users", "select_stream", req -> {
            JsonObject me = CourseRoutes.requireCaller(store, req);
            String stream = req.requireStr("stream").trim();
            JsonObject course = store.first("lms_entities", e -> stream.equalsIgnoreCase(Json.str(e, "stream")));
            if (course == null) throw ApiError.badRequest("No courses for the stream " + stream);
            me.addProperty("_stream", Json.str(course, "stream"));
            return Json.of("success", true);
        });
    }
}
