/*
 * Holds a success flag and two link strings, user_link and short_url.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

public class GenerateLinkResponse {

    public boolean success;
    public String user_link;
    public String short_url;

}
