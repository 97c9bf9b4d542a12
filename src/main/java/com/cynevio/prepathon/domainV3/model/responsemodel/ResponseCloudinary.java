/*
 * Holds the parameters for a Cloudinary upload: API key, public id, timestamp, signature and
 * upload URL.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

public class ResponseCloudinary {
    public String api_key;
    public String public_id;
    public long timestamp;
    public String signature;
    public String upload_url;
}
