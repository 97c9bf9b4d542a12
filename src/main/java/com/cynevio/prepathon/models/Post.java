/*
 * Persists feed posts as ActiveAndroid rows, with Gson mapping the server's id onto post_id, whose
 * unique column replaces a stored row with the same id. Counts is a linked row, and embeds sit in
 * a separate table matched by Model_id against post_id. compareTo puts higher scores first.
 */
package com.cynevio.prepathon.models;

import android.support.annotation.NonNull;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "Posts")
public class Post extends Model implements Comparable<Post> {
  
  @SerializedName("id")
  @Column(index = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
  public long post_id;
  
  @Column(name = "Client_id", index = true)
  public String client_id;
  
  @Column(name = "Group_id", index = true)
  public long group;
  
  @Column(name = "Author_id", index = true)
  public long author;
  
  @Column(name = "Content")
  public String content;
  
  @Column(name = "Updated")
  public long updated;
  
  @Column(name = "Created")
  public long created;
  
  @Column(name = "State", index = true)
  public int state;
  
  @Column(name = "Counts", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
  public Counts counts;

  @Column(name = "Score", index = true)
  public long score;
  
  /**
   * Not a column, so it is lost when a post is read back from the database.
   */
  public boolean is_pinned;
  
  // embed models
  public List<Embed> embeds;
  
  public void loadEmbeds() {
    embeds = new Select().from(Embed.class).where("Model_id = ?", post_id).execute();

  }
  
  private void deleteAllEmbeds() {
    //first delete all children if exists.
    new Delete().from(Embed.class).where("Model_id = ?", post_id).execute();
  }
  
  /**
   * Counts is saved before this row so the Counts column can store its row id; old embeds are
   * removed before the first one is saved against post_id.
   */
  public void saveAll() {
    
    if (counts != null)
      counts.save();
    
    deleteAllEmbeds();
    
    if (embeds != null && !embeds.isEmpty())
      // only saving the first embed
      for (int i = 0; i < 1; i++) {
        embeds.get(i).saveAll(post_id);
      }
    
    save();
  }
  
  public void deleteAll() {
    deleteAllEmbeds();
    delete();
  }


  @Override
  public int compareTo(@NonNull Post another) {
    // Descending by score: 90 against 40 gives -1, so 90 sorts first.
    return score < another.score ? 1 : score > another.score ? -1 : 0;
  }
}
