/*
 * Builds the expert invitation screen from a link form that can later be removed, plus banner and
 * share sections built from the stored invite URL. setInviteUrl must run before addChannelBanner
 * and addShareSection, since those rows receive the URL when constructed and a later call does not
 * change rows already added. Rows appear in the order the add methods are called.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import com.cynevio.prepathon.domainV3.InvitationShareClickManager;
import com.cynevio.prepathon.domainV3.groupie.item.CreateExpertLinkFormItem;
import com.cynevio.prepathon.domainV3.groupie.item.InviteExpertScreenSocialShareItem;
import com.cynevio.prepathon.domainV3.groupie.item.InviteScreenChannelCardItem;
import com.cynevio.prepathon.domainV3.groupie.item.InviteScreenSectionHeaderItem;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.xwray.groupie.GroupAdapter;

public class InviteExpertAdapter extends GroupAdapter {

  private InvitationShareClickManager clickManager;
  private String invite_url;
  /**
   * Holds only the most recently added form, so removeGenerateLinkForm removes that one.
   */
  private CreateExpertLinkFormItem createExpertLinkFormItem;
  private CreateExpertLinkFormItem.ClickManager expertFormClickManager;
  
  public InviteExpertAdapter(InvitationShareClickManager clickManager, CreateExpertLinkFormItem.ClickManager expertFormClickManager) {
    this.clickManager = clickManager;
    this.expertFormClickManager = expertFormClickManager;
  }
  
  public void setInviteUrl(String url) {
    this.invite_url = url;
  }
  
  public void addExpertInviteForm() {
    createExpertLinkFormItem = new CreateExpertLinkFormItem(expertFormClickManager);
    add(createExpertLinkFormItem);
  }
  
  public void addChannelBanner(Channel channel) {
    add(new InviteScreenSectionHeaderItem("Share this invitation"));
    add(new InviteScreenChannelCardItem(invite_url, channel));
  }

  public void addShareSection(Channel channel) {
    add(new InviteScreenSectionHeaderItem("Share via"));
    add(new InviteExpertScreenSocialShareItem(invite_url, channel, clickManager));
  }
  
  /**
   * Does nothing when no form was ever added.
   */
  public void removeGenerateLinkForm () {
    if (createExpertLinkFormItem != null) {
      remove(createExpertLinkFormItem);
    }
  }
}
