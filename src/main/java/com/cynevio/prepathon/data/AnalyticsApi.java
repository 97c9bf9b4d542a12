/*
 * Sends each analytics call on to several tracking backends through static helpers, with no
 * instance state. The overload chosen decides the route. A JSONObject payload goes to
 * AmplitudeImplementation and FirebaseImplementation, and screens with JSON also go to
 * GoogleAnalyticsImplementation. A HashMap payload goes only to CleverTapIntegration. The
 * three-string trackEvent goes only to GoogleAnalyticsImplementation as action, label and
 * category. Many public methods build the same properties twice, once as JSON and once as a map,
 * and some also build a pipe-joined label for the three-string path. Several helpers read
 * BaseApplication.context and SharedPreferenceHelper at call time, and identify(User) also sets
 * the Crashlytics user.
 */
package com.cynevio.prepathon.data;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.amplitude.api.Amplitude;
import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.data.integration.AmplitudeImplementation;
import com.cynevio.prepathon.data.integration.CleverTapIntegration;
import com.cynevio.prepathon.data.integration.FirebaseImplementation;
import com.cynevio.prepathon.data.integration.GoogleAnalyticsImplementation;
import com.cynevio.prepathon.domainV2.utils.Strings;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.models.User;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only constants and static methods. The public constructor makes an object with no fields,
 * so callers use the static members directly.
 */
public class AnalyticsApi {
    /*---------------- USER PROPERTY KEYS -------------------*/
    public static final String KEY_USER_NAME = "username";
    /**
     * These keys are shared by the JSON traits and the CleverTap profile map in identify(User).
     * Some of them, such as userId and phone, are also reused as event property keys in
     * eventCompletedAccountKitRegistration.
     */
    public static final String KEY_FULL_NAME = "name";
    public static final String KEY_CREATED_AT = "createdAt";
    public static final String KEY_FIRST_NAME = "firstName";
    public static final String KEY_LAST_NAME = "lastName";
    /**
     * Only the JSON traits use this key. The CleverTap profile map receives the phone under the
     * literal key phone_no instead.
     */
    public static final String KEY_PHONE_NO = "phone";
    public static final String KEY_APP_VERSION_CODE = "appVersionCode";
    public static final String KEY_APP_VERSION_NAME = "appVersionName";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_EMAIL = "email";
    /**
     * Cohorts are written only to the JSON traits and never to the CleverTap profile map.
     */
    public static final String KEY_COHORTS = "cohorts";

    public AnalyticsApi() {
    }

    /**
     * Sends one profile in two shapes: the JSON traits go to the Google Analytics and Amplitude
     * wrappers, and the map goes to CleverTap. Firebase is not called here because identify(User)
     * already hands it the whole User before these payloads are built.
     */
    private static void identify(JSONObject userAttributes, HashMap<String, Object> profileUpdates) {
        GoogleAnalyticsImplementation.identify(userAttributes);
        AmplitudeImplementation.identify(userAttributes);
        CleverTapIntegration.identify(profileUpdates);
    }

    /**
     * Generic event path for JSON properties, reaching only the Amplitude and Firebase wrappers.
     * Neither Google Analytics nor CleverTap is reached through this overload, so callers that
     * want them make separate calls.
     */
    public static void trackEvent(String eventName, JSONObject properties) {
        AmplitudeImplementation.trackEvent(eventName, properties);
        FirebaseImplementation.trackEvent(eventName, properties);
    }

    /**
     * Event path for Google Analytics only, taking action, label and category strings. Callers
     * build the label by joining values with pipes. For example, courseId 12 and courseName Maths
     * give the label 12|Maths.
     */
    public static void trackEvent(String actionName, String label, String category) {
        GoogleAnalyticsImplementation.trackEvent(actionName, label, category);
    }

    /**
     * Private, so only methods in this class send events to CleverTap. Java picks this overload
     * over the JSON one whenever the second argument is typed as HashMap.
     */
    private static void trackEvent(String eventName, HashMap<String, Object> eventProperties) {
        CleverTapIntegration.trackEvent(eventName, eventProperties);
    }

    /** send page ping across platform */
    public static void trackScreen(String screenName) {
        // Passes null properties to each of the three screen wrappers. CleverTap is not reached
        // from here, so methods such as screenExams also call the HashMap overload to log the
        // screen there.
        GoogleAnalyticsImplementation.trackScreen(screenName, null);
        AmplitudeImplementation.trackScreen(screenName, null);
        FirebaseImplementation.trackScreen(screenName, null);
    }

    /**
     * Calls the same three wrappers as the one-argument form. Passing a null JSONObject makes the
     * same calls as that form, since it forwards null itself.
     */
    public static void trackScreen(String screenName, JSONObject screenProperties) {
        GoogleAnalyticsImplementation.trackScreen(screenName, screenProperties);
        AmplitudeImplementation.trackScreen(screenName, screenProperties);
        FirebaseImplementation.trackScreen(screenName, screenProperties);
    }

    /**
     * This map overload for screens reaches only CleverTap. It is public, unlike the map overload
     * for events, so callers outside this class can also log a screen there directly.
     */
    public static void trackScreen(String screenName, HashMap<String, Object> screenProperties) {
        CleverTapIntegration.trackScreen(screenName, screenProperties);
    }

