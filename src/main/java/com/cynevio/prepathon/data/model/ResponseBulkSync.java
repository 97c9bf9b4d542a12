/*
 * Bulk sync reply with usercards for questions, courses, entities, sections and quizzes.
 * question_time_tuples is a list of Long here, not the tuple type used in the request.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.UserQuestion;
import com.cynevio.prepathon.models.UserSection;

import java.util.List;

public class ResponseBulkSync {

    public List<Long> question_time_tuples;
    public List<UserQuestion> question_usercards;
    public List<EntityUsercard> course_usercards;
    public List<EntityUsercard> entity_usercards;
    public List<UserSection> section_usercards;
    public List<EntityUsercard> quiz_usercards;

}
