/*
 * A Groupie list item that only inflates item_carousel_course. bind sets nothing, so the layout's
 * static content is shown unchanged.
 */
package com.cynevio.prepathon.domainV2.items;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemCarouselCourseBinding;

public class CarouselCourseItem extends Item<ItemCarouselCourseBinding> {

    @Override
    public int getLayout() {
        return R.layout.item_carousel_course;
    }

    @Override
    public void bind(ItemCarouselCourseBinding viewBinding, int position) {

    }

}
