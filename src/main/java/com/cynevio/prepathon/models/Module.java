/*
 * A module row with an order number, an enabled flag and a list of section ids, kept in the
 * database as a JSON string.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.reflect.TypeToken;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.helper.TextHelper;

import java.util.ArrayList;
import java.util.List;

@Table(name = "Modules")
public class Module extends Model {

  @Column(name = "Order_no")
  public int order_no;

  @Column(name = "Enabled")
  public boolean enabled;
  
  @Column(name = "Section_ids")
  public String serialized_section_ids;

  public List<Long> section_ids;


  /**
   * Serializes section_ids first so the stored string matches the current list.
   */
  public void saveAll(){
    serialized_section_ids = BaseApplication.gson.toJson(section_ids);
    super.save();
  }

  /**
   * Rebuilds section_ids after loading; an empty stored string gives an empty list instead of
   * being parsed.
   */
  public void populateAll(){
    if(!TextHelper.isEmpty(serialized_section_ids))
      section_ids = BaseApplication.gson.fromJson(serialized_section_ids, new TypeToken<ArrayList<Long>>() {}.getType());
    else
      section_ids = new ArrayList<>();
  }

}
