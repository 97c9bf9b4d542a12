/*
 * Stores one answer option of a question as an ActiveAndroid row linked by the indexed
 * question_id; Gson fills option_id from the server's id, and the unique option_id column with
 * REPLACE overwrites a row already saved for that id.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = "Options")
public class Option extends Model {
    
    // this column name should match server's name
    @SerializedName("id")
    @Column(index = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public long option_id;
    
    @Column(name = "Question_id", index = true)
    public long question_id;
    
    @Column(name = "Content")
    public String content;

    @Column(name = "Is_answer")
    public boolean is_answer;

    @Column(name = "Order_no")
    public int order_no;

    @Column(name = "Range_from")
    public String range_from;
    
    @Column(name = "Range_to")
    public String range_to;

    @Column(name = "State")
    public int state;

    @Column(name = "Created")
    public long created;
    
    @Column(name = "Updated")
    public long updated;

    @Column(name = "Course_id")
    public long course_id;
    
    @Column(name = "Content_type")
    public String content_type;
    
    /**
     * Option has no child models, so saving all means saving only this row.
     */
    public void saveAll() {
        save();
    }
}
