/*
 * Stores a lesson fetched from the server as an ActiveAndroid row in the Lessons table, with Gson
 * mapping the server's id field onto lesson_id. Because Lesson_id is unique with REPLACE, saving a
 * lesson whose id is already stored overwrites that row instead of adding a duplicate. saveAll
 * writes the linked Counts and Metadata rows before the lesson itself, and compareTo lets lesson
 * lists be sorted by order_no.
 */
package com.cynevio.prepathon.models;

import android.support.annotation.NonNull;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = "Lessons")
public class Lesson extends Model implements Comparable<Lesson> {
  public static final String TYPE_EXERCISE = "EXERCISE";
  public static final String TYPE_DECKCARDS = "DECKCARDS";
  public static final String TYPE_DC_Q = "DC_Q";
  public static final String TYPE_ARTICLE = "LEARN_ARTICLE";
  public static final String TYPE_VIDEO = "LEARN_VIDEO";
  public static final String CONTENT_TYPE_MOCKTEST = "MT_LESSON";
  
  // this column name should match server's name
  @SerializedName("id")
  @Column(name = "Lesson_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE, index = true)
  public long lesson_id;
  
  @Column(name = "Client_id")
  public String client_id;
  
  @Column(name = "Key")
  public String key;
  
  @Column(name = "Course_id")
  public long course_id;
  
  @Column(name = "Name")
  public String name;
  
  @Column(name = "Description")
  public String description;
  
  @Column(name = "Content")
  public String content;
  
  @Column(name = "Order_no")
  public int order_no;
  
  @Column(name = "Created")
  public long created;
  
  @Column(name = "Updated")
  public long updated;
  
  @Column(name = "Owner")
  public long owner;
  
  @Column(name = "Content_type")
  public String content_type;
  
  @Column(name = "State")
  public int state;
  
  
  @Column(name = "Counts", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
  public Counts counts;

  @Column(name = "Metadata", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
  public Metadata metadata;

  @Column(name = "Section_id", index = true)
  public long section_id;

  @Column(name = "Topic_id", index = true)
  public long topic_id;

  /**
   * Children are saved first because ActiveAndroid stores a Model field as the child's row id,
   * which an unsaved child does not yet have; a null child is skipped and leaves its column empty.
   */
  public void saveAll(){
    if (counts != null)
      counts.save();

    if (metadata != null)
      metadata.save();

    save();
  }
  
  @Override
  public int compareTo(@NonNull Lesson another) {
    // Ascending by order_no without subtraction: 2 against 5 gives -1, and equal numbers give 0.
    return order_no < another.order_no? -1 : order_no > another.order_no ? 1 : 0;
  }
}
