/*
 * A placeholder row for courses that are still loading. The row is drawn entirely from its static
 * layout, so bind sets nothing.
 */
package com.cynevio.prepathon.domainV2.feed.newgroupieitems;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.LoadingStateCourseItemBinding;

public class CourseLoadingStateItem extends Item<LoadingStateCourseItemBinding> {

    @Override
    public int getLayout() {
        return R.layout.loading_state_course_item;
    }

    @Override
    public void bind(LoadingStateCourseItemBinding viewBinding, int position) {

    }
}
