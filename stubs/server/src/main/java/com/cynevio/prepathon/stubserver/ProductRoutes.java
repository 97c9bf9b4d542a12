// Server stand-in: the old course products: list a course's products (/api/products), apply a coupon
// (/api/coupons), start and settle a payment (/api/payments). No money moves: a payment is settled only when the app
// reports the gateway's payment id, or when nothing is due; a settled payment joins the buyer to the course as a paid user.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;

public class ProductRoutes implements RoutePart {

    @Override
    public void register(Router router, Store store) {
        // A course's products, with whether the caller has paid for each.
        router.get("/api/products", req -> {
            JsonObject me = req.user();
            long course = req.qLong("course_id", 0);
            List<JsonObject> rows = store.where("products", p -> Json.num(p, "entity_key") == course);
            rows.sort((a, b) -> Long.compare(Json.num(a, "order_no"), Json.num(b, "order_no")));
            JsonArray products = new JsonArray();
            for (JsonObject p : rows) products.add(product(store, me, p));
            return Json.of("products", products);
        });

        // Is the code a coupon for this product? valid:false (not an error) when it isn't.
        router.post("/api/coupons", "apply_coupon", req -> {
            req.requireUser();
            JsonObject product = productOrThrow(store, Json.num(req.body, "product_id"));
            String code = req.str("coupon_code") != null ? req.str("coupon_code") : req.q("coupon_code");
            JsonObject coupon = coupon(store, code, product);
            BigDecimal price = new BigDecimal(Json.str(product, "price"));
            JsonObject o = new JsonObject();
            o.addProperty("valid", coupon != null);
            o.add("coupon", coupon == null ? null : couponView(coupon));
            o.addProperty("final_amount", amount(price.subtract(discount(coupon, price))));
            if (coupon == null) o.addProperty("message", "The coupon " + (code == null ? "" : code.toUpperCase(Locale.ENGLISH)) + " is not valid for this product");
            return o;
        });

        // A payment of the product's price less the coupon, with the gateway's options.
        router.post("/api/payments", "initiate_payment", req -> {
            JsonObject me = req.requireUser();
            JsonObject product = productOrThrow(store, Json.num(req.body, "product_id"));
            String code = req.str("coupon_code");
            JsonObject coupon = null;
            if (code != null && !code.trim().isEmpty()) {
                coupon = coupon(store, code, product);
                if (coupon == null) throw ApiError.badRequest("The coupon " + code.toUpperCase(Locale.ENGLISH) + " is not valid for this product");
            }
            BigDecimal price = new BigDecimal(Json.str(product, "price"));
            BigDecimal net = price.subtract(discount(coupon, price));
            JsonObject payment = new JsonObject();
            payment.addProperty("id", store.newId());
            payment.addProperty("product_id", Json.num(product, "id"));
            payment.addProperty("entity_key", Json.num(product, "entity_key"));
            payment.addProperty("amount", net);
            payment.addProperty("currency", Json.str(product, "currency"));
            payment.addProperty("coupon_code", coupon == null ? null : Json.str(coupon, "code"));
            payment.addProperty("status", "created");
            payment.addProperty("user_id", Json.num(me, "id"));
            store.insert("product_payments", payment);

            JsonObject options = new JsonObject();
            options.addProperty("amount", net.multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.HALF_UP));
            options.addProperty("currency", Json.str(product, "currency"));
            options.addProperty("name", Json.str(product, "name"));
            options.addProperty("description", Json.str(product, "short_desc"));
            options.add("prefill", Json.of("email", Json.str(me, "email"), "contact", Json.str(me, "phone_no")));
            options.add("notes", Json.of("payment_id", Json.num(payment, "id")));
            return Json.of("success", true, "payment", Json.pub(payment), "razorpay_payment", options);
        });

