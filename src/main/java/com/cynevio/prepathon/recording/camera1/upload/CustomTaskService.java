/*
 * Shows upload progress and results in the status bar, and posts the progress as an Otto event.
 * Both upload services in this package extend it. initializeNotification must run first. It
 * creates the progress builder, the notification manager, the bus and the progress event, which
 * the two progress methods then update in place under notification ID 0. Each result method
 * cancels that progress notification and posts a new one under ID 1, so the newest result replaces
 * any earlier one. The service cannot be bound and is used only through started intents.
 */
package com.cynevio.prepathon.recording.camera1.upload;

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
import com.cynevio.prepathon.domainV3.view.ExpertProfileActivity;
import com.cynevio.prepathon.recording.eventbusmodel.UploadPercentageEvent;
import com.squareup.otto.Bus;

import timber.log.Timber;

public class CustomTaskService extends Service {

    /**
     * Taken from BaseApplication in initializeNotification; only the progress methods post to it.
     */
    Bus bus;
    /**
     * One event object, created at "0%" with the question id; each progress update overwrites its
     * text and posts it again.
     */
    UploadPercentageEvent uploadPercentageEvent;
    /**
     * Kept so that each progress update only changes the bar and text and posts again under
     * PROGRESS_NOTIFICATION_ID; the result methods build their own local builders.
     */
    NotificationCompat.Builder builder;
    NotificationManager manager;
    /**
     * Progress and result notifications use different IDs, so cancelling progress leaves a result
     * notification in place, and each new result replaces the previous one.
     */
    static final int PROGRESS_NOTIFICATION_ID = 0;
    static final int FINISHED_NOTIFICATION_ID = 1;

    /**
     * Must be called before either progress method, because they use builder, manager, bus and
     * uploadPercentageEvent without null checks.
     */
    public void initializeNotification(final String title, long questionId) {
        bus = BaseApplication.bus;
        uploadPercentageEvent = new UploadPercentageEvent("0%", questionId);
        // setOnlyAlertOnce limits the sound and high-priority alert to the first post, so the
        // frequent progress updates under the same ID arrive silently.
        builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(android.R.drawable.stat_sys_upload)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(title)
                        .setProgress(100, 0, false)
                        .setPriority(NotificationCompat.PRIORITY_HIGH).setSound(RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION))
                        .setOnlyAlertOnce(true).setAutoCancel(true);

