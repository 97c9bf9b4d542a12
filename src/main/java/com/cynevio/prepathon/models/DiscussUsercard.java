/*
 * Records one user's interaction state with a card, such as liked, commented or favourited, with a
 * type tag that saveAll writes before saving.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = "DiscussUsercard")
public class DiscussUsercard extends Model {
    /**
     * String id, unlike the long ids of the other models; unique with REPLACE, so a row with the
     * same id is overwritten.
     */
    @SerializedName("id")
    @com.activeandroid.annotation.Column(index = true, unique = true, onUniqueConflict = com.activeandroid.annotation.Column.ConflictAction.REPLACE)
    public String discussUsercard_id;

    @com.activeandroid.annotation.Column(name = "User_key", index = true)
    public long user_key;

    @com.activeandroid.annotation.Column(name = "Card_key", index = true)
    public long card_key;

    @com.activeandroid.annotation.Column(name = "Liked")
    public boolean liked;

    @com.activeandroid.annotation.Column(name = "Commented")
    public boolean commented;

    @com.activeandroid.annotation.Column(name = "Favourited")
    public boolean favourited;

    @com.activeandroid.annotation.Column(name = "Updated")
    public long updated;

    @com.activeandroid.annotation.Column(name = "Type", index = true)
    public String type;

    @com.activeandroid.annotation.Column(name = "Is_admin")
    public boolean is_admin;

    public DiscussUsercard() {
    }

    /**
     * Sets only card_key and liked; every other field keeps its default until assigned.
     */
    public DiscussUsercard(long _card_key, boolean _liked) {
        this.card_key = _card_key;
        this.liked = _liked;
    }

    public void saveAll(String _type) {
        // type is assigned before save so the tag is part of the stored row.
        type = _type;
        save();
    }
}