    /** Sets user data across platforms */
    public static void identify(User updateUser) {
        // A null user is ignored entirely, so no backend receives anything, Crashlytics included.
        if(updateUser != null) {
            // Firebase receives the whole User object rather than the filtered traits built below.
            FirebaseImplementation.identify(updateUser);
            JSONObject userTraits = new JSONObject();
            HashMap<String, Object> profileUpdates = new HashMap<>();
            // Each string field is added only when it is non-null and non-empty, so blank values
            // are left out of both payloads instead of being sent.
            if(updateUser.username != null && !updateUser.username.isEmpty()) {
                try {
                    userTraits.put(KEY_USER_NAME, updateUser.username);
                    profileUpdates.put(KEY_USER_NAME, updateUser.username);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(updateUser.full_name != null && !updateUser.full_name.isEmpty()) {
                try {
                    userTraits.put(KEY_FULL_NAME, updateUser.full_name);
                    profileUpdates.put(KEY_FULL_NAME, updateUser.full_name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // created is kept only when it is positive, so zero or a negative value leaves
            // createdAt out of both payloads.
            if(updateUser.created > 0) {
                try {
                    userTraits.put(KEY_CREATED_AT,updateUser.created);
                    profileUpdates.put(KEY_CREATED_AT,updateUser.created);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if(updateUser.first_name != null && !updateUser.first_name.isEmpty()) {
                try {
                    userTraits.put(KEY_FIRST_NAME,updateUser.first_name);
                    profileUpdates.put(KEY_FIRST_NAME,updateUser.first_name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(updateUser.last_name != null && !updateUser.last_name.isEmpty()) {
                try {
                    userTraits.put(KEY_LAST_NAME,updateUser.last_name);
                    profileUpdates.put(KEY_LAST_NAME,updateUser.last_name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Phone goes only into the JSON traits here. The map receives it further down under a
            // different key.
            if(updateUser.phone_no != null && !updateUser.phone_no.isEmpty()) {
                try {
                    userTraits.put(KEY_PHONE_NO,updateUser.phone_no);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Email is filtered through Strings.isEmpty, not through the explicit null and isEmpty
            // checks used for the other fields.
            if(!Strings.isEmpty(updateUser.email)) {
                try {
                    userTraits.put(KEY_EMAIL,updateUser.email);
                    profileUpdates.put(KEY_EMAIL,updateUser.email);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // These values are read from the installed package, so both backends receive the
            // version of the build that is running.
            try {
                // getPackageInfo can throw PackageManager.NameNotFoundException, and a null
                // context throws when it is dereferenced. The broad catch means either failure
                // only drops the version code.
                PackageInfo packageInfo = BaseApplication.context.getPackageManager().getPackageInfo(BaseApplication.context.getPackageName(), 0);
                userTraits.put(KEY_APP_VERSION_CODE,packageInfo.versionCode);
                profileUpdates.put(KEY_APP_VERSION_CODE,packageInfo.versionCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The package info is looked up again in a separate try, so a failure while writing
            // one version value does not cancel the attempt at the other.
            try {
                PackageInfo packageInfo = BaseApplication.context.getPackageManager().getPackageInfo(BaseApplication.context.getPackageName(), 0);
                userTraits.put(KEY_APP_VERSION_NAME,packageInfo.versionName);
                profileUpdates.put(KEY_APP_VERSION_NAME,packageInfo.versionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cohorts are added whenever they are non-null, with no emptiness check, and only to
            // the JSON traits.
            if(updateUser.cohorts != null) {
                try {
                    userTraits.put(KEY_COHORTS,updateUser.cohorts);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This put has no condition, so the CleverTap map always holds a phone_no entry, even
            // when the user's phone is null or empty. HashMap accepts a null value.
            profileUpdates.put("phone_no",updateUser.phone_no);
            // The profile is sent before the Crashlytics user is set. Both steps run after
            // Firebase has already received the User at the top.
            identify(userTraits, profileUpdates);
            setUserInFabric(updateUser);
        }
    }

    /**
     * Sets the Crashlytics user identity. user_id is always sent, converted with String.valueOf.
     * username and email are sent only when non-null, so empty strings still pass. The caller must
     * pass a non-null user; identify(User) checks this before calling.
     */
    public static void setUserInFabric(User updateUser) {
        Crashlytics.setUserIdentifier(String.valueOf(updateUser.user_id));

        if (updateUser.username != null)
            Crashlytics.setUserName(String.valueOf(updateUser.username));

        if (updateUser.email != null)
            Crashlytics.setUserEmail(String.valueOf(updateUser.email));
    }

    /*------------------#### H E L P ######-----------------------*/
    public static void screenNeedHelp() {
        // Both of these helpers use the one-argument trackScreen. The screens therefore reach the
        // three JSON-path wrappers with no properties and do not reach CleverTap.
        trackScreen("Need Help");
    }

    /*------------------#### M I G R A T I O N ######-----------------------*/
    public static void screenMigrated() {
        trackScreen("Migration");
    }

    /**
     * Reports one registration three ways: JSON to Amplitude and Firebase, a map to CleverTap, and
     * a Google Analytics event. That event's label is userId|phone|channel, for example
     * 42|123|otp, under category User. The JSON step has its own try, so a failure there still
     * lets the other two run. user must be non-null, because user_id is read again outside any
     * try.
     */
    public static void eventCompletedAccountKitRegistration(User user, String phoneNumber, String channel) {
        JSONObject jsonProp = null;
        try {
            jsonProp = new JSONObject().put(KEY_USER_ID,user.user_id).put(KEY_PHONE_NO,phoneNumber).put("channel",channel);
            trackEvent("Completed Registration", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put(KEY_USER_ID,user.user_id);
        items.put(KEY_PHONE_NO,phoneNumber);
        items.put("channel",channel);
        trackEvent("Completed Registration", items);
        trackEvent("Completed Registration", user.user_id +"|"+phoneNumber+"|"+channel, "User");
    }

    /**
     * Reads the selected stream twice, once for the JSON payload and once for the Google Analytics
     * label. The label wraps the stream in pipes, so science becomes |science|. The CleverTap map
     * is sent empty, so CleverTap receives only the event name.
     */
    public static void eventLogin() {
        JSONObject jsonProp = null;
        try {
            jsonProp = new JSONObject().put("channel", SharedPreferenceHelper.getSelectedStream(BaseApplication.context));
            trackEvent("User Login", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> items = new HashMap<>();
        trackEvent("User Login", items);
        trackEvent("User Login", "|"+SharedPreferenceHelper.getSelectedStream(BaseApplication.context)+"|", "User");
    }

    /**
     * Sends video-play details to the JSON path and to CleverTap, but not to Google Analytics. The
     * ids are longs, so they arrive in both payloads as numbers, not strings.
     */
    public static void eventClickedVideoPlay(long answerID, long question_id, String expertName, String question_text) {
        JSONObject jsonProp = null;
        try {
            jsonProp = new JSONObject().put("answer_id", answerID).put("question_id", question_id).put("expert_name", expertName).put("question_text",question_text);
            trackEvent("Clicked Video Play", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put("answer_id", answerID);
        items.put("question_id", question_id);
        items.put("expert_name", expertName);
        items.put("question_text", question_text);
        trackEvent("Clicked Video Play", items);
    }

    /*------------------#### TABS ######-----------------------*/
    public static void eventClickedTab(String tabName) {
        // Uses only the JSON path. The course-aware clickedTab further down sends the same event
        // name, Clicked Tab, with different keys and also feeds CleverTap.
        JSONObject jsonProp = null;
        try {
            jsonProp = new JSONObject().put("tab_name", tabName);
            trackEvent("Clicked Tab", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*------------------#### CHANNEL ######-----------------------*/
    public static void eventChannelJoined(long channelID, String channelName) {
        // Joining and leaving a channel use the same two properties, channel and channel_id. Both
        // reach only Amplitude and Firebase.
        JSONObject jsonProp = null;
        try {
            jsonProp = new JSONObject().put("channel", channelName).put("channel_id", channelID);
            trackEvent("Joined Channel", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void eventChannelLeft(long channelID, String channelName) {
        JSONObject jsonProp = null;
        try {
            jsonProp = new JSONObject().put("channel", channelName).put("channel_id", channelID);
            trackEvent("Left Channel", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*------------------#### NEWS ######-----------------------*/
    public static void eventBookmarked(long ArtcleID, String channelName) {
        // Bookmark and unbookmark send identical channel and item_id properties and differ only in
        // the event name.
        JSONObject jsonProp = null;
        try {
            jsonProp = new JSONObject().put("channel", channelName).put("item_id", ArtcleID);
            trackEvent("Bookmaked", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void eventUnBookmarked(long ArtcleID, String channelName) {
        JSONObject jsonProp = null;
        try {
            jsonProp = new JSONObject().put("channel", channelName).put("item_id", ArtcleID);
            trackEvent("UnBookmaked", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*------------------#### Qs & A's ######-----------------------*/
    public static void pausedVideoPlay(String expertName, String channel, String question_text, String current_video_time) {
        // current_video_time is a String and passes unchanged into both payloads. No answer or
        // question id is recorded for a pause, unlike a stop or finish.
        JSONObject jsonProp = null;
        try {
            jsonProp = new JSONObject().put("channel", channel).put("expert_name", expertName).put("question_text", question_text)
                    .put("current_video_time",current_video_time);
            trackEvent("Paused Video Play", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put("channel", channel);
        items.put("expert_name", expertName);
        items.put("question_text", question_text);
        items.put("current_video_time",current_video_time);
        trackEvent("Paused Video Play", items);
    }


    /**
     * Stop and finish send the same six properties in both payloads, and only the event name
     * differs. Each JSON build has its own try, so the CleverTap call runs even if the JSON step
     * fails.
     */
    public static void stoppedVideoPlay(long answerID,long question_id,String expertName, String channel,String question_text, String current_video_time) {
        JSONObject jsonProp = null;
        try {
            jsonProp = new JSONObject().put("answer_id", answerID).put("question_id", question_id).put("channel", channel)
                    .put("expert_name", expertName).put("question_text", question_text).put("current_video_time",current_video_time);
            trackEvent("Stopped Video Play", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put("answer_id", answerID);
        items.put("question_id", question_id);
        items.put("channel", channel);
        items.put("expert_name", expertName);
        items.put("question_text", question_text);
        items.put("current_video_time",current_video_time);
        trackEvent("Stopped Video Play", items);
    }

    /**
     * Same layout as stoppedVideoPlay, but sent under the event name for a video that played to
     * the end.
     */
    public static void finishedVideoPlay(long answerID,long question_id,String expertName, String channel,String question_text, String current_video_time) {
        JSONObject jsonProp = null;
        try {
            jsonProp = new JSONObject().put("answer_id", answerID).put("question_id", question_id).put("channel", channel)
                    .put("expert_name", expertName).put("question_text", question_text).put("current_video_time",current_video_time);

            trackEvent("Finished Video Play",jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> items = new HashMap<>();
        items.put("answer_id", answerID);
        items.put("question_id", question_id);
        items.put("channel", channel);
        items.put("expert_name", expertName);
        items.put("question_text", question_text);
        items.put("current_video_time",current_video_time);
        trackEvent("Finished Video Play",items);

    }

    /**
     * The two payloads carry different event names: Asked Question on the JSON path and Clicked
     * Ask Question on CleverTap. The same action is therefore counted under a different name on
     * each backend.
     */
    public static void askedQuestion(String question_text, String channelName) {
        JSONObject jsonProp = null;
        try {
            jsonProp = new JSONObject().put("channel", channelName).put("question_text", question_text);
            trackEvent("Asked Question", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }


        HashMap<String, Object> items = new HashMap<>();
        items.put("channel", channelName);
        items.put("question_text", question_text);
        trackEvent("Clicked Ask Question", items);
    }

    /**
     * Catches only JSONException, while the methods around it catch Exception. Any other runtime
     * exception from trackEvent therefore reaches the caller.
     */
    public static void eventClickedActionButton(long courseId, String buttonTitle, String deepLink) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("title", buttonTitle)
                    .put("deepLink", deepLink)
                    .put("courseId", courseId);
            trackEvent("Clicked Action Button", jsonProp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's source is stored under the key screen, and the course is identified by both id
     * and name.
     */
    public static void reviseCategory(String source, String categoryTitle, long courseId, String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen", source)
                    .put("courseId",courseId)
                    .put("courseName", courseName)
                    .put("categoryTitle", categoryTitle);
            trackEvent("Clicked Revise", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the same deepLink property as eventClickedActionButton, but sends a different event
     * name and adds the keys buttonLabel and courseName.
     */
    public static void clickedButton(long courseId, String courseName, String label, String deepLink) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("courseId",courseId)
                    .put("courseName", courseName)
                    .put("buttonLabel", label)
                    .put("deepLink", deepLink);
            trackEvent("Clicked Action Button in Message", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method, botStore and practiceScreen log a screen view with properties through the JSON
     * trackScreen. They reach Google Analytics, Amplitude and Firebase, but not CleverTap.
     */
    public static void singleBotScreen(String source, long courseId, String courseName, String botName, long botId) { //{'screen': String, 'courseId': int, 'courseName': String, 'botName': String, 'botId':int}
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("courseId",courseId)
                    .put("courseName",courseName)
                    .put("botName", botName)
                    .put("botId", botId);
            trackScreen("Single Bot", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void botStore(String source, long courseId, String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("courseId",courseId)
                    .put("courseName", courseName);
            trackScreen("Bot Store", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void practiceScreen(String fromSource, long courseId, String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",fromSource)
                    .put("courseId",courseId)
                    .put("courseName", courseName);
            trackScreen("Practice", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent as an event, not a screen, even though it records a source screen. numberOfQuestion is
     * stored as an int under noOfQuestions.
     */
    public static void questionsInPracticeScreen(String source, int numberOfQuestion, String title, long courseId, String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("noOfQuestions",numberOfQuestion)
                    .put("title",title)
                    .put("courseId",courseId)
                    .put("courseName",courseName);
            trackEvent("No of questions clicked", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*------------------#### Logging ######-----------------------*/
    public static void logHandledException(Throwable e) {
        // Hands a caught throwable to Crashlytics as a non-fatal report. The caller still handles
        // the error itself.
        Crashlytics.logException(e);
    }

    /**
     * Replays events from a JSON array of objects, each mapping event names to property objects,
     * for example [{"Joined Course": {"courseId": 7, "courseName": "Physics"}}]. Every key whose
     * value is a JSONObject goes to the JSON trackEvent under that key as the event name, and
     * joined-course keys also go to CleverTap. A null array does nothing.
     */
    public static void trackServerEvents(JSONArray jArray) {
        if(jArray != null) {
            try {
                for (int i = 0; i < jArray.length(); i++) {
                    // getJSONObject(i) throws when an element is not an object. The catch sits
                    // outside the for loop, so that failure also stops every later element from
                    // being processed.
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    Iterator<String> keys = jsonObject.keys();

                    while(keys.hasNext() ) {
                        // Keys come from JSONObject.keys(), whose order is not defined, so events
                        // inside one object may be sent in any order.
                        String key = keys.next();
                        // joined course events are also sent to CleverTap
                        if(key.equalsIgnoreCase("joined course")) {
                            JSONObject obj = jsonObject.getJSONObject(key);
                            // optLong returns 0 and optString returns an empty string when a field
                            // is missing. In that case CleverTap receives courseId 0 and an empty
                            // course name rather than nothing.
                            long courseId = obj.optLong("courseId");
                            String courseName = obj.optString("courseName");
                            HashMap<String, Object> items = new HashMap<>();
                            items.put("courseId", courseId);
                            items.put("courseName", courseName);
                            trackEvent("Joined Course",items);
                        }

                        // The instanceof check guards getJSONObject, so a key whose value is a
                        // string or number is skipped instead of ending the loop. A joined-course
                        // key passes this check too, so it is also sent to the JSON path.
                        if (jsonObject.get(key) instanceof JSONObject) {
                            trackEvent(key,jsonObject.getJSONObject(key));
                        }

                    }
                }
            } catch (Exception e) {
            }
        }

    }

    /*------------------#### Splash Screen ######-----------------------*/

    public static void screenSplash(String screenName) {
        // The screen name comes from the caller and is logged through the one-argument
        // trackScreen, without properties and without CleverTap.
        trackScreen(screenName);
    }

    /**
     * The update-now, update-later and see-courses helpers each send one event whose only property
     * is the source screen, on the JSON path only.
     */
    public static void updateNowClicked(String source) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source);
            trackEvent("Clicked Update Now", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateLaterClicked(String source) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source);
            trackEvent("Clicked Update Later", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void seeCoursesClicked(String source) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source);
            trackEvent("Clicked See Courses", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two payloads use different keys for the same values. The JSON payload has fromScreen and
     * Exam, while the CleverTap map has screen and stream.
     */
    public static void screenCourses(String source, String streamName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("fromScreen",source)
                    .put("Exam", streamName);
            trackScreen("Courses", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> items = new HashMap<>();
        items.put("screen",source);
        items.put("stream", streamName);
        trackScreen("Courses", items);
    }


    /**
     * Logs the channel screen only on the JSON path, storing the channel's name and id together
     * with the source screen.
     */
    public static void screenChannelScreen(String source,String channelName,long channelId) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("fromScreen",source)
                    .put("channel_name",channelName)
                    .put("channelId",channelId);
            trackScreen("ChannelScreen", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Both payloads record the selected stream under channel and the caller's element. The stream
     * is read from SharedPreferenceHelper separately for each payload.
     */
    public static void screenSignup(String source) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("channel",SharedPreferenceHelper.getSelectedStream(BaseApplication.context))
                    .put("element",source);
            trackScreen("Signup Prompt", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put("channel",SharedPreferenceHelper.getSelectedStream(BaseApplication.context));
        items.put("element",source);
        trackScreen("Signup Prompt", items);
    }
    /**
     * The try surrounds the propertyless trackScreen. The CleverTap screen is then sent with an
     * empty map, so it carries no properties.
     */
    public static void screenExams() {
        try {
            trackScreen("Exam");

        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> items = new HashMap<>();
        trackScreen("Exam", items);
    }

    /**
     * Trial requested and trial accepted each send courseId and courseName as a screen, once on
     * the JSON path and once to CleverTap under the same screen name.
     */
    public static void screenTrialRequested(long courseId,String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("courseId",courseId)
                    .put("courseName",courseName);
            trackScreen("Trial Requested", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> items = new HashMap<>();
        items.put("courseId",courseId);
        items.put("courseName",courseName);
        trackScreen("Trial Requested", items);
    }

    public static void screenTrialRequestAccepted(long courseId,String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("courseId",courseId)
                    .put("courseName",courseName);
            trackScreen("Trial Requested Accepted", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> items = new HashMap<>();
        items.put("courseId",courseId);
        items.put("courseName",courseName);
        trackScreen("Trial Requested Accepted", items);
    }

    /**
     * Logs the Courses screen with only a courseId, on the JSON path. This is the same screen name
     * that screenCourses uses with different properties.
     */
    public static void referredCourse( long courseId) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("courseId",courseId);
            trackScreen("Courses", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The JSON payload and the CleverTap map hold the same three values under the same keys. Only
     * the order of the puts differs, which has no effect on either.
     */
    public static void courseClicked(long courseId,String courseName, String source) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("courseId",courseId)
                    .put("courseName", courseName)
                    .put("screen", source);
            trackEvent("Course Clicked", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put("screen", source);
        items.put("courseId",courseId);
        items.put("courseName", courseName);
        trackEvent("Course Clicked", items);

    }

    /**
     * Both payloads use fromScreen for the source here, whereas click events such as courseClicked
     * use screen.
     */
    public static void screenCourseOnboarding(String source, long courseId, String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("fromScreen",source)
                    .put("courseId",courseId)
                    .put("courseName",courseName);
            trackScreen("CourseOnboarding", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put("fromScreen",source);
        items.put("courseId",courseId);
        items.put("courseName", courseName);
        trackScreen("CourseOnboarding", items);
    }

    /**
     * Try Free goes only to the JSON path, while the similar clickedGetPro also sends a CleverTap
     * map.
     */
    public static void clickedTryFree(String source,long courseId,String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("courseId",courseId)
                    .put("courseName",courseName);
            trackEvent("Clicked Try Free", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clickedGetPro(String source,long courseId,String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("courseId",courseId)
                    .put("courseName",courseName);
            trackEvent("Clicked Get Pro", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put("screen",source);
        items.put("courseId",courseId);
        items.put("courseName",courseName);
        trackEvent("Clicked Get Pro", items);
    }

    /**
     * The JSON payload holds screen, tab and courseId. The CleverTap map holds those three plus
     * courseName.
     */
    public static void clickedTab(String source,long courseId,String title,String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("tab",title)
                    .put("courseId",courseId);
            trackEvent("Clicked Tab", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put("screen",source);
        items.put("courseId",courseId);
        items.put("courseName",courseName);
        items.put("tab",title);
        trackEvent("Clicked Tab", items);

    }


    /**
     * Logs the login intro as a screen with course context, on the JSON path only.
     */
    public static void screenLoginIntro(String source,long courseId,String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("fromScreen",source)
                    .put("courseId",courseId)
                    .put("courseName",courseName);
            trackScreen("Login Intro", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the help click as an event with only the source screen, to Amplitude and Firebase.
     */
    public static void clickedNeedHelp(String source) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source);
            trackEvent("Clicked HelpNeeded", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Google and Facebook clicks each go to all three event paths. The Google Analytics label is
     * just the source screen, under category User.
     */
    public static void clickedGoogle(String source) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source);
            trackEvent("Clicked Google", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put("screen",source);
        trackEvent("Clicked Google", items);
        trackEvent("Clicked Google", source, "User");
    }

    /**
     * The Google Analytics label joins both screens with a pipe, so source Login and from Home
     * give Login|Home.
     */
    public static void clickedPhoneNumber(String source,String from) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("fromScreen",from);
            trackEvent("Clicked Phone Number", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put("screen",source);
        items.put("fromScreen",from);
        trackEvent("Clicked Phone Number", items);
        trackEvent("Clicked Phone Number", source +"|"+from, "User");
    }

    public static void clickedFacebook(String source) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source);
            trackEvent("Clicked Facebook", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put("screen",source);
        trackEvent("Clicked Facebook", items);
        trackEvent("Clicked Facebook", source, "User");
    }

    /**
     * Logs the products screen with course context on the JSON path only. Selecting a product is
     * tracked separately by clickedProduct.
     */
    public static void screenProducts(String source, long courseId , String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("fromScreen",source)
                    .put("courseId",courseId)
                    .put("courseName",courseName);
            trackScreen("Products",jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Google Analytics label joins four values under category Course Onboarding. For example,
     * courseId 5, courseName Maths, productId 9 and productName Annual give 5|Maths|9|Annual.
     */
    public static void clickedProduct(String source, long courseId, String courseName, long productId, String productName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("courseId",courseId)
                    .put("courseName",courseName)
                    .put("productName",productName)
                    .put("productId",productId);
            trackEvent("Clicked Product", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put("screen",source);
        items.put("courseId",courseId);
        items.put("courseName",courseName);
        items.put("productName",productName);
        items.put("productId",productId);
        trackEvent("Clicked Product", items);
        trackEvent("Clicked Product", courseId+"|"+courseName +"|"+productId+"|"+ productName, "Course Onboarding");
    }

    /**
     * The JSON screen and the CleverTap screen both carry the course and product ids and names
     * under the screen name Checkout.
     */
    public static void screenCheckout(long courseId, String courseName, long productId,String productName,String source) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("courseId",courseId)
                    .put("courseName",courseName)
                    .put("productId",productId)
                    .put("productName",productName);
            trackScreen("Checkout",jsonProp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        HashMap<String, Object> items = new HashMap<>();
        items.put("courseId",courseId);
        items.put("courseName",courseName);
        items.put("productName",productName);
        items.put("productId",productId);
        trackScreen("Checkout", items);
    }

    /**
     * Logs a failed payment as a screen with course id and name on the JSON path only. No product
     * or price is recorded here.
     */
    public static void screenFailedPayment(long courseId, String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("courseId",courseId)
                    .put("courseName",courseName);
            trackScreen("Failed Payment",jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The coupon code goes into the JSON payload and the map, but the Google Analytics label stops
     * at productName, for example 5|Maths|9|Annual under category Checkout.
     */
    public static void clickedApplyCoupon(String source, long courseId, String courseName, long productId, String productName, String coupon) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("courseId",courseId)
                    .put("courseName",courseName)
                    .put("productName",productName)
                    .put("productId",productId)
                    .put("couponCode",coupon);
            trackEvent("Clicked Apply Coupon", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put("screen",source);
        items.put("courseId",courseId);
        items.put("courseName",courseName);
        items.put("productName",productName);
        items.put("productId",productId);
        items.put("couponCode",coupon);
        trackEvent("Clicked Apply Coupon", items);
        trackEvent("Clicked Apply Coupon", courseId+"|"+courseName+"|"+productId+"|"+productName, "Checkout");
    }

    /**
     * Unlike clickedApplyCoupon, the label here ends with the coupon, so the same values with
     * coupon SAVE10 give 5|Maths|9|Annual|SAVE10.
     */
    public static void couponSuccessful(String source, long courseId, String courseName, long productId, String productName, String coupon) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("courseId",courseId)
                    .put("courseName",courseName)
                    .put("productName",productName)
                    .put("productId",productId)
                    .put("couponCode",coupon);
            trackEvent("Coupon Successful", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> items = new HashMap<>();
        items.put("screen",source);
        items.put("courseId",courseId);
        items.put("courseName",courseName);
        items.put("productName",productName);
        items.put("productId",productId);
        items.put("couponCode",coupon);
        trackEvent("Coupon Successful", items);

        trackEvent("Coupon Successful", courseId+"|"+courseName+"|"+productId+"|"+productName+"|"+coupon, "Checkout");
    }

    /**
     * duration is an int and appears in all three payloads. The label joins courseId, courseName
     * and duration, for example 5|Maths|1.
     */
    public static void requestedDayPassClick(long courseId,String courseName,int duration) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("courseId",courseId)
                    .put("courseName",courseName)
                    .put("duration",duration);
            trackEvent("Clicked Requested Day Pass", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put("courseId",courseId);
        items.put("courseName",courseName);
        items.put("duration",duration);
        trackEvent("Clicked Requested Day Pass", items);
        trackEvent("Clicked Requested Day Pass", courseId+"|"+courseName+"|"+duration, "Course Onboarding");
    }

    /**
     * Sent to all three event paths. The label is courseId|courseName under category Course
     * Onboarding.
     */
    public static void acceptedDayPassClick(long courseId,String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("courseId",courseId)
                    .put("courseName",courseName);
            trackEvent("Clicked Accepted Day Pass", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put("courseId",courseId);
        items.put("courseName",courseName);
        trackEvent("Clicked Accepted Day Pass", items);
        trackEvent("Clicked Accepted Day Pass", courseId+"|"+courseName, "Course Onboarding");
    }

    /**
     * The form's name, phone and email go into both the JSON payload and the map. The Google
     * Analytics label carries only courseId|courseName.
     */
    public static void dayPassFormFilled(long courseId,String courseName,int duration,String name,String phoneNo,String email) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("name", name)
                    .put("courseId",courseId)
                    .put("courseName",courseName)
                    .put("phoneNo",phoneNo)
                    .put("email",email)
                    .put("duration",duration);
            trackEvent("Day Pass Form Filled", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put("courseId",courseId);
        items.put("courseName",courseName);
        items.put("phoneNo",phoneNo);
        items.put("email",email);
        items.put("name", name);
        items.put("duration",duration);
        trackEvent("Day Pass Form Filled", items);
        trackEvent("Day Pass Form Filled", courseId+"|"+courseName, "Course Onboarding");
    }


    /**
     * Sent to all three event paths under category Checkout, with the same four-part label layout
     * as clickedProduct.
     */
    public static void clickedPay(String source,long courseId,String courseName,long productId,String productName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("courseId",courseId)
                    .put("courseName",courseName)
                    .put("productName",productName)
                    .put("productId",productId);
            trackEvent("Clicked Pay", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put("screen",source);
        items.put("courseId",courseId);
        items.put("courseName",courseName);
        items.put("productName",productName);
        items.put("productId",productId);
        trackEvent("Clicked Pay", items);
        trackEvent("Clicked Pay", courseId+"|"+courseName+"|"+productId+"|"+productName, "Checkout");
    }

    /**
     * Logs a post view on the JSON path with the source screen, post id and course id.
     */
    public static void screenPost(long courseId,long postId,String fromScreen) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("fromScreen",fromScreen)
                    .put("postId", postId)
                    .put("courseId",courseId);
            trackScreen("Post",jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The liked flag is stored only in the JSON payload, under the key like. The Google Analytics
     * label is courseId|postId|commentId and has no like state. No CleverTap call is made.
     */
    public static void clickedLikeComment(String source,long postId,long commentId, boolean liked,long courseId) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("postId", postId)
                    .put("commentId", commentId)
                    .put("like",liked)
                    .put("courseId",courseId);
            trackEvent("Clicked Like Comment", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Clicked Like Comment", courseId+"|"+postId+"|"+commentId, "Discuss");
    }

    /**
     * The comment and post actions below follow one pattern. A JSON event goes to Amplitude and
     * Firebase, and a pipe-joined label goes to Google Analytics under category Discuss. None of
     * them reaches CleverTap.
     */
    public static void clickedEditComment(String source,long postId,long commentId,long courseId) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("postId", postId)
                    .put("commentId", commentId)
                    .put("courseId",courseId);
            trackEvent("Clicked Edit Comment", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Clicked Edit Comment", courseId+"|"+postId+"|"+commentId, "Discuss");
    }

    /**
     * replyTo is a String and appears both in the JSON payload and in the courseId|replyTo label.
     */
    public static void clickedReply(String source, long courseId, String replyTo) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("courseId",courseId)
                    .put("replyTo", replyTo);
            trackEvent("Clicked Reply", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Clicked Reply", courseId+"|"+replyTo, "Discuss");
    }

    /**
     * There is no courseId parameter, so the label takes the current course from
     * SharedPreferenceHelper.getCurrentCourseId() when called. The JSON payload carries no course
     * at all.
     */
    public static void clickedCreateComment(String source, long postId) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("postId", postId);
            trackEvent("Clicked Create Comment", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Clicked Create Comment", SharedPreferenceHelper.getCurrentCourseId()+"|"+postId, "Discuss");
    }

    /**
     * Like clickedCreateComment, the course id in the label is read from SharedPreferenceHelper,
     * not passed by the caller.
     */
    public static void clickedAttachImage(String source, long postId) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("postId", postId);
            trackEvent("Clicked Attach", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Clicked Attach", SharedPreferenceHelper.getCurrentCourseId()+"|"+postId, "Discuss");
    }

    /**
     * The label order is course, post, comment, even though the parameters come in the order
     * commentId, postId.
     */
    public static void clickedDeleteComment(String source, long commentId, long postId) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("postId", postId)
                    .put("commentId", commentId);
            trackEvent("Clicked Delete Comment", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Clicked Delete Comment", SharedPreferenceHelper.getCurrentCourseId()+"|"+postId+"|"+commentId, "Discuss");
    }

    public static void clickedEditPost(String source,long postId, long courseId) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("postId", postId)
                    .put("courseId",courseId);
            trackEvent("Clicked Edit Post", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Clicked Edit Post", courseId+"|"+postId, "Discuss");
    }

    public static void clickedDeletePost(String source,long postId, long courseId) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("postId", postId)
                    .put("courseId",courseId);
            trackEvent("Clicked Delete Post", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Clicked Delete Post", courseId+"|"+postId, "Discuss");
    }

    /**
     * The like state is stored under the key liked here, not like as in clickedLikeComment.
     * Queries across both events need both keys.
     */
    public static void clickedLikePost(String source,long postId, long courseId, boolean liked) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("postId", postId)
                    .put("courseId",courseId)
                    .put("liked",liked);
            trackEvent("Clicked Like Post", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Clicked Like Post", courseId+"|"+postId, "Discuss");
    }

    /**
     * The event name Clicked Load More is shared with the topic and lesson load-more methods. Only
     * this one also sends a Google Analytics label.
     */
    public static void clickedLoadMoreComments(String source,long courseId,long postId) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("postId", postId)
                    .put("courseId",courseId);
            trackEvent("Clicked Load More", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Clicked Load More", courseId+"|"+postId, "Discuss");
    }

    public static void clickedPinPost(String source, long postId, long courseId) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("postId", postId)
                    .put("courseId",courseId);
            trackEvent("Clicked Pin Post", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Clicked Pin Post", courseId+"|"+postId, "Discuss");
    }

    /**
     * price is parsed from a String with Double.parseDouble, so a non-numeric or null price
     * throws. Revenue, the Facebook purchase and the JSON screen share one try, so all three are
     * skipped while the CleverTap screen below still runs. For example, price 499.0 logs Amplitude
     * revenue of quantity 1 at 499.0 under the product id, plus a purchase of 499.0.
     */
    public static void screenCompletedPayment(Context context, long courseId, String courseName, long productId,String price,String productName) {

        try {
            Amplitude.getInstance().logRevenue(String.valueOf(productId), 1, Double.parseDouble(price));
            // A new AppEventsLogger is created from the passed context on every call. No logger is
            // kept between payments.
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            // The currency is fixed to INR, and the price is converted to BigDecimal from the
            // parsed double.
            logger.logPurchase(BigDecimal.valueOf(Double.parseDouble(price)), Currency.getInstance("INR"));
            JSONObject jsonProp = new JSONObject()
                    .put("courseId",courseId)
                    .put("courseName",courseName);
            trackScreen("Payment Complete", jsonProp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        HashMap<String, Object> items = new HashMap<>();
        items.put("courseId",courseId);
        items.put("courseName",courseName);
        items.put("productName",productName);
        items.put("productId",productId);
        trackScreen("Payment Complete", items);
    }

    /**
     * Sends the share event with an empty JSON object to Amplitude and Firebase.
     */
    public static void clickedShareApp(long userId) {
        try {
            JSONObject jsonProp = new JSONObject();
            trackEvent("Clicked Share App", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Learn, Discuss and Bot screens each log courseId and courseName on the JSON path only.
     */
    public static void screenLearn(long courseId,String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("courseId",courseId)
                    .put("courseName",courseName);
            trackScreen("Learn", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void screenDiscuss(long courseId,String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("courseId",courseId)
                    .put("courseName",courseName);
            trackScreen("Discuss", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void screenBots(long courseId,String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("courseId",courseId)
                    .put("courseName",courseName);
            trackScreen("Bot", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opening the course switcher is logged as a propertyless screen.
     */
    public static void openedCourseSwitch() {
        trackScreen("Course Switch");
    }

    /**
     * The home screen logs fromScreen with the course id and name, on the JSON path only.
     */
    public static void screenHome(String source,long courseId,String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("fromScreen",source)
                    .put("courseId",courseId)
                    .put("courseName",courseName);
            trackScreen("Home", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logout and feedback each send a JSON event and a courseId|courseName label under category
     * User.
     */
    public static void clickedLogout(String source,long courseId, String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("courseId",courseId)
                    .put("courseName",courseName);
            trackEvent("Clicked Log Out", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Clicked Log Out", courseId+"|"+courseName, "User");
    }

    public static void clickedFeedback(String source, long courseId, String courseName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("courseId",courseId)
                    .put("courseName",courseName);
            trackEvent("Clicked Feedback", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Clicked Feedback", courseId+"|"+courseName, "User");
    }

    /**
     * The event name is built from cardName, so cardName Topic gives Clicked Topic, the same name
     * clickedTopic sends. A null cardName produces Clicked null by string concatenation.
     */
    public static void clickedEntity(String screen, String cardName, long courseId, String courseName, long entityId, String entityName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",screen)
                    .put("courseId",courseId)
                    .put("courseName",courseName)
                    .put("entityId",entityId)
                    .put("entityName",entityName);
            trackEvent("Clicked " + cardName, jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Clicked " + cardName, courseId+"|"+ courseName +"|"+entityId+"|"+entityName, "Learn");
    }

    public static void screenTopics(String source, long courseId,String courseName,long sectionId, String sectionName, String sectionType) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("sectionId",sectionId)
                    .put("fromScreen",source)
                    .put("sectionName",sectionName)
                    .put("sectionType",sectionType)
                    .put("courseId",courseId)
                    .put("courseName",courseName);
            trackScreen("Topics", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * itemId is stored under courseId. courseName is read from SharedPreferenceHelper for
     * BaseApplication.context when the method runs, not passed in.
     */
    public static void clickedTopic(String screen, long itemId, long sectionId, long topicId, String topicName, String itemType) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("sectionId",sectionId)
                    .put("screen",screen)
                    .put("courseName",SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("topicId",topicId)
                    .put("topicName",topicName)
                    .put("topicType",itemType)
                    .put("courseId",itemId);
            trackEvent("Clicked Topic", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The label runs itemId|sectionId|topicId|topicName|itemType, for example
        // 5|2|8|Algebra|video under category Learn.
        trackEvent("Clicked Topic", itemId+"|"+sectionId+"|"+topicId+"|"+topicName+"|"+itemType, "Learn");
    }

     /**
      * The label uses lessonName rather than lessonId, so the value in the fourth slot after the
      * course is a name, not an id.
      */
     public static void clickedLesson(String screen, long itemId, long sectionId, long topicId, long lessonId, String lessonName, String lessonType) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("sectionId",sectionId)
                    .put("screen",screen)
                    .put("courseName",SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("topicId",topicId)
                    .put("lessonId",lessonId)
                    .put("lessonName",lessonName)
                    .put("lessonType",lessonType)
                    .put("courseId",itemId);
            trackEvent("Clicked Lesson", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Clicked Lesson", itemId+"|"+sectionId+"|"+topicId+"|"+lessonName+"|"+lessonType, "Learn");
    }


    /**
     * The topic and lesson load-more events are sent only on the JSON path. The stored course name
     * is taken from SharedPreferenceHelper.
     */
    public static void clickedLoadMoreTopics(String screen, long itemId, long sectionId) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",screen)
                    .put("courseName",SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("sectionId",sectionId)
                    .put("courseId",itemId);
            trackEvent("Clicked Load More", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the course name and the topic details come from the caller here, not from
     * SharedPreferenceHelper.
     */
    public static void screenLessons(String source, long itemId, String itemName, long sectionId, long topicId, String topicName, String topicType) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("sectionId",sectionId)
                    .put("fromScreen",source)
                    .put("topicId",topicId)
                    .put("topicName",topicName)
                    .put("topicType",topicType)
                    .put("courseId",itemId)
                    .put("courseName",itemName);
            trackScreen("Lessons", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clickedLoadMoreLessons(String screen,long itemId,long sectionId,long topicId) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",screen)
                    .put("topicId",topicId)
                    .put("courseName",SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("sectionId",sectionId)
                    .put("courseId",itemId);
            trackEvent("Clicked Load More", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the Locked screen with the stored course name and the source screen, on the JSON path
     * only.
     */
    public static void screenLocked(String source,long itemId) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("courseId",itemId)
                    .put("courseName",SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("fromScreen",source)
                    .put("courseId",itemId);
            trackScreen("Locked", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The exercise screen records the full lesson path, from section through topic to lesson, plus
     * the stored course name.
     */
    public static void screenExercise(String source,long itemId,long sectionId,long topicId, long lessonId,String lessonName, String lessonType) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("fromScreen",source)
                    .put("lessonId",lessonId)
                    .put("courseName",SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonType",lessonType)
                    .put("lessonName",lessonName)
                    .put("courseId",itemId)
                    .put("topicId",topicId)
                    .put("sectionId",sectionId);
            trackScreen("Exercise", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a Revision screen with a caller-supplied title and course, on the JSON path only.
     */
    public static void screenRevision(String source, long courseId,String courseName, String title) {
        try {
            JSONObject jsonProp = new JSONObject()
                  .put("fromScreen",source)
                    .put("courseId",courseId)
                    .put("courseName",courseName)
                    .put("title",title);
            trackScreen("Revision", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The label joins the course, exercise type and full path down to the question, for example
     * 5|quiz|2|8|31|400 under category Learn. isCorrect appears only in the JSON payload.
     */
    public static void answeredQuestion(String screen,String exerciseType, long itemId,long sectionId,long topicId,long lessonId,long questionId,boolean isCorrect) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",screen)
                    .put("isCorrect",isCorrect)
                    .put("courseName",SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonId",lessonId)
                    .put("questionId",questionId)
                    .put("courseId",itemId)
                    .put("courseName",exerciseType)
                    .put("topicId",topicId)
                    .put("sectionId",sectionId);
            trackEvent("Answered Question", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Answered Question", itemId+"|"+exerciseType+"|"+sectionId+"|"+topicId+"|"+lessonId+"|"+questionId, "Learn");
    }

    /**
     * Revision answers use the same label layout as answeredQuestion but a different event name.
     * The title goes only into the JSON payload.
     */
    public static void answeredQuestionRevision(String screen, long itemId, long sectionId, long topicId, long lessonId, long questionId, boolean isCorrect, String title, String exerciseType) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen", screen)
                    .put("isCorrect", isCorrect)
                    .put("courseName", SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonId", lessonId)
                    .put("questionId", questionId)
                    .put("courseId", itemId)
                    .put("topicId", topicId)
                    .put("sectionId", sectionId)
                    .put("courseName",exerciseType)
                    .put("title", title)
                    .put("courseName", exerciseType);
            trackEvent("Answered Revision Question", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Answered Revision Question", itemId + "|" + exerciseType + "|" + sectionId + "|" + topicId + "|" + lessonId + "|" + questionId, "Learn");
    }


    /**
     * The label is itemId|itemName|sectionId|topicId|lessonId. lessonName and lessonType appear
     * only in the JSON payload.
     */
    public static void completedExercise(long itemId,String itemName,long sectionId,long topicId,long lessonId,String lessonName,String lessonType) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("lessonId",lessonId)
                    .put("lessonType",lessonType)
                    .put("courseName",SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonName",lessonName)
                    .put("courseId",itemId)
                    .put("topicId",topicId)
                    .put("courseName",itemName)
                    .put("sectionId",sectionId);
            trackEvent("Completed Exercise", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Completed Exercise", itemId+"|"+itemName+"|"+sectionId+"|"+topicId+"|"+lessonId, "Learn");
    }

    /**
     * Only three JSON properties and a two-part label, itemId|exerciseType, are sent for a
     * finished revision.
     */
    public static void completedExerciseRevision(long itemId, String exerciseType, String lessonName) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("lessonName", lessonName)
                    .put("courseName", exerciseType)
                    .put("courseId", itemId);
            trackEvent("Completed Revision", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Completed Revision", itemId + "|" + exerciseType, "Learn");
    }


    /**
     * The lesson type is stored under the key type here and in the card and video methods. The
     * swipe and article methods store it under lessonType instead.
     */
    public static void screenCards(String source,long itemId,long sectionId,long topicId,long lessonId,String lessonName,String lessonType) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("lessonName",lessonName)
                    .put("fromScreen",source)
                    .put("courseName",SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonId",lessonId)
                    .put("topicId",topicId)
                    .put("sectionId",sectionId)
                    .put("type",lessonType)
                    .put("courseId",itemId);
            trackScreen("Cards", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completing cards is sent only on the JSON path, with no Google Analytics label, unlike
     * completedVideo.
     */
    public static void completedCards(String source,long itemId,long sectionId,long topicId,long lessonId,String lessonName,String lessonType) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("lessonName",lessonName)
                    .put("screen",source)
                    .put("courseName",SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonId",lessonId)
                    .put("topicId",topicId)
                    .put("sectionId",sectionId)
                    .put("type",lessonType)
                    .put("courseId",itemId);
            trackEvent("Completed Cards", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A swipe sends one JSON event per call, with lessonType under its own key rather than type.
     */
    public static void swipedCard(String source,long itemId,long sectionId,long topicId,long lessonId,String lessonName,String lessonType) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("screen",source)
                    .put("lessonId",lessonId)
                    .put("courseName",SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonName",lessonName)
                    .put("courseId",itemId)
                    .put("topicId", topicId)
                    .put("sectionId", sectionId)
                    .put("lessonType", lessonType);
            trackEvent("Swiped Card", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The video screen uses the same properties as screenCards, logged under the screen name
     * Video.
     */
    public static void screenVideo(String source,long itemId,long sectionId,long topicId,long lessonId,String lessonName,String lessonType) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("lessonName",lessonName)
                    .put("fromScreen",source)
                    .put("courseName",SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonId",lessonId)
                    .put("topicId",topicId)
                    .put("sectionId",sectionId)
                    .put("type",lessonType)
                    .put("courseId",itemId);
            trackScreen("Video", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The label starts with course, lesson name and type, then section, topic and lesson id, for
     * example 5|Intro|video|2|8|31.
     */
    public static void completedVideo(String source,long itemId,long sectionId,long topicId,long lessonId,String lessonName,String lessonType) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("lessonName",lessonName)
                    .put("screen",source)
                    .put("courseName",SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonId",lessonId)
                    .put("topicId",topicId)
                    .put("sectionId",sectionId)
                    .put("type",lessonType)
                    .put("courseId",itemId);
            trackEvent("Completed Video", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent("Completed Video", itemId+"|"+lessonName+"|"+lessonType+"|"+sectionId+"|"+topicId+"|"+lessonId, "Learn");
    }


    /**
     * The article screen stores lessonType under lessonType and reads the course name from
     * SharedPreferenceHelper.
     */
    public static void screenArticle(String source, long itemId,long sectionId,long topicId,long lessonId,String lessonName,String lessonType) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("fromScreen",source)
                    .put("lessonId",lessonId)
                    .put("courseName",SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonName",lessonName)
                    .put("sectionId",sectionId)
                    .put("topicId",topicId)
                    .put("courseId",itemId)
                    .put("lessonType",lessonType);
            trackScreen("Article", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes topicId before sectionId, unlike screenArticle and the other lesson methods, so
     * callers must pass the ids in this order.
     */
    public static void screenExplanation(String source, long itemId, long topicId, long sectionId, long lessonId, String lessonName, String lessonType) {
        try {
            JSONObject jsonProp = new JSONObject()
                    .put("fromScreen",source)
                    .put("lessonName",lessonName)
                    .put("courseName",SharedPreferenceHelper.getSelectedCourseName(BaseApplication.context))
                    .put("lessonId",lessonId)
                    .put("courseId",itemId)
                    .put("sectionId",sectionId)
                    .put("topicId",topicId)
                    .put("lessonType",lessonType);
            trackScreen("Explanation", jsonProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
