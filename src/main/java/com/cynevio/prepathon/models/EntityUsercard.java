/*
 * Stores one user's progress and access for an entity as an ActiveAndroid row, unique per
 * card_key. saveAll computes the parent hash and JSON columns, saves the related counts and day
 * pass, then saves the row itself. populateAll turns the JSON back into lists after loading, and
 * the cohort helpers depend on it. compareTo puts the most recently updated cards first.
 */
package com.cynevio.prepathon.models;

import android.support.annotation.NonNull;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.reflect.TypeToken;
import com.cynevio.prepathon.BaseApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Table (name = "EntityUsercards")
public class EntityUsercard extends Model implements Comparable<EntityUsercard>{

    @Column (name = "DayPass", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    public DayPass day_pass;
    @Column (name = "Counts", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    public Counts counts;

    @Column (name = "Topic_id")
    public long topic_id;
    @Column (name = "User_topic_id")
    public String user_topic_id;
    @Column (name = "Course_id")
    public long course_id;
    @Column (name = "User_lesson_id")
    public String user_lesson_id;
    @Column (name = "User_id")
    public long user_id;
    @Column (name = "User_key")
    public long user_key;
    @Column (name = "Synced_at")
    public long synced_at;
    @Column (name = "Section_id")
    public long section_id;
    @Column (name = "Expires_at")
    public long expires_at;
    @Column (name = "Migrated_from")
    public long migrated_from;
    @Column (name = "Updated")
    public long updated;
    @Column (name = "Joined")
    public boolean joined;
    @Column (name = "Joined_at")
    public long joined_at;
    @Column (name = "Started_at")
    public long started_at;
    @Column (name = "Completed_at")
    public long completed_at;
    // REPLACE on conflict means saving a card whose card_key is already stored replaces that row.
    @Column (name = "Card_key", unique = true, index = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public long card_key;
    @Column (name = "Current_time_ms")
    public long current_time_ms;
    @Column (index = true, name = "Percent_complete")
    public int percent_completed;
    @Column (name = "Content_type")
    public String content_type;
    @Column (name = "Completed")
    public boolean completed;
    @Column (name = "Gave_feedback")
    public boolean gave_feedback;
    @Column (name = "Parent_entity_keys")
    public String serialized_parent_entity_keys;

    @Column (index = true, name = "Parent_hash")
    public String parent_hash;

    @Column (name = "Cohorts")
    public String serialized_cohorts;

    public List<String> cohorts;
    public List<Long> parent_entity_keys;

    // Example: updated 200 against 100 gives -1, so the card updated at 200 sorts first; equal
    // values give 0.
    @Override
    public int compareTo (@NonNull EntityUsercard other) {
        //Reverse ensures that we have latest updated entities on top
        return this.updated > other.updated ? -1 : (this.updated < other.updated) ? 1 : 0;
    }

    // Unlike Entity.saveAll, the hash is built only while parent_hash is null, so once set it does
    // not follow later changes to parent_entity_keys. Keys [7, 9] give ":7:9:", and no keys give
    // ":".
    public void saveAll () {

        if (parent_hash == null) {
            String hash = ":";
            if (parent_entity_keys != null) {
                for (int i = 0; i < parent_entity_keys.size (); i++)
                    hash = hash + String.valueOf (parent_entity_keys.get (i)) + ":";
            }
            parent_hash = hash;
        }

        // A null list leaves the earlier JSON in place rather than writing "null".
        if (parent_entity_keys != null)
            serialized_parent_entity_keys = BaseApplication.gson.toJson (parent_entity_keys);
        if (cohorts != null)
            serialized_cohorts = BaseApplication.gson.toJson (cohorts);

        // Related rows are saved first so their ids exist when this row stores the references.
        if (counts != null) counts.saveAll ();
        if (day_pass != null) day_pass.saveAll ();
        save ();
    }


    // Missing or empty JSON yields empty lists, so afterwards isPaidUser and isMessageEnabled
    // return false instead of seeing null.
    public void populateAll () {
        if (serialized_parent_entity_keys != null && serialized_parent_entity_keys.length () > 0) {
            parent_entity_keys = BaseApplication.gson.fromJson (serialized_parent_entity_keys, new TypeToken<ArrayList<Long>> () {
            }.getType ());
        }
        else {
            parent_entity_keys = new ArrayList<> ();
        }

        if (serialized_cohorts != null && serialized_cohorts.length () > 0) {
            Type typeEntityAll = new TypeToken<ArrayList<String>> () {
            }.getType ();
            cohorts = BaseApplication.gson.fromJson (serialized_cohorts, typeEntityAll);
        }
        else {
            cohorts = new ArrayList<> ();
        }
    }

    // An exact, case-sensitive membership test on the cohort names rebuilt by populateAll.
    public boolean isPaidUser () {
        return cohorts != null && cohorts.contains ("paid-user");
    }

    public boolean isMessageEnabled () {
        return cohorts != null && cohorts.contains ("message-coach");
    }
}
