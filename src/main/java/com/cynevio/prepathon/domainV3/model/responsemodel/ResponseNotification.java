/*
 * Holds a page of Push notifications together with the Pagination that describes it.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.Pagination;
import com.cynevio.prepathon.pushnotification.Push;

import java.util.List;

public class ResponseNotification {

    public Pagination pagination;
    public List<Push> notifications;

}
