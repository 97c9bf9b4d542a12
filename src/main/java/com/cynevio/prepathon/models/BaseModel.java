/*
 * Plain field holder with no persistence mapping and no behaviour; every field is public and
 * starts at zero or null.
 */
package com.cynevio.prepathon.models;

public class BaseModel {
    public String client_id;
    public long id;
    public long created;
    public long updated;
    public String content;
    public long owner_key;
    public int answering_type;
    public String solution;
    public int state;
    public int order_no;
}
