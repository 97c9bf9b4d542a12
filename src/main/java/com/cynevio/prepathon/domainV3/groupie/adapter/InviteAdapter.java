/*
 * Replaces the list with one invite row per channel; each row is given its index and the total
 * count, and all share the RoundedCornersTransformation passed to the constructor.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import android.content.Context;

import com.cynevio.prepathon.domainV3.groupie.item.GroupieMultiChannelInviteItem;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.xwray.groupie.GroupAdapter;

import java.util.List;

public class InviteAdapter extends GroupAdapter {
  Context context;
  private RoundedCornersTransformation roundedCornersTransformation;

  public InviteAdapter(Context context, RoundedCornersTransformation roundedCornersTransformation) {
    this.context = context;
    this.roundedCornersTransformation = roundedCornersTransformation;
  }

  public void addChannels(List<Channel> channelList) {
    clear();
    // Example: three channels give rows with indexes 0, 1 and 2, each told the size 3; an empty
    // list leaves the adapter empty.
    for (int i = 0; i < channelList.size(); i++) {
      add(new GroupieMultiChannelInviteItem(channelList.get(i), i, channelList.size(), roundedCornersTransformation));
    }
  }
}
