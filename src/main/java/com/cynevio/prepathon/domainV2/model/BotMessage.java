/*
 * Holds one bot chat message with its embeds and buttons; only the embeds are persisted, as Embed
 * rows keyed by this message's id through ActiveAndroid queries. saveAll clears stored embeds
 * before writing, and compareTo orders messages newest first.
 */
package com.cynevio.prepathon.domainV2.model;

import android.support.annotation.NonNull;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.cynevio.prepathon.models.Embed;
import com.cynevio.prepathon.models.User;

import java.util.List;

public class BotMessage implements Comparable<BotMessage> {
    public long id;
    public String content;
    public String content_type;
    public long author_key;
    public long bot_key;
    public long user_key;
    public User author_object;
    public long created;
    public int state;
    public List<Embed> embeds;
    public List<Button> buttons;

    /**
     * Replaces the in-memory embeds list with the stored rows whose Model_id equals id, so unsaved
     * changes to the list are lost.
     */
    public void loadEmbeds() {
        embeds = new Select()
                .from(Embed.class)
                .where("Model_id = ?", this.id)
                .execute();
    }

    private void deleteAllEmbeds() {
        new Delete()
                .from(Embed.class)
                .where("Model_id = ?", this.id)
                .execute();
    }

    public void saveAll() {
        // Clearing first keeps a re-save from leaving stale rows; with null or empty embeds the
        // message ends up with none stored.
        this.deleteAllEmbeds();
        if (this.embeds != null && !this.embeds.isEmpty()) {
            for (int i = 0; i < 1; i++) { // only the first embed is saved
                this.embeds.get(i).saveAll(this.id);
            }
        }
    }

    public void deleteAll() {
        this.deleteAllEmbeds();
    }

    @Override
    public int compareTo(@NonNull BotMessage another) {
        // Newer created values sort first: created 200 against 100 returns -1, so the 200 message
        // comes first in an ascending sort.
        return this.created > another.created ? -1 : (this.created < another.created) ? 1 : 0;
    }
}
