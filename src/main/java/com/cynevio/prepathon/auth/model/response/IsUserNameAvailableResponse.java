/*
 * Response body holding whether a requested username is available.
 */
package com.cynevio.prepathon.auth.model.response;

public class IsUserNameAvailableResponse {
  public boolean available;
}
