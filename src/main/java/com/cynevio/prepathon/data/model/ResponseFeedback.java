/*
 * Feedback reply with a message, a success flag and lesson usercards.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.models.UserLesson;

import java.util.List;

public class ResponseFeedback {
    public String message;
    public boolean success;
    public List<UserLesson> lesson_usercards;
}
