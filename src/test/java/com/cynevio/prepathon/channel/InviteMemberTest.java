/*
 * Tests the invite-member screen against the stub server. Each test opens the screen the way a
 * user reaches it (the channel menu, the owner's choice sheet, or the screen's own start intent)
 * and waits for its list rows to be laid out. It then checks what the rows show against the
 * "invites" records the server stored. invite() reads the server's side and linkShown() reads the
 * screen's side, so each assertion ties the shown link to the record's short_url.
 */
package com.cynevio.prepathon.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.view.BottomInviteDialogFragment;
import com.cynevio.prepathon.domainV3.view.InviteMemberActivity;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * From a channel's menu a member invites members, and the channel's owner invites
 * members or experts; the server makes the invite link and the share options open with it.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteMemberTest extends ChannelTestBase {

    // rows of the invite screen: header, channel card with the link, header, share options
    private static final int CARD_ROW = 1;
    /**
     * Adapter positions in the screen's list; if the row order changes, CARD_ROW and SHARE_ROW
     * must change with it, or rowView fails because the row has no such view.
     */
    private static final int SHARE_ROW = 3;

    /**
     * The first stored invite made by that user with that role, or null; it reads under the
     * store's monitor, as card() does.
     */
    private JsonObject invite(String byUserKey, String role) {
        synchronized (server.store) {
            return server.store.first("invites", i -> byUserKey.equals(str(i, "by_user_key")) && role.equals(str(i, "role")));
        }
    }

    /**
     * Waits through rowView until the card row is laid out, then gives the link text it shows.
     */
    private String linkShown(InviteMemberActivity screen) {
        View root = screen.getWindow().getDecorView();
        return ((TextView) rowView(root, R.id.recyclerView, CARD_ROW, R.id.invitation_link_text)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMemberGetsTheServersLinkAndTheShareOptionsOpenWithIt() {
        // the channel screen's "Invite" menu opens the member invite screen for a member
        shadowOf(openChannel("ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAsanbzggM")).clickMenuItem(R.id.invite_member_or_expert);
        // Builds the screen from the intent the menu click started, not from a hand-made one.
        InviteMemberActivity screen = launch(InviteMemberActivity.class);
        assertEquals("Invite members", text(screen, R.id.page_title));

        String link = linkShown(screen);
        // The base class signs Asha in, so her member invite is the one this screen asked the
        // server for.
        JsonObject invite = invite("user-asha", "member");
        assertEquals("ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAsanbzggM", str(invite, "channel_key"));
        // The screen shows the server's short_url as it came back.
        assertEquals(str(invite, "short_url"), link);

        assertEquals("More options", ((TextView) rowView(screen.getWindow().getDecorView(), R.id.recyclerView, SHARE_ROW, R.id.more_share_options_text)).getText().toString());
        assertEquals("Copy link", ((TextView) rowView(screen.getWindow().getDecorView(), R.id.recyclerView, SHARE_ROW, R.id.copy_invite_link_text)).getText().toString());
        // on a 360 dp screen (text measured as drawn) every share button's label stays on one line
        for (int label : new int[]{R.id.wa_icon_text, R.id.fb_icon_text, R.id.more_share_options_text, R.id.copy_invite_link_text}) {
            // The w360dp qualifier and NATIVE graphics make getLineCount come from measured text,
            // so a label that wraps gives 2 and fails.
            assertEquals(1, ((TextView) rowView(screen.getWindow().getDecorView(), R.id.recyclerView, SHARE_ROW, label)).getLineCount());
        }
        rowView(screen.getWindow().getDecorView(), R.id.recyclerView, SHARE_ROW, R.id.more_share_options_text).performClick();
        // Drains started intents until the chooser; the SEND intent it offers travels inside it as
        // EXTRA_INTENT.
        Intent chooser = awaitStartedAction(Intent.ACTION_CHOOSER);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // endsWith allows share text before the link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));

        rowView(screen.getWindow().getDecorView(), R.id.recyclerView, SHARE_ROW, R.id.copy_invite_link_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theOwnerPicksExpertInTheInviteSheetAndGetsAnExpertLink() {
        // Replaces the signed-in user set in @Before with the channel's owner.
        signIn(VIKRAM);
        // for the channel's owner the "Invite" menu opens a sheet: experts or members
        SingleChannelActivity channel = openChannel("ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAsanbzggM");
        shadowOf(channel).clickMenuItem(R.id.invite_member_or_expert);
        // Lets the sheet's fragment transaction run, or findFragmentByTag gives null.
        idle();
        BottomInviteDialogFragment sheet = (BottomInviteDialogFragment) channel.getSupportFragmentManager().findFragmentByTag("Invite Dialog Frag");
        // the sheet offers experts first, then members
        View sheetView = sheet.getDialog().getWindow().getDecorView();
        // Relies on each choice row's first child being its label.
        assertEquals("Invite experts", ((TextView) ((ViewGroup) row(sheetView, R.id.invite_choice_rv, 0)).getChildAt(0)).getText().toString());
        assertEquals("Invite members", ((TextView) ((ViewGroup) row(sheetView, R.id.invite_choice_rv, 1)).getChildAt(0)).getText().toString());
        row(sheetView, R.id.invite_choice_rv, 0).performClick();
        idle();

        InviteMemberActivity screen = launch(InviteMemberActivity.class);
        assertEquals("Invite experts", text(screen, R.id.page_title));
        String link = linkShown(screen);
        // Choosing experts makes the server store an invite with role "expert" for Vikram.
        assertEquals(str(invite("user-vikram", "expert"), "short_url"), link);
    }

    @Test
    public void aMemberCantMakeAnExpertLinkAndSeesTheServersMessage() {
        Channel upsc = loadChannel("ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAsanbzggM").channel;
        // Opened directly, with true as the last argument, so a member asks for an expert link;
        // the screen shows the server's refusal as its error text.
        InviteMemberActivity screen = open(InviteMemberActivity.class, InviteMemberActivity.start(app, "ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAsanbzggM", upsc, true));
        awaitVisible(screen, R.id.something_went_wrong_txt);
        assertEquals("Only the channel's experts can invite experts", text(screen, R.id.something_went_wrong_txt));
        assertTrue(visible(screen, R.id.retry_api_call));
        // The refusal stored no expert invite for Asha.
        assertEquals(null, invite("user-asha", "expert"));
    }
}
