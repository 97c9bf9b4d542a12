/*
 * Response holding a success flag and a token string named otp_token.
 */
package com.cynevio.prepathon.auth.model.response;

public class OtpVerificationResponse {

  public boolean success;

  public String otp_token;

}
