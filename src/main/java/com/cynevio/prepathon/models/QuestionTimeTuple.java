/*
 * Records one start and end time for a question under a parent id. saveAll and deleteAll only pass
 * through to the inherited save and delete, with no related rows involved.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "QuestionTimeTuples")
public class QuestionTimeTuple extends Model {

    @Column(name = "Question_id")
    public long question_id;

    @Column(name = "Parent_id")
    public long parent_id;

    @Column(name = "Start_time")
    public long start_time;

    @Column(name = "End_time")
    public long end_time;

    public void saveAll() {
        super.save();
    }

    public void deleteAll() {
        super.delete();
    }
}
