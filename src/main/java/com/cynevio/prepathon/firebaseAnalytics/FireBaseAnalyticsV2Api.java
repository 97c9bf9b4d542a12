/*
 * Turns app model and server-response objects into named analytics events and user profiles, and
 * hands each one to two trackers. Every public emit method builds a fresh insertion-ordered map
 * and fills it inside a try block. It then calls trackEvent outside that block, so if reading a
 * nested field or the first element of a list throws, the event is still sent with whatever keys
 * were added before the failure. trackEvent forwards the same map to FireBaseAnalyticsTracker and
 * AmplitudeTracker. identify(User) builds a JSONObject of user traits and passes it to both
 * trackers through the private identify. The class holds no mutable state; its only fields are
 * trait key constants, so the methods can be called in any order.
 */
package com.cynevio.prepathon.firebaseAnalytics;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.cynevio.prepathon.analytics.AmplitudeTracker;
import com.cynevio.prepathon.domainV3.data.CommentRepository;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.PostItem;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.model.responsemodel.AskQuestionResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.CreatePostResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.JoinLeaveChannelResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ProcessPaymentResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseAnswer;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseItem;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseSearch;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseTopicItemsList;
import com.cynevio.prepathon.domainV3.model.responsemodel.SingleChannelResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.SinglePostResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.UserProfileResponse;
import com.cynevio.prepathon.domainV2.utils.Strings;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FireBaseAnalyticsV2Api
{
    /**
     * Trait keys written by identify(User). Each key appears in the traits only when the matching
     * User field passes its positivity or non-empty check.
     */
    public static final String KEY_USER_ID         = "id";
    public static final String KEY_FIRST_NAME      = "first_name";
    public static final String KEY_LAST_NAME       = "last_name";
    public static final String KEY_EMAIL           = "email";
    public static final String KEY_USER_NAME       = "username";
    public static final String KEY_FULL_NAME       = "name";
    public static final String KEY_CREATED_AT      = "created";
    public static final String KEY_PHONE_NO        = "phone_number";
    public static final String KEY_ROLES           = "roles";

    /**
     * Keys for the app version pair that identify(User) adds to every traits object, independent
     * of the User fields.
     */
    public static final String KEY_APP_VERSION_CODE       = "appVersionCode";
    public static final String KEY_APP_VERSION_NAME       = "appVersionName";


    /**
     * Sends one traits object to both trackers in sequence. Because the calls are plain
     * statements, an exception from the first tracker would propagate before the second one
     * receives the traits.
     */
    private static void identify(JSONObject userTraits) {
        FireBaseAnalyticsTracker.identify(userTraits);
        AmplitudeTracker.identify(userTraits);
    }

    /**
     * Single dispatch point for every emit method. The category string reaches only
     * FireBaseAnalyticsTracker; AmplitudeTracker gets the event name and payload alone, so
     * grouping by Views or Actions is visible only on the first tracker. The same map instance is
     * handed to both calls, Firebase first.
     */
    public static void trackEvent(String eventName, String category, Map<String, Object> payload){
        FireBaseAnalyticsTracker.trackEvent(eventName,category,payload);
        AmplitudeTracker.trackEvent(eventName,payload);
    }

    /**
     * Builds user traits for both trackers. A null user returns without calling identify at all,
     * so neither tracker receives an empty profile for it.
     */
    public static void  identify(User user){
        if(user == null) {
            return;
        }

        JSONObject traits = new JSONObject();

        // Each trait has its own try block, so a JSONException on one key does not drop the traits
        // that follow. Ids of zero or below are treated as absent and left out.
        try {
            if (user.user_id > 0)
                traits.put(KEY_USER_ID, user.user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (user.first_name != null && !user.first_name.isEmpty())
                traits.put(KEY_FIRST_NAME, user.first_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (user.last_name != null && !user.last_name.isEmpty())
                traits.put(KEY_LAST_NAME, user.last_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (user.username != null && !user.username.isEmpty())
                traits.put(KEY_USER_NAME, user.username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (user.full_name != null && !user.full_name.isEmpty())
                traits.put(KEY_FULL_NAME, user.full_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // created is sent only when positive, so a zero value from an unset field does not show up
        // as a trait.
        try {
            if (user.created > 0)
                traits.put(KEY_CREATED_AT, user.created);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (user.phone_no != null && !user.phone_no.isEmpty())
                traits.put(KEY_PHONE_NO, user.phone_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Email goes through Strings.isEmpty instead of the inline null-and-empty test used for
        // the other text fields.
        try {
            if (!Strings.isEmpty(user.email) )
                traits.put(KEY_EMAIL, user.email);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Roles are flattened into one comma-joined string, for example roles [admin, tutor]
        // become "admin,tutor". This block catches Exception rather than only JSONException, so a
        // failure while joining is swallowed as well.
        try{
            if(user.roles!=null && !user.roles.isEmpty())
                traits.put(KEY_ROLES, TextUtils.join(",",user.roles));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The version code and name are written regardless of the User fields, so a traits object
        // still carries these two keys even when every User check above fails.
        try {
        traits.put(KEY_APP_VERSION_CODE, 253);
        } catch (JSONException e) {
        e.printStackTrace();
        }

        try {
        traits.put(KEY_APP_VERSION_NAME, "5.0.104");
        } catch (JSONException e) {
        e.printStackTrace();
        }

        // Hands the finished traits to the private overload, which forwards them to both trackers.
        identify(traits);
    }


    // **********************************************
    //                VIEWS
    // **********************************************

    public static void emitSplashViewedEvent(){
        // platform_name is the first key of every payload in this class. LinkedHashMap keeps put
        // order, so anything iterating the map sees keys in the order they are written here.
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("SplashViewed","Views",payload);
    }

    /**
     * Same single-key payload as the splash event; only the event name differs.
     */
    public static void emitUserLoginViewedEvent(){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("UserLoginViewed","Views",payload);
    }

    public static void emitUserLoginStartedEvent(String loginType){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            // login_method holds loginType as given. A null loginType is stored as a null value,
            // because LinkedHashMap accepts null values.
            payload.put("login_method",loginType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("UserLoginStarted","Views",payload);
    }

    /**
     * Login, sign-up and login-started events share one payload of platform_name and login_method
     * and differ only in event name. All three are filed under the Views category.
     */
    public static void emitUserLoggedInEvent(String loginType){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("login_method",loginType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("UserLoggedIn","Views",payload);
    }

    public static void emitUserSignedUpEvent(String loginType){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("login_method",loginType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("UserSignedUp","Views",payload);
    }

    public static void emitOnBoardingCompleted(List<String> categories, List<String> categoryNamees){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            // Both lists are joined directly with commas, e.g. ids [4, 9] become "4,9", and an
            // empty list gives an empty string rather than null. A null list throws when iterated,
            // which ends the try block early; the event is then sent without the remaining keys.
            // The two lists are joined independently, so their lengths are not checked against
            // each other.
            payload.put("category_ids", TextUtils.join(",", categories));
            payload.put("category_names",TextUtils.join(",", categoryNamees));
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("OnboardingCompleted","Views",payload);
    }

    /**
     * The caller supplies the event name, so one method serves several feeds. page_no records the
     * page number passed in.
     */
    public static void emitFeedViewedEvent(String faqFeed, int page){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("page_no", page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent(faqFeed,"Views",payload);
    }

    /**
     * Like emitFeedViewedEvent but without a page number; the caller again chooses the event name.
     */
    public static void emitExploreFeedViewedEvent(String faqFeed){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent(faqFeed,"Views",payload);
    }

    public static void emitChannelViewedEvent(SingleChannelResponse channelResponse, int page){
        Map<String,Object> payload = new LinkedHashMap<>();

        // All channel fields come from channelResponse.channel. If channel is null, the first
        // dereference throws, only platform_name and page_no remain, and the event is still sent.
        try {
            payload.put("platform_name","android");
            payload.put("page_no", page);
            payload.put("channel_id",channelResponse.channel.id);
            payload.put("channel_name",channelResponse.channel.name);
            // category_ids goes through getCommaSeparatedList, so a null or empty id list is
            // stored as null rather than an empty string. category_names is put as a null value
            // every time.
            payload.put("category_ids",getCommaSeparatedList(channelResponse.channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",channelResponse.channel.visibility);
            payload.put("is_profile_channel",channelResponse.channel.is_profile_channel);
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("ChannelViewed","Views",payload);
    }

    /**
     * Same channel payload as emitChannelViewedEvent, read from the profile response's channel,
     * but sent under the event name ProfileViewed.
     */
    public static void emitUserProfileViewedEvent(UserProfileResponse userProfileResponse, int page){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("page_no", page);
            payload.put("channel_id",userProfileResponse.channel.id);
            payload.put("channel_name",userProfileResponse.channel.name);
            payload.put("category_ids",getCommaSeparatedList(userProfileResponse.channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",userProfileResponse.channel.visibility);
            payload.put("is_profile_channel",userProfileResponse.channel.is_profile_channel);
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("ProfileViewed","Views",payload);
    }

    public static void emitSearchViewedEvent(ResponseSearch responseSearch, String queryText){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("search_text",queryText);
            // results_count is added only when all four result lists are non-null, and it is their
            // sum. For 2 questions, 3 answers, 1 user and 0 channels it is 6. If any list is null,
            // the key is left out entirely rather than summing the others.
            if(responseSearch.questionItems != null && responseSearch.answerItems != null && responseSearch.channels != null && responseSearch.users != null){
                payload.put("results_count", responseSearch.questionItems.size() + responseSearch.answerItems.size() + responseSearch.users.size() + responseSearch.channels.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("SearchViewed","Views",payload);
    }

    public static void emitSingleItemViewedEvent(SinglePostResponse singlePostResponse){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            // Channel fields come from the first entry of items_channels. A null or empty list
            // throws on this first read, and the catch absorbs it, leaving only platform_name in
            // the payload.
            payload.put("channel_id",singlePostResponse.items_channels.get(0).id);
            payload.put("channel_name",singlePostResponse.items_channels.get(0).name);
            payload.put("category_ids",getCommaSeparatedList(singlePostResponse.items_channels.get(0).category_ids));
            payload.put("category_names",null);
            payload.put("visibility",singlePostResponse.items_channels.get(0).visibility);
            payload.put("is_profile_channel",singlePostResponse.items_channels.get(0).is_profile_channel);

            payload.put("item_id", singlePostResponse.item.id);
            payload.put("item_type", singlePostResponse.item.content_type);
            payload.put("author_id", singlePostResponse.item.author_id);
            // The author name is looked up by author_id in the response's user list. Without a
            // user list the key is still written, as null, so the payload keeps the same set of
            // keys.
            if (singlePostResponse.users != null) {
                payload.put("author_username", getUserNameFromListOfUsers(singlePostResponse.users, singlePostResponse.item.author_id));
            } else {
                payload.put("author_username", null);
            }
            payload.put("main_attachment_type", singlePostResponse.item.render_attach_type);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("ItemViewed","Views",payload);
    }

    /**
     * Same ItemViewed payload as emitSingleItemViewedEvent, built from a ResponseItem, so quiz and
     * mock views are reported under the same event name.
     */
    public static void emitSingleItemViewedEventForQuizAndMock(ResponseItem responseItem){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",responseItem.items_channels.get(0).id);
            payload.put("channel_name",responseItem.items_channels.get(0).name);
            payload.put("category_ids",getCommaSeparatedList(responseItem.items_channels.get(0).category_ids));
            payload.put("category_names",null);
            payload.put("visibility",responseItem.items_channels.get(0).visibility);
            payload.put("is_profile_channel",responseItem.items_channels.get(0).is_profile_channel);

            payload.put("item_id", responseItem.item.id);
            payload.put("item_type", responseItem.item.content_type);
            payload.put("author_id", responseItem.item.author_id);
            if (responseItem.users != null) {
                payload.put("author_username", getUserNameFromListOfUsers(responseItem.users, responseItem.item.author_id));
            } else {
                payload.put("author_username", null);
            }
            payload.put("main_attachment_type", responseItem.item.render_attach_type);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("ItemViewed","Views",payload);
    }

    public static void emitSingleItemViewedEventForVideoAnswer(ResponseAnswer responseAnswer){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",responseAnswer.items_channels.get(0).id);
            payload.put("channel_name",responseAnswer.items_channels.get(0).name);
            payload.put("category_ids",getCommaSeparatedList(responseAnswer.items_channels.get(0).category_ids));
            payload.put("category_names",null);
            payload.put("visibility",responseAnswer.items_channels.get(0).visibility);
            payload.put("is_profile_channel",responseAnswer.items_channels.get(0).is_profile_channel);

            // Item fields here come from video_answer instead of item, but the keys and event name
            // match the other ItemViewed methods.
            payload.put("item_id", responseAnswer.video_answer.id);
            payload.put("item_type", responseAnswer.video_answer.content_type);
            payload.put("author_id", responseAnswer.video_answer.author_id);
            if (responseAnswer.users != null) {
                payload.put("author_username", getUserNameFromListOfUsers(responseAnswer.users, responseAnswer.video_answer.author_id));
            } else {
                payload.put("author_username", null);
            }
            payload.put("main_attachment_type", responseAnswer.video_answer.render_attach_type);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("ItemViewed","Views",payload);
    }


    // **************************************
    //               ACTIONS
    // **************************************


    public static void emitLikedEvent(RatingResponse ratingResponse){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",ratingResponse.channel.id);
            payload.put("channel_name",ratingResponse.channel.name);
            payload.put("category_ids",getCommaSeparatedList(ratingResponse.channel.category_ids));
            payload.put("category_names",null);
            // visibility is taken from the rated item, not from the channel, unlike the view
            // events above, which read it from the channel.
            payload.put("visibility",ratingResponse.item.visibility);
            payload.put("is_profile_channel",ratingResponse.channel.is_profile_channel);

            payload.put("item_id", ratingResponse.item.id);
            payload.put("item_type", ratingResponse.item.content_type);
            payload.put("author_id", ratingResponse.item.author_id);
            if (ratingResponse.users != null) {
                payload.put("author_username", getUserNameFromListOfUsers(ratingResponse.users, ratingResponse.item.author_id));
            } else {
                payload.put("author_username", null);
            }
            // vote_value is fixed to "up" here; emitVoteEvent derives it from a flag instead.
            payload.put("vote_value", "up");

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("Voted","Actions",payload);
    }

    /**
     * Builds the same payload as emitLikedEvent, including the fixed vote_value, and differs only
     * in sending the event name VoteRemoved.
     */
    public static void emitDislikedEvent(RatingResponse ratingResponse){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",ratingResponse.channel.id);
            payload.put("channel_name",ratingResponse.channel.name);
            payload.put("category_ids",getCommaSeparatedList(ratingResponse.channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",ratingResponse.item.visibility);
            payload.put("is_profile_channel",ratingResponse.channel.is_profile_channel);

            payload.put("item_id", ratingResponse.item.id);
            payload.put("item_type", ratingResponse.item.content_type);
            payload.put("author_id", ratingResponse.item.author_id);
            if (ratingResponse.users != null) {
                payload.put("author_username", getUserNameFromListOfUsers(ratingResponse.users, ratingResponse.item.author_id));
            } else {
                payload.put("author_username", null);
            }
            payload.put("vote_value", "up");

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("VoteRemoved","Actions",payload);
    }


    public static void emitBookmarkEvents(FeedRepository.Response response, boolean isBookMark){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",response.channel.id);
            payload.put("channel_name",response.channel.name);
            payload.put("category_ids",getCommaSeparatedList(response.channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",response.item.visibility);
            payload.put("is_profile_channel",response.channel.is_profile_channel);

            payload.put("item_id", response.item.id);
            payload.put("item_type", response.item.content_type);
            payload.put("author_id", response.item.author_id);
            // There is no null check on users here, but getUserNameFromListOfUsers treats a null
            // list as empty and returns null. The result therefore matches the guarded branches in
            // the other methods.
            payload.put("author_username", getUserNameFromListOfUsers(response.users, response.item.author_id));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The flag picks the event name: true sends Bookmarked and false sends Unbookmarked, with
        // identical payloads.
        trackEvent(isBookMark ? "Bookmarked": "Unbookmarked","Actions",payload);
    }

    public static void emitVoteEvent(FeedRepository.Response response, boolean isUpvote){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",response.channel.id);
            payload.put("channel_name",response.channel.name);
            payload.put("category_ids",getCommaSeparatedList(response.channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",response.item.visibility);
            payload.put("is_profile_channel",response.channel.is_profile_channel);

            payload.put("item_id", response.item.id);
            payload.put("item_type", response.item.content_type);
            payload.put("author_id", response.item.author_id);
            if (response.users != null) {
                payload.put("author_username", getUserNameFromListOfUsers(response.users, response.item.author_id));
            } else {
                payload.put("author_username", null);
            }

            // vote_value is "up" when isUpvote is true and "down" otherwise; the event name is
            // Voted in both cases.
            payload.put("vote_value",isUpvote ? "up" : "down");

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("Voted","Actions",payload);
    }

    /**
     * Mirrors emitVoteEvent under the event name VoteRemoved, with isUpvote filling vote_value the
     * same way.
     */
    public static void emitDeleteVoteEvent(FeedRepository.Response response, boolean isUpvote){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",response.channel.id);
            payload.put("channel_name",response.channel.name);
            payload.put("category_ids",getCommaSeparatedList(response.channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",response.item.visibility);
            payload.put("is_profile_channel",response.channel.is_profile_channel);

            payload.put("item_id", response.item.id);
            payload.put("item_type", response.item.content_type);
            payload.put("author_id", response.item.author_id);
            if (response.users != null) {
                payload.put("author_username", getUserNameFromListOfUsers(response.users, response.item.author_id));
            } else {
                payload.put("author_username", null);
            }
            payload.put("vote_value", isUpvote ? "up" : "down");

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("VoteRemoved","Actions",payload);
    }

    public static void emitCommentCreatedEvent(CommentRepository.ResponseCommentAction commentAction){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",commentAction.channel.id);
            payload.put("channel_name",commentAction.channel.name);
            payload.put("category_ids",getCommaSeparatedList(commentAction.channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",commentAction.item.visibility);
            payload.put("is_profile_channel",commentAction.channel.is_profile_channel);

            payload.put("item_id", commentAction.item.id);
            payload.put("item_type", commentAction.item.content_type);
            payload.put("author_id", commentAction.item.author_id);
            if (commentAction.users != null) {
                payload.put("author_username", getUserNameFromListOfUsers(commentAction.users, commentAction.item.author_id));
            } else {
                payload.put("author_username", null);
            }

            // comment_id is the last key. If commentAction.comment is null, the dereference throws
            // after all item keys are in, so the event is sent without comment_id.
            payload.put("comment_id",commentAction.comment.id);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("CommentCreated","Actions",payload);
    }

    public static void emitFollowedEvent(JoinLeaveChannelResponse leaveChannelResponse){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            // Only channel keys are sent. They come from the first entry of the response's
            // channels list, so any further channels in the response are not reported.
            payload.put("channel_id",leaveChannelResponse.channels.get(0).id);
            payload.put("channel_name",leaveChannelResponse.channels.get(0).name);
            payload.put("category_ids",getCommaSeparatedList(leaveChannelResponse.channels.get(0).category_ids));
            payload.put("category_names",null);
            payload.put("visibility",leaveChannelResponse.channels.get(0).visibility);
            payload.put("is_profile_channel",leaveChannelResponse.channels.get(0).is_profile_channel);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("Followed","Actions",payload);
    }

    /**
     * Overload for callers holding a Channel directly. It produces the same Followed payload
     * without going through a response object.
     */
    public static void emitFollowedEvent(Channel channel){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",channel.id);
            payload.put("channel_name",channel.name);
            payload.put("category_ids",getCommaSeparatedList(channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",channel.visibility);
            payload.put("is_profile_channel",channel.is_profile_channel);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("Followed","Actions",payload);
    }

    /**
     * Same channel payload as the response-based emitFollowedEvent, sent as Unfollowed.
     */
    public static void emitUnfollowedEvent(JoinLeaveChannelResponse leaveChannelResponse){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",leaveChannelResponse.channels.get(0).id);
            payload.put("channel_name",leaveChannelResponse.channels.get(0).name);
            payload.put("category_ids",getCommaSeparatedList(leaveChannelResponse.channels.get(0).category_ids));
            payload.put("category_names",null);
            payload.put("visibility",leaveChannelResponse.channels.get(0).visibility);
            payload.put("is_profile_channel",leaveChannelResponse.channels.get(0).is_profile_channel);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("Unfollowed","Actions",payload);
    }

    public static void emitVideoViewedEvent(Item item, User user, Channel channel, String current_time_secs, String totalDuration){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",channel.id);
            payload.put("channel_name",channel.name);
            payload.put("category_ids",getCommaSeparatedList(channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",item.visibility);
            payload.put("is_profile_channel",channel.is_profile_channel);

            payload.put("item_id", item.id);
            payload.put("item_type", item.content_type);
            payload.put("author_id", item.author_id);
            // author_username comes from the user argument rather than from a lookup by author_id,
            // so it reflects whichever User the caller passes.
            payload.put("author_username",user.username);

            // Playback position and total duration arrive as strings and are stored unchanged,
            // without being parsed into numbers.
            payload.put("current_time_secs", current_time_secs);
            payload.put("total_duration_secs", totalDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the Views category, as do the image and PDF view events.
        trackEvent("VideoViewed","Views",payload);
    }

    public static void emitQuestionAskedEvent(AskQuestionResponse askQuestion){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",askQuestion.channel.id);
            payload.put("channel_name",askQuestion.channel.name);
            payload.put("category_ids",getCommaSeparatedList(askQuestion.channel.category_ids));
            payload.put("category_names",null);
            // The asked question is video_question. Its visibility, id, type and author fill the
            // item keys, and the author name is resolved from the response's users list.
            payload.put("visibility",askQuestion.video_question.visibility);
            payload.put("is_profile_channel",askQuestion.channel.is_profile_channel);

            payload.put("item_id", askQuestion.video_question.id);
            payload.put("item_type", askQuestion.video_question.content_type);
            payload.put("author_id", askQuestion.video_question.author_id);
            payload.put("author_username",getUserNameFromListOfUsers(askQuestion.users, askQuestion.video_question.author_id));

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("QuestionAsked","Actions",payload);
    }

    public static void emitInvitationSent(Channel channel, String code){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",channel.id);
            payload.put("channel_name",channel.name);
            payload.put("category_ids",getCommaSeparatedList(channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",channel.visibility);
            payload.put("is_profile_channel",channel.is_profile_channel);

            // The code argument is stored under short_url exactly as given.
            payload.put("short_url",code);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("InvitationSent","Actions",payload);
    }

    /**
     * Sends only channel id and name with the page number. Unlike the other channel events, it
     * adds no category, visibility or profile keys.
     */
    public static void emitCategoryViewedEvent(Channel channel, int page){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("page_no", page);
            payload.put("channel_id",channel.id);
            payload.put("channel_name",channel.name);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("CategoryViewed","Views",payload);
    }

    public static void emitTopicViewedEvent(ResponseTopicItemsList itemsList, int page){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("page_no", page);
            payload.put("channel_id",itemsList.channel.id);
            payload.put("channel_name",itemsList.channel.name);
            payload.put("category_ids",getCommaSeparatedList(itemsList.channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",itemsList.channel.visibility);
            payload.put("is_profile_channel",itemsList.channel.is_profile_channel);

            // Topic keys follow the channel keys. A null topic throws here, and the event is sent
            // with channel keys only.
            payload.put("topic_id", itemsList.topic.id);
            payload.put("topic_name", itemsList.topic.name);
            payload.put("parent_id", itemsList.topic.parent_id);
            payload.put("parent_kind", itemsList.topic.parent_kind);

            // The two counts are added only when counts is present. Payloads for topics without
            // counts therefore lack both keys instead of carrying nulls.
            if (itemsList.topic.counts != null) {

                payload.put("items_count", itemsList.topic.counts.items);
                payload.put("topics_count", itemsList.topic.counts.topics);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("TopicViewed","Views",payload);
    }

    /**
     * Image views carry the same item and channel keys as video views, but no playback fields.
     */
    public static void emitImageViewedEvent(Item item, User user, Channel channel){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",channel.id);
            payload.put("channel_name",channel.name);
            payload.put("category_ids",getCommaSeparatedList(channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",item.visibility);
            payload.put("is_profile_channel",channel.is_profile_channel);

            payload.put("item_id", item.id);
            payload.put("item_type", item.content_type);
            payload.put("author_id", item.author_id);
            payload.put("author_username",user.username);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("ImageViewed","Views",payload);
    }

    public static void emitPdfViewedEvent(Item item, User user, Channel channel, int page){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",channel.id);
            payload.put("channel_name",channel.name);
            payload.put("category_ids",getCommaSeparatedList(channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",item.visibility);
            payload.put("is_profile_channel",channel.is_profile_channel);

            payload.put("item_id", item.id);
            payload.put("item_type", item.content_type);
            payload.put("author_id", item.author_id);
            payload.put("author_username",user.username);
            // page_no records the PDF page passed by the caller, and the event is sent as
            // SecurePdfViewed.
            payload.put("page_no",page);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("SecurePdfViewed","Views",payload);
    }

    public static void emitSharedEvent(VideoAnswer item){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            // The VideoAnswer bundles its channel, item and author, so every key is read from that
            // one object. A null author stops the payload just before author_username.
            payload.put("channel_id",item.channel.id);
            payload.put("channel_name",item.channel.name);
            payload.put("category_ids",getCommaSeparatedList(item.channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",item.item.visibility);
            payload.put("is_profile_channel",item.channel.is_profile_channel);

            payload.put("item_id", item.item.id);
            payload.put("item_type", item.item.content_type);
            payload.put("author_id", item.item.author_id);
            payload.put("author_username",item.author.username);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("Shared","Actions",payload);
    }


    /**
     * PostItem supplies the item and author, but the channel comes from the separate argument.
     */
    public static void emitSharedEventForPost(PostItem item, Channel channel){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",channel.id);
            payload.put("channel_name",channel.name);
            payload.put("category_ids",getCommaSeparatedList(channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",item.item.visibility);
            payload.put("is_profile_channel",channel.is_profile_channel);

            payload.put("item_id", item.item.id);
            payload.put("item_type", item.item.content_type);
            payload.put("author_id", item.item.author_id);
            payload.put("author_username",item.author.username);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("Shared","Actions",payload);
    }

    /**
     * Sends the standard channel keys under InvitationAccepted; emitInvitationSent adds short_url
     * to the same set.
     */
    public static void emitInvitationAccepted(Channel channel){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",channel.id);
            payload.put("channel_name",channel.name);
            payload.put("category_ids",getCommaSeparatedList(channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",channel.visibility);
            payload.put("is_profile_channel",channel.is_profile_channel);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("InvitationAccepted","Actions",payload);
    }

    /**
     * The parameter type is fully qualified because the upload ResponseAnswer shares its simple
     * name with the imported domain ResponseAnswer.
     */
    public static void emitItemCreatedEvent(com.cynevio.prepathon.recording.camera1.upload.ResponseAnswer responseAnswer, boolean isVideo){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",responseAnswer.channel.id);
            payload.put("channel_name",responseAnswer.channel.name);
            payload.put("category_ids",getCommaSeparatedList(responseAnswer.channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",responseAnswer.answer.visibility);
            payload.put("is_profile_channel",responseAnswer.channel.is_profile_channel);

            payload.put("item_id", responseAnswer.answer.id);
            payload.put("item_type", responseAnswer.answer.content_type);
            // item_status is included for created items, unlike the view events.
            payload.put("item_status", responseAnswer.answer.status);
            payload.put("author_id", responseAnswer.answer.author_id);
            if (responseAnswer.users != null) {
                payload.put("author_username", getUserNameFromListOfUsers(responseAnswer.users, responseAnswer.answer.author_id));
            } else {
                payload.put("author_username", null);
            }
            payload.put("main_attachment_type", responseAnswer.answer.render_attach_type);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // isVideo picks the event name: true sends ItemCreated and false sends ItemPublished, with
        // the same payload either way.
        trackEvent(isVideo ? "ItemCreated" : "ItemPublished","Actions",payload);
    }

    public static void emitPostCreatedEvent(CreatePostResponse createPostResponse){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",createPostResponse.channel.id);
            payload.put("channel_name",createPostResponse.channel.name);
            payload.put("category_ids",getCommaSeparatedList(createPostResponse.channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",createPostResponse.post.visibility);
            payload.put("is_profile_channel",createPostResponse.channel.is_profile_channel);

            payload.put("item_id", createPostResponse.post.id);
            payload.put("item_type", createPostResponse.post.content_type);
            payload.put("item_status", createPostResponse.post.status);
            payload.put("author_id", createPostResponse.post.author_id);
            if (createPostResponse.users != null) {
                payload.put("author_username", getUserNameFromListOfUsers(createPostResponse.users, createPostResponse.post.author_id));
            } else {
                payload.put("author_username", null);
            }
            payload.put("main_attachment_type", createPostResponse.post.render_attach_type);
            // question_id is the extra key for posts and is read from the post as given.
            payload.put("question_id", createPostResponse.post.question_id);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posts are reported under the same ItemCreated name as video items from
        // emitItemCreatedEvent.
        trackEvent("ItemCreated","Actions",payload);
    }

    public static void emitPaymentStartedEvent(Channel channel, int grossAmt, int netAmt){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",channel.id);
            payload.put("channel_name",channel.name);
            payload.put("category_ids",getCommaSeparatedList(channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",channel.visibility);
            payload.put("is_profile_channel",channel.is_profile_channel);

            // Amounts are passed as ints and stored unchanged under the paise keys. In this method
            // the parameter order is gross, then net.
            payload.put("gross_amt_paise",grossAmt);
            payload.put("net_amt_paise",netAmt);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("PaymentStarted","Actions",payload);
    }

    public static void emitPaymentCompletedEvent(ProcessPaymentResponse response, String rzPaymentId){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",response.channel.id);
            payload.put("channel_name",response.channel.name);
            payload.put("category_ids",getCommaSeparatedList(response.channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",response.channel.visibility);
            payload.put("is_profile_channel",response.channel.is_profile_channel);

            // payment_id is the id from response.payment, while rz_payment_id is the caller's
            // string. Both amounts come from the response, not from arguments.
            payload.put("payment_id",response.payment.id);
            payload.put("rz_payment_id",rzPaymentId);
            payload.put("gross_amt_paise",response.payment.gross_amt_paise);
            payload.put("net_amt_paise",response.payment.net_amt_paise);
            // A single coupon id, or null when the response has no coupon, is stored under the
            // plural key coupon_ids.
            payload.put("coupon_ids",response.coupon != null ? response.coupon.id : null);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("PaymentCompleted","Actions",payload);
    }

    /**
     * Parameters are ordered net before gross, the reverse of emitPaymentStartedEvent, so callers
     * must pass them in this order.
     */
    public static void emitPaymentFailedEvent(ProcessPaymentResponse response, String rzPaymentId, int netAmt, int grossAmt, int rzCode, String rzResponse){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",response.channel.id);
            payload.put("channel_name",response.channel.name);
            payload.put("category_ids",getCommaSeparatedList(response.channel.category_ids));
            payload.put("category_names",null);
            payload.put("visibility",response.channel.visibility);
            payload.put("is_profile_channel",response.channel.is_profile_channel);

            // The caller's rzPaymentId is written to payment_id and rz_payment_id is set to null,
            // the opposite placement from emitPaymentCompletedEvent. The amounts come from the
            // arguments rather than the response.
            payload.put("payment_id",rzPaymentId);
            payload.put("rz_payment_id",null);
            payload.put("gross_amt_paise",grossAmt);
            payload.put("net_amt_paise",netAmt);
            if(response.coupon!=null) {
                payload.put("coupon_ids", response.coupon.id);
            }else {
                payload.put("coupon_ids",null);
            }
            // rz_code and rz_response are stored as passed, after the coupon key.
            payload.put("rz_code",rzCode);
            payload.put("rz_response",rzResponse);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("PaymentFailed","Actions",payload);
    }

    /**
     * Returns null for a null or empty list, so category_ids is stored as null instead of an empty
     * string. Otherwise the elements are joined by their toString with commas, e.g. [12, 40, 7]
     * gives "12,40,7".
     */
    private static <T> String getCommaSeparatedList(List<T> list) {
        if(list == null || list.size() <= 0)
            return null;

        return TextUtils.join(",", list);
    }
    /**
     * Finds the username of the user whose user_id equals userId. Returns null when the list is
     * null or empty, when no user matches, or when an exception occurs.
     */
    private static String getUserNameFromListOfUsers(List<User> users, long userId) {
        try {
            // Builds a map keyed by user_id on every call. With duplicate ids the later user
            // replaces the earlier one, so the last match in list order wins.
            LongSparseArray<User> sparseArray = new LongSparseArray<>();
            if (users != null && !users.isEmpty()) {
                for (User u : users) {
                    // A null element throws here, and the catch then returns null for the whole
                    // lookup, even if another element would have matched.
                    sparseArray.put(u.user_id, u);
                }
            }

            // indexOfKey returns a negative value when the key is absent, so a miss falls through
            // to the null return. For users with ids 5 and 9 and userId 9, the second user's
            // username is returned.
            if(sparseArray.indexOfKey(userId) > -1) {
                return sparseArray.get(userId).username;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Link and text are stored as given. Opened and received notifications use the same payload,
     * differ only in event name, and are both filed under Views.
     */
    public static void emitPushNotificationOpenedEvent(String link, String notificationText){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("link", link);
            payload.put("notification_text", notificationText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("PushNotificationOpened","Views",payload);
    }

    public static void emitPushNotificationReceivedEvent(String link, String notificationText){
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("link", link);
            payload.put("notification_text", notificationText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("PushNotificationReceived","Views",payload);
    }

    /**
     * Lead-form events carry channel and item identity but no category keys. visibility comes from
     * the item, and triggered_at is the long passed by the caller.
     */
    public static void emitleadFormViewed(Channel channel, Item item, long triggeredAt) {
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",channel.id);
            payload.put("channel_name",channel.name);
            payload.put("is_profile_channel",channel.is_profile_channel);
            payload.put("visibility",item.visibility);
            payload.put("item_id", item.id);
            payload.put("item_type", item.content_type);
            payload.put("triggered_at",triggeredAt);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("LeadFormViewed","Actions",payload);
    }

    public static void emitleadFormSubmitted(Channel channel, Item item, long triggeredAt, String email) {
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",channel.id);
            payload.put("channel_name",channel.name);
            payload.put("is_profile_channel",channel.is_profile_channel);
            payload.put("visibility",item.visibility);
            payload.put("item_id", item.id);
            payload.put("item_type", item.content_type);
            payload.put("triggered_at",triggeredAt);
            // The submitted event adds the email argument as its final key and otherwise matches
            // the viewed and skipped payloads.
            payload.put("email",email);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("LeadFormSubmitted","Actions",payload);
    }

    /**
     * Same payload as emitleadFormViewed, sent as LeadFormSkipped.
     */
    public static void emitleadFormSkipped(Channel channel, Item item, long triggeredAt) {
        Map<String,Object> payload = new LinkedHashMap<>();

        try {
            payload.put("platform_name","android");
            payload.put("channel_id",channel.id);
            payload.put("channel_name",channel.name);
            payload.put("is_profile_channel",channel.is_profile_channel);
            payload.put("visibility",item.visibility);
            payload.put("item_id", item.id);
            payload.put("item_type", item.content_type);
            payload.put("triggered_at",triggeredAt);

        } catch (Exception e) {
            e.printStackTrace();
        }

        trackEvent("LeadFormSkipped","Actions",payload);
    }

}
