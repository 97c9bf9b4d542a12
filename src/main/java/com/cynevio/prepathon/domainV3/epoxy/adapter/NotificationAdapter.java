/*
 * Lists notifications one model per entry, with a single loading model marking that more pages
 * exist. addNotificationItems replaces the list, while addMoreNotificationItems removes the
 * loading model, appends, and adds it back at the end only if has_more is still true.
 */
package com.cynevio.prepathon.domainV3.epoxy.adapter;

import android.content.Context;

import com.airbnb.epoxy.EpoxyAdapter;
import com.cynevio.prepathon.domainV3.epoxy.model.LoadingEpoxyModel_;
import com.cynevio.prepathon.domainV3.epoxy.model.NotificationEpoxyModel_;
import com.cynevio.prepathon.domainV3.model.NotificationListModel;
import com.cynevio.prepathon.pushnotification.Push;

public class NotificationAdapter extends EpoxyAdapter {
    Context context;
    /**
     * One final instance, so removeModel can find the exact model that was added.
     */
    private final LoadingEpoxyModel_ loadingEpoxyModel = new LoadingEpoxyModel_();

    public NotificationAdapter(Context context) {
        this.context = context;
        enableDiffing();
    }

    public void addNotificationItems(NotificationListModel notificationListModel) {
        // Clears everything, including a loading model left from earlier pages, before the first
        // page is shown.
        removeAllModels();
        for (int i = 0; i < notificationListModel.notificationList.size(); i++) {
            addModel(new NotificationEpoxyModel_()
                    .context(context)
                    .notification(notificationListModel.getNotificationList().get(i)));
        }

        // An empty list with has_more true still shows only the loading model.
        if (notificationListModel.getPagination().has_more) {
            addModel(loadingEpoxyModel);
        }
    }

    public void addNotificationFromFirebaseRef(Push push) {

    }

    public void addMoreNotificationItems(NotificationListModel notificationListModel) {
        removeModel(loadingEpoxyModel);
        for (int i = 1; i < notificationListModel.notificationList.size(); i++) {
            addModel(new NotificationEpoxyModel_()
                    .context(context)
                    .notification(notificationListModel.getNotificationList().get(i)));
        }
        if (notificationListModel.getPagination().has_more) {
            addModel(loadingEpoxyModel);
        }
    }
}
