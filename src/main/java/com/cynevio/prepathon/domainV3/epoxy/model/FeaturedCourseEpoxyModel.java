/*
 * Renders one channel row of a featured list: bind fills the title, logo, follower count, divider
 * and follow button from featuredChannel and wires the click handlers. Outside onboarding the
 * button label comes from userCard's member_status. A tap calls joinChannel or leaveChannel, which
 * change the label at once, send the request through FeedRepository inside compositeSubscription,
 * then keep or restore the label from the result. During onboarding no request is sent; a tap
 * toggles featuredChannel.key in the shared keys list and passes that list to clickManager.
 * channelJoined carries the follow state from bind to the handlers, and unbind cancels pending
 * requests.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.cynevio.prepathon.domainV3.view.userprofile.UserProfileActivity;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.cynevio.prepathon.domainV2.utils.Transformers;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

@EpoxyModelClass(layout = R.layout.view_featured_course_model)
public abstract class FeaturedCourseEpoxyModel extends EpoxyModelWithHolder<FeaturedCourseEpoxyModel
        .FeaturedCourseViewHolder> {

    /**
     * Replaced on each bind because unbind unsubscribes it, and an unsubscribed
     * CompositeSubscription cancels anything added to it afterwards.
     */
    CompositeSubscription compositeSubscription;
    FeedRepository feedRepository;

    @EpoxyAttribute
    int totalItems;

    /**
     * Onboarding selection owned by the caller; the button handler edits this list in place and
     * hands the same list to clickManager.
     */
    @EpoxyAttribute
    List<String> keys;

    @EpoxyAttribute
    Context context;

    @EpoxyAttribute
    boolean isOnboarding;

    @EpoxyAttribute
    UserChannel userCard;

    @EpoxyAttribute
    ClickManager clickManager;

    @EpoxyAttribute
    Channel featuredChannel;

    @EpoxyAttribute
    int currentPosition;

    private RoundedCornersTransformation roundedCornersTransformation;
    private ImageHelper.CircleTransform circleTransform;
    /**
     * Follow state shared between bind and the button handler.
     */
    boolean channelJoined = true;
    /**
     * One-element request body: joinChannel and leaveChannel clear it and add only
     * featuredChannel.key before each call.
     */
    List<String> channelListAdded = new ArrayList<>();

    public interface ClickManager{
        void showButton(List<String> keys);
    }

    @Override
    public void bind(FeaturedCourseViewHolder holder) {
        super.bind(holder);

        roundedCornersTransformation = new RoundedCornersTransformation(context, ImageHelper.dp2px
                (context,4f), 0);
        circleTransform = new ImageHelper.CircleTransform(context);
        compositeSubscription = new CompositeSubscription();
        feedRepository = new FeedRepository();
        holder.title.setText(featuredChannel.name);
        // Profile channels get a circular logo on white. Other channels get a bitmap with
        // RoundedCornersTransformation, built from 4dp converted to pixels, inside a grey bordered
        // shape. Both show ic_user_default as the placeholder.
        if(featuredChannel.is_profile_channel) {
            holder.logo.setBackgroundResource(R.color.white);
            Glide.with(context).load(TextHelper.formatUrl(featuredChannel.logo_url)).placeholder
                    (R.drawable.ic_user_default).dontAnimate().bitmapTransform(circleTransform)
                    .into
                            (holder.logo);
        } else {
            holder.logo.setBackgroundResource(R.drawable.shape_rect_grey_border_4);
            Glide.with(context).load(TextHelper.formatUrl(featuredChannel.logo_url)).asBitmap().placeholder
                    (R.drawable.ic_user_default).transform(roundedCornersTransformation).into
                    (holder.logo);
        }

        // The follower text is set only when counts exist and members is above zero. Otherwise the
        // text is cleared.
        if (featuredChannel.counts != null && featuredChannel.counts.members > 0)
            holder.members.setText(featuredChannel.counts.members + " " +
                    TextHelper.plural("follower", featuredChannel.counts.members));
        else holder.members.setText("");

        // Only the last row hides the divider: with totalItems 5, currentPosition 4 gives 5 == 4 +
        // 1 and hides it, while positions 0 to 3 show it. Both branches set visibility so a reused
        // holder never keeps an old state.
        if(totalItems == currentPosition+1){
            holder.divider.setVisibility(View.GONE);
        }else
            holder.divider.setVisibility(View.VISIBLE);

        if (!isOnboarding) {
            channelJoined = false;
            // Any letter case of joined counts. A null userCard or member_status means not joined,
            // and then private channels read Get Access and others read Follow.
            if (userCard != null && userCard.member_status != null && userCard.member_status.equalsIgnoreCase("joined")) {
                channelJoined = true;
               holder.joined.setText("Following");
            } else {
                channelJoined = false;
                if (featuredChannel.visibility.equalsIgnoreCase("private"))
                    holder.joined.setText("Get Access");
                else holder.joined.setText("Follow");
            }
        }else{
            // channelJoined is not reset on this path, so the label reflects the last toggle or
            // the field's starting value of true.
            if (channelJoined)
                holder.joined.setText("Following");
            else  holder.joined.setText("Follow");
        }

        // Opens the profile screen for profile channels and the channel screen otherwise, passing
        // the key and the source label Explore; taps during onboarding do nothing.
        holder.channelContainer.setOnClickListener(v -> {
            if(!isOnboarding){
                if(featuredChannel.is_profile_channel){
                    context.startActivity(UserProfileActivity.getCallingIntent(context,
                            featuredChannel.key, "Explore"));
                } else{
                    context.startActivity(SingleChannelActivity.getCallingIntent(context,
                            featuredChannel.key, "Explore"));
                }
            }
        });
        holder.joined.setOnClickListener(v -> {
            if(!isOnboarding){
                if (channelJoined) leaveChannel(holder);
                else joinChannel(holder);
            } else {
                // During onboarding the selection is only kept locally in keys
                if(keys.contains(featuredChannel.key)){
                    keys.remove(featuredChannel.key);
                    channelJoined = false;
                    holder.joined.setText("Follow");
                } else{
                    channelJoined = true ;
                    keys.add(featuredChannel.key);
                    holder.joined.setText("Following");
                }
                clickManager.showButton(keys);
            }

        });
    }

    @Override
    public void unbind(FeaturedCourseViewHolder holder) {
        super.unbind(holder);
        // Stops pending join or leave callbacks from writing labels onto a holder that may next
        // show another channel; the null check covers a model that was never bound.
        if (compositeSubscription != null) compositeSubscription.unsubscribe();
    }

    /**
     * Shows Following before the request returns. On success it also sets channelJoined, stores
     * the channel name as the selected stream and sends the joined and followed analytics events.
     */
    private void joinChannel(FeaturedCourseViewHolder holder) {
        holder.joined.setText("Following");

        channelListAdded.clear();
        channelListAdded.add(featuredChannel.key);

        compositeSubscription.add(feedRepository.joinChannel(channelListAdded).compose(Transformers.applySchedulers()).subscribe
                (response -> {
                    // An unsuccessful response shows the server message as a long toast. Either
                    // that or a stream error restores the previous label.
                    if (response.success) {
                        channelJoined = true;
                        holder.joined.setText("Following");
                        SharedPreferenceHelper.setSelectedStream(featuredChannel.name);
                        AnalyticsApi.eventChannelJoined(featuredChannel.id, featuredChannel.name);
                        FireBaseAnalyticsApi.eventChannelJoined(featuredChannel.id, featuredChannel.name);
                        AnalyticsV2Api.emitFollowedEvent(response);
                    } else {
                        Toast.makeText(context, response.message, Toast.LENGTH_LONG).show();
                        holder.joined.setText(featuredChannel.visibility.equalsIgnoreCase("private") ? "Get Access" : "Follow");
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    holder.joined.setText(featuredChannel.visibility.equalsIgnoreCase("private") ? "Get Access" : "Follow");
                }));
    }

    /**
     * Mirrors joinChannel: shows Follow first. On success it clears channelJoined, stores the
     * channel name as the selected stream, calls the same channel analytics as joining plus the
     * unfollowed event, and toasts Channel left. A failed response toasts its message and a stream
     * error is printed; both put Following back.
     */
    private void leaveChannel(FeaturedCourseViewHolder holder) {
        holder.joined.setText("Follow");

        channelListAdded.clear();
        channelListAdded.add(featuredChannel.key);

        compositeSubscription.add(feedRepository.leaveChannel(channelListAdded).compose(Transformers.applySchedulers()).subscribe
                (response -> {
                    if (response.success) {
                        channelJoined = false;
                        holder.joined.setText("Follow");
                        SharedPreferenceHelper.setSelectedStream(featuredChannel.name);
                        AnalyticsApi.eventChannelJoined(featuredChannel.id, featuredChannel.name);
                        FireBaseAnalyticsApi.eventChannelJoined(featuredChannel.id, featuredChannel.name);
                        Toast.makeText(context, "Channel left", Toast.LENGTH_LONG).show();
                        AnalyticsV2Api.emitUnfollowedEvent(response);

                    } else {
                        Toast.makeText(context, response.message, Toast.LENGTH_LONG).show();
                        holder.joined.setText("Following");
                    }

                }, throwable -> {
                    throwable.printStackTrace();
                    holder.joined.setText("Following");
                }));
    }



    static class FeaturedCourseViewHolder extends EpoxyHolder {

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.logo)
        ImageView logo;
        @Bind(R.id.member)
        TextView members;
        @Bind(R.id.joined)
        Button joined;
        @Bind(R.id.channelContainer)
        RelativeLayout channelContainer;
        @Bind(R.id.divider)
        View divider;

        @Override
        protected void bindView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

}
