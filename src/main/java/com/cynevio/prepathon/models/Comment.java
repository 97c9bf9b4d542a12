/*
 * Maps a discussion comment linked to a card, an author and a Counts row, keeping its embeds in
 * the Embed table keyed by comment_id. saveAll writes counts, replaces stored embeds with at most
 * the first one, then saves the comment; deleteAll removes embeds before the row. Comments sort by
 * ascending created time.
 */
package com.cynevio.prepathon.models;

import android.support.annotation.NonNull;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "Comments")
public class Comment extends Model implements Comparable<Comment> {

    @com.activeandroid.annotation.Column(name = "State", index = true)
    public int state;

    /**
     * With no name the column takes the field name; it and Client_id are both unique with REPLACE,
     * so saving a comment that matches either overwrites the existing row.
     */
    @SerializedName("id")
    @com.activeandroid.annotation.Column(index = true, unique = true, onUniqueConflict = com.activeandroid.annotation.Column.ConflictAction.REPLACE)
    public long comment_id;

    @com.activeandroid.annotation.Column(name = "Client_id", index = true, unique = true, onUniqueConflict = com.activeandroid.annotation.Column.ConflictAction.REPLACE)
    public String client_id;

    @com.activeandroid.annotation.Column(name = "Post_id", index = true)
    public long card;

    @com.activeandroid.annotation.Column(name = "Content")
    public String content;

    @com.activeandroid.annotation.Column(name = "Created")
    public long created;

    @com.activeandroid.annotation.Column(name = "Author_id", index = true)
    public long author;

    @com.activeandroid.annotation.Column(name = "Counts", onDelete = com.activeandroid.annotation.Column.ForeignKeyAction.CASCADE, onUpdate = com.activeandroid.annotation.Column.ForeignKeyAction.CASCADE)
    public Counts counts;

    /**
     * Not a table column; loadEmbeds fills it from Embed rows whose Model_id equals comment_id.
     */
    public List<Embed> embeds;

    public Comment() {
    }

    public void loadEmbeds() {
        embeds = new Select().from(Embed.class).where("Model_id = ?", comment_id).execute();
    }

    private void deleteAllEmbeds() {
        new Delete().from(Embed.class).where("Model_id = ?", comment_id).execute();
    }

    public void deleteAll() {
        deleteAllEmbeds();
        delete();
    }

    public void saveAll() {
        // counts is saved first so it has a row id for the Counts reference stored with this
        // comment.
        if (counts != null)
            counts.save();
        // Clearing first means a resave leaves no stale embed, and a null or empty list leaves
        // none at all.
        deleteAllEmbeds();
        if (embeds != null && !embeds.isEmpty()) {
            // Only the first embed is stored
            for (int i = 0; i < 1; i++) {
                embeds.get(i).saveAll(comment_id);
            }
        }
        save();
    }

    @Override
    public int compareTo(@NonNull Comment another) {
        return created > another.created ? 1 :
                created < another.created ? -1 : 0;
    }
}
