/*
 * One comment with its author, creation time, content and embedded media.
 */
package com.cynevio.prepathon.domainV3.model;

import java.util.ArrayList;

public class Comment
{
    public long id,author_id,created;
    public ArrayList<CommentEmbeds> embeds;
    public String content, content_type, author_key;

}
