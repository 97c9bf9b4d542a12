/*
 * Fetches the topic list under a channel key, then requests later pages from paths supplied by the
 * caller.
 */
package com.cynevio.prepathon.domainV3.data;

import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseTopics;
import com.cynevio.prepathon.helper.NetworkHelper;

import java.util.Locale;

import rx.Observable;

public class TopicsRepository {
    public Observable<ResponseTopics> getListOfTopics(String channelKey){
        String url = String.format(Locale.ENGLISH, "%s/api/lms/feeds/topics/list?parent_key=%s", Secrets.baseUrl, channelKey)  ;
        return NetworkHelper.getRequest(url, ResponseTopics.class);
    }

    public Observable<ResponseTopics> getNextPageOfTopics(String nextUrl){
        // nextUrl is a path relative to the base URL and is appended unchanged.
        String url = Secrets.baseUrl + nextUrl;
        return NetworkHelper.getRequest(url, ResponseTopics.class);
    }
}
