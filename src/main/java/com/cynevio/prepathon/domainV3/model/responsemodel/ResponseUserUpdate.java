/*
 * Holds the single User returned from a user update.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.User;

public class ResponseUserUpdate {
    public User user;

}
