/*
 * Shows a single invite-member row whose tap posts a new GenerateMemberLinkEvent on the
 * application-wide Otto bus, leaving whichever subscriber is registered to create the link.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemInviteMemberBinding;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.GenerateMemberLinkEvent;
import com.squareup.otto.Bus;
import com.xwray.groupie.Item;

public class InviteMemberItem extends Item<ItemInviteMemberBinding> {

    private Bus bus;

    public InviteMemberItem(){
        // The bus is read once at construction, so the item posts to whatever BaseApplication.bus
        // held at that moment.
        this.bus = BaseApplication.bus;
    }

    @Override
    public void bind(ItemInviteMemberBinding viewBinding, int position) {
        viewBinding.getRoot().setOnClickListener(v -> {
            bus.post(new GenerateMemberLinkEvent());
        });
    }

    @Override
    public int getLayout() {
        return R.layout.item_invite_member;
    }

}