        //already post to notification area
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(PROGRESS_NOTIFICATION_ID, builder.build());
    }

    protected void showProgressNotification(String caption, long completedBytes, long totalBytes) {
        Timber.d("showProgressNotification called ");
        // Stays 0 when totalBytes is 0, as in the first call with (0, 0), which avoids dividing by
        // zero.
        int percentage = 0;
        if (totalBytes > 0) {
            // The multiply is done in long before dividing, so large files neither overflow nor
            // lose whole percents; for example 2,500,000 of 10,000,000 bytes gives 250,000,000 /
            // 10,000,000 = 25.
            percentage = (int) ((completedBytes * 100) / totalBytes);
        }
        builder.setProgress(100, percentage, false);
        builder.setContentText(caption + "..." + String.valueOf(percentage) + "%");

        //build simple upload process notification
        manager.notify(PROGRESS_NOTIFICATION_ID, builder.build());

        // The same event instance is changed and posted again, so subscribers receive text such as
        // "25%" together with the question id set at initialization.
        uploadPercentageEvent.setUploadPercentage(String.valueOf(percentage) + "%");
        bus.post(uploadPercentageEvent);
    }

    /**
     * fileIndex is the zero-based position of the part being sent among totalFile parts; totalFile
     * is a divisor below, so it must not be 0.
     */
    protected void showProgressNotificationForMultiFileUpload(long completedBytes, long totalBytes, String caption, int fileIndex, int totalFile) {
        int total_percentage_completed = 0;

        if (totalBytes > 0) {
            int percentage_by_file = (int) ((completedBytes * 100) / totalBytes);
            // Each earlier part counts as 100 points; for example, the second of three parts
            // (fileIndex 1) at 50% gives 50 + 100 = 150, and 150 / 3 = 50% overall.
            total_percentage_completed = (percentage_by_file + (100 * fileIndex));
        }
        // Integer division truncates, so the overall figure reaches 100 only when the last part is
        // fully sent: (100 + 100·(n−1)) / n = 100.
        builder.setProgress(100, (total_percentage_completed / totalFile), false);
        builder.setContentText(caption + "..." + String.valueOf((total_percentage_completed / totalFile)) + "%");

        //build simple upload process notification
        manager.notify(PROGRESS_NOTIFICATION_ID, builder.build());

        uploadPercentageEvent.setUploadPercentage(String.valueOf((total_percentage_completed / totalFile)) + "%");
        bus.post(uploadPercentageEvent);
    }

    /**
     * Cancels progress, then posts a result notification whose tap opens ExpertProfileActivity.
     */
    protected void showUploadFinishedNotification() {
        //cancel progress notification
        dismissProgressNotification();
        // Make Intent to ExpertProfileActivity
        Intent intent = new Intent(this, ExpertProfileActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // addParentStack puts the activity's declared parent activities under it, so pressing Back
        // from the opened screen goes through them.
        stackBuilder.addParentStack(ExpertProfileActivity.class);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching existing PendingIntent and
        // replaces its extras instead of creating a second one.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // This local builder shadows the field, so the saved progress builder is left unchanged.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_done_all_white)
                        .setContentTitle(getString(R.string.video_uploaded_content_txt))
                        .setContentText(getString(R.string.video_processing_msg_txt))
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_HIGH).setSound(RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION))
                        .setAutoCancel(true).setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string.video_processing_msg_txt)));


        //already post to notification area
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(FINISHED_NOTIFICATION_ID, builder.build());
    }

    /**
     * Same pattern as showUploadFinishedNotification, with draft texts and no tap action.
     */
    protected void showDraftUploadFinishedNotification() {
        //cancel progress notification
        dismissProgressNotification();

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_done_all_white)
                        .setContentTitle(getString(R.string.video_draft_notification_success_title))
                        .setContentText(getString(R.string.video_draft_notification_content_text))
                        .setPriority(NotificationCompat.PRIORITY_HIGH).setSound(RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION))
                        .setAutoCancel(true).setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string.video_draft_notification_content_text)));


        //already post to notification area
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(FINISHED_NOTIFICATION_ID, builder.build());
    }

    /**
     * Generic failure with fixed text, for cases that have no message to show.
     */
    protected void showErrorNotification() {
        //cancel progress notification
        dismissProgressNotification();

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_error_uploading)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.upload_failure))
                        .setPriority(NotificationCompat.PRIORITY_HIGH).setSound(RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION))
                        .setAutoCancel(true);


        //already post to notification area
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(FINISHED_NOTIFICATION_ID, builder.build());
    }

    /**
     * Shows errorMessage as given, both as content text and as the expanded BigTextStyle text, so
     * long messages can be read in full.
     */
    protected void showApiErrorNotification(String errorMessage) {
        //cancel progress notification
        dismissProgressNotification();

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_error_uploading)
                        .setContentTitle(getString(R.string.upload_failure))
                        .setContentText(errorMessage)
                        .setPriority(NotificationCompat.PRIORITY_HIGH).setSound(RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION))
                        .setAutoCancel(true).setStyle(new NotificationCompat.BigTextStyle().bigText(errorMessage));


        //already post to notification area
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(FINISHED_NOTIFICATION_ID, builder.build());
    }

    /**
     * Cancels only ID 0; any result notification under ID 1 stays.
     */
    private void dismissProgressNotification() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(PROGRESS_NOTIFICATION_ID);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means bind requests get no interface.
        return null;
    }
}
