/*
 * Stores one key and value string pair tied to a course id; saveAll is a plain save with no
 * dependent rows.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Relations")
public class Relation extends Model {

    @Column(name = "Course_id")
    public long courseId;

    @Column(name = "Key")
    public String key;

    @Column(name = "Value")
    public String value;

    public void saveAll() {
        super.save();
    }
}
