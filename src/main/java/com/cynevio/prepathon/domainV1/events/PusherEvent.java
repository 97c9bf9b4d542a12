/*
 * Mutable holder for an event name, data types, expiry and user ids to ignore.
 */
package com.cynevio.prepathon.domainV1.events;

import java.util.List;

public class PusherEvent {

    public String event_name;
    public List<String> data_types;
    public long expires;
    public List<Long> ignore_for_users;
}
