/*
 * Describes one piece of media embedded in a comment.
 */
package com.cynevio.prepathon.domainV3.model;

public class CommentEmbeds
{
    public String embed_type;
    public String url;
    public String image_id;
}
