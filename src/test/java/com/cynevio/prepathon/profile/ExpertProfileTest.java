/*
 * Opens the expert profile screen the way the upload-finished notification does, and checks it
 * against data from the server in the base class, which also supplies logIn, app and await. The
 * first test calls the upload service's private notification method by reflection, checks the two
 * intents behind the tap, then waits for the header and two answer rows. The second test checks
 * the empty state for a user with no answers. The third points the base URL at a socket that drops
 * every connection, checks the error views, then restores the URL and retries. list forces a
 * layout so that row lookups find bound view holders.
 */
package com.cynevio.prepathon.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.domainV3.groupie.item.ExpertProfileItem;
import com.cynevio.prepathon.domainV3.groupie.item.VideoAnswerItem;
import com.cynevio.prepathon.domainV3.view.ExpertProfileActivity;
import com.cynevio.prepathon.recording.camera1.upload.CustomTaskService;
import com.xwray.groupie.GroupAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** The upload-finished notification opens the expert's profile page with their answers from the server. */
@RunWith(RobolectricTestRunner.class)
public class ExpertProfileTest extends ProfileTestBase {

    @Test
    public void uploadFinishedNotificationOpensTheExpertsProfileWithTheirAnswers() throws Exception {
        logIn(EXPERT, EXPERT_PASSWORD);
        Notification done = uploadFinishedNotification();
        assertEquals(app.getString(R.string.video_uploaded_content_txt), done.extras.getString(Notification.EXTRA_TITLE));

        // The tap opens the profile page above the main screen (its declared parent).
        Intent[] stack = shadowOf(done.contentIntent).getSavedIntents();
        // Two saved intents mean a back stack, with the main screen first and the profile on top.
        assertEquals(2, stack.length);
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        assertEquals(ExpertProfileActivity.class.getName(), stack[1].getComponent().getClassName());

        // Only the top intent is launched; the main screen in the stack is not built.
        ExpertProfileActivity page = Robolectric.buildActivity(ExpertProfileActivity.class, stack[1]).setup().get();
        // The header, the one video answer among the expert's items on the first page, and (the
        // list too short to scroll) the answer to vq-114 from the second page.
        GroupAdapter adapter = await("the expert's answers", () -> {
            GroupAdapter a = (GroupAdapter) list(page).getAdapter();
            // The count alone is not enough: the lambda waits until the third item is a video
            // answer, which arrives with the second page, and returns null until then.
            return a.getItemCount() == 3 && a.getItem(2) instanceof VideoAnswerItem ? a : null;
        });
        assertTrue(adapter.getItem(0) instanceof ExpertProfileItem);
        assertTrue(adapter.getItem(1) instanceof VideoAnswerItem);
        // row needs a bound view holder, which list provides by laying the rows out first.
        assertEquals("How do I solve 3x - 7 = 2x + 5 step by step?", ((TextView) row(page, 2).findViewById(R.id.question_txt)).getText().toString());
        assertEquals("Vikram Sen", ((TextView) row(page, 0).findViewById(R.id.expert_name)).getText().toString());
        assertEquals(app.getString(R.string.expert_profile_page_title), ((TextView) page.findViewById(R.id.page_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.no_answers_txt).getVisibility());
    }

    @Test
    public void expertWithoutAnswersSeesTheEmptyState() {
        // This user has no answers, and the intent carries no extras.
        logIn("neha.s", "neha-pass-4");
        ExpertProfileActivity page = Robolectric.buildActivity(ExpertProfileActivity.class,
                new Intent(app, ExpertProfileActivity.class)).setup().get();

        await("empty state", () -> page.findViewById(R.id.no_answers_txt).getVisibility() == View.VISIBLE);
        // Only the header row remains when the answer list is empty.
        await("header", () -> list(page).getAdapter().getItemCount() == 1);
    }

    @Test
    public void failedLoadShowsTheErrorAndRetryLoadsTheAnswers() throws Exception {
        logIn(EXPERT, EXPERT_PASSWORD);
        // A server that drops every connection after a moment, as a broken network would.
        try (ServerSocket broken = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Thread dropper = new Thread(() -> {
                while (!broken.isClosed()) {
                    // Each connection is held for 300 ms and then closed without a reply; accept
                    // throws once the socket is closed, which ends the thread.
                    try (Socket s = broken.accept()) {
                        Thread.sleep(300);
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            // Daemon, so a thread still blocked in accept cannot keep the test JVM alive.
            dropper.setDaemon(true);
            dropper.start();
            // Set before the page is built, so its first load goes to the dropping socket.
            Secrets.baseUrl = "http://127.0.0.1:" + broken.getLocalPort();
            ExpertProfileActivity page = Robolectric.buildActivity(ExpertProfileActivity.class,
                    new Intent(app, ExpertProfileActivity.class)).setup().get();

            await("error", () -> page.findViewById(R.id.something_went_wrong_retry).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, page.findViewById(R.id.something_went_wrong_txt).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.progress_bar).getVisibility());
            // Not even the header is added when the load fails.
            assertEquals(0, list(page).getAdapter().getItemCount());

            // Pointed back at the stub server before the click, so the retry reaches real data.
            Secrets.baseUrl = server.baseUrl();
            page.findViewById(R.id.something_went_wrong_retry).performClick();
            await("answers after retry", () -> list(page).getAdapter().getItemCount() == 3);
            assertEquals(View.GONE, page.findViewById(R.id.something_went_wrong_retry).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.something_went_wrong_txt).getVisibility());
        }
    }

    /** What an upload service shows when the answer is published. */
    private Notification uploadFinishedNotification() throws Exception {
        CustomTaskService service = Robolectric.buildService(CustomTaskService.class).create().get();
        // The method is private, so it is looked up by name and made accessible before it is
        // invoked.
        Method show = CustomTaskService.class.getDeclaredMethod("showUploadFinishedNotification");
        show.setAccessible(true);
        show.invoke(service);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Read back under notification id 1.
        return shadowOf(manager).getNotification(1);
    }

    private RecyclerView list(ExpertProfileActivity page) {
        RecyclerView list = page.findViewById(R.id.profile_rv);
        // Rows are laid out only when fewer children exist than adapter items; the fixed 1080 by
        // 1920 size is tall enough for all three rows, so findViewHolderForAdapterPosition can
        // find each one.
        if (list.getChildCount() < list.getAdapter().getItemCount()) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        return list;
    }

    private View row(ExpertProfileActivity page, int position) {
        // Returns null for a position that is not laid out, which would throw here.
        return list(page).findViewHolderForAdapterPosition(position).itemView;
    }
}
