/*
 * Sends video question-and-answer requests: it lists the channels the user has joined, posts a new
 * question to chosen channels and reports how far a video was watched. The user token comes from
 * shared preferences for the calls that need it, and each request goes through NetworkHelper.
 */
package com.cynevio.prepathon.domainV3.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.auth.model.response.SimpleApiResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.AskQuestionResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseExplore;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import java.util.List;
import java.util.Locale;

import rx.Observable;

public class VqaApi {

    public Observable<ResponseExplore> getChannelsJoinedByUser() {
        // The query starts with an empty parameter before user_token, and String.format inserts
        // the token without URL encoding.
        String url = String.format(Locale.ENGLISH, "%s/api/lms/feeds/users/joined_channels?&user_token=%s", Secrets.baseUrl, SharedPreferenceHelper
                .getPgUserId(BaseApplication.context));
        return NetworkHelper.getRequest(url, ResponseExplore.class);
    }

    public Observable<AskQuestionResponse> askQuestion(String question, List<String> channelKeys) {
        String url = String.format(Locale.ENGLISH, "%s/api/lms/items/video_questions?&user_token=%s", Secrets.baseUrl,
                SharedPreferenceHelper
                        .getPgUserId(BaseApplication.context));
        JsonObject body = new JsonObject();
        body.addProperty("action", "create");
        JsonObject object = new JsonObject();
        object.addProperty("text", question);
        // A new client id is generated on each call, so calling askQuestion again for the same
        // text sends a different id.
        object.addProperty("client_id", Secrets.generatePushId());
        JsonArray array = new JsonArray();
        // Keys are copied in list order, and an empty list sends an empty channel_keys array.
        for (int i = 0; i < channelKeys.size(); i++) {
            array.add(channelKeys.get(i));
        }
        object.add("channel_keys", array);
        body.add("video_question", object);
        return NetworkHelper.postRequest(url, body, AskQuestionResponse.class);
    }

    public Observable<SimpleApiResponse> viewedVideo(String card_key, long milliseconds, String attachment_uid, boolean hasAttachment) {
        String url = String.format(Locale.ENGLISH, "%s/api/lms/events", Secrets.baseUrl);
        JsonObject body = new JsonObject();
        body.addProperty("action", "viewed_video");
        JsonObject object = new JsonObject();
        object.addProperty("id", card_key);
        // viewed_till_ms carries the playback position passed in, in milliseconds.
        object.addProperty("viewed_till_ms", milliseconds);
        // The attachment uid is added only when the caller says there is an attachment and also
        // supplies the uid. Otherwise the item carries just id and viewed_till_ms.
        if (hasAttachment && attachment_uid != null) {
            object.addProperty("attachment_uid", attachment_uid);
        }
        body.add("item", object);
        return NetworkHelper.postRequest(url, body, SimpleApiResponse.class);
    }

    /**
     * A non-static inner class, so an instance can only be created through an enclosing VqaApi. It
     * holds a success flag and a message.
     */
    public class ResponseQuestion {
        public boolean success;
        public String message;
    }
}
