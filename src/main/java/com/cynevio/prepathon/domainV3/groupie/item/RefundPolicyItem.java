/*
 * Shows a channel's refund policy, stored as an HTML string, by converting it with Html.fromHtml
 * into styled text for the policy view on every bind.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.text.Html;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.SingleChannelRefundPolicyItemBinding;
import com.xwray.groupie.Item;

public class RefundPolicyItem extends Item<SingleChannelRefundPolicyItemBinding> {
    private String refund_policy;

    public RefundPolicyItem(String refund_policy) {
        this.refund_policy = refund_policy;
    }

    @Override
    public void bind(SingleChannelRefundPolicyItemBinding viewBinding, int position) {
        // Tags in the policy become text spans, so formatting such as bold text and line breaks
        // shows as styling rather than as raw markup.
        viewBinding.refundPolicyText.setText(Html.fromHtml(refund_policy));
    }

    @Override
    public int getLayout() {
        return R.layout.single_channel_refund_policy_item;
    }
}
