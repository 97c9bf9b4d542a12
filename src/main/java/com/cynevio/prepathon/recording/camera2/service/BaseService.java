/*
 * Shows upload progress and result notifications for services that extend it.
 * initializeNotification has to run first: it sets up the shared progress builder, the
 * notification manager, the event bus and the percentage event, and both progress methods read
 * these fields without checks. Progress updates rewrite one notification under a fixed id and,
 * when the question id is positive, post the percentage text on the bus. The success, error and
 * API-error methods each cancel the progress notification, then post under a second fixed id, so a
 * newer result replaces an older one. Binding is refused by returning null.
 */
package com.cynevio.prepathon.recording.camera2.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.domainV3.view.PostItemActivity;
import com.cynevio.prepathon.recording.camera2.view.PostShareActivity;
import com.cynevio.prepathon.recording.eventbusmodel.UploadPercentageEvent;
import com.squareup.otto.Bus;

import timber.log.Timber;

public class BaseService extends Service {

    /**
     * Two fixed ids: every progress update overwrites notification 0, and every final success or
     * error overwrites notification 1.
     */
    static final int PROGRESS_NOTIFICATION_ID = 0;
    static final int FINISHED_NOTIFICATION_ID = 1;
    NotificationManager manager;
    Bus bus;
    /**
     * Built once in initializeNotification and changed by each progress call, so icon, title and
     * sound persist while only the bar and text change.
     */
    NotificationCompat.Builder builder;
    /**
     * Only a positive value turns on the bus events in the progress methods; 0 or less keeps
     * updates within the notification.
     */
    private long question_id;
    /**
     * One instance reused for every post; each update overwrites its percentage text before
     * posting it again.
     */
    UploadPercentageEvent uploadPercentageEvent;


