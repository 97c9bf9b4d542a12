/*
 * Recommendations together with the entities, learn units, questions, deck cards and the usercards
 * each one needs.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.domainV2.model.Recommendation;
import com.cynevio.prepathon.models.Card;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.UserQuestion;

import java.util.List;

public class ResponseRecommendations {
    public List<Entity> entities;
    public List<EntityUsercard> entity_usercards;
    public List<EntityUsercard> learn_unit_usercards;
    public List<Entity> learn_units;
    public List<UserQuestion> question_usercards;
    public List<Question> questions;
    public List<Card> deckcards;
    public List<Recommendation> recommendations;
}
