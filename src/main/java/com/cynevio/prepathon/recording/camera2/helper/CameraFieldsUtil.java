/*
 * String keys shared by the camera code. SESSION_ID, IS_VIDEO, FILE_PATH and MODIFIED_TS are
 * passed to Realm queries as field names, so they must match the model fields exactly; renaming a
 * field without changing its string breaks those queries at run time, not at compile time.
 */
package com.cynevio.prepathon.recording.camera2.helper;

public class CameraFieldsUtil {
    public static final String IS_VIDEO = "is_video";
    public static final String PARENT_CHANNEL_KEY = "parent_channel_key";
    public static final String SESSION_ID = "session_id";
    public static final String FILE_PATH = "file_path";
    public static final String MODIFIED_TS = "modified_ts";
    public static final String RECORDING_QUALITY = "recording_quality";
    public static final String SHOW_RECORD_QUALITY_ICON = "show_record_quality_icon";
    public static final String CAMERA_CHOICE = "showFrontFacingCamera";
    public static final String TEMP_UPLOAD_FOLDER = "temp_uploads";
    public static final String QUESTION_TEXT = "question_text";
    public static final String POST_TEXT = "post_text";
    public static final String QUESTION_KEY = "question_key";
    public static final String FROM_GALLERY = "from_gallery";
    public static final String QUESTION_ID = "question_id";
    public static final String CHANNEL_VISIBILITY = "channel_visibility";
}
