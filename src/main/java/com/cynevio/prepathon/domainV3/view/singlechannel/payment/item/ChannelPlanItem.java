/*
 * Binds one selectable plan row (prices, discount, name, description and a radio button) and
 * reports taps to a PlanSelectionClickManager. When a discounted price exists, the list price is
 * struck through and the saving is shown as a percentage. A payload bind handles the adapter's
 * deselect notice by only clearing the radio group, leaving the rest of the row as it is.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel.payment.item;

import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ChannelPlanSelectionRowItemBinding;
import com.cynevio.prepathon.domainV3.model.ChannelPlan;
import com.cynevio.prepathon.domainV3.view.singlechannel.payment.PlanSelectionClickManager;
import com.xwray.groupie.Item;

import java.util.List;

public class ChannelPlanItem extends Item<ChannelPlanSelectionRowItemBinding> {

    private ChannelPlan plan;
    private PlanSelectionClickManager clickManager;
    /**
     * One span instance is shared by every plan row and is set on each row's own Spannable text.
     */
    private static final StrikethroughSpan strikeThroughSpan = new StrikethroughSpan();

    public ChannelPlanItem(ChannelPlan plan, PlanSelectionClickManager clickManager) {
        this.plan = plan;
        this.clickManager = clickManager;
    }

    @Override
    public void bind(ChannelPlanSelectionRowItemBinding binding, int position) {
        // A null disc_price_paise means no discount, so the else branch hides both discount views
        // and shows a plain price.
        if (plan.disc_price_paise != null) {
            binding.planDiscPrice.setVisibility(View.VISIBLE);
            binding.planDiscountPercentage.setVisibility(View.VISIBLE);

            // Paise become whole rupees by integer division, dropping any fraction; for example,
            // 49950 paise shows as 499 in the channel_plan_price string.
            binding.planPrice.setText(String.valueOf
                    (binding.getRoot()
                            .getContext()
                            .getString(R.string
                                    .channel_plan_price, String
                                    .valueOf(plan.price_paise / 100))),TextView.BufferType.SPANNABLE);

            // The SPANNABLE buffer type passed to setText above is what lets getText be cast to
            // Spannable here.
            Spannable spans = (Spannable) binding.planPrice.getText();

            spans.setSpan(strikeThroughSpan, 0, spans.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            binding.planDiscPrice.setText(String.valueOf
                    (binding.getRoot()
                            .getContext()
                            .getString(R.string
                                    .channel_plan_price, String
                                    .valueOf(plan.disc_price_paise/100))));
            // The percentage uses the unrounded paise values; for example, price 50000 and
            // discount 40000 give (10000 / 50000) * 100 = 20.00, shown as "( 20.00% off)".
            binding.planDiscountPercentage.setText("( " + String.format("%.02f",
                    ((float)(plan.price_paise - plan.disc_price_paise) / plan.price_paise) * 100) + "% off)");
        }
        else {
            binding.planDiscPrice.setVisibility(View.GONE);
            binding.planDiscountPercentage.setVisibility(View.GONE);
            binding.planPrice.setText(String.valueOf
                    (binding.getRoot()
                            .getContext()
                            .getString(R.string
                                    .channel_plan_price, String
                                    .valueOf(plan.price_paise / 100))));
        }

        binding.planName.setText(plan.name);
        // The description is parsed as HTML, so markup in desc becomes styled text.
        binding.planDesc.setText(Html.fromHtml(plan.desc));


        // Both the whole row and the radio button check the button and report the position given
        // to this bind call; the adapter then unchecks the previously chosen row.
        binding.getRoot().setOnClickListener(v -> {
            binding.planSelectorRb.setChecked(true);
            clickManager.onPlanSelected(position);
        });
        binding.planSelectorRb.setOnClickListener(v -> {
            binding.planSelectorRb.setChecked(true);
            clickManager.onPlanSelected(position);
        });
    }

    @Override
    public void bind(ChannelPlanSelectionRowItemBinding binding, int position, List<Object> payloads) {
        // Only the first payload is read, and it is cast to String; with no payloads, the full
        // bind above runs through the superclass.
        if (payloads != null && !payloads.isEmpty()) {
            String payload = (String) payloads.get(0);
            if (payload.equals("deselect")) {
                // Clearing the group unchecks the radio without touching the prices, texts or
                // click listeners.
                binding.planSelectorRg.clearCheck();
            }
        }
        else {
            super.bind(binding, position, payloads);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.channel_plan_selection_row_item;
    }
}
