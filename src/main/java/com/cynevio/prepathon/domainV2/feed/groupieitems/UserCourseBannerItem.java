/*
 * Renders a banner for a course the user already has. bind sets the course name and applies the
 * entity's optional hex background and text colours. A tap hands the whole Entity, rather than
 * only its id, to the ClickManager. When entity is null, bind does nothing.
 */
package com.cynevio.prepathon.domainV2.feed.groupieitems;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.NewUserCourseItemBannerBinding;
import com.cynevio.prepathon.models.Entity;

public class UserCourseBannerItem extends Item<NewUserCourseItemBannerBinding> {

    private ClickManager clickManager;
    private Entity entity;

    public UserCourseBannerItem(Entity entity, ClickManager clickManager) {
        this.entity = entity;
        this.clickManager = clickManager;
    }

    public interface ClickManager {
        void takeUserInsideCourse(Entity entity);
    }

    @Override
    public int getLayout() {
        return R.layout.new_user_course_item_banner;
    }

    @Override
    public void bind(NewUserCourseItemBannerBinding viewBinding, int position) {

        if (entity != null) {

            if (entity.brand_bg_color_hex != null && !entity.brand_bg_color_hex.isEmpty()) {
                // mutate() separates this view's drawable state, so the tint does not spread to
                // other views that share the layout's background. An unparseable hex string makes
                // Color.parseColor throw IllegalArgumentException.
                GradientDrawable bannerBackground = (GradientDrawable) viewBinding.userCourseBannerParent.getBackground().mutate();
                //Manually changing background color
                bannerBackground.setColor(Color.parseColor(entity.brand_bg_color_hex));
            }

            if (entity.brand_text_color_hex != null && !entity.brand_text_color_hex.isEmpty()) {
                // Only the course name takes the brand text colour, because this layout binds no
                // price view.
                viewBinding.courseName.setTextColor(Color.parseColor(entity.brand_text_color_hex));
            }

            viewBinding.courseName.setText(entity.name);
            viewBinding.getRoot().setOnClickListener(view -> {
                // Entities whose entity_id is 0 or negative are ignored on tap.
                if (entity.entity_id > 0)
                    clickManager.takeUserInsideCourse(entity);
            });

        }

    }
}
