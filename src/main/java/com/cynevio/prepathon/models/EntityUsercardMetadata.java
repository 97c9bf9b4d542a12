/*
 * An ActiveAndroid model for a usercard's join, expiry and migration details, whose saveAll just
 * calls save.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

@Table (name = "Entity_Usercard_Metadatas")
public class EntityUsercardMetadata extends Model {

    public boolean joined;
    public long joined_at;
    public long expires_at;
    public long migrated_from;
    public String id;

    public void saveAll () {
        save ();
    }

}
