/*
 * Holds the list of quiz usercards returned after one answer is submitted.
 */
package com.cynevio.prepathon.domainV3.model.responsequizmodel;

import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;

import java.util.List;

public class QuizSubmitSingleAnswerResponse {
    public List<QuizUserCard> usercards;
}
