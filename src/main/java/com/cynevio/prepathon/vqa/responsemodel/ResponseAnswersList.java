/*
 * Groups lists of users, questions and answers with a Pagination value in public fields, with no
 * logic linking them.
 */
package com.cynevio.prepathon.vqa.responsemodel;

import com.cynevio.prepathon.models.Pagination;
import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.vqa.model.Answer;
import com.cynevio.prepathon.vqa.model.Question;

import java.util.List;

public class ResponseAnswersList {
    public List<User> users;
    public List<Question> questions;
    public List<Answer> answers;
    public Pagination pagination;
}
