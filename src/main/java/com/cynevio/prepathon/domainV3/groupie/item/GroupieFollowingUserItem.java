/*
 * Renders one user row with a follow button image, following or unfollowing that user by sending
 * the user's key through FeedRepository's joinChannel and leaveChannel. bind sets the bio, a
 * circular avatar, follower and post counts, and the button image. The button is hidden when the
 * row's key matches the signed-in profile stored in shared preferences. Unlike the channel row,
 * tapping the button while followed leaves at once with no confirmation dialog, and a request
 * error only reverts the image.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.databinding.ViewUserModelBinding;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.view.userprofile.UserProfileActivity;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsV2Api;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.xwray.groupie.Item;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class GroupieFollowingUserItem extends Item<ViewUserModelBinding> {

    CompositeSubscription compositeSubscription;
    FeedRepository feedRepository;

    List<String> channelListAdded = new ArrayList<>();
    boolean channelJoined;

    private User user;
    private UserChannel userCard;
    private ImageHelper.CircleTransform circleTransform;

    /**
     * Parsed once in the constructor from the stored profile JSON; bind compares its key to spot
     * the user's own row.
     */
    User currentUser;

    public GroupieFollowingUserItem(User user, UserChannel userCard) {
        this.user = user;
        this.userCard = userCard;
        currentUser = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), User.class);
    }


    @Override
    public void bind(ViewUserModelBinding binding, int position) {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        compositeSubscription = new CompositeSubscription();
        feedRepository = new FeedRepository();
        circleTransform = new ImageHelper.CircleTransform(binding.getRoot().getContext());

        // The divider is always hidden in this row.
        binding.divider.setVisibility(View.GONE);

        binding.subtitle.setText(user.metadata.bio);
        Glide.with(binding.getRoot().getContext()).load(TextHelper.formatUrl(user.avatar_url))
                .placeholder(R.drawable.ic_user_default)
                .error(R.drawable.ic_user_default)
                .bitmapTransform(circleTransform)
                .into(binding.logo);


        // Counts show only when members is above zero. For 12 members, memberCounts reads "12" and
        // member reads the plural form of "follower" followed by a comma.
        if (user.counts != null && user.counts.members > 0) {
            binding.member.setVisibility(View.VISIBLE);
            binding.memberCounts.setVisibility(View.VISIBLE);
            binding.memberCounts.setText(String.valueOf(user.counts.members));
            binding.member.setText(TextHelper.plural("follower", user.counts.members) + ",");
        } else {
            binding.member.setVisibility(View.GONE);
            binding.memberCounts.setVisibility(View.GONE);
        }

        // Reset first so a recycled view never keeps an earlier value. The user's own row keeps
        // false and has its button hidden, so it cannot be toggled.
        channelJoined = false;
        // Keys are compared ignoring case; a match adds " (You)" to the name.
        if (user.key.equalsIgnoreCase(currentUser.key)) {
            binding.title.setText(user.full_name + " (You)");
            binding.joined.setVisibility(View.GONE);
        } else {
            binding.title.setText(user.full_name);
            binding.joined.setVisibility(View.VISIBLE);
            // Shows the joined image only when userCard exists and member_status equals "joined",
            // ignoring case.
            if (userCard != null && userCard.member_status.equalsIgnoreCase("joined")) {
                channelJoined = true;
                binding.joined.setImageResource(R.drawable.btn_joined);
            } else {
                channelJoined = false;
                binding.joined.setImageResource(R.drawable.btn_join);
            }
        }

        // Posts are the sum of video answers, posts, quizzes and mock tests, shown when at least
        // one is positive. For 2, 3, 1 and 0 the count reads "6" with the plural form of "post";
        // otherwise both texts are cleared.
        if (user.counts != null && (user.counts.lms_video_answers > 0 || user.counts.lms_posts > 0
                || user.counts.lms_quizzes > 0 || user.counts.lms_quizzes > 0
                || user.counts.lms_mock_tests > 0)) {
            int posts = user.counts.lms_video_answers + user.counts.lms_posts + user.counts.lms_quizzes +
                    user.counts.lms_mock_tests;
            binding.videoCounts.setText(String.valueOf(posts));
            binding.video.setText(TextHelper.plural("post", posts));
        } else {
            binding.videoCounts.setText("");
            binding.video.setText("");
        }

        binding.channelContainer.setOnClickListener(view -> {

            binding.getRoot().getContext().startActivity(UserProfileActivity.getCallingIntent(binding.getRoot().getContext(), user.key, "Explore"));
        });
        // Toggles directly on channelJoined, with no confirmation step.
        binding.joined.setOnClickListener(v -> {
            if (channelJoined) {
                leaveChannel(binding);
            } else {
                joinChannel(binding);
            }

        });

    }

    /**
     * Shows the joined image before the request; the list carries user.key in place of a channel
     * key.
     */
    private void joinChannel(ViewUserModelBinding binding) {
        binding.joined.setImageResource(R.drawable.btn_joined);

        channelListAdded.clear();
        channelListAdded.add(user.key);

        compositeSubscription.add(feedRepository.joinChannel(channelListAdded).compose(Transformers.applySchedulers())
                .subscribe(response -> {
                    if (response.success) {
                        channelJoined = true;
                        binding.joined.setImageResource(R.drawable.btn_joined);
                        AnalyticsApi.eventChannelJoined(user.user_id, user.full_name);
                        FireBaseAnalyticsApi.eventChannelJoined(user.user_id ,user.full_name);
                        AnalyticsV2Api.emitFollowedEvent(response);
                        FireBaseAnalyticsV2Api.emitFollowedEvent(response);
                    } else {
                        binding.joined.setImageResource(R.drawable.btn_join);
                        Toast.makeText(binding.getRoot().getContext(), response.message, Toast.LENGTH_LONG).show();
                    }
                }, throwable -> {
                    // An error restores the join image without a toast, and channelJoined keeps
                    // its earlier value.
                    throwable.printStackTrace();
                    binding.joined.setImageResource(R.drawable.btn_join);
                }));
    }

    /**
     * Shows the join image first. Success clears channelJoined, stores the full name as the
     * selected stream, logs the events and toasts. A failed response restores the joined image
     * with the server message.
     */
    private void leaveChannel(ViewUserModelBinding binding) {
        binding.joined.setImageResource(R.drawable.btn_join);

        channelListAdded.clear();
        channelListAdded.add(user.key);

        compositeSubscription.add(feedRepository.leaveChannel(channelListAdded).compose(Transformers.applySchedulers())
                .subscribe(response -> {
                    if (response.success) {
                        channelJoined = false;
                        binding.joined.setImageResource(R.drawable.btn_join);
                        SharedPreferenceHelper.setSelectedStream(user.full_name);
                        AnalyticsApi.eventChannelJoined(user.user_id, user.full_name);
                        FireBaseAnalyticsApi.eventChannelJoined(user.user_id ,user. full_name);
                        Toast.makeText(binding.getRoot().getContext(), "Channel left", Toast.LENGTH_LONG).show();
                        AnalyticsV2Api.emitUnfollowedEvent(response);
                        FireBaseAnalyticsV2Api.emitUnfollowedEvent(response);
                    } else {
                        binding.joined.setImageResource(R.drawable.btn_joined);
                        Toast.makeText(binding.getRoot().getContext(), response.message, Toast.LENGTH_LONG).show();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    binding.joined.setImageResource(R.drawable.btn_joined);
                }));
    }

    @Override
    public int getLayout() {
        return R.layout.view_user_model;
    }
}
