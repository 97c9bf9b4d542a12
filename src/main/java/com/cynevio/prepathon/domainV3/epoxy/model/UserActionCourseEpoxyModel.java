/*
 * An Epoxy row that shows a line of text. A tap anywhere on its container opens CoursesActivity
 * with "SingleChannel" and the row's channel key. The holder finds its text view and container
 * through ButterKnife in bindView.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV2.course.CoursesActivity;

@EpoxyModelClass(layout = R.layout.new_course_item_dotted_rect)
abstract public class UserActionCourseEpoxyModel extends EpoxyModelWithHolder<UserActionCourseEpoxyModel.UserActionCourseEpoxyHolder> {

    @EpoxyAttribute
    String text;

    @EpoxyAttribute
    Context context;

    @EpoxyAttribute
    String channelKey;

    @Override
    public void bind(UserActionCourseEpoxyHolder holder) {
        super.bind(holder);
        holder.userActionText.setText(text);
        // The click listener covers the whole container rather than only the text. It reads
        // context and channelKey when the click happens, so a null context at that moment fails.
        holder.parentContainer.setOnClickListener(view -> {
            context.startActivity(CoursesActivity.getCallingIntent(context, "SingleChannel", channelKey));
        });
    }

    static class UserActionCourseEpoxyHolder extends EpoxyHolder {
        @Bind(R.id.user_action_txt)
        TextView userActionText;

        @Bind(R.id.parent_container)
        LinearLayout parentContainer;

        @Override
        protected void bindView(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
