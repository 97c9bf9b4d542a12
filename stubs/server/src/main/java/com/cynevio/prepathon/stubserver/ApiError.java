// Server stand-in: an error answer in the app's error shape {level, code, message, products}.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ApiError extends RuntimeException {

    public final int status;
    public final String code;

    public ApiError(int status, String code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    public static ApiError badRequest(String message) {
        return new ApiError(400, "bad_request", message);
    }

    public static ApiError notFound(String message) {
        return new ApiError(404, "not_found", message);
    }

    public static ApiError unauthorized() {
        return new ApiError(401, "not_logged_in", "Please log in again");
    }

    public static ApiError forbidden(String message) {
        return new ApiError(403, "forbidden", message);
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("level", status >= 500 ? "error" : "warning");
        o.addProperty("code", code);
        o.addProperty("message", getMessage());
        o.add("products", new JsonArray());
        return o;
    }
}
