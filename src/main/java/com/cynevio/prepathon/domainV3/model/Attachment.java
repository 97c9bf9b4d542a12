package com.cynevio.prepathon.domainV3.model;

import java.util.ArrayList;

/**
 * Plain holder for one attached doc or video. duration is a float, so fractional lengths are kept.
 * pages is a long count.
 */
public class Attachment {

	/**
	 * Type of the attachment, e.g. doc / video
	 */
	public String attach_type;

	/**
	 * Description of the attachment
	 */
	public String desc;

	/**
	 * Duration of the attachment - Can be float
	 */
	public float duration;

	/**
	 * Unique id of the attachment
	 */
	public String uid;

	/**
	 * Title of the file
	 */
	public String title;

	/**
	 * Thumbnail url for video
	 */
	public String thumb_url;

	/**
	 * Url of docs / video output
	 */
	public String url;

	/**
	 * A list of source urls
	 */
	public ArrayList<String> src_urls;

	/**
	 * Page count for a doc or pdf
	 */
	public long pages;

	/**
	 * Version of the recording camera
	 */
	public String rec_camera_version;
	
}
