/*
 * Renders a testimonial. The author's avatar is loaded with Glide from a formatted URL with a
 * placeholder, and the name and short bio are set as plain text. The testimonial body is parsed
 * from HTML into styled text.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.text.Html;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.SingleChannelTestimonialItemBinding;
import com.cynevio.prepathon.domainV3.model.Testimonial;
import com.cynevio.prepathon.helper.TextHelper;
import com.xwray.groupie.Item;

public class TestimonialItem extends Item<SingleChannelTestimonialItemBinding> {

    private Testimonial testimonial;

    public TestimonialItem(Testimonial testimonial) {
        this.testimonial = testimonial;
    }

    @Override
    public void bind(SingleChannelTestimonialItemBinding viewBinding, int position) {
        // The URL passes through TextHelper.formatUrl before loading, and the placeholder shows
        // until the image arrives.
        Glide.with(viewBinding.getRoot().getContext())
                .load(TextHelper.formatUrl(testimonial.avatar_url))
                .placeholder(R.drawable.profile_img_placeholder)
                .into(viewBinding.testimonialUserProfileImg);
        viewBinding.testimonialUserFullName.setText(testimonial.full_name);
        viewBinding.testimonialUserShortBio.setText(testimonial.short_bio);
        // Only the body goes through Html.fromHtml; the name and bio are shown exactly as stored,
        // so any markup in them appears literally.
        viewBinding.testimonialText.setText(Html.fromHtml(testimonial.text));
    }

    @Override
    public int getLayout() {
        return R.layout.single_channel_testimonial_item;
    }
}
