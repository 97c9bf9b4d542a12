/*
 * Maps a conversation under a course, unique by server id with REPLACE on conflict. saveAll saves
 * the optional Metadata first so the reference column has an id, then sets course_id from its
 * argument and saves the row.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = "Conversations")
public class Conversation extends Model {
    @SerializedName("id")
    @com.activeandroid.annotation.Column(unique = true, onUniqueConflict = com.activeandroid.annotation.Column.ConflictAction.REPLACE)
    public long conversation_id;

    @com.activeandroid.annotation.Column(name = "Title")
    public String title;

    @com.activeandroid.annotation.Column(name = "Course_id", index = true)
    public long course_id;

    @com.activeandroid.annotation.Column(name = "Created")
    public long created;

    @com.activeandroid.annotation.Column(name = "Updated")
    public long updated;

    @com.activeandroid.annotation.Column(name = "Client_id")
    public String client_id;

    @com.activeandroid.annotation.Column(name = "Author_id")
    public long author;

    /**
     * Package-private, unlike the other fields, so only classes in this package reach it directly.
     */
    @com.activeandroid.annotation.Column(name = "Metadata", onDelete = com.activeandroid.annotation.Column.ForeignKeyAction.CASCADE, onUpdate = com.activeandroid.annotation.Column.ForeignKeyAction.CASCADE)
    Metadata metadata;

    @com.activeandroid.annotation.Column(name = "State")
    public int state;

    public Conversation() {
    }

    public void saveAll(long _courseId) {
        if (metadata != null) metadata.saveAll();
        // The argument replaces any course_id already set, such as one read from JSON.
        course_id = _courseId;
        save();
    }
}
