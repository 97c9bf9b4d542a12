/*
 * Drives the recording services and the text screen through a failure and then a recovery, using
 * fields and helpers of RecordingTestBase such as app, folder, uploadsDir, server, await,
 * firebaseValue, rows and notification. The test code makes each failure itself: it points the
 * system property prepathon.uploads.dir below a plain file to break storage, stops the test server
 * to cut the network, or swaps BaseApplication.okHttpClient for one that answers with a refusal.
 * Results are read from three places: the fields of the pending entry in Firebase, the rows of the
 * server's items table, and the posted notifications. Most checks poll with await instead of
 * reading once, so a state that a service writes later is still seen.
 */
package com.cynevio.prepathon.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.TestServer;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.recording.camera1.upload.DraftVideoPublishService;
import com.cynevio.prepathon.recording.camera1.upload.RetryApiFailureUploadService;
import com.cynevio.prepathon.recording.camera2.service.PostUploadService;
import com.cynevio.prepathon.recording.camera2.view.Camera2Activity;
import com.cynevio.prepathon.recording.camera2.viewmodel.CameraViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The rules the recording jobs rest on: a failed upload is recorded in the pending entry and
 * told in a notification, and publishing again goes through; a failed document upload can be
 * retried from the text screen; each failed publish of a draft counts a retry and moves the draft
 * from "draft failed" to "failed", until it goes through; an answer whose parts are uploaded but
 * whose post failed is posted again, each to its own question.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadRulesTest extends RecordingTestBase {

    /**
     * The pending entry of the answer to question 110, where the tests read its status,
     * retry_count and message; the last test builds the entry for 114 by hand in the same shape.
     */
    private static final String PENDING = "vqa/answers/pending/2/110";

    /** Storage can't keep anything: its folder is taken by a plain file. */
    private void breakStorage() throws Exception {
        // newFile creates an ordinary file, so no folder can ever be made at a path below it, and
        // every write under uploads fails until mendStorage points the property elsewhere.
        File blocked = folder.newFile("not-a-folder");
        System.setProperty("prepathon.uploads.dir", new File(blocked, "uploads").getPath());
    }

    private void mendStorage() {
        // Points the property back at the base class's uploadsDir, so the uploads that follow can
        // be written.
        System.setProperty("prepathon.uploads.dir", uploadsDir.getPath());
    }

    @Test
    public void failedAnswerUploadIsRecordedAndPublishingAgainGoesThrough() throws Exception {
        // A session with one recorded clip of the answer to vq-110.
        File clip = new File(folder.newFolder("session"), "clip_001.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[12000]);
        }
        // The future is awaited so the clip is stored before the service starts; without this the
        // first run could find no clip and fail for some reason other than storage.
        CameraViewModel.getInstance().addRecordedFileToDb(clip, "110", true, false).await();

        breakStorage();
        // The second start uses the same arguments, so it retries the same answer and writes to
        // the same PENDING entry instead of creating a new one.
        app.startService(PostUploadService.start(app, true, "110", "Two numbers that add to -5.", 110, "vq-110", "maths-10", "public"));
        // Under Robolectric, startService only records the intent; the test counts on
        // runStartedService to have the service act on it.
        runStartedService(PostUploadService.class);
        await("the failed state", () -> "POST_UPLOAD_FAILED".equals(firebaseValue(PENDING + "/status")));
        // The failure notification and the later done notification are both looked up under id 1,
        // which is why the check at the end finds the success in the same slot.
        Notification failed = await("the failure notification", () -> notification(1));
        assertEquals("Your video could not be uploaded. Please try again.",
                failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Asserted once, right after the failed state: the failed run must have left no answer
        // item for vq-110 on the server.
        assertTrue(rows("items", i -> "vq-110".equals(str(i, "_question_key"))).isEmpty());

        mendStorage();
        app.startService(PostUploadService.start(app, true, "110", "Two numbers that add to -5.", 110, "vq-110", "maths-10", "public"));
        runStartedService(PostUploadService.class);
        await("the answer on the server", () -> !rows("items", i -> "vq-110".equals(str(i, "_question_key"))).isEmpty());
        await("the published state", () -> "POST_PROCESSING".equals(firebaseValue(PENDING + "/status")));
        await("the done notification", () -> "Video uploaded".equals(title(notification(1))));
    }

    @Test
    public void failedDocumentUploadCanBeRetried() throws Exception {
        Camera2Activity camera = open(Camera2Activity.class, Camera2Activity.open(app, "jee-physics", "private"));
        View root = textScreen(camera);
        ((EditText) root.findViewById(R.id.post_input)).setText("Practice set on torque.");

        breakStorage();
        root.findViewById(R.id.add_attachment_image).performClick();
        pick(camera, "torque.pdf", 8000);
        await("the failed upload", () -> "Upload failed".equals(text(root, R.id.uploading_text)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.retry_upload).getVisibility());
        // The post button stays disabled while the attachment has failed, so no post can go out
        // without its document.
        assertTrue(!root.findViewById(R.id.create_post).isEnabled());

        mendStorage();
        root.findViewById(R.id.retry_upload).performClick();
        await("the uploaded document", () -> "Uploaded".equals(text(root, R.id.uploading_text)));
        assertEquals(View.GONE, root.findViewById(R.id.retry_upload).getVisibility());
        // This is awaited instead of asserted at once, since the button is only enabled after the
        // upload has ended.
        await("the post button", () -> root.findViewById(R.id.create_post).isEnabled());
        root.findViewById(R.id.create_post).performClick();
        JsonObject post = await("the post on the server", () -> rows("items", i ->
                "Practice set on torque.".equals(str(i, "text"))).stream().findFirst().orElse(null));
        // Exactly one attachment: the failed first try must not add a second copy to the post.
        assertEquals(1, post.getAsJsonArray("attachments").size());
    }

    @Test
    public void eachFailedDraftPublishCountsARetry() throws Exception {
        Item question = new Gson().fromJson(item("vq-110"), Item.class);
        question.video_part_urls = new ArrayList<>(Collections.singletonList(server.baseUrl() + "/uploads/draft_part_1.mp4"));
        // The server can't be reached.
        server.stop();

        // Trace: attempt 1 passes count 0 and waits for 1, attempt 2 passes 1 and waits for 2, and
        // both leave VIDEO_DRAFT_API_FAILED; attempt 3 passes 2, waits for 3, and the status moves
        // to VIDEO_API_FAILED.
        String[] expected = {"VIDEO_DRAFT_API_FAILED", "VIDEO_DRAFT_API_FAILED", "VIDEO_API_FAILED"};
        for (int attempt = 1; attempt <= 3; attempt++) {
            // An effectively final copy of attempt, so the lambda below can capture it.
            int tries = attempt;
            // The question list hands the service the entry's retry count.
            Object count = attempt == 1 ? null : firebaseValue(PENDING + "/retry_count");
            question.retry_count = count == null ? 0 : ((Number) count).intValue();
            app.startService(DraftVideoPublishService.start(app, question));
            runStartedService(DraftVideoPublishService.class);
            // The wait is on the count and not on the status, because the status reads the same
            // after the first and the second failures; only the count tells them apart.
            await("failure " + attempt, () -> {
                Object retries = firebaseValue(PENDING + "/retry_count");
                return retries != null && ((Number) retries).intValue() == tries;
            });
            assertEquals(expected[attempt - 1], firebaseValue(PENDING + "/status"));
        }
        assertTrue(firebaseValue(PENDING + "/message") != null);

        // Back online, the draft goes through.
        server = TestServer.start();
        question.retry_count = ((Number) firebaseValue(PENDING + "/retry_count")).intValue();
        app.startService(DraftVideoPublishService.start(app, question));
        runStartedService(DraftVideoPublishService.class);
        await("the processing state", () -> "VIDEO_PROCESSING".equals(firebaseValue(PENDING + "/status")));
        // Exactly one item: none of the three failed attempts may have left an answer behind.
        assertEquals(1, rows("items", i -> "vq-110".equals(str(i, "_question_key"))).size());
    }

    /** The retry of a failed post: the question and the parts its upload left on the server. */
    private Intent retry(String questionKey) {
        Item question = new Gson().fromJson(item(questionKey), Item.class);
        // Each retry carries a single part URL named after its own question key, which the last
        // test compares with the video_part_urls of the answer that was posted.
        return new Intent(app, RetryApiFailureUploadService.class).putExtra("Question", question)
                .putStringArrayListExtra("video_urls", new ArrayList<>(Collections.singletonList(
                        server.baseUrl() + "/uploads/" + questionKey + "_part_1.mp4")));
    }

    @Test
    public void retriedPostsOfTwoAnswersEachReachTheirOwnQuestion() {
        // The second retry arrives while the first one's post is on its way.
        RetryApiFailureUploadService service = Robolectric.buildService(RetryApiFailureUploadService.class, retry("vq-110"))
                .create().startCommand(0, 1).get();
        // The second start reaches the same service instance with startId 2 and does not wait, so
        // the two retries are in flight together; the loop below fails if the second one's
        // question or URL ends up in the first one's answer.
        service.onStartCommand(retry("vq-114"), 0, 2);

        await("vq-110 processing", () -> "VIDEO_PROCESSING".equals(firebaseValue(PENDING + "/status")));
        await("vq-114 processing", () -> "VIDEO_PROCESSING".equals(firebaseValue("vqa/answers/pending/2/114/status")));
        for (String key : new String[]{"vq-110", "vq-114"}) {
            JsonObject answer = rows("items", i -> key.equals(str(i, "_question_key"))).get(0);
            assertEquals("published", str(answer, "status"));
            assertEquals(server.baseUrl() + "/uploads/" + key + "_part_1.mp4",
                    answer.getAsJsonArray("video_part_urls").get(0).getAsString());
        }
    }

    @Test
    public void refusedRetriedPostIsRecordedAndEndsTheService() {
        // The server answers the post, but refuses it.
        OkHttpClient client = BaseApplication.okHttpClient;
        // The interceptor never calls chain.proceed, so no request reaches the server, and every
        // call gets a 200 whose body says success false with the message Question closed. Code
        // that reads the static client after this point gets the replacement, and the finally
        // block puts the original back so that later tests are not affected.
        BaseApplication.okHttpClient = client.newBuilder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), "{\"success\":false,\"message\":\"Question closed\"}"))
                .build()).build();
        try {
            RetryApiFailureUploadService service = Robolectric.buildService(RetryApiFailureUploadService.class, retry("vq-110"))
                    .create().startCommand(0, 1).get();
            await("the refusal", () -> "Question closed".equals(firebaseValue(PENDING + "/message")));
            // One refused post counts exactly one retry in the pending entry.
            assertEquals(1, ((Number) firebaseValue(PENDING + "/retry_count")).intValue());
            // isStoppedBySelf holds only once the service has called stopSelf, which is the end
            // the test name requires.
            await("the service's end", () -> shadowOf(service).isStoppedBySelf());
        } finally {
            BaseApplication.okHttpClient = client;
        }
    }
}
