/*
 * Holds counters for a course, comment or user card row, and offers static helpers that read, set
 * or raise the points of the EntityUsercard whose Card_key equals the current course id from
 * SharedPreferenceHelper. Each helper runs its own select, so no state is shared between calls.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

@Table(name = "Counts")
public class Counts extends Model {
    @com.activeandroid.annotation.Column(name = "Users")
    public int users;

    @com.activeandroid.annotation.Column(name = "Likes")
    public int likes;

    @com.activeandroid.annotation.Column(name = "Comments")
    public int comments;

    @com.activeandroid.annotation.Column(name = "Questions")
    public int questions;

    @com.activeandroid.annotation.Column(name = "Ques_answered")
    public int ques_answered;

    @com.activeandroid.annotation.Column(name = "Points")
    public int points;

    /**
     * marks is stored as text, unlike the integer counters.
     */
    @com.activeandroid.annotation.Column(name = "Marks")
    public String marks;

    @com.activeandroid.annotation.Column(name = "Lessons")
    public int lessons;

    @com.activeandroid.annotation.Column(name = "Lessons_completed")
    public int lessons_completed;

    @com.activeandroid.annotation.Column(name = "Topics")
    public int topics;

    @com.activeandroid.annotation.Column(name = "Units")
    public int units;

    @com.activeandroid.annotation.Column(name = "Sections")
    public int sections;

    /**
     * These column names are lowercase, unlike the capitalised names above.
     */
    @com.activeandroid.annotation.Column(name = "decks")
    public int decks;

    @com.activeandroid.annotation.Column(name = "decks_completed")
    public int decks_completed;

    @com.activeandroid.annotation.Column(name = "quizzes")
    public int quizzes;

    @com.activeandroid.annotation.Column(name = "quizzes_completed")
    public int quizzes_completed;

    @com.activeandroid.annotation.Column(name = "learn_units")
    public int learn_units;

    @com.activeandroid.annotation.Column(name = "learn_units_completed")
    public int learn_units_completed;

    public Counts() {
    }

    /**
     * Returns 0 when no matching EntityUsercard exists or it has no counts, so callers get a
     * number rather than null.
     */
    public static int getPoints() {
        EntityUsercard entityUsercard = new Select()
                .from(EntityUsercard.class)
                .where("Card_key = ?", SharedPreferenceHelper.getCurrentCourseId())
                .executeSingle();

        if (entityUsercard != null && entityUsercard.counts != null)
            return entityUsercard.counts.points;
        else
            return 0;
    }

    /**
     * Requires a matching EntityUsercard with non-null counts; the argument replaces the old value
     * outright, and the card is then saved through its own saveAll.
     */
    public static void savePoints(int points) {
        EntityUsercard entityUsercard = new Select()
                .from(EntityUsercard.class)
                .where("Card_key =?", SharedPreferenceHelper.getCurrentCourseId())
                .executeSingle();
        entityUsercard.counts.points = points;
        entityUsercard.saveAll();
    }

    public void saveAll() {
        save();
    }

    /**
     * Same precondition as savePoints; adds 3 to the stored value, e.g. 12 becomes 15, and saves
     * only the Counts row, not the EntityUsercard.
     */
    public static void incrementPoints() {
        EntityUsercard entityUsercard = new Select()
                .from(EntityUsercard.class)
                .where("Card_key = ?", SharedPreferenceHelper.getCurrentCourseId())
                .executeSingle();
        entityUsercard.counts.points = entityUsercard.counts.points + 3;
        entityUsercard.counts.saveAll();
    }


}
