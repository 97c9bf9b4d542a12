// Server stand-in: channel plans, coupons and payments (POST /api/lms/payments). No money moves: a payment is
// settled only when the app reports the gateway's payment id, or when nothing is due.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

public class PaymentRoutes implements RoutePart {

    @Override
    public void register(Router router, Store store) {
        // Is this coupon good for this plan?
        router.post("/api/lms/payments", "validate_coupon", req -> {
            req.requireUser();
            JsonObject plan = planOrThrow(store, req.requireStr("plan_key"));
            JsonObject coupon = validCoupon(store, req.requireStr("coupon_key"), plan);
            return Json.of("success", true, "coupon", couponView(coupon));
        });

        // A payment for a plan, less the coupon's discount, with the gateway's fields.
        router.post("/api/lms/payments", "create_payment", req -> {
            JsonObject me = req.requireUser();
            JsonObject plan = planOrThrow(store, req.requireStr("plan_key"));
            String couponKey = req.str("coupon_key");
            JsonObject coupon = couponKey == null || couponKey.isEmpty() ? null : validCoupon(store, couponKey, plan);
            long gross = basePrice(plan);
            long net = Math.max(0, gross - discount(coupon, gross));
            JsonObject channel = store.byKey("channels", Json.str(plan, "channel_key"));
            JsonObject payment = new JsonObject();
            payment.addProperty("channel_id", Json.num(plan, "channel_id"));
            payment.addProperty("channel_key", Json.str(plan, "channel_key"));
            payment.addProperty("gross_amt_paise", gross);
            payment.addProperty("net_amt_paise", net);
            payment.addProperty("status", "created");
            JsonArray codes = new JsonArray();
            if (coupon != null) codes.add(Json.str(coupon, "code"));
            payment.add("coupon_keys", codes);
            payment.addProperty("plan_id", Json.num(plan, "id"));
            payment.addProperty("plan_key", Json.str(plan, "key"));
            payment.addProperty("_user_key", Json.str(me, "key"));
            store.insert("payments", payment);

            JsonObject fields = new JsonObject();
            fields.addProperty("amount", net);
            fields.addProperty("name", channel == null ? "" : Json.str(channel, "name"));
            fields.addProperty("description", Json.str(plan, "name"));
            fields.addProperty("image", channel == null ? null : Json.str(channel, "logo_url"));
            JsonObject prefill = new JsonObject();
            prefill.addProperty("contact", Json.str(me, "phone_no"));
            prefill.addProperty("email", Json.str(me, "email"));
            prefill.addProperty("name", Json.str(me, "full_name"));
            fields.add("prefill", prefill);
            fields.add("notes", Json.of("pg_payment_id", Json.str(payment, "key")));
            payment.add("_razorpay_fields", fields);

            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            JsonArray coupons = new JsonArray();
            if (coupon != null) coupons.add(couponView(coupon));
            o.add("coupons", coupons);
            o.add("plan", Json.pub(plan));
            o.add("razorpay_fields", fields.deepCopy());
            o.add("payment", Json.pub(payment));
            return o;
        });

        // The gateway took the money (rz_payment_id), or nothing was due.
        router.post("/api/lms/payments", "save_rz_success", req -> {
            JsonObject me = req.requireUser();
            JsonObject payment = paymentOrThrow(store, me, req.requireStr("payment_key"));
            if ("paid".equals(Json.str(payment, "status"))) return processAnswer(store, payment, true);
            if (!"created".equals(Json.str(payment, "status")) && !"failed".equals(Json.str(payment, "status"))) {
                throw ApiError.badRequest("This payment can't be completed");
            }
            String rzId = req.str("rz_payment_id");
            if (Json.num(payment, "net_amt_paise") > 0 && (rzId == null || rzId.trim().isEmpty())) {
                throw new ApiError(402, "payment_required", "The payment has not been made");
            }
            payment.addProperty("status", "paid");
            payment.addProperty("_rz_payment_id", rzId);
            payment.addProperty("updated", System.currentTimeMillis());
            for (String code : Json.strings(Json.arr(payment, "coupon_keys"))) {
                JsonObject c = couponByCode(store, code);
                if (c != null) c.addProperty("_uses", Json.num(c, "_uses") + 1);
            }
            grantAccess(store, me, payment);
            return processAnswer(store, payment, true);
        });

        // The gateway refused; the failure is recorded and the payment can be tried again.
        router.post("/api/lms/payments", "save_rz_failure", req -> {
            JsonObject me = req.requireUser();
            JsonObject payment = paymentOrThrow(store, me, req.requireStr("payment_key"));
            if (!"paid".equals(Json.str(payment, "status"))) payment.addProperty("status", "failed");
            payment.addProperty("_rz_code", req.str("rz_code"));
            payment.addProperty("_rz_response", req.str("rz_response"));
            payment.addProperty("updated", System.currentTimeMillis());
            return processAnswer(store, payment, true);
        });
    }

