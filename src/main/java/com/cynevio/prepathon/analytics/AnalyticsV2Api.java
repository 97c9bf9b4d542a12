/*
 * Turns user profiles and server response objects into flat property maps and passes them to two
 * analytics trackers. Each public emit method builds a new insertion-ordered map that starts with
 * platform_name, copies channel, item, author or payment fields out of its arguments, and hands
 * the map to trackEvent with a fixed or caller-chosen event name and a "Views" or "Actions"
 * category. trackEvent and the private identify both forward to GoogleAnalyticsTracker first and
 * AmplitudeTracker second, so both trackers get the same data. No state is kept between calls. Two
 * private helpers turn id lists into comma-separated strings and look up an author's username by
 * id.
 */
package com.cynevio.prepathon.analytics;

import android.text.TextUtils;
import android.util.LongSparseArray;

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

/**
 * Holds only string constants and static methods, so there is no instance to create and no field
 * that a call can change.
 */
public class AnalyticsV2Api {

    /**
     * KEY FOR IDENTIFY
     */

    public static final String KEY_USER_ID = "id";
    /**
     * The KEY_ constants name the JSON properties that identify(User) writes. Each key is added
     * only when the matching User field passes its check in that method.
     */
    public static final String KEY_FIRST_NAME = "first_name";
    public static final String KEY_LAST_NAME = "last_name";
    public static final String KEY_USER_NAME = "username";
    public static final String KEY_FULL_NAME = "name";
    public static final String KEY_CREATED_AT = "created";
    public static final String KEY_PHONE_NO = "phone_number";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_ROLES = "roles";
    /**
     * These two version keys are always present in the identity object. Their values are literals
     * written in identify(User).
     */
    public static final String KEY_APP_VERSION_CODE = "appVersionCode";
    public static final String KEY_APP_VERSION_NAME = "appVersionName";

    /**
     * Private sink for a finished identity object. The same JSONObject instance goes to
     * GoogleAnalyticsTracker and then to AmplitudeTracker, in that order.
     */
    private static void identify(JSONObject jsonObject) {
        //Google Analytics Identify Event
        GoogleAnalyticsTracker.identify(jsonObject);

        AmplitudeTracker.identify(jsonObject);
    }

    /**
     * Every emit method ends here. The category reaches only GoogleAnalyticsTracker, while
     * AmplitudeTracker gets the event name and the same props map instance. Both trackers
     * therefore see the same keys, including keys whose value is null.
     */
    public static void trackEvent(String eventName, String category, Map<String, Object> props) {
        GoogleAnalyticsTracker.trackEvent(eventName, category, props);

        AmplitudeTracker.trackEvent(eventName, props);
    }

