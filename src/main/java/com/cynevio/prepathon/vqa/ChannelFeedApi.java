/*
 * Builds request URLs on Secrets.baseUrl and returns NetworkHelper observables for a stream's
 * channel feed, either fresh or from cache, and for the current user's channel listing. It holds
 * no state; each call builds its URL anew.
 */
package com.cynevio.prepathon.vqa;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseChannelFeed;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.vqa.responsemodel.ResponseChannelListing;

import java.util.Locale;

import rx.Observable;

public class ChannelFeedApi {

    public Observable<ResponseChannelFeed> getCoursesAndAnswers(String stream){
        // The stream is inserted into the query as given; for example, stream "x" gives baseUrl +
        // "/api/channels_feed?stream=x".
        String url = String.format(Locale.ENGLISH,"%s/api/channels_feed?stream=%s", Secrets.baseUrl, stream);
        return NetworkHelper.getRequest(url, ResponseChannelFeed.class);
    }

    public Observable<ResponseChannelFeed> getCoursesAndAnswersFromCache(String stream){
        // The URL is identical to getCoursesAndAnswers; only the NetworkHelper call differs.
        String url = String.format(Locale.ENGLISH,"%s/api/channels_feed?stream=%s", Secrets.baseUrl, stream);
        return NetworkHelper.getCacheRequest(url, ResponseChannelFeed.class);
    }

    public Observable<ResponseChannelListing> getListOfChannels(){
        // The user token is the stored pg user id, read through the application context.
        String url = String.format(Locale.ENGLISH,"%s/api/lms/entities/channel_listing?user_token=%s", Secrets.baseUrl, SharedPreferenceHelper.getPgUserId(BaseApplication.context));
        return NetworkHelper.getRequest(url, ResponseChannelListing.class);
    }
}
