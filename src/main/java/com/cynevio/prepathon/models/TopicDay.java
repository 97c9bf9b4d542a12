/*
 * Stores a scheduled window, start_at to end_at, for one topic within a course and section, with
 * the topic name and course key copied onto the row. saveAll is a plain save, and days sort by
 * ascending order_no.
 */
package com.cynevio.prepathon.models;

import android.support.annotation.NonNull;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = "TopicDays")
public class TopicDay extends Model implements Comparable<TopicDay> {

    /**
     * The column is unique with REPLACE, so saving a day again with the same server id overwrites
     * the stored row.
     */
    @Column(index = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("id")
    public long topic_day_id;

    @Column(name = "Course_id")
    public long course_id;
    @Column(name = "Course_key")
    public String course_key;

    @Column(name = "Topic_id")
    public long topic_id;
    @Column(name = "Topic_name")
    public String topic_name;
    @Column(name = "Section_id")
    public long section_id;
    @Column(name = "Client_id")
    public String client_id;
    @Column(name = "Key")
    public String key;

    @Column(name = "Start_at")
    public long start_at;
    @Column(name = "End_at")
    public long end_at;

    @Column(name = "Order_no")
    public int order_no;

    @Column(name = "Created")
    public long created;
    @Column(name = "Updated")
    public long updated;
    @Column(name = "State")
    public int state;

    public void saveAll() {
        save();
    }

    @Override
    public int compareTo(@NonNull TopicDay another) {
        // Sorts by ascending order_no using comparisons instead of subtraction, so extreme values
        // cannot overflow.
        return order_no < another.order_no ? -1 : (order_no > another.order_no ? 1 : 0);
    }
}
