/*
 * Holds per-entity settings as an ActiveAndroid row, including eight Module references and two
 * string lists. The lists are not columns; saveAll turns them into JSON strings in the serialized_
 * columns, saves each non-null Module, then saves this row so each Module field can be stored as
 * that module's row id. Calling plain save instead skips both the serialization and the module
 * writes.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.cynevio.prepathon.BaseApplication;

import java.util.List;

@Table(name = "Metadatas")
public class Metadata extends Model {

  @Column(name = "For_day", index = true)
  public long for_day;

  @Column(name = "Section_id")
  public long section_id;

  @Column(name = "Topic_id")
  public long topic_id;

  @Column(name = "Lesson_id")
  public long lesson_id;

  @Column(name = "On_behalf_of")
  public long on_behalf_of;

  /**
   * JSON form of access_required, written by saveAll; it holds the text null when the list is
   * null.
   */
  @Column(name = "Access_required")
  public String serialized_access_required;

  @Column(name = "Default_access_rights")
  public String serialized_default_access_rights;
  
  @Column(name = "Course_id")
  public long course_id;
  
  @Column(name = "Totd_module", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
  public Module totd_module;

  @Column(name = "Practice_module", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
  public Module practice_module;

  @Column(name = "Section_module", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
  public Module section_module;

  @Column(name = "Product_module", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
  public Module product_module;

  @Column(name = "Live_ticker_module", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
  public Module live_ticker_module;

  @Column(name = "Daily_quiz_module", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
  public Module daily_quiz_module;

  @Column(name = "Totd_header_module", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
  public Module totd_header_module;
  
  @Column(name = "Branding_module", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
  public Module branding_module;

  @Column(name = "Free_days")
  public int free_days;

  @Column(name = "Display_color")
  public String bg_color;

  @Column(name = "Display_icon")
  public String bg_icon_url;

  @Column(name = "Read_time")
  public String read_time;

  @Column(name = "Price")
  public int price;

  @Column(name = "Coach_enabled")
  public boolean coach_enabled;

  @Column(name = "Coach_title")
  public String coach_title;

  @Column(name = "Coach_desc")
  public String coach_desc;

  @Column(name = "Learn_enabled")
  public boolean learn_enabled;

  @Column(name = "Discuss_enabled")
  public boolean discuss_enabled;

  /**
   * Not mapped to columns, so ActiveAndroid ignores them; they reach the database only through the
   * serialized_ strings.
   */
  public List<String> access_required;
  public List<String> default_access_rights;

  public void saveAll(){
    // Gson writes a null list as the text null and an empty list as [].
    serialized_default_access_rights = BaseApplication.gson.toJson(default_access_rights);
    serialized_access_required = BaseApplication.gson.toJson(access_required);
    // Each module uses its own saveAll so its section_ids list is serialized too; a null module is
    // skipped and its column stays empty.
    if(branding_module != null)
      branding_module.saveAll();
    if(totd_header_module != null)
      totd_header_module.saveAll();
    if(totd_module != null)
      totd_module.saveAll();
    if(daily_quiz_module != null)
      daily_quiz_module.saveAll();
    if(live_ticker_module != null)
      live_ticker_module.saveAll();
    if(practice_module != null)
      practice_module.saveAll();
    if(section_module != null)
      section_module.saveAll();
    if(product_module != null)
      product_module.saveAll();
    // Saved last so every Module field already has a row id to store.
    save();
  }
}
