/*
 * Wraps a list of EntityUsercard and holds the passed list by reference, not a copy.
 */
package com.cynevio.prepathon.domainV1.events;

import com.cynevio.prepathon.models.EntityUsercard;

import java.util.List;

public class UsercardUpdatedEvent {

    public List<EntityUsercard> usercards;

    public UsercardUpdatedEvent(List<EntityUsercard> _userLessons) {
        usercards = _userLessons;
    }
}
