/*
 * Persists one user's answer to a question card as an ActiveAndroid row and flattens its list
 * fields into related rows or JSON strings. saveAll and saveQuestions write option_ids as
 * QuestionOption rows and answer_matcher as AnswerMatcher rows, both keyed by card_key, encode
 * quiz_keys and in_entity_keys with the shared Gson instance, then save the row itself.
 * populateAll reverses this after a load, refilling option_ids, answer_matcher, quiz_keys and
 * in_entity_keys from those rows and strings. The list fields are only in step with storage after
 * one of these calls.
 */
package com.cynevio.prepathon.models;

import android.support.annotation.NonNull;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.cynevio.prepathon.BaseApplication;

import java.util.ArrayList;
import java.util.List;

@Table(name = "UserQuestion")
public class UserQuestion extends Model implements Comparable<UserQuestion> {
    /**
     * Answer state codes 0 to 3; nothing in this class compares answer_state with them.
     */
    public static final int NA=0;
    public static final int RIGHT=1;
    public static final int WRONG=2;
    public static final int SKIPPED=3;

    /**
     * Unique with REPLACE, so saving a row whose id already exists replaces the stored row instead
     * of failing; Gson fills it from the JSON key id.
     */
    @Column(name = "User_question_id", index = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("id")
    public String user_question_id;

    @Column(name = "User_id")
    @SerializedName("user_key")
    public long user_id;

    @Column(name = "Course_id")
    public long course_id;

    @Column(name = "Section_id")
    public long section_id;

    @Column(name = "Topic_id")
    public long topic_id;

    @Column(name = "Card_key")
    public long card_key;

    @Column(name = "Lesson_id",index = true)
    public long lesson_id;

    @Column(name = "Synced_at")
    public long synced_at;

    @Column(name= "Updated_at")
    public long updated_at;

    @Column(name= "Text_answer")
    public String answer_text;

    @Column(name= "Answer_state")
    public int answer_state;

    @Column(name= "Time_taken")
    public long time_taken;

    @Column(name = "Started_at")
    public long started_at;

    @Column(name = "Answered_at")
    public long answered_at;

    @Column(name = "Visited")
    public boolean visited;

    @Column(name = "Answered")
    public boolean answered;

    @Column(name = "Marked_review")
    public boolean marked_review;

    @Column(name= "Parent_hash")
    public String parent_hash;

    @Column(name= "Quiz_keys")
    public String serialized_quiz_keys;

    @Column(name= "In_entity_keys")
    public String serialized_in_entity_keys;

    /**
     * Marked transient, so Gson skips it; the save methods and populateOptionIds rebuild it rather
     * than reading it from JSON.
     */
    @Column(name= "Option_list", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    public transient List<QuestionOption> optionsList;

    @Column(name = "Attempt_no")
    public int attempt_no;

    @Column(name = "Counts", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    public Counts counts;

    @Column(name= "Category")
    public String category;


    /**
     * These lists have no column and are not stored directly; the save methods flatten them and
     * populateAll rebuilds them.
     */
    public List<Long> quiz_keys;
    public List<Long> in_entity_keys;
    public List<List<String>> answer_matcher;
    public List<Long> option_ids;
    public List<AnswerMatcher> answerMatcher;

    public void saveAll() {
        if (optionsList == null) optionsList = new ArrayList<>();
        else optionsList.clear();
        // Option rows are linked by card_key, not by this row's id, so every UserQuestion with the
        // same card_key shares them; an empty or null option_ids deletes them all.
        if (option_ids != null && option_ids.size() > 0) {
            for (int i = 0; i < option_ids.size(); i++) {
                QuestionOption option = new QuestionOption();
                option.option_id=option_ids.get(i);
                option.question_id=card_key;
                optionsList.add(option);
                option.saveAll();
            }
        } else {
            new Delete().from(QuestionOption.class).where("Question_id =?",card_key).execute();
        }

        // Quiz keys joined with ':' on both ends, e.g. ":12:34:"
        if(parent_hash==null) {
            // Built only while null, so a later change to quiz_keys leaves an existing hash as it
            // was; null or empty quiz_keys yields just ':'.
            parent_hash = ":";
            if (quiz_keys != null) {
                for (int i = 0; i < quiz_keys.size(); i++) {
                    parent_hash += String.valueOf(quiz_keys.get(i)) + ":";
                }
            }
        }

        if(quiz_keys != null) {
            // Always re-encoded here, unlike serialized_in_entity_keys, which is kept once set;
            // for keys 12 and 34 the string is [12,34].
            serialized_quiz_keys = BaseApplication.gson.toJson(quiz_keys);
        }

        if (serialized_in_entity_keys == null && in_entity_keys != null) {
            serialized_in_entity_keys = BaseApplication.gson.toJson(in_entity_keys);
        }

        // A null answer_matcher leaves stored matcher rows untouched, while an empty list deletes
        // them; otherwise old rows are removed first so the stored set mirrors the list.
        if(answer_matcher!=null){
            new Delete().from(AnswerMatcher.class).where("Question_id = ?",card_key).execute();

            for(int i=0; i<answer_matcher.size(); i++){
                AnswerMatcher matcher = new AnswerMatcher();
                // Each inner list is stored as one JSON string, for example ["a","b"], which
                // populateAnswerMatcher parses back.
                matcher.answer_selected= BaseApplication.gson.toJson(answer_matcher.get(i));
                matcher.question_id = card_key;
                matcher.save();
            }
        }

        // counts is saved before this row so it has a row id when this row stores the reference to
        // it.
        if (counts != null) {
            counts.save();
        }
        super.save();
    }

    /**
     * Deletes every option row for card_key but leaves optionsList and option_ids in memory
     * unchanged.
     */
    public void deleteQuestionOption(){
        new Delete().from(QuestionOption.class).where("Question_id =?",card_key).execute();
    }

    /**
     * Differs from saveAll in three ways. It replaces all stored option rows for this card_key,
     * keeps an already serialised quiz_keys, and never saves counts.
     */
    public void saveQuestions() {

        if (optionsList == null) optionsList = new ArrayList<>();
        else optionsList.clear();
        if (option_ids != null && option_ids.size() > 0) {
            // Clearing old rows first drops options left from an earlier save that are no longer
            // in option_ids.
            new Delete().from(QuestionOption.class).where("Question_id =?",card_key).execute();
            for (int i = 0; i < option_ids.size(); i++) {
                QuestionOption option = new QuestionOption();
                option.option_id=option_ids.get(i);
                option.question_id=card_key;
                optionsList.add(option);
                option.saveAll();
            }
        } else {
            new Delete().from(QuestionOption.class).where("Question_id =?",card_key).execute();
        }

        if(parent_hash==null) {
            parent_hash = ":";
            if (quiz_keys != null) {
                for (int i = 0; i < quiz_keys.size(); i++) {
                    parent_hash += String.valueOf(quiz_keys.get(i)) + ":";
                }
            }
        }

        if (serialized_quiz_keys == null && quiz_keys != null) {
            serialized_quiz_keys = BaseApplication.gson.toJson(quiz_keys);
        }

        if (serialized_in_entity_keys == null && in_entity_keys != null) {
            serialized_in_entity_keys = BaseApplication.gson.toJson(in_entity_keys);
        }

        if(answer_matcher!=null){
            new Delete().from(AnswerMatcher.class).where("Question_id = ?",card_key).execute();

            for(int i=0; i<answer_matcher.size(); i++){
                AnswerMatcher matcher = new AnswerMatcher();
                matcher.answer_selected= BaseApplication.gson.toJson(answer_matcher.get(i));
                matcher.question_id = card_key;
                matcher.save();
            }
        }
        super.save();
    }

    public void populateOptionIds() {
        // Reloads the rows and refills option_ids in place, so a caller holding that list sees the
        // new contents.
        optionsList = new Select().from(QuestionOption.class).where("Question_id =?", card_key).execute();
        if (option_ids == null) option_ids = new ArrayList<>();
        else option_ids.clear();
        for (int i = 0; i < optionsList.size(); i++) {
            option_ids.add(optionsList.get(i).option_id);
        }
    }

    public void populateAnswerMatcher(){
        answerMatcher = new Select().from(AnswerMatcher.class).where("Question_id = ?",card_key).execute();
        if(answer_matcher == null) answer_matcher = new ArrayList<>();
        else answer_matcher.clear();
        if(answerMatcher!=null){
            for(int i = 0; i< answerMatcher.size(); i++){
                // Parses each stored JSON string back to a list of strings, reversing the encoding
                // in the save methods.
                answer_matcher.add(BaseApplication.gson.fromJson(answerMatcher.get(i).answer_selected,
                        new TypeToken<ArrayList<String>>(){}.getType()));
            }
        }
    }

    public void populateAll() {
        populateOptionIds();
        populateAnswerMatcher();
        if (serialized_in_entity_keys != null && serialized_in_entity_keys.length() > 0)
            in_entity_keys = BaseApplication.gson.fromJson(serialized_in_entity_keys, new TypeToken<ArrayList<Long>>(){}.getType());
        else in_entity_keys = new ArrayList<>();
        // Gson returns null for the JSON text null, so this keeps in_entity_keys non-null even
        // then; quiz_keys gets the same guard below.
        if (in_entity_keys == null) in_entity_keys = new ArrayList<>();
        if(serialized_quiz_keys != null && serialized_quiz_keys.length() > 0)
            quiz_keys = BaseApplication.gson.fromJson(serialized_quiz_keys, new TypeToken<ArrayList<Long>>(){}.getType());
        else quiz_keys = new ArrayList<>();
        if (quiz_keys == null) quiz_keys = new ArrayList<>();
    }

    @Override
    public int compareTo(@NonNull UserQuestion another) {
        // Orders by card_key ascending using comparisons rather than subtraction, which could
        // overflow for longs; equal card_keys compare as 0 whatever the other fields hold.
        if(this.card_key < another.card_key) return -1;
        else if(this.card_key > another.card_key) return 1;
        return 0;
    }
}
