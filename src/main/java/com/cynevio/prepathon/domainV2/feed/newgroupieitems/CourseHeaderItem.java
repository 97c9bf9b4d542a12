/*
 * Renders the course section header together with a "view all" link. The header text is chosen at
 * each bind from the login state held in SharedPreferenceHelper. The link can be hidden through
 * setShowViewAll, and tapping it calls viewAllCourses.
 */
package com.cynevio.prepathon.domainV2.feed.newgroupieitems;

import android.view.View;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.CourseHeaderItemBinding;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

public class CourseHeaderItem extends Item<CourseHeaderItemBinding> {

    public interface ClickManager {
        void viewAllCourses();
    }

    /**
     * Defaults to showing the link. A change made through setShowViewAll only reaches the screen
     * on the next bind.
     */
    private boolean showViewAll = true;
    private ClickManager clickManager;

    public CourseHeaderItem(ClickManager clickManager) {
        this.clickManager = clickManager;
    }

    @Override
    public int getLayout() {
        return R.layout.course_header_item;
    }

    public void setShowViewAll(boolean showViewAll) {
        this.showViewAll = showViewAll;
    }

    @Override
    public void bind(CourseHeaderItemBinding viewBinding, int position) {

        // The login state is read fresh at every bind, so rebinding after a login switches the
        // header from available courses to my courses.
        if (SharedPreferenceHelper.isLoggedIn()) {
            viewBinding.coursesHeaderTxt.setText(viewBinding.getRoot().getContext().getString(R.string.my_courses_header_txt));
        } else {
            viewBinding.coursesHeaderTxt.setText(viewBinding.getRoot().getContext().getString(R.string.available_courses_header_txt));
        }

        // Only a false flag changes visibility. When the flag is true, the link keeps whatever
        // visibility the view already has.
        if(!showViewAll) {
            viewBinding.viewAllCourses.setVisibility(View.GONE);
        }

        viewBinding.viewAllCourses.setOnClickListener(view -> {
            clickManager.viewAllCourses();
        });

    }
}
