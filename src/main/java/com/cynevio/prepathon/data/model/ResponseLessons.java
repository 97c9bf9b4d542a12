/*
 * Lesson listing. It holds the parent entity and its children, with lesson, learn unit and entity
 * usercards and pagination, plus the questions with their usercards, the deck cards and the learn
 * units.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.models.Card;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.Pagination;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.UserQuestion;

import java.util.List;

public class ResponseLessons {
    public Entity entity;
    public List<Entity> children;
    /**
     * Lesson, learn unit and entity usercards all share the EntityUsercard type and are kept in
     * separate fields.
     */
    public List<EntityUsercard> lesson_usercards;
    public List<EntityUsercard> learn_unit_usercards;
    public List<EntityUsercard> entity_usercards;
    public Pagination pagination;
    public List<Question> questions;
    public List<UserQuestion> question_usercards;
    public List<Card> deckcards;
    public List<Entity> learn_units;
}
