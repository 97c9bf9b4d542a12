/*
 * Groups a list of users and a list of questions with a Pagination value, as plain public fields.
 */
package com.cynevio.prepathon.vqa.responsemodel;

import com.cynevio.prepathon.models.Pagination;
import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.vqa.model.Question;

import java.util.List;

public class ResponseQuestionsList {
    public List<User> users;
    public List<Question> questions;
    public Pagination pagination;
}
