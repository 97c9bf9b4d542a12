package com.cynevio.prepathon.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.ChannelInfo;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelAboutFragment;
import com.cynevio.prepathon.helper.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A channel's about page lists its schedule; a tap downloads the schedule file from the server to
 * the device's Downloads folder and says so in a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelFileDownloadTest extends ChannelTestBase {

    // about page of "Physics for JEE": its one FAQ, the schedule header and the schedule row, then the refund policy
    private static final int SCHEDULE_ROW = 2;

    @Test
    public void theScheduleFileDownloadsWithANotification() throws Exception {
        ChannelInfo info = loadChannel("jee-physics").channel_info;
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SingleChannelAboutFragment.newInstance(info)).commitNow();
        idle();

        View root = host.getWindow().getDecorView();
        rowView(root, R.id.about_channel_rv, SCHEDULE_ROW, R.id.parent_container).performClick();
        Intent start = await("the download to start", () -> shadowOf(app).getNextStartedService());
        assertEquals(FileDownloadService.class.getName(), start.getComponent().getClassName());

        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // Like a real network, the server hands the file over a moment later: here once the app's
        // "downloading" notification is up (both share one id, the later one stays).
        CountDownLatch downloading = new CountDownLatch(1);
        server.router.prefix("/files/", (exchange, name) -> {
            try {
                downloading.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = Files.readAllBytes(new File(server.store.filesDir, name).toPath());
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        Robolectric.buildService(FileDownloadService.class, start).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await("the downloading notification", () -> notification(notifications, R.string.starting_file_download_notification_text));
        downloading.countDown();
        Notification done = await("the finished notification", () -> notification(notifications, R.string.file_download_complete));
        assertTrue(done.contentIntent != null);

        File saved = new File(downloads, "schedule-jee.pdf");
        assertTrue(saved.exists());
        File original = new File("stubs/server/files/schedule-jee.pdf");
        assertArrayEquals(Files.readAllBytes(original.toPath()), Files.readAllBytes(saved.toPath()));
    }

    /** The shown notification whose title or text is that string, or null. */
    private Notification notification(NotificationManager notifications, int text) {
        String wanted = app.getString(text);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            if (wanted.equals(String.valueOf(shadowOf(n).getContentTitle())) || wanted.equals(String.valueOf(shadowOf(n).getContentText()))) return n;
        }
        return null;
    }
}
