package com.cynevio.prepathon.pushnotification;

import android.support.annotation.NonNull;

/**
 * One push notification's fields, which Gson fills from the message data map. Sorting orders
 * pushes newest-first by updated time.
 */
public class Push implements Comparable<Push> {

    public long push_id;
    public long updated;
    public long created;
    public String title;
    public String desc;
    public String target_deep_link;
    public String target_name;
    public String cover_img;
    public String thumb_img;
    public long src_card_key;
    public long course_id;
    public String actions;

    public class PushAction {
        public String url;
        public String label;
        public String b_type;
    }

    @Override
    public int compareTo(@NonNull Push another) {
        // Returns -1 when this push has the larger updated value, so a sort puts the most recently
        // updated first. Equal times compare as 0.
        if (this.updated > another.updated) {
            return -1;
        } else if (this.updated < another.updated) {
            return 1;
        } else {
            return 0;
        }
    }
}
