/*
 * Login result with login and signup flags, a user id read from the "X-PG-User-ID" key by Gson,
 * and the user.
 */
package com.cynevio.prepathon.auth.model.response;

import com.google.gson.annotations.SerializedName;
import com.cynevio.prepathon.domainV3.model.User;

public class LoginResponse {
  public boolean login;

  public boolean signup;

  @SerializedName("X-PG-User-ID")
  public String pgUserId;

  public User user;
}
