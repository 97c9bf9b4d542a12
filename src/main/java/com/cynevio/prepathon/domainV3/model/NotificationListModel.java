/*
 * Pairs one page of push notifications with the pagination state needed to request the next page.
 * The constructor stores both references as given, and the getters return them unchanged.
 */
package com.cynevio.prepathon.domainV3.model;

import com.cynevio.prepathon.pushnotification.Push;

import java.util.List;

public class NotificationListModel {

    public List<Push> notificationList;
    public Pagination pagination;

    public NotificationListModel(List<Push> notificationList, Pagination pagination) {
        this.notificationList = notificationList;
        this.pagination = pagination;
    }

    public List<Push> getNotificationList() {
        return notificationList;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
