/*
 * Bundles a topic with a page of its items, the pagination state and quiz user cards.
 */
package com.cynevio.prepathon.domainV3.model;

import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;

import java.util.List;

public class CourseItemListModel {

    public Topic topic;
    public Pagination pagination;
    public List<Item> items;
    /**
     * Holds QuizUserCard entries, unlike the UserChannel cards in the other list models.
     */
    public List<QuizUserCard> usercards;

    public CourseItemListModel(Topic topic, Pagination pagination, List<Item> items, List<QuizUserCard> usercards) {
        this.topic = topic;
        this.pagination = pagination;
        this.items = items;
        this.usercards = usercards;
    }

}
