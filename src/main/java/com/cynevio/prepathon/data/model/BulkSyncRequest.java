/*
 * Request body for bulk sync. It carries question, entity and quiz usercards plus question time
 * tuples, and its action field defaults to "bulk_sync". Quiz usercards reuse the EntityUsercard
 * type.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.QuestionTimeTuple;
import com.cynevio.prepathon.models.UserQuestion;

import java.util.List;

public class BulkSyncRequest {
    public String action = "bulk_sync";

    public List<UserQuestion> question_usercards;
    public List<EntityUsercard> entity_usercards;
    public List<QuestionTimeTuple> question_time_tuples;
    public List<EntityUsercard> quiz_usercards;

}
