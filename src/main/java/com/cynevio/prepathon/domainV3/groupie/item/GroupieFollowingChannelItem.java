/*
 * Renders one channel row in a Groupie list with a Follow/Following label that sends join and
 * leave requests for that channel. bind fills in the title, the logo, the follower count and the
 * label, then wires the click handlers. The label's starting state comes from the UserChannel's
 * member_status. A tap on the label calls joinChannel directly when not joined; when joined it
 * goes through one of three confirmation dialogs, chosen by channel visibility and payment key,
 * and each dialog calls leaveChannel on confirm. Both requests set the label before the response
 * and settle channelJoined and the label from the result.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.databinding.ViewFeaturedCourseModelBinding;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.cynevio.prepathon.domainV3.view.userprofile.UserProfileActivity;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsV2Api;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.xwray.groupie.Item;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class GroupieFollowingChannelItem extends Item<ViewFeaturedCourseModelBinding> {

    /**
     * Holds the subscriptions of in-flight join and leave requests. bind replaces it each time, so
     * only requests started under the current binding stay subscribed.
     */
    CompositeSubscription compositeSubscription;
    FeedRepository feedRepository;

    /**
     * Request list reused by joinChannel and leaveChannel; each call clears it and adds only
     * channel.key, so it always sends exactly one key.
     */
    List<String> channelListAdded = new ArrayList<>();
    /**
     * Whether the user follows this channel. bind sets it from member_status, and afterwards only
     * a successful response changes it. The label click reads it to choose join or leave.
     */
    boolean channelJoined;

    private Channel channel;
    private UserChannel userCard;
    private ImageHelper.CircleTransform circleTransform;
    private RoundedCornersTransformation roundedCornersTransformation;

    User currentUser;

    /**
     * userCard may be null; bind then treats the channel as not followed.
     */
    public GroupieFollowingChannelItem(Channel channel, UserChannel userCard) {
        this.channel = channel;
        this.userCard = userCard;
        currentUser = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), User.class);
    }


    @Override
    public void bind(ViewFeaturedCourseModelBinding binding, int position) {
        // Groupie can rebind the same item to a recycled view, so requests from the previous
        // binding are cancelled before a fresh CompositeSubscription is created.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        compositeSubscription = new CompositeSubscription();
        feedRepository = new FeedRepository();
        // Both transforms are rebuilt per bind from the view's context. The rounded-corner radius
        // is 4dp converted to pixels.
        circleTransform = new ImageHelper.CircleTransform(binding.getRoot().getContext());
        roundedCornersTransformation = new RoundedCornersTransformation(binding.getRoot().getContext(),
                ImageHelper.dp2px(binding.getRoot().getContext(), 4.0F), 0);


        binding.title.setText(channel.name);


        // Profile channels get a circular logo on white, and other channels a rounded-corner logo
        // on a grey bordered background. Both show the default user drawable while loading.
        if (channel.is_profile_channel) {
            binding.logo.setBackgroundResource(R.color.white);
            Glide.with(binding.getRoot().getContext()).load(TextHelper.formatUrl(channel.logo_url)).asBitmap()
                    .placeholder(R.drawable.ic_user_default)
                    .transform(circleTransform)
                    .into(binding.logo);
        } else {
            binding.logo.setBackgroundResource(R.drawable.shape_rect_grey_border_4);
            Glide.with(binding.getRoot().getContext()).load(TextHelper.formatUrl(channel.logo_url)).asBitmap()
                    .placeholder(R.drawable.ic_user_default)
                    .transform(roundedCornersTransformation)
                    .into(binding.logo);
        }


        // Text is cleared unless counts exist and members is above zero. For 5 members it reads
        // "5 " followed by the form TextHelper.plural gives for "follower".
        if (channel.counts != null && channel.counts.members > 0) {
            binding.member.setText(channel.counts.members + " " + TextHelper.plural("follower", channel.counts.members));
        } else {
            binding.member.setText("");
        }

        binding.title.setText(channel.name);
        // Joined only when member_status equals "joined", ignoring case. A null userCard, a null
        // or empty status, or any other value shows "Follow".
        if (userCard != null && userCard.member_status != null && !userCard.member_status.isEmpty() && userCard.member_status.equalsIgnoreCase("joined")) {
            channelJoined = true;
            binding.joined.setText("Following");
        } else {
            channelJoined = false;
            binding.joined.setText("Follow");
        }

        // A row tap opens the user profile screen for profile channels and the single channel
        // screen otherwise. Both are keyed by channel.key, with "Explore" passed as the last
        // argument.
        binding.channelContainer.setOnClickListener(view -> {
            if (channel.is_profile_channel)
                binding.getRoot().getContext().startActivity(UserProfileActivity.getCallingIntent(binding.getRoot().getContext(), channel.key, "Explore"));
            else
                binding.getRoot().getContext().startActivity(SingleChannelActivity.getCallingIntent(binding.getRoot().getContext(), channel.key, "Explore"));
        });
        // When joined, a public channel gets the plain leave dialog. A private channel with a
        // non-empty payment_key gets the paid dialog, and any other private channel gets the
        // invite warning. Any other visibility shows no dialog, so the tap does nothing.
        binding.joined.setOnClickListener(v -> {
            if (channelJoined) {
                if(channel.visibility.equalsIgnoreCase("public")) {
                    showConfirmationDialogForLeavingPublicChannel(binding);
                }else if(channel.visibility.equalsIgnoreCase("private") && userCard.payment_key != null &&!userCard.payment_key.isEmpty()) {
                    showConfirmationDialogForLeavingPaidChannel(binding);
                } else if(channel.visibility.equalsIgnoreCase("private")) {
                    showConfirmationDialogForLeavingPrivateChannel(binding);
                }
            } else {
                joinChannel(binding);
            }

        });

    }

    /**
     * Sets the label to "Following" before the request so the tap shows at once; the response then
     * confirms or reverts it.
     */
    private void joinChannel(ViewFeaturedCourseModelBinding binding) {
        binding.joined.setText("Following");

        channelListAdded.clear();
        channelListAdded.add(channel.key);

        // The request is composed with Transformers.applySchedulers and added to
        // compositeSubscription, so a later bind cancels it.
        compositeSubscription.add(feedRepository.joinChannel(channelListAdded).compose(Transformers.applySchedulers())
                .subscribe(response -> {
                    if (response.success) {
                        channelJoined = true;
                        binding.joined.setText("Following");
                        // On success the channel name is stored as the selected stream and the
                        // join is logged to the analytics APIs.
                        SharedPreferenceHelper.setSelectedStream(channel.name);
                        AnalyticsApi.eventChannelJoined(channel.id, channel.name);
                        FireBaseAnalyticsApi.eventChannelJoined(channel.id,channel.name);
                        AnalyticsV2Api.emitFollowedEvent(response);
                        FireBaseAnalyticsV2Api.emitFollowedEvent(response);
                    } else {
                        // On failure the server message is shown and the label goes back to "Follow".
                        // channelJoined stays false, so the next tap tries to join again.
                        binding.joined.setText("Follow");
                        Toast.makeText(binding.getRoot().getContext(), response.message, Toast.LENGTH_LONG).show();
                    }
                }, throwable -> {
                    // On an error the label reverts and a generic toast is shown; channelJoined
                    // keeps its earlier value.
                    throwable.printStackTrace();
                    binding.joined.setText("Follow");
                    Toast.makeText(binding.getRoot().getContext(), "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                }));
    }

    /**
     * Mirrors joinChannel: the label shows "Follow" first. Success clears channelJoined and shows
     * a "Channel left" toast. A failed response or an error puts "Following" back with the server
     * message or a generic text.
     */
    private void leaveChannel(ViewFeaturedCourseModelBinding binding) {
        binding.joined.setText("Follow");

        channelListAdded.clear();
        channelListAdded.add(channel.key);

        compositeSubscription.add(feedRepository.leaveChannel(channelListAdded).compose(Transformers.applySchedulers())
                .subscribe(response -> {
                    if (response.success) {
                        channelJoined = false;
                        binding.joined.setText("Follow");
                        SharedPreferenceHelper.setSelectedStream(channel.name);
                        AnalyticsApi.eventChannelJoined(channel.id, channel.name);
                        FireBaseAnalyticsApi.eventChannelJoined(channel.id,channel.name);
                        Toast.makeText(binding.getRoot().getContext(), "Channel left", Toast.LENGTH_LONG).show();
                        AnalyticsV2Api.emitUnfollowedEvent(response);
                        FireBaseAnalyticsV2Api.emitUnfollowedEvent(response);
                    } else {
                        binding.joined.setText("Following");
                        Toast.makeText(binding.getRoot().getContext(), response.message, Toast.LENGTH_LONG).show();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    binding.joined.setText("Following");
                    Toast.makeText(binding.getRoot().getContext(), "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                }));
    }


    /**
     * Confirming calls leaveChannel and then dismisses the dialog; the negative button only
     * dismisses.
     */
    public void showConfirmationDialogForLeavingPublicChannel(ViewFeaturedCourseModelBinding binding) {

        AlertDialog.Builder alert_builder = new AlertDialog.Builder(binding.getRoot().getContext());
        alert_builder.setTitle("Leave the channel?");
        alert_builder.setMessage("You can join it again later.");
        alert_builder.setPositiveButton("Leave channel", (dialog, which) -> {
            leaveChannel(binding);
            dialog.dismiss();
        });
        alert_builder.setNegativeButton("Don't leave", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alert = alert_builder.create();
        alert.show();
    }

    /**
     * Same flow as the public dialog, but it warns that rejoining needs an invite from someone in
     * the channel.
     */
    public void showConfirmationDialogForLeavingPrivateChannel(ViewFeaturedCourseModelBinding binding) {

        AlertDialog.Builder alert_builder = new AlertDialog.Builder(binding.getRoot().getContext());
        alert_builder.setTitle("⚠️Leave the channel?");
        alert_builder.setMessage("You won't be able to join unless someone in the channel invites you again.");
        alert_builder.setPositiveButton("Yes, leave channel", (dialog, which) -> {
            leaveChannel(binding);
            dialog.dismiss();
        });
        alert_builder.setNegativeButton("Don't leave", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alert = alert_builder.create();
        alert.show();
    }
    /**
     * Same flow again, warning that the joining fee must be paid again to rejoin.
     */
    public void showConfirmationDialogForLeavingPaidChannel(ViewFeaturedCourseModelBinding binding) {

        AlertDialog.Builder alert_builder = new AlertDialog.Builder(binding.getRoot().getContext());
        alert_builder.setTitle("Leave this paid channel?\uD83D\uDCB5");
        alert_builder.setMessage("If you want to join back, you will have to pay the joining fee again. Sure you want to leave? .");
        alert_builder.setPositiveButton("Yes, leave channel", (dialog, which) -> {
            leaveChannel(binding);
            dialog.dismiss();
        });
        alert_builder.setNegativeButton("Don't leave", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alert = alert_builder.create();
        alert.show();
    }


    @Override
    public int getLayout() {
        return R.layout.view_featured_course_model;
    }
}
