/*
 * An Epoxy banner row for one Entity. It shows the entity's name and tints its background and text
 * from the entity's hex colors when they are present. A click goes one of two ways: when
 * joinedCourse is set it opens HomeActivity and stores the entity as the selected course,
 * otherwise it opens CourseOnBoardingActivity for the entity.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV2.course.CourseOnBoardingActivity;
import com.cynevio.prepathon.domainV2.home.HomeActivity;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.models.Entity;

@EpoxyModelClass(layout = R.layout.new_user_course_item_banner)
abstract public class EntityEpoxyModel extends EpoxyModelWithHolder<EntityEpoxyModel.EntityEpoxyHolder> {

    @EpoxyAttribute
    boolean joinedCourse;

    @EpoxyAttribute
    Context context;

    @EpoxyAttribute
    Entity entity;


    @Override
    public void bind(EntityEpoxyHolder holder) {
        super.bind(holder);

        holder.courseName.setText(entity.name);
        // mutate() makes this background stop sharing drawable state, so setting its color leaves
        // other views using the same resource unchanged. The cast needs the background to be a
        // GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) holder.frameLayout.getBackground().mutate();
        // A null hex leaves the layout's color in place; Color.parseColor throws
        // IllegalArgumentException on a string it can't parse.
        if (entity.brand_bg_color_hex != null) {
            drawable.setColor(Color.parseColor(entity.brand_bg_color_hex));
        }

        if (entity.brand_text_color_hex != null) {
            holder.courseName.setTextColor(Color.parseColor(entity.brand_text_color_hex));
        }

        // The listener reads joinedCourse, context and entity from the model when the click
        // happens.
        holder.frameLayout.setOnClickListener(view-> {
            if (joinedCourse) {
                context.startActivity(HomeActivity.getCallingIntent(context, "SingleChannel"));
                // Saves the entity's id and name as the selected course.
                SharedPreferenceHelper.setCourseId(entity.entity_id);
                SharedPreferenceHelper.setSelectedCourseName(entity.name);
            } else {
                context.startActivity(CourseOnBoardingActivity.getCallingIntent(context, entity.entity_id, "SingleChannel"));
            }

        });
    }

    static class EntityEpoxyHolder extends EpoxyHolder {
        @Bind(R.id.course_name)
        TextView courseName;

        @Bind(R.id.user_course_banner_parent)
        FrameLayout frameLayout;

        @Override
        protected void bindView(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
