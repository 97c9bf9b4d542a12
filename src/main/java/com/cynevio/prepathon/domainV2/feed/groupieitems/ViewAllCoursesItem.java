/*
 * Shows a "view all" row with an action label and an optional course count. Any tap on the row
 * calls viewAllCourses.
 */
package com.cynevio.prepathon.domainV2.feed.groupieitems;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.NewCourseItemViewAllBinding;

public class ViewAllCoursesItem extends Item<NewCourseItemViewAllBinding> {

    int counts;
    String action;
    ClickManager clickManager;

    public interface ClickManager {
        void viewAllCourses();
    }

    public ViewAllCoursesItem(String action, int counts, ClickManager clickManager) {
        this.action = action;
        this.counts = counts;
        this.clickManager = clickManager;
    }

    @Override
    public int getLayout() {
        return R.layout.new_course_item_view_all;
    }

    @Override
    public void bind(NewCourseItemViewAllBinding viewBinding, int position) {

        if (action != null) {
            viewBinding.viewAllCourses.setText(action);
            // The count label is set only when action is non-null and counts is positive. For
            // example, counts 12 shows "12 courses", while 0 leaves the layout's default text.
            if (counts > 0) {
                viewBinding.coursesCount.setText(String.valueOf(counts) + " courses");
            }
        }
        // The listener is attached whether or not action is null.
        viewBinding.getRoot().setOnClickListener(view -> {
            clickManager.viewAllCourses();
        });
    }
}
