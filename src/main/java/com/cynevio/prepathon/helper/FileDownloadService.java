/*
 * Downloads one file per start request in the background and reports progress through
 * notifications. The caller builds the start Intent with start(), which carries the URL in the
 * "download_url" extra. onStartCommand posts an indeterminate progress notification and passes the
 * URL to NetworkHelper.downloadFile on the io scheduler. When the download ends, the same
 * notification id is reused either for a finished notification that opens the file as a PDF or for
 * an error notification. Each download stops the service with its own start id, and onDestroy
 * clears the shared CompositeSubscription.
 */
package com.cynevio.prepathon.helper;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.cynevio.prepathon.R;

import java.io.File;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class FileDownloadService extends Service {

    // notification ids
    static final int NOTIFICATION_ID = 99;
    static final int FINISHED_NOTIFICATION_ID = 1;

    private NotificationCompat.Builder builder;
    private CompositeSubscription compositeSubscription;
    private NotificationManager manager;
    /**
     * Overwritten by every start request; each download takes its own copy, so a later start does
     * not change one already running.
     */
    private String downloadUrl;
    private int lastStartId;

    /**
     * Only builds the Intent; the caller must still pass it to startService.
     */
    public static Intent start (Context context, String downloadUrl) {
        Intent i = new Intent(context, FileDownloadService.class);
        i.putExtra("download_url", downloadUrl);
        return i;
    }

    public FileDownloadService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.compositeSubscription = new CompositeSubscription();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand (Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the service after killing it, because the
        // default super.onStartCommand returns START_STICKY. There is no URL then, so the service
        // stops.
        if (intent != null) {
            this.downloadUrl = intent.getStringExtra("download_url");
            this.lastStartId = startId;
            initializeNotification(getString(R.string.starting_file_download_notification_text));   // Initial notification
            startDownloadingFile(this.downloadUrl);
        } else {
            Toast.makeText(this, "Cannot download file", Toast.LENGTH_LONG).show();
            stopSelf();     // We don't have enough info
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownloadingFile (String downloadUrl) {
        // Keeps the leading slash: for .../notes/a.pdf, lastIndexOf finds the last '/', so
        // fileName is "/a.pdf".
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"), downloadUrl.length());
        FileDownloadService context = this;
        // Copied into a final local, so each download stops with the id of the start that began it
        // rather than whatever lastStartId holds by then.
        final int startId = this.lastStartId;
        // No observeOn is applied, so both callbacks run on an io thread; they only post
        // notifications and stop the service.
        this.compositeSubscription.add(NetworkHelper.downloadFile(downloadUrl, fileName)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (downloadedFile) -> {
                            // A missing or empty file posts the error notification instead of the
                            // finished one.
                            if (downloadedFile != null && downloadedFile.exists() && downloadedFile.length() > 0) {
                                Timber.d("File downloaded phew!");
                                context.showDownloadFinishedNotification(downloadedFile);
                            } else {
                                context.showErrorNotification();
                            }

                            // Stops on every outcome unless a later start is pending; onDestroy then
                            // clears the subscription.
                            context.stopSelf(startId);
                        },
                        (throwable -> {
                            // Errors post the same failure notification and stop with the same
                            // start id.
                            Timber.d("error downloading file : " + throwable.getLocalizedMessage());
                            context.showErrorNotification();
                            context.stopSelf(startId);
                        })
                ));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes any downloads still in flight, so their results are no longer
        // delivered.
        if (this.compositeSubscription != null) {
            this.compositeSubscription.clear();
        }
    }

    /**
     * Posts an indeterminate progress bar under NOTIFICATION_ID; setOnlyAlertOnce stops the sound
     * from replaying if this notification is updated. The later finished or error notification
     * uses the same id and replaces it.
     */
    public void initializeNotification(String content){
        this.builder = new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(content)
                .setProgress(0, 0, true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION))
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);

        this.manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        this.manager.notify(NOTIFICATION_ID, this.builder.build());
    }

    /**
     * Tapping opens a viewer for the downloaded file, typed as application/pdf whatever its
     * extension. It replaces the progress notification under the same id.
     */
    protected void showDownloadFinishedNotification (File downloadedFile) {

        Intent snippetIntent = new Intent(Intent.ACTION_VIEW);

        Uri pdfUri = Uri.fromFile(downloadedFile);
        snippetIntent.setDataAndType(pdfUri, "application/pdf");
        snippetIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, snippetIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_done_all_white)
                .setContentTitle(getString(R.string.file_download_complete))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Replaces the progress notification under the same id with a failure message; auto-cancel
     * removes it when tapped.
     */
    protected void showErrorNotification () {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_error_uploading)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.file_download_failure))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, builder.build());

    }

}
