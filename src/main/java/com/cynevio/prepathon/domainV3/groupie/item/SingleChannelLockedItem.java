/*
 * Displays a locked-channel notice by setting the message passed at construction into the lock
 * message view whenever the item is bound; it has no click handling or other state.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.SingleChannelLockedItemLytBinding;
import com.xwray.groupie.Item;

public class SingleChannelLockedItem extends Item<SingleChannelLockedItemLytBinding> {

    private String lock_message;

    public SingleChannelLockedItem(String lock_message) {
        this.lock_message = lock_message;
    }

    @Override
    public void bind(SingleChannelLockedItemLytBinding viewBinding, int position) {
        viewBinding.lockMessage.setText(lock_message);
    }

    @Override
    public int getLayout() {
        return R.layout.single_channel_locked_item_lyt;
    }


}
