/*
 * A tag with a numeric id, a string key and a display name.
 */
package com.cynevio.prepathon.domainV3.model;

public class Tag {

    public long id;
    public String key;
    public String name;
}
