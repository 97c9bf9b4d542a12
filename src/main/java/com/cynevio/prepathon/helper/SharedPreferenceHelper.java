/*
 * Persists app state as key-value pairs in four private SharedPreferences files. A main file holds
 * login, user, course, trial and notification state, and separate files hold per-card camera
 * recording data, channel invitations and device parameters. Every accessor opens its file by name
 * on each call, so the class caches nothing; most methods use BaseApplication.context and some
 * take a Context. Writers that call commit block and can report success, while those that call
 * apply return at once and write in the background. VersionHelper opens the main file by the same
 * name for its app_kill and app_update values, so clearing that file resets those values as well.
 */
package com.cynevio.prepathon.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.models.Entity;

import java.util.List;

public class SharedPreferenceHelper {

    /**
     * This name must match the one VersionHelper opens, because both read and write the same file.
     */
    private static final String PREFS = "prepathon.preferences";
    private static final String CAMERA_PREFS = "camera.prefs";
    private static final String CHANNEL_INVITE = "channel_invite.prefs";
    private static final String DEVICE_PARAMS_PREFS = "device_param.prefs";

    /**
     * Empties only the main and channel-invitation files; per-card camera data and saved device
     * parameters survive. commit is used so both files are already empty when this returns.
     */
    @SuppressLint("ApplySharedPref")
    public static void clearSharedPreference() {
        // Common prefs
        getSharedPreferences(BaseApplication.context).edit().clear().commit();

        // Channel invitation prefs
        getChannelInvitePrefs(BaseApplication.context).edit().clear().commit();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        // All four file getters use MODE_PRIVATE, so only this app can read the files.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getCameraPrefs(Context context) {
        return context.getSharedPreferences(CAMERA_PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getChannelInvitePrefs(Context context) {
        return context.getSharedPreferences(CHANNEL_INVITE, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getDeviceParamPrefs(Context context) {
        return context.getSharedPreferences(DEVICE_PARAMS_PREFS, Context.MODE_PRIVATE);
    }

    @SuppressLint("ApplySharedPref")
    public static void setLoggedIn(Context context) {
        // commit writes synchronously, so isLoggedIn called right after this sees true.
        getSharedPreferences(context).edit().putBoolean("logged_in",true).commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void setSelfId(Context context, long self_id) {
        // getSelfId and getUserId both read this one key, and both give 0 when nothing has been
        // saved.
        getSharedPreferences(context).edit().putLong("self_id", self_id).commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void setPgUserId(Context context, String pgUserId) {
        getSharedPreferences(context).edit().putString("X-PG-User-ID", pgUserId).commit();
    }

    public static void saveUserObject(User user){
        Gson gson = BaseApplication.gson;
        // The user is stored as a single JSON string under user_object. getUserProfile returns
        // that raw string, not a User, so callers parse it back themselves.
        String json = gson.toJson(user, new TypeToken<User>(){}.getType());
        getSharedPreferences(BaseApplication.context).edit().putString("user_object",json).apply();
    }

    public static void setUserAsExpert(Context context) {
        // Expert status is a plain flag; removeUserAsExpert writes false rather than deleting the
        // key, and isUserAnExpert reads a missing key as false.
        getSharedPreferences(context).edit().putBoolean("is_expert",true).apply();
    }

    public static void removeUserAsExpert(Context context) {
        getSharedPreferences(context).edit().putBoolean("is_expert",false).apply();
    }

    public static void setDeviceToken(String token) {
        getSharedPreferences(BaseApplication.context).edit().putString("token",token).apply();
    }

    public static void setFcmRegVersion(int version) {
        getSharedPreferences(BaseApplication.context).edit().putInt("FCM_REG_VERSION",version).apply();
    }

    public static void setVolumeStatus(boolean isMute) {
        // getVolumeStatus reads this key with a default of true, so true is returned until a value
        // has been stored.
        getSharedPreferences(BaseApplication.context).edit().putBoolean("volume_status",isMute).apply();
    }

    public static void setReferrer(Context context, String referrer) {
        getSharedPreferences(context).edit().putString("referrer", referrer).apply();
    }

    public static boolean setOnBoardingDone(Context context) {
        // Returns the commit result, so false means the flag did not reach disk.
        return getSharedPreferences(context).edit().putBoolean("onboarding_done", true).commit();
    }

    public static boolean isLoggedIn() {
        // Reads through the application context, so it can be called from anywhere without a
        // Context.
        return getSharedPreferences(BaseApplication.context).getBoolean("logged_in",false);
    }

    public static boolean isOnBoardingDone(Context context) {
        return getSharedPreferences(context).getBoolean("onboarding_done", false);
    }

    public static boolean getVolumeStatus() {
        return getSharedPreferences(BaseApplication.context).getBoolean("volume_status",true);
    }

    public static long getSelfId(Context context) {
        return getSharedPreferences(context).getLong("self_id", 0);
    }

    public static long getUserId() {
        return getSharedPreferences(BaseApplication.context).getLong("self_id",0);
    }

    public static String getPgUserId(Context context) {
        // Null when no id has been saved; the same holds for the token and referrer getters below.
        return getSharedPreferences(context).getString("X-PG-User-ID", null);
    }

    public static String getUserProfile() {
        return getSharedPreferences(BaseApplication.context).getString("user_object",null);
    }

    public static boolean isUserAnExpert(Context context) {
        return getSharedPreferences(context).getBoolean("is_expert", false);
    }

    public static int getFcmRegVersion() {
        // 0 when no version has been stored yet.
        return getSharedPreferences(BaseApplication.context).getInt("FCM_REG_VERSION",0);
    }

    public static String getDeviceToken() {
        return getSharedPreferences(BaseApplication.context).getString("token", null);
    }

    public static String getReferrer(Context context) {
        return getSharedPreferences(context).getString("referrer", null);
    }

    // Camera constant (Camera Helper)
    public static void setStartTime(long startTime, long cardId) {
        // Camera keys are prefixed with the card id: card 42 uses "42_start_time",
        // "42_time_in_millis" and "42_draft". Each card's recording state is thus kept apart, and
        // the matching remove methods clear one card without touching the others.
        getCameraPrefs(BaseApplication.context).edit().putLong(cardId+"_start_time", startTime).apply();
    }

    public static void setTimeInMillis(long timeInMillis, long cardId) {
        getCameraPrefs(BaseApplication.context).edit().putLong(cardId+"_time_in_millis", timeInMillis).apply();
    }

    public static void setDraftStatus(long cardId) {
        getCameraPrefs(BaseApplication.context).edit().putBoolean(cardId+"_draft", true).apply();
    }

    public static long getStartTime(long cardId) {
        // 0 when the card has no stored start time, and likewise for getTimeInMillis.
        return getCameraPrefs(BaseApplication.context).getLong(cardId+"_start_time", 0);
    }

    public static long getTimeInMillis(long cardId) {
        return getCameraPrefs(BaseApplication.context).getLong(cardId+"_time_in_millis", 0);
    }

    public static boolean getDraftStatus(long cardId) {
        return getCameraPrefs(BaseApplication.context).getBoolean(cardId+"_draft", false);
    }

    public static void removeStartTime(long cardId) {
        getCameraPrefs(BaseApplication.context).edit().remove(cardId+"_start_time").apply();
    }

    public static void removeTimeInMillis(long cardId) {
        getCameraPrefs(BaseApplication.context).edit().remove(cardId+"_time_in_millis").apply();
    }

    public static void removeDraftStatus(long cardId) {
        getCameraPrefs(BaseApplication.context).edit().remove(cardId+"_draft").apply();
    }

    public static void setCameraTypeToCamera1() {
        // The camera type is stored as the string "camera1" or "camera2" under one key, so the
        // last setter called wins.
        getCameraPrefs(BaseApplication.context).edit().putString("recorder_camera_version", "camera1").apply();
    }

    public static void setCameraTypeToCamera2() {
        getCameraPrefs(BaseApplication.context).edit().putString("recorder_camera_version", "camera2").apply();
    }

    public static void setCameraTypeFlag() {
        // Records that a type choice was made, kept apart from the type string itself.
        getCameraPrefs(BaseApplication.context).edit().putBoolean("is_camera_type_set", true).apply();
    }

    public static void setSupports720pRecording(boolean isSupported) {
        getCameraPrefs(BaseApplication.context).edit().putBoolean("supports_720p_recording", isSupported).apply();
    }

    public static void setSupports480pRecording(boolean isSupported) {
        getCameraPrefs(BaseApplication.context).edit().putBoolean("supports_480p_recording", isSupported).apply();
    }

    public static void setRecordingSupportedChecked() {
        getCameraPrefs(BaseApplication.context).edit().putBoolean("is_recording_support_checked", true).apply();
    }

    public static String getCameraType() {
        // Null until one of the two type setters has run.
        return getCameraPrefs(BaseApplication.context).getString("recorder_camera_version", null);
    }

    public static boolean isCameraTypeSet() {
        return getCameraPrefs(BaseApplication.context).getBoolean("is_camera_type_set", false);
    }

    public static boolean isCamera2Device() {
        // True only when the stored type is exactly "camera2"; a missing value, "camera1" or any
        // other string all give false.
        if(getCameraType() != null) {
            if (getCameraType().equals("camera2")) {
                return true;
            }
            else if (getCameraType().equals("camera1")) {
                return false;
            }
        }

        return false;
    }

    public static boolean doesSupport720pRecording() {
        return getCameraPrefs(BaseApplication.context).getBoolean("supports_720p_recording", false);
    }

    public static boolean doesSupport480pRecording() {
        return getCameraPrefs(BaseApplication.context).getBoolean("supports_480p_recording", false);
    }

    public static boolean doesDeviceSupportsBoth720And480p() {
        // Both support flags default to false, so this is false until both have been stored as
        // true.
        return (doesSupport480pRecording() && doesSupport720pRecording());
    }

    public static boolean isRecordingSupportChecked() {
        // The resolution flags read false both when stored false and when never stored; this flag
        // tells those two cases apart.
        return getCameraPrefs(BaseApplication.context).getBoolean("is_recording_support_checked", false);
    }

    //Channel Inviter
    public static void setMultiChannelInvitation() {
        // The multi-channel and single-channel flags are separate keys, so both can be true at
        // once; clearSharedPreference resets both.
        getChannelInvitePrefs(BaseApplication.context).edit().putBoolean("is_multi_channel_invitation", true).apply();
    }

    public static void setSingleChannelInvitation() {
        getChannelInvitePrefs(BaseApplication.context).edit().putBoolean("is_single_channel_invitation", true).apply();
    }

    public static void setChannelKey(String channelKey) {
        getChannelInvitePrefs(BaseApplication.context).edit().putString("channel_key", channelKey).apply();
    }

    public static void setInviteKey(String inviteKey) {
        getChannelInvitePrefs(BaseApplication.context).edit().putString("invite_key", inviteKey).apply();
    }

    public static void setChannelKeys(List<String> channelKeys) {
        Gson gson = BaseApplication.gson;
        // Preferences have no list type, so the list is stored as a JSON array string, for example
        // ["a","b"].
        String channelKeysList = gson.toJson(channelKeys);
        getChannelInvitePrefs(BaseApplication.context).edit().putString("channel_keys", channelKeysList).apply();
    }

    public static boolean getMultiChannelInvitation() {
        return getChannelInvitePrefs(BaseApplication.context).getBoolean("is_multi_channel_invitation", false);
    }

    public static boolean getSingleChannelInvitation() {
        return getChannelInvitePrefs(BaseApplication.context).getBoolean("is_single_channel_invitation", false);
    }

    public static String getInviteKey() {
        return getChannelInvitePrefs(BaseApplication.context).getString("invite_key", null);
    }

    public static String getChannelKey() {
        return getChannelInvitePrefs(BaseApplication.context).getString("channel_key", null);
    }

    public static String[] getChannelKeys() {
        String channelKeysList = getChannelInvitePrefs(BaseApplication.context).getString("channel_keys", null);
        Gson gson = BaseApplication.gson;
        // Gson returns null for a null input string, so this gives null when no keys were ever
        // stored; otherwise it gives the array in stored order.
        return gson.fromJson(channelKeysList, String[].class);
    }

    //Device Params preference
    public static void setDeviceParamsSavedFlag() {
        getDeviceParamPrefs(BaseApplication.context).edit().putBoolean("are_device_params_saved", true).apply();
    }

    public static void setDeviceScreenWidth(int screenWidth) {
        // Width and height are stored as decimal strings, for example 1080 becomes "1080", and
        // their getters return strings, null when unset.
        getDeviceParamPrefs(BaseApplication.context).edit().putString("screen_width", String.valueOf(screenWidth)).apply();
    }

    public static void setDeviceScreenHeight(int screenHeight) {
        getDeviceParamPrefs(BaseApplication.context).edit().putString("screen_height", String.valueOf(screenHeight)).apply();
    }

    public static void setDeviceScreenDensity(String screenDensity) {
        // Density and make are stored exactly as passed.
        getDeviceParamPrefs(BaseApplication.context).edit().putString("screen_density", screenDensity).apply();
    }

    public static void setDeviceMake(String deviceMake) {
        getDeviceParamPrefs(BaseApplication.context).edit().putString("device_make", deviceMake).apply();
    }

    public static String getDeviceScreenWidth() {
        return getDeviceParamPrefs(BaseApplication.context).getString("screen_width", null);
    }

    public static String getDeviceScreenHeight() {
        return getDeviceParamPrefs(BaseApplication.context).getString("screen_height", null);
    }

    public static String getDeviceScreenDensity() {
        return getDeviceParamPrefs(BaseApplication.context).getString("screen_density", null);
    }

    public static String getDeviceMake() {
        return getDeviceParamPrefs(BaseApplication.context).getString("device_make", null);
    }

    public static boolean areDeviceParamsSaved() {
        // False until setDeviceParamsSavedFlag has run. This file is not emptied by
        // clearSharedPreference, so the flag persists across a clear.
        return getDeviceParamPrefs(BaseApplication.context).getBoolean("are_device_params_saved", false);
    }

    @Deprecated
    public static String getSelectedCourseName(Context context) {
        // Defaults to "" rather than null, unlike getSelectedStream.
        return getSharedPreferences(context).getString("courseName", "");
    }

    @Deprecated
    public static String getSelectedStream(Context context) {
        return getSharedPreferences(context).getString("stream",null);
    }

    @Deprecated
    public static boolean setSelectedStream(String value) {
        // Returns the commit result, so false means the value did not reach disk.
        return getSharedPreferences(BaseApplication.context).edit().putString("stream",value).commit();
    }

    public static void setActivityName(String activityName) {
        getSharedPreferences(BaseApplication.context).edit().putString("activity_name",activityName).apply();
    }

    public static void setKey (String key) {
        getSharedPreferences(BaseApplication.context).edit().putString("key", key).apply();
    }

    public static String getActivityName(Context context) {
        return getSharedPreferences(context).getString("activity_name", null);
    }

    public static String getKey(Context context) {
        return getSharedPreferences(context).getString("key", null);
    }

    // Course, trial and settings values of the older app versions (domainV1, domainV2)

    public static void setCourseId(long courseId) {
        getSharedPreferences(BaseApplication.context).edit().putLong("courseId", courseId).apply();
    }

    public static long getCurrentCourseId() {
        // 0 when no course has been selected.
        return getSharedPreferences(BaseApplication.context).getLong("courseId", 0);
    }

    public static void setSelectedCourseName(String courseName) {
        getSharedPreferences(BaseApplication.context).edit().putString("courseName", courseName).apply();
    }

    /**
     * The course the user is inside: its id and name.
     */
    public static void setSelectedCourse(Entity course) {
        // Writes the id and name in one edit so they change together. These are the keys that
        // setCourseId and setSelectedCourseName write and that getCurrentCourseId and
        // getSelectedCourseName read.
        getSharedPreferences(BaseApplication.context).edit()
                .putLong("courseId", course.entity_id)
                .putString("courseName", course.name)
                .apply();
    }

    /**
     * The course whose trial (day pass) the user asked for; null forgets it.
     */
    public static void setSelectedTrialCourse(Entity course) {
        SharedPreferences.Editor editor = getSharedPreferences(BaseApplication.context).edit();
        // Removing both keys makes getCurrentTrialCourseId return 0 and getSelectedTrialCourseName
        // return "".
        if (course == null) {
            editor.remove("trialCourseId").remove("trialCourseName");
        } else {
            editor.putLong("trialCourseId", course.entity_id).putString("trialCourseName", course.name);
        }
        editor.apply();
    }

    public static long getCurrentTrialCourseId() {
        return getSharedPreferences(BaseApplication.context).getLong("trialCourseId", 0);
    }

    public static String getSelectedTrialCourseName(Context context) {
        return getSharedPreferences(context).getString("trialCourseName", "");
    }

    public static void setRequestDayPass(Context context, long courseId) {
        // One flag per course, for example course 7 uses "day_pass_requested_7". Nothing here
        // resets a single flag; clearSharedPreference removes them all.
        getSharedPreferences(context).edit().putBoolean("day_pass_requested_" + courseId, true).apply();
    }

    public static boolean isDayPassRequested(Context context, long courseId) {
        return getSharedPreferences(context).getBoolean("day_pass_requested_" + courseId, false);
    }

    public static void setRequestCall(Context context, long courseId) {
        // Per-course flag, as with day passes, for example "call_requested_7".
        getSharedPreferences(context).edit().putBoolean("call_requested_" + courseId, true).apply();
    }

    public static boolean isCallRequested(Context context, long courseId) {
        return getSharedPreferences(context).getBoolean("call_requested_" + courseId, false);
    }

    public static void setAnswerId(long answerId) {
        getSharedPreferences(BaseApplication.context).edit().putLong("answerId", answerId).apply();
    }

    public static void setNewStreams(String streamsJson) {
        // The streams are stored as the caller's JSON string, unparsed; getNewStreams returns it
        // as is, or null when unset.
        getSharedPreferences(BaseApplication.context).edit().putString("new_streams", streamsJson).apply();
    }

    public static String getNewStreams(Context context) {
        return getSharedPreferences(context).getString("new_streams", null);
    }

    public static void setVqaIntroShown() {
        getSharedPreferences(BaseApplication.context).edit().putBoolean("vqa_intro_shown", true).apply();
    }

    public static boolean isVqaIntroShown(Context context) {
        // False until setVqaIntroShown has run.
        return getSharedPreferences(context).getBoolean("vqa_intro_shown", false);
    }

    /**
     * Silences notifications for the given time from now; 0 turns them back on.
     */
    public static void muteNotification(long durationMs) {
        SharedPreferences.Editor editor = getSharedPreferences(BaseApplication.context).edit();
        // Stores an absolute deadline rather than a duration: with durationMs 3600000 at time T,
        // mute_until becomes T + 3600000. Zero or a negative value removes the key instead.
        if (durationMs <= 0) {
            editor.remove("mute_until");
        } else {
            editor.putLong("mute_until", System.currentTimeMillis() + durationMs);
        }
        editor.apply();
    }

    public static boolean isNotificationMuted() {
        // Muted while the current time is before the stored deadline. A missing key reads as 0,
        // which the current time is past, so notifications start unmuted and unmute by themselves
        // once the deadline passes.
        return System.currentTimeMillis() < getSharedPreferences(BaseApplication.context).getLong("mute_until", 0);
    }

    /**
     * The user has logged in on this version at least once.
     */
    public static void setUserMigrated(Context context) {
        getSharedPreferences(context).edit().putBoolean("user_migrated", true).apply();
    }

    public static void explanationTipShown() {
        getSharedPreferences(BaseApplication.context).edit().putBoolean("explanation_tip_shown", true).apply();
    }

    /**
     * True until the explanation tip has been shown once.
     */
    public static boolean showExplanationTip() {
        // The stored flag is inverted: a missing or false flag means the tip has yet to be shown.
        return !getSharedPreferences(BaseApplication.context).getBoolean("explanation_tip_shown", false);
    }

}
