/*
 * Builds the requests behind the feeds, channels, notifications, profile and membership screens,
 * and returns each one as an rx Observable from NetworkHelper without subscribing to it. Most URLs
 * embed the user token, which is read from shared preferences through BaseApplication.context on
 * every call rather than stored, so the next request picks up a token change. Paged lists follow
 * one pattern: a first-page method builds the full URL, and a matching "more" method appends the
 * server-supplied relative next path to the base URL. Some reads take a flag that routes the same
 * URL through NetworkHelper.getCacheRequest instead of getRequest. Writes POST a JSON body that
 * includes an "action" field.
 */
package com.cynevio.prepathon.domainV3.data;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.model.responsemodel.JoinLeaveChannelResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.JoinedChannelExpertListResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseAnswer;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseCategory;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseCategoryPage;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseChannelFeed;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseExplore;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseExploreV2;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseHome;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseItem;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseNotification;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import java.util.List;
import java.util.Locale;

import rx.Observable;

public class FeedRepository {

    public FeedRepository() {
    }

    /**
     * Picks one of four question-feed URLs from the two flags: mine adds "/my" and recent adds
     * "/recent" after it. So mine=true with recent=true gives ".../video_questions/my/recent", and
     * both false gives ".../video_questions".
     */
    public Observable<ResponseItem> getQuestionItems(boolean mine, boolean recent, boolean useCache) {
        String url;
        if (mine) {
            if (recent) {
                url = String.format(Locale.ENGLISH, "%s/api/lms/feeds/video_questions/my/recent?&user_token=%s",
                        Secrets.baseUrl, SharedPreferenceHelper.getPgUserId(BaseApplication.context));
            } else {
                url = String.format(Locale.ENGLISH, "%s/api/lms/feeds/video_questions/my?&user_token=%s",
                        Secrets.baseUrl, SharedPreferenceHelper.getPgUserId(BaseApplication.context));
            }
        } else {
            if (recent) {
                url = String.format(Locale.ENGLISH, "%s/api/lms/feeds/video_questions/recent?&user_token=%s",
                        Secrets.baseUrl, SharedPreferenceHelper.getPgUserId(BaseApplication.context));
            } else {
                url = String.format(Locale.ENGLISH, "%s/api/lms/feeds/video_questions?&user_token=%s",
                        Secrets.baseUrl, SharedPreferenceHelper.getPgUserId(BaseApplication.context));
            }
        }
        // useCache only chooses which NetworkHelper call issues the request; the URL is the same
        // either way.
        if (useCache)
            return NetworkHelper.getCacheRequest(url, ResponseItem.class);
        else
            return NetworkHelper.getRequest(url, ResponseItem.class);
    }

    public Observable<ResponseItem> getListOfQuestionsForExpert(boolean excludeMine, boolean useCache) {
        String url;
        // excludeMine=true selects the "/for_expert/recent" path and false selects "/for_expert";
        // the flag itself is never sent as a parameter.
        if (excludeMine) {
            url = String.format(Locale.ENGLISH, "%s/api/lms/feeds/video_questions/for_expert/recent?user_token=%s",
                    Secrets.baseUrl, SharedPreferenceHelper.getPgUserId(BaseApplication.context));
        } else {
            url = String.format(Locale.ENGLISH, "%s/api/lms/feeds/video_questions/for_expert?user_token=%s",
                    Secrets.baseUrl, SharedPreferenceHelper.getPgUserId(BaseApplication.context));
        }
        if (useCache)
            return NetworkHelper.getCacheRequest(url, ResponseItem.class);
        else
            return NetworkHelper.getRequest(url, ResponseItem.class);
    }

    public Observable<ResponseItem> getSingleChannelQuestionItems(String channelKey) {

        // The same URL as the all-questions, non-recent feed, narrowed by a tag_key parameter that
        // carries the channel key.
        return NetworkHelper.getRequest(String.format(Locale.ENGLISH, "%s/api/lms/feeds/video_questions?&user_token=%s&tag_key=%s",
                Secrets.baseUrl, SharedPreferenceHelper.getPgUserId(BaseApplication.context), channelKey), ResponseItem.class);
    }

    public Observable<ResponseItem> getDrafts(String profileId) {

        // Unlike most reads here, the drafts URL carries only the profile id and no user token.
        return NetworkHelper.getRequest(Secrets.baseUrl + "/api/lms/feeds/profiles_v3/draft?profile_id=" + profileId, ResponseItem.class);
    }

