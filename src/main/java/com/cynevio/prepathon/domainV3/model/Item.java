package com.cynevio.prepathon.domainV3.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Item is used for feed posts, course items and questions. Its parcel order is independent of
 * declaration order.
 */
public class Item implements Parcelable {

	public long id, question_id;

	/**
	 * Content type of the item, e.g. video_post / image_post
	 */
	public String content_type;

	/**
	 * If comments / bookmarks enabled
	 */
	public boolean bookmarks_enabled, comments_enabled, is_free;

	/**
	 * Visibility of this specific item
	 */
	public String visibility;

    /**
     * Title of your item. Can be NULL
     */
    public String title;

	/**
	 * Text of the item. Can be NULL
	 */
	public String text;

	/**
	 * Description (quiz, mock test) and the latest comment shown under the item. Can be NULL
	 */
	public String desc, last_comment_username, last_comment_content;

	/**
	 * Created and updated time
	 */
	public long created, updated, published_at;

	/**
	 * Score of this item
	 */
	public long score;

	/**
	 * Counts of the item
	 */
	public Counts counts;

	/**
	 * The key and id of the author of the item
	 */
	public long author_id;
	public String author_key;
    public User author;

	/**
	 * Unique keys of the item / question
	 */
	public String key;

	/*VIDEO ATTRIBUTES*/
	public String default_video_url,  ques_text, video_thumbnail_url;

	public long ques_author_id;

    public List<String> topic_keys;

    public List<Channel> breadcrumbs;

    //URL to share the item
    public String share_url;

	public float video_duration;
	/*VIDEO ATTRIBUTES*/
    public boolean is_essay_test;

	public ArrayList<Attachment> attachments;
	public ArrayList<Attachment> ques_attachments;

	/**
	 * Attachment type used for rendering the item / question
	 */
	public String render_attach_type;
	public String ques_render_attach_type;

	public long parent_channel_id;
	public String parent_channel_key;
	public ArrayList<String> video_part_urls;

	public String status, message;
	public int retry_count;

    public boolean is_featured;
	public boolean leads_enabled;

	/**
	 * Extra fields for LMS Item
	 */
    public boolean is_pinned; //POST
    /**
     * Time limit in seconds, e.g. 1800 for a 30-minute quiz.
     */
    public long max_time_secs; //QUIZ, MOCK TEST

	public Item () { }


    /**
     * Reads in writeToParcel order (created, score, author_id, then updated), not in declaration
     * order. Both methods must change together.
     */
    protected Item(Parcel in) {
        id = in.readLong();
        content_type = in.readString();
        bookmarks_enabled = in.readByte() != 0;
        comments_enabled = in.readByte() != 0;
        is_free = in.readByte() != 0;
        visibility = in.readString();
        title = in.readString();
        text = in.readString();
        created = in.readLong();
        score = in.readLong();
        author_id = in.readLong();
        updated = in.readLong();
        question_id = in.readLong();
        key = in.readString();
        default_video_url = in.readString();
        ques_text = in.readString();
        video_thumbnail_url = in.readString();
        ques_author_id = in.readLong();
        status = in.readString();
        message = in.readString();
        retry_count = in.readInt();
        share_url = in.readString();
        parent_channel_id = in.readLong();
        video_duration = in.readFloat();
        // Pairs with writeStringList. A null list is written as a marker and read back as null.
        video_part_urls = in.createStringArrayList();
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    /**
     * Uses the passed video_part_urls and status, not the item's own fields. Long values such as
     * id and created go into the map boxed as Long.
     */
    public static Map<String, Object> toMap(Item item, ArrayList<String> video_part_urls, String status){
        HashMap<String, Object> result = new HashMap<>();
        result.put("id", item.id);
        result.put("text", item.text);
        result.put("updated", item.updated);
        result.put("created", item.created);
        result.put("asked_by_key", item.author_id);
        result.put("local_video_urls", video_part_urls);
        result.put("status",status);
        return result;
    }

	/**
	 * question_id is stored under the key id. isVideo picks content_type: true gives video_post,
	 * false gives image_post.
	 */
	public static Map<String, Object> toPostMap(long question_id, String parent_channel_key, boolean isVideo, String status){
		HashMap<String, Object> result = new HashMap<>();
		result.put("id", question_id);
		result.put("parent_channel_key", parent_channel_key);
		result.put("status",status);
		result.put("content_type", isVideo ? "video_post" : "image_post");
		return result;
	}

	@Override
    public int describeContents() {
        return 0;
    }


	@Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(content_type);
        // Each boolean is one byte, 1 or 0, and is read back as true when non-zero.
        dest.writeByte((byte) (bookmarks_enabled ? 1 : 0));
        dest.writeByte((byte) (comments_enabled ? 1 : 0));
        dest.writeByte((byte) (is_free ? 1 : 0));
        dest.writeString(visibility);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeLong(created);
        dest.writeLong(score);
        dest.writeLong(author_id);
        dest.writeLong(updated);
        dest.writeLong(question_id);
        dest.writeString(key);
        dest.writeString(default_video_url);
        dest.writeString(ques_text);
        dest.writeString(video_thumbnail_url);
        dest.writeLong(ques_author_id);
        dest.writeString(status);
        dest.writeString(message);
        dest.writeInt(retry_count);
        dest.writeString(share_url);
        dest.writeLong(parent_channel_id);
        dest.writeFloat(video_duration);
        dest.writeStringList(video_part_urls);
    }

}
