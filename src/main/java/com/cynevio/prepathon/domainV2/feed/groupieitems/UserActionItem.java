/*
 * Shows a single line of prompt text and makes the whole row open the full course list through the
 * ClickManager.
 */
package com.cynevio.prepathon.domainV2.feed.groupieitems;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.NewCourseItemDottedRectBinding;

public class UserActionItem extends Item<NewCourseItemDottedRectBinding> {

    public interface ClickManager {
        void viewAllCourses();
    }

    String user_action;
    ClickManager clickManager;

    public UserActionItem(String user_action, ClickManager clickManager) {
        this.user_action = user_action;
        this.clickManager = clickManager;
    }

    @Override
    public int getLayout() {
        return R.layout.new_course_item_dotted_rect;
    }

    @Override
    public void bind(NewCourseItemDottedRectBinding viewBinding, int position) {

        viewBinding.userActionTxt.setText(user_action);

        // The check is a case-sensitive substring match. Text like "you have no courses" gets no
        // click listener, but "No courses" still does.
        if (!user_action.contains("no courses")) {
            viewBinding.getRoot().setOnClickListener(view -> {
                clickManager.viewAllCourses();
            });
        }
    }
}
