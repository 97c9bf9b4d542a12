/*
 * Robolectric tests post questions through AskQuestionActivity, then read the server's store to
 * confirm what was saved. They rely on helpers from ItemsTestBase, whose @Before signs a user in
 * before each test. questions filters the store's items table by content type, channel key and
 * exact text, and ask types a question and taps the ask button. The cases are: asking from the
 * channel screen; attaching a gallery image in a private channel as another signed-in user;
 * choosing a channel when none was given; and a text the server rejects as too short.
 */
package com.cynevio.prepathon.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseItem;
import com.cynevio.prepathon.domainV3.view.AskQuestionActivity;
import com.cynevio.prepathon.domainV3.view.SelectChannelActivity;
import com.cynevio.prepathon.domainV3.view.VideoQuestionActivity;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The user asks a question in a channel (from the channel screen's ask button), with an
 * image in a private channel; the server keeps it and it is among the channel's questions.
 */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest extends ItemsTestBase {

    /**
     * str gives null for a missing field; equals is called on the non-null arguments, so such rows
     * simply fail to match instead of throwing.
     */
    private List<JsonObject> questions(String channelKey, String text) {
        return rows("items", i -> "learn_video_question".equals(str(i, "content_type"))
                && channelKey.equals(str(i, "parent_channel_key")) && text.equals(str(i, "text")));
    }

    /**
     * Idles after setText so the screen sees the text before the click, and again after the click
     * so its work runs; callers still await the server's row.
     */
    private void ask(Activity screen, String question) {
        ((EditText) screen.findViewById(R.id.question_content)).setText(question);
        idle();
        screen.findViewById(R.id.ask_question).performClick();
        idle();
    }

    @Test
    public void questionAskedFromTheChannelIsStoredAndListed() {
        // Opened with the intent built by the screen's own getCallingIntent, for a channel key
        // that exists in the server store.
        SingleChannelActivity channel = open(SingleChannelActivity.class,
                SingleChannelActivity.getCallingIntent(app, "ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAsanbzggM", "test"));
        // The ask button is shown only once the channel screen has loaded enough to offer asking.
        await("the channel", () -> channel.findViewById(R.id.ask_question).isShown());
        channel.findViewById(R.id.ask_question).performClick();
        // awaitStarted takes the intent from the started queue, and open builds the screen from it
        // as the system would.
        AskQuestionActivity screen = open(AskQuestionActivity.class, awaitStarted(AskQuestionActivity.class.getName()));
        // A public channel takes text only.
        assertEquals(View.GONE, screen.findViewById(R.id.attach).getVisibility());

        String text = "Which amendment added the word secular?";
        ask(screen, text);
        // await returns the first non-null result, so stored is the first row in that channel with
        // exactly this text.
        JsonObject stored = await("the question on the server", () -> questions("ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAsanbzggM", text).stream().findFirst().orElse(null));
        // The author is the user that the base class signed in before the test.
        assertEquals("user-asha", str(stored, "author_key"));

        // The new question opens, and the channel's question list has it.
        Intent next = awaitStarted(VideoQuestionActivity.class.getName());
        // The question screen is opened with the id the server gave the new row, under the
        // Question_Id extra.
        assertEquals(stored.get("id").getAsLong(), next.getLongExtra("Question_Id", 0));
        // After a successful post the ask screen finishes itself.
        assertTrue(screen.isFinishing());
        VideoQuestionActivity question = open(VideoQuestionActivity.class, next);
        RecyclerView rows = question.findViewById(R.id.question_recycler_view);
        await("the question screen", () -> count(rows) >= 1);

        // Reads the channel's questions directly through FeedRepository, blocking on the first
        // emission, to check what the app itself fetches.
        ResponseItem listed = new FeedRepository().getSingleChannelQuestionItems("ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAsanbzggM").toBlocking().first();
        boolean found = false;
        // Once any item's text matches exactly, |= keeps found true.
        for (Item item : listed.items) found |= text.equals(item.text);
        assertTrue("the channel's questions list the new one", found);
    }

    @Test
    public void questionWithAnImageInAPrivateChannel() throws Exception {
        // Replaces the session set up in the base class, so the author and the upload's user_key
        // belong to this user.
        signIn("dr.vikram", "expert-pass-2");
        // Granted up front so the attach flow is driven without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The true argument opens the private-channel mode, where attach is offered; the public
        // case above hides it.
        AskQuestionActivity screen = open(AskQuestionActivity.class,
                AskQuestionActivity.openAskQuestionActivity(app, "jee-physics", true));

        // The picture comes from the gallery.
        screen.findViewById(R.id.attach).performClick();
        idle();
        // getLatestDialog returns the most recently shown dialog, here the picture-source picker
        // opened by attach.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        picker.findViewById(R.id.gallery).performClick();
        idle();
        // The gallery choice starts an activity for result; its intent is kept so the result can
        // be answered below.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertNotNull(pick);
        File picture = new File(app.getCacheDir(), "circuit.png");
        // A 40×30 bitmap saved as PNG in the cache dir gives a real file to return as the picked
        // picture; its length is checked against the upload later.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's URI as data, as a gallery would, to the screen's
        // result handling.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.preview).getVisibility());

        String text = "Why does the current lag in this circuit?";
        ask(screen, text);
        JsonObject stored = await("the question on the server", () -> questions("jee-physics", text).stream().findFirst().orElse(null));
        // get(0) throws if no upload by this user was stored.
        JsonObject upload = rows("images", i -> "user-vikram".equals(str(i, "user_key"))).get(0);
        // The byte count the server recorded must equal the file's length on disk.
        assertEquals(picture.length(), upload.get("bytes").getAsLong());
        JsonObject attachment = stored.getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertEquals("image", str(attachment, "attach_type"));
        // The app names the uploaded image by the public id the server gave it.
        assertTrue(str(attachment, "url").endsWith("/" + str(upload, "public_id") + ".jpg"));
        // A question with an attachment also ends on the question screen.
        awaitStarted(VideoQuestionActivity.class.getName());
    }

    @Test
    public void withoutAChannelTheUserPicksOne() {
        // A null channel key and false: the screen has no channel to post into.
        AskQuestionActivity screen = open(AskQuestionActivity.class, AskQuestionActivity.openAskQuestionActivity(app, null, false));
        String text = "How many schedules does the Constitution have?";
        ask(screen, text);
        // With no channel, asking opens SelectChannelActivity instead of posting.
        SelectChannelActivity select = open(SelectChannelActivity.class, awaitStarted(SelectChannelActivity.class.getName()));
        RadioGroup channels = select.findViewById(R.id.radiogroup);
        // The channels the user joined, from the server.
        await("the joined channels", () -> channels.getChildCount() == 1);
        assertEquals("UPSC Prelims Daily", ((RadioButton) channels.getChildAt(0)).getText().toString());
        ((RadioButton) channels.getChildAt(0)).setChecked(true);
        // Submitting with the only channel checked posts the question into that channel, whose key
        // the store check below uses.
        select.findViewById(R.id.submit).performClick();
        await("the question on the server", () -> !questions("ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAsanbzggM", text).isEmpty());
        awaitStarted(VideoQuestionActivity.class.getName());
        // The select screen reports RESULT_OK to its caller after the choice.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
    }

    @Test
    public void tooShortAQuestionIsRefusedWithTheServersMessage() {
        AskQuestionActivity screen = open(AskQuestionActivity.class,
                AskQuestionActivity.openAskQuestionActivity(app, "ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAsanbzggM", false));
        // Three letters, fewer than the minimum stated in the server's message.
        ask(screen, "Why");
        // shows searches every visible text view, so a snackbar's message counts.
        await("the server's message", () -> shows(screen, "Write your question (at least 5 letters)"));
        assertTrue(questions("ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAsanbzggM", "Why").isEmpty());
        // The screen stays open after the refusal, so the user can edit and try again.
        assertFalse(screen.isFinishing());
    }
}
