/*
 * Maps a card row of a deck through ActiveAndroid, keyed by a unique server id that replaces any
 * existing row on conflict. Cards sort by ascending order_no. The transient type field and the
 * one-argument constructor mark a Card as a cover, practice, share or plain card item.
 */
package com.cynevio.prepathon.models;

import android.support.annotation.NonNull;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = "Card")
public class Card extends Model implements Comparable<Card> {
    @com.activeandroid.annotation.Column(name = "State")
    public int state;
    @com.activeandroid.annotation.Column(name = "Created")
    public long created;
    /**
     * Gson fills this from the JSON id; as the column is unique with REPLACE, saving a card whose
     * Card_id already exists overwrites that row.
     */
    @SerializedName("id")
    @com.activeandroid.annotation.Column(name = "Card_id", onUniqueConflict = com.activeandroid.annotation.Column.ConflictAction.REPLACE,
            unique = true, index = true)
    public long card_id;  // server generated id

    @com.activeandroid.annotation.Column(name = "Content")
    public String content;

    @com.activeandroid.annotation.Column(name = "Image_url")
    public String image_url;

    @com.activeandroid.annotation.Column(name = "Content_type")
    public String content_type;

    @com.activeandroid.annotation.Column(name = "Order_no")
    public int order_no;

    @com.activeandroid.annotation.Column(name = "Updated")
    public long updated;

    @com.activeandroid.annotation.Column(name = "Deck_key", index = true)
    public long deck_key;

    @com.activeandroid.annotation.Column(name = "Explanations")
    public String explanations;

    // Member variables for cover, practice and card actions
    public transient static final int COVER = 1, PRACT = 2, SHARE = 3, CARD = 0;
    /**
     * Has no column annotation, so it is not stored, and transient keeps Gson off it; the
     * no-argument constructor leaves it at 0, which is CARD.
     */
    public transient int type;

    public Card() {
    }

    // Constructor for cover, practice and card actions
    public Card(int _type) {
        type = _type;
    }

    public void saveAll() {
        save();
    }

    /**
     * Compares rather than subtracts, so no overflow; e.g. 2 against 5 gives -1.
     */
    @Override
    public int compareTo(@NonNull Card another) {
        return order_no < another.order_no ? -1 : order_no > another.order_no ? 1 : 0;
    }
}
