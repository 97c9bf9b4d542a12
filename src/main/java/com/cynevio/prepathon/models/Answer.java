/*
 * Stores one answer row of a question through ActiveAndroid; saveAll also writes its Column rows,
 * each tagged with this answer's question, content and order.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import java.util.List;

@Table(name = "Answer")
public class Answer extends Model {
    @com.activeandroid.annotation.Column(name = "Content")
    public String content;

    @com.activeandroid.annotation.Column(name = "Order_no")
    public int order_no;

    @com.activeandroid.annotation.Column(name = "Question_id", index = true)
    public long question_id;

    public List<Column> columns;

    public Answer() {
    }

    public void saveAll() {
        // columns must be set before saveAll; each item takes question_id, this content as
        // row_content, and order_no, and is saved before the answer itself.
        for (int i = 0; i < columns.size(); i++) {
            columns.get(i).question_id = this.question_id;
            columns.get(i).row_content = this.content;
            columns.get(i).order_no = this.order_no;
            columns.get(i).save();
        }
        save();
    }
}
