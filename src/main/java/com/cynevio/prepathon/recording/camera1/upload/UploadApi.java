/*
 * Builds the JSON body for creating a video answer and posts it to the answers endpoint through
 * NetworkHelper, which returns an Observable of the parsed ResponseAnswer.
 */
package com.cynevio.prepathon.recording.camera1.upload;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.UUID;

import rx.Observable;

import timber.log.Timber;

public class UploadApi {

    /**
     * The body has the shape {"action":"create","video_answer":{...}}, and the answer object holds
     * the key, source, part URLs, ids, timestamp, status and recorder versions.
     */
    public Observable<ResponseAnswer> postAnswer(String questionKey, ArrayList<String> video_urls) {
        String url = Secrets.baseUrl + "/api/lms/items/video_answers";
        JsonObject request = new JsonObject();
        request.addProperty("action", "create");

        JsonObject answer = new JsonObject();
        answer.addProperty("question_key", questionKey);
        answer.addProperty("video_source", "firebase");

        JsonArray part_urls = new JsonArray();
        // A null or empty list leaves out the video_part_urls key instead of sending an empty
        // array.
        if (video_urls != null && video_urls.size() > 0) {
            for (int i = 0; i < video_urls.size(); i++) {
                part_urls.add(video_urls.get(i));
            }
            answer.add("video_part_urls", part_urls);
        }
        // A new random client_id is generated on every call, so two posts for the same question
        // carry different ids.
        answer.addProperty("client_id", UUID.randomUUID().toString());
        answer.addProperty("created", System.currentTimeMillis());
        answer.addProperty("status", "draft");

        // "camera2" maps to "2", and "camera1" or no stored type maps to "1". Any other stored
        // value leaves recorder_camera_version out.
        if (SharedPreferenceHelper.getCameraType() != null) {
            if (SharedPreferenceHelper.getCameraType().equals("camera2"))
                answer.addProperty("recorder_camera_version", "2");
            else if (SharedPreferenceHelper.getCameraType().equals("camera1"))
                answer.addProperty("recorder_camera_version", "1");
        } else
            answer.addProperty("recorder_camera_version", "1");
        answer.addProperty("recorder_app_version", "5.0.104");

        request.add("video_answer", answer);
        Timber.d("create answer post body " + request.toString());
        return NetworkHelper.postRequest(url, request, ResponseAnswer.class);
    }
}
