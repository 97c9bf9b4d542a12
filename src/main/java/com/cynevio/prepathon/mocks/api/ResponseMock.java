/*
 * Holds one mock response, either parsed from the server or assembled from database reads. Any
 * list that is not filled stays null, and MocksApi saves instructions under the mock's id.
 */
package com.cynevio.prepathon.mocks.api;

import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.UserQuestion;

import java.util.List;

public class ResponseMock {

    public List<Question> questions;
    public List<UserQuestion> question_usercards;
    public List<Entity> learn_units;
    public List<EntityUsercard> learn_unit_usercards;
    public String instructions;
}
