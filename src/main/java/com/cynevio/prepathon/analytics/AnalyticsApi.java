/*
 * Routes all of the app's analytics and crash-report calls through static helpers. Each helper
 * builds a JSONObject for one screen or user action and passes it to trackEvent or trackScreen.
 * Those two forward the same name and object to GoogleAnalyticsImplementation,
 * AmplitudeImplementation and FirebaseImplementation, in that order. identify(User) gives the raw
 * User to FirebaseImplementation, builds a filtered profile object for the other two, then sets
 * the Crashlytics user. Revenue, handled exceptions and server-supplied event lists have their own
 * paths. No mutable state is held, but several helpers read the selected stream or course name
 * from SharedPreferenceHelper through BaseApplication.context, so that context must be set before
 * they run.
 */
package com.cynevio.prepathon.analytics;

import android.content.Context;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.domainV2.utils.Strings;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only facade: the class has no instance members and no mutable static fields, so every
 * call is independent and order between helpers does not matter.
 */
public class AnalyticsApi {

    /**
     * Profile property names used by identify(User); the string values, not the constant names,
     * are what the implementations receive, so KEY_FULL_NAME is sent as "name" and KEY_PHONE_NO as
     * "phone".
     */
    public static final String KEY_USER_NAME = "username";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_APP_VERSION_CODE = "appVersionCode";
    public static final String KEY_APP_VERSION_NAME = "appVersionName";
    public static final String KEY_COHORTS = "cohorts";
    public static final String KEY_CREATED_AT = "createdAt";
    public static final String KEY_FIRST_NAME = "firstName";
    public static final String KEY_LAST_NAME = "lastName";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_FULL_NAME = "name";
    public static final String KEY_PHONE_NO = "phone";

    /**
     * Hands the same JSONObject instance to GoogleAnalyticsImplementation and then
     * AmplitudeImplementation, so anything the first one does to that object is seen by the
     * second.
     */
    private static void identify(JSONObject mixpanelProperties, HashMap<String, Object> amplitudeProperties) {
        GoogleAnalyticsImplementation.identify(mixpanelProperties);
        AmplitudeImplementation.identify(mixpanelProperties);
    }

    /**
     * Sends one event to all three implementations in a fixed order with the same JSONObject
     * instance. Nothing here catches exceptions, so a throw in an earlier implementation skips the
     * later ones and propagates to the caller, which in most helpers is a try that prints and
     * discards it.
     */
    public static void trackEvent(String eventName, JSONObject properties) {
        GoogleAnalyticsImplementation.trackEvent(eventName, properties);
        AmplitudeImplementation.trackEvent(eventName, properties);
        FirebaseImplementation.trackEvent(eventName, properties);
    }

    /**
     * Passes null as the properties, not an empty object, so every implementation must accept a
     * null property set for plain screen views.
     */
    public static void trackScreen(String screenName) {
        GoogleAnalyticsImplementation.trackScreen(screenName,null);
        AmplitudeImplementation.trackScreen(screenName,null);
        FirebaseImplementation.trackScreen(screenName,null);
    }

    /**
     * Same fan-out as the one-argument overload, but with a caller-built property object; the
     * object may be empty or carry any keys.
     */
    public static void trackScreen(String screenName, JSONObject properties) {
        GoogleAnalyticsImplementation.trackScreen(screenName,properties);
        AmplitudeImplementation.trackScreen(screenName,properties);
        FirebaseImplementation.trackScreen(screenName,properties);
    }

