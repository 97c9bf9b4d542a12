/*
 * Holds a downloaded quiz: the user's quiz card, the question list, and two separate lists of quiz
 * usercards, with no logic.
 */
package com.cynevio.prepathon.domainV3.model.responsequizmodel;

import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;

import java.util.List;

public class DownloadQuizResponse {
    public QuizUserCard user_quiz;
    public List<ChannelQuestion> questions;
    public List<QuizUserCard> usercards;
    public List<QuizUserCard> user_questions;
}