    /** A plan's price: the discounted price when there is one. */
    static long basePrice(JsonObject plan) {
        return plan.has("disc_price_paise") && !plan.get("disc_price_paise").isJsonNull()
                ? Json.num(plan, "disc_price_paise") : Json.num(plan, "price_paise");
    }

    /** As the app shows it: with both a percentage and an amount, the smaller discount. */
    static long discount(JsonObject coupon, long price) {
        if (coupon == null) return 0;
        boolean hasPercent = coupon.has("percent");
        boolean hasAmount = coupon.has("amount_paise");
        double byPercent = Json.dbl(coupon, "percent", 0) * price / 100.0;
        long amount = Json.num(coupon, "amount_paise");
        long d;
        if (hasPercent && hasAmount) d = (long) Math.min(byPercent, amount);
        else if (hasPercent) d = (long) byPercent;
        else d = amount;
        return Math.max(0, Math.min(price, d));
    }

    static List<JsonObject> listedPlans(Store store, String channelKey) {
        List<JsonObject> plans = store.where("plans", p -> channelKey.equals(Json.str(p, "channel_key"))
                && Json.bool(p, "is_listed") && "active".equals(Json.str(p, "status")));
        plans.sort((a, b) -> Long.compare(Json.num(a, "score"), Json.num(b, "score")));
        return plans;
    }

    private static JsonObject planOrThrow(Store store, String key) {
        JsonObject plan = store.byIdOrKey("plans", key);
        if (plan == null || !"active".equals(Json.str(plan, "status"))) throw ApiError.notFound("This plan is not on sale");
        return plan;
    }

    private static JsonObject paymentOrThrow(Store store, JsonObject me, String key) {
        JsonObject p = store.byKey("payments", key);
        if (p == null || !Json.str(me, "key").equals(Json.str(p, "_user_key"))) throw ApiError.notFound("No such payment");
        return p;
    }

    static JsonObject couponByCode(Store store, String code) {
        return store.first("coupons", c -> code.equalsIgnoreCase(Json.str(c, "code")) || code.equals(Json.str(c, "key")));
    }

    private static JsonObject validCoupon(Store store, String code, JsonObject plan) {
        JsonObject c = couponByCode(store, code.trim());
        if (c == null) throw ApiError.badRequest("The coupon " + code.toUpperCase(Locale.ENGLISH) + " does not exist");
        long expires = Json.num(c, "created") + Json.num(c, "_expires_hours") * 3600_000L;
        if (c.has("_expires_hours") && expires < System.currentTimeMillis()) throw ApiError.badRequest("The coupon " + Json.str(c, "code") + " has expired");
        if (c.has("_max_uses") && Json.num(c, "_uses") >= Json.num(c, "_max_uses")) throw ApiError.badRequest("The coupon " + Json.str(c, "code") + " has been used up");
        JsonArray plans = Json.arr(c, "_plan_keys");
        if (plans.size() > 0 && !Json.contains(plans, Json.str(plan, "key"))) {
            throw ApiError.badRequest("The coupon " + Json.str(c, "code") + " is not valid for this plan");
        }
        return c;
    }

    /** The app's Coupon model: id is the code it shows and sends back as coupon_key. */
    private static JsonObject couponView(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("code", Json.str(c, "code"));
        o.addProperty("id", Json.str(c, "code"));
        if (c.has("amount_paise")) o.addProperty("amount_paise", Json.num(c, "amount_paise"));
        if (c.has("percent")) o.addProperty("percent", Json.dbl(c, "percent", 0));
        return o;
    }

    /** A paid plan makes the buyer a member until now (or the current end) plus the plan's days. */
    private static void grantAccess(Store store, JsonObject me, JsonObject payment) {
        JsonObject plan = store.byKey("plans", Json.str(payment, "plan_key"));
        String channelKey = Json.str(payment, "channel_key");
        JsonObject uc = Usercards.getOrCreate(store, me, channelKey, "learn_channel");
        long from = Math.max(System.currentTimeMillis(), Json.num(uc, "access_expires_at"));
        long days = plan == null ? 30 : Json.num(plan, "_days", 30);
        uc.addProperty("member_status", "joined");
        uc.addProperty("access_expires_at", from + days * ChannelRoutes.DAY_MS);
        uc.addProperty("payment_key", Json.str(payment, "key"));
        if (!uc.has("roles")) uc.add("roles", Json.strArray(java.util.Collections.singletonList("member")));
    }

    private static JsonObject processAnswer(Store store, JsonObject payment, boolean success) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.add("channel", Views.channel(store, store.byKey("channels", Json.str(payment, "channel_key"))));
        List<String> codes = Json.strings(Json.arr(payment, "coupon_keys"));
        JsonObject coupon = codes.isEmpty() ? null : couponByCode(store, codes.get(0));
        o.add("coupon", coupon == null ? null : couponView(coupon));
        o.add("razorpay_fields", Json.obj(payment, "_razorpay_fields") == null ? null : Json.obj(payment, "_razorpay_fields").deepCopy());
        o.add("payment", Json.pub(payment));
        return o;
    }
}
