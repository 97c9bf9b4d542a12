/*
 * Delivers a list of EntityUsercard topics and keeps the caller's list by reference, not a copy.
 */
package com.cynevio.prepathon.domainV1.events;

import com.cynevio.prepathon.models.EntityUsercard;

import java.util.List;

public class UserTopicsUpdatedEvent {

    public List<EntityUsercard> userTopics;

    public UserTopicsUpdatedEvent(List<EntityUsercard> userTopics) {
        this.userTopics = userTopics;
    }
}
