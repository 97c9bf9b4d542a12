package com.cynevio.prepathon.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.groupie.item.PostToAChannelItem;
import com.cynevio.prepathon.domainV3.view.HomeFeedFragment;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseChannelFeed;
import com.cynevio.prepathon.recording.camera2.service.PostUploadService;
import com.cynevio.prepathon.recording.camera2.view.Camera2Activity;
import com.cynevio.prepathon.recording.camera2.view.PhotoPublishActivity;
import com.cynevio.prepathon.recording.camera2.view.VideoPublishActivity;
import com.cynevio.prepathon.recording.camera2.view.capture.PhotoCaptureFragment;
import com.cynevio.prepathon.recording.camera2.view.capture.VideoCaptureFragment;
import com.cynevio.prepathon.recording.camera2.view.control.PhotoControlsFragment;
import com.cynevio.prepathon.recording.camera2.view.control.VideoControlsFragment;
import com.cynevio.prepathon.recording.camera2.view.preview.PreviewImageFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The expert posts in a channel from the home feed's "post to a channel" row: a text post
 * with a document and a photo from the gallery in a private channel, and a recorded video in a
 * public one. Each reaches the server and is in the channel's feed.
 */
@RunWith(RobolectricTestRunner.class)
public class PostToChannelTest extends RecordingTestBase {

    /**
     * The home feed offers posting only in the two channels whose keys the app lists
     * (HomeFeedAdapter). The seed's UPSC Prelims Daily (id 10, public) carries the first, Vikram's
     * private Physics Live (id 13) the second.
     */
    static final String PUBLIC_KEY = "ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAsanbzggM";
    /**
     * Compared as an opaque string with the parent_channel_key of the stored post.
     */
    static final String PRIVATE_KEY = "ahVmht0eBLjgJQE8KOZcw7G6W8Lde05aInkAVvnEI8XkZH2gQXvWtAQSvw9jeppT";

    /** Launcher -> home feed -> "post to a channel" -> the channel (allowing the camera, the first time). */
    private Camera2Activity postToChannelFromHome(String channelName, boolean firstTime) {
        // Each call starts from the splash screen, so it always opens a new MainActivity; a test
        // that needs two taps on one MainActivity calls tapChannel directly.
        return tapChannel(openMain(), channelName, firstTime);
    }