    /**
     * Builds the identity object field by field. Ids and the created value are added only when
     * greater than zero, and strings only when non-null and non-empty, so a missing value drops
     * its key instead of sending null or 0. A null user returns at once and neither tracker is
     * called. For example, a user with user_id 12 and username "u1" and nothing else set yields
     * {"id":12,"username":"u1","appVersionCode":253,"appVersionName":"5.0.104"}.
     */
    public static void identify(User user) {

        if (user == null) return;

        JSONObject userIdentity = new JSONObject();
        // A user whose id is 0 or negative is sent without the id key.
        if (user.user_id > 0) {
            try {
                userIdentity.put(KEY_USER_ID, user.user_id);
            } catch (JSONException e) {
                // Each put sits in its own try, so a failure on one key is printed and the keys
                // after it are still attempted.
                e.printStackTrace();
            }
        }
        if (user.first_name != null && !user.first_name.isEmpty()) {
            try {
                userIdentity.put(KEY_FIRST_NAME, user.first_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (user.last_name != null && !user.last_name.isEmpty()) {
            try {
                userIdentity.put(KEY_LAST_NAME, user.last_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (user.username != null && !user.username.isEmpty()) {
            try {
                userIdentity.put(KEY_USER_NAME, user.username);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (user.full_name != null && !user.full_name.isEmpty()) {
            try {
                userIdentity.put(KEY_FULL_NAME, user.full_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // created is added only when positive, so a value of 0 counts as not set.
        if (user.created > 0) {
            try {
                userIdentity.put(KEY_CREATED_AT, user.created);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (user.phone_no != null && !user.phone_no.isEmpty()) {
            try {
                userIdentity.put(KEY_PHONE_NO, user.phone_no);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Email is checked with Strings.isEmpty instead of the null-and-isEmpty pair used for the
        // other strings. The key is added only when that helper reports the value as non-empty.
        if (!Strings.isEmpty(user.email)) {
            try {
                userIdentity.put(KEY_EMAIL, user.email);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Roles are flattened into one string: a list holding "admin" and "editor" becomes
        // "admin,editor". TextUtils.join calls toString on each element. This catch takes any
        // Exception, not only JSONException.
        if(user.roles!=null && !user.roles.isEmpty()){
            try {
                userIdentity.put(KEY_ROLES, TextUtils.join(",", user.roles));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The version code and name are added unconditionally. A user with every other field unset
        // is still identified with just these two keys.
        try {
            userIdentity.put(KEY_APP_VERSION_CODE, 253);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            userIdentity.put(KEY_APP_VERSION_NAME, "5.0.104");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Hands the finished object to both trackers through the private overload.
        identify(userIdentity);
    }

    /**
     * ANALYTIC EVENTS
     */

    public static void emitSplashViewedEvent() {
        // A LinkedHashMap keeps insertion order, so properties reach the trackers in the order
        // they are put, with platform_name always first. In the methods further down, the same try
        // also catches null fields and empty lists, and the event is still sent with whatever was
        // put before the failure.
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The event name and category are fixed, and no property depends on input.
        trackEvent("SplashViewed", "Views", props);
    }

    public static void emitUserLoginViewedEvent() {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        trackEvent("UserLoginViewed", "Views", props);
    }

    public static void emitUserLoginStartedEvent(String loginMethod) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            // login_method is stored exactly as passed. A null argument gives a key with a null
            // value, not a missing key.
            props.put("login_method", loginMethod);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        trackEvent("UserLoginStarted", "Views", props);
    }

    /**
     * Sends the same two properties as emitUserLoginStartedEvent, under the name UserLoggedIn.
     */
    public static void emitUserLoggedInEvent(String loginMethod) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("login_method", loginMethod);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("UserLoggedIn", "Views", props);
    }

    /**
     * Same two properties again, sent as UserSignedUp.
     */
    public static void emitUserSignedUpEvent(String loginMethod) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("login_method", loginMethod);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("UserSignedUp", "Views", props);
    }

    /**
     * Each list is joined with commas, so ids "4" and "9" become "4,9", and an empty list gives ""
     * instead of the null that getCommaSeparatedList would return. A null categoryIds makes
     * TextUtils.join throw, so the event goes out with platform_name only. A null categoryNames
     * leaves out only category_names.
     */
    public static void emitOnBoardingCompleted(List<String> categoryIds, List<String> categoryNames) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("category_ids", TextUtils.join(",", categoryIds));
            props.put("category_names", TextUtils.join(",", categoryNames));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("OnboardingCompleted", "Views", props);
    }

    /**
     * The caller picks the event name; only the category is fixed here.
     */
    public static void emitFeedViewedEvent(String eventName, int pageNo) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            // page_no is autoboxed to an Integer value in the map.
            props.put("page_no", pageNo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent(eventName, "Views", props);
    }

    /**
     * Has no try block because a single put on a new map cannot fail.
     */
    public static void emitExploreFeedViewedEvent(String eventName) {
        Map<String, Object> props = new LinkedHashMap<>();
        props.put("platform_name", "android");
        trackEvent(eventName, "Views", props);
    }

    /**
     * Reads every channel field from channelResponse.channel. If the response or its channel is
     * null, the NullPointerException is caught after platform_name and page_no are in, and
     * ChannelViewed is still sent with just those two keys.
     */
    public static void emitChannelViewedEvent(SingleChannelResponse channelResponse, int pageNo) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("page_no", pageNo);
            props.put("channel_id", channelResponse.channel.id);
            props.put("channel_name", channelResponse.channel.name);
            // category_ids goes through getCommaSeparatedList, so a null or empty id list is sent
            // as null, not as "".
            props.put("category_ids", getCommaSeparatedList(channelResponse.channel.category_ids));
            // category_names is always an explicit null: the key exists, but no names are looked
            // up.
            props.put("category_names", null);
            props.put("visibility", channelResponse.channel.visibility);
            props.put("is_profile_channel", channelResponse.channel.is_profile_channel);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("ChannelViewed", "Views", props);
    }

    /**
     * Same property layout and failure behaviour as emitChannelViewedEvent, read from the
     * profile's channel and sent as ProfileViewed.
     */
    public static void emitUserProfileViewedEvent(UserProfileResponse userProfileResponse, int pageNo) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("page_no", pageNo);
            props.put("channel_id", userProfileResponse.channel.id);
            props.put("channel_name", userProfileResponse.channel.name);
            props.put("category_ids", getCommaSeparatedList(userProfileResponse.channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", userProfileResponse.channel.visibility);
            props.put("is_profile_channel", userProfileResponse.channel.is_profile_channel);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("ProfileViewed", "Views", props);
    }

    public static void emitSearchViewedEvent(ResponseSearch responseSearch, String searchText) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("search_text", searchText);
            // results_count is written only when all four result lists are non-null, as the sum of
            // their sizes. For example, 2 questions, 3 answers, 1 user and 0 channels give 6. If
            // any list is null the key is left out instead of that list counting as zero.
            if (responseSearch.questionItems != null && responseSearch.answerItems != null && responseSearch.channels != null && responseSearch.users != null) {
                props.put("results_count", (responseSearch.questionItems.size() + responseSearch.answerItems.size() + responseSearch.users.size() + responseSearch.channels.size()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("SearchViewed", "Views", props);
    }

    /**
     * Channel fields come only from the first entry of items_channels; later entries are ignored.
     * An empty list throws IndexOutOfBoundsException at the first get(0), which the catch absorbs,
     * so ItemViewed then carries platform_name alone.
     */
    public static void emitSingleItemViewedEvent(SinglePostResponse singlePostResponse) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", singlePostResponse.items_channels.get(0).id);
            props.put("channel_name", singlePostResponse.items_channels.get(0).name);
            props.put("category_ids", getCommaSeparatedList(singlePostResponse.items_channels.get(0).category_ids));
            props.put("category_names", null);
            props.put("visibility", singlePostResponse.items_channels.get(0).visibility);
            props.put("is_profile_channel", singlePostResponse.items_channels.get(0).is_profile_channel);
            props.put("item_id", singlePostResponse.item.id);
            props.put("item_type", singlePostResponse.item.content_type);
            props.put("author_id", singlePostResponse.item.author_id);
            // With no users list the key is written as null. With a list, the helper returns null
            // when no user has the author's id, so both paths can give null.
            if (singlePostResponse.users != null)
                props.put("author_username", getUserNameFromListOfUsers(singlePostResponse.users, singlePostResponse.item.author_id));
            else
                props.put("author_username", null);
            props.put("main_attachment_type", singlePostResponse.item.render_attach_type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("ItemViewed", "Views", props);
    }

    /**
     * Same properties, order and fallbacks as emitSingleItemViewedEvent, read from a ResponseItem
     * and sent under the same ItemViewed name.
     */
    public static void emitSingleItemViewedEventForQuizAndMock(ResponseItem singlePostResponse) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", singlePostResponse.items_channels.get(0).id);
            props.put("channel_name", singlePostResponse.items_channels.get(0).name);
            props.put("category_ids", getCommaSeparatedList(singlePostResponse.items_channels.get(0).category_ids));
            props.put("category_names", null);
            props.put("visibility", singlePostResponse.items_channels.get(0).visibility);
            props.put("is_profile_channel", singlePostResponse.items_channels.get(0).is_profile_channel);
            props.put("item_id", singlePostResponse.item.id);
            props.put("item_type", singlePostResponse.item.content_type);
            props.put("author_id", singlePostResponse.item.author_id);
            if (singlePostResponse.users != null)
                props.put("author_username", getUserNameFromListOfUsers(singlePostResponse.users, singlePostResponse.item.author_id));
            else
                props.put("author_username", null);
            props.put("main_attachment_type", singlePostResponse.item.render_attach_type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("ItemViewed", "Views", props);
    }

    /**
     * Item fields come from video_answer instead of item. Channel fields still come from the first
     * items_channels entry.
     */
    public static void emitSingleItemViewedEventForVideoAnswer(ResponseAnswer singlePostResponse) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", singlePostResponse.items_channels.get(0).id);
            props.put("channel_name", singlePostResponse.items_channels.get(0).name);
            props.put("category_ids", getCommaSeparatedList(singlePostResponse.items_channels.get(0).category_ids));
            props.put("category_names", null);
            props.put("visibility", singlePostResponse.items_channels.get(0).visibility);
            props.put("is_profile_channel", singlePostResponse.items_channels.get(0).is_profile_channel);
            props.put("item_id", singlePostResponse.video_answer.id);
            props.put("item_type", singlePostResponse.video_answer.content_type);
            props.put("author_id", singlePostResponse.video_answer.author_id);
            if (singlePostResponse.users != null)
                props.put("author_username", getUserNameFromListOfUsers(singlePostResponse.users, singlePostResponse.video_answer.author_id));
            else
                props.put("author_username", null);
            props.put("main_attachment_type", singlePostResponse.video_answer.render_attach_type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("ItemViewed", "Views", props);
    }

    /**
     * Builds a Voted event whose vote_value is fixed to "up". visibility comes from the item,
     * while is_profile_channel comes from the channel.
     */
    public static void emitLikedEvent(RatingResponse ratingResponse) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", ratingResponse.channel.id);
            props.put("channel_name", ratingResponse.channel.name);
            props.put("category_ids", getCommaSeparatedList(ratingResponse.channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", ratingResponse.item.visibility);
            props.put("is_profile_channel", ratingResponse.channel.is_profile_channel);
            props.put("item_id", ratingResponse.item.id);
            props.put("item_type", ratingResponse.item.content_type);
            props.put("author_id", ratingResponse.item.author_id);
            if (ratingResponse.users != null)
                props.put("author_username", getUserNameFromListOfUsers(ratingResponse.users, ratingResponse.item.author_id));
            else
                props.put("author_username", null);
            props.put("vote_value", "up");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("Voted", "Actions", props);
    }

    /**
     * Builds the same property set as emitLikedEvent from a RatingResponse and sends it as
     * VoteRemoved.
     */
    public static void emitDislikedEvent(RatingResponse ratingResponse) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", ratingResponse.channel.id);
            props.put("channel_name", ratingResponse.channel.name);
            props.put("category_ids", getCommaSeparatedList(ratingResponse.channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", ratingResponse.item.visibility);
            props.put("is_profile_channel", ratingResponse.channel.is_profile_channel);
            props.put("item_id", ratingResponse.item.id);
            props.put("item_type", ratingResponse.item.content_type);
            props.put("author_id", ratingResponse.item.author_id);
            if (ratingResponse.users != null)
                props.put("author_username", getUserNameFromListOfUsers(ratingResponse.users, ratingResponse.item.author_id));
            else
                props.put("author_username", null);
            props.put("vote_value", "up");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("VoteRemoved", "Actions", props);
    }

    /**
     * Looks up author_username without a null check on users. getUserNameFromListOfUsers returns
     * null for a null list, so the result matches the checked form used elsewhere. isBookmarked
     * picks the name: true sends Bookmarked, false sends Unbookmarked.
     */
    public static void emitBookmarkEvents(FeedRepository.Response response, boolean isBookmarked) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", response.channel.id);
            props.put("channel_name", response.channel.name);
            props.put("category_ids", getCommaSeparatedList(response.channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", response.item.visibility);
            props.put("is_profile_channel", response.channel.is_profile_channel);
            props.put("item_id", response.item.id);
            props.put("item_type", response.item.content_type);
            props.put("author_id", response.item.author_id);
            props.put("author_username", getUserNameFromListOfUsers(response.users, response.item.author_id));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent(isBookmarked ? "Bookmarked" : "Unbookmarked", "Actions", props);
    }

    public static void emitVoteEvent(FeedRepository.Response response, boolean isUpvoted) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", response.channel.id);
            props.put("channel_name", response.channel.name);
            props.put("category_ids", getCommaSeparatedList(response.channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", response.item.visibility);
            props.put("is_profile_channel", response.channel.is_profile_channel);
            props.put("item_id", response.item.id);
            props.put("item_type", response.item.content_type);
            props.put("author_id", response.item.author_id);
            if (response.users != null)
                props.put("author_username", getUserNameFromListOfUsers(response.users, response.item.author_id));
            else
                props.put("author_username", null);
            // vote_value comes from the flag: true gives "up", false gives "down". The event name
            // stays Voted either way.
            props.put("vote_value", (isUpvoted ? "up" : "down"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("Voted", "Actions", props);
    }

    /**
     * Uses the same vote_value rule as emitVoteEvent but sends VoteRemoved, so the value records
     * which direction of vote the event refers to.
     */
    public static void emitDeleteVoteEvent(FeedRepository.Response response, boolean isUpvoted) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", response.channel.id);
            props.put("channel_name", response.channel.name);
            props.put("category_ids", getCommaSeparatedList(response.channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", response.item.visibility);
            props.put("is_profile_channel", response.channel.is_profile_channel);
            props.put("item_id", response.item.id);
            props.put("item_type", response.item.content_type);
            props.put("author_id", response.item.author_id);
            if (response.users != null)
                props.put("author_username", getUserNameFromListOfUsers(response.users, response.item.author_id));
            else
                props.put("author_username", null);
            props.put("vote_value", (isUpvoted ? "up" : "down"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("VoteRemoved", "Actions", props);
    }

    public static void emitCommentCreatedEvent(CommentRepository.ResponseCommentAction responseCommentAction) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", responseCommentAction.channel.id);
            props.put("channel_name", responseCommentAction.channel.name);
            props.put("category_ids", getCommaSeparatedList(responseCommentAction.channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", responseCommentAction.item.visibility);
            props.put("is_profile_channel", responseCommentAction.channel.is_profile_channel);
            props.put("item_id", responseCommentAction.item.id);
            props.put("item_type", responseCommentAction.item.content_type);
            props.put("author_id", responseCommentAction.item.author_id);
            if (responseCommentAction.users != null)
                props.put("author_username", getUserNameFromListOfUsers(responseCommentAction.users, responseCommentAction.item.author_id));
            else
                props.put("author_username", null);
            // comment_id is put last. A null comment throws here only after all channel, item and
            // author keys are already in the map.
            props.put("comment_id", responseCommentAction.comment.id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("CommentCreated", "Actions", props);
    }

    /**
     * Uses only the first channel of the response. An empty channels list leaves platform_name as
     * the only property.
     */
    public static void emitFollowedEvent(JoinLeaveChannelResponse response) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", response.channels.get(0).id);
            props.put("channel_name", response.channels.get(0).name);
            props.put("category_ids", getCommaSeparatedList(response.channels.get(0).category_ids));
            props.put("category_names", null);
            props.put("visibility", response.channels.get(0).visibility);
            props.put("is_profile_channel", response.channels.get(0).is_profile_channel);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("Followed", "Actions", props);
    }

    /**
     * Overload for callers that already hold a Channel. It writes the same six channel keys as the
     * response-based version.
     */
    public static void emitFollowedEvent(Channel channel) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", channel.id);
            props.put("channel_name", channel.name);
            props.put("category_ids", getCommaSeparatedList(channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", channel.visibility);
            props.put("is_profile_channel", channel.is_profile_channel);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("Followed", "Actions", props);
    }

    /**
     * Same first-channel rule as emitFollowedEvent(JoinLeaveChannelResponse), sent as Unfollowed.
     */
    public static void emitUnfollowedEvent(JoinLeaveChannelResponse response) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", response.channels.get(0).id);
            props.put("channel_name", response.channels.get(0).name);
            props.put("category_ids", getCommaSeparatedList(response.channels.get(0).category_ids));
            props.put("category_names", null);
            props.put("visibility", response.channels.get(0).visibility);
            props.put("is_profile_channel", response.channels.get(0).is_profile_channel);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("Unfollowed", "Actions", props);
    }

    /**
     * The caller passes the author User directly, so no users-list lookup happens. A null user
     * throws at author_username, after all item keys are put. Both time values are forwarded as
     * the strings given, with no parsing.
     */
    public static void emitVideoViewedEvent(Item item, User user, Channel channel, String currentTime, String totalDuration) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", channel.id);
            props.put("channel_name", channel.name);
            props.put("category_ids", getCommaSeparatedList(channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", item.visibility);
            props.put("is_profile_channel", channel.is_profile_channel);
            props.put("item_id", item.id);
            props.put("item_type", item.content_type);
            props.put("author_id", item.author_id);
            props.put("author_username", user.username);
            props.put("current_time_secs", currentTime);
            props.put("total_duration_secs", totalDuration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("VideoViewed", "Views", props);
    }


    /**
     * Item fields come from video_question. The author is looked up in users through the helper,
     * which gives null for a missing list or an unknown id.
     */
    public static void emitQuestionAskedEvent(AskQuestionResponse askQuestionResponse) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", askQuestionResponse.channel.id);
            props.put("channel_name", askQuestionResponse.channel.name);
            props.put("category_ids", getCommaSeparatedList(askQuestionResponse.channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", askQuestionResponse.video_question.visibility);
            props.put("is_profile_channel", askQuestionResponse.channel.is_profile_channel);
            props.put("item_id", askQuestionResponse.video_question.id);
            props.put("item_type", askQuestionResponse.video_question.content_type);
            props.put("author_id", askQuestionResponse.video_question.author_id);
            props.put("author_username", getUserNameFromListOfUsers(askQuestionResponse.users, askQuestionResponse.video_question.author_id));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("QuestionAsked", "Actions", props);
    }

    /**
     * short_url is recorded as passed, after the channel keys.
     */
    public static void emitInvitationSent(Channel channel, String shortUrl) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", channel.id);
            props.put("channel_name", channel.name);
            props.put("category_ids", getCommaSeparatedList(channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", channel.visibility);
            props.put("is_profile_channel", channel.is_profile_channel);
            props.put("short_url", shortUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("InvitationSent", "Actions", props);
    }

    /**
     * Writes only the page number and the channel id and name. Unlike the other channel events, it
     * has no category, visibility or profile-flag keys.
     */
    public static void emitCategoryViewedEvent(Channel channel, int pageNo) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("page_no", pageNo);
            props.put("channel_id", channel.id);
            props.put("channel_name", channel.name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("CategoryViewed", "Views", props);
    }

    /**
     * Combines the usual channel keys from channel.channel with the topic's id, name, parent_id
     * and parent_kind.
     */
    public static void emitTopicViewedEvent(ResponseTopicItemsList channel, int pageNo) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("page_no", pageNo);
            props.put("channel_id", channel.channel.id);
            props.put("channel_name", channel.channel.name);
            props.put("category_ids", getCommaSeparatedList(channel.channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", channel.channel.visibility);
            props.put("is_profile_channel", channel.channel.is_profile_channel);
            props.put("topic_id", channel.topic.id);
            props.put("topic_name", channel.topic.name);
            props.put("parent_id", channel.topic.parent_id);
            props.put("parent_kind", channel.topic.parent_kind);
            // Both count keys are added only when counts is present; otherwise they are absent,
            // not zero.
            if (channel.topic.counts != null) {
                props.put("items_count", channel.topic.counts.items);
                props.put("topics_count", channel.topic.counts.topics);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("TopicViewed", "Views", props);
    }

    /**
     * Same item and author layout as emitVideoViewedEvent, without the two time keys.
     */
    public static void emitImageViewedEvent(Item item, User user, Channel channel) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", channel.id);
            props.put("channel_name", channel.name);
            props.put("category_ids", getCommaSeparatedList(channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", item.visibility);
            props.put("is_profile_channel", channel.is_profile_channel);
            props.put("item_id", item.id);
            props.put("item_type", item.content_type);
            props.put("author_id", item.author_id);
            props.put("author_username", user.username);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("ImageViewed", "Views", props);
    }

    /**
     * page_no is put last, so a null channel or user earlier in the method leaves it out of the
     * SecurePdfViewed event.
     */
    public static void emitPdfViewedEvent(Item item, User user, Channel channel, int pageNo) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", channel.id);
            props.put("channel_name", channel.name);
            props.put("category_ids", getCommaSeparatedList(channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", item.visibility);
            props.put("is_profile_channel", channel.is_profile_channel);
            props.put("item_id", item.id);
            props.put("item_type", item.content_type);
            props.put("author_id", item.author_id);
            props.put("author_username", user.username);
            props.put("page_no", pageNo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("SecurePdfViewed", "Views", props);
    }

    /**
     * Channel, item and author all come from the VideoAnswer's own fields rather than from a
     * users-list lookup.
     */
    public static void emitSharedEvent(VideoAnswer itemViewActivity) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", itemViewActivity.channel.id);
            props.put("channel_name", itemViewActivity.channel.name);
            props.put("category_ids", getCommaSeparatedList(itemViewActivity.channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", itemViewActivity.item.visibility);
            props.put("is_profile_channel", itemViewActivity.channel.is_profile_channel);
            props.put("item_id", itemViewActivity.item.id);
            props.put("item_type", itemViewActivity.item.content_type);
            props.put("author_id", itemViewActivity.item.author_id);
            props.put("author_username", itemViewActivity.author.username);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("Shared", "Actions", props);
    }


    /**
     * Channel data comes from the separate currentChannel argument, not from the post. Item and
     * author data come from the PostItem.
     */
    public static void emitSharedEventForPost(PostItem itemViewActivity, Channel currentChannel) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", currentChannel.id);
            props.put("channel_name", currentChannel.name);
            props.put("category_ids", getCommaSeparatedList(currentChannel.category_ids));
            props.put("category_names", null);
            props.put("visibility", itemViewActivity.item.visibility);
            props.put("is_profile_channel", currentChannel.is_profile_channel);
            props.put("item_id", itemViewActivity.item.id);
            props.put("item_type", itemViewActivity.item.content_type);
            props.put("author_id", itemViewActivity.item.author_id);
            props.put("author_username", itemViewActivity.author.username);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("Shared", "Actions", props);
    }

    /**
     * Channel-only event with the same six channel keys as emitFollowedEvent(Channel).
     */
    public static void emitInvitationAccepted(Channel channel) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", channel.id);
            props.put("channel_name", channel.name);
            props.put("category_ids", getCommaSeparatedList(channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", channel.visibility);
            props.put("is_profile_channel", channel.is_profile_channel);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("InvitationAccepted", "Actions", props);
    }

    /**
     * The parameter type uses its full package name because the simple name ResponseAnswer already
     * refers to the imported responsemodel class. item_status is added on top of the item-view
     * keys.
     */
    public static void emitItemCreatedEvent(com.cynevio.prepathon.recording.camera1.upload.ResponseAnswer responseAnswer, boolean isCreated) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", responseAnswer.channel.id);
            props.put("channel_name", responseAnswer.channel.name);
            props.put("category_ids", getCommaSeparatedList(responseAnswer.channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", responseAnswer.answer.visibility);
            props.put("is_profile_channel", responseAnswer.channel.is_profile_channel);
            props.put("item_id", responseAnswer.answer.id);
            props.put("item_type", responseAnswer.answer.content_type);
            props.put("item_status", responseAnswer.answer.status);
            props.put("author_id", responseAnswer.answer.author_id);
            if (responseAnswer.users != null)
                props.put("author_username", getUserNameFromListOfUsers(responseAnswer.users, responseAnswer.answer.author_id));
            else
                props.put("author_username", null);
            props.put("main_attachment_type", responseAnswer.answer.render_attach_type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // isCreated picks the name: true sends ItemCreated, false sends ItemPublished. The
        // properties are the same in both cases.
        trackEvent((isCreated ? "ItemCreated" : "ItemPublished"), "Actions", props);
    }

    /**
     * Same layout as emitItemCreatedEvent, read from post, plus question_id. It is always sent as
     * ItemCreated.
     */
    public static void emitPostCreatedEvent(CreatePostResponse responseAnswer) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", responseAnswer.channel.id);
            props.put("channel_name", responseAnswer.channel.name);
            props.put("category_ids", getCommaSeparatedList(responseAnswer.channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", responseAnswer.post.visibility);
            props.put("is_profile_channel", responseAnswer.channel.is_profile_channel);
            props.put("item_id", responseAnswer.post.id);
            props.put("item_type", responseAnswer.post.content_type);
            props.put("item_status", responseAnswer.post.status);
            props.put("author_id", responseAnswer.post.author_id);
            if (responseAnswer.users != null)
                props.put("author_username", getUserNameFromListOfUsers(responseAnswer.users, responseAnswer.post.author_id));
            else
                props.put("author_username", null);
            props.put("main_attachment_type", responseAnswer.post.render_attach_type);
            props.put("question_id", responseAnswer.post.question_id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        trackEvent("ItemCreated", "Actions", props);
    }

    /**
     * Both amounts are stored exactly as passed, with no conversion or comparison between them.
     */
    public static void emitPaymentStartedEvent(Channel channel, int grossAmountPaise, int netAmountPaise) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", channel.id);
            props.put("channel_name", channel.name);
            props.put("category_ids", getCommaSeparatedList(channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", channel.visibility);
            props.put("is_profile_channel", channel.is_profile_channel);
            props.put("gross_amt_paise", grossAmountPaise);
            props.put("net_amt_paise", netAmountPaise);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        trackEvent("PaymentStarted", "Actions", props);
    }

    /**
     * The amounts come from the server's payment object, while rz_payment_id is the string the
     * caller passes in.
     */
    public static void emitPaymentCompletedEvent(ProcessPaymentResponse channel, String rzPaymentId) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", channel.channel.id);
            props.put("channel_name", channel.channel.name);
            props.put("category_ids", getCommaSeparatedList(channel.channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", channel.channel.visibility);
            props.put("is_profile_channel", channel.channel.is_profile_channel);
            // A null payment throws at payment_id, so rz_payment_id, the amounts and coupon_ids
            // are all left out of that event.
            props.put("payment_id", channel.payment.id);
            props.put("rz_payment_id", rzPaymentId);
            props.put("gross_amt_paise", channel.payment.gross_amt_paise);
            props.put("net_amt_paise", channel.payment.net_amt_paise);
            // coupon_ids is present either way, and null when no coupon applied.
            props.put("coupon_ids", channel.coupon != null ? channel.coupon.id : null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        trackEvent("PaymentCompleted", "Actions", props);
    }

    /**
     * Unlike PaymentCompleted, payment_id and the amounts come from the arguments, and
     * rz_payment_id is always an explicit null. The key set is PaymentCompleted's plus rz_code and
     * rz_response. The net amount parameter comes before gross, the reverse of
     * emitPaymentStartedEvent.
     */
    public static void emitPaymentFailedEvent(ProcessPaymentResponse processPaymentResponse, String paymentId, int netAmountPaise, int grossAmountPaise, int code, String status) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", processPaymentResponse.channel.id);
            props.put("channel_name", processPaymentResponse.channel.name);
            props.put("category_ids", getCommaSeparatedList(processPaymentResponse.channel.category_ids));
            props.put("category_names", null);
            props.put("visibility", processPaymentResponse.channel.visibility);
            props.put("is_profile_channel", processPaymentResponse.channel.is_profile_channel);
            props.put("payment_id", paymentId);
            props.put("rz_payment_id", null);
            props.put("gross_amt_paise", grossAmountPaise);
            props.put("net_amt_paise", netAmountPaise);
            // Same coupon rule as in emitPaymentCompletedEvent: the key is always present and
            // holds the coupon id or null.
            if (processPaymentResponse.coupon != null)
                props.put("coupon_ids", processPaymentResponse.coupon.id);
            else
                props.put("coupon_ids", null);
            props.put("rz_code", code);
            props.put("rz_response", status);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        trackEvent("PaymentFailed", "Actions", props);
    }

    /**
     * Returns null for a null or empty list, and otherwise joins the elements' toString values
     * with commas, so [3, 17] gives "3,17". Because of the null result, category_ids is sent as
     * null rather than as an empty string.
     */
    private static <T> String getCommaSeparatedList(List<T> list) {
        String commaSeparated = null;
        if (list != null && list.size() > 0) {
            commaSeparated = TextUtils.join(",", list);
        }
        return commaSeparated;
    }

    /**
     * Indexes each user by user_id in a LongSparseArray, then looks up userId; a later user with a
     * duplicate id replaces the earlier one. Returns the username, or null when the list is null
     * or empty, when the id is absent, or when the loop throws, for example on a null entry. With
     * users of ids 5 and 9, userId 9 returns the second user's username and userId 7 returns null.
     */
    private static String getUserNameFromListOfUsers(List<User> users, long userId) {
        try {
            LongSparseArray<User> userArray = new LongSparseArray<>();
            if (users != null && !users.isEmpty())
                for (User user : users)
                    userArray.put(user.user_id, user);
            // indexOfKey gives a negative value for a missing key, so only a non-negative index
            // leads to the get.
            if (userArray.indexOfKey(userId) > -1)
                return userArray.get(userId).username;
            else
                return null;
        } catch (Exception e) {
            // A failure is printed and turned into a null username, so the calling emit method
            // still sends its event with the key present.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * link and notification_text are stored as passed, including null values.
     */
    public static void emitPushNotificationOpenedEvent(String link, String notificationText) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("link", link);
            props.put("notification_text", notificationText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("PushNotificationOpened", "Views", props);
    }

    /**
     * Same two properties as emitPushNotificationOpenedEvent, sent as PushNotificationReceived.
     */
    public static void emitPushNotificationReceivedEvent(String link, String notificationText) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("link", link);
            props.put("notification_text", notificationText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("PushNotificationReceived", "Views", props);
    }

    /**
     * The lead form events send the channel id, name and profile flag but no category keys, and
     * take visibility from the item. triggered_at is the caller's timestamp, stored unchanged.
     */
    public static void emitleadFormViewed(Channel channel, Item item, long timestamp) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", channel.id);
            props.put("channel_name", channel.name);
            props.put("is_profile_channel", channel.is_profile_channel);
            props.put("visibility", item.visibility);
            props.put("item_id", item.id);
            props.put("item_type", item.content_type);
            props.put("triggered_at", timestamp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("LeadFormViewed", "Actions", props);
    }

    /**
     * Same keys as LeadFormViewed, plus email put last. A null channel or item stops the map
     * before email is added.
     */
    public static void emitleadFormSubmitted(Channel channel, Item item, long timestamp, String email) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", channel.id);
            props.put("channel_name", channel.name);
            props.put("is_profile_channel", channel.is_profile_channel);
            props.put("visibility", item.visibility);
            props.put("item_id", item.id);
            props.put("item_type", item.content_type);
            props.put("triggered_at", timestamp);
            props.put("email", email);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("LeadFormSubmitted", "Actions", props);
    }

    /**
     * Same property set as emitleadFormViewed, sent as LeadFormSkipped.
     */
    public static void emitleadFormSkipped(Channel channel, Item item, long timestamp) {
        Map<String, Object> props = new LinkedHashMap<>();
        try {
            props.put("platform_name", "android");
            props.put("channel_id", channel.id);
            props.put("channel_name", channel.name);
            props.put("is_profile_channel", channel.is_profile_channel);
            props.put("visibility", item.visibility);
            props.put("item_id", item.id);
            props.put("item_type", item.content_type);
            props.put("triggered_at", timestamp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        trackEvent("LeadFormSkipped", "Actions", props);
    }
}
