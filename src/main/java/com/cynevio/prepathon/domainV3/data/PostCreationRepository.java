/*
 * Builds create requests for posts and POSTs them to the posts endpoint with the action create.
 * Every variant starts from the same post object: post_type post, the text, the parent channel
 * key, an optional question key and a fresh random client_id. The image and video variants add one
 * attachment that lists the given keys and describes the recording device, using values read
 * through SharedPreferenceHelper. The document variant adds an attachment holding only its type,
 * source and keys. Nothing is stored locally, and each call returns the network Observable
 * directly.
 */
package com.cynevio.prepathon.domainV3.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.model.responsemodel.CreatePostResponse;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import java.util.List;
import java.util.UUID;

import rx.Observable;

import timber.log.Timber;

public class PostCreationRepository {


    /**
     * Text-only post, with no attachments field in the body.
     */
    public Observable<CreatePostResponse> createTextPost(String text, String questionKey, String channelKey) {
        String baseUrl = Secrets.baseUrl + "/api/lms/items/posts";

        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "create");
        JsonObject post = new JsonObject();
        post.addProperty("post_type", "post");
        post.addProperty("text", text);
        // The question link is added only for a non-null, non-empty key. Unlike the payment
        // coupon, a key made only of spaces is still sent.
        if (questionKey != null && !questionKey.isEmpty()) post.addProperty("question_key", questionKey);
        post.addProperty("parent_channel_key", channelKey);
        // A new random UUID is generated on every call, so calling again to retry produces a
        // different client_id.
        post.addProperty("client_id", UUID.randomUUID().toString());
        postBody.add("post", post);
        return NetworkHelper.postRequest(baseUrl, postBody, CreatePostResponse.class);
    }


    /**
     * All image keys go into a single attachment's src_urls array, so three images make one
     * attachment with three entries rather than three attachments.
     */
    public Observable<CreatePostResponse> createImagePost(String text, List<String> imageKeys, String questionKey, String channelKey) {
        String baseUrl = Secrets.baseUrl + "/api/lms/items/posts";

        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "create");
        JsonObject post = new JsonObject();
        post.addProperty("post_type", "post");
        post.addProperty("text", text);
        if (questionKey != null && !questionKey.isEmpty()) post.addProperty("question_key", questionKey);
        post.addProperty("parent_channel_key", channelKey);
        post.addProperty("client_id", UUID.randomUUID().toString());
        JsonArray attachments = new JsonArray();
        JsonObject attachment = new JsonObject();
        attachment.addProperty("attach_type", "image");
        attachment.addProperty("source", "gcs");
        // The camera version is "2" when SharedPreferenceHelper reports a camera2 device and "1"
        // otherwise. Screen width, height, density and device make are sent exactly as read.
        attachment.addProperty("rec_camera_version",  SharedPreferenceHelper.isCamera2Device() ? "2" : "1");
        attachment.addProperty("rec_app_os", "android");
        attachment.addProperty("rec_app_version", "5.0.104");
        attachment.addProperty("rec_screen_width", SharedPreferenceHelper.getDeviceScreenWidth());
        attachment.addProperty("rec_screen_height", SharedPreferenceHelper.getDeviceScreenHeight());
        attachment.addProperty("rec_screen_dpi", SharedPreferenceHelper.getDeviceScreenDensity());
        attachment.addProperty("rec_make", SharedPreferenceHelper.getDeviceMake());
        JsonArray jsonArray = new JsonArray();
        // Keys are copied in list order. An empty list yields an empty src_urls array, and a null
        // list throws before any request is made.
        for (String item : imageKeys) jsonArray.add(item);
        attachment.add("src_urls", jsonArray);
        attachments.add(attachment);
        post.add("attachments", attachments);
        postBody.add("post", post);
        Timber.d("create image post body " + postBody.toString());
        return NetworkHelper.postRequest(baseUrl, postBody, CreatePostResponse.class);
    }


    /**
     * Same shape as the image post, but with attach_type video and one extra field, res_source set
     * to recorder.
     */
    public Observable<CreatePostResponse> createVideoPost(String text, List<String> videoKeys, String questionKey, String channelKey) {
        String baseUrl = Secrets.baseUrl + "/api/lms/items/posts";

        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "create");
        JsonObject post = new JsonObject();
        post.addProperty("post_type", "post");
        post.addProperty("text", text);
        if (questionKey != null && !questionKey.isEmpty()) post.addProperty("question_key", questionKey);
        post.addProperty("parent_channel_key", channelKey);
        post.addProperty("client_id", UUID.randomUUID().toString());
        JsonArray attachments = new JsonArray();
        JsonObject attachment = new JsonObject();
        attachment.addProperty("attach_type", "video");
        attachment.addProperty("source", "gcs");
        attachment.addProperty("rec_camera_version",  SharedPreferenceHelper.isCamera2Device() ? "2" : "1");
        attachment.addProperty("res_source", "recorder");
        attachment.addProperty("rec_app_os", "android");
        attachment.addProperty("rec_app_version", "5.0.104");
        attachment.addProperty("rec_screen_width", SharedPreferenceHelper.getDeviceScreenWidth());
        attachment.addProperty("rec_screen_height", SharedPreferenceHelper.getDeviceScreenHeight());
        attachment.addProperty("rec_screen_dpi", SharedPreferenceHelper.getDeviceScreenDensity());
        attachment.addProperty("rec_make", SharedPreferenceHelper.getDeviceMake());
        JsonArray jsonArray = new JsonArray();
        for (String item : videoKeys) jsonArray.add(item);
        attachment.add("src_urls", jsonArray);
        attachments.add(attachment);
        post.add("attachments", attachments);
        postBody.add("post", post);
        Timber.d("video post body " + postBody.toString());
        return NetworkHelper.postRequest(baseUrl, postBody, CreatePostResponse.class);
    }


    /**
     * Document attachments carry no device fields, only their type, source and the keys in list
     * order.
     */
    public Observable<CreatePostResponse> createAttachmentPost(String text, List<String> attachmentKeys, String questionKey, String channelKey, boolean isSecure) {
        String baseUrl = Secrets.baseUrl + "/api/lms/items/posts";

        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "create");
        JsonObject post = new JsonObject();
        post.addProperty("post_type", "post");
        post.addProperty("text", text);
        if (questionKey != null && !questionKey.isEmpty()) post.addProperty("question_key", questionKey);
        post.addProperty("parent_channel_key", channelKey);
        post.addProperty("client_id", UUID.randomUUID().toString());
        JsonArray attachments = new JsonArray();
        JsonObject attachment = new JsonObject();
        // isSecure selects attach_type: true sends secure_pdf and false sends document.
        if (isSecure) {
            attachment.addProperty("attach_type", "secure_pdf");
        } else {
            attachment.addProperty("attach_type", "document");
        }
        attachment.addProperty("source", "gcs");
        JsonArray jsonArray = new JsonArray();
        for (String item : attachmentKeys) jsonArray.add(item);
        attachment.add("src_urls", jsonArray);
        attachments.add(attachment);
        post.add("attachments", attachments);
        postBody.add("post", post);
        Timber.d("attachment post body " + postBody.toString());
        return NetworkHelper.postRequest(baseUrl, postBody, CreatePostResponse.class);
    }


}
