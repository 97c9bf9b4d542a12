/*
 * Holds a list of users together with one Question and one Answer in public fields, with no
 * methods.
 */
package com.cynevio.prepathon.vqa.responsemodel;

import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.vqa.model.Answer;
import com.cynevio.prepathon.vqa.model.Question;

import java.util.List;

public class ResponseQuestion {
    public List<User> users;
    public Question question;
    public Answer answer;
}
