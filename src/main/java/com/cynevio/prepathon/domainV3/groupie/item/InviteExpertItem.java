/*
 * Shows an invite-an-expert row whose tap posts a new GenerateExpertLinkEvent on the application's
 * shared Otto bus, leaving the work to whatever subscribers are registered there.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemInviteExpertBinding;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.GenerateExpertLinkEvent;
import com.squareup.otto.Bus;
import com.xwray.groupie.Item;

public class InviteExpertItem extends Item<ItemInviteExpertBinding> {

    /**
     * Read from BaseApplication at construction, so the bus has to be set before this item is
     * created.
     */
    private Bus bus;

    public InviteExpertItem() {
        bus = BaseApplication.bus;
    }

    @Override
    public void bind(ItemInviteExpertBinding inviteExpertBinding, int position) {
        inviteExpertBinding.getRoot().setOnClickListener(view -> {
            bus.post(new GenerateExpertLinkEvent());
        });
    }

    @Override
    public int getLayout() {
        return R.layout.item_invite_expert;
    }
}
