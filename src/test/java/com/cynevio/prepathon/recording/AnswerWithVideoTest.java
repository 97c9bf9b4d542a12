package com.cynevio.prepathon.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.domainV3.view.VideoQuestionActivity;
import com.cynevio.prepathon.domainV3.view.userprofile.UserProfileActivity;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.recording.camera1.model.VideoFile;
import com.cynevio.prepathon.recording.camera1.upload.DraftVideoPublishService;
import com.cynevio.prepathon.recording.camera1.upload.FirebaseDraftUploadService;
import com.cynevio.prepathon.recording.camera1.view.Camera1PreviewPlayerActivity;
import com.cynevio.prepathon.recording.camera2.model.RecordingQuality;
import com.cynevio.prepathon.recording.camera2.service.PostUploadService;
import com.cynevio.prepathon.recording.camera2.view.Camera2Activity;
import com.cynevio.prepathon.recording.camera2.view.SelectRecordingQualityDialogFragment;
import com.cynevio.prepathon.recording.camera2.view.VideoPublishActivity;
import com.cynevio.prepathon.recording.camera2.view.capture.VideoCaptureFragment;
import com.cynevio.prepathon.recording.camera2.view.control.VideoControlsFragment;
import com.cynevio.prepathon.recording.camera2.view.preview.PreviewVideoFragment;
import com.cynevio.prepathon.recording.player.viewhelper.SquareExoPlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

