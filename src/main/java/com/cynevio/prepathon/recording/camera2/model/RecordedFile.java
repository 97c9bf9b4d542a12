/*
 * Stores one media file as a Realm object: its path, the session it belongs to, whether it is a
 * video, whether it was picked from the gallery, and a modification timestamp.
 */
package com.cynevio.prepathon.recording.camera2.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RecordedFile extends RealmObject{

    /**
     * Primary key, so each stored RecordedFile needs its own distinct id.
     */
    @PrimaryKey
    public String id;
    public String session_id,file_path;
    public boolean from_gallery,is_video;
    public long modified_ts;

    // Accessors the Realm transformer would add (CameraRepository, the controls and PostUploadService call them).
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getFile_path() { return file_path; }
    public void setFile_path(String file_path) { this.file_path = file_path; }
    public void setSession_id(String session_id) { this.session_id = session_id; }
    public void setModified_ts(long modified_ts) { this.modified_ts = modified_ts; }
    public void setIs_video(boolean is_video) { this.is_video = is_video; }
    public void setFrom_gallery(boolean from_gallery) { this.from_gallery = from_gallery; }
    /**
     * The realmGet$ readers return the same fields as the plain getters.
     */
    public String realmGet$file_path() { return file_path; }
    public boolean realmGet$from_gallery() { return from_gallery; }
}
