/*
 * Maps a course content item to an ActiveAndroid table row that Gson can also fill, with
 * @SerializedName tying the JSON "id" to entity_id. List fields have no column of their own.
 * saveAll turns them into JSON text and colon-delimited hash columns, saves the related counts,
 * usercards, child entities and modules, and only then saves this row. populateAll rebuilds some
 * of those lists after a row is loaded, and the access-right helpers return false until it has run
 * or the lists were set directly. compareTo sorts entities by order_no.
 */
package com.cynevio.prepathon.models;

import android.support.annotation.NonNull;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.domainV2.model.IntroTab;

import java.util.ArrayList;
import java.util.List;

@Table (name = "Entity")
public class Entity extends Model implements Comparable<Entity> {

    //Foreign Keys
    @Column (name = "Branding_module", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    public Module branding_module;
    @Column (name = "Totd_header_module", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    public Module totd_header_module;
    @Column (name = "Totd_module", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    public Module totd_module;
    @Column (name = "Daily_quiz_module", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    public Module daily_quiz_module;
    @Column (name = "Live_ticker_module", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    public Module live_ticker_module;
    @Column (name = "Practice_module", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    public Module practice_module;
    @Column (name = "Section_module", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    public Module section_module;
    @Column (name = "Product_module", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    public Module product_module;
    @Column (name = "Counts", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    public Counts counts;


    // Unique with REPLACE means saving an entity whose entity_id is already stored replaces that
    // row instead of failing, so the same id never yields two rows.
    @SerializedName ("id")
    @Column (index = true, unique = true, name = "Entity_id", onUniqueConflict = Column.ConflictAction.REPLACE)
    public long entity_id;

    @Column (name = "Topic_id")
    public long topic_id;

    @Column (name = "Course_id")
    public long course_id;

    @Column (name = "Created_by_key")
    public long created_by_key;

    @Column (name = "Updated_by_key")
    public long updated_by_key;

    @Column (name = "Pre_payment_required")
    public boolean pre_payment_required;

    @Column (name = "Section_id")
    public long section_id;

    @Column (name = "Price")
    public int price;

    @Column (name = "Lesson_id")
    public long lesson_id;

    @Column (name = "Order_no")
    public int order_no;

    @Column (name = "State")
    public int state;

    @Column (name = "For_day", index = true)
    public String for_day;

    @Column (name = "Updated")
    public long updated;

    @Column (name = "Created")
    public long created;

    // Has no @Column, so ActiveAndroid does not store it. It lives only on objects built in
    // memory, for instance by Gson.
    public long total_time;

    @Column (name = "Content")
    public String content;

    @Column (name = "Content_type")
    public String content_type;

    @Column (name = "Name")
    public String name;

    @Column (name = "Is_dir")
    public boolean is_dir;

    @Column (name = "Full_path")
    public String full_path;

    @Column (name = "Slug")
    public String slug;

    @Column (name = "Parent_path")
    public String parent_path;

    @Column (name = "Client_id")
    public String client_id;

    @Column (name = "Cf_path")
    public String cf_path;

    @Column (name = "Cf_low_res_path")
    public String cf_low_res_path;

    @Column (name = "Cf_high_res_path")
    public String cf_high_res_path;

    @Column (name = "Action_desc")
    public String action_desc;

    @Column (name = "Payment_desc")
    public String payment_desc;

    @Column (name = "Banner_url")
    public String banner_url;

    @Column (name = "Logo_url")
    public String logo_url;

    // Field and column names differ here, so queries must use "Display_color" and "Display_icon".
    @Column (name = "Display_color")
    public String bg_color;

    @Column (name = "Display_icon")
    public String bg_icon_url;

    // Like total_time, these two have no column and are lost when the row is reloaded.
    public String brand_bg_color_hex;
    public String brand_text_color_hex;

    @Column (name = "Stream")
    public String stream;

    @Column (name = "Has_points_system")
    public boolean has_points_system;

    @Column (name = "Day_pass_enabled")
    public boolean day_pass_enabled;

    @Column (name = "Day_pass_days")
    public int day_pass_days;

    @Column (name = "Brand_desc")
    public String brand_desc;

    @Column (name = "Discuss_enabled")
    public boolean discuss_enabled;

    @Column (name = "Learn_enabled")
    public boolean learn_enabled;

    // Stored under "Coach_enabled" although the field is bots_enabled. isCoachEnabled does not
    // read it and checks default_access_rights instead.
    @Column (name = "Coach_enabled")
    public boolean bots_enabled;

    @Column (name = "Coach_desc")
    public String coach_desc;

    @Column (name = "Coach_title")
    public String coach_title;

    // JSON text that saveAll writes from parent_entity_keys.
    @Column (name = "Parent_entity_keys")
    public String serialized_parent_entity_keys;

    @Column (name = "Recco_today_enable")
    public boolean recco_today_enable;

    @Column (name = "Is_new")
    public boolean is_new;

    @Column (name = "Is_paid")
    public boolean is_paid;

    @Column (name = "Description")
    public String description;

    @Column (name = "Pdf_link")
    public String pdf_link;

    @Column (name = "Read_time")
    public String read_time;

    @Column (name = "Start_at")
    public long start_at;

    @Column (name = "Free_days")
    public int free_days;

    @Column (name = "Access_required")
    public String serialized_access_required;

    @Column (name = "Default_access_rights")
    public String serialized_default_access_rights;

    //Keeps a hash of Parent key string
    @Column (name = "Parent_hash", index = true)
    public String parent_hash;

    @Column (name = "On_behalf_of")
    public long on_behalf_of;

    // Built by saveAll in the same colon-delimited way as parent_hash, from other_parent_keys, and
    // indexed likewise.
    @Column (name = "Other_parent_hash", index = true)
    public String other_parent_hash;

    @Column (name = "Short_name")
    public String short_name;

    @Column (name = "Youtube_id")
    public String youtube_id;

    @Column (name = "All_entity_keys")
    public String serialized_all_entity_keys;

    // These lists are not columns; the serialized_* strings carry them between saves and loads.
    public List<String> access_required;
    public List<String> default_access_rights;

    public List<Long> parent_entity_keys;
    public List<Long> other_parent_keys;

    public List<Long> all_entity_keys;
    public List<EntityUsercard> entity_usercards;

    //Not saved into the database
    public List<IntroTab> intro_tabs;
    // Not columns of this row. saveAll walks these lists and saves each nested entity and usercard
    // as its own row.
    public List<Entity> children;
    public List<Entity> learn_units;
    public List<EntityUsercard> learn_unit_usercards;


    private static final String SLUG_JEE = "jee";
    private static final String SLUG_CURRENT_AFFAIRS = "current-affairs";

    public static final int STATE_INACTIVE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_PAID = 50;

    // Rebuilds default_access_rights and all_entity_keys from their JSON columns, using empty
    // lists when a column is null or empty, then asks each non-null module to populate itself.
    // Call it after loading a row; the access-right helpers below read only the rebuilt list.
    public void populateAll () {

        if (serialized_default_access_rights != null && serialized_default_access_rights.length() > 0) {
            // Gson writes a null list as the text "null". That text is non-empty, so this branch
            // runs and the list comes back null rather than empty; the helpers below guard against
            // that.
            default_access_rights = BaseApplication.gson.fromJson (serialized_default_access_rights, new TypeToken<ArrayList<String>> () {
            }.getType ());
        }
        else {
            default_access_rights = new ArrayList<> ();
        }

        if (serialized_all_entity_keys != null && serialized_all_entity_keys.length() > 0) {
            all_entity_keys = BaseApplication.gson.fromJson (serialized_all_entity_keys, new TypeToken<ArrayList<Long>> () {
            }.getType ());
        }
        else {
            all_entity_keys = new ArrayList<> ();
        }

        if (branding_module != null) branding_module.populateAll ();
        if (totd_header_module != null) totd_header_module.populateAll ();
        if (totd_module != null) totd_module.populateAll ();
        if (daily_quiz_module != null) daily_quiz_module.populateAll ();
        if (live_ticker_module != null) live_ticker_module.populateAll ();
        if (practice_module != null) practice_module.populateAll ();
        if (section_module != null) section_module.populateAll ();
        if (product_module != null) product_module.populateAll ();
    }

    // Order matters. Hashes and JSON columns must be set before save() writes them. Related rows
    // are saved first because ActiveAndroid stores a Model column as that model's row id, which
    // must exist.
    public void saveAll () {

        if (parent_entity_keys != null) {
            // Builds a colon-wrapped key list: keys [12, 34] give ":12:34:", an empty list gives
            // ":", and a null list leaves parent_hash unchanged. Wrapping every key in colons
            // means ":12:" occurs in ":12:34:" but not in ":112:34:".
            String hash = ":";
            for (int i = 0; i < parent_entity_keys.size (); i++)
                hash = hash + String.valueOf (parent_entity_keys.get (i)) + ":";
            parent_hash = hash;
        }
        if (other_parent_keys != null) {
            String hash = ":";
            for (int i = 0; i < other_parent_keys.size (); i++)
                hash = hash + String.valueOf (other_parent_keys.get (i)) + ":";
            other_parent_hash = hash;
        }
        if (counts != null) counts.saveAll ();
        // Nested entities go through their own saveAll, so their hashes, JSON columns and modules
        // are stored recursively before this row.
        if (learn_units != null) for (int i = 0; i < learn_units.size (); i++)
            learn_units.get (i).saveAll ();
        if (learn_unit_usercards != null)
            for (int i = 0; i < learn_unit_usercards.size (); i++) learn_unit_usercards.get (i).saveAll ();
        if (entity_usercards != null)
            for (int i = 0; i < entity_usercards.size (); i++) entity_usercards.get (i).saveAll ();
        if (children != null) for (int i = 0; i < children.size (); i++) children.get (i).saveAll ();

        // Both columns are overwritten on every save, with the text "null" when the list is null.
        // all_entity_keys, by contrast, keeps its previous JSON when its list is null.
        serialized_parent_entity_keys = BaseApplication.gson.toJson (parent_entity_keys);
        serialized_default_access_rights = BaseApplication.gson.toJson (default_access_rights);
        if (all_entity_keys != null)
            serialized_all_entity_keys = BaseApplication.gson.toJson (all_entity_keys);

        if (branding_module != null) branding_module.saveAll ();
        if (totd_header_module != null) totd_header_module.saveAll ();
        if (totd_module != null) totd_module.saveAll ();
        if (daily_quiz_module != null) daily_quiz_module.saveAll ();
        if (live_ticker_module != null) live_ticker_module.saveAll ();
        if (practice_module != null) practice_module.saveAll ();
        if (section_module != null) section_module.saveAll ();
        if (product_module != null) product_module.saveAll ();

        // ActiveAndroid's save inserts or updates this row; a clash on Entity_id is settled by
        // REPLACE.
        save ();
    }

    // True only when the rebuilt access list holds the exact string "learn"; the Learn_enabled
    // column is not consulted.
    public boolean isLearnEnabled () {
        return default_access_rights != null && default_access_rights.contains ("learn");
    }

    public boolean isDiscussEnabled () {
        return default_access_rights != null && default_access_rights.contains ("discuss");
    }

    public boolean isCoachEnabled () {
        return default_access_rights != null && default_access_rights.contains ("coach");
    }

    // Three content types count as placeholders. Matching is exact and case-sensitive, so
    // "placeholder" in lower case gives false.
    public boolean isPlaceHolder () {
        return content_type != null &&
                ("PLACEHOLDER".equals (content_type) || "ESSAY_WRITING".equals (content_type) || "PRECIS_WRITING".equals (content_type));
    }

    public boolean isPaidCourse () {
        return is_paid;
    }

    //Course level flags to show Scorecard
    public boolean isScoreCardEnabled () {
        return has_points_system;
    }

    // A substring test, so any slug containing "jee", such as "jee-main", counts, not only "jee"
    // itself.
    public boolean isJeeCourse () {
        return slug != null && slug.contains (SLUG_JEE);
    }

    public boolean isCurrentAfairsCourse () {
        return slug != null && slug.contains (SLUG_CURRENT_AFFAIRS);
    }

    // Returns true whatever branding_module holds, even null.
    public boolean isBrandingModuleEnabled () {
        return true;
    }

    // Each module check is false when the module is null or its enabled flag is false.
    public boolean isTotdHeaderModuleEnabled () {
        return totd_header_module != null && totd_header_module.enabled;
    }

    public boolean isTotdModuleEnabled () {
        return totd_module != null && totd_module.enabled;
    }

    // Returns null, not an empty list, when the module is absent, so callers must check for null.
    public List<Long> getTotdModuleSectionIds () {
        return totd_module != null ? totd_module.section_ids : null;
    }

    public boolean isDailyQuizModuleEnabled () {
        return daily_quiz_module != null && daily_quiz_module.enabled;
    }

    public List<Long> getDailyQuizModuleSectionIds () {
        return daily_quiz_module != null ? daily_quiz_module.section_ids : null;
    }

    public boolean isLiveTickerModuleEnabled () {
        return live_ticker_module != null && live_ticker_module.enabled;
    }

    public boolean isPracticeModuleEnabled () {
        return practice_module != null && practice_module.enabled;
    }

    public boolean isSectionsModuleEnabled () {
        return section_module != null && section_module.enabled;
    }

    public boolean isProductsModuleEnabled () {
        return product_module != null && product_module.enabled;
    }

    // Sorts ascending by order_no: 3 against 5 gives -1, so 3 comes first, and equal values give
    // 0. Comparing instead of subtracting avoids int overflow on extreme values.
    @Override
    public int compareTo (@NonNull Entity other) {
        return this.order_no < other.order_no ? -1 : (this.order_no > other.order_no) ? 1 : 0;
    }
}
