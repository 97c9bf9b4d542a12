/*
 * Stores one cell of an answer row for a question, indexed by question id; Answer.saveAll fills
 * question_id, row_content and order_no from the owning answer before saving it.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

@Table(name = "Column")
public class Column extends Model {
    @com.activeandroid.annotation.Column(name = "Row_content")
    public String row_content;

    @com.activeandroid.annotation.Column(name = "Content")
    public String content;

    @com.activeandroid.annotation.Column(name = "Is_answer")
    public boolean is_answer;

    @com.activeandroid.annotation.Column(name = "Question_id", index = true)
    public long question_id;

    @com.activeandroid.annotation.Column(name = "Order_no")
    public int order_no;

    public Column() {
    }
}
