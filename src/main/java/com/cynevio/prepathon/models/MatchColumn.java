/*
 * Each row links an image URL to a question through the indexed, non-unique question_id, so one
 * question may have several rows.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "MatchColumn")
public class MatchColumn extends Model {
    
    @Column(name = "Img_url")
    public String img_url;
    
    @Column(name = "Question_id", index = true)
    public long question_id;

}
