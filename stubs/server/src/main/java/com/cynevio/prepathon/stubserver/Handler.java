// Server stand-in: one route's handler; it answers with a JSON object (status 200) or throws ApiError.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonObject;

public interface Handler {
    JsonObject handle(Request req);
}
