/*
 * Keeps a per-day counter for each course id, keyed by the day of tsLong formatted as ddMMyyyy in
 * the default time zone. incrementCount finds or creates the row for that day and adds one,
 * getQuestionsAttempted reads it, and clearQuestionsAttempted deletes it.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Table(name="ValidateEntities")
public class ValidateEntities extends Model{

    /**
     * Entity_id is unique with REPLACE, so only one row per course survives: incrementing on a new
     * day inserts a fresh row that replaces the previous day's, restarting the count at 1.
     */
    @Column(name="Entity_id", index = true,unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("id")
    public long entity_id;

    @Column(name="TimeStamp")
    public String timeStamp;

    @Column(name="Count")
    public int count;

    public static int getQuestionsAttempted(long tsLong, long course_id) {
        SimpleDateFormat outputformat = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
        ValidateEntities ve = new Select().from(ValidateEntities.class).where("TimeStamp = ?",
                outputformat.format(new Date(tsLong))).and("Entity_id = ?", course_id).executeSingle();
        // No row for that day and course yields 0.
        if(ve!=null){
            return ve.count;
        } else return 0;
    }

    public static void clearQuestionsAttempted(long tsLong, long course_id) {
        SimpleDateFormat outputformat = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
        new Delete().from(ValidateEntities.class).where("TimeStamp = ?",
                outputformat.format(new Date(tsLong))).and("Entity_id = ?", course_id).execute();
    }

    public static void incrementCount(long tsLong, long course_id){
        SimpleDateFormat outputformat = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
        ValidateEntities ve = new Select().from(ValidateEntities.class).where("TimeStamp = ?",
                outputformat.format(new Date(tsLong))).and("Entity_id = ?", course_id).executeSingle();
        if(ve==null) {
            ve = new ValidateEntities();
            ve.entity_id=course_id;
            ve.timeStamp = outputformat.format(new Date(tsLong));
        }
        // A new row starts at 0, so its first increment stores 1.
        ve.count++;
        ve.save();
    }
}
