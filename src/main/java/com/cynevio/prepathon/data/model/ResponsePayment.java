/*
 * Payment reply with the course and its course and topic usercards.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.models.Course;
import com.cynevio.prepathon.models.UserCourse;
import com.cynevio.prepathon.models.UserTopic;

import java.util.List;

public class ResponsePayment {
    public Course course;
    public List<UserCourse> course_usercards;
    public List<UserTopic> topic_usercards;
}
