/*
 * Maps a course row, unique by server course id, with its Counts and Metadata references, and
 * derives feature flags from them. Access rights in Metadata decide learn, discuss and coach, and
 * each module object's enabled flag decides that module, a missing metadata or module counting as
 * disabled. Other checks read state, slug and content_type. saveAll stores counts and metadata
 * before the course so their references have ids, and courses sort by ascending order_no.
 */
package com.cynevio.prepathon.models;

import android.support.annotation.NonNull;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "Courses")
public class Course extends Model implements Comparable<Course> {
    /**
     * Matched with contains, not equality, so any slug holding these texts counts.
     */
    private static final String SLUG_JEE = "jee";
    private static final String SLUG_CURRENT_AFFAIRS = "current-affairs";
    /**
     * Only STATE_PAID is checked here, by isPaidCourse; a course in state 1 or 0 is not paid.
     */
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_PAID = 50;
    public static final int STATE_INACTIVE = 0;

    /**
     * Unique with REPLACE: saving a course whose Course_id already exists overwrites that row
     * instead of adding one.
     */
    @SerializedName("id")
    @com.activeandroid.annotation.Column(name = "Course_id", unique = true, index = true, onUniqueConflict = com.activeandroid.annotation.Column.ConflictAction.REPLACE)
    public long course_id;

    @com.activeandroid.annotation.Column(name = "Name")
    public String name;

    @com.activeandroid.annotation.Column(name = "Order_no")
    public int order_no;

    @com.activeandroid.annotation.Column(name = "Short_name")
    public String short_name;

    @com.activeandroid.annotation.Column(name = "Content_type")
    public String content_type;

    @com.activeandroid.annotation.Column(name = "Price")
    public int price;

    @com.activeandroid.annotation.Column(name = "State")
    public int state;

    @com.activeandroid.annotation.Column(name = "Free_days")
    public int free_days;  // Number of days this course is free of cost

    @com.activeandroid.annotation.Column(name = "Description")
    public String description;

    @com.activeandroid.annotation.Column(name = "Created")
    public long created;

    @com.activeandroid.annotation.Column(name = "Updated")
    public long updated;

    @com.activeandroid.annotation.Column(name = "Slug")
    public String slug;

    @com.activeandroid.annotation.Column(name = "Client_id")
    public String client_id;

    @com.activeandroid.annotation.Column(name = "Counts", onDelete = com.activeandroid.annotation.Column.ForeignKeyAction.CASCADE, onUpdate = com.activeandroid.annotation.Column.ForeignKeyAction.CASCADE)
    public Counts counts;

    @com.activeandroid.annotation.Column(name = "Metadata", onDelete = com.activeandroid.annotation.Column.ForeignKeyAction.CASCADE, onUpdate = com.activeandroid.annotation.Column.ForeignKeyAction.CASCADE)
    public Metadata metadata;

    public Course() {
    }

    public void saveAll() {
        if (counts != null)
            counts.save();

        if (metadata != null)
            metadata.saveAll();

        save();
    }

    public boolean isLearnEnabled() {
        // False when metadata or its access rights are null; otherwise true if
        // default_access_rights contains "learn". The two checks below follow the same pattern.
        return metadata != null && metadata.default_access_rights != null
                && metadata.default_access_rights.contains("learn");
    }

    public boolean isDiscussEnabled() {
        return metadata != null && metadata.default_access_rights != null
                && metadata.default_access_rights.contains("discuss");
    }

    public boolean isCoachEnabled() {
        return metadata != null && metadata.default_access_rights != null
                && metadata.default_access_rights.contains("coach");
    }

    public boolean isPlaceHolder() {
        // Calling equals on the constant makes a null content_type give false instead of throwing.
        return "PLACEHOLDER".equals(content_type);
    }

    public boolean isPaidCourse() {
        return state == STATE_PAID;
    }

    public boolean isJeeCourse() {
        // A null slug gives false; a slug such as "jee-main" gives true because of contains.
        return slug != null && slug.contains(SLUG_JEE);
    }

    public boolean isCurrentAfairsCourse() {
        return slug != null && slug.contains(SLUG_CURRENT_AFFAIRS);
    }

    public boolean isBrandingModuleEnabled() {
        // Each module check walks metadata, then the module, then its enabled flag, stopping at
        // the first null with false.
        return metadata != null && metadata.branding_module != null && metadata.branding_module.enabled;
    }

    public boolean isTotdHeaderModuleEnabled() {
        return metadata != null && metadata.totd_header_module != null && metadata.totd_header_module.enabled;
    }

    public boolean isTotdModuleEnabled() {
        return metadata != null && metadata.totd_module != null && metadata.totd_module.enabled;
    }

    public List<Long> getTotdModuleSectionIds() {
        // Returns null, not an empty list, when metadata or totd_module is missing, so callers
        // must handle both.
        return metadata != null && metadata.totd_module != null ? metadata.totd_module.section_ids : null;
    }

    public boolean isDailyQuizModuleEnabled() {
        return metadata != null && metadata.daily_quiz_module != null && metadata.daily_quiz_module.enabled;
    }

    public List<Long> getDailyQuizModuleSectionIds() {
        return metadata != null && metadata.daily_quiz_module != null ? metadata.daily_quiz_module.section_ids : null;
    }

    public boolean isLiveTickerModuleEnabled() {
        return metadata != null && metadata.live_ticker_module != null && metadata.live_ticker_module.enabled;
    }

    public boolean isPracticeModuleEnabled() {
        return metadata != null && metadata.practice_module != null && metadata.practice_module.enabled;
    }

    public boolean isSectionsModuleEnabled() {
        return metadata != null && metadata.section_module != null && metadata.section_module.enabled;
    }

    public boolean isProductsModuleEnabled() {
        return metadata != null && metadata.product_module != null && metadata.product_module.enabled;
    }

    @Override
    public int compareTo(@NonNull Course another) {
        // Compares instead of subtracting, so no overflow; e.g. 3 against 1 gives 1.
        return this.order_no < another.order_no ? -1 : this.order_no > another.order_no ? 1 : 0;
    }
}
