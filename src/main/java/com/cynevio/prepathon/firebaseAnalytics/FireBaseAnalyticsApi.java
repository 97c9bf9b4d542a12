/*
 * Turns app actions into analytics calls. Each public method builds a JSONObject of properties and
 * hands it to trackEvent or trackScreen, which forward the same name and object, in a fixed order,
 * to FireBaseAnalyticsTracker, AmplitudeImplementation and FireBaseAnalyticsImplementation.
 * identify(User) passes the User itself to FireBaseAnalyticsImplementation, copies the user's
 * filled-in fields into one object for the other two sinks, and then sets the Firebase Analytics
 * user id. Most wrappers put payload building and the send in one try block, so a failure in
 * either is printed and the caller carries on. Payment completion also logs revenue with Amplitude
 * and a purchase with the Facebook app events logger, and handled exceptions go to Crashlytics.
 */
package com.cynevio.prepathon.firebaseAnalytics;

import android.content.Context;

import com.amplitude.api.Amplitude;
import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.analytics.AmplitudeImplementation;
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
 * Every member is static and no field changes after load, so calls need no instance and keep no
 * state between them.
 */
public class FireBaseAnalyticsApi {

    /**
     * Property names for the identify payload. KEY_USER_ID and KEY_PHONE_NO are also used by the
     * registration event, so renaming one changes the key in both places.
     */
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_FIRST_NAME = "firstName";
    public static final String KEY_LAST_NAME = "lastName";
    public static final String KEY_FULL_NAME = "name";
    public static final String KEY_USER_NAME = "username";
    public static final String KEY_PHONE_NO = "phone";
    public static final String KEY_CREATED_AT = "createdAt";
    public static final String KEY_APP_VERSION_CODE = "appVersionCode";
    public static final String KEY_APP_VERSION_NAME = "appVersionName";
    /**
     * identify stores the user's cohorts value under this key as the object it is, with no
     * conversion.
     */
    public static final String KEY_COHORTS = "cohorts";

    /**
     * Sends the assembled user object to the tracker and Amplitude sinks only.
     * FireBaseAnalyticsImplementation is left out here because the public identify has already
     * given it the User directly.
     */
    private static void identify(JSONObject jsonObject, HashMap<String, Object> amplitudeIdentify){
        FireBaseAnalyticsTracker.identify(jsonObject);
        AmplitudeImplementation.identify(jsonObject);
    }

    /**
     * No try here, so an exception from an earlier sink stops the later ones and reaches the
     * caller, where most wrappers print it. All three sinks get the same props instance, not
     * copies.
     */
    public static void trackEvent(String eventName, JSONObject props){
        FireBaseAnalyticsTracker.trackEvent(eventName, props);
        AmplitudeImplementation.trackEvent(eventName, props);
        FireBaseAnalyticsImplementation.trackEvent(eventName, props);
    }

    /**
     * Passes null as the properties, so each sink's trackScreen has to accept a null object.
     */
    public static void trackScreen(String screenName) {
        FireBaseAnalyticsTracker.trackScreen(screenName,null);
        AmplitudeImplementation.trackScreen(screenName,null);
        FireBaseAnalyticsImplementation.trackScreen(screenName,null);
    }

    /**
     * Same fan-out as the one-argument form, but with the caller's properties. Wrappers use this
     * form to attach course, lesson and source-screen details to a screen view.
     */
    public static void trackScreen(String screenName, JSONObject props) {
        FireBaseAnalyticsTracker.trackScreen(screenName,props);
        AmplitudeImplementation.trackScreen(screenName,props);
        FireBaseAnalyticsImplementation.trackScreen(screenName,props);
    }

