package com.cynevio.prepathon.domainV2.model;

/**
 * A bot of a course, as listed by the bots api. A state of 200 marks a bot that is not live yet:
 * its screen opens without a bot id.
 */
public class Bot {
    public long id;
    public int state;
    public String full_name, avatar_url, description;
}
