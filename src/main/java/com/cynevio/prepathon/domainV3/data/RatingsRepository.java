/*
 * Posts changes to a video's rating for a card key to the ratings endpoint and returns the parsed
 * RatingResponse.
 */
package com.cynevio.prepathon.domainV3.data;

import com.google.gson.JsonObject;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.helper.NetworkHelper;

import rx.Observable;

public class RatingsRepository {
    public Observable<RatingResponse> likeVideo(String key){
        String url = Secrets.baseUrl+"/api/lms/relations/ratings";

        JsonObject body = new JsonObject();
        body.addProperty("action","create");
        body.addProperty("card_key",key);
        // A like is a created rating with score 1.
        body.addProperty("score",1);

        return NetworkHelper.postRequest(url,body,RatingResponse.class);
    }

    public Observable<RatingResponse> dislikeVideo(String key){
        String url = Secrets.baseUrl+"/api/lms/relations/ratings";

        JsonObject body = new JsonObject();
        // Dislike deletes the rating for the key instead of posting a lower score, so it removes
        // the like rather than recording a negative one.
        body.addProperty("action","delete");
        body.addProperty("card_key",key);

        return NetworkHelper.postRequest(url,body,RatingResponse.class);
    }
}