/**
 * The expert opens the question waiting for them (vq-110 in Class 10 Maths), picks a
 * recording quality, records a clip, previews it and publishes it: the clip goes to storage, the
 * answer is created on the server, the pending entry and the notification follow. A draft saved
 * from the camera1 recorder is published later.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerWithVideoTest extends RecordingTestBase {

    /**
     * The test finds the question's row in the pager by this exact text, so it has to match the
     * seeded question vq-110.
     */
    private static final String QUESTION = "How do I factorise x^2 - 5x + 6 quickly?";

    /** Launcher -> questions tab -> "waiting for me" -> the question -> record (allowing the camera). */
    private Camera2Activity recordAnswerFromTheQuestionsTab() {
        // Each step waits for the next screen because the lists and activities fill in
        // asynchronously.
        MainActivity main = openMain();
        main.findViewById(R.id.tab_questions).performClick();
        ViewPager pager = await("the questions pager", () -> (ViewPager) main.findViewById(R.id.view_pager));
        await("the questions for the expert", () -> findText(pager, QUESTION) != null);
        clickRowWithText(pager, QUESTION);
        VideoQuestionActivity question = open(VideoQuestionActivity.class, awaitStarted(main, VideoQuestionActivity.class));
        RecyclerView rows = question.findViewById(R.id.question_recycler_view);
        View record = await("the record button", () -> {
            // Row 0 of the question screen holds the record button; isShown keeps a button that is
            // present but hidden from being clicked.
            View r = row(rows, 0).findViewById(R.id.record_answer_lyt);
            return r != null && r.isShown() ? r : null;
        });
        record.performClick();
        // Permission is granted before the camera activity's start is awaited, and the intent
        // found then is opened as the recorder.
        allowRecording(question);
        return open(Camera2Activity.class, awaitStarted(question, Camera2Activity.class));
    }

    @Test
    public void expertRecordsPreviewsAndPublishesAnAnswer() throws Exception {
        Camera2Activity camera = recordAnswerFromTheQuestionsTab();
        Fragment capture = await("the capture screen", () ->
                shown(camera, R.id.top_content) instanceof VideoCaptureFragment ? shown(camera, R.id.top_content) : null);
        // The recording session is named after the question's numeric id, 110.
        assertEquals("110", camera.getSessionId());
        await("the record controls", () -> controls(camera) != null && controls(camera).getView() != null);
        await("the question toggle", () -> visible(camera.getWindow().getDecorView(), R.id.question_show_hide_control));

        // The session starts at the device's highest quality; the expert picks "Medium" (720p, 2 Mbps).
        TextView quality = capture.getView().findViewById(R.id.record_quality);
        assertEquals(View.VISIBLE, quality.getVisibility());
        // A new session starts at "High"; the dialog's second row, index 1, is Medium.
        assertEquals("High", quality.getText().toString());
        quality.performClick();
        SelectRecordingQualityDialogFragment dialog = await("the quality dialog", () ->
                (SelectRecordingQualityDialogFragment) capture.getChildFragmentManager().findFragmentByTag("RECORDING_QUALITY"));
        RecyclerView choices = await("the quality choices", () -> dialog.getView() == null ? null : dialog.getView().findViewById(R.id.recyclerView));
        View medium = row(choices, 1);
        medium.performClick();
        await("the chosen quality", () -> "Medium".equals(quality.getText().toString()));
        // storedQuality returns null until the Realm row carries 2 Mbps, so this wait ends only
        // once the Medium choice is saved.
        RecordingQuality stored = await("the session's quality", () -> storedQuality("110"));
        assertEquals(2 * 1000 * 1000, stored.getBit_rate());

        // The display gives the preview its surface; the camera opens and previews.
        surfaceReady(capture);
        // A non-null captureSession field means the camera opened on the surface just handed over
        // and began previewing.
        await("the camera preview", () -> field(capture, "captureSession") != null);

        VideoControlsFragment controls = controls(camera);
        View record = controls.getView().findViewById(R.id.recording_button);
        // The first release on the record button starts recording and the second stops it.
        release(record);
        // cameraRecords produces the clip with the size 20000 that the uploaded file's length is
        // checked against later.
        File clip = cameraRecords(capture, 20000);
        ShadowMediaRecorder recorder = Shadow.extract(field(capture, "mediaRecorder"));
        // 1280 by 720 at 2 Mbps are the Medium settings, so the recorder took the session's chosen
        // quality rather than the starting High.
        assertEquals(1280, recorder.getVideoWidth());
        assertEquals(720, recorder.getVideoHeight());
        assertEquals(2 * 1000 * 1000, recorder.getVideoEncodingBitRate());
        assertEquals(camera.getSessionDir(), clip.getParentFile());
        release(record);
        // Exactly one finished clip must be counted in session 110 before the next button and the
        // hidden quality choice are checked.
        await("the clip in the session", () -> countRecorded("110", true) == 1);
        await("the next button", () -> visible(controls.getView(), R.id.save_recording));
        // A session with a clip keeps its quality.
        await("the quality choice hidden", () -> quality.getVisibility() == View.GONE);

        // Preview: the clips play in the preview screen.
        controls.getView().findViewById(R.id.play_video_icon).performClick();
        Fragment preview = await("the preview", () ->
                shown(camera, R.id.top_content) instanceof PreviewVideoFragment ? shown(camera, R.id.top_content) : null);
        SquareExoPlayerView player = preview.getView().findViewById(R.id.player_view);
        await("the preview player", () -> player.getPlayer() != null);

        // Publish with a caption.
        controls.getView().findViewById(R.id.save_recording).performClick();
        VideoPublishActivity publish = open(VideoPublishActivity.class, awaitStarted(camera, VideoPublishActivity.class));
        ((EditText) publish.findViewById(R.id.caption_input)).setText("Split -5 into -2 and -3.");
        publish.findViewById(R.id.publish_post).performClick();
        // The publish screen closes at once; the upload itself runs in PostUploadService, run on
        // the next line.
        assertTrue(publish.isFinishing());
        runStartedService(PostUploadService.class);

        // The answer is found by question key and caption together, so a different item for vq-110
        // cannot match.
        JsonObject answer = await("the answer on the server", () -> rows("items", i ->
                "vq-110".equals(str(i, "_question_key")) && "Split -5 into -2 and -3.".equals(str(i, "text")))
                .stream().findFirst().orElse(null));
        assertEquals("user-vikram", str(answer, "author_key"));
        assertEquals("maths-10", str(answer, "parent_channel_key"));
        JsonObject attachment = answer.getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertEquals("video", str(attachment, "attach_type"));
        String url = attachment.getAsJsonArray("src_urls").get(0).getAsString();
        assertTrue(url, url.startsWith(server.baseUrl() + "/uploads/"));
        File[] uploaded = uploadsDir.listFiles();
        assertEquals(1, uploaded.length);
        assertEquals(20000, uploaded[0].length());

        // The pending entry the question lists read, and the notification.
        await("the published state", () -> "POST_PROCESSING".equals(firebaseValue("vqa/answers/pending/2/110/status")));
        assertEquals(url, ((List<?>) firebaseValue("vqa/answers/pending/2/110/src_urls")).get(0));
        assertEquals("video_post", firebaseValue("vqa/answers/pending/2/110/content_type"));
        // Notification id 1 carries the upload result.
        Notification done = await("the notification", () -> notification(1));
        assertEquals("Video uploaded", title(done));
    }

    @Test
    public void draftSavedFromTheRecorderIsPublishedLater() throws Exception {
        // The seeded vq-110 item is parsed with Gson into the Item the camera1 preview screen is
        // started with.
        Item question = new Gson().fromJson(item("vq-110"), Item.class);
        // The camera1 recorder left a take in the question's folder.
        File takes = new VideoFile(110, VIKRAM).videoDir;
        assertTrue(takes.isDirectory());
        // A 15000-byte file of zeros stands in as the camera1 take in that question's folder.
        try (FileOutputStream out = new FileOutputStream(new File(takes, "video_20240101_100000.mp4"))) {
            out.write(new byte[15000]);
        }

        // Its preview screen keeps it as a draft: the take is uploaded and the entry says so.
        Camera1PreviewPlayerActivity player = open(Camera1PreviewPlayerActivity.class,
                Camera1PreviewPlayerActivity.getCallingIntent(app, question, "Camera1"));
        // Saving for later closes the preview at once; FirebaseDraftUploadService then uploads the
        // take.
        player.findViewById(R.id.save_for_later).performClick();
        assertTrue(player.isFinishing());
        runStartedService(FirebaseDraftUploadService.class);
        await("the draft", () -> "VIDEO_DRAFT".equals(firebaseValue("vqa/answers/pending/2/110/status")));
        List<?> parts = (List<?>) firebaseValue("vqa/answers/pending/2/110/video_part_urls");
        assertEquals(1, parts.size());
        // A draft makes a pending entry with one part URL but creates no answer item on the
        // server.
        assertTrue(rows("items", i -> "vq-110".equals(str(i, "_question_key"))).isEmpty());

        // Later the expert publishes it from the question's screen.
        VideoQuestionActivity screen = open(VideoQuestionActivity.class, VideoQuestionActivity.start(app, 110));
        RecyclerView rows = screen.findViewById(R.id.question_recycler_view);
        View publish = await("the publish-draft button", () -> {
            View p = row(rows, 0).findViewById(R.id.publish_draft_answer);
            return p != null && p.isShown() ? p : null;
        });
        publish.performClick();
        runStartedService(DraftVideoPublishService.class);

        // The published answer is found by its content type, since a draft answer carries no
        // caption.
        JsonObject answer = await("the answer on the server", () -> rows("items", i ->
                "vq-110".equals(str(i, "_question_key")) && "learn_video_answer".equals(str(i, "content_type")))
                .stream().findFirst().orElse(null));
        assertEquals("published", str(answer, "status"));
        // The answer reuses the draft's uploaded part URL instead of uploading the take again.
        assertEquals(parts.get(0), answer.getAsJsonArray("video_part_urls").get(0).getAsString());
        await("the processing state", () -> "VIDEO_PROCESSING".equals(firebaseValue("vqa/answers/pending/2/110/status")));
        Notification done = await("the notification", () -> notification(1));
        assertNotNull(done);
        // A publish that succeeds leaves no retry_count in the pending entry.
        assertFalse(((Map<?, ?>) firebaseValue("vqa/answers/pending/2/110")).containsKey("retry_count"));
    }

    @Test
    public void recorderKeepsEachQuestionsTakesApart() throws Exception {
        // Vikram (user 2) recorded a take for question 110.
        try (FileOutputStream out = new FileOutputStream(new VideoFile(110, VIKRAM).getFile())) {
            // The take goes to the file VideoFile names for user 2 and question 110.
            out.write(new byte[15000]);
        }
        // Another expert on this device (user 102) opens question 1: it has no takes of its own.
        assertFalse(new VideoFile(1, 102).checkIfRecordingsExistForThisQues(1, 102));
    }

    @Test
    public void draftPublishedFromTheProfilesDraftsTab() {
        // The seed's draft answer to vq-114 that the expert keeps on the server, with its uploaded part.
        String part = server.store.byKey("items", "va-115").getAsJsonArray("video_part_urls").get(0).getAsString();

        // The expert's own profile, as the profile tab opens it: the Drafts tab.
        UserProfileActivity profile = open(UserProfileActivity.class, UserProfileActivity.getCallingIntent(app, "user-vikram", "Profile"));
        ViewPager pager = profile.findViewById(R.id.view_pager);
        await("the tabs", () -> pager.getAdapter() != null);
        // Index 2 is the Drafts tab.
        pager.setCurrentItem(2);
        RecyclerView drafts = await("the publish-draft button", () -> {
            // The pager keeps more than one page as a child, so each child is searched for a
            // shown, non-empty list whose first row shows the publish button.
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView list = pager.getChildAt(i).findViewById(R.id.questions_rv);
                if (list == null || !list.isShown() || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) continue;
                View p = row(list, 0).findViewById(R.id.publish_draft_answer);
                if (p != null && p.isShown()) return list;
            }
            return null;
        });
        row(drafts, 0).findViewById(R.id.publish_draft_answer).performClick();
        runStartedService(DraftVideoPublishService.class);

        await("the processing state", () -> "VIDEO_PROCESSING".equals(firebaseValue("vqa/answers/pending/2/114/status")));
        List<JsonObject> answers = rows("items", i -> "vq-114".equals(str(i, "_question_key")));
        // Publishing turns the draft into the one published item for vq-114 rather than adding a
        // second item.
        assertEquals(1, answers.size());
        assertEquals("published", str(answers.get(0), "status"));
        assertEquals(server.baseUrl() + part, answers.get(0).getAsJsonArray("video_part_urls").get(0).getAsString());
        // The seed's Firebase entry for the draft carries its id, so the row and the question hear of it.
        await("the row's processing state", () -> visible(row(drafts, 0), R.id.video_processing_lyt) && !visible(row(drafts, 0), R.id.video_draft_saved_lyt));
        VideoQuestionActivity question = open(VideoQuestionActivity.class, VideoQuestionActivity.start(app, 114));
        await("the question's processing state", () -> visible(question.getWindow().getDecorView(), R.id.video_processing_lyt));
    }

    /**
     * Returns null until the controls fragment is attached, which the awaits above poll for.
     */
    private VideoControlsFragment controls(Camera2Activity camera) {
        for (Fragment f : camera.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoControlsFragment) return (VideoControlsFragment) f;
        }
        return null;
    }

    private RecordingQuality storedQuality(String sessionId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            RecordingQuality q = realm.where(RecordingQuality.class).equalTo("session_id", sessionId).findFirst();
            // copyFromRealm detaches the row so it stays readable after the Realm is closed below;
            // any other bit rate gives null, so the caller keeps waiting.
            return q != null && q.getBit_rate() == 2 * 1000 * 1000 ? realm.copyFromRealm(q) : null;
        } finally {
            realm.close();
        }
    }
}
