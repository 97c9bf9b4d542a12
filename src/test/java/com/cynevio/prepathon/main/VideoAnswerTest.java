/*
 * Follows a video answer from its deep link to the server's views table. The link is resolved to
 * VideoAnswerActivity, which loads the answer's row from the server; a click on play starts the
 * player, and the main looper is advanced 20 seconds. The activity is then taken down through its
 * controller, which should start VideoAnalyticsService with the time watched. The test runs that
 * service by hand and compares the stored view with the reported time.
 */
package com.cynevio.prepathon.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.FeedPlayerView;
import com.cynevio.prepathon.domainV3.VideoAnalyticsService;
import com.cynevio.prepathon.domainV3.groupie.item.VideoAnswerItem;
import com.cynevio.prepathon.domainV3.view.VideoAnswerActivity;
import com.google.android.exoplayer2.Player;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * A video answer opens from its link with its details from the server, plays in the player
 * stand-in, and the time watched goes to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAnswerTest extends MainTestBase {

    @Test
    public void answerPlaysAndTheWatchedTimeReachesTheServer() {
        signIn(USER, USER_PASSWORD);
        // the link a notification or a shared answer carries
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("prepathon://answer?answer_key=va-107"));
        // Resolving the link first checks that this URI routes to VideoAnswerActivity. The
        // explicit class is set afterwards so Robolectric can build the activity from the same
        // intent, with answer_key still in its data.
        assertEquals(VideoAnswerActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        link.setClassName(app, VideoAnswerActivity.class.getName());
        // The controller is kept so the activity can later be paused, stopped and destroyed in
        // order.
        ActivityController<VideoAnswerActivity> controller = Robolectric.buildActivity(VideoAnswerActivity.class, link).setup();
        VideoAnswerActivity screen = controller.get();

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await("the answer from the server", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(((com.xwray.groupie.GroupAdapter) list.getAdapter()).getItem(0) instanceof VideoAnswerItem);
        View row = row(list, 0);
        assertEquals("What is the difference between a writ of mandamus and certiorari?",
                ((TextView) row.findViewById(R.id.question_txt)).getText().toString());

        // play: the player stand-in fetches the video from the server and plays it
        row.findViewById(R.id.play_video).performClick();
        FeedPlayerView player = row.findViewById(R.id.exo_player);
        // The player exists only after play is clicked, so getPlayer is null at first. The wait
        // ends when the player is ready and set to play.
        await("playing", () -> player.getPlayer() != null
                && player.getPlayer().getPlaybackState() == Player.STATE_READY && player.getPlayer().getPlayWhenReady());
        idle();
        assertTrue("screen kept on while playing",
                (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // watch 20 s, then leave the screen
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // idleFor advanced the looper clock 20 seconds while the video played. The test expects
        // taking the screen down to start the service that reports the watched time.
        controller.pause().stop().destroy();

        Intent report = shadowOf(app).getNextStartedService();
        assertNotNull("watched time reported", report);
        assertEquals(VideoAnalyticsService.class.getName(), report.getComponent().getClassName());
        assertEquals("va-107", report.getStringExtra("item_key"));
        long watched = report.getLongExtra("viewed_till_ms", 0);
        // This must be at least 20000 ms, because 20 seconds of looper time passed during
        // playback.
        assertTrue("watched " + watched, watched >= 20_000);

        // Robolectric does not run started services, so the reported intent is handled directly
        // here. The server's view row must then hold the same viewed_till_ms value.
        Robolectric.buildIntentService(VideoAnalyticsService.class, report).create().handleIntent();
        String asha = serverUser(USER).get("key").getAsString();
        JsonObject view = await("view on the server", () -> rows("views").stream()
                .filter(v -> asha.equals(str(v, "user_key")) && "va-107".equals(str(v, "card_key")))
                .findFirst().orElse(null));
        assertEquals(watched, view.get("viewed_till_ms").getAsLong());
    }
}
