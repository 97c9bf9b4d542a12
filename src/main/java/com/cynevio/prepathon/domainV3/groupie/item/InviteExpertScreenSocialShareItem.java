/*
 * Binds the share panel on the expert-invite screen, wiring the email, WhatsApp, more-options and
 * copy-link controls to callbacks on the supplied InvitationShareClickManager. Each callback
 * receives the same invite URL given at construction. The more-options control also opens a share
 * for the channel through ShareUtil, using the channel's name. Nothing changes after construction,
 * so rebinding only replaces the listeners with equivalent ones.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.InviteExpertScreenSocialShareItemBinding;
import com.cynevio.prepathon.domainV3.InvitationShareClickManager;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.util.ShareUtil;
import com.xwray.groupie.Item;

public class InviteExpertScreenSocialShareItem extends Item<InviteExpertScreenSocialShareItemBinding> {
    private String invite_url;
    private Channel channel;
    private InvitationShareClickManager clickManager;

    public InviteExpertScreenSocialShareItem(String invite_url, Channel channel, InvitationShareClickManager clickManager) {
        this.invite_url = invite_url;
        this.channel = channel;
        this.clickManager = clickManager;
    }

    @Override
    public void bind(InviteExpertScreenSocialShareItemBinding viewBinding, int position) {
        // The icon, its background and its label all trigger the same email share, so a tap
        // anywhere on the group behaves the same.
        viewBinding.emailIcon.setOnClickListener(view -> clickManager.shareUsingEmail(invite_url));
        viewBinding.emailIconBack.setOnClickListener(view -> clickManager.shareUsingEmail(invite_url));
        viewBinding.emailIconText.setOnClickListener(view -> clickManager.shareUsingEmail(invite_url));
        viewBinding.waIcon.setOnClickListener(view -> clickManager.shareUsingWhatsApp(invite_url));
        viewBinding.waIconBack.setOnClickListener(view -> clickManager.shareUsingWhatsApp(invite_url));
        viewBinding.waIconText.setOnClickListener(view -> clickManager.shareUsingWhatsApp(invite_url));
        // The manager is told first and then the share is started with the root view's context;
        // channel is read only when tapped, so a null channel throws at that moment rather than at
        // bind time.
        viewBinding.moreShareOptionsText.setOnClickListener(view -> {
            clickManager.shareUsingOtherOptions(invite_url);
            ShareUtil.shareChannelInvite(viewBinding.getRoot().getContext(), invite_url, channel.name);
        });
        viewBinding.copyInviteLinkText.setOnClickListener(view -> clickManager.copyInviteUrlToClipboard(invite_url));
    }

    @Override
    public int getLayout() {
        return R.layout.invite_expert_screen_social_share_item;
    }
}
