/*
 * Renders a video answer card with breadcrumb, thumbnail, answerer names, question text, asker and
 * relative publish time, all from one answer item and two optional users. Tapping the video area
 * hands the item and a display name for the answerer to the ClickManager. Each text setter is
 * skipped when its source value is null.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ExpertProfileAnswerItemBinding;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.xwray.groupie.Item;

public class AnswerItem extends Item<ExpertProfileAnswerItemBinding>{

    private com.cynevio.prepathon.domainV3.model.Item answer;
    private User asked_by ,answered_by;
    private ClickManager clickManager;
    private CenterCrop centerCrop;
    private RoundedCornersTransformation rounderCornerTransform;

    public AnswerItem(com.cynevio.prepathon.domainV3.model.Item answer, User asked_by, User answered_by, CenterCrop centerCrop, RoundedCornersTransformation rounderCornerTransform,
                      ClickManager clickManager) {
        this.answer = answer;
        this.asked_by = asked_by;
        this.answered_by = answered_by;
        this.centerCrop = centerCrop;
        this.rounderCornerTransform = rounderCornerTransform;
        this.clickManager = clickManager;
    }

    @Override
    public void bind(ExpertProfileAnswerItemBinding viewBinding, int position) {

        //set breadcrumbs
        if (answer.breadcrumbs != null && answer.breadcrumbs.size() > 0) {
            viewBinding.channelName.setText(answer.breadcrumbs.get(0).name);
            viewBinding.breadcrumbParent.setVisibility(View.VISIBLE);
            viewBinding.breadcrumbDivider.setVisibility(View.VISIBLE);
        } else {
            viewBinding.breadcrumbParent.setVisibility(View.GONE);
            viewBinding.breadcrumbDivider.setVisibility(View.GONE);
        }

        //question answered
        viewBinding.videoState.setText("Q&A");

        // Crop and rounding transforms come from the caller, so rows can share them.
        Glide.with(viewBinding.getRoot().getContext())
                .load(answer.video_thumbnail_url)
                .bitmapTransform(centerCrop, rounderCornerTransform)
                .into(viewBinding.videoThumbnail);

        viewBinding.videoDetailContainer.setOnClickListener(view -> {
            // Name picked at click time by precedence full name, first name, username; e.g. a null
            // full name with first name "A" gives "A", and no answerer gives an empty string.
            String name = "";
            if (answered_by != null) {
                if (answered_by.full_name != null) {
                    name = answered_by.full_name;
                } else if (answered_by.first_name != null) {
                    name = answered_by.first_name;
                } else if (answered_by.username != null) {
                    name = answered_by.username;
                }
            }
            clickManager.playVideo(answer,name);
        });

        //answered by user details
        if (answered_by != null) {
            if (answered_by.full_name != null) {
                viewBinding.answeredByFullname.setText(answered_by.full_name);
            } else if (answered_by.first_name != null) {
                viewBinding.answeredByFullname.setText(answered_by.first_name);
            } else if (answered_by.username != null) {
                viewBinding.answeredByFullname.setText(answered_by.username);
            }

            // Set separately from the name line above, so when only a username exists it appears
            // in both views.
            if (answered_by.username != null) {
                viewBinding.answeredByUsername.setText(answered_by.username);
            }

        }


        //set question details
        if (answer.ques_text != null) {
            viewBinding.questionTxt.setText(answer.ques_text);
        }

        if (asked_by != null && asked_by.username != null) {
            viewBinding.opId.setText(asked_by.username);
        }

        // Only positive timestamps are formatted; zero or less leaves the time view as it was.
        if (answer.published_at > 0) {
            viewBinding.answeredAt.setText(DateHelper.getRelativeTime(answer.published_at));
        }


    }

    @Override
    public int getLayout() {
        return R.layout.expert_profile_answer_item;
    }

    /**
     * Implemented by the host screen to start playback for a tapped answer.
     */
    public interface ClickManager {

        void playVideo(com.cynevio.prepathon.domainV3.model.Item item,String name);
    }
}
