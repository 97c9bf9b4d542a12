/*
 * Course data: a single entity or a list of children, with their entity usercards, the user and
 * labels.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.Label;
import com.cynevio.prepathon.models.User;

import java.util.List;

public class ResponseCourses {
    public Entity entity;
    public List<EntityUsercard> entity_usercards;
    public User user;
    public List<Entity> children;
    public List<Label> labels;

    public ResponseCourses() {
    }

    /**
     * Fills entity for a single course; children, user and labels stay null.
     */
    public ResponseCourses(Entity _course, List<EntityUsercard> _entity_usercards) {
        entity = _course;
        entity_usercards = _entity_usercards;
    }

    /**
     * Fills children for a list of courses; entity, user and labels stay null.
     */
    public ResponseCourses(List<Entity> _courses, List<EntityUsercard> _entity_usercards) {
        children = _courses;
        entity_usercards = _entity_usercards;
    }
}
