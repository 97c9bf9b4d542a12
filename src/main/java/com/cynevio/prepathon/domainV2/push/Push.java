/*
 * Holds one push payload as public fields that Gson fills by matching JSON keys to field names.
 * Instances sort newest first by updated.
 */
package com.cynevio.prepathon.domainV2.push;

import android.support.annotation.NonNull;

public class Push implements Comparable<Push> {
    public long course_id;
    public long push_id;
    public String title;
    public String desc;
    public String target_name;
    public String target_deep_link;
    public String cover_img;
    public String thumb_img;
    public String actions;
    public long created;
    public long updated;
    public long src_card_key;

    @Override
    public int compareTo(@NonNull Push compareElement) {
        // Returns -1 when this push has the larger updated value, so ascending sorts put the
        // newest first; equal timestamps give 0.
        return (this.updated > compareElement.updated ? -1 : (this.updated < compareElement.updated ? 1 : 0));
    }

    /**
     * Describes one entry of an action list. The actions field stays a raw string, so parsing a
     * Push never builds these.
     */
    public class PushAction {
        public String label;
        public String url;
        public String b_type;
    }
}