        // The gateway took the money (razorpay_payment_id; any id when nothing was due), or refused (error code).
        router.post("/api/payments", "process_razorpay_response", req -> {
            JsonObject me = req.requireUser();
            JsonObject payment = store.byId("product_payments", Json.num(req.body, "payment_id"));
            if (payment == null || Json.num(payment, "user_id") != Json.num(me, "id")) throw ApiError.notFound("No such payment");
            String rzId = req.str("razorpay_payment_id");
            if (rzId == null || rzId.trim().isEmpty()) {
                if (!"paid".equals(Json.str(payment, "status"))) payment.addProperty("status", "failed");
                payment.addProperty("_error_code", req.str("razorpay_error_code"));
                payment.addProperty("_error", req.str("razorpay_error_string"));
                payment.addProperty("updated", System.currentTimeMillis());
                return Json.of("success", false, "payment", Json.pub(payment));
            }
            if (!"paid".equals(Json.str(payment, "status"))) {
                payment.addProperty("status", "paid");
                payment.addProperty("_razorpay_payment_id", rzId);
                payment.addProperty("updated", System.currentTimeMillis());
                JsonObject course = store.byId("lms_entities", Json.num(payment, "entity_key"));
                if (course != null) {
                    // the buyer's card on the course, as a join makes it, paid for the product's _days (from its end while it runs)
                    JsonObject card = CourseRoutes.join(CourseRoutes.card(store, me, course));
                    JsonArray cohorts = Json.arr(card, "cohorts");
                    if (!Json.contains(cohorts, "paid-user")) cohorts.add("paid-user");
                    card.add("cohorts", cohorts);
                    card.addProperty("expires_at", Math.max(System.currentTimeMillis(), Json.num(card, "expires_at"))
                            + Json.num(store.byId("products", Json.num(payment, "product_id")), "_days") * CourseRoutes.DAY_MS);
                }
            }
            JsonObject user = Views.user(store, me);
            user.add("cohorts", Json.strArray(paidUser(store, me, Json.num(payment, "entity_key"))
                    ? java.util.Collections.singletonList("paid-user") : java.util.Collections.emptyList()));
            return Json.of("success", true, "payment", Json.pub(payment), "user", user);
        });
    }

    /** Has the user a settled payment for a product of this course? */
    static boolean paidUser(Store store, JsonObject user, long course) {
        return user != null && store.first("product_payments", p -> Json.num(p, "user_id") == Json.num(user, "id")
                && Json.num(p, "entity_key") == course && "paid".equals(Json.str(p, "status"))) != null;
    }

    private static JsonObject product(Store store, JsonObject me, JsonObject p) {
        JsonObject o = Json.pub(p);
        long id = Json.num(p, "id");
        o.addProperty("user_paid", me != null && store.first("product_payments", x -> Json.num(x, "product_id") == id
                && Json.num(x, "user_id") == Json.num(me, "id") && "paid".equals(Json.str(x, "status"))) != null);
        return o;
    }

    private static JsonObject productOrThrow(Store store, long id) {
        JsonObject p = store.byId("products", id);
        if (p == null) throw ApiError.notFound("This product is not on sale");
        return p;
    }

    /** The coupon with this code when it applies to the product and has uses left; else null. */
    private static JsonObject coupon(Store store, String code, JsonObject product) {
        if (code == null || code.trim().isEmpty()) return null;
        JsonObject c = store.first("product_coupons", x -> code.trim().equalsIgnoreCase(Json.str(x, "code")));
        if (c == null) return null;
        JsonArray products = Json.arr(c, "_product_ids");
        if (products.size() > 0 && !Json.contains(products, String.valueOf(Json.num(product, "id")))) return null;
        if (c.has("_max_uses") && store.where("product_payments", p -> "paid".equals(Json.str(p, "status"))
                && Json.str(c, "code").equals(Json.str(p, "coupon_code"))).size() >= Json.num(c, "_max_uses")) return null;
        return c;
    }

    /** As the app shows it: percent of the price, capped at amount (either may be missing). */
    static BigDecimal discount(JsonObject coupon, BigDecimal price) {
        if (coupon == null) return BigDecimal.ZERO;
        BigDecimal d = price;
        String percent = Json.str(coupon, "percent");
        String cap = Json.str(coupon, "amount");
        if (percent != null && !percent.isEmpty()) d = price.multiply(new BigDecimal(percent)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        else if (cap == null || cap.isEmpty()) d = BigDecimal.ZERO;
        if (cap != null && !cap.isEmpty()) d = d.min(new BigDecimal(cap));
        return d.max(BigDecimal.ZERO).min(price);
    }

    private static String amount(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static JsonObject couponView(JsonObject c) {
        return Json.of("code", Json.str(c, "code"), "name", Json.str(c, "name"), "percent", Json.str(c, "percent"), "amount", Json.str(c, "amount"));
    }
}