    /**
     * Follows later pages of the question feeds. nextPath is appended with no separator, so
     * "/p?page=2" yields the base URL followed by "/p?page=2".
     */
    public Observable<ResponseItem> getMoreQuestionItems(String nextPath) {

        return NetworkHelper.getRequest(Secrets.baseUrl + nextPath, ResponseItem.class);
    }

    public Observable<ResponseExploreV2> getExploreData(boolean fromCache) {

        String url = String.format(Locale.ENGLISH, "%s/api/lms/feeds/explore2?&user_token=%s", Secrets.baseUrl,
                SharedPreferenceHelper.getPgUserId(BaseApplication.context));

        // fromCache switches between the cached request and the plain request for the same URL.
        return fromCache ? NetworkHelper.getCacheRequest(url, ResponseExploreV2.class) : NetworkHelper.getRequest(url, ResponseExploreV2.class);
    }

    public Observable<ResponseCategory> getCategoryData(String categoryId) {

        // A single-category lookup uses the category_id parameter, while getMultipleCategoryData
        // below sends a list under category_ids.
        return NetworkHelper.getRequest(String.format(Locale.ENGLISH, "%s/api/lms/feeds/categories?category_id=%s&user_token=%s",
                Secrets.baseUrl,
                categoryId, SharedPreferenceHelper.getPgUserId(BaseApplication.context)), ResponseCategory.class);
    }

    public Observable<ResponseCategory> getMultipleCategoryData(List<String> categoryIds) {

        // Joins the ids with commas, so ["3", "7"] is sent as category_ids=3,7; an empty list
        // sends an empty value.
        String category_ids = TextUtils.join(",", categoryIds);

        return NetworkHelper.getRequest(String.format(Locale.ENGLISH, "%s/api/lms/feeds/categories?category_ids=%s&user_token=%s",
                Secrets.baseUrl,
                category_ids, SharedPreferenceHelper.getPgUserId(BaseApplication.context)), ResponseCategory.class);
    }

    public Observable<ResponseCategory> getMoreMultipleCategoryData(String nextPath) {

        return NetworkHelper.getRequest(Secrets.baseUrl + nextPath, ResponseCategory.class);
    }

    public Observable<ResponseHome> getHomeItems(boolean fromCache) {

        String url = String.format(Locale.ENGLISH, "%s/api/lms/feeds/home?&user_token=%s", Secrets.baseUrl,
                SharedPreferenceHelper.getPgUserId(BaseApplication.context));
        return fromCache ? NetworkHelper.getCacheRequest(url, ResponseHome.class) : NetworkHelper.getRequest(url, ResponseHome.class);
    }

    public Observable<ResponseHome> getMoreHomeItems(String nextPath) {

        return NetworkHelper.getRequest(Secrets.baseUrl + nextPath, ResponseHome.class);
    }

    public Observable<ResponseHome> getProfileItems(String username) {

        // Looks up the profile feed by username with no user token and maps it to ResponseHome,
        // the same reply type as the home feed.
        return NetworkHelper.getRequest(String.format(Locale.ENGLISH, "%s/api/lms/feeds/user_profiles/for_student?&username=%s",
                Secrets.baseUrl,
                username), ResponseHome.class);
    }

    /**
     * channelId fills the channel_id parameter. The answers method below calls the "/answers"
     * sub-path with the same parameter and the same reply type.
     */
    public Observable<ResponseChannelFeed> getSingleChannelFeed(String channelId) {
        return NetworkHelper.getRequest(String.format(Locale.ENGLISH, "%s/api/lms/feeds/channels?&channel_id=%s",
                Secrets.baseUrl,
                channelId), ResponseChannelFeed.class);
    }

    /**
     * The channel feed under the name the older course listing (domainV2/course) calls it by.
     */
    public Observable<ResponseChannelFeed> getSingleChannelItems(String channelKey) {
        return getSingleChannelFeed(channelKey);
    }

    public Observable<ResponseChannelFeed> getSingleChannelAnswers(String channelId) {
        return NetworkHelper.getRequest(String.format(Locale.ENGLISH, "%s/api/lms/feeds/channels/answers?&channel_id=%s",
                Secrets.baseUrl,
                channelId), ResponseChannelFeed.class);
    }

