/*
 * Holds one topic together with a page of topics and its pagination. The constructor takes the
 * list before the pagination.
 */
package com.cynevio.prepathon.domainV3.model;

import java.util.List;

public class TopicsListModel {

    public Topic topic;
    public Pagination pagination;
    public List<Topic> topicList;

    public TopicsListModel(Topic topic, List<Topic> topicList, Pagination pagination) {
        this.topic = topic;
        this.pagination = pagination;
        this.topicList = topicList;
    }
}
