/*
 * Groups a list of channel questions with a list of quiz user cards. The constructor keeps both
 * lists as given, without copying them or checking their sizes against each other.
 */
package com.cynevio.prepathon.domainV3.model;

import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;

import java.util.List;

public class QuizItemListModel {

    public List<ChannelQuestion> questions;
    public List<QuizUserCard> usercards;

    public QuizItemListModel(List<ChannelQuestion> questions, List<QuizUserCard> usercards) {
        this.questions = questions;
        this.usercards = usercards;
    }

}