    /**
     * Profile answers are mapped to ResponseChannelFeed, so their next paths can be followed with
     * getMoreSingleChannelItems, which returns that same type.
     */
    public Observable<ResponseChannelFeed> getUserProfileAnswers(String profileId) {
        return NetworkHelper.getRequest(String.format(Locale.ENGLISH, "%s/api/lms/feeds/profiles_v3/answers?profile_id=%s",
                Secrets.baseUrl,
                profileId), ResponseChannelFeed.class);
    }

    public Observable<ResponseChannelFeed> getMoreSingleChannelItems(String nextPath) {

        return NetworkHelper.getRequest(Secrets.baseUrl + nextPath, ResponseChannelFeed.class);
    }

    public Observable<ResponseNotification> getUserNotifications() {

        return NetworkHelper.getRequest(Secrets.baseUrl + "/api/notifications?user_token=" +
                SharedPreferenceHelper.getPgUserId(BaseApplication.context), ResponseNotification.class);
    }

    public Observable<ResponseNotification> getMoreUserNotifications(String nextPath) {

        return NetworkHelper.getRequest(Secrets.baseUrl + nextPath, ResponseNotification.class);
    }

    /**
     * Looks up a single answer by answer_id under the items path rather than the feeds path.
     */
    public Observable<ResponseAnswer> getVideoDetails(String answerId) {

        return NetworkHelper.getRequest(String.format(Locale.ENGLISH, "%s/api/lms/items/video_answers?answer_id=%s", Secrets.baseUrl, answerId),
                ResponseAnswer.class);
    }

    public Observable<ResponseCategoryPage> getCategoryPage(String categoryPageId) {

        return NetworkHelper.getRequest(String.format(Locale.ENGLISH, "%s/api/lms/feeds/pages?page_id=%s",
                Secrets.baseUrl, categoryPageId), ResponseCategoryPage.class);
    }

    /**
     * Behaves the same as getMoreQuestionItems: both append nextPath to the base URL and map the
     * reply to ResponseItem.
     */
    public Observable<ResponseItem> getMoreRecentItems(String nextPath) {

        return NetworkHelper.getRequest(Secrets.baseUrl + nextPath, ResponseItem.class);
    }

    /**
     * Returns the signed-in user's profile wrapped in UserProfileResponse, whose only field is
     * userprofile.
     */
    public Observable<UserProfileResponse> getUserProfile() {

        String url = String.format(Locale.ENGLISH, "%s/api/userprofiles?user_token=%s", Secrets.baseUrl,
                SharedPreferenceHelper.getPgUserId(BaseApplication.context));

        return NetworkHelper.getRequest(url, UserProfileResponse.class);
    }

    public Observable<ResponseExplore> getAllCategories() {
        String url = String.format(Locale.ENGLISH, "%s/api/lms/feeds/categories/all?user_token=%s", Secrets.baseUrl,
                SharedPreferenceHelper.getPgUserId(BaseApplication.context));

        return NetworkHelper.getRequest(url, ResponseExplore.class);
    }

    /**
     * Posts {"action":"join","channel_keys":[...]} with the keys in list order. An empty list
     * still posts an empty array, and a null list throws on size() before any request is built.
     */
    public Observable<JoinLeaveChannelResponse> joinChannel(List<String> channelKeys) {
        String url = String.format(Locale.ENGLISH, "%s/api/lms/entities/channels/members", Secrets.baseUrl);

        JsonObject post = new JsonObject();
        post.addProperty("action", "join");

        JsonArray channel_keys = new JsonArray();
        for (int i = 0; i < channelKeys.size(); i++) {
            channel_keys.add(channelKeys.get(i));
        }

        post.add("channel_keys", channel_keys);
        return NetworkHelper.postRequest(url, post, JoinLeaveChannelResponse.class);
    }

    /**
     * Same body as joinChannel plus an invite_key property, posted to the same members endpoint.
     */
    public Observable<JoinLeaveChannelResponse> joinChannelAfterInvitation(List<String> channelKeys, String inviteKey) {
        String url = String.format(Locale.ENGLISH, "%s/api/lms/entities/channels/members", Secrets.baseUrl);

        JsonObject post = new JsonObject();
        post.addProperty("action", "join");
        post.addProperty("invite_key", inviteKey);

        JsonArray channel_keys = new JsonArray();
        for (int i = 0; i < channelKeys.size(); i++) {
            channel_keys.add(channelKeys.get(i));
        }

        post.add("channel_keys", channel_keys);
        return NetworkHelper.postRequest(url, post, JoinLeaveChannelResponse.class);
    }

