package com.cynevio.prepathon.recording.camera2.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A captured or picked media file stored in Realm. id is the primary key and must be unique.
 */
public class RecordedFile extends RealmObject{

    @PrimaryKey
    public String id;
    public String session_id,file_path;
    public boolean from_gallery,is_video;
    public long modified_ts;
}
