/*
 * Reads single video questions and creates new ones through the video_questions endpoint. A lookup
 * takes either a numeric id formatted with %d or a string key formatted with %s, and both are sent
 * as the same question_id parameter. askQuestion builds a create request tied to one channel and
 * to the stored user token, optionally with one image.
 */
package com.cynevio.prepathon.domainV3.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.model.responsemodel.AskQuestionResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseQuestion;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import java.util.Locale;
import java.util.UUID;

import rx.Observable;

public class QuestionsRepository {


    /**
     * Locale.ENGLISH keeps %d printing ASCII digits whatever the device language is.
     */
    public Observable<ResponseQuestion> getDetailsOfSingleQuestion(long questionId) {
        return NetworkHelper.getRequest(String.format(Locale.ENGLISH,"%s/api/lms/items/video_questions?question_id=%d",
                Secrets.baseUrl, questionId), ResponseQuestion.class);
    }

    public Observable<ResponseQuestion> getDetailsOfSingleQuestionUsingKey(String questionKey) {
        return NetworkHelper.getRequest(String.format(Locale.ENGLISH,"%s/api/lms/items/video_questions?question_id=%s",
                Secrets.baseUrl, questionKey), ResponseQuestion.class);
    }


    /**
     * The user token travels in the query string, not in the JSON body.
     */
    public Observable<AskQuestionResponse> askQuestion (String text, String channelKey, String imageKey) {
        String url = Secrets.baseUrl + "/api/lms/items/video_questions?&user_token="
                + SharedPreferenceHelper.getPgUserId(BaseApplication.context);
        String filePathUrl = null;
        // A non-empty imageKey becomes a full .jpg URL under a fixed host prefix. A null or empty
        // key leaves filePathUrl null.
        if (imageKey != null && !imageKey.isEmpty()) filePathUrl = "https://res.cloudinary.com/prepathon/image/upload/" + imageKey + ".jpg";

        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "create");
        JsonObject questionObject = new JsonObject();
        questionObject.addProperty("text", text);
        questionObject.addProperty("client_id", UUID.randomUUID().toString());
        JsonArray channelKeysArray = new JsonArray();
        // channel_keys is sent as an array even though only one channel is given.
        channelKeysArray.add(channelKey);
        // The attachment object is always built but is added only when an image URL exists, so a
        // text-only question has no attachments field.
        JsonObject attachment = new JsonObject();
        attachment.addProperty("attach_type", "image");
        attachment.addProperty("source", "gcs");
        if (filePathUrl != null && !filePathUrl.isEmpty()) {
            JsonArray srcUrls = new JsonArray();
            srcUrls.add(filePathUrl);
            attachment.add("src_urls", srcUrls);
            JsonArray attachments = new JsonArray();
            attachments.add(attachment);
            questionObject.add("attachments", attachments);
        }
        questionObject.add("channel_keys", channelKeysArray);
        postBody.add("video_question", questionObject);

        return NetworkHelper.postRequest(url, postBody, AskQuestionResponse.class);
    }


}
