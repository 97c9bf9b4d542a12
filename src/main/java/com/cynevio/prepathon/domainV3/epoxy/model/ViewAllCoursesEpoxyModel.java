/*
 * Describes the "view all courses" row: a label, a course count and a clickable frame that opens
 * the course list for one channel. Epoxy sets the four attributes, and bind copies two of them
 * into text views and wires the click. The nested holder gets its views filled in by ButterKnife
 * once the layout is inflated.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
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
import com.cynevio.prepathon.domainV2.course.CoursesActivity;

/**
 * The layout named here must contain all three ids the holder binds, because ButterKnife requires
 * every one of them.
 */
@EpoxyModelClass(layout = R.layout.new_course_item_view_all)
public abstract class ViewAllCoursesEpoxyModel extends EpoxyModelWithHolder<ViewAllCoursesEpoxyModel.ViewAllCoursesEpoxyHolder> {

    @EpoxyAttribute
    String numberOfCourses;
    @EpoxyAttribute
    Context context;
    @EpoxyAttribute
    String text;
    @EpoxyAttribute
    String channelKey;

    @Override
    public void bind(ViewAllCoursesEpoxyHolder holder) {
        super.bind(holder);
        holder.viewAllCourses.setText(text);
        holder.coursesCount.setText(numberOfCourses);
        // The lambda reads context and channelKey when the click happens, not when bind runs, so
        // it uses whatever values the model holds at that moment. Context must therefore be set
        // before the row is clicked.
        holder.parentContainer.setOnClickListener(view -> context.startActivity(CoursesActivity.getCallingIntent(context, "SingleChannel", channelKey)));
    }

    static class ViewAllCoursesEpoxyHolder extends EpoxyHolder {

        @Bind(R.id.view_all_courses)
        TextView viewAllCourses;
        @Bind(R.id.courses_count)
        TextView coursesCount;
        @Bind(R.id.parent_container)
        FrameLayout parentContainer;

        @Override
        protected void bindView(View itemView) {
            // Fills the three @Bind fields from itemView; they stay null until Epoxy calls this
            // method.
            ButterKnife.bind(this, itemView);
        }
    }
}
