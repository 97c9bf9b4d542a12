/*
 * Fetches a course topic's items in pages. getCourseItems requests the first page by topic id, and
 * getNextPageOfCourseItems follows a relative next path by appending it directly to the base URL,
 * so that path must begin with a slash.
 */
package com.cynevio.prepathon.domainV3.data;

import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseTopicItemsList;
import com.cynevio.prepathon.helper.NetworkHelper;

import java.util.Locale;

import rx.Observable;

public class CourseItemsRepository {

    public CourseItemsRepository() {

    }

    public Observable<ResponseTopicItemsList> getCourseItems(String topicId) {

        return NetworkHelper.getRequest(String.format(Locale.ENGLISH, "%s/api/lms/feeds/topics?topic_id=%s",
                Secrets.baseUrl, topicId), ResponseTopicItemsList.class);
    }

    public Observable<ResponseTopicItemsList> getNextPageOfCourseItems(String nextPath) {

        return NetworkHelper.getRequest(Secrets.baseUrl + nextPath, ResponseTopicItemsList.class);
    }
}
