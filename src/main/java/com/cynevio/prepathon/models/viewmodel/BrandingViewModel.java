/*
 * Display item that holds one course entity, replaced as a whole by updateCourse.
 */
package com.cynevio.prepathon.models.viewmodel;

import com.cynevio.prepathon.models.Entity;

public class BrandingViewModel implements DisplayableItem {

    public Entity course;

    public void updateCourse(Entity course)
    {
        this.course = course;
    }

}
