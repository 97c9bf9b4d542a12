/*
 * Shows a course-loading failure message with a retry button that calls retryCourseApiCall. The
 * message comes from the constructor argument, or from a fixed fallback when no usable text is
 * given.
 */
package com.cynevio.prepathon.domainV2.feed.newgroupieitems;

import android.view.View;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.CourseLoadingErrorItemBinding;

public class CourseLoadingErrorItem extends Item<CourseLoadingErrorItemBinding> {

    private ClickManager clickManager;
    private String error_txt;

    public interface ClickManager {
        void retryCourseApiCall();
    }

    public CourseLoadingErrorItem(ClickManager clickManager, String error_txt) {
        this.clickManager = clickManager;
        this.error_txt = error_txt;
    }

    @Override
    public int getLayout() {
        return R.layout.course_loading_error_item;
    }

    @Override
    public void bind(CourseLoadingErrorItemBinding viewBinding, int position) {
        // The text is trimmed only for this test, so whitespace-only text such as "   " falls back
        // to the default message. Non-blank text is shown untrimmed.
        if (error_txt != null && !error_txt.trim().isEmpty()) {
            viewBinding.errorTxt.setText(error_txt);
        } else {
            viewBinding.errorTxt.setText("Sorry, something went wrong");
        }
        viewBinding.retryCourseApi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickManager.retryCourseApiCall();
            }
        });
    }

}
