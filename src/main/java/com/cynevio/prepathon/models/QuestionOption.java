/*
 * Links a question_id to an option_id. The unique REPLACE conflict on Option_id keeps at most one
 * row per option, and saveAll is a plain save.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "QuestionOption")
public class QuestionOption extends Model {
    @Column(index = true, name = "Question_id")
    public long question_id;
    @Column(unique = true, onUniqueConflict = Column.ConflictAction.REPLACE, name = "Option_id")
    public long option_id;

    public void saveAll() {
        super.save();
    }
}
