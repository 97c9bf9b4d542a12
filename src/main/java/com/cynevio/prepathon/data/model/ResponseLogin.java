/*
 * Login result: whether a login or a signup took place, an id and the user.
 */
package com.cynevio.prepathon.data.model;

import com.google.gson.annotations.SerializedName;
import com.cynevio.prepathon.models.User;

public class ResponseLogin {
    public boolean login;
    public boolean signup;
    /**
     * The Gson annotation maps the "X-PG-User-ID" key to this field.
     */
    @SerializedName("X-PG-User-ID")
    public String pgUserId;

    public User user;
}
