/*
 * Keeps a text label per course and label name, with the language in its own column. saveAll
 * derives label_id before saving. Because label_id is unique with REPLACE, saving the same course
 * and name again overwrites the earlier row. Each constant's value equals its own name, ready to
 * compare with the name column.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table (name = "Labels")
public class Label extends Model {

    @Column (name = "Label_id", unique = true, index = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String label_id;

    @Column (name = "Course_id")
    public long course_id;

    @Column (name = "Name")
    public String name;

    @Column (name = "Lang")
    public String lang;

    @Column (name = "Label")
    public String label;

    // For example, course_id 7 and name "LEARN_TOTD_TITLE" give "7_LEARN_TOTD_TITLE", and a null
    // name gives "7_null". lang is not part of the key, so two languages of one label replace each
    // other.
    public void saveAll () {
        label_id = String.valueOf (course_id) + "_" + name;
        super.save ();
    }

    //Course message constants
    public static final String DISCUSS_DISABLED_TEXT = "DISCUSS_DISABLED_TEXT";
    public static final String LEARN_DISABLED_TEXT = "LEARN_DISABLED_TEXT";
    public static final String COACH_DISABLED_TEXT = "COACH_DISABLED_TEXT";

    public static final String COACH_TRIAL_DIALOG_TITLE = "COACH_TRIAL_DIALOG_TITLE";
    public static final String COACH_TRIAL_MESSAGE = "COACH_TRIAL_MESSAGE";
    public static final String COACH_START_TRIAL_BTN = "COACH_START_TRIAL_BTN";
    public static final String COACH_UPGRADE_MESSAGE = "COACH_UPGRADE_MESSAGE";
    public static final String COACH_UPGRADE_BTN = "COACH_UPGRADE_BTN";

    public static final String APP_FREE_TITLE = "APP_FREE_TITLE";
    public static final String APP_FREE_MESSAGE = "APP_FREE_MESSAGE";

    //Learn Activity labels
    public static final String LEARN_BROWSE_ALL_TITLE = "LEARN_BROWSE_ALL_TITLE";
    public static final String LEARN_TOTD_SCHEDULE_TITLE = "LEARN_TOTD_SCHEDULE_TITLE";
    public static final String LEARN_TOTD_TITLE = "LEARN_TOTD_TITLE";
    public static final String LEARN_DAILY_QUIZ_TITLE = "LEARN_DAILY_QUIZ_TITLE";
    public static final String LEARN_LESSON_ALIAS = "LEARN_LESSON_ALIAS";

    //Labels course specific fields
    public static final String COURSE_LIST_LABEL_LEFT = "COURSE_LIST_LABEL_LEFT";
    public static final String COURSE_LIST_LABEL_RIGHT = "COURSE_LIST_LABEL_RIGHT";

}
