/*
 * Plain data holder, not an ActiveAndroid model, so nothing here is written to the database;
 * buttons use the domainV2 Button type.
 */
package com.cynevio.prepathon.models;

import com.cynevio.prepathon.domainV2.model.Button;

import java.util.List;

public class Notification {
  public String id;
  public long android_push_id;
  public long course_id;
  public String title;
  public String desc;
  public String thumb_img;
  public String cover_image;
  public long created;
  public int state;
  public long expires;
  public String target_name;
  public List<Long> target_args;
  public List<Button> buttons;
  public String target_url;
}
