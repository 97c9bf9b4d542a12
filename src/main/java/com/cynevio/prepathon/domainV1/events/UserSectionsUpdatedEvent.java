/*
 * Delivers a list of UserSection objects and keeps the caller's list by reference, not a copy.
 */
package com.cynevio.prepathon.domainV1.events;

import com.cynevio.prepathon.models.UserSection;

import java.util.List;

public class UserSectionsUpdatedEvent {
    
    public List<UserSection> userSections;

    public UserSectionsUpdatedEvent(List<UserSection> userSections) {
        this.userSections = userSections;
    }
}
