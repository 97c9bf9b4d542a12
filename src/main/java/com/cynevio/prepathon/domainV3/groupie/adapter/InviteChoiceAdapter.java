/*
 * Shows the two invite choices as rows, expert above member; addItems does not clear, so calling
 * it again appends both rows once more.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import com.cynevio.prepathon.domainV3.groupie.item.InviteExpertItem;
import com.cynevio.prepathon.domainV3.groupie.item.InviteMemberItem;
import com.xwray.groupie.GroupAdapter;

public class InviteChoiceAdapter extends GroupAdapter {
  
  public void addItems () {
    add(new InviteExpertItem());
    add(new InviteMemberItem());
  }
}
