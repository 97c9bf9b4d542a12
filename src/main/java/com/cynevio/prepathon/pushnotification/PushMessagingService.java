package com.cynevio.prepathon.pushnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonSyntaxException;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import java.util.Map;

import timber.log.Timber;

/**
 * Turns incoming Firebase data messages into system notifications. onMessageReceived passes the
 * data map to renderNotification, which round-trips it through Gson JSON into a Push. A message is
 * dropped when parsing fails or it has no deep link. Otherwise a received event is recorded, and
 * the flow stops there if notifications are muted. If not muted, it builds a high-priority
 * notification whose tap opens the deep link above MainActivity, and posts it under an id taken
 * from push_id.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Timber.d("Push Notification received ");
        if (remoteMessage.getData() != null) {
            renderNotification(remoteMessage.getData());
        }
    }

    private void renderNotification(Map payload) {

        if (payload == null) return;
        // The map is turned back into JSON and parsed as a Push, so each data key fills the field
        // with the same name. Keys with no matching field are ignored, and missing fields stay
        // null or 0.
        String json = BaseApplication.gson.toJson(payload);
        Timber.d("Notification payload " + json);
        Push push;

        try {
            push = BaseApplication.gson.fromJson(json, Push.class);
        } catch (JsonSyntaxException jse) {
            jse.printStackTrace();
            return;
        }

        // Pushes without a deep link are never shown or counted, since opening that link is the
        // notification's only action.
        if (push == null || push.target_deep_link == null || push.target_deep_link.isEmpty()) {
            return;
        }
        AnalyticsV2Api.emitPushNotificationReceivedEvent(push.target_deep_link, push.title);
        // While the user's mute (settings, course home, old feed) lasts, the push is received but not shown.
        if (SharedPreferenceHelper.isNotificationMuted()) return;

        NotificationCompat.Builder notificationBuilder;
        // setContentText shows desc on one line when collapsed, and BigTextStyle shows the full
        // desc when expanded.
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(push.title)
                .setContentText(push.desc)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.notification_white)
                .setTicker(push.title)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(push.desc));

        if (push.target_deep_link != null) {
            Intent deepLinkIntent = new Intent(android.content.Intent.ACTION_VIEW);
            deepLinkIntent.setData(Uri.parse(push.target_deep_link));
            deepLinkIntent.putExtra("push_title", push.title);

            // Now synthesise the back stack
            TaskStackBuilder builder = TaskStackBuilder.create(getBaseContext());
            // Add the main Activity to the task stack as the parent
            builder.addNextIntent(new Intent(getBaseContext(), MainActivity.class));
            builder.addNextIntent(deepLinkIntent);
            // FLAG_ONE_SHOT lets the pending intent fire only once, and setAutoCancel removes the
            // notification on that same tap.
            PendingIntent contentIntent =
                    builder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);
            notificationBuilder.setContentIntent(contentIntent);
        }

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().
                getSystemService(Context.NOTIFICATION_SERVICE);

        // Issues a notification to inform the user that server has sent data.
        Notification notification = notificationBuilder.build();
        // Casting push_id to int keeps its low 32 bits as the notification id. A later push with
        // the same id replaces the earlier notification, and a missing push_id gives id 0.
        notificationManager.notify((int) push.push_id, notification);

    }


}
