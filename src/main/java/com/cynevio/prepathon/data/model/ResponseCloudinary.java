/*
 * Upload parameters: timestamp, key, signature, upload URL and public id.
 */
package com.cynevio.prepathon.data.model;

public class ResponseCloudinary {
    public long timestamp;
    public String api_key;
    public String signature;
    public String upload_url;
    public String public_id;
}
