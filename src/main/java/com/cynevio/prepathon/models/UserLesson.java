/*
 * Records one user's progress on one lesson: start, completion and sync times, time spent and
 * taken, a feedback flag and the last question reached. The row is keyed by a unique server id,
 * and saveAll stores the referenced counts row before the lesson row itself.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = "UserLesson")
public class UserLesson extends Model {

    /**
     * The column is unique with REPLACE, so a later save under the same id overwrites the stored
     * progress.
     */
    @Column(index = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE , name = "User_lesson_id")
    @SerializedName("id")
    public String user_lesson_id;

    /**
     * The JSON name "user_key" maps to this field.
     */
    @Column(name = "User_id")
    @SerializedName("user_key")
    public long user_id;

    @Column(name = "Course_id")
    public long course_id;

    @Column(name = "Card_key")
    public long card_key;

    /**
     * This column is indexed for lookups by lesson.
     */
    @Column(index = true, name = "Lesson_id")
    public long lesson_id;

    @Column(name = "Topic_id")
    public long topic_id;
    @Column(name = "Section_id")
    public long section_id;


    @Column(name = "Started_at")
    public long started_at;

    @Column(name = "Completed_at")
    public long completed_at;

    @Column(name = "Synced_at")
    public long synced_at;

    @Column(name = "Completed")
    public boolean completed;

    @Column(name = "Time_spent")
    public long time_spent;

    @Column(name = "Time_taken")
    public long time_taken;

    @Column(name = "Gave_feedback")
    public boolean gave_feedback;

    @Column(name = "Last_question_id")
    public long last_question_id;

    @Column(name = "Counts", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete=Column.ForeignKeyAction.CASCADE)
    public Counts counts;

    @Column(name = "Updated")
    public long updated;

    /**
     * Counts is saved first so that its reference is stored with this row.
     */
    public void saveAll() {
        if (null != counts)
            counts.save();
        super.save();
    }

}
