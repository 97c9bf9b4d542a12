/*
 * Posts a select_stream action with the signed-in user's id and the chosen stream to
 * /api/lms/users, and reads only a success flag back.
 */
package com.cynevio.prepathon.data;

import com.google.gson.JsonObject;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.helper.NetworkHelper;

import rx.Observable;

/**
 * Tells the server which stream (exam) the user picked on the old Q&A feed.
 */
public class LmsApi {

    public Observable<ResponseStreamSelected> setUserSelectedStream(String stream) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "select_stream");
        // selfId gives 0 when nobody is signed in, and that 0 is sent as is.
        postBody.addProperty("user_id", UsersApi.selfId());
        postBody.addProperty("stream", stream);
        return NetworkHelper.postRequest(Secrets.baseUrl + "/api/lms/users", postBody, ResponseStreamSelected.class);
    }

    public static class ResponseStreamSelected {
        public boolean success;
    }
}
