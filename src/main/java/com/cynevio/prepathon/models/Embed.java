/*
 * Stores one embedded item, such as a photo, link, rich or button entry, in the EmbedsV2 table,
 * linked to its owner through model_id; saveAll sets that link and saves.
 */
package com.cynevio.prepathon.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

@Table(name = "EmbedsV2")
public class Embed extends Model {
    /**
     * Compared against embed_type; TYPE_DEEP_LINK's value is "button", not "deep_link".
     */
    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_LINK = "link";
    public static final String TYPE_RICH = "rich";
    public static final String TYPE_DEEP_LINK = "button";

    public static final String MIME_GIF = "image/gif";

    /**
     * Comment stores its comment_id here, and loads or deletes its embeds by this column.
     */
    @com.activeandroid.annotation.Column(name = "Model_id", index = true)
    public long model_id;

    @com.activeandroid.annotation.Column(name = "Image_id")
    public String image_id;

    @com.activeandroid.annotation.Column(name = "Description")
    public String description;

    @com.activeandroid.annotation.Column(name = "Title")
    public String title;

    @com.activeandroid.annotation.Column(name = "Thumbnail_url")
    public String thumbnail_url;

    @com.activeandroid.annotation.Column(name = "Provider_name")
    public String provider_name;

    @com.activeandroid.annotation.Column(name = "Provider_url")
    public String provider_url;

    @com.activeandroid.annotation.Column(name = "Url")
    public String url;

    @com.activeandroid.annotation.Column(name = "Version")
    public int version;

    @com.activeandroid.annotation.Column(name = "Embed_type")
    public String embed_type;

    @com.activeandroid.annotation.Column(name = "Mime_type")
    public String mime_type;

    @com.activeandroid.annotation.Column(name = "Deep_link")
    public String deep_link;

    public void saveAll(long modelId) {
        // The owner id is set before saving so the row can be found by Model_id.
        this.model_id = modelId;
        super.save();
    }
}
