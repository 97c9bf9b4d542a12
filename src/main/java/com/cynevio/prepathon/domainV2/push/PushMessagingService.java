/*
 * Turns each incoming Firebase data message into a system notification. The data map is dropped if
 * its exclude list holds the current user's id; otherwise it is round-tripped through Gson into a
 * Push. A notification is built only when target_deep_link is non-empty. target_name chooses the
 * screen a tap opens, and the raw deep link is the fallback when no name matches. The notification
 * id comes from push_id, so a later push with the same id replaces the one already shown.
 */
package com.cynevio.prepathon.domainV2.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonSyntaxException;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.domainV1.comments.CommentsActivity;
import com.cynevio.prepathon.domainV2.course.CoursesActivity;
import com.cynevio.prepathon.domainV2.home.HomeActivity;

import java.util.Arrays;
import java.util.Map;

public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e("Push", "Received");
        // Only the data part of the message is read; any notification part is not used here.
        if (remoteMessage.getData() != null) {
            renderNotification(remoteMessage.getData());
        }
    }

    private void renderNotification(Map pushNoti) {
        // parse the json.
        if (pushNoti != null) {
            String exclude = (String) pushNoti.get("exclude_user_ids");
            String userid = String.valueOf(UsersApi.selfId());
            // Splits on runs of non-digits, so "12, 34;56" yields 12, 34 and 56. The user's id
            // must equal a whole entry, so an id of 3 does not match 34.
            if (exclude != null && Arrays.asList(exclude.split("\\D+")).contains(userid)) {
                return;
            }

            // Turning the map back into JSON lets Gson fill Push fields by key name. String values
            // such as "42" for course_id are parsed into the long fields.
            String notificationPayload = BaseApplication.gson.toJson(pushNoti);
            Log.e("Notiication playload", notificationPayload);
            Push notification = new Push();

            try {
                notification = BaseApplication.gson.fromJson(notificationPayload, Push.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return;
            }

            // With no deep link, nothing is shown, even when target_name alone would pick a
            // screen.
            if (notification.target_deep_link != null && !notification.target_deep_link.isEmpty()) {
                Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                deeplinkIntent.setData(Uri.parse(notification.target_deep_link));
                // The parsed link supplies the post_id query parameter that the post and comment
                // branches read.
                Uri params = deeplinkIntent.getData();

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                        .setContentTitle(notification.title)
                        .setContentText(notification.desc)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setSmallIcon(R.drawable.notification_white)
                        .setTicker(notification.title)
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(notification.desc));

                Intent intent = null;
                // Each branch lowercases and also compares ignoring case, so "POST" and "Post"
                // both reach this branch.
                if (notification.target_name != null && notification.target_name.toLowerCase()
                        .equalsIgnoreCase("post")) {
                    long entityId;
                    try {
                        // getQueryParameter returns null when post_id is absent, and
                        // Long.parseLong(null) throws NumberFormatException. So a missing or
                        // non-numeric id drops the notification entirely.
                        entityId = Long.parseLong(params.getQueryParameter("post_id"));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // The post and comment targets build the same intent from course_id and the
                    // parsed post id.
                    intent = CommentsActivity.getNotificationIntent(BaseApplication.context,
                            notification.course_id,
                            entityId,
                            "System Notification");
                } else if (notification.target_name != null && notification.target_name
                        .toLowerCase()
                        .equalsIgnoreCase("courses")) {
                    intent = CoursesActivity.getCallingIntent(BaseApplication.context,
                            "Notification", null);
                } else if (notification.target_name != null && notification.target_name
                        .toLowerCase()
                        .equalsIgnoreCase("comment")) {
                    long entityId;
                    try {
                        entityId = Long.parseLong(params.getQueryParameter("post_id"));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    intent = CommentsActivity.getNotificationIntent(BaseApplication.context, notification
                                    .course_id,
                            entityId, "System Notification");
                } else if (notification.target_name != null && notification.target_name
                        .toLowerCase()
                        .equalsIgnoreCase("learn")) {
                    // learn and quiz pass 0 as the second argument, discuss passes 1 and bot
                    // passes 2. Each passes the push's course_id.
                    intent = HomeActivity.getNotificationIntent(BaseApplication.context, 0, notification.course_id, "Notification");
                } else if (notification.target_name != null && notification.target_name
                        .toLowerCase()
                        .equalsIgnoreCase("discuss")) {
                    intent = HomeActivity.getNotificationIntent(BaseApplication.context, 1, notification.course_id, "Notification");
                } else if (notification.target_name != null && notification.target_name
                        .toLowerCase()
                        .equalsIgnoreCase("bot")) {
                    intent = HomeActivity.getNotificationIntent(BaseApplication.context, 2, notification.course_id, "Notification");
                } else if (notification.target_name != null && notification.target_name
                        .toLowerCase()
                        .equalsIgnoreCase("quiz")) {
                    intent = HomeActivity.getNotificationIntent(BaseApplication.context, 0, notification.course_id, "Notification");
                } else if (notification.target_deep_link != null) {
                    deeplinkIntent.setData(Uri.parse(notification.target_deep_link));
                    PendingIntent deeplinkPIntent = PendingIntent.getActivity(getApplicationContext(), 0, deeplinkIntent, PendingIntent.FLAG_ONE_SHOT);
                    notificationBuilder.setContentIntent(deeplinkPIntent);
                }
                // intent stays null in the fallback branch, which has already set its own content
                // intent.
                if (intent != null) {
                    PendingIntent pIntent = PendingIntent.getActivity(BaseApplication.context,
                            (int) System.currentTimeMillis(), intent, 0);
                    notificationBuilder.setContentIntent(pIntent);
                }

                NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                        .getSystemService(NOTIFICATION_SERVICE);
                // The int cast keeps the low 32 bits of push_id. A notification posted with the
                // same id replaces the one on screen.
                notificationManager.notify((int) notification.push_id, notificationBuilder.build());
            }
        }
    }
}
