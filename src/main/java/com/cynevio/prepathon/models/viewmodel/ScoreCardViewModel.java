/*
 * Takes the course and its first user card from a ResponseCourses; responseCourses itself must be
 * non-null.
 */
package com.cynevio.prepathon.models.viewmodel;

import com.cynevio.prepathon.data.model.ResponseCourses;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;

public class ScoreCardViewModel implements DisplayableItem {

    public Entity course;
    public EntityUsercard usercourse;

    public void update(ResponseCourses responseCourses) {

        course = responseCourses.entity;
        // Reset first, so usercourse stays null when the response has no cards or a null card
        // list.
        usercourse = null;
        if(responseCourses.entity_usercards != null && !responseCourses.entity_usercards.isEmpty())
        {
            usercourse = responseCourses.entity_usercards.get(0);
        }

    }
}
