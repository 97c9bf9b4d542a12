/*
 * Holds a single signed URL.
 */
package com.cynevio.prepathon.data.model;

public class ResponseSignedUrl {
    public String signed_url;
}
