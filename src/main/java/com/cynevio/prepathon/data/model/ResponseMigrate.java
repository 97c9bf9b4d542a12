/*
 * Migration reply with course usercards, courses, the user and labels.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.Label;
import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.models.UserCourse;

import java.util.List;

public class ResponseMigrate {
    public List<UserCourse> course_usercards;
    public List<Entity> courses;
    public User user;
    public List<Label> labels;
}
