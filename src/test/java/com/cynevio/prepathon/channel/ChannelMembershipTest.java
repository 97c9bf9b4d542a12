package com.cynevio.prepathon.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cynevio.prepathon.domainV3.model.responsemodel.SingleChannelResponse;
import com.cynevio.prepathon.domainV3.viewmodel.SingleChannelViewModel;
import com.cynevio.prepathon.models.BaseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The membership states the channel screen works out from the server's answer (free and joined,
 * free and not joined, paid and not bought, owner), and joining and leaving on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelMembershipTest extends ChannelTestBase {

    /**
     * Blocks until the first page arrives; a failure comes out of first() as a thrown exception.
     */
    private SingleChannelResponse load(SingleChannelViewModel viewModel, String channelKey) {
        return viewModel.fetchFirstPageOfSingleChannelData(channelKey).toBlocking().first();
    }

    @Test
    public void aFreeChannelIsFollowedAndLeftOnTheServer() {
        SingleChannelViewModel asha = new SingleChannelViewModel(me());
        // A free channel that Asha has already joined and does not own.
        SingleChannelResponse upsc = load(asha, "ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAsanbzggM");
        assertFalse(upsc.isPaidChannel);
        assertTrue(upsc.hasJoinedChannel);
        assertFalse(upsc.isOwnerOrExpert);

        // Joining and leaving each change member_status on Asha's card, and a reload shows the new
        // state.
        assertFalse(load(asha, "maths-10").hasJoinedChannel);
        assertTrue(asha.joinChannel("maths-10").toBlocking().first().success);
        assertEquals("joined", str(card("user-asha", "maths-10"), "member_status"));
        assertTrue(load(asha, "maths-10").hasJoinedChannel);

        assertTrue(asha.leaveChannel("maths-10").toBlocking().first().success);
        assertEquals("left", str(card("user-asha", "maths-10"), "member_status"));
        assertFalse(load(asha, "maths-10").hasJoinedChannel);
    }

    @Test
    public void aPaidChannelCantBeJoinedWithoutAPlan() {
        SingleChannelViewModel asha = new SingleChannelViewModel(me());
        SingleChannelResponse jee = load(asha, "jee-physics");
        assertTrue(jee.isPaidChannel);
        assertTrue(jee.isPrivateChannel);
        assertFalse(jee.hasUserPurchased);
        assertEquals(2, jee.plans.size());
        // The join must fail. The error arrives wrapped in a RuntimeException whose cause is the
        // BaseException carrying the server's message.
        try {
            asha.joinChannel("jee-physics").toBlocking().first();
            throw new AssertionError("joined a paid channel without a plan");
        } catch (RuntimeException e) {
            assertEquals("Physics for JEE is a paid channel. Choose a plan to join it", ((BaseException) e.getCause()).message);
        }
        // The failed join leaves no purchase behind.
        assertFalse(load(asha, "jee-physics").hasUserPurchased);
    }

    @Test
    public void theOwnerHasAccessToHisPaidChannel() {
        // Signing in as Vikram replaces the stored user, so me() reads him as the owner.
        signIn(VIKRAM);
        SingleChannelResponse jee = load(new SingleChannelViewModel(me()), "jee-physics");
        assertTrue(jee.isPaidChannel);
        assertTrue(jee.isOwnerOrExpert);
        // For the owner, ownership counts as a purchase.
        assertTrue(jee.hasUserPurchased);
    }

    @Test
    public void anUnknownChannelShowsTheServersMessage() {
        SingleChannelViewModel asha = new SingleChannelViewModel(me());
        // A one-slot array lets the lambda record the message.
        String[] shown = new String[1];
        // Subscribed before loading, so the message is not missed.
        asha.getErrorTextObservable().subscribe(message -> shown[0] = message);
        try {
            load(asha, "no-such-channel");
            throw new AssertionError("loaded a channel that does not exist");
        } catch (RuntimeException expected) {
            // the screen shows the message with a retry button
        }
        // The message was published even though the load itself threw.
        assertEquals("No channel no-such-channel", shown[0]);
    }
}
