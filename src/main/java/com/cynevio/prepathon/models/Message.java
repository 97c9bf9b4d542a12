/*
 * Persists chat messages as ActiveAndroid rows, with Gson filling message_id from the server's id.
 * The unique message_id column replaces any stored row with the same id. Embeds live in their own
 * table matched by Model_id against message_id, so loadEmbeds, saveAll and deleteAll all go
 * through that key, and sorting uses created.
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

@Table(name = "Messages")
public class Message extends Model implements Comparable<Message> {
  
  @SerializedName("id")
  @Column(index = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
  public long message_id;
  
  @Column(name = "Client_id", index = true)
  public String client_id;
  
  @Column(name = "Group_id", index = true)
  public long group;
  
  @Column(name = "Conversation_id", index = true)
  public long conversation_id;
  
  @Column(name = "Author_id", index = true)
  public long author;
  
  @Column(name = "Content")
  public String content;
  
  @Column(name = "Created")
  public long created;
  
  @Column(name = "State", index = true)
  public int state;
  
  @Column(name = "Metadata", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
  public Metadata metadata;
  
  // embed models
  public List<Embed> embeds;
  
  public void loadEmbeds() {
    embeds = new Select().from(Embed.class).where("Model_id = ?", message_id).execute();
    
  }
  
  /**
   * Deletes the stored embeds first so the saved set matches the current list exactly, then saves
   * each one with message_id, and saves the metadata before this row so the Metadata column has a
   * row id to store.
   */
  public void saveAll() {
    
    deleteAllEmbeds();
    
    if (embeds != null && !embeds.isEmpty())
      for (int i = 0; i < embeds.size(); i++) {
        embeds.get(i).saveAll(message_id);
      }
    
    if (metadata != null)
      metadata.saveAll();
    
    save();
  }
  
  private void deleteAllEmbeds() {
    //first delete all children if exists.
    new Delete().from(Embed.class).where("Model_id = ?", message_id).execute();
  }
  
  public void deleteAll() {
    deleteAllEmbeds();
    delete();
  }
  
  @Override
  public int compareTo(@NonNull Message another) {
    // Oldest first: created 100 sorts before created 200.
    return created < another.created ? -1 : created > another.created ? 1 : 0;
  }
  
}
