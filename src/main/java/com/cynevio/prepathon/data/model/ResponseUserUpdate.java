/*
 * Holds the user returned by an update.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.models.User;

public class ResponseUserUpdate {
    public User user;
}
