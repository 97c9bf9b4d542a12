/*
 * Renders one course banner row in a Groupie list from an Entity. bind fills the name and
 * action_desc text, recolours the banner background and both text views from the entity's hex
 * colour strings when they are non-empty, and forwards taps to the ClickManager given at
 * construction. When entity is null, bind leaves the view untouched.
 */
package com.cynevio.prepathon.domainV2.feed.groupieitems;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.NewCourseItemBannerBinding;
import com.cynevio.prepathon.models.Entity;

public class CourseBannerItem extends Item<NewCourseItemBannerBinding> {

    private ClickManager clickManager;
    private Entity entity;

    public interface ClickManager {
        void takeUserToCourseOnBoardingActivity(long entity_id);
    }

    public CourseBannerItem(Entity entity, ClickManager clickManager) {
        this.entity = entity;
        this.clickManager = clickManager;
    }

    @Override
    public int getLayout() {
        return R.layout.new_course_item_banner;
    }

    @Override
    public void bind(NewCourseItemBannerBinding viewBinding, int position) {
        if (entity != null) {

            if (entity.brand_bg_color_hex != null && !entity.brand_bg_color_hex.isEmpty()) {
                // mutate() gives this view its own drawable state, so setColor does not also
                // recolour other views inflated from the same background. Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse, such as a hex value
                // without a leading #.
                GradientDrawable bannerBackground = (GradientDrawable) viewBinding.courseBannerParent.getBackground().mutate();
                //Manually changing background color
                bannerBackground.setColor(Color.parseColor(entity.brand_bg_color_hex));
            }

            if (entity.brand_text_color_hex != null && !entity.brand_text_color_hex.isEmpty()) {
                viewBinding.courseName.setTextColor(Color.parseColor(entity.brand_text_color_hex));
                viewBinding.coursePrice.setTextColor(Color.parseColor(entity.brand_text_color_hex));
            }

            viewBinding.courseName.setText(entity.name);
            viewBinding.coursePrice.setText(String.valueOf(entity.action_desc));
            viewBinding.getRoot().setOnClickListener(view -> {
                // The tap is forwarded only for a positive id. An entity_id of 0 or below leaves
                // the banner clickable, but the tap does nothing.
                if (entity.entity_id > 0)
                    clickManager.takeUserToCourseOnBoardingActivity(entity.entity_id);
            });

        }

    }
}
