/*
 * Binds the share panel on the member-invite screen, wiring the Facebook, WhatsApp, more-options
 * and copy-link controls to the matching callbacks of the supplied InvitationShareClickManager.
 * Each callback receives the invite URL fixed at construction. The more-options control also
 * launches a share through ShareUtil, using the channel's name for the invite.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.InviteMemberScreenSocialShareItemBinding;
import com.cynevio.prepathon.domainV3.InvitationShareClickManager;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.util.ShareUtil;
import com.xwray.groupie.Item;

public class InviteMemberScreenSocialShareItem extends Item<InviteMemberScreenSocialShareItemBinding> {
    private String invite_url;
    private InvitationShareClickManager clickManager;
    private Channel channel;

    public InviteMemberScreenSocialShareItem(String invite_url, Channel channel, InvitationShareClickManager clickManager) {
        this.invite_url = invite_url;
        this.clickManager = clickManager;
        this.channel = channel;
    }

    @Override
    public void bind(InviteMemberScreenSocialShareItemBinding viewBinding, int position) {
        // The icon, its background and its text each get the same handler, so the three views act
        // as one tap target.
        viewBinding.fbIcon.setOnClickListener(view -> clickManager.shareUsingFb(invite_url));
        viewBinding.fbIconBack.setOnClickListener(view -> clickManager.shareUsingFb(invite_url));
        viewBinding.fbIconText.setOnClickListener(view -> clickManager.shareUsingFb(invite_url));
        viewBinding.waIcon.setOnClickListener(view -> clickManager.shareUsingWhatsApp(invite_url));
        viewBinding.waIconBack.setOnClickListener(view -> clickManager.shareUsingWhatsApp(invite_url));
        viewBinding.waIconText.setOnClickListener(view -> clickManager.shareUsingWhatsApp(invite_url));
        // The manager hears about the tap before ShareUtil opens the share; channel is
        // dereferenced only on tap, so a null channel fails then, not when the item is bound.
        viewBinding.moreShareOptionsText.setOnClickListener(view -> {
            clickManager.shareUsingOtherOptions(invite_url);
            ShareUtil.shareChannelInvite(viewBinding.getRoot().getContext(), invite_url, channel.name);
        });
        viewBinding.copyInviteLinkText.setOnClickListener(view -> clickManager.copyInviteUrlToClipboard(invite_url));
    }

    @Override
    public int getLayout() {
        return R.layout.invite_member_screen_social_share_item;
    }
}
