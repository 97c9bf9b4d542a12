/*
 * Builds the member invitation screen from a channel banner and a share section, both given the
 * invite URL stored when they are constructed, so setInviteUrl must be called first.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import com.cynevio.prepathon.domainV3.InvitationShareClickManager;
import com.cynevio.prepathon.domainV3.groupie.item.InviteExpertScreenSocialShareItem;
import com.cynevio.prepathon.domainV3.groupie.item.InviteMemberScreenSocialShareItem;
import com.cynevio.prepathon.domainV3.groupie.item.InviteScreenChannelCardItem;
import com.cynevio.prepathon.domainV3.groupie.item.InviteScreenSectionHeaderItem;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.xwray.groupie.GroupAdapter;

public class InviteMemberAdapter extends GroupAdapter {
  
  private InvitationShareClickManager clickManager;
  /**
   * Null until setInviteUrl is called; rows built before then receive null.
   */
  private String invite_url;
  
  public InviteMemberAdapter(InvitationShareClickManager clickManager) {
    this.clickManager = clickManager;
  }
  
  public void setInviteUrl(String url) {
    this.invite_url = url;
  }
  
  public void addChannelBanner(Channel channel) {
    add(new InviteScreenSectionHeaderItem("Share this invitation"));
    add(new InviteScreenChannelCardItem(invite_url, channel));
  }

  /**
   * The flag picks the expert or the member share row; either way the same URL, channel and
   * ClickManager are passed, under a "Share via" header.
   */
  public void addShareSection(Channel channel, boolean isExpertInvite) {
    add(new InviteScreenSectionHeaderItem("Share via"));
    if (isExpertInvite) {
      add(new InviteExpertScreenSocialShareItem(invite_url, channel, clickManager));
    } else {
      add(new InviteMemberScreenSocialShareItem(invite_url, channel, clickManager));
    }
  }
  
  public void addContactsSection () {

  }
}