    /**
     * A null user returns before any sink is called. Otherwise the steps run in this order: the
     * raw User goes to FireBaseAnalyticsImplementation, each usable field is copied into one JSON
     * object that goes to the tracker and Amplitude, and last the Firebase user id and properties
     * are set.
     */
    public static void identify(User loggedInUser) {
        if (loggedInUser == null) {
            return;
        }
        FireBaseAnalyticsImplementation.identify(loggedInUser);
        JSONObject jsonObject = new JSONObject();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Only positive ids are sent. An id of 0 or below leaves KEY_USER_ID out of the JSON,
        // although setUserInFabric still sends it as text.
        if (loggedInUser.user_id > 0) {
            map.put(KEY_USER_ID, loggedInUser.user_id);
            try {
                jsonObject.put(KEY_USER_ID, loggedInUser.user_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Null and empty strings are skipped, but a string of spaces passes this test and is sent
        // as it is. The full-name, first-name and last-name checks below follow the same rule.
        if (loggedInUser.username != null && !loggedInUser.username.isEmpty()) {
            try {
                jsonObject.put(KEY_USER_NAME, loggedInUser.username);
                map.put(KEY_USER_NAME, loggedInUser.username);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (loggedInUser.full_name != null && !loggedInUser.full_name.isEmpty()) {
            try {
                jsonObject.put(KEY_FULL_NAME, loggedInUser.full_name);
                map.put(KEY_FULL_NAME, loggedInUser.full_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The creation value is sent only when it is above zero, so 0 leaves createdAt out rather
        // than sending a zero time.
        if (loggedInUser.created > 0) {
            try {
                jsonObject.put(KEY_CREATED_AT, loggedInUser.created);
                map.put(KEY_CREATED_AT, loggedInUser.created);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (loggedInUser.first_name != null && !loggedInUser.first_name.isEmpty()) {
            try {
                jsonObject.put(KEY_FIRST_NAME, loggedInUser.first_name);
                map.put(KEY_FIRST_NAME, loggedInUser.first_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (loggedInUser.last_name != null && !loggedInUser.last_name.isEmpty()) {
            try {
                jsonObject.put(KEY_LAST_NAME, loggedInUser.last_name);
                map.put(KEY_LAST_NAME, loggedInUser.last_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The phone number is written only into the JSON object, under "phone".
        if (loggedInUser.phone_no != null && !loggedInUser.phone_no.isEmpty()) {
            try {
                jsonObject.put(KEY_PHONE_NO, loggedInUser.phone_no);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Unlike the other string fields, email is tested with the Strings.isEmpty helper rather
        // than an inline null-and-empty check.
        if (!Strings.isEmpty(loggedInUser.email)) {
            try {
                jsonObject.put(KEY_EMAIL, loggedInUser.email);
                map.put(KEY_EMAIL, loggedInUser.email);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The version code and name are fixed literals, so every build that runs this code reports
        // the same pair. For a user with id 42 and only a username "a", the object becomes
        // {userId:42, username:"a", appVersionCode:6, appVersionName:"1.2.2"}.
        try {
            jsonObject.put(KEY_APP_VERSION_CODE, 6);
            map.put(KEY_APP_VERSION_CODE, 6);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonObject.put(KEY_APP_VERSION_NAME, "1.2.2");
            map.put(KEY_APP_VERSION_NAME, "1.2.2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only a null check is made here; the cohorts object goes in as it is, whatever type it
        // has.
        if (loggedInUser.cohorts != null) {
            try {
                jsonObject.put(KEY_COHORTS, loggedInUser.cohorts);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        map.put("phone_no", loggedInUser.phone_no);
        // Runs after every field step, so the sinks receive the finished object, with each skipped
        // or failed field absent.
        identify(jsonObject,map);

        //Fabric
        setUserInFabric(loggedInUser);
    }

    /**
     * Sets the user on the FirebaseAnalytics instance got from BaseApplication.context. It reads
     * user fields without a null check, so callers must pass a non-null user; identify only calls
     * it after its own null check.
     */
    public static void setUserInFabric(User user){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.context);
        // The id is always set, even when it is not positive. An id of 0 is sent as the string
        // "0", unlike identify's JSON, which leaves it out.
        mFirebaseAnalytics.setUserId(String.valueOf(user.user_id));
        if (user.username !=null) {
            // Set only for a non-null username. An empty string still passes this check and is
            // set, and the email property below follows the same rule.
            mFirebaseAnalytics.setUserProperty("userName", String.valueOf(user.username));
        }
        if (user.email!=null) {
            mFirebaseAnalytics.setUserProperty("email", String.valueOf(user.email));
        }
    }

    /**
     * Screen-only helpers like this one have no try block, so an exception from a sink reaches the
     * caller.
     */
    public static void screenNeedHelp() {
        trackScreen("Need Help");
    }

    public static void screenMigrated() {
        trackScreen("Migration");
    }

    /**
     * The event's phone and channel come from the arguments, not from the User. loggedInUser must
     * be non-null: a null fails inside the try and is printed, but the map step after it reads
     * user_id outside any try and throws NullPointerException out of this method.
     */
    public static void eventCompletedAccountKitRegistration(User loggedInUser, String phone, String channelName) {
        try {
            trackEvent("Completed Registration", new JSONObject().put(KEY_USER_ID, loggedInUser.user_id).put(KEY_PHONE_NO, phone).put("channel", channelName));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(KEY_USER_ID, loggedInUser.user_id);
        map.put(KEY_PHONE_NO, phone);
        map.put("channel", channelName);
    }

    /**
     * The channel property is the stream saved in shared preferences at the moment of the call,
     * not a parameter.
     */
    public static void eventLogin() {
        try {
            trackEvent("User Login", new JSONObject().put("channel", SharedPreferenceHelper.getSelectedStream(BaseApplication.context)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
    }

    /**
     * Ids are longs and names are strings. With Android's JSONObject, putting a null string value
     * removes that key, so a null expert name or question text leaves the key out of the event.
     */
    public static void eventClickedVideoPlay(long answerId, long questionId, String expertName, String questionText) {
        try {
            trackEvent("Clicked Video Play", new JSONObject().put("answer_id", answerId).put("question_id", questionId).put("expert_name", expertName).put("question_text", questionText));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("answer_id", answerId);
        map.put("question_id", questionId);
        map.put("expert_name", expertName);
        map.put("question_text", questionText);
    }

    /**
     * Shares the event name "Clicked Tab" with clickedTab, but puts the tab under "tab_name"
     * instead of "tab" and has no screen or course. Reports filtering on one key miss the other
     * form.
     */
    public static void eventClickedTab(String tabName) {
        try {
            trackEvent("Clicked Tab", new JSONObject().put("tab_name", tabName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joined and left channel events carry the same two keys, so the event name alone tells them
     * apart.
     */
    public static void eventChannelJoined(long channelId, String channelName) {
        try {
            trackEvent("Joined Channel", new JSONObject().put("channel", channelName).put("channel_id", channelId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void eventChannelLeft(long channelId, String channelName) {
        try {
            trackEvent("Left Channel", new JSONObject().put("channel", channelName).put("channel_id", channelId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parentType argument is stored under the key "channel". The un-bookmark method below uses
     * the same layout under its own event name.
     */
    public static void eventBookmarked(long itemId, String parentType) {
        try {
            trackEvent("Bookmaked", new JSONObject().put("channel", parentType).put("item_id", itemId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void eventUnBookmarked(long itemId, String parentType) {
        try {
            trackEvent("UnBookmaked", new JSONObject().put("channel", parentType).put("item_id", itemId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty property object instead of null, so sinks always receive an object for this
     * event.
     */
    public static void skip() {
        try {
            trackEvent("Clicked Skip", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The vote argument is stored under "channel". Vote down and remove vote below use the same
     * layout and differ only in event name.
     */
    public static void voteUp(long itemId, String vote) {
        try {
            trackEvent("Clicked Vote up Question", new JSONObject().put("channel", vote).put("item_id", itemId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void voteDown(long itemId, String vote) {
        try {
            trackEvent("Clicked Vote down Question", new JSONObject().put("channel", vote).put("item_id", itemId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeVote(long itemId, String remove_vote) {
        try {
            trackEvent("Clicked Remove vote Question", new JSONObject().put("channel", remove_vote).put("item_id", itemId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The like and unlike answer events pass their string argument under "channel", next to the
     * item id.
     */
    public static void eventLiked(long itemId, String ansVote) {
        try {
            trackEvent("Clicked Like Answer", new JSONObject().put("channel", ansVote).put("item_id", itemId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void eventUnLiked(long itemId, String ansVote) {
        try {
            trackEvent("Clicked Unlike Answer", new JSONObject().put("channel", ansVote).put("item_id", itemId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the stopped and finished events below, this one carries no answer or question id,
     * only names, question text and the playback time as a string.
     */
    public static void pausedVideoPlay(String expertName, String channelName, String questionText, String currentTime) {
        try {
            trackEvent("Paused Video Play", new JSONObject().put("channel", channelName).put("expert_name", expertName).put("question_text", questionText).put("current_video_time", currentTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("channel", channelName);
        map.put("expert_name", expertName);
        map.put("question_text", questionText);
        map.put("current_video_time", currentTime);
    }

    /**
     * Stopped and finished video events build the same six keys. Only the event name tells them
     * apart.
     */
    public static void stoppedVideoPlay(long answerId, long questionId, String expertName, String channelName, String questionText, String currentTime) {
        try {
            trackEvent("Stopped Video Play", new JSONObject().put("answer_id", answerId).put("question_id", questionId).put("channel", channelName).put("expert_name", expertName).put("question_text", questionText).put("current_video_time", currentTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("answer_id", answerId);
        map.put("question_id", questionId);
        map.put("channel", channelName);
        map.put("expert_name", expertName);
        map.put("question_text", questionText);
        map.put("current_video_time", currentTime);
    }

    public static void finishedVideoPlay(long answerId, long questionId, String expertName, String channelName, String questionText, String currentTime) {
        try {
            trackEvent("Finished Video Play", new JSONObject().put("answer_id", answerId).put("question_id", questionId).put("channel", channelName).put("expert_name", expertName).put("question_text", questionText).put("current_video_time", currentTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("answer_id", answerId);
        map.put("question_id", questionId);
        map.put("channel", channelName);
        map.put("expert_name", expertName);
        map.put("question_text", questionText);
        map.put("current_video_time", currentTime);
    }

    public static void sharedVideoUrl(long channelId, long questionId, long answerId, String expertId) {
        try {
            trackEvent("Tapped Share on Answer", new JSONObject().put("channel_id", channelId).put("answer_id", questionId).put("expert_id", answerId).put("context", expertId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("channel_id", channelId);
        map.put("answer_id", questionId);
        map.put("expert_id", answerId);
        map.put("context", expertId);
    }

    /**
     * The question text goes into the event as given, with no length limit applied here.
     */
    public static void askedQuestion(String questionText, String channelName) {
        try {
            trackEvent("Asked Question", new JSONObject().put("channel", channelName).put("question_text", questionText));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("channel", channelName);
        map.put("question_text", questionText);
    }

    /**
     * Only JSONException is caught here. A runtime exception thrown by a sink is not caught,
     * unlike the catch-all wrappers, and it reaches the caller.
     */
    public static void eventClickedActionButton(long courseId, String title, String deepLink) {
        try {
            trackEvent("Clicked Action Button", new JSONObject().put("title", title).put("deepLink", deepLink).put("courseId", courseId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The category argument is sent as "categoryTitle" and the parent screen as "screen".
     */
    public static void reviseCategory(String parentScreen, String reviseCategory, long courseId, String courseName) {
        try {
            trackEvent("Clicked Revise", new JSONObject().put("screen", parentScreen).put("courseId", courseId).put("courseName", courseName).put("categoryTitle", reviseCategory));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type argument is sent as "buttonLabel" and the button URL as "deepLink".
     */
    public static void clickedButton(long courseId, String courseName, String type, String buttonUrl) {
        try {
            trackEvent("Clicked Action Button in Message", new JSONObject().put("courseId", courseId).put("courseName", courseName).put("buttonLabel", type).put("deepLink", buttonUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type argument becomes "botName" and the long buttonUrl becomes "botId" in the screen
     * properties.
     */
    public static void singleBotScreen(String parentScreen, long courseId, String courseName, String type, long buttonUrl) {
        try {
            trackScreen("Single Bot", new JSONObject().put("screen", parentScreen).put("courseId", courseId).put("courseName", courseName).put("botName", type).put("botId", buttonUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bot store and practice screens take the parent screen under "screen", while most other
     * screen views here use "fromScreen".
     */
    public static void botStore(String parentScreen, long courseId, String courseName) {
        try {
            trackScreen("Bot Store", new JSONObject().put("screen", parentScreen).put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void practiceScreen(String parentScreen, long courseId, String courseName) {
        try {
            trackScreen("Practice", new JSONObject().put("screen", parentScreen).put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the chosen question count under "noOfQuestions" and the topic name under "title".
     */
    public static void questionsInPracticeScreen(String screenName, int currentNoOfQues, String topicName, long courseId, String courseName) {
        try {
            trackEvent("No of questions clicked", new JSONObject().put("screen", screenName).put("noOfQuestions", currentNoOfQues).put("title", topicName).put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the throwable to Crashlytics as a non-fatal exception. None of the three analytics
     * sinks is called.
     */
    public static void logHandledException(Throwable throwable) {
        Crashlytics.logException(throwable);
    }

    /**
     * A null array does nothing. For each object element, every key whose value is itself an
     * object is tracked as an event named by that key, with that value as its properties.
     */
    public static void trackServerEvents(JSONArray array) {
        if (array != null) {
            // Each element has its own try. A failure on one element is printed, and the
            // elements after it are still tracked.
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject obj = array.getJSONObject(i);
                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (key.equalsIgnoreCase("joined course")) {
                            // A "joined course" key, matched in any case, must hold an object.
                            // Otherwise getJSONObject throws and the rest of that element is
                            // skipped.
                            JSONObject jsonObject = obj.getJSONObject(key);
                            long courseId = jsonObject.optLong("courseId");
                            String courseName = jsonObject.optString("courseName");
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("courseId", courseId);
                            map.put("courseName", courseName);
                        }
                        // Keys with string, number, boolean or array values are skipped. For
                        // example, [{"Opened Quiz":{"id":5},"flag":true}] produces one
                        // trackEvent("Opened Quiz", {"id":5}). A "joined course" key that holds an
                        // object is also tracked here.
                        if (obj.get(key) instanceof JSONObject) {
                            trackEvent(key, obj.getJSONObject(key));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The screen name comes from the caller unchanged, so callers can send any name through this
     * method.
     */
    public static void screenSplash(String splash) {
        trackScreen(splash);
    }


    /**
     * The update-now, update-later and see-courses events each store their single argument under
     * "screen".
     */
    public static void updateNowClicked(String splash) {
        try {
            trackEvent("Clicked Update Now", new JSONObject().put("screen", splash));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateLaterClicked(String splash) {
        try {
            trackEvent("Clicked Update Later", new JSONObject().put("screen", splash));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void seeCoursesClicked(String splash) {
        try {
            trackEvent("Clicked See Courses", new JSONObject().put("screen", splash));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The stream name is sent under the key "Exam", and the source screen under "fromScreen".
     */
    public static void screenCourses(String screen, String streamName) {
        try {
            trackScreen("Courses", new JSONObject().put("fromScreen", screen).put("Exam", streamName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("screen", screen);
        map.put("stream", streamName);
    }

    /**
     * The channel name key uses an underscore, channel_name, while the id key is camel-case,
     * channelId.
     */
    public static void screenChannelScreen(String screen, String channelName, long channelId) {
        try {
            trackScreen("ChannelScreen", new JSONObject().put("fromScreen", screen).put("channel_name", channelName).put("channelId", channelId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The channel is the stream saved in shared preferences when the call is made, and the screen
     * argument is sent as "element".
     */
    public static void screenSignup(String screen) {
        try {
            trackScreen("Signup Prompt", new JSONObject().put("channel", SharedPreferenceHelper.getSelectedStream(BaseApplication.context)).put("element", screen));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("channel", SharedPreferenceHelper.getSelectedStream(BaseApplication.context));
        map.put("element", screen);
    }

    /**
     * The try block catches any exception thrown by the sinks while they track the plain "Exam"
     * screen.
     */
    public static void screenExams() {
        try {
            trackScreen("Exam");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
    }

    /**
     * Trial requested and trial request accepted screens carry the same two course keys. Only the
     * screen name tells them apart.
     */
    public static void screenTrialRequested(long courseId, String courseName) {
        try {
            trackScreen("Trial Requested", new JSONObject().put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("courseId", courseId);
        map.put("courseName", courseName);
    }

    public static void screenTrialRequestAccepted(long courseId, String courseName) {
        try {
            trackScreen("Trial Requested Accepted", new JSONObject().put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("courseId", courseId);
        map.put("courseName", courseName);
    }

    /**
     * Uses the same screen name "Courses" as screenCourses but with only a courseId. Reports can
     * tell the two apart only by whether fromScreen and Exam are present.
     */
    public static void referredCourse(long courseId) {
        try {
            trackScreen("Courses", new JSONObject().put("courseId", courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent as an event named "Courses", the same string that screenCourses uses as a screen name.
     */
    public static void courseClicked(long courseId, String courseName, String screen) {
        try {
            trackEvent("Courses", new JSONObject().put("courseId", courseId).put("courseName", courseName).put("screen", screen));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("screen", screen);
        map.put("courseId", courseId);
        map.put("courseName", courseName);
    }

    /**
     * Source screen, course id and course name make up the onboarding screen properties.
     */
    public static void screenCourseOnboarding(String screen, long courseId, String courseName) {
        try {
            trackScreen("CourseOnboarding", new JSONObject().put("fromScreen", screen).put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("fromScreen", screen);
        map.put("courseId", courseId);
        map.put("courseName", courseName);
    }

    /**
     * The try-free and get-pro click events send the same three keys and differ only in event
     * name.
     */
    public static void clickedTryFree(String screen, long courseId, String courseName) {
        try {
            trackEvent("Clicked Try Free", new JSONObject().put("screen", screen).put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clickedGetPro(String screen, long courseId, String courseName) {
        try {
            trackEvent("Clicked Get Pro", new JSONObject().put("screen", screen).put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("screen", screen);
        map.put("courseId", courseId);
        map.put("courseName", courseName);
    }

    /**
     * The payload has screen, tab and courseId. It shares the "Clicked Tab" event name with
     * eventClickedTab, which uses a different key for the tab.
     */
    public static void clickedTab(String Screen, long courseId, String item, String courseName) {
        try {
            trackEvent("Clicked Tab", new JSONObject().put("screen", Screen).put("tab", item).put("courseId", courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("screen", Screen);
        map.put("courseId", courseId);
        map.put("courseName", courseName);
        map.put("tab", item);
    }

    /**
     * Records the login intro screen with the same source-screen and course keys as the other
     * course screens.
     */
    public static void screenLoginIntro(String screen, long courseId, String courseName) {
        try {
            trackScreen("Login Intro", new JSONObject().put("fromScreen", screen).put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clickedNeedHelp(String screen) {
        try {
            trackEvent("Clicked HelpNeeded", new JSONObject().put("screen", screen));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clickedGoogle(String screen) {
        try {
            trackEvent("Clicked Google", new JSONObject().put("screen", screen));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("screen", screen);
    }

    /**
     * The flow argument is sent under "fromScreen", next to the current screen.
     */
    public static void clickedPhoneNumber(String screen, String flow) {
        try {
            trackEvent("Clicked Phone Number", new JSONObject().put("screen", screen).put("fromScreen", flow));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("screen", screen);
        map.put("fromScreen", flow);
    }

    public static void clickedFacebook(String screen) {
        try {
            trackEvent("Clicked Facebook", new JSONObject().put("screen", screen));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("screen", screen);
    }

    /**
     * The products screen records its source screen and the current course.
     */
    public static void screenProducts(String screen, long courseId, String courseName) {
        try {
            trackScreen("Products", new JSONObject().put("fromScreen", screen).put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The product name and id are sent as "productName" and "productId".
     */
    public static void clickedProduct(String screen, long courseId, String courseName, long produtcId, String productName) {
        try {
            trackEvent("Clicked Product", new JSONObject().put("screen", screen).put("courseId", courseId).put("courseName", courseName).put("productName", productName).put("productId", produtcId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("screen", screen);
        map.put("courseId", courseId);
        map.put("courseName", courseName);
        map.put("productName", productName);
        map.put("productId", produtcId);
    }


    /**
     * The payload names the course and product.
     */
    public static void screenCheckout(long courseId, String courseName, long produtcId, String productName, String price) {
        try {
            trackScreen("Checkout", new JSONObject().put("courseId", courseId).put("courseName", courseName).put("productId", produtcId).put("productName", productName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("courseId", courseId);
        map.put("courseName", courseName);
        map.put("productName", productName);
        map.put("productId", produtcId);
    }


    /**
     * The failed payment screen carries only the course id and name.
     */
    public static void screenFailedPayment(long courseId, String courseName) {
        try {
            trackScreen("Failed Payment", new JSONObject().put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Apply coupon and coupon successful send the same six keys, including the raw coupon text
     * under "couponCode". The event name tells them apart.
     */
    public static void clickedApplyCoupon(String screen, long courseId, String courseName, long produtcId, String productName, String coupon) {
        try {
            trackEvent("Clicked Apply Coupon", new JSONObject().put("screen", screen).put("courseId", courseId).put("courseName", courseName).put("productName", productName).put("productId", produtcId).put("couponCode", coupon));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("screen", screen);
        map.put("courseId", courseId);
        map.put("courseName", courseName);
        map.put("productName", productName);
        map.put("productId", produtcId);
        map.put("couponCode", coupon);
    }

    public static void couponSuccessful(String screen, long courseId, String courseName, long produtcId, String productName, String coupon) {
        try {
            trackEvent("Coupon Successful", new JSONObject().put("screen", screen).put("courseId", courseId).put("courseName", courseName).put("productName", productName).put("productId", produtcId).put("couponCode", coupon));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("screen", screen);
        map.put("courseId", courseId);
        map.put("courseName", courseName);
        map.put("productName", productName);
        map.put("productId", produtcId);
        map.put("couponCode", coupon);
    }

    /**
     * The validTill argument is sent under the key "duration".
     */
    public static void requestedDayPassClick(long courseId, String courseName, int validTill) {
        try {
            trackEvent("Clicked Requested Day Pass", new JSONObject().put("courseId", courseId).put("courseName", courseName).put("duration", validTill));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("courseId", courseId);
        map.put("courseName", courseName);
        map.put("duration", validTill);
    }

    /**
     * Only the course id and name are sent for an accepted day pass.
     */
    public static void acceptedDayPassClick(long courseId, String courseName) {
        try {
            trackEvent("Clicked Accepted Day Pass", new JSONObject().put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("courseId", courseId);
        map.put("courseName", courseName);
    }

    /**
     * The form's name, phone and email are sent as event properties. A null one is left out,
     * because Android's JSONObject removes a key when given a null value.
     */
    public static void dayPassFormFilled(long courseId, String courseName, int duration, String name, String phone, String email) {
        try {
            trackEvent("Day Pass Form Filled", new JSONObject().put("name", name).put("courseId", courseId).put("courseName", courseName).put("phoneNo", phone).put("email", email).put("duration", duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("courseId", courseId);
        map.put("courseName", courseName);
        map.put("phoneNo", phone);
        map.put("email", email);
        map.put("name", name);
        map.put("duration", duration);
    }

    /**
     * Same course and product keys as clickedProduct, under the event name "Clicked Pay".
     */
    public static void clickedPay(String screen, long courseId, String courseName, long productId, String productName) {
        try {
            trackEvent("Clicked Pay", new JSONObject().put("screen", screen).put("courseId", courseId).put("courseName", courseName).put("productName", productName).put("productId", productId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("screen", screen);
        map.put("courseId", courseId);
        map.put("courseName", courseName);
        map.put("productName", productName);
        map.put("productId", productId);
    }

    /**
     * The post id is sent as "postId" next to the source screen and course.
     */
    public static void screenPost(long courseId, long postID, String parentScreen) {
        try {
            trackScreen("Post", new JSONObject().put("fromScreen", parentScreen).put("postId", postID).put("courseId", courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The like flag is sent under "like" here, while clickedLikePost uses "liked".
     */
    public static void clickedLikeComment(String screen, long postId, long commentId, boolean liked, long courseId) {
        try {
            trackEvent("Clicked Like Comment", new JSONObject().put("screen", screen).put("postId", postId).put("commentId", commentId).put("like", liked).put("courseId", courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An edit comment event names the screen, post, comment and course.
     */
    public static void clickedEditComment(String screen, long postId, long commentId, long courseId) {
        try {
            trackEvent("Clicked Edit Comment", new JSONObject().put("screen", screen).put("postId", postId).put("commentId", commentId).put("courseId", courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The replyTo string is sent as it is under "replyTo", with the comment id and screen.
     */
    public static void clickedReply(String screen, long commentId, String replyTo) {
        try {
            trackEvent("Clicked Reply", new JSONObject().put("screen", screen).put("commentId", commentId).put("replyTo", replyTo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the screen and post id are recorded for starting a comment.
     */
    public static void clickedCreateComment(String screen, long postId) {
        try {
            trackEvent("Clicked Create Comment", new JSONObject().put("screen", screen).put("postId", postId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Image attachment is reported under the shorter event name "Clicked Attach".
     */
    public static void clickedAttachImage(String screen, long postId) {
        try {
            trackEvent("Clicked Attach", new JSONObject().put("screen", screen).put("postId", postId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The comment and post ids are sent together so the deleted comment can be placed in its post.
     */
    public static void clickedDeleteComment(String screen, long commentId, long postId) {
        try {
            trackEvent("Clicked Delete Comment", new JSONObject().put("screen", screen).put("postId", postId).put("commentId", commentId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The edit and delete post events send the same screen, post and course keys.
     */
    public static void clickedEditPost(String screen, long postId, long courseId) {
        try {
            trackEvent("Clicked Edit Post", new JSONObject().put("screen", screen).put("postId", postId).put("courseId", courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void clickedDeletePost(String screen, long postId, long courseId) {
        try {
            trackEvent("Clicked Delete Post", new JSONObject().put("screen", screen).put("postId", postId).put("courseId", courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The like flag is stored under "liked", so true means liked and false means unliked.
     */
    public static void clickedLikePost(String screen, long postId, long courseId, boolean isLiked) {
        try {
            trackEvent("Clicked Like Post", new JSONObject().put("screen", screen).put("postId", postId).put("courseId", courseId).put("liked", isLiked));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "Clicked Load More" is also sent by clickedLoadMoreTopics and clickedLoadMoreLessons. This
     * comments form is the one that carries postId, and it has no sectionId.
     */
    public static void clickedLoadMoreComments(String screen, long courseId, long postId) {
        try {
            trackEvent("Clicked Load More", new JSONObject().put("screen", screen).put("postId", postId).put("courseId", courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pinning a post reports the screen, post and course.
     */
    public static void clickedPinPost(String screen, long postId, long courseId) {
        try {
            trackEvent("Clicked Pin Post", new JSONObject().put("screen", screen).put("postId", postId).put("courseId", courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The steps run in order inside one try. price is parsed first, so a null or non-numeric price
     * throws before anything is logged, and the revenue, purchase and screen view are all skipped.
     * For "499.00", Amplitude logs revenue 499.0 for one unit of the product id, Facebook logs a
     * 499.0 INR purchase, and then the screen is tracked.
     */
    public static void screenCompletedPayment(Context context, long courseId, String courseName, long produtcId, String price, String productName) {
        try {
            // The product id is turned into a string as the revenue product id, and the quantity
            // is fixed at 1.
            Amplitude.getInstance().logRevenue(String.valueOf(produtcId), 1, Double.parseDouble(price));
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            // The currency is always INR, whatever the price string holds.
            logger.logPurchase(BigDecimal.valueOf(Double.parseDouble(price)), Currency.getInstance("INR"));
            trackScreen("Payment Complete", new JSONObject().put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("courseId", courseId);
        map.put("courseName", courseName);
        map.put("productName", productName);
        map.put("productId", produtcId);
    }

    /**
     * Sends an empty property object, so the courseId argument does not reach the sinks.
     */
    public static void clickedShareApp(long courseId) {
        try {
            trackEvent("Clicked Share App", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The learn, discuss and bot screens all carry just the course id and name.
     */
    public static void screenLearn(long courseId, String courseName) {
        try {
            trackScreen("Learn", new JSONObject().put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void screenDiscuss(long courseId, String courseName) {
        try {
            trackScreen("Discuss", new JSONObject().put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void screenBots(long courseId, String courseName) {
        try {
            trackScreen("Bot", new JSONObject().put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no try block, so an exception from a sink reaches the caller.
     */
    public static void openedCourseSwitch() {
        trackScreen("Course Switch");
    }

    /**
     * The home screen records where the user came from and the current course.
     */
    public static void screenHome(String screen, long courseId, String courseName) {
        try {
            trackScreen("Home", new JSONObject().put("fromScreen", screen).put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The logout and feedback events send the same screen and course keys.
     */
    public static void clickedLogout(String screen, long courseId, String courseName) {
        try {
            trackEvent("Clicked Log Out", new JSONObject().put("screen", screen).put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clickedFeedback(String screen, long courseId, String courseName) {
        try {
            trackEvent("Clicked Feedback", new JSONObject().put("screen", screen).put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event name is built from type. "Quiz" gives "Clicked Quiz", and a null type gives
     * "Clicked null" because string concatenation turns null into that text.
     */
    public static void clickedEntity(String screen, String type, long courseId, String courseName, long entityId, String entityName) {
        try {
            trackEvent("Clicked " + type, new JSONObject().put("screen", screen).put("courseId", courseId).put("courseName", courseName).put("entityId", entityId).put("entityName", entityName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The section id, name and type are sent with the course and the source screen.
     */
    public static void screenTopics(String screen, long courseId, String courseName, long sectionId, String sectionName, String sectionType) {
        try {
            trackScreen("Topics", new JSONObject().put("sectionId", sectionId).put("fromScreen", screen).put("sectionName", sectionName).put("sectionType", sectionType).put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * courseName comes from the course saved in shared preferences when the call runs, not from a
     * parameter. The other methods that read getSelectedCourseName behave the same way.
     */
    public static void clickedTopic(String screen, long courseId, long sectionId, long topicId, String topicName, String topicType) {
        try {
            trackEvent("Clicked Topic", new JSONObject().put("sectionId", sectionId).put("screen", screen).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context)).put("topicId", topicId).put("topicName", topicName).put("topicType", topicType).put("courseId", courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The lesson type argument is sent as "lessonType", with the lesson, topic, section and course
     * ids.
     */
    public static void clickedLesson(String screen, long courseId, long sectionId, long topicId, long lessonId, String lessonName, String type) {
        try {
            trackEvent("Clicked Lesson", new JSONObject().put("sectionId", sectionId).put("screen", screen).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context)).put("topicId", topicId).put("lessonId", lessonId).put("lessonName", lessonName).put("lessonType", type).put("courseId", courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This load-more form is the one that carries sectionId but no topicId or postId.
     */
    public static void clickedLoadMoreTopics(String screen, long courseId, long sectionId) {
        try {
            trackEvent("Clicked Load More", new JSONObject().put("screen", screen).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context)).put("sectionId", sectionId).put("courseId", courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The topic id, name and type are sent with the course and section ids for the lessons screen.
     */
    public static void screenLessons(String screen, long courseId, String courseName, long sectionId, long topicId, String topicName, String topicType) {
        try {
            trackScreen("Lessons", new JSONObject().put("sectionId", sectionId).put("fromScreen", screen).put("topicId", topicId).put("topicName", topicName).put("topicType", topicType).put("courseId", courseId).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This load-more form is the only one that carries both topicId and sectionId.
     */
    public static void clickedLoadMoreLessons(String screen, long courseId, long sectionId, long topicId) {
        try {
            trackEvent("Clicked Load More", new JSONObject().put("screen", screen).put("topicId", topicId).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context)).put("sectionId", sectionId).put("courseId", courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * courseId is put twice with the same value, so the second put just replaces the first and one
     * key remains.
     */
    public static void screenLocked(String screen, long courseID) {
        try {
            trackScreen("Locked", new JSONObject().put("courseId", courseID).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context)).put("fromScreen", screen).put("courseId", courseID));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exercise screen properties hold the full path from course to lesson, with the course name
     * read from preferences.
     */
    public static void screenExercise(String screen, long courseId, long sectionId, long topicId, long lessonId, String lessonName, String lessonType) {
        try {
            trackScreen("Exercise", new JSONObject().put("fromScreen", screen).put("lessonId", lessonId).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context)).put("lessonType", lessonType).put("lessonName", lessonName).put("courseId", courseId).put("topicId", topicId).put("sectionId", sectionId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The revision argument is sent under "title".
     */
    public static void screenRevision(String screen, long courseId, String courseName, String revision) {
        try {
            trackScreen("Revision", new JSONObject().put("fromScreen", screen).put("courseId", courseId).put("courseName", courseName).put("title", revision));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void answeredQuestion(String screen, String courseName, long courseId, long sectionId, long topicId, long lessonId, long questionId, boolean isAnswerCorrect) {
        try {
            // courseName is put twice. Android's JSONObject replaces a value on a repeated put, so
            // the courseName argument, put later, overwrites the saved preference value.
            trackEvent("Answered Question", new JSONObject().put("screen", screen).put("isCorrect", isAnswerCorrect).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context)).put("lessonId", lessonId).put("questionId", questionId).put("courseId", courseId).put("courseName", courseName).put("topicId", topicId).put("sectionId", sectionId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void answeredQuestionRevision(String screen, long courseId, long sectionId, long topicId, long lessonId, long questionId, boolean isAnswerCorrect, String title, String courseName) {
        try {
            // courseName is put three times: first the saved preference, then the argument twice.
            // The argument is put last, so it is the value that gets sent.
            trackEvent("Answered Revision Question", new JSONObject().put("screen", screen).put("isCorrect", isAnswerCorrect).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context)).put("lessonId", lessonId).put("questionId", questionId).put("courseId", courseId).put("topicId", topicId).put("sectionId", sectionId).put("courseName", courseName).put("title", title).put("courseName", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void completedExercise(long courseId, String courseName, long sectionId, long topicId, long lessonId, String lessonName, String type) {
        try {
            // The saved course name is put first and the courseName argument later, so the event
            // carries the argument.
            trackEvent("Completed Exercise", new JSONObject().put("lessonId", lessonId).put("lessonType", type).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context)).put("lessonName", lessonName).put("courseId", courseId).put("topicId", topicId).put("courseName", courseName).put("sectionId", sectionId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The revision title is sent as "lessonName" and the name argument as "courseName".
     */
    public static void completedExerciseRevision(long courseId, String name, String revision) {
        try {
            trackEvent("Completed Revision", new JSONObject().put("lessonName", revision).put("courseName", name).put("courseId", courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type argument goes under "type" here and in the other card and video methods, not under
     * "lessonType".
     */
    public static void screenCards(String screen, long courseId, long sectionId, long topicId, long lessonId, String lessonName, String type) {
        try {
            trackScreen("Cards", new JSONObject().put("lessonName", lessonName).put("fromScreen", screen).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context)).put("lessonId", lessonId).put("topicId", topicId).put("sectionId", sectionId).put("type", type).put("courseId", courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The completed cards event has the same keys as the cards screen, but uses "screen" instead
     * of "fromScreen".
     */
    public static void completedCards(String screen, long courseId, long sectionId, long topicId, long lessonId, String lessonName, String type) {
        try {
            trackEvent("Completed Cards", new JSONObject().put("lessonName", lessonName).put("screen", screen).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context)).put("lessonId", lessonId).put("topicId", topicId).put("sectionId", sectionId).put("type", type).put("courseId", courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A card swipe records the lesson type under "lessonType".
     */
    public static void swipedCard(String screen, long courseId, long sectionId, long topicId, long lessonId, String lessonName, String type) {
        try {
            trackEvent("Swiped Card", new JSONObject().put("screen", screen).put("lessonId", lessonId).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context)).put("lessonName", lessonName).put("courseId", courseId).put("topicId", topicId).put("sectionId", sectionId).put("lessonType", type));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The video screen and completed video event share their keys apart from screen versus
     * fromScreen.
     */
    public static void screenVideo(String screen, long courseId, long sectionId, long topicId, long lessonId, String lessonName, String type) {
        try {
            trackScreen("Video", new JSONObject().put("lessonName", lessonName).put("fromScreen", screen).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context)).put("lessonId", lessonId).put("topicId", topicId).put("sectionId", sectionId).put("type", type).put("courseId", courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void completedVideo(String screen, long courseId, long sectionId, long topicId, long lessonId, String lessonName, String type) {
        try {
            trackEvent("Completed Video", new JSONObject().put("lessonName", lessonName).put("screen", screen).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context)).put("lessonId", lessonId).put("topicId", topicId).put("sectionId", sectionId).put("type", type).put("courseId", courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Article screen properties cover the source screen, lesson and course path, with the course
     * name read from preferences.
     */
    public static void screenArticle(String screen, long courseId, long sectionId, long topicId, long lessonId, String lessonName, String lessonType) {
        try {
            trackScreen("Article", new JSONObject().put("fromScreen", screen).put("lessonId", lessonId).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context)).put("lessonName", lessonName).put("sectionId", sectionId).put("topicId", topicId).put("courseId", courseId).put("lessonType", lessonType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The explanation screen sends the same lesson and course path keys as the article screen.
     */
    public static void screenExplanation(String screen, long courseId, long topicId, long sectionId, long lessonId, String lessonName, String lessonType) {
        try {
            trackScreen("Explanation", new JSONObject().put("fromScreen", screen).put("lessonName", lessonName).put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context)).put("lessonId", lessonId).put("courseId", courseId).put("sectionId", sectionId).put("topicId", topicId).put("lessonType", lessonType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event name comes from the caller. comId is sent under "questionId" and userId under
     * "userId".
     */
    public static void createEvent(String eventName, long userId, long comId) {
        try {
            trackEvent(eventName, new JSONObject().put("userId", userId).put("questionId", comId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The event name comes from the caller. channelName is sent as "channel_key" next to
     * "channel_id".
     */
    public static void emitSingleChannelEvent(String identifier, long channelId, String channelName) {
        try {
            trackEvent(identifier, new JSONObject().put("channel_id", channelId).put("channel_key", channelName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Product id and name are sent under the plan_id and plan_key keys.
     */
    public static void emitPaymentRelatedEvent(String identifier, long productId, String productName) {
        try {
            trackEvent(identifier, new JSONObject().put("plan_id", productId).put("plan_key", productName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Combines the plan keys with the channel keys. The course id and name fill channel_id and
     * channel_key.
     */
    public static void emitCheckoutScreenEvent(String identifier, long productId, String productName, long courseId, String courseName) {
        try {
            trackEvent(identifier,new JSONObject().put("plan_id", productId).put("plan_key", productName).put("channel_id", courseId).put("channel_key", courseName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