    public Observable<JoinLeaveChannelResponse> leaveChannel(List<String> channelKeys) {
        String url = String.format(Locale.ENGLISH, "%s/api/lms/entities/channels/members", Secrets.baseUrl);

        JsonObject post = new JsonObject();
        // Identical to the join body except that the action is "leave".
        post.addProperty("action", "leave");

        JsonArray channel_keys = new JsonArray();
        for (int i = 0; i < channelKeys.size(); i++) {
            channel_keys.add(channelKeys.get(i));
        }

        post.add("channel_keys", channel_keys);
        return NetworkHelper.postRequest(url, post, JoinLeaveChannelResponse.class);
    }

    /**
     * Posts to the bookmarks endpoint, passing the caller's action string through unchanged
     * alongside card_key.
     */
    public Observable<Response> actionOnItem(String itemKey, String action) {
        String url = String.format(Locale.ENGLISH, "%s/api/bookmarks", Secrets.baseUrl);

        JsonObject post = new JsonObject();
        post.addProperty("action", action);
        post.addProperty("card_key", itemKey);

        return NetworkHelper.postRequest(url, post, Response.class);
    }

    public Observable<Response> action(String itemKey, String action, int score) {
        String url = String.format(Locale.ENGLISH, "%s/api/lms/relations/ratings", Secrets.baseUrl);

        JsonObject post = new JsonObject();
        post.addProperty("action", action);
        post.addProperty("card_key", itemKey);
        // A score of 0 means no score, so the property is omitted: score 5 sends "score": 5, while
        // score 0 sends only action and card_key.
        if (score != 0)
            post.addProperty("score", score);

        return NetworkHelper.postRequest(url, post, Response.class);
    }

    public Observable<Response> captureLead(boolean skipped, long itemId, long channelId, String email) {
        String url = String.format(Locale.ENGLISH, "%s/api/lms/entities/leads", Secrets.baseUrl);

        JsonObject post = new JsonObject();
        post.addProperty("action", "save_lead");
        post.addProperty("channel_id", channelId);
        post.addProperty("item_id", itemId);
        // Exactly one of skipped and email is sent. skipped=true sends "skipped": true and ignores
        // email; otherwise email is sent and no skipped key appears.
        if (skipped)
            post.addProperty("skipped", true);
        else
            post.addProperty("email", email);

        return NetworkHelper.postRequest(url, post, Response.class);
    }

    public Observable<Response> ignoreQuestion(Item item, String message) {
        String url = String.format(Locale.ENGLISH, "%s/api/lms/items/video_questions", Secrets.baseUrl);

        JsonObject post = new JsonObject();
        post.addProperty("action", "ignore");
        JsonObject videoQuestionObj = new JsonObject();
        // Reads item.id, so a null item throws before any request is built. The reason goes into
        // ignore_reason inside the nested video_question object.
        videoQuestionObj.addProperty("id", item.id);
        videoQuestionObj.addProperty("ignore_reason", message);
        post.add("video_question", videoQuestionObj);
        return NetworkHelper.postRequest(url, post, Response.class);
    }

    public Observable<JoinedChannelExpertListResponse> getListOfChannelsUserIsExpertIn(String profileId, boolean useCache) {
        // profileId is sent as the username parameter, and useCache chooses getCacheRequest or
        // getRequest for that URL.
        String url = Secrets.baseUrl + "/api/lms/feeds/profiles_v3/joined_channels/expert?username=" + profileId;
        if (useCache)
            return NetworkHelper.getCacheRequest(url, JoinedChannelExpertListResponse.class);
        else
            return NetworkHelper.getRequest(url, JoinedChannelExpertListResponse.class);
    }


    public class UserProfileResponse {
        public User userprofile;
    }

    /**
     * Common reply shape for the bookmark, rating, lead and ignore posts: a success flag and a
     * message, plus any item, users, channel or user cards the server includes.
     */
    public class Response {
        public boolean success;
        public String message;
        public Item item;
        public List<User> users;
        public Channel channel;
        public List<UserChannel> usercards;
    }
}