    /**
     * A null user returns at once, before Firebase, the profile calls or Crashlytics are reached.
     * Otherwise the order is: Firebase gets the raw User, then a profile is assembled field by
     * field, then it goes to the other two implementations, and Crashlytics is set last. Example:
     * user_id 42, username "u1", created 0 and every other string empty. The JSON then holds
     * username "u1", appVersionCode 6 and appVersionName, and omits createdAt, name, firstName,
     * lastName, phone and email.
     */
    public static void identify(User user) {
        if (user == null) {
            return;
        }
        // Firebase is given the whole User before any filtering, so the blank and zero checks
        // below do not apply to what it receives.
        FirebaseImplementation.identify(user);
        JSONObject mixpanelProperties = new JSONObject();

        HashMap<String, Object> amplitudeProperties = new HashMap<>();

        // Zero or negative ids are treated as absent and left out. This check writes only the map,
        // not the JSON object.
        if (user.user_id > 0) {
            amplitudeProperties.put(KEY_USER_ID, user.user_id);
        }

        // Each field has its own try, so a failed put for one field leaves the keys already
        // written in place and does not stop the later fields.
        if (user.username != null && !user.username.isEmpty()) {
            try {
                mixpanelProperties.put(KEY_USER_NAME, user.username);
                amplitudeProperties.put(KEY_USER_NAME,user.username);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // full_name is written under the key "name", since KEY_FULL_NAME holds that string.
        if (user.full_name != null && !user.full_name.isEmpty()) {
            try {
                mixpanelProperties.put(KEY_FULL_NAME, user.full_name);
                amplitudeProperties.put(KEY_FULL_NAME, user.full_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A creation value of zero or less counts as unset and is skipped, which keeps a
        // default-valued field out of the profile.
        if (user.created > 0) {
            try {
                mixpanelProperties.put(KEY_CREATED_AT, user.created);
                amplitudeProperties.put(KEY_CREATED_AT, user.created);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (user.first_name != null && !user.first_name.isEmpty()) {
            try {
                mixpanelProperties.put(KEY_FIRST_NAME, user.first_name);
                amplitudeProperties.put(KEY_FIRST_NAME, user.first_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (user.last_name != null && !user.last_name.isEmpty()) {
            try {
                mixpanelProperties.put(KEY_LAST_NAME, user.last_name);
                amplitudeProperties.put(KEY_LAST_NAME, user.last_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The phone number goes only into the JSON profile under "phone". The map receives it
        // separately, under a different key, after the version fields.
        if (user.phone_no != null && !user.phone_no.isEmpty()) {
            try {
                mixpanelProperties.put(KEY_PHONE_NO, user.phone_no);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Unlike the inline null-and-empty tests above, the email check goes through the project's
        // Strings helper.
        if (!Strings.isEmpty(user.email)) {
            try {
                mixpanelProperties.put(KEY_EMAIL, user.email);
                amplitudeProperties.put(KEY_EMAIL, user.email);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // The version code and name are fixed literals, so every profile carries these values
        // whatever build is installed.
        try {
            mixpanelProperties.put(KEY_APP_VERSION_CODE, 6);
            amplitudeProperties.put(KEY_APP_VERSION_CODE, 6);
        }catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            mixpanelProperties.put(KEY_APP_VERSION_NAME, "1.2.2");
            amplitudeProperties.put(KEY_APP_VERSION_NAME, "1.2.2");
        }catch (JSONException e) {
            e.printStackTrace();
        }

        // Cohorts are checked only for null and written only to the JSON profile. Their value is
        // stored as whatever object the User holds.
        if (user.cohorts != null) {
            try {
                mixpanelProperties.put(KEY_COHORTS, user.cohorts);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Written without a null check, so this map entry can hold null; HashMap accepts null
        // values.
        amplitudeProperties.put("phone_no",user.phone_no);

        // The profile goes out only after every field has been added, so the implementations see
        // the complete set in one call.
        identify(mixpanelProperties, amplitudeProperties);

        // Crashlytics is updated last, so a throw from one of the identify calls above would leave
        // the crash-report user unchanged.
        setUserInFabric(user);
    }

    /**
     * Requires a non-null user, because user_id is read with no check. The identifier is always
     * set, even for an id of 0, which becomes "0". Name and email are set only when non-null, but
     * an empty string is still sent. This differs from identify(User), which skips empty values.
     * The method is public, so callers other than identify must do their own null check.
     */
    public static void setUserInFabric(User user){
        Crashlytics.setUserIdentifier(String.valueOf(user.user_id));
        if (user.username != null) {
            Crashlytics.setUserName(String.valueOf(user.username));
        }
        if (user.email != null) {
            Crashlytics.setUserEmail(String.valueOf(user.email));
        }
    }

    /**
     * These two helpers call trackScreen with no try, so an exception from an implementation
     * reaches the caller, unlike the wrapped helpers below.
     */
    public static void screenNeedHelp(){trackScreen("Need Help");}
    public static void screenMigrated(){trackScreen("Migration");}

    /**
     * The user must be non-null: user.user_id is read inside the try and again after it, outside
     * any catch. The phone number and channel are sent as given; a null value drops that key,
     * because org.json's put with a null value removes the mapping.
     */
    public static void eventCompletedAccountKitRegistration(User user, String phoneNumber, String channel) {
        try {
            JSONObject properties = new JSONObject()
                    .put("userId", user.user_id)
                    .put("phone", phoneNumber)
                    .put("channel",channel);
            trackEvent("Completed Registration", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("userId",user.user_id);
        properties.put("phone", phoneNumber);
        properties.put("channel",channel);
    }

    /**
     * The channel is the stream stored in shared preferences, read through
     * BaseApplication.context. If that read yields null, put removes the key, and "User Login" is
     * sent without a channel.
     */
    public static void eventLogin(){
        try {
            JSONObject properties = new JSONObject()
                    .put("channel", SharedPreferenceHelper.getSelectedStream(BaseApplication.context));
            trackEvent("User Login", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String,Object> properties = new HashMap<>();
    }

    /**
     * Video events use snake_case keys (answer_id, question_id), while the course-screen helpers
     * further down use camelCase, so any query must use the exact spelling each helper writes.
     */
    public static void eventClickedVideoPlay(long answerId, long questionId, String expertName, String questionText) {
        try {
            JSONObject properties = new JSONObject()
                    .put("answer_id", answerId)
                    .put("question_id", questionId)
                    .put("expert_name",expertName)
                    .put("question_text",questionText);
            trackEvent("Clicked Video Play", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("answer_id",answerId);
        properties.put("question_id", questionId);
        properties.put("expert_name", expertName);
        properties.put("question_text", questionText);
    }

    /**
     * Shares the event name "Clicked Tab" with clickedTab further down, but writes only
     * "tab_name". clickedTab writes "tab", "screen" and "courseId", so the two payloads carry
     * different keys under one name.
     */
    public static void eventClickedTab(String tabName) {
        try {
            JSONObject properties = new JSONObject()
                    .put("tab_name", tabName);
            trackEvent("Clicked Tab", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joined and left channel events carry the same two keys and differ only by event name, so the
     * pair can be compared on channel_id.
     */
    public static void eventChannelJoined(long channelId, String channel) {
        try {
            JSONObject properties = new JSONObject()
                    .put("channel", channel)
                    .put("channel_id",channelId);
            trackEvent("Joined Channel", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void eventChannelLeft(long channelId, String channel) {
        try {
            JSONObject properties = new JSONObject()
                    .put("channel", channel)
                    .put("channel_id",channelId);
            trackEvent("Left Channel", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bookmark and unbookmark send identical keys (channel, item_id); only the event-name literal
     * tells them apart.
     */
    public static void eventBookmarked(long itemId, String channel) {
        try {
            JSONObject properties = new JSONObject()
                    .put("channel", channel)
                    .put("item_id", itemId);
            trackEvent("Bookmaked", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void eventUnBookmarked(long itemId, String channel) {
        try {
            JSONObject properties = new JSONObject()
                    .put("channel",channel)
                    .put("item_id",itemId);
            trackEvent("UnBookmaked", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty JSONObject rather than null, so the implementations get an object with no
     * keys, not the null that trackScreen(String) passes.
     */
    public static void skip() {
        try {
            JSONObject properties = new JSONObject();
            trackEvent("Clicked Skip", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Vote up, vote down and remove vote all send channel and item_id; the event name is the only
     * thing that separates the three actions.
     */
    public static void voteUp(long itemId, String channel) {
        try {
            JSONObject properties = new JSONObject()
                    .put("channel",channel)
                    .put("item_id",itemId);
            trackEvent("Clicked Vote up Question", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void voteDown(long itemId, String channel){
        try {
            JSONObject properties = new JSONObject()
                    .put("channel",channel)
                    .put("item_id",itemId);
            trackEvent("Clicked Vote down Question", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeVote(long itemId, String channel){
        try {
            JSONObject properties = new JSONObject()
                    .put("channel",channel)
                    .put("item_id",itemId);
            trackEvent("Clicked Remove vote Question", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like and unlike on an answer use the same keys as the vote helpers, so item_id here refers
     * to an answer.
     */
    public static void eventLiked(long itemId, String channel) {
        try {
            JSONObject properties = new JSONObject()
                    .put("channel",channel)
                    .put("item_id",itemId);
            trackEvent("Clicked Like Answer", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void eventUnLiked(long itemId, String channel){
        try {
            JSONObject properties = new JSONObject()
                    .put("channel",channel)
                    .put("item_id",itemId);
            trackEvent("Clicked Unlike Answer", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The video position is passed and stored as a String, not a number. Unlike the stopped and
     * finished helpers, this event carries no answer_id or question_id.
     */
    public static void pausedVideoPlay(String expertName, String channel, String questionText, String currentVideoTime) {
        try {
            JSONObject properties = new JSONObject()
                    .put("channel",channel)
                    .put("expert_name", expertName)
                    .put("question_text", questionText)
                    .put("current_video_time",currentVideoTime);
            trackEvent("Paused Video Play", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("channel",channel);
        properties.put("expert_name", expertName);
        properties.put("question_text", questionText);
        properties.put("current_video_time", currentVideoTime);
    }

    /**
     * Stopped and finished video events write the same six keys, so a session can be matched
     * across both by answer_id and question_id.
     */
    public static void stoppedVideoPlay(long answerId, long questionId, String expertName, String channel, String questionText, String currentVideoTime) {
        try {
            JSONObject properties = new JSONObject()
                    .put("answer_id", answerId)
                    .put("question_id",questionId)
                    .put("channel",channel)
                    .put("expert_name", expertName)
                    .put("question_text", questionText)
                    .put("current_video_time",currentVideoTime);
            trackEvent("Stopped Video Play", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("answer_id", answerId);
        properties.put("question_id",questionId);
        properties.put("channel",channel);
        properties.put("expert_name", expertName);
        properties.put("question_text", questionText);
        properties.put("current_video_time",currentVideoTime);
    }

    public static void finishedVideoPlay(long answerId, long questionId, String expertName, String channel, String questionText, String currentVideoTime) {
        try {
            JSONObject properties = new JSONObject()
                    .put("answer_id", answerId)
                    .put("question_id", questionId)
                    .put("channel",channel)
                    .put("expert_name", expertName)
                    .put("question_text", questionText)
                    .put("current_video_time",currentVideoTime);
            trackEvent("Finished Video Play", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("answer_id", answerId);
        properties.put("question_id", questionId);
        properties.put("channel",channel);
        properties.put("expert_name", expertName);
        properties.put("question_text", questionText);
        properties.put("current_video_time",currentVideoTime);
    }

    /**
     * "context" here is a caller-supplied string stored as a property value; it is unrelated to
     * the Android Context parameter of screenCompletedPayment.
     */
    public static void sharedVideoUrl(long channelId, long answerId, long expertId, String context) {
        try {
            JSONObject properties = new JSONObject()
                    .put("channel_id", channelId)
                    .put("answer_id",answerId)
                    .put("expert_id",expertId)
                    .put("context",context);
            trackEvent("Tapped Share on Answer", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("channel_id",channelId);
        properties.put("answer_id",answerId);
        properties.put("expert_id",expertId);
        properties.put("context",context);
    }

    /**
     * The full question text the user typed is sent as a property along with the channel.
     */
    public static void askedQuestion(String questionText, String channel) {

        try {
            JSONObject properties = new JSONObject()
                    .put("channel",channel)
                    .put("question_text", questionText);
            trackEvent("Asked Question", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("channel",channel);
        properties.put("question_text", questionText);
    }

    /**
     * Unlike its siblings, this helper catches only JSONException. A runtime exception thrown by
     * an implementation inside trackEvent therefore propagates to the caller.
     */
    public static void eventClickedActionButton(long courseId, String title, String deepLink) {
        try {
            JSONObject properties = new JSONObject()
                    .put("title", title)
                    .put("deepLink", deepLink)
                    .put("courseId", courseId);
            trackEvent("Clicked Action Button", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * The course title parameter is stored under "courseName", keeping the same key as the other
     * course events.
     */
    public static void reviseCategory(String screen, String categoryTitle, long courseId,String courseTitle) {
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen)
                    .put("courseId", courseId)
                    .put("courseName", courseTitle)
                    .put("categoryTitle", categoryTitle);
            trackEvent("Clicked Revise", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A separate event name from eventClickedActionButton: this one is "Clicked Action Button in
     * Message" and labels the button under "buttonLabel" rather than "title".
     */
    public static void clickedButton(long courseId, String courseName, String title, String deepLink) {
        try {
            JSONObject properties = new JSONObject()
                    .put("courseId", courseId)
                    .put("courseName",courseName)
                    .put("buttonLabel", title)
                    .put("deepLink", deepLink);
            trackEvent("Clicked Action Button in Message", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent as a screen view, not an event; the "screen" property records where the user came from,
     * and the screen name is fixed as "Single Bot".
     */
    public static void singleBotScreen(String screen, long courseId, String courseName, String botName, long botId) {
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen)
                    .put("courseId", courseId)
                    .put("courseName", courseName)
                    .put("botName", botName)
                    .put("botId", botId);
            trackScreen("Single Bot", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Bot store and practice screens carry the same three keys; only the screen name differs.
     */
    public static void botStore(String screen, long courseId, String courseName) {
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen)
                    .put("courseId", courseId)
                    .put("courseName", courseName);
            trackScreen("Bot Store", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void practiceScreen(String screen, long courseId, String courseName) {
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen)
                    .put("courseId", courseId)
                    .put("courseName", courseName);
            trackScreen("Practice", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The int count goes under "noOfQuestions" and is sent as a number, so it can be aggregated
     * numerically.
     */
    public static void questionsInPracticeScreen(String screen, int numQuestions, String title, long courseId, String courseName) {
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen)
                    .put("noOfQuestions", numQuestions)
                    .put("title", title)
                    .put("courseId", courseId)
                    .put("courseName", courseName);
            trackEvent("No of questions clicked", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes straight to Crashlytics and not through the three analytics implementations. There is
     * no try, so a failure inside logException reaches the caller.
     */
    public static void logHandledException(Throwable error)  {

        Crashlytics.logException(error);
    }

    /**
     * Replays a server-supplied list of events. Each array element must be a JSON object whose
     * keys are event names and whose object values are the properties. Example: [{"Opened
     * App":{"a":1},"count":3}] tracks "Opened App" with {"a":1} and skips "count", because its
     * value is not an object. A null array does nothing.
     */
    public static void trackServerEvents(JSONArray events) {
        if (events != null) {
            try {
                // The whole loop sits inside one try, so an element that is not a JSON object
                // makes getJSONObject throw. That stops all later elements, while those before it
                // have already been sent.
                for (int i = 0; i < events.length(); i++) {
                    JSONObject event = events.getJSONObject(i);
                    for (Iterator<String> iter = event.keys(); iter.hasNext(); ) {
                        String key = iter.next();
                        // The key is matched case-insensitively, and optLong and optString return
                        // defaults instead of throwing when courseId or courseName is missing. If
                        // the value is not an object, getJSONObject throws and ends processing of
                        // the array.
                        if (key.equalsIgnoreCase("joined course")) {
                            JSONObject properties = event.getJSONObject(key);
                            long courseId = properties.optLong("courseId");
                            String courseName = properties.optString("courseName");
                            HashMap<String,Object> amplitudeEvents = new HashMap<>();
                            amplitudeEvents.put("courseId", courseId);
                            amplitudeEvents.put("courseName",courseName);
                        }
                        // Any key whose value is a JSONObject, including "joined course", is
                        // tracked under its own key as the event name. Keys with non-object values
                        // are skipped without error.
                        if (event.get(key) instanceof JSONObject) {
                            JSONObject properties = event.getJSONObject(key);
                            trackEvent(key,properties);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * The caller decides the screen name, so splash screens can be reported under any label. There
     * is no try around the call.
     */
    public static void screenSplash(String screenName) {
        trackScreen(screenName);
    }

    /**
     * Update now, update later and see courses each send only the originating screen; the event
     * name carries the choice.
     */
    public static void updateNowClicked(String screenName) {
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screenName);
            trackEvent("Clicked Update Now", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateLaterClicked(String screenName) {
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screenName);
            trackEvent("Clicked Update Later", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void seeCoursesClicked(String screenName) {
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screenName);
            trackEvent("Clicked See Courses", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the screen name "Courses" with referredCourse and the event name "Courses" with
     * courseClicked. Here the origin goes under "fromScreen" and the stream under "Exam", with a
     * capital E.
     */
    public static void screenCourses(String screenName, String stream) {
        try {
            JSONObject properties = new JSONObject()
                    .put("fromScreen", screenName)
                    .put("Exam", stream);
            trackScreen("Courses", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> amplitudeEvents = new HashMap<>();
        amplitudeEvents.put("screen", screenName);
        amplitudeEvents.put("stream", stream);
    }

    /**
     * Mixes key styles in one payload: "channel_name" is snake_case while "channelId" and
     * "fromScreen" are camelCase.
     */
    public static void screenChannelScreen(String screenName, String channelName, long channelId) {
        try {
            JSONObject properties = new JSONObject()
                    .put("fromScreen", screenName)
                    .put("channel_name",channelName)
                    .put("channelId", channelId);
            trackScreen("ChannelScreen", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The channel comes from the stored stream, as in eventLogin, and the element name records
     * which UI element opened the signup prompt.
     */
    public static void screenSignup(String elementName) {
        try {

            JSONObject properties = new JSONObject()
                    .put("channel", SharedPreferenceHelper.getSelectedStream(BaseApplication.context))
                    .put("element",elementName);
            trackScreen("Signup Prompt", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("channel", SharedPreferenceHelper.getSelectedStream(BaseApplication.context));
        properties.put("element", elementName);
    }

    /**
     * Unlike screenNeedHelp, this wraps trackScreen in a try, so a failure in an implementation is
     * printed rather than thrown to the caller.
     */
    public static void screenExams(){
        try{
            trackScreen("Exam");
        }catch (Exception e){e.printStackTrace();}

        HashMap<String,Object> properties = new HashMap<>();
    }

    /**
     * Trial requested and trial accepted are screen views with identical keys; only the screen
     * name separates them.
     */
    public static void screenTrialRequested(long courseId, String courseName){
        try{
            JSONObject properties = new JSONObject()
                    .put("courseId",courseId)
                    .put("courseName", courseName);
            trackScreen("Trial Requested",properties);
        }catch (Exception e){e.printStackTrace();}

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("courseId",courseId);
        properties.put("courseName", courseName);
    }

    public static void screenTrialRequestAccepted(long courseId, String courseName){
        try{
            JSONObject properties = new JSONObject()
                    .put("courseId",courseId)
                    .put("courseName", courseName);
            trackScreen("Trial Requested Accepted",properties);
        }catch (Exception e){e.printStackTrace();}

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("courseId",courseId);
        properties.put("courseName", courseName);
    }

    /**
     * Reports the "Courses" screen with courseId only, so a referral visit can be told apart from
     * screenCourses by the missing fromScreen and Exam keys.
     */
    public static void referredCourse(long courseId){
        try{
            JSONObject properties = new JSONObject()
                    .put("courseId",courseId);
            trackScreen("Courses",properties);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * An event, not a screen view, named "Courses", with the course and the originating screen as
     * properties.
     */
    public static void courseClicked(long courseId, String courseName, String screen){
        try{
            JSONObject properties = new JSONObject()
                    .put("courseId",courseId)
                    .put("courseName", courseName)
                    .put("screen", screen);
            trackEvent("Courses",properties);
        }catch (Exception e){e.printStackTrace();}

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("screen", screen);
        properties.put("courseId",courseId);
        properties.put("courseName", courseName);
    }

    /**
     * Onboarding records its origin under "fromScreen", following the screen-view convention,
     * while click events use "screen".
     */
    public static void screenCourseOnboarding(String screenName, long courseId, String courseName) {
        try {
            JSONObject properties = new JSONObject()
                    .put("fromScreen", screenName)
                    .put("courseId",courseId)
                    .put("courseName", courseName);
            trackScreen("CourseOnboarding", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("fromScreen",screenName);
        properties.put("courseId",courseId);
        properties.put("courseName",courseName);
    }

    /**
     * Try free and get pro send the same three keys; only the event name differs.
     */
    public static void clickedTryFree(String screen, long courseId, String courseName) {
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen)
                    .put("courseId", courseId)
                    .put("courseName", courseName);
            trackEvent("Clicked Try Free", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clickedGetPro(String screen, long courseId, String courseName) {
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen)
                    .put("courseId", courseId)
                    .put("courseName", courseName);
            trackEvent("Clicked Get Pro", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("screen", screen);
        properties.put("courseId", courseId);
        properties.put("courseName", courseName);
    }

    /**
     * Note the parameter order (fromScreen, courseId, tab, courseName); tab and courseName are
     * both Strings, so swapping them compiles silently. The JSON carries screen, tab and courseId.
     */
    public static void clickedTab(String fromScreen, long courseId, String tab, String courseName){
        try {
            JSONObject properties = new JSONObject()
                    .put("screen",fromScreen).put("tab",tab)
                    .put("courseId",courseId);
            trackEvent("Clicked Tab", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("screen", fromScreen);
        properties.put("courseId", courseId);
        properties.put("courseName", courseName);
        properties.put("tab", tab);
    }
    /**
     * Login intro screen with its origin and course.
     */
    public static void screenLoginIntro(String screenName, long courseId, String courseName) {
        try {
            JSONObject properties = new JSONObject()
                    .put("fromScreen", screenName).put("courseId",courseId)
                    .put("courseName", courseName);
            trackScreen("Login Intro", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An event named "Clicked HelpNeeded", separate from the "Need Help" screen view that
     * screenNeedHelp sends.
     */
    public static void clickedNeedHelp(String screenName) {
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screenName);
            trackEvent("Clicked HelpNeeded", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Google, phone number and Facebook sign-in buttons each send an event; only the phone
     * number helper also records "fromScreen".
     */
    public static void clickedGoogle(String screenName) {
        try {
            JSONObject properties = new JSONObject()
                    .put("screen",screenName);
            trackEvent("Clicked Google", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("screen",screenName);
    }

    public static void clickedPhoneNumber(String screenName, String fromScreen) {
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screenName).put("fromScreen",fromScreen);
            trackEvent("Clicked Phone Number", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String,Object> properties = new HashMap<>();
        properties.put("screen", screenName);
        properties.put("fromScreen", fromScreen);
    }

    public static void clickedFacebook(String screenName) {
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screenName);
            trackEvent("Clicked Facebook", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String,Object> properties = new HashMap<>();
        properties.put("screen",screenName);
    }

    /**
     * Products screen view keyed by course; product details come later in clickedProduct.
     */
    public static void screenProducts(String screenName, long courseId, String courseName) {
        try {
            JSONObject properties = new JSONObject()
                    .put("fromScreen", screenName).put("courseId",courseId)
                    .put("courseName", courseName);

            trackScreen("Products", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records which product was chosen, with its id and name alongside the course, as an event.
     */
    public static void clickedProduct(String screenName, long courseId, String courseName, long productId, String productName) {
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screenName).put("courseId", courseId)
                    .put("courseName", courseName).put("productName", productName)
                    .put("productId", productId);

            trackEvent("Clicked Product", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("screen",screenName);
        properties.put("courseId",courseId);
        properties.put("courseName",courseName);
        properties.put("productName",productName);
        properties.put("productId",productId);
    }

    /**
     * The checkout screen view carries course and product ids and names; the screen argument is
     * not written into the JSON.
     */
    public static void screenCheckout(long courseId, String courseName, long productId, String productName, String screen){
        try {
            JSONObject properties = new JSONObject()
                    .put("courseId", courseId).put("courseName", courseName)
                    .put("productId", productId).put("productName", productName);
            trackScreen("Checkout", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String,Object> properties = new HashMap<>();
        properties.put("courseId",courseId);
        properties.put("courseName",courseName);
        properties.put("productName",productName);
        properties.put("productId",productId);
    }

    /**
     * Failed payment screen with course id and name only.
     */
    public static void screenFailedPayment(long courseId, String courseName) {
        try {
            JSONObject properties = new JSONObject()
                    .put("courseId",courseId).put("courseName",courseName);
            trackScreen("Failed Payment", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Apply coupon and coupon successful carry the same six keys, including the coupon code as
     * typed, so attempts can be matched to successes.
     */
    public static void clickedApplyCoupon(String screen, long courseId, String courseName, long productId, String productName, String couponCode){
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen)
                    .put("courseId", courseId).put("courseName", courseName)
                    .put("productName", productName).put("productId", productId)
                    .put("couponCode", couponCode);
            trackEvent("Clicked Apply Coupon", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("screen",screen);
        properties.put("courseId",courseId);
        properties.put("courseName",courseName);
        properties.put("productName",productName);
        properties.put("productId",productId);
        properties.put("couponCode",couponCode);
    }

    public static void couponSuccessful(String screen, long courseId, String courseName, long productId, String productName, String couponCode){
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen)
                    .put("courseId",courseId).put("courseName",courseName)
                    .put("productName", productName).put("productId", productId)
                    .put("couponCode", couponCode);
            trackEvent("Coupon Successful", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("screen", screen);
        properties.put("courseId", courseId);
        properties.put("courseName", courseName);
        properties.put("productName", productName);
        properties.put("productId", productId);
        properties.put("couponCode", couponCode);
    }

    /**
     * duration is an int and is sent as a number; the accepted day pass event below carries no
     * duration.
     */
    public static void requestedDayPassClick(long courseId, String courseName, int duration){
        try {
            JSONObject properties = new JSONObject()
                    .put("courseId",courseId).put("courseName", courseName)
                    .put("duration", duration);
            trackEvent("Clicked Requested Day Pass", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("courseId",courseId);
        properties.put("courseName", courseName);
        properties.put("duration", duration);
    }

    public static void acceptedDayPassClick(long courseId, String courseName){
        try {
            JSONObject properties = new JSONObject()
                    .put("courseId",courseId).put("courseName", courseName);
            trackEvent("Clicked Accepted Day Pass", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("courseId",courseId);
        properties.put("courseName", courseName);
    }

    /**
     * Sends the name, phone number and email the user entered, together with course and duration.
     * Any null value drops its key, because put with null removes the mapping.
     */
    public static void dayPassFormFilled(long courseId, String courseName, int duration, String name, String phoneNo, String email){
        try {
            JSONObject properties = new JSONObject()
                    .put("name", name)
                    .put("courseId", courseId).put("courseName", courseName)
                    .put("phoneNo", phoneNo).put("email",email).put("duration",duration);
            trackEvent("Day Pass Form Filled", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("courseId",courseId);
        properties.put("courseName", courseName);
        properties.put("phoneNo", phoneNo);
        properties.put("email", email);
        properties.put("name", name);
        properties.put("duration", duration);
    }

    /**
     * Clicked pay carries the same product keys as clickedProduct, so the two can be joined on
     * productId.
     */
    public static void clickedPay(String screen, long courseId, String courseName, long productId, String productName){
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen)
                    .put("courseId",courseId).put("courseName", courseName)
                    .put("productName", productName)
                    .put("productId", productId);
            trackEvent("Clicked Pay", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("screen", screen);
        properties.put("courseId", courseId);
        properties.put("courseName", courseName);
        properties.put("productName", productName);
        properties.put("productId", productId);
    }

    /**
     * Post screen view with its origin, the post id and the course id.
     */
    public static void screenPost(long courseId, long postId, String fromScreen){
        try {
            JSONObject properties = new JSONObject()
                    .put("fromScreen", fromScreen)
                    .put("postId",postId).put("courseId",courseId);
            trackScreen("Post",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The boolean goes under "like"; clickedLikePost further down uses "liked", so queries across
     * the two need both keys.
     */
    public static void clickedLikeComment(String screen, long postId, long commentId, boolean liked, long courseId){
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen)
                    .put("postId", postId).put("commentId",commentId).put("like",liked)
                    .put("courseId",courseId);
            trackEvent("Clicked Like Comment", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edit comment identifies the comment by postId and commentId, within a course.
     */
    public static void clickedEditComment(String screen, long postId, long commentId, long courseId){
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen)
                    .put("postId",postId).put("commentId",commentId)
                    .put("courseId",courseId);
            trackEvent("Clicked Edit Comment", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * replyTo is a caller string, sent as given; null removes the key.
     */
    public static void clickedReply(String screen, long courseId, String replyTo){
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen)
                    .put("courseId", courseId).put("replyTo",replyTo);
            trackEvent("Clicked Reply", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create comment and attach image send the same two keys (screen, postId).
     */
    public static void clickedCreateComment(String screen, long postId){
        try {
            JSONObject properties = new JSONObject()
                    .put("screen",screen).put("postId",postId);
            trackEvent("Clicked Create Comment", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clickedAttachImage(String screen, long postId){
        try {
            JSONObject properties = new JSONObject()
                    .put("screen",screen).put("postId",postId);
            trackEvent("Clicked Attach", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parameter order here is (screen, commentId, postId), the reverse of clickedLikeComment's
     * (postId, commentId). Both are longs, so swapped arguments compile and silently send
     * mismatched ids.
     */
    public static void clickedDeleteComment(String screen, long commentId, long postId){
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen)
                    .put("postId",postId).put("commentId",commentId);
            trackEvent("Clicked Delete Comment", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edit, delete and pin post each send screen, postId and courseId, and differ only by event
     * name.
     */
    public static void clickedEditPost(String screen, long postId, long courseId){
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen)
                    .put("postId",postId).put("courseId",courseId);
            trackEvent("Clicked Edit Post", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clickedDeletePost(String screen, long postId, long courseId){
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen)
                    .put("postId",postId).put("courseId",courseId);
            trackEvent("Clicked Delete Post", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like post writes the toggled state under "liked".
     */
    public static void clickedLikePost(String screen, long postId, long courseId, boolean liked){
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen)
                    .put("postId", postId).put("courseId", courseId)
                    .put("liked", liked);
            trackEvent("Clicked Like Post", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One of three helpers that all emit "Clicked Load More". This one is told apart by postId;
     * the topic variant carries only sectionId, and the lesson variant adds topicId.
     */
    public static void clickedLoadMoreComments(String screen, long courseId, long postId){
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen)
                    .put("postId", postId).put("courseId", courseId);
            trackEvent("Clicked Load More", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clickedPinPost(String screen, long postId, long courseId){
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen)
                    .put("postId", postId).put("courseId", courseId);
            trackEvent("Clicked Pin Post", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All steps share one try. A null revenue (NullPointerException) or a non-numeric revenue
     * (NumberFormatException) at the first parse stops Amplitude revenue, the Facebook purchase
     * and the screen view together. Example: revenue "499.00" logs a price of 499.0 with quantity
     * 1 against the product id, then a purchase of 499.0 in INR.
     */
    public static void screenCompletedPayment(Context context, long courseId, String courseName, long productId, String revenue, String productName){

        try {
            // Revenue goes through the Amplitude client directly, outside AmplitudeImplementation,
            // with the product id as a string and a fixed quantity of 1.
            AmplitudeClient amplitude = Amplitude.getInstance();
            amplitude.logRevenue(String.valueOf(productId), 1, Double.parseDouble(revenue));

            // A new Facebook AppEventsLogger is created per call from the given Context;
            // BigDecimal.valueOf turns the parsed double into an exact decimal for the purchase
            // amount.
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logPurchase(BigDecimal.valueOf(Double.parseDouble(revenue)), Currency.getInstance("INR"));
            // The screen view is sent only after both revenue calls succeed, and it carries only
            // course id and name, not the product or amount.
            JSONObject properties = new JSONObject()
                    .put("courseId",courseId).put("courseName",courseName);
            trackScreen("Payment Complete", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> properties = new HashMap<>();
        properties.put("courseId",courseId);
        properties.put("courseName",courseName);
        properties.put("productName",productName);
        properties.put("productId",productId);
    }

    /**
     * Sends an empty property object; the courseId argument is not written into it.
     */
    public static void clickedShareApp(long courseId){
        try {
            JSONObject properties = new JSONObject();
            trackEvent("Clicked Share App", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Learn, discuss and bot tab screens send the same course id and name; the screen name alone
     * separates them.
     */
    public static void screenLearn(long courseId, String courseName){
        try {
            JSONObject properties = new JSONObject()
                    .put("courseId",courseId).put("courseName",courseName);
            trackScreen("Learn",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void screenDiscuss(long courseId, String courseName){
        try {
            JSONObject properties = new JSONObject()
                    .put("courseId",courseId).put("courseName",courseName);
            trackScreen("Discuss",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void screenBots(long courseId, String courseName){
        try {
            JSONObject properties = new JSONObject()
                    .put("courseId",courseId).put("courseName",courseName);
            trackScreen("Bot",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No try, so an implementation failure reaches the caller, as with screenNeedHelp.
     */
    public static void openedCourseSwitch(){
        trackScreen("Course Switch");
    }

    /**
     * Home screen view with origin and course.
     */
    public static void screenHome(String screen, long courseId, String courseName){
        try{
            JSONObject properties = new JSONObject().put("fromScreen",screen)
                    .put("courseId",courseId).put("courseName",courseName);
            trackScreen("Home",properties);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Log out and feedback click events send the originating screen and the course.
     */
    public static void clickedLogout(String screen, long courseId, String courseName){
        try{
            JSONObject properties = new JSONObject().put("screen",screen)
                    .put("courseId",courseId).put("courseName",courseName);
            trackEvent("Clicked Log Out",properties);
        }catch (Exception e){e.printStackTrace();}
    }

    public static void clickedFeedback(String screen, long courseId, String courseName){
        try{
            JSONObject properties = new JSONObject().put("screen",screen)
                    .put("courseId",courseId).put("courseName",courseName);
            trackEvent("Clicked Feedback",properties);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * The event name is built from entityType, e.g. "Quiz" gives "Clicked Quiz". A null entityType
     * gives "Clicked null" through string concatenation, so the set of event names grows with
     * whatever types callers pass.
     */
    public static void clickedEntity(String fromScreen, String entityType, long courseId, String courseName, long entityId, String entityName) {
        try{
            JSONObject properties = new JSONObject()
                    .put("screen",fromScreen).put("courseId",courseId)
                    .put("courseName",courseName).put("entityId",entityId).put("entityName",entityName);
            trackEvent("Clicked "+entityType,properties);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Takes courseName as an argument, whereas clickedTopic below reads it from shared
     * preferences, so the two can report different names if the stored course differs.
     */
    public static void screenTopics(String fromScreen, long courseId, String courseName, long sectionId, String sectionName, String sectionType) {
        try {
            JSONObject properties = new JSONObject()
                    .put("sectionId",sectionId).put("fromScreen",fromScreen)
                    .put("sectionName",sectionName).put("sectionType",sectionType)
                    .put("courseId",courseId).put("courseName",courseName);
            trackScreen("Topics", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * courseName is the selected course stored in shared preferences, read through
     * BaseApplication.context at call time, not a parameter.
     */
    public static void clickedTopic(String screen, long courseId, long sectionId, long topicId, String topicName, String topicType) {
        try {
            JSONObject properties = new JSONObject().put("sectionId",sectionId)
                    .put("screen",screen).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("topicId",topicId).put("topicName",topicName)
                    .put("topicType",topicType).put("courseId",courseId);
            trackEvent("Clicked Topic",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the full path section, topic and lesson, plus lesson name and type; courseName again
     * comes from stored preferences.
     */
    public static void clickedLesson(String screen, long courseId, long sectionId, long topicId, long lessonId, String lessonName, String lessonType) {
        try {
            JSONObject properties = new JSONObject().put("sectionId",sectionId)
                    .put("screen",screen).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("topicId",topicId).put("lessonId",lessonId).put("lessonName",lessonName).put("lessonType",lessonType)
                    .put("courseId",courseId);
            trackEvent("Clicked Lesson",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits "Clicked Load More" with sectionId and no postId or topicId, which marks it as the
     * topic list variant.
     */
    public static void clickedLoadMoreTopics(String screen, long courseId, long sectionId) {
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("sectionId",sectionId)
                    .put("courseId",courseId);
            trackEvent("Clicked Load More",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The lessons screen view uses the courseName argument, unlike the click helpers around it.
     */
    public static void screenLessons(String fromScreen, long courseId, String courseName, long sectionId, long topicId, String topicName, String topicType) {
        try {
            JSONObject properties = new JSONObject()
                    .put("sectionId",sectionId).put("fromScreen",fromScreen)
                    .put("topicId",topicId).put("topicName",topicName)
                    .put("topicType",topicType)
                    .put("courseId",courseId).put("courseName",courseName);
            trackScreen("Lessons", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits "Clicked Load More" with both sectionId and topicId, which marks it as the lesson list
     * variant.
     */
    public static void clickedLoadMoreLessons(String screen, long courseId, long sectionId, long topicId) {
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen).put("topicId", topicId).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("sectionId",sectionId)
                    .put("courseId",courseId);
            trackEvent("Clicked Load More",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * courseId is put twice with the same value, so the key holds one entry; courseName comes from
     * shared preferences.
     */
    public static void screenLocked(String fromScreen, long courseId) {
        try {
            JSONObject properties = new JSONObject()
                    .put("courseId",courseId).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("fromScreen", fromScreen)
                    .put("courseId", courseId);
            trackScreen("Locked",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exercise screen view with the full section, topic and lesson path.
     */
    public static void screenExercise(String fromScreen, long courseId, long sectionId, long topicId, long lessonId, String lessonName, String lessonType) {
        try {
            JSONObject properties = new JSONObject()
                    .put("fromScreen", fromScreen).put("lessonId", lessonId)
                    .put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonType", lessonType).put("lessonName",lessonName)
                    .put("courseId", courseId)
                    .put("topicId",topicId).put("sectionId",sectionId);
            trackScreen("Exercise", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The revision name is sent under "title".
     */
    public static void screenRevision(String fromScreen, long courseId, String courseName, String revisionName){
        try{
            JSONObject properties = new JSONObject().put("fromScreen",fromScreen)
                    .put("courseId",courseId).put("courseName",courseName)
                    .put("title",revisionName);
            trackScreen("Revision",properties);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * isCorrect is sent as a JSON boolean along with the full lesson path, so correctness can be
     * grouped by section, topic or lesson.
     */
    public static void answeredQuestion(String screen, String courseType, long courseId, long sectionId, long topicId, long lessonId, long questionId, boolean isCorrect) {
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen).put("isCorrect", isCorrect)
                    .put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonId", lessonId)
                    .put("questionId",questionId).put("courseId",courseId)
                    .put("courseType",courseType).put("topicId",topicId).put("sectionId",sectionId);
            trackEvent("Answered Question",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parameter order differs from answeredQuestion: isCorrect comes before title and courseType
     * here, and courseType is the first argument after screen there. The second put of courseType
     * writes the same value again.
     */
    public static void answeredQuestionRevision(String screen, long courseId, long sectionId, long topicId, long lessonId, long questionId, boolean isCorrect, String title, String courseType) {
        try {
            JSONObject properties = new JSONObject()
                    .put("screen", screen).put("isCorrect", isCorrect)
                    .put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonId", lessonId)
                    .put("questionId",questionId).put("courseId",courseId)
                    .put("topicId",topicId).put("sectionId",sectionId)
                    .put("courseType", courseType).put("title",title).put("courseType",courseType);

            trackEvent("Answered Revision Question",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * courseName is put twice, and the later put wins. The stored course name is replaced by the
     * courseName argument, and a null argument removes the key entirely instead of keeping the
     * stored one.
     */
    public static void completedExercise(long courseId, String courseName, long sectionId, long topicId, long lessonId, String lessonName, String lessonType) {
        try {
            JSONObject properties = new JSONObject().put("lessonId",lessonId)
                    .put("lessonType",lessonType)
                    .put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonName",lessonName).put("courseId",courseId)
                    .put("topicId",topicId).put("courseName",courseName)
                    .put("sectionId",sectionId);
            trackEvent("Completed Exercise",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The revision title is sent under "lessonName", so revision completions line up with lesson
     * completions on that key.
     */
    public static void completedExerciseRevision(long courseId, String courseName, String title){
        try{
            JSONObject properties = new JSONObject().put("lessonName",title)
                    .put("courseName",courseName)
                    .put("courseId",courseId);
            trackEvent("Completed Revision",properties);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Cards screen and completed cards use the key "type", while swipedCard uses "lessonType" for
     * the same kind of value.
     */
    public static void screenCards(String fromScreen, long courseId, long sectionId, long topicId, long lessonId, String lessonName, String type) {
        try {
            JSONObject properties = new JSONObject()
                    .put("lessonName",lessonName)
                    .put("fromScreen",fromScreen).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonId",lessonId)
                    .put("topicId",topicId).put("sectionId",sectionId)
                    .put("type",type).put("courseId",courseId);
            trackScreen("Cards", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void completedCards(String screen, long courseId, long sectionId, long topicId, long lessonId, String lessonName, String type) {
        try {
            JSONObject properties = new JSONObject()
                    .put("lessonName",lessonName).put("screen",screen)
                    .put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonId",lessonId)
                    .put("topicId",topicId).put("sectionId",sectionId)
                    .put("type",type).put("courseId",courseId);
            trackEvent("Completed Cards", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent once per swipe, with the same lesson path as the cards screen; the type goes under
     * "lessonType".
     */
    public static void swipedCard(String screen, long courseId, long sectionId, long topicId, long lessonId, String lessonName, String lessonType) {
        try {
            JSONObject properties = new JSONObject().put("screen",screen)
                    .put("lessonId",lessonId).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonName",lessonName).put("courseId",courseId)
                    .put("topicId",topicId).put("sectionId",sectionId)
                    .put("lessonType",lessonType);
            trackEvent("Swiped Card",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Video screen and completed video mirror the cards pair: the same keys, with "fromScreen" on
     * the screen view and "screen" on the completion event.
     */
    public static void screenVideo(String fromScreen, long courseId, long sectionId, long topicId, long lessonId, String lessonName, String type) {
        try {
            JSONObject properties = new JSONObject()
                    .put("lessonName",lessonName).put("fromScreen",fromScreen)
                    .put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonId",lessonId)
                    .put("topicId",topicId).put("sectionId",sectionId)
                    .put("type",type).put("courseId",courseId);
            trackScreen("Video", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void completedVideo(String screen, long courseId, long sectionId, long topicId, long lessonId, String lessonName, String type) {
        try {
            JSONObject properties = new JSONObject().put("lessonName",lessonName).put("screen",screen)
                    .put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonId",lessonId)
                    .put("topicId",topicId).put("sectionId",sectionId)
                    .put("type",type).put("courseId",courseId);
            trackEvent("Completed Video", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Article screen view; the lesson type is stored under "lessonType".
     */
    public static void screenArticle(String fromScreen, long courseId, long sectionId, long topicId, long lessonId, String lessonName, String lessonType) {
        try {
            JSONObject properties = new JSONObject()
                    .put("fromScreen",fromScreen).put("lessonId",lessonId)
                    .put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonName",lessonName).put("sectionId",sectionId)
                    .put("topicId",topicId).put("courseId",courseId)
                    .put("lessonType",lessonType);
            trackScreen("Article", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parameter order here is (topicId, sectionId), the reverse of the other lesson helpers. Both
     * are longs, so swapped arguments compile without warning.
     */
    public static void screenExplanation(String fromScreen, long courseId, long topicId, long sectionId, long lessonId, String lessonName, String lessonType) {
        try {
            JSONObject properties = new JSONObject()
                    .put("fromScreen",fromScreen).put("lessonName",lessonName)
                    .put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonId",lessonId)
                    .put("courseId",courseId).put("sectionId",sectionId)
                    .put("topicId",topicId).put("lessonType",lessonType);
            trackScreen("Explanation", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller chooses the event name; it is passed through unchanged together with user and
     * question ids.
     */
    public static void createEvent(String eventName,long userId, long questionId) {
        try {
            JSONObject properties = new JSONObject()
                    .put("userId",userId)
                    .put("questionId",questionId);
            trackEvent(eventName,properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caller-named channel event with snake_case keys channel_id and channel_key.
     */
    public static void emitSingleChannelEvent(String eventName,long channelId, String channelKey) {
        try {
            JSONObject properties = new JSONObject()
                    .put("channel_id",channelId)
                    .put("channel_key", channelKey);

            trackEvent(eventName,properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caller-named payment event that identifies the plan by id and key.
     */
    public static void emitPaymentRelatedEvent(String eventName, long planId, String planKey) {
        try {
            JSONObject properties = new JSONObject()
                    .put("plan_id",planId)
                    .put("plan_key",planKey);
            trackEvent(eventName,properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Combines the plan and channel keys of the two helpers above into one payload under a
     * caller-chosen event name.
     */
    public static void emitCheckoutScreenEvent(String eventName, long planId, String planKey, long channelId, String channelKey) {
        try {
            JSONObject properties = new JSONObject()
                    .put("plan_id",planId)
                    .put("plan_key", planKey)
                    .put("channel_id", channelId)
                    .put("channel_key",channelKey);
            trackEvent(eventName,properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