    private Camera2Activity tapChannel(MainActivity main, String channelName, boolean firstTime) {
        // The supplier returns null until a HomeFeedFragment has a view, because without a view
        // there is no list to search.
        HomeFeedFragment home = await("the home feed", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFeedFragment && f.getView() != null) return (HomeFeedFragment) f;
            }
            return null;
        });
        RecyclerView feed = home.getView().findViewById(R.id.recyclerView);
        // The row is searched for rather than fixed, since its place depends on what the feed
        // loaded; the adapter null check covers the time before the list has an adapter.
        int position = await("the post-to-a-channel row", () -> {
            HomeFeedAdapter adapter = (HomeFeedAdapter) feed.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i) instanceof PostToAChannelItem) return i;
            }
            return null;
        });
        // row() lays out the feed so that the holder exists; the channel list is a RecyclerView
        // nested inside that row.
        RecyclerView channels = row(feed, position).findViewById(R.id.channel_list);
        // A channel is matched by its text anywhere in a nested row, through findText, which skips
        // views that are not VISIBLE.
        View channel = await(channelName, () -> {
            for (int i = 0; channels.getAdapter() != null && i < channels.getAdapter().getItemCount(); i++) {
                View r = row(channels, i);
                if (findText(r, channelName) != null) return r;
            }
            return null;
        });
        channel.performClick();
        // allowRecording waits for the permission request main made after the click and answers it
        // with every permission granted.
        if (firstTime) allowRecording(main);
        // The started intent goes through open, so this activity is also paused, stopped and
        // destroyed after the test.
        return open(Camera2Activity.class, awaitStarted(main, Camera2Activity.class));
    }

    @Test
    public void textPostWithADocument() throws Exception {
        // Physics Live is the private channel, so the post is expected under PRIVATE_KEY and in
        // the feed of channel 13.
        Camera2Activity camera = postToChannelFromHome("Physics Live", true);
        View root = textScreen(camera);
        View create = root.findViewById(R.id.create_post);
        ((EditText) root.findViewById(R.id.post_input)).setText("Formula sheet for rotation, with worked steps.");
        // Text alone is expected to enable the post button, before any attachment is added.
        await("the post button", create::isEnabled);

        // The expert attaches a PDF from the documents picker.
        attachDocument(camera, root, "rotation.pdf", 30000);
        // Checked again once the document reads Uploaded, so the click happens with the attachment
        // in place.
        await("the post button", create::isEnabled);
        create.performClick();

        // The post is found by its exact text among the items rows; findFirst gives null while
        // none match, so the wait lasts until the app's request is stored.
        JsonObject post = await("the post on the server", () -> rows("items", i ->
                "Formula sheet for rotation, with worked steps.".equals(str(i, "text"))).stream().findFirst().orElse(null));
        assertEquals(PRIVATE_KEY, str(post, "parent_channel_key"));
        JsonObject attachment = post.getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertEquals("secure_pdf", str(attachment, "attach_type"));
        assertTrue(str(attachment, "url").startsWith(server.baseUrl() + "/uploads/"));
        // Posting is expected to close the screen.
        await("the screen closed", camera::isFinishing);
        assertEquals("Your post is live", title(notification(1)));
        // Checks the feed the channel screen loads, not only the stored row; 13 is the private
        // channel's id.
        assertInFeed(13, str(post, "key"));
    }

    @Test
    public void documentUploadedBeforeLeavingTheScreenIsPosted() throws Exception {
        Camera2Activity camera = postToChannelFromHome("Physics Live", true);
        View root = textScreen(camera);
        ((EditText) root.findViewById(R.id.post_input)).setText("Torque problems for Friday.");
        attachDocument(camera, root, "torque.pdf", 20000);

        // The expert briefly leaves the app; the screen still shows the document as uploaded.
        leaveAndReturn(camera);
        // leaveAndReturn cycles this same activity through pause, stop, restart, start and resume,
        // so root still belongs to the live screen.
        View create = root.findViewById(R.id.create_post);
        await("the post button", create::isEnabled);
        create.performClick();

        JsonObject post = await("the post on the server", () -> rows("items", i ->
                "Torque problems for Friday.".equals(str(i, "text"))).stream().findFirst().orElse(null));
        // Exactly one attachment is expected: the document uploaded before the pause must still be
        // part of the post.
        assertTrue("the document is missing from the post", post.has("attachments") && post.getAsJsonArray("attachments").size() == 1);
        assertEquals("secure_pdf", str(post.getAsJsonArray("attachments").get(0).getAsJsonObject(), "attach_type"));
    }

    @Test
    public void wordDocumentPickedAfterACancelledPdfIsNotSentAsPdf() throws Exception {
        Camera2Activity camera = postToChannelFromHome("Physics Live", true);
        View root = textScreen(camera);
        ((EditText) root.findViewById(R.id.post_input)).setText("Lab report template.");
        // The expert picks a PDF, removes it, then attaches the Word document instead.
        attachDocument(camera, root, "draft.pdf", 20000);
        // This click removes the PDF; idle(50) lets the main looper handle the removal before the
        // picker is opened again.
        root.findViewById(R.id.stop_uploading_attachment_image).performClick();
        idle(50);
        attachDocument(camera, root, "template.doc", 20000);
        View create = root.findViewById(R.id.create_post);
        await("the post button", create::isEnabled);
        create.performClick();

        JsonObject post = await("the post on the server", () -> rows("items", i ->
                "Lab report template.".equals(str(i, "text"))).stream().findFirst().orElse(null));
        // The type must follow the second file: the .doc is expected as document, whereas a PDF is
        // posted as secure_pdf.
        assertEquals("document", str(post.getAsJsonArray("attachments").get(0).getAsJsonObject(), "attach_type"));
    }

    @Test
    public void photoPostFromTheGallery() throws Exception {
        Camera2Activity camera = postToChannelFromHome("Physics Live", true);
        TabLayout tabs = camera.findViewById(R.id.tab_layout);
        // In this channel tab 1 is the photo screen and tab 2 the text screen; the public channel
        // in the video test offers a single tab.
        await("the three tabs", () -> tabs.getTabCount() == 3);
        tabs.getTabAt(1).select();
        await("the photo screen", () -> shown(camera, R.id.top_content) instanceof PhotoCaptureFragment);
        PhotoControlsFragment controls = await("the photo controls", () -> {
            for (Fragment f : camera.getSupportFragmentManager().getFragments()) {
                if (f instanceof PhotoControlsFragment && f.getView() != null) return (PhotoControlsFragment) f;
            }
            return null;
        });

        // The gallery cell opens the picker; the expert picks a photo.
        RecyclerView thumbnails = controls.getView().findViewById(R.id.captured_images_thumbnail_rv);
        // Row 0 of the thumbnails is the gallery cell, whose picker pick answers with a 25000-byte
        // board.jpg.
        row(thumbnails, 0).performClick();
        pick(camera, "board.jpg", 25000);
        await("the photo preview", () -> shown(camera, R.id.top_content) instanceof PreviewImageFragment);
        // The picked photo must be stored in Realm as a non-video RecordedFile of this session.
        await("the photo in the session", () -> countRecorded(camera.getSessionId(), false) == 1);
        View next = controls.getView().findViewById(R.id.save_recording);
        await("the next button", () -> next.getVisibility() == View.VISIBLE);

        next.performClick();
        PhotoPublishActivity publish = open(PhotoPublishActivity.class, awaitStarted(camera, PhotoPublishActivity.class));
        ((EditText) publish.findViewById(R.id.caption_input)).setText("Today's board work.");
        publish.findViewById(R.id.publish_post).performClick();
        // The publish screen closes at once; the upload runs only when runStartedService starts
        // PostUploadService from the intent the app sent.
        assertTrue(publish.isFinishing());
        runStartedService(PostUploadService.class);

        JsonObject post = await("the post on the server", () -> rows("items", i ->
                "Today's board work.".equals(str(i, "text"))).stream().findFirst().orElse(null));
        JsonObject attachment = post.getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertEquals("image", str(attachment, "attach_type"));
        // The stored file is found by the last segment of the attachment URL and must hold all
        // 25000 picked bytes.
        assertEquals(25000, new File(uploadsDir, Uri.parse(str(attachment, "url")).getLastPathSegment()).length());
        Notification done = await("the notification", () -> notification(1));
        assertEquals("Photo uploaded", title(done));
        assertInFeed(13, str(post, "key"));
    }

    @Test
    public void videoPostInAPublicChannel() throws Exception {
        Camera2Activity camera = postToChannelFromHome("UPSC Prelims Daily", true);
        Fragment capture = await("the capture screen", () ->
                shown(camera, R.id.top_content) instanceof VideoCaptureFragment ? shown(camera, R.id.top_content) : null);
        TabLayout tabs = camera.findViewById(R.id.tab_layout);
        // Only the video tab is expected here, so the capture screen is already on video without
        // selecting a tab.
        await("the video tab", () -> tabs.getTabCount() == 1);
        VideoControlsFragment controls = await("the video controls", () -> {
            for (Fragment f : camera.getSupportFragmentManager().getFragments()) {
                if (f instanceof VideoControlsFragment && f.getView() != null) return (VideoControlsFragment) f;
            }
            return null;
        });
        // The host has no display, so the test hands over the preview surface, then waits for the
        // fragment's captureSession field, read by reflection, to be set.
        surfaceReady(capture);
        await("the camera preview", () -> field(capture, "captureSession") != null);

        View record = controls.getView().findViewById(R.id.recording_button);
        // The first release starts recording; cameraRecords waits for the recorder's recording
        // state and writes 40000 bytes to its output path; the second release stops it, after
        // which one video is expected in the session.
        release(record);
        cameraRecords(capture, 40000);
        release(record);
        await("the clip in the session", () -> countRecorded(camera.getSessionId(), true) == 1);

        controls.getView().findViewById(R.id.save_recording).performClick();
        VideoPublishActivity publish = open(VideoPublishActivity.class, awaitStarted(camera, VideoPublishActivity.class));
        ((EditText) publish.findViewById(R.id.caption_input)).setText("Factorising in one minute.");
        publish.findViewById(R.id.publish_post).performClick();
        runStartedService(PostUploadService.class);

        JsonObject post = await("the post on the server", () -> rows("items", i ->
                "Factorising in one minute.".equals(str(i, "text"))).stream().findFirst().orElse(null));
        assertEquals(PUBLIC_KEY, str(post, "parent_channel_key"));
        // No _question_key is expected on a channel post; str gives null for an absent field and
        // for a JSON null alike.
        assertEquals(null, str(post, "_question_key"));
        assertEquals("video", str(post.getAsJsonArray("attachments").get(0).getAsJsonObject(), "attach_type"));
        Notification done = await("the notification", () -> notification(1));
        assertEquals("Video uploaded", title(done));
        // A post in a public channel can be shared.
        assertEquals(1, done.actions.length);
        assertInFeed(10, str(post, "key"));
    }

    @Test
    public void secondTapOpensTheCaptureScreenAtOnce() {
        MainActivity main = openMain();
        // The first tap answers the permission dialog and its screen is finished; the second tap,
        // on the same MainActivity with the permissions granted, passes false so no request is
        // awaited.
        tapChannel(main, "Physics Live", true).finish();
        // The camera is allowed now: no question asked, the capture screen opens.
        assertNotNull(tapChannel(main, "Physics Live", false));
    }

    /** The channel's feed, as the channel screen loads it, has the post. */
    private void assertInFeed(long channelId, String key) {
        // toBlocking().first() blocks until the repository's first emission, and the id is passed
        // as text, as in "13".
        ResponseChannelFeed feed = new FeedRepository().getSingleChannelFeed(String.valueOf(channelId)).toBlocking().first();
        Item found = null;
        for (Item item : feed.items) {
            // The loop never breaks; a matching key anywhere in the list leaves found non-null.
            if (key.equals(item.key)) found = item;
        }
        assertNotNull("the post is not in the channel's feed", found);
    }

    /** Attaches a document from the documents picker on the text screen and waits for its upload. */
    private void attachDocument(Camera2Activity camera, View root, String name, int bytes) throws Exception {
        // The attachment button opens the documents picker; pick writes the file into the
        // provider's folder and returns its content URI as the picker's result.
        root.findViewById(R.id.add_attachment_text).performClick();
        pick(camera, name, bytes);
        // The wait ends only when the status text is exactly Uploaded, so it is not satisfied
        // while the upload is still running.
        await("the uploaded document", () -> "Uploaded".equals(text(root, R.id.uploading_text)));
    }
}
