/*
 * Shared holder for mock-test, user-quiz and quiz data, its fields grouped by the comments below;
 * it has no logic, and nothing here assigns any field.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.MockSection;
import com.cynevio.prepathon.domainV3.model.MockSectionUserCard;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;

import java.util.List;

public class MockDataResponse {

    // mock data
    public List<MockSectionUserCard> mockSectionUserCards;
    public List<MockSection> mock_test_sections;

    // user quiz
    public QuizUserCard user_quiz;
    public List<QuizUserCard> user_questions;

    // quiz
    public Item item;
    public List<QuizUserCard> usercards;
    /**
     * Quiz questions as ChannelQuestion objects; usercards, users, item and instructions belong to
     * the same group.
     */
    public List<ChannelQuestion> questions;
    public List<User> users;
    public String instructions;
}
