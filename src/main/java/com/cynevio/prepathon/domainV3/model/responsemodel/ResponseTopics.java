/*
 * Holds a page of topics with Pagination and, separately, a single topic.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Pagination;
import com.cynevio.prepathon.domainV3.model.Topic;

import java.util.List;

public class ResponseTopics {
    public List<Topic> topics;
    public Pagination pagination;
    public Topic topic;
}
