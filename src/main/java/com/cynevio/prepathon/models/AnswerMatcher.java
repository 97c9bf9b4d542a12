/*
 * Stores the answer text chosen for a question, indexed by question id; the answers list has no
 * column annotation and so is not written to the table.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import java.util.List;

@Table(name = "AnswerMatcher")
public class AnswerMatcher extends Model {
    @com.activeandroid.annotation.Column(name = "Answer_Selected")
    public String answer_selected;

    @com.activeandroid.annotation.Column(name = "Question_id", index = true)
    public long question_id;

    public List<String> answers;

    public AnswerMatcher() {
    }
}
