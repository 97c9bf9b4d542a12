/*
 * Renders a section header with an optional see-all link and routes the link's click to the FAQ or
 * testimonial list depending on the link text.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.support.annotation.NonNull;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.SingleChannelAboutHeaderItemBinding;
import com.cynevio.prepathon.domainV3.groupie.adapter.SingleChannelAboutAdapter;
import com.xwray.groupie.Item;

public class AboutHeaderItem extends Item<SingleChannelAboutHeaderItemBinding> {

    private String header,seeAllText;
    private boolean showSeeAll;
    private SingleChannelAboutAdapter.ClickManager clickManager;

    public AboutHeaderItem(String header, String seeAllText, boolean showSeeAll, SingleChannelAboutAdapter.ClickManager clickManager) {
        this.header = header;
        this.seeAllText = seeAllText;
        this.showSeeAll = showSeeAll;
        this.clickManager = clickManager;
    }

    @Override
    public void bind(@NonNull SingleChannelAboutHeaderItemBinding viewBinding, int position) {

        viewBinding.headerName.setText(header);
        if(showSeeAll){
            viewBinding.headerSeeAll.setVisibility(View.VISIBLE);
            viewBinding.headerSeeAll.setText(seeAllText);
            viewBinding.headerSeeAll.setOnClickListener(view-> {
                // Matching is case-sensitive and "See" is tested first, so a text with both words
                // opens FAQs and a text with neither does nothing.
                if(seeAllText.contains("See")){
                    clickManager.seeAllFaqs();
                } else if(seeAllText.contains("Read")){
                    clickManager.seeAllTestimonials();
                }
            });
        } else {
            // GONE rather than INVISIBLE, so a header without the link collapses that space.
            viewBinding.headerSeeAll.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.single_channel_about_header_item;
    }

}
