/*
 * Request body for the bulk_sync POST, which Gson serializes with these field names as JSON keys:
 * the mock's usercard, the section quiz usercards, the question usercards and the question time
 * tuples.
 */
package com.cynevio.prepathon.mocks.api;

import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.QuestionTimeTuple;
import com.cynevio.prepathon.models.UserQuestion;

import java.util.List;

public class MockBulkSyncRequest {
    public String action;

    public List<EntityUsercard> entity_usercards;
    public List<QuestionTimeTuple> question_time_tuples;
    public List<EntityUsercard> quiz_usercards;
    public List<UserQuestion> question_usercards;
}
