/*
 * Groups the entity, quiz and question usercard lists for a mock result. Each list stays null
 * until set, since nothing here initializes it.
 */
package com.cynevio.prepathon.mocks.api;

import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.UserQuestion;

import java.util.List;

public class ResponseMockResult {

    public List<EntityUsercard> entity_usercards;
    public List<EntityUsercard> quiz_usercards;
    public List<UserQuestion> question_usercards;

    public ResponseMockResult() {
    }
}
