/*
 * A topic with a name, description, status and counts, linked to its parent by parent_id and
 * parent_kind.
 */
package com.cynevio.prepathon.domainV3.model;

public class Topic {
    public long id;
    public String key;

    public String name;
    public String desc;

    public long parent_id;
    public String parent_kind;

    public String status;

    public Counts counts;

}
