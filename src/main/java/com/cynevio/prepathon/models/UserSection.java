/*
 * Stores one user's progress through a course section as an ActiveAndroid row, optionally linked
 * to a Counts row; saveAll writes counts first and then the section.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = "UserSection")
public class UserSection extends Model {
    /**
     * Unique with REPLACE, so a repeated id overwrites the stored row; Gson reads it from the JSON
     * key id.
     */
    @Column(name = "User_section_id", index = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("id")
    public String user_section_id;

    @Column(name = "User_id")
    @SerializedName("user_key")
    public long user_id;

    @Column(name = "Course_id")
    public long course_id;

    @Column(name = "Card_key")
    public long card_key;

    @Column(name= "Updated")
    public long updated;

    @Column(name = "Synced_at")
    public long synced_at;

    @Column(name = "Time_taken")
    public long time_taken;

    @Column(name = "Downloaded_at")
    public long downloaded_at;

    @Column(name = "Started_at")
    public long started_at;

    @Column(name = "Completed_at")
    public long completed_at;

    @Column(name = "Expires_at")
    public long expires_at;

    @Column(name = "Completed")
    public boolean completed;

//  CASCADE here deletes this UserSection row when the referred Counts row is deleted
    @Column(name = "Counts", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    public Counts counts;

    public void saveAll() {
        // Saving counts first gives it a row id before this row records the reference to it; a
        // null counts skips that step.
        if (counts != null) {
            counts.save();
        }
        super.save();
    }
}