    /**
     * Must be called before either progress method. setOnlyAlertOnce means the sound plays for the
     * first post only, not for each progress refresh under the same id.
     */
    public void initializeNotification(String postDescription, long question_id) {
        bus = BaseApplication.bus;
        // The event starts at 0% to match the empty bar posted below.
        uploadPercentageEvent = new UploadPercentageEvent("0%", question_id);
        this.question_id = question_id;
        builder = new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setLargeIcon(
                        BitmapFactory.decodeResource(this.getResources(),
                                R.mipmap.ic_launcher))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(postDescription)
                .setProgress(100, 0, false)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION))
                .setOnlyAlertOnce(true)
        .setAutoCancel(true);

        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts the bar at 0 of 100 straight away, before any bytes are reported.
        manager.notify(PROGRESS_NOTIFICATION_ID, builder.build());
    }

    /**
     * Turns bytes into a whole percent with integer division, e.g. 512 of 2048 bytes gives 25 and
     * the text Uploading...25% when description is Uploading. A totalSize of 0 or less skips the
     * division and shows 0%.
     */
    protected void showProgressNotification(String description,long bytesWritten, long totalSize) {
        Timber.d("showProgressNotification called ");
        long percent = 0;
        int percentComplete = 0;
        if (totalSize > 0) {
            // Multiplying before dividing keeps the fraction; dividing first would give 0 for
            // every value below totalSize.
            percent = bytesWritten * 100 / totalSize;
            percentComplete = (int) percent;
        }

        builder.setProgress(100, percentComplete, false)
                .setContentText(description  + "..." + String.valueOf(percentComplete) + "%");

        manager.notify(PROGRESS_NOTIFICATION_ID, builder.build());

        if (question_id > 0) {
            uploadPercentageEvent.setUploadPercentage(String.valueOf(percentComplete) + "%");
            bus.post(uploadPercentageEvent);
        }

    }


    /**
     * Reports progress across several files in one bar: position is the zero-based index of the
     * current file and total the file count. Each finished file adds 100 points and the sum is
     * divided by total, e.g. position 1 of total 3 at half of its file gives (50 + 100) / 3 = 50%.
     * A total of 0 throws ArithmeticException.
     */
    protected void showProgressNotificationForMultiFileUpload(long bytesWritten, long totalSize,String description,int position,int total) {
        int percentComplete = 0;
        // When totalSize is 0 or less the sum stays 0 whatever the position, so the bar shows 0%.
        if (totalSize > 0) {
         percentComplete = (int)(bytesWritten * 100 / totalSize)+(100*position);
        }
        int overallPercent = percentComplete / total;
        builder.setProgress(100, overallPercent, false)
                .setContentText(description  + "..." + String.valueOf(overallPercent) + "%");

        manager.notify(PROGRESS_NOTIFICATION_ID, builder.build());

        if (question_id > 0) {
            uploadPercentageEvent.setUploadPercentage(String.valueOf(overallPercent) + "%");
            bus.post(uploadPercentageEvent);
        }
    }

    /**
     * Replaces the progress bar with a completion notice; tapping it opens PostItemActivity for
     * post_key, with MainActivity beneath it so Back returns there. The share action is added only
     * when shouldShowShareButton is true.
     */
    protected void showVideoUploadFinishedNotification(String title,String message,String post_key,String short_url,boolean shouldShowShareButton) {
        dismissProgressNotification();

        Intent intent = new Intent(this, PostItemActivity.class);
        intent.putExtra("post_key", post_key);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(new Intent(this, MainActivity.class));
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the pending intent from an earlier result
        // and replaces its extras, so the latest post_key is the one delivered.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builderEndNotify;
        builderEndNotify = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_done_all_white)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setSound(RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setStyle(
                        new NotificationCompat.BigTextStyle().bigText(message)
                );


        // The share action opens PostShareActivity with short_url as share_url, again stacked over
        // MainActivity.
        if(shouldShowShareButton) {
            Intent shareIntent = new Intent(this, PostShareActivity.class);
            shareIntent.putExtra("share_url", short_url);

            Intent mainIntent = new Intent(this, MainActivity.class);

            TaskStackBuilder stackBuilderShare = TaskStackBuilder.create(this);
            stackBuilderShare.addNextIntent(mainIntent);
            stackBuilderShare.addNextIntent(shareIntent);

            PendingIntent shareAction = stackBuilderShare.getPendingIntent(0,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            builderEndNotify.addAction(R.drawable.i_share_right_24, "Share on Facebook", shareAction);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(FINISHED_NOTIFICATION_ID, builderEndNotify.build());
    }

    /**
     * Builds the same notice as showVideoUploadFinishedNotification, with the same targets, share
     * action and id, so either one replaces the other.
     */
    protected void showImageUploadFinishedNotification(String title,String message,String post_key,String short_url,boolean shouldShowShareButton) {
        dismissProgressNotification();

        Intent intent = new Intent(this, PostItemActivity.class);
        intent.putExtra("post_key", post_key);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(new Intent(this, MainActivity.class));
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builderEndNotify;
        builderEndNotify = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_done_all_white)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setStyle(
                        new NotificationCompat.BigTextStyle().bigText(message)
                );


        if(shouldShowShareButton) {
            Intent shareIntent = new Intent(this, PostShareActivity.class);
            shareIntent.putExtra("share_url", short_url);

            Intent mainIntent = new Intent(this, MainActivity.class);

            TaskStackBuilder stackBuilderShare = TaskStackBuilder.create(this);
            stackBuilderShare.addNextIntent(mainIntent);
            stackBuilderShare.addNextIntent(shareIntent);

            PendingIntent shareAction = stackBuilderShare.getPendingIntent(0,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            builderEndNotify.addAction(R.drawable.i_share_right_24, "Share on Facebook", shareAction);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(FINISHED_NOTIFICATION_ID, builderEndNotify.build());
    }



    /**
     * Error notice with the app name as title and the given text as body; no tap target is set.
     */
    protected void showErrorNotification(String title) {
        dismissProgressNotification();
        NotificationCompat.Builder builderEndNotify = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_error_uploading)
                .setLargeIcon(
                        BitmapFactory.decodeResource(this.getResources(),
                                R.mipmap.ic_launcher))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(title)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(FINISHED_NOTIFICATION_ID, builderEndNotify.build());
    }


    /**
     * Error notice titled by the caller; errorResponse is also set as big text so a long server
     * message can be read in full when expanded.
     */
    protected void showApiErrorNotification(String title, String errorResponse) {
        dismissProgressNotification();
        NotificationCompat.Builder builderEndNotify = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_error_uploading)
                .setContentTitle(title)
                .setContentText(errorResponse)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setStyle(
                        new NotificationCompat.BigTextStyle().bigText(errorResponse)
                );

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(FINISHED_NOTIFICATION_ID, builderEndNotify.build());
    }

    /**
     * Cancels the progress bar; each result method calls this first so the bar does not stay
     * beside the final notice.
     */
    private void dismissProgressNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(PROGRESS_NOTIFICATION_ID);
    }


    /**
     * Returning null makes the service start-only; bind requests get no interface.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
