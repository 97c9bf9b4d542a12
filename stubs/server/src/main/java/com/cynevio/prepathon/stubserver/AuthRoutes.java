// Server stand-in: sign-in, OTP and sign-up calls (/api/otp, /api/users, /api/passwords).
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * OTPs are made here and "delivered" to the table sms_outbox (and printed); a test reads them
 * with {@link #lastOtp}. Passwords are kept as given in the seed (field _password).
 */
public class AuthRoutes implements RoutePart {

    static final long OTP_VALID_MS = 10 * 60_000L;
    static final int OTP_MAX_TRIES = 5;
    private static final Pattern PHONE = Pattern.compile("\\d{6,15}");
    private static final Pattern COUNTRY_CODE = Pattern.compile("\\+\\d{1,4}");
    private static final Pattern USERNAME = Pattern.compile("[a-z0-9_.]{3,30}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Router router, Store store) {
        router.post("/api/otp", "send_otp", req -> sendOtp(store, req, false));
        router.post("/api/otp", "resend_otp", req -> sendOtp(store, req, true));
        router.post("/api/otp", "verify_otp", req -> verifyOtp(store, req));

        router.post("/api/users", "login", req -> login(store, req));
        router.post("/api/users", "signup", req -> signup(store, req));
        router.post("/api/users", "suggest_username", req -> Json.of("suggestions",
                Json.strArray(suggest(store, req.str("first_name"), req.str("last_name"), req.str("email")))));
        router.post("/api/users", "check_username", req -> {
            String name = req.requireStr("username").trim().toLowerCase(Locale.ENGLISH);
            if (!USERNAME.matcher(name).matches()) {
                throw ApiError.badRequest("A username has 3 to 30 letters, digits, '_' or '.'");
            }
            return Json.of("available", userByUsername(store, name) == null);
        });
        router.post("/api/users", "edit", req -> editUser(store, req));

        // The provider's side of Facebook sign-in, for runs that point the SDK's Graph domain here:
        // Graph "me" of the account that was given this access token (table fb_accounts:
        // id, name, email, access_token), with the fields asked for.
        router.get("/v3.2/me", req -> {
            String token = req.requireQ("access_token");
            JsonObject account = store.first("fb_accounts", a -> token.equals(Json.str(a, "access_token")));
            // The Graph API answers an unknown access token with HTTP 400 and an error object
            // whose type is OAuthException and which also carries a numeric error code; this stub
            // gives only that type, as the string code of an ApiError.
            if (account == null) throw new ApiError(400, "OAuthException", "Invalid OAuth access token");
            JsonObject me = new JsonObject();
            for (String field : req.q("fields", "id,name").split(",")) {
                if (account.has(field) && !"access_token".equals(field)) me.add(field, account.get(field).deepCopy());
            }
            return me;
        });

        router.post("/api/passwords", "request_link", req -> {
            String name = req.requireStr("username").trim();
            JsonObject user = userByUsername(store, name);
            if (user == null) user = store.first("users", u -> name.equalsIgnoreCase(Json.str(u, "email")));
            if (user == null) throw ApiError.notFound("No account with the username " + name);
            String email = Json.str(user, "email");
            if (email == null || email.isEmpty()) throw ApiError.badRequest("This account has no e-mail address");
            String token = store.newToken();
            store.insert("password_links", Json.of("user_id", Json.num(user, "id"), "email", email, "token", token,
                    "expires_at", System.currentTimeMillis() + 24 * 3600_000L));
            return Json.of("success", true, "message", "A link to reset your password was sent to " + mask(email));
        });
    }

    // ---- OTP ----

    private static JsonObject sendOtp(Store store, Request req, boolean resend) {
        String phone = phone(req);
        String cc = countryCode(req);
        long now = System.currentTimeMillis();
        JsonObject otp = store.first("otps", o -> phone.equals(Json.str(o, "phone_no")) && cc.equals(Json.str(o, "country_code")));
        if (resend && otp == null) throw ApiError.badRequest("Ask for an OTP first");
        if (otp == null) {
            otp = store.insert("otps", Json.of("phone_no", phone, "country_code", cc));
        }
        // A resend keeps a code that is still valid; otherwise a new one is made.
        if (!resend || Json.num(otp, "expires_at") < now) {
            otp.addProperty("passcode", 1000 + RANDOM.nextInt(9000));
            otp.addProperty("expires_at", now + OTP_VALID_MS);
            otp.addProperty("tries", 0);
        }
        otp.addProperty("sent_count", Json.num(otp, "sent_count") + 1);
        boolean call = Json.bool(req.body, "should_call");
        String text = "<#> " + Json.num(otp, "passcode") + " is your verification code";
        store.insert("sms_outbox", Json.of("to", cc + phone, "text", text, "by_call", call,
                "signed_with_hash", Json.bool(req.body, "signed_with_hash")));
        System.out.println("[server stand-in] " + (call ? "call" : "SMS") + " to " + cc + phone + ": " + text);
        return Json.of("success", true, "message", call ? "You will get a call shortly" : "OTP sent to " + cc + " " + phone);
    }

    private static JsonObject verifyOtp(Store store, Request req) {
        String phone = phone(req);
        String cc = countryCode(req);
        JsonObject otp = store.first("otps", o -> phone.equals(Json.str(o, "phone_no")) && cc.equals(Json.str(o, "country_code")));
        if (otp == null) throw ApiError.badRequest("Ask for an OTP first");
        if (Json.num(otp, "expires_at") < System.currentTimeMillis()) throw ApiError.badRequest("This OTP has expired. Ask for a new one");
        if (Json.num(otp, "tries") >= OTP_MAX_TRIES) throw ApiError.forbidden("Too many wrong tries. Ask for a new OTP");
        long passcode = Json.num(req.body, "passcode", -1);
        if (passcode != Json.num(otp, "passcode")) {
            otp.addProperty("tries", Json.num(otp, "tries") + 1);
            throw ApiError.badRequest("The OTP is not correct");
        }
        store.remove("otps", otp);
        String token = store.newToken();
        store.insert("otp_tokens", Json.of("token", token, "phone_no", phone, "country_code", cc, "used", false,
                "expires_at", System.currentTimeMillis() + 30 * 60_000L));
        return Json.of("success", true, "otp_token", token);
    }

    /** The code last sent to a phone (for tests, which stand in for the SMS). 0 when none. */
    public static long lastOtp(Store store, String countryCode, String phone) {
        synchronized (store) {
            String cc = countryCode.startsWith("+") ? countryCode : "+" + countryCode;
            JsonObject otp = store.first("otps", o -> phone.equals(Json.str(o, "phone_no")) && cc.equals(Json.str(o, "country_code")));
            return otp == null ? 0 : Json.num(otp, "passcode");
        }
    }

    private static JsonObject otpToken(Store store, Request req) {
        String token = req.requireStr("token");
        JsonObject row = store.first("otp_tokens", t -> token.equals(Json.str(t, "token")));
        if (row == null || Json.bool(row, "used") || Json.num(row, "expires_at") < System.currentTimeMillis()) {
            throw new ApiError(401, "invalid_token", "Your verification has expired. Verify your phone number again");
        }
        if (!phone(req).equals(Json.str(row, "phone_no")) || !countryCode(req).equals(Json.str(row, "country_code"))) {
            throw new ApiError(401, "invalid_token", "This verification is for another phone number");
        }
        return row;
    }

    private static String phone(Request req) {
        String phone = req.requireStr("phone_no").replaceAll("[\\s-]", "");
        if (!PHONE.matcher(phone).matches()) throw ApiError.badRequest("Enter a valid phone number");
        return phone;
    }

    private static String countryCode(Request req) {
        String cc = req.requireStr("country_code").trim();
        if (!COUNTRY_CODE.matcher(cc).matches()) throw ApiError.badRequest("Enter a valid country code");
        return cc;
    }

    // ---- login / signup ----

    private static JsonObject login(Store store, Request req) {
        JsonObject user;
        if (req.body.has("password")) {
            String name = req.requireStr("username").trim();
            user = userByUsername(store, name);
            if (user == null) user = store.first("users", u -> name.equalsIgnoreCase(Json.str(u, "email")));
            if (user == null) return Json.of("login", false, "signup", true);
            String password = Json.str(user, "_password");
            if (password == null || !password.equals(req.str("password"))) {
                throw new ApiError(401, "wrong_password", "The username or password is not correct");
            }
        } else if (req.body.has("token")) {
            JsonObject token = otpToken(store, req);
            String phone = Json.str(token, "phone_no");
            String cc = Json.str(token, "country_code");
            user = store.first("users", u -> phone.equals(Json.str(u, "phone_no")) && cc.equals(Json.str(u, "_country_code")));
            // A new phone number: the token stays valid for the sign-up that follows.
            if (user == null) return Json.of("login", false, "signup", true);
            token.addProperty("used", true);
        } else if (req.body.has("gplus_id")) {
            user = social(store, req, "gplus_id", "gplus_access_token");
            if (user == null) return socialSignup(store, req, "gplus_id");
        } else if (req.body.has("fb_id")) {
            user = social(store, req, "fb_id", "fb_access_token");
            if (user == null) return socialSignup(store, req, "fb_id");
        } else {
            throw ApiError.badRequest("Say how to log in: password, token, gplus_id or fb_id");
        }
        String referrer = req.str("install_referrer");
        if (referrer != null && !user.has("_install_referrer")) user.addProperty("_install_referrer", referrer);
        return loginAnswer(store, user, false);
    }

    /**
     * Google / Facebook: the provider's token can't be checked offline, so a non-empty one is
     * taken; the account is found by the provider id, else by e-mail (and then linked).
     */
    private static JsonObject social(Store store, Request req, String idField, String tokenField) {
        String id = req.str(idField);
        String token = req.str(tokenField);
        if (id == null || id.isEmpty() || token == null || token.isEmpty()) {
            throw new ApiError(401, "invalid_token", "Sign-in with this account failed");
        }
        JsonObject user = store.first("users", u -> id.equals(Json.str(u, "_" + idField)));
        String email = req.str("email");
        if (user == null && email != null && !email.isEmpty()) {
            user = store.first("users", u -> email.equalsIgnoreCase(Json.str(u, "email")));
            if (user != null) user.addProperty("_" + idField, id);
        }
        return user;
    }

    /**
     * A new Google / Facebook account: created from the provider's e-mail (and full name when
     * sent), with a free username. Without an e-mail the app is told to sign up by phone.
     */
    private static JsonObject socialSignup(Store store, Request req, String idField) {
        String email = req.str("email") == null ? "" : req.str("email").trim();
        if (!EMAIL.matcher(email).matches()) return Json.of("login", false, "signup", true);
        String fullName = req.str("full_name") == null ? "" : req.str("full_name").trim();
        String first = fullName.isEmpty() ? email.substring(0, email.indexOf('@')) : fullName.split("\\s+", 2)[0];
        String last = fullName.contains(" ") ? fullName.substring(fullName.indexOf(' ') + 1).trim() : "";
        List<String> names = suggest(store, first, last, email);
        if (names.isEmpty()) return Json.of("login", false, "signup", true);
        JsonObject user = new JsonObject();
        user.addProperty("username", names.get(0));
        user.addProperty("first_name", first);
        user.addProperty("last_name", last);
        user.addProperty("full_name", (first + " " + last).trim());
        user.addProperty("email", email);
        user.addProperty("_" + idField, req.str(idField));
        user.add("roles", new JsonArray());
        user.add("metadata", new JsonObject());
        String referrer = req.str("install_referrer");
        if (referrer != null) user.addProperty("_install_referrer", referrer);
        store.insert("users", user);
        return loginAnswer(store, user, true);
    }

    private static JsonObject signup(Store store, Request req) {
        JsonObject token = otpToken(store, req);
        // The older sign-up with password (data/UsersApi.signupWithPassword) sends no names: they come from the e-mail address.
        boolean byPassword = req.str("username") == null && req.str("password") != null;
        String local = byPassword ? req.requireStr("email_id").trim().replaceAll("@.*", "") : null;
        List<String> free = byPassword ? suggest(store, local, "", req.str("email_id")) : null;
        if (free != null && free.isEmpty()) throw ApiError.badRequest("Enter a valid e-mail address");
        String username = (byPassword ? free.get(0) : req.requireStr("username")).trim().toLowerCase(Locale.ENGLISH);
        if (!USERNAME.matcher(username).matches()) {
            throw ApiError.badRequest("A username has 3 to 30 letters, digits, '_' or '.'");
        }
        if (userByUsername(store, username) != null) throw new ApiError(409, "username_taken", "The username " + username + " is taken");
        String email = req.requireStr("email_id").trim();
        if (!EMAIL.matcher(email).matches()) throw ApiError.badRequest("Enter a valid e-mail address");
        if (store.first("users", u -> email.equalsIgnoreCase(Json.str(u, "email"))) != null) {
            throw new ApiError(409, "email_taken", "An account with this e-mail address exists. Log in instead");
        }
        String phone = Json.str(token, "phone_no");
        String cc = Json.str(token, "country_code");
        if (store.first("users", u -> phone.equals(Json.str(u, "phone_no")) && cc.equals(Json.str(u, "_country_code"))) != null) {
            throw new ApiError(409, "phone_taken", "An account with this phone number exists. Log in instead");
        }
        if (byPassword && req.str("password").length() < 6) throw ApiError.badRequest("A password has at least 6 characters");
        String first = byPassword ? local : req.requireStr("first_name").trim();
        String last = req.str("last_name") == null ? "" : req.str("last_name").trim();
        JsonObject user = new JsonObject();
        user.addProperty("username", username);
        user.addProperty("first_name", first);
        user.addProperty("last_name", last);
        user.addProperty("full_name", (first + " " + last).trim());
        user.addProperty("email", email);
        user.addProperty("phone_no", phone);
        user.addProperty("_country_code", cc);
        if (byPassword) user.addProperty("_password", req.str("password"));
        user.add("roles", new JsonArray());
        user.add("metadata", new JsonObject());
        store.insert("users", user);
        token.addProperty("used", true);
        return loginAnswer(store, user, true);
    }

    static JsonObject loginAnswer(Store store, JsonObject user, boolean signedUp) {
        JsonObject o = new JsonObject();
        o.addProperty("login", true);
        o.addProperty("signup", signedUp);
        o.addProperty("X-PG-User-ID", store.openSession(user));
        o.add("user", Views.user(store, user));
        return o;
    }

    static JsonObject userByUsername(Store store, String name) {
        return store.first("users", u -> name.equalsIgnoreCase(Json.str(u, "username")));
    }

    /** Free usernames made from the name and the e-mail address. */
    static List<String> suggest(Store store, String first, String last, String email) {
        String f = clean(first);
        String l = clean(last);
        String e = email != null && email.contains("@") ? clean(email.substring(0, email.indexOf('@'))) : "";
        List<String> bases = new ArrayList<>();
        if (!f.isEmpty() && !l.isEmpty()) {
            bases.add(f + "." + l);
            bases.add(f + l);
            bases.add(f + "_" + l);
            bases.add(f.charAt(0) + l);
        }
        if (!e.isEmpty()) bases.add(e);
        if (!f.isEmpty()) bases.add(f);
        List<String> out = new ArrayList<>();
        for (String b : bases) {
            if (b.length() > 30) b = b.substring(0, 30);
            for (int n = 0; n < 100 && out.size() < 5; n++) {
                String candidate = n == 0 ? b : b + n;
                if (candidate.length() >= 3 && USERNAME.matcher(candidate).matches()
                        && userByUsername(store, candidate) == null && !out.contains(candidate)) {
                    out.add(candidate);
                    break;
                }
            }
        }
        return out;
    }

    private static String clean(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9]", "");
    }

    private static String mask(String email) {
        int at = email.indexOf('@');
        if (at <= 1) return email;
        return email.charAt(0) + "***" + email.substring(at);
    }

    // ---- profile edit ----

    private static JsonObject editUser(Store store, Request req) {
        JsonObject me = req.requireUser();
        long id = Json.num(req.body, "id");
        if (id != Json.num(me, "id")) throw ApiError.forbidden("You can only edit your own profile");
        if (req.body.has("avatar_path")) {
            me.add("avatar_url", req.body.get("avatar_path").deepCopy());
        }
        for (String f : new String[]{"first_name", "last_name", "email"}) {
            if (req.str(f) != null) me.addProperty(f, req.str(f));
        }
        if (req.str("first_name") != null || req.str("last_name") != null) {
            me.addProperty("full_name", ((Json.str(me, "first_name") == null ? "" : Json.str(me, "first_name")) + " "
                    + (Json.str(me, "last_name") == null ? "" : Json.str(me, "last_name"))).trim());
        }
        me.addProperty("updated", System.currentTimeMillis());
        return Json.of("user", Views.user(store, me));
    }
}
