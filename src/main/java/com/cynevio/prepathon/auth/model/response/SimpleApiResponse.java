/*
 * Generic result with a success flag and a message; ForgotPasswordActivity shows the message when
 * it is not null.
 */
package com.cynevio.prepathon.auth.model.response;

public class SimpleApiResponse {
    public boolean success;

    public String message;
}
