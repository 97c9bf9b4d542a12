/*
 * Stores one user's progress through a topic as an ActiveAndroid row with an optional Counts link;
 * saveAll writes counts before the topic, and isExpired checks expires_at against the device
 * clock.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

@Table(name="UserTopic")
public class UserTopic extends Model {
    /**
     * Unique with REPLACE, so saving a repeated id replaces the stored row; Gson maps it from the
     * JSON key id.
     */
    @Column(name="User_topic_id", index=true, unique=true, onUniqueConflict= Column.ConflictAction.REPLACE)
    @SerializedName("id")
    public String user_topic_id;

    @Column(name = "User_id")
    @SerializedName("user_key")
    public long user_id;

    @Column(name="Section_id")
    public long section_id;

    @Column(name="Course_id")
    public long course_id;

    @Column(name="Card_key")
    public long card_key;

    @Column(name="Updated")
    public long updated;

    @Column(name="Percentage_completed")
    public float percentage_completed;

    @Column(name = "Synced_at")
    public long synced_at;

    @Column(name="Downloaded_at")
    public long downloaded_at;

    @Column(name="Started_at")
    public long started_at;

    @Column(name="Completed_at")
    public long completed_at;

    @Column(name="Expires_at")
    public long expires_at;

    @Column(name = "Time_taken")
    public long time_taken;

    @Column(name = "Completed")
    public boolean completed;

    @Column(name = "Counts", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    public Counts counts;

    public void saveAll(){
        if(counts != null) counts.save();
        Topic topic = new Select().from(Topic.class).where("Topic_id =?",card_key).executeSingle();
        super.save();
    }

    public boolean isExpired(){
        // expires_at is compared in milliseconds; an unset value of 0 always counts as expired,
        // while a value equal to the current time does not.
        if(expires_at < System.currentTimeMillis()) return true;
        return false;
    }
}
