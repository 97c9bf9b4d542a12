/*
 * Stores a topic that belongs to a section and a course, with counts and metadata as separate
 * referenced rows. saveAll writes those two first and then the topic. Topics sort by ascending
 * order_no, and isPlaceHolder flags one whose content_type is "PLACEHOLDER".
 */
package com.cynevio.prepathon.models;

import android.support.annotation.NonNull;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = "Topics")
public class Topic extends Model implements Comparable<Topic>{

    /**
     * JSON "id" maps here, and the unique REPLACE conflict overwrites a row already stored under
     * the same id.
     */
    @Column(index = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE, name = "Topic_id")
    @SerializedName("id")
    public long topic_id;

    @Column(name = "Section_id")
    public long section_id;
    @Column(name = "Course_id")
    public long course_id;

    @Column(name = "Name")
    public String name;
    @Column(name = "Description")
    public String description;

    @Column(name = "State")
    public int state;

    @Column(name = "Order_no")
    public int order_no;

    @Column(name = "Client_id")
    public String client_id;

    @Column(name = "Created")
    public long created;

    @Column(name = "Updated")
    public long updated;

    @Column(name = "Content_type")
    public String content_type;

    @Column(name = "Owner")
    public String owner;

    @Column(name = "Key")
    public String key;

    @Column(name = "Counts", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete=Column.ForeignKeyAction.CASCADE)
    public Counts counts;

    @Column(name = "Metadata", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete=Column.ForeignKeyAction.CASCADE)
    public Metadata metadata;

    /**
     * Order matters here: the referenced rows are saved before this one.
     */
    public void saveAll() {
        if (counts != null)
            counts.save();
        if (metadata != null)
            metadata.save();
        save();
    }

    public boolean isPlaceHolder() {
        // This check is null-safe, so a topic with no content_type is not a placeholder.
        if ("PLACEHOLDER".equals(content_type)) {
            return true;
        }
        return false;
    }

    @Override
    public int compareTo(@NonNull Topic another) {
        // For example, order_no 2 against 5 returns -1, so sorting puts 2 first.
        return order_no < another.order_no ? -1 : (order_no > another.order_no ? 1 : 0);
    }
}
