/*
 * Tracks a user's enrollment in a course: join, completion, expiry and trial times, plus access
 * rights and cohorts held as JSON string columns. saveAll serializes both lists and stores counts
 * before the row. populateAll must run after loading before list-based checks such as isPaidUser
 * give meaningful answers. Enrollments sort with the newest joined_at first.
 */
package com.cynevio.prepathon.models;

import android.support.annotation.NonNull;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.helper.DateHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Table(name = "UserCourses")
public class UserCourse extends Model implements Comparable<UserCourse> {

    /**
     * This is a string server id; the unique REPLACE conflict overwrites an existing row with the
     * same id.
     */
    @Column(index = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("id")
    public String usercourse_id;

    @Column(name = "User_key")
    public long user_key;

    @Column(name = "Card_key")
    public long card_key;

    @Column(name = "Joined")
    public boolean joined;

    @Column(name = "Completed")
    public boolean completed;

    @Column(name = "Migrated_from")
    public long migarted_from;

    @Column(name = "Joined_at")
    public long joined_at;

    @Column(name = "Updated")
    public long updated;

    @Column(name = "Expires_at")
    public long expires_at;
    @Column(name = "Trial_expires_at")
    public long trial_expires_at;

    @Column(name = "Access_rights")
    public String serialized_access_rights;

    /**
     * This list has no column; populateAll rebuilds it from serialized_access_rights.
     */
    public List<String> access_rights;

    @Column(name = "Cohorts")
    public String serialized_cohorts;

    public List<String> cohorts;

    @Column(name = "Counts", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete=Column.ForeignKeyAction.CASCADE)
    public Counts counts;

    public void saveAll() {
        // A list left null keeps its previously serialized string.
        if (access_rights != null)
            serialized_access_rights = BaseApplication.gson.toJson(access_rights);
        if (cohorts != null)
            serialized_cohorts = BaseApplication.gson.toJson(cohorts);
        if (counts != null)
            counts.save();
        save();
    }

    public void populateAll() {
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();

        // An empty or missing column becomes an empty list.
        if (serialized_access_rights != null && serialized_access_rights.length() > 0) {
            access_rights = BaseApplication.gson.fromJson(serialized_access_rights, listType);
        } else {
            access_rights = new ArrayList<>();
        }

        if (serialized_cohorts != null && serialized_cohorts.length() > 0) {
            cohorts = BaseApplication.gson.fromJson(serialized_cohorts, listType);
        } else {
            cohorts = new ArrayList<>();
        }
    }

    @Override
    public int compareTo(@NonNull UserCourse another) {
        // Sorts in descending order: for example, joined_at 200 against 100 returns -1, so the
        // later join sorts first.
        return joined_at > another.joined_at ? -1 : (joined_at < another.joined_at ? 1 : 0);
    }

    public boolean isPaidUser() {
        //TODO hardcoded string
        return cohorts != null && cohorts.contains("paid-user");
    }

    public boolean isPaidForCoach() {
        //TODO hardcoded string
        return access_rights != null && access_rights.contains("coach") ;
    }

    public boolean isOptedForTrial() {
        //TODO hardcoded string
        return access_rights != null && access_rights.contains("coach-trial") ;
    }

    public boolean isFreeTrialExpired() {
        // Returns true only for a trial user once the current time passes trial_expires_at; a user
        // without the coach-trial right never counts as expired.
        return isOptedForTrial() && System.currentTimeMillis() > trial_expires_at;
    }

    public long getRemainingFreeTrialDays() {
        // DateHelper computes this from the current time and trial_expires_at, whether or not the
        // user opted for a trial.
        return DateHelper.getDateDiff(System.currentTimeMillis(), trial_expires_at);
    }
}
