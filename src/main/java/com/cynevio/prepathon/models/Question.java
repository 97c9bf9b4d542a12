/*
 * Stores a question row and, through saveAll, writes the records that depend on it: counts and
 * metadata rows, options, answer rows and match columns. Each option, answer and match column is
 * stamped with this question's question_id, so the populate methods can query them back. The key
 * lists are kept in memory as quiz_keys and in_entity_keys but stored as Gson JSON strings.
 * saveAll therefore serializes them before writing, and populateAll must run after loading to
 * rebuild the lists. Questions sort by ascending order_no.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.cynevio.prepathon.BaseApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Table(name = "Questions")
public class Question extends Model implements Comparable<Question>{

    /**
     * JSON "id" maps here, and the unique REPLACE conflict makes a save with an existing id
     * replace the old row instead of adding a second one.
     */
    @Column(index = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE, name="Question_id")
    @SerializedName("id")
    public long question_id;

    @Column(name = "Content")
    public String content;
    @Column(name = "Content_type")
    public String content_type;

    @Column(name = "Solution")
    public String solution;
    @Column(name = "Instructions")
    public String instructions;

    @Column(name = "Order_no")
    public int order_no;

    @Column(name = "Lesson_id")
    public long lesson_id;
    @Column(name = "Section_id")
    public long section_id;
    @Column(name = "Course_id")
    public long course_id;
    @Column(name = "Topic_id")
    public long topic_id;
    /**
     * These two columns hold quiz_keys and in_entity_keys as JSON text; the List fields below have
     * no column and are rebuilt by populateAll.
     */
    @Column(name = "Quiz_keys")
    public String serialized_quiz_keys;
    @Column(name = "In_entity_keys")
    public String serialized_in_entity_keys;

    @Column(name = "Answering_type")
    public int answering_type;

    public List<Long> quiz_keys;
    public List<Long> in_entity_keys;

    @Column(name = "Options", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete=Column.ForeignKeyAction.CASCADE)
    public List<Option> options;
    /**
     * These lists are not columns: saveAll writes their items as separate rows and the populate
     * methods reload them by question_id.
     */
    public List<MatchColumn> match_columns;

    public List<Answer> answer_rows;
    public List<com.cynevio.prepathon.models.Column> columns;

    @Column(name = "Created")
    public long created;
    @Column(name = "Updated")
    public long updated;
    @Column(name = "State")
    public int state;
    @Column(name = "Counts", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete=Column.ForeignKeyAction.CASCADE)
    public Counts counts;
    @Column(name = "Metadata", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete=Column.ForeignKeyAction.CASCADE)
    public Metadata metadata;

    /**
     * Holds a colon-joined string of quiz_keys; saveAll fills it only while it is still null.
     */
    @Column(name = "Parent_hash")
    public String parent_hash;

    public void saveAll() {

        // Gson writes a null list as the text "null", which populateAll turns back into an empty
        // list.
        serialized_quiz_keys = BaseApplication.gson.toJson(quiz_keys);
        serialized_in_entity_keys = BaseApplication.gson.toJson(in_entity_keys);
        // Counts and metadata are saved before the question's own save, so they already have rows
        // when this row stores its references to them.
        if (counts != null)
            counts.save();
        if (metadata != null)
            metadata.save();

        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                // Each option gets this id before it is saved, so populateOptions can find it
                // later.
                options.get(i).question_id = question_id;
                options.get(i).saveAll();
            }
        }

        // Generate parent hash if it doesn't exist.
        if (parent_hash == null) {
            // For example, quiz_keys [4, 9] gives ":4:9:", and a null or empty list gives ":".
            String pHash = ":";
            if (quiz_keys != null) {
                for (int i = 0; i < quiz_keys.size(); i++) {
                    pHash += String.valueOf(quiz_keys.get(i)) + ":";
                }
            }
            parent_hash = pHash;
        }

        if (answer_rows != null) {
            // Old answers and columns for this question are deleted first, so the saved set
            // replaces the stored one instead of adding to it. A null list leaves the stored rows
            // untouched, while an empty list clears them.
            new Delete().from(Answer.class).where("Question_id = ?", question_id).execute();
            new Delete().from(com.cynevio.prepathon.models.Column.class).where("Question_id = ?", question_id).execute();
            for (int i = 0; i < answer_rows.size(); i ++) {
                answer_rows.get(i).question_id = question_id;
                answer_rows.get(i).saveAll();
            }
        }

        if (match_columns != null) {
            // Match columns use the same replace-all order: clear the stored rows, then save each
            // item with this question_id.
            new Delete().from(MatchColumn.class).where("Question_id = ?", question_id).execute();
            for (int i = 0; i < match_columns.size(); i++) {
                match_columns.get(i).question_id = question_id;
                match_columns.get(i).save();
            }
        }

        // The question row itself is saved last, after everything it refers to.
        save();

    }

    public void populateOptions() {
        // Loads only options whose State is not 0, in ascending Order_no.
        options = new Select().from(Option.class).where("Question_id = ?", question_id)
                .and("State != ?" , 0).orderBy("Order_no ASC").execute();
    }

    public void populateColumns() {
        match_columns = new Select().from(MatchColumn.class).where("Question_id = ?", question_id).execute();
    }

    public void populateAnswers() {
        answer_rows = new Select().from(Answer.class).where("Question_id = ?", question_id).execute();
        for (int i = 0; i < answer_rows.size(); i ++) {
            // Each answer gets the columns of this question whose Row_content equals that answer's
            // content.
            answer_rows.get(i).columns = new Select().from(com.cynevio.prepathon.models.Column.class)
                    .where("Question_id = ?", question_id)
                    .and("Row_content =?", answer_rows.get(i).content)
                    .execute();
        }
    }

    public void populateAll() {
        // A missing, empty or "null" JSON value gives an empty list, so callers can iterate
        // without null checks.
        Type listType = new TypeToken<ArrayList<Long>>(){}.getType();

        if (serialized_in_entity_keys != null && serialized_in_entity_keys.length() > 0) {
            in_entity_keys = BaseApplication.gson.fromJson(serialized_in_entity_keys, listType);
            if (in_entity_keys == null)
                in_entity_keys = new ArrayList<>();
        } else {
            in_entity_keys = new ArrayList<>();
        }

        if (serialized_quiz_keys != null && serialized_quiz_keys.length() > 0) {
            quiz_keys = BaseApplication.gson.fromJson(serialized_quiz_keys, listType);
            if (quiz_keys == null)
                quiz_keys = new ArrayList<>();
        } else {
            quiz_keys = new ArrayList<>();
        }
    }

    /**
     * These are plain instance fields with no column, so they are never stored; compare them
     * against answering_type.
     */
    public int ANSWERTING_TYPE_SINGLE_CHOICE = 1;
    public int ANSWERING_TYPE_MULTIPLE_CHOICE = 2;
    public int ANSWERING_TYPE_STRING = 3;
    public int ANSWERING_TYPE_RANGE = 5;
    public int ANSWERING_TYPE_MATCH_COLUMNS = 6;

    @Override
    public int compareTo(Question another) {
        // Uses explicit comparisons rather than subtraction to sort by ascending order_no; for
        // example, 3 against 7 returns -1.
        return order_no < another.order_no ? -1 : (order_no > another.order_no ? 1 : 0);
    }
}
