/*
 * Holds the list of quiz usercards returned for a start request.
 */
package com.cynevio.prepathon.domainV3.model.responsequizmodel;

import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;

import java.util.List;

public class StartQuizResponse {
    public List<QuizUserCard> usercards;
}
