/*
 * Renders one feed row for a video answer: the question text or image, the author and channel
 * breadcrumb, like and view counts, like/save/share/comment actions, tags, and an inline player
 * that starts on a thumbnail. The full bind fills the views, wires the listeners and builds the
 * media source. The player view then reports back through the PlayerCallback methods, and those
 * post string payloads through notifyChanged that the payload bind overload applies. Once playback
 * starts, a delayed runnable can pause the video and show an email lead form, and a submitted lead
 * is sent through FeedRepository and recorded in Realm or in memory. Stop, detach and focus loss
 * report viewed time to analytics and post player events on the RxBus. The full bind must run
 * before any player callback or click, because those read the binding, playerView and
 * channelLeadEnabled it sets.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.databinding.VideoAnswerRowLayoutBinding;
import com.cynevio.prepathon.domainV3.FeedPlayerView;
import com.cynevio.prepathon.domainV3.VideoAnalyticsService;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.groupie.adapter.TagAdapter;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.ChannelLeadEnabled;
import com.cynevio.prepathon.domainV3.model.Counts;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.util.ExoPlayerHelper;
import com.cynevio.prepathon.domainV3.util.FeedPlayer;
import com.cynevio.prepathon.domainV3.util.PlayerCallback;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.cynevio.prepathon.domainV3.view.userprofile.UserProfileActivity;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.helper.TimeHelper;
import com.cynevio.prepathon.rxbus.RxBus;
import com.cynevio.prepathon.rxbus.event.PlayerStateEvents;
import com.cynevio.prepathon.uicomponents.image.ImageDetailActivity;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.xwray.groupie.Item;

import io.realm.Realm;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class VideoAnswerItem extends Item<VideoAnswerRowLayoutBinding> implements FeedPlayer, PlayerCallback {

    /**
     * Receives like, save, share and comment actions after the row has already updated its own
     * views.
     */
    private HomeFeedAdapter.ClickManager clickManager;
    /**
     * The binding from the latest full bind. Player callbacks and preparePlayer run outside bind
     * and reach the current views through it.
     */
    private VideoAnswerRowLayoutBinding binding;
    /**
     * Built in bind only when the item has a non-empty default_video_url, and passed to the player
     * view in preparePlayer.
     */
    private MediaSource mediaSource;
    private FeedPlayerView playerView;
    private boolean playable;
    /**
     * Lead state used when no stored ChannelLeadEnabled record is found for the channel.
     */
    private boolean hasSharedLead;
    /**
     * Player duration in ms, captured when playback starts and 0 before then. Completion and
     * analytics use it when it is above 0 and fall back to the item's video_duration otherwise.
     */
    private long current_video_duration = 0;
    private VideoAnswer videoAnswer;
    /**
     * Lead record for this answer's channel: either the Realm query result or an unmanaged
     * instance made in bind. askForLead and onPlaybackStarted dereference it, so bind must have
     * run.
     */
    private ChannelLeadEnabled channelLeadEnabled;
    /**
     * Holds the lead submission subscription started by sendLead.
     */
    private CompositeSubscription compositeSubscription;
    private FeedRepository feedRepository;
    List<Tag> tags;
    /**
     * Default Realm instance opened by the first two constructors, and null for the third. It
     * decides whether handleResponse persists the lead.
     */
    private Realm realmDb;
    /**
     * Rebuilt on every full bind from the row's context and used for the question image.
     */
    private RoundedCornersTransformation roundedCornersTransformation;
    private boolean disableBreadCrumbClickListener;
    private boolean disableChannelClickListener;
    private boolean isExpertProfileScreen;
    private ViewParent parentview;
    private RxBus rxBus;
    private ImageHelper.CircleTransform circleTransform;
    /**
     * Reset to false on every full bind and set by the skip button. While true, neither
     * onPlaybackStarted nor askForLead will show the lead form.
     */
    private boolean isSkipped;
    /**
     * Email last submitted through the lead form, reported with the submission analytics event.
     */
    String email;
    /**
     * Delay in ms at which the lead form was scheduled, passed with the viewed, skipped and
     * submitted lead analytics events.
     */
    long triggered_at;
    /**
     * Bound to the main looper so askForLead runs on the UI thread, where notifyChanged and view
     * changes belong. Pause, completion, detach and focus loss each remove the pending runnable.
     */
    private final Handler leadHandler = new Handler(Looper.getMainLooper());
    /**
     * Re-checks the lead conditions when it fires, because the user may have skipped or submitted
     * during the delay. The form itself is shown by the "ask_for_lead" payload bind.
     */
    private final Runnable askForLead = () -> {
        if (videoAnswer.item.leads_enabled && !isSkipped && !channelLeadEnabled.isLeadGiven)
            notifyChanged("ask_for_lead");
    };

    /**
     * Opens the default Realm instance so bind can look up the channel's stored lead state.
     * disableChannelClickListener and isExpertProfileScreen stay false.
     */
    public VideoAnswerItem(VideoAnswer videoAnswer,
                           boolean hasSharedLead,
                           HomeFeedAdapter.ClickManager clickManager,
                           ImageHelper.CircleTransform circleTransform,
                           boolean disableBreadCrumbClickListener,
                           List<Tag> tags) {
        this.feedRepository = new FeedRepository();
        this.compositeSubscription = new CompositeSubscription();
        this.videoAnswer = videoAnswer;
        this.tags = tags;
        this.hasSharedLead = hasSharedLead;
        this.clickManager = clickManager;
        this.circleTransform = circleTransform;
        this.disableBreadCrumbClickListener = disableBreadCrumbClickListener;
        this.rxBus = BaseApplication.rxBus;
        this.realmDb = Realm.getDefaultInstance();
    }

    /**
     * Same as the first constructor, but also takes disableChannelClickListener, which suppresses
     * the channel-name listener in bind.
     */
    public VideoAnswerItem(VideoAnswer videoAnswer,
                           boolean hasSharedLead,
                           HomeFeedAdapter.ClickManager clickManager,
                           ImageHelper.CircleTransform circleTransform,
                           boolean disableBreadCrumbClickListener,
                           boolean disableChannelClickListener,
                           List<Tag> tags) {
        this.feedRepository = new FeedRepository();
        this.compositeSubscription = new CompositeSubscription();
        this.videoAnswer = videoAnswer;
        this.tags = tags;
        this.hasSharedLead = hasSharedLead;
        this.clickManager = clickManager;
        this.circleTransform = circleTransform;
        this.disableBreadCrumbClickListener = disableBreadCrumbClickListener;
        this.disableChannelClickListener = disableChannelClickListener;
        this.rxBus = BaseApplication.rxBus;
        this.realmDb = Realm.getDefaultInstance();
    }

    /**
     * This constructor creates no Realm instance, and it leaves disableChannelClickListener at
     * its default.
     */
    public VideoAnswerItem(VideoAnswer videoAnswer,
                           HomeFeedAdapter.ClickManager clickManager,
                           ImageHelper.CircleTransform circleTransform,
                           boolean disableBreadCrumbClickListener,
                           boolean isExpertProfileScreen,
                           boolean hasSharedLead,
                           List<Tag> tags) {
        // With no Realm, a successful lead submission is kept only in memory on channelLeadEnabled
        // (see handleResponse).
        this.videoAnswer = videoAnswer;
        this.tags = tags;
        this.clickManager = clickManager;
        this.circleTransform = circleTransform;
        this.disableBreadCrumbClickListener = disableBreadCrumbClickListener;
        this.isExpertProfileScreen = isExpertProfileScreen;
        this.hasSharedLead = hasSharedLead;
        this.feedRepository = new FeedRepository();
        this.compositeSubscription = new CompositeSubscription();
        this.rxBus = BaseApplication.rxBus;
    }

    /**
     * Full bind, run each time the row is attached to a view with no payload. It resets the lead
     * overlay and skip state, applies the stored volume, builds the media source, fills every
     * section, and leaves the video area in its thumbnail state.
     */
    @Override
    public void bind(VideoAnswerRowLayoutBinding viewBinding, int position) {
        // Kept so player callbacks and preparePlayer, which run outside bind, act on the views
        // currently holding this item.
        binding = viewBinding;

        // The rounded corner radius is 8 dp converted to pixels for this context.
        roundedCornersTransformation = new RoundedCornersTransformation(viewBinding.getRoot().getContext(), ImageHelper.dp2px(viewBinding.getRoot().getContext(), 8f), 0);
        Timber.d("bind : position " +position);
        playerView = viewBinding.videoAnswerVideoContainerLyt.exoPlayer;
        // Registers this item so the player view's state changes reach onPlayerStateChanged and
        // the other callback methods.
        playerView.setPlayerCallback(this);

        parentview = viewBinding.getRoot().getParent();

        // The playback controller stays hidden until the user taps the player surface (see the
        // listener further down).
        viewBinding.videoAnswerVideoContainerLyt.exoPlayer.setUseController(false);
        isSkipped = false;

        // Hides the lead form so a recycled view does not show a form left open by another item.
        viewBinding.videoAnswerVideoContainerLyt.viewAskLead.parent.setVisibility(View.GONE);

        // Prefills the lead email from the stored profile. A null user or empty email leaves the
        // field as it is.
        User user = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), User.class);
        if (user != null && user.email != null && !user.email.isEmpty())
            viewBinding.videoAnswerVideoContainerLyt.viewAskLead.email.setText(user.email);


        // realmDb is null for items built with the third constructor, and an answer may have no
        // channel. Then the stored lookup is skipped and the fallback below decides the lead state.
        if (realmDb != null && !realmDb.isClosed() && videoAnswer.channel != null) {
            // Finds the first stored record whose channelId equals the channel id boxed as a Long,
            // or null if there is none.
            channelLeadEnabled = realmDb.where(ChannelLeadEnabled.class)
                    .equalTo("channelId", Long.valueOf(videoAnswer.channel.id))
                    .findFirst();
        }

        // An unmanaged record seeded from hasSharedLead stands in whenever no record is held.
        // handleResponse may later persist it.
        if (channelLeadEnabled == null) {
            channelLeadEnabled = new ChannelLeadEnabled();
            channelLeadEnabled.isLeadGiven = hasSharedLead;
        }

        Log.e("lead"+position, String.valueOf(channelLeadEnabled.isLeadGiven));

        // An empty email shows a toast and sends nothing. Either way the form is hidden and
        // playback resumes, so the button always dismisses the form. A non-empty email is kept for
        // the submitted analytics event before sendLead runs.
        viewBinding.videoAnswerVideoContainerLyt.viewAskLead.play.setOnClickListener(view -> {
            if (viewBinding.videoAnswerVideoContainerLyt.viewAskLead.email.getText().toString().isEmpty())
                Toast.makeText(view.getContext(), "Enter your email", Toast.LENGTH_LONG).show();
            else {
                email = viewBinding.videoAnswerVideoContainerLyt.viewAskLead.email.getText().toString();
                sendLead(viewBinding.videoAnswerVideoContainerLyt.viewAskLead.email.getText().toString());
            }
            viewBinding.videoAnswerVideoContainerLyt.viewAskLead.parent.setVisibility(View.GONE);
            playerView.start();
        });

        // Skipping reports the event with the scheduled delay and sets isSkipped, so later
        // playback starts in this bind do not schedule the form again.
        viewBinding.videoAnswerVideoContainerLyt.viewAskLead.skip.setOnClickListener(view -> {
            AnalyticsV2Api.emitleadFormSkipped(videoAnswer.channel, videoAnswer.item, triggered_at);
            isSkipped = true;
            viewBinding.videoAnswerVideoContainerLyt.viewAskLead.parent.setVisibility(View.GONE);
            playerView.start();
        });

        // The channel name is shown in the disclosure text even when it is null.
        viewBinding.videoAnswerVideoContainerLyt.viewAskLead.desc.setText("We will share your email address with " + videoAnswer.channel_name);


        viewBinding.videoAnswerVideoContainerLyt.exoPlayer.setListener(viewBinding.videoAnswerVideoContainerLyt.mute);

        // Applies the stored volume preference to the player and matches the mute icon to it. The
        // icon is visible in both cases.
        if (SharedPreferenceHelper.getVolumeStatus()) {
            viewBinding.videoAnswerVideoContainerLyt.exoPlayer.setVolume(1);
            viewBinding.videoAnswerVideoContainerLyt.mute.setVisibility(View.VISIBLE);
            viewBinding.videoAnswerVideoContainerLyt.mute.setImageResource(R.drawable.i_volume_on_24);
        } else {
            viewBinding.videoAnswerVideoContainerLyt.exoPlayer.setVolume(0);
            viewBinding.videoAnswerVideoContainerLyt.mute.setVisibility(View.VISIBLE);
            viewBinding.videoAnswerVideoContainerLyt.mute.setImageResource(R.drawable.i_volume_off);
        }

        // Only an attachment type of "image" (any case) shows the question image, loaded from the
        // first attachment with a placeholder and rounded corners.
        if (videoAnswer.item.ques_render_attach_type != null && videoAnswer.item.ques_render_attach_type.equalsIgnoreCase("image")) {
            viewBinding.postQuesLyt.image.setVisibility(View.VISIBLE);
            viewBinding.postQuesLyt.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Glide.with(viewBinding.getRoot().getContext()).load(TextHelper.formatUrl(videoAnswer.item.ques_attachments.get(0).url))
                    .placeholder(R.drawable.ic_placeholder).bitmapTransform(roundedCornersTransformation).dontAnimate()
                    .into(viewBinding.postQuesLyt.image);

        } else
            viewBinding.postQuesLyt.image.setVisibility(View.GONE);

        // Opens the first attachment full screen and logs an image view. The listener is set even
        // when the image is hidden.
        viewBinding.postQuesLyt.image.setOnClickListener(view -> {
            sendImageViewedEvent(videoAnswer.item, videoAnswer.channel);
                viewBinding.getRoot().getContext().startActivity( ImageDetailActivity.getCallingIntent(viewBinding.getRoot().getContext(),
                        videoAnswer.item.ques_attachments.get(0).url,videoAnswer.op_username, DateHelper.getRelativeTime(videoAnswer.item.published_at),null,false) );
        });

        // The draft label appears only on the expert profile screen, and only for items whose
        // status is "draft" in any case.
        if (isExpertProfileScreen) {
            if (videoAnswer.item.status != null && videoAnswer.item.status.equalsIgnoreCase("draft"))
                viewBinding.videoAnswerVideoContainerLyt.draftStateText.setVisibility(View.VISIBLE);
            else
                viewBinding.videoAnswerVideoContainerLyt.draftStateText.setVisibility(View.GONE);
        } else
            viewBinding.videoAnswerVideoContainerLyt.draftStateText.setVisibility(View.GONE);

        // Flips the stored volume preference as well as the player. onPlaybackStarted and later
        // binds read the preference, so the choice carries to other items.
        viewBinding.videoAnswerVideoContainerLyt.mute.setOnClickListener(view -> {
            if (SharedPreferenceHelper.getVolumeStatus()) {
                viewBinding.videoAnswerVideoContainerLyt.exoPlayer.setVolume(0);
                viewBinding.videoAnswerVideoContainerLyt.mute.setImageResource(R.drawable.i_volume_off);
                SharedPreferenceHelper.setVolumeStatus(false);
            } else {
                viewBinding.videoAnswerVideoContainerLyt.exoPlayer.setVolume(1);
                viewBinding.videoAnswerVideoContainerLyt.mute.setImageResource(R.drawable.i_volume_on_24);
                SharedPreferenceHelper.setVolumeStatus(true);
            }
        });

        if (videoAnswer.item.default_video_url != null && !videoAnswer.item.default_video_url.isEmpty()) {
            // Uses the ExoPlayer user agent string and the root view's handler for the media
            // source's events.
            mediaSource = ExoPlayerHelper.buildMediaSource(viewBinding.getRoot().getContext(), Uri.parse(videoAnswer.item.default_video_url),
                    new DefaultDataSourceFactory(viewBinding.getRoot().getContext(), Util.getUserAgent(viewBinding.getRoot().getContext(), "ExoPlayer")),
                    viewBinding.getRoot().getHandler(), null);
        }

        Glide.with(viewBinding.getRoot().getContext()).load(TextHelper.formatUrl(videoAnswer.author.avatar_url))
                .bitmapTransform(circleTransform).placeholder(R.drawable.profile_img_placeholder)
                .into(viewBinding.videoAnswerBreadcrumbLyt.expertProfileImg);

        Glide.with(viewBinding.getRoot().getContext()).load(videoAnswer.item.video_thumbnail_url)
                .into(viewBinding.videoAnswerVideoContainerLyt.videoThumbnail);


        viewBinding.videoAnswerBreadcrumbLyt.expertFullName.setText(videoAnswer.author.full_name);
        // INVISIBLE rather than GONE keeps the breadcrumb layout in place. The channel is hidden
        // when there are no breadcrumbs or the first one is a profile channel.
        if (videoAnswer.item.breadcrumbs == null || videoAnswer.item.breadcrumbs.get(0).is_profile_channel) {
            viewBinding.videoAnswerBreadcrumbLyt.channelName.setVisibility(View.INVISIBLE);
            viewBinding.videoAnswerBreadcrumbLyt.inTxt.setVisibility(View.INVISIBLE);
        } else {
            viewBinding.videoAnswerBreadcrumbLyt.channelName.setVisibility(View.VISIBLE);
            viewBinding.videoAnswerBreadcrumbLyt.inTxt.setVisibility(View.VISIBLE);
            viewBinding.videoAnswerBreadcrumbLyt.channelName.setText(videoAnswer.channel_name);
        }

        if(videoAnswer.author != null && videoAnswer.author.metadata != null)
            viewBinding.videoAnswerBreadcrumbLyt.expertBio.setText(videoAnswer.author.metadata.short_bio);

        viewBinding.postQuesLyt.askedByUsername.setText("Asked by " + videoAnswer.op_username);
        viewBinding.videoAnswerBreadcrumbLyt.timestamp.setText(DateHelper.getRelativeTime(videoAnswer.item.published_at));

        // The like count is shown only when it is nonzero, for example 7 gives "7" and 0 hides the
        // view.
        if (videoAnswer.item.counts != null && videoAnswer.item.counts.up_ratings != 0) {
            viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.VISIBLE);
            viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setText(String.valueOf(videoAnswer.item.counts.up_ratings));
        } else
            viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.GONE);

        // The view count is shown as, for example, "250 views". When there is none, the text is
        // cleared to empty, because the same view is made visible again further down when the
        // thumbnail state is restored.
        if (videoAnswer.item.counts != null && videoAnswer.item.counts.video_views != 0) {
            viewBinding.videoAnswerVideoContainerLyt.videoDuration.setText(videoAnswer.item.counts.video_views + " views");
        } else {
            viewBinding.videoAnswerVideoContainerLyt.videoDuration.setText("");
            viewBinding.videoAnswerVideoContainerLyt.videoDuration.setVisibility(View.GONE);
        }

        // A question_id of 0 hides the whole question block. Otherwise the text starts collapsed
        // at three lines.
        if (videoAnswer.item.question_id != 0) {
            viewBinding.postQuesLyt.questionTextParent.setVisibility(View.VISIBLE);
            viewBinding.postQuesLyt.questionTxt.setText(videoAnswer.item.ques_text);
            viewBinding.postQuesLyt.questionTxt.setMaxLines(3);

            // Tapping the question toggles between collapsed and full text
            viewBinding.postQuesLyt.questionTxt.setOnClickListener(view -> {
                if (viewBinding.postQuesLyt.questionTxt.getMaxLines() == Integer.MAX_VALUE)
                    viewBinding.postQuesLyt.questionTxt.setMaxLines(3);
                else
                    viewBinding.postQuesLyt.questionTxt.setMaxLines(Integer.MAX_VALUE);
            });

        } else
            viewBinding.postQuesLyt.questionTextParent.setVisibility(View.GONE);

        // The comment section shows only when the comment count is nonzero. The last comment is
        // shown only when both its username and content are non-empty, otherwise the text view is
        // left unchanged.
        if (videoAnswer.item.counts != null && videoAnswer.item.counts.comments != 0) {
            viewBinding.videoAnswerCommentLyt.videoAnswerCommentLyt.setVisibility(View.VISIBLE);
            if (videoAnswer.item.last_comment_content != null && !videoAnswer.item.last_comment_content.isEmpty() &&
                    videoAnswer.item.last_comment_username != null && !videoAnswer.item.last_comment_username.isEmpty()) {
                SpannableString last_comment;
                last_comment = new SpannableString(videoAnswer.item.last_comment_username + " " + videoAnswer.item.last_comment_content);
                // Only the username is bolded. For username "kid42" and content "nice", the text
                // is "kid42 nice" and the bold span covers characters 0 to 5.
                last_comment.setSpan(new StyleSpan(Typeface.BOLD), 0, videoAnswer.item.last_comment_username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewBinding.videoAnswerCommentLyt.lastComment.setText(last_comment);
            }

            // The "view all" link needs more than one comment. For example, 3 gives "View all 3
            // comments " and 1 hides it.
            if (videoAnswer.item.counts.comments > 1) {
                viewBinding.videoAnswerCommentLyt.totalNoOfComments.setVisibility(View.VISIBLE);
                viewBinding.videoAnswerCommentLyt.totalNoOfComments.setText("View all " + String.valueOf(videoAnswer.item.counts.comments) + " comments ");
            } else
                viewBinding.videoAnswerCommentLyt.totalNoOfComments.setVisibility(View.GONE);

        } else
            viewBinding.videoAnswerCommentLyt.videoAnswerCommentLyt.setVisibility(View.GONE);

        // With no userCard, the like and save views keep whatever they showed before.
        if (videoAnswer.userCard != null) {
            if (videoAnswer.userCard.rated) {
                viewBinding.videoAnswerUserActionsLyt.likeText.setText("Liked");
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setImageResource(R.drawable.ic_liked);
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.like_red));
            } else {
                viewBinding.videoAnswerUserActionsLyt.likeText.setText("Like");
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setImageResource(R.drawable.ic_like);
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.abbey));
            }

            if (videoAnswer.userCard.bookmarked) {
                viewBinding.videoAnswerUserActionsLyt.saveIcon.setImageResource(R.drawable.i_check_circle_green_24);
                viewBinding.videoAnswerUserActionsLyt.saveText.setText("Saved");

            } else {
                viewBinding.videoAnswerUserActionsLyt.saveIcon.setImageResource(R.drawable.i_bookmark_24);
                viewBinding.videoAnswerUserActionsLyt.saveText.setText("Save");
            }
        }

        // Share shows only when there is a non-empty share_url. A tap logs the share and then
        // hands the URL and author name to clickManager.
        if (videoAnswer.item.share_url != null && !videoAnswer.item.share_url.isEmpty()) {
            viewBinding.videoAnswerUserActionsLyt.shareItem.setVisibility(View.VISIBLE);
            viewBinding.videoAnswerUserActionsLyt.shareText.setVisibility(View.VISIBLE);
            viewBinding.videoAnswerUserActionsLyt.shareItem.setOnClickListener(view -> {
                sendSharedEvent(videoAnswer);
                clickManager.onVideoShare(videoAnswer.item.share_url, videoAnswer.author.full_name);
            });
        } else {
            viewBinding.videoAnswerUserActionsLyt.shareItem.setVisibility(View.GONE);
            viewBinding.videoAnswerUserActionsLyt.shareText.setVisibility(View.GONE);
        }

        // Every full bind returns the video area to the thumbnail state: the play button,
        // thumbnail and duration are visible and the loader is hidden.
        viewBinding.videoAnswerVideoContainerLyt.playerLoader.setVisibility(View.GONE);
        viewBinding.videoAnswerVideoContainerLyt.playVideo.setVisibility(View.VISIBLE);
        viewBinding.videoAnswerVideoContainerLyt.videoThumbnail.setVisibility(View.VISIBLE);
        viewBinding.videoAnswerVideoContainerLyt.videoDuration.setVisibility(View.VISIBLE);

        // Prepares and starts playback, hiding the thumbnail, counts and play button. The loader
        // stays visible until onPlaybackStarted posts "remove_loader".
        viewBinding.videoAnswerVideoContainerLyt.playVideo.setOnClickListener(view -> {
            preparePlayer(true);
            viewBinding.videoAnswerVideoContainerLyt.videoThumbnail.setVisibility(View.GONE);
            viewBinding.videoAnswerVideoContainerLyt.playVideo.setVisibility(View.GONE);
            viewBinding.videoAnswerVideoContainerLyt.playerLoader.setVisibility(View.VISIBLE);
            viewBinding.videoAnswerVideoContainerLyt.videoDuration.setVisibility(View.GONE);
            viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.GONE);
        });

        // Same start path as the play button, except that tapping the player surface also enables
        // the playback controller.
        viewBinding.videoAnswerVideoContainerLyt.exoPlayer.setOnClickListener(view -> {
            viewBinding.videoAnswerVideoContainerLyt.exoPlayer.setUseController(true);
            preparePlayer(true);
            viewBinding.videoAnswerVideoContainerLyt.videoThumbnail.setVisibility(View.GONE);
            viewBinding.videoAnswerVideoContainerLyt.playVideo.setVisibility(View.GONE);
            viewBinding.videoAnswerVideoContainerLyt.playerLoader.setVisibility(View.VISIBLE);
            viewBinding.videoAnswerVideoContainerLyt.videoDuration.setVisibility(View.GONE);
            viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.GONE);
        });


        // Updates the local counts and views before reporting to clickManager. Unliking floors the
        // count at 0: 1 becomes 0 and hides the count, and 5 becomes 4. Liking turns 4 into 5, and
        // when counts is null it creates Counts with 1.
        viewBinding.videoAnswerUserActionsLyt.likeIcon.setOnClickListener(view -> {
            if (videoAnswer.userCard == null)
                return;
            if (videoAnswer.userCard.rated) {
                viewBinding.videoAnswerUserActionsLyt.likeText.setText("Like");
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setImageResource(R.drawable.ic_like);
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.abbey));
                videoAnswer.userCard.rated = false;
                if (videoAnswer.item.counts != null) {
                    if (videoAnswer.item.counts.up_ratings > 1)
                        videoAnswer.item.counts.up_ratings--;
                    else {
                        videoAnswer.item.counts.up_ratings = 0;
                        viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.GONE);
                    }
                } else {
                    videoAnswer.item.counts = new Counts();
                    viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.GONE);
                }
                viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setText(String.valueOf(videoAnswer.item.counts.up_ratings));
                clickManager.onVideoLike(videoAnswer.item.key, videoAnswer.item.id, false);
            } else {
                startLikeAnimation(viewBinding);
                videoAnswer.userCard.rated = true;
                if (videoAnswer.item.counts != null)
                    videoAnswer.item.counts.up_ratings++;
                else {
                    videoAnswer.item.counts = new Counts();
                    videoAnswer.item.counts.up_ratings = 1;
                }
                viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.VISIBLE);
                viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setText(String.valueOf(videoAnswer.item.counts.up_ratings));
                clickManager.onVideoLike(videoAnswer.item.key, videoAnswer.item.id, true);
            }
        });

        // Flips the bookmarked flag and reports it. Saving plays the bookmark animation, which
        // sets the final icon when it ends; unsaving swaps the icon at once.
        viewBinding.videoAnswerUserActionsLyt.saveIcon.setOnClickListener(view -> {
            if (videoAnswer.userCard.bookmarked) {
                viewBinding.videoAnswerUserActionsLyt.saveText.setText("Save");
                viewBinding.videoAnswerUserActionsLyt.saveIcon.setImageResource(R.drawable.i_bookmark_24);
                videoAnswer.userCard.bookmarked = false;
                clickManager.onVideoSave(videoAnswer.item.key, videoAnswer.item.id, false);
            } else {
                startSaveAnimation(viewBinding);
                videoAnswer.userCard.bookmarked = true;
                clickManager.onVideoSave(videoAnswer.item.key, videoAnswer.item.id, true);
            }
        });


        // The author name and avatar open the user profile with "Home" as the source, unless this
        // is disabled for the row.
        if (!disableBreadCrumbClickListener) {

            viewBinding.videoAnswerBreadcrumbLyt.expertFullName.setOnClickListener(view -> {
                viewBinding.getRoot().getContext().startActivity(UserProfileActivity.getCallingIntent(viewBinding.getRoot().getContext(), videoAnswer.author.key, "Home"));
            });

            viewBinding.videoAnswerBreadcrumbLyt.expertProfileImg.setOnClickListener(view -> {
                viewBinding.getRoot().getContext().startActivity(UserProfileActivity.getCallingIntent(viewBinding.getRoot().getContext(), videoAnswer.author.key, "Home"));
            });
        }

        // The channel name opens the channel keyed by the first breadcrumb, unless
        // disableChannelClickListener is set.
        if(!disableChannelClickListener) {
            viewBinding.videoAnswerBreadcrumbLyt.channelName.setOnClickListener(view ->
                    viewBinding.getRoot().getContext().startActivity(SingleChannelActivity.getCallingIntent(viewBinding.getRoot().getContext(), videoAnswer.item.breadcrumbs.get(0).key, "Home")));
        }

        // The comment icon and comment text pass true to onVideoComment, while the comment preview
        // section passes false.
        viewBinding.videoAnswerUserActionsLyt.commentIcon.setOnClickListener(view -> clickManager.onVideoComment(videoAnswer.item.key, true));
        viewBinding.videoAnswerUserActionsLyt.commentText.setOnClickListener(view -> clickManager.onVideoComment(videoAnswer.item.key, true));
        viewBinding.videoAnswerCommentLyt.videoAnswerCommentLyt.setOnClickListener(view -> clickManager.onVideoComment(videoAnswer.item.key, false));

        // Tags are shown through a new TagAdapter only when the list is non-null and non-empty.
        // Otherwise the tag section is hidden.
        if(tags != null && tags.size() > 0) {
            viewBinding.tag.parent.setVisibility(View.VISIBLE);

            TagAdapter tagAdapter = new TagAdapter(tags, viewBinding.getRoot().getContext());
            viewBinding.tag.recyclerview.setAdapter(tagAdapter);
        } else
            viewBinding.tag.parent.setVisibility(View.GONE);

    }

    // Partial rebinds triggered through notifyChanged(payload)
    @Override
    public void bind(VideoAnswerRowLayoutBinding viewBinding, int position, List<Object> payloads) {
        // Applies only the first payload, a string posted through notifyChanged by this class, and
        // changes just the affected views. An empty payload list falls to the superclass, which
        // leads back to the full bind.
        if(payloads != null && !payloads.isEmpty()) {
            switch ((String)payloads.get(0)) {
                case "remove_loader":
                    Timber.d("bind : remove loader playback started ");
                    viewBinding.videoAnswerVideoContainerLyt.playerLoader.setVisibility(View.GONE);
                    break;
                // Posted after completion. It restores the thumbnail state and shows the like
                // count only when it is nonzero.
                case "change_player_to_original_state":
                    Timber.d("bind : original state playback completed ");
                    viewBinding.videoAnswerVideoContainerLyt.videoThumbnail.setVisibility(View.VISIBLE);
                    viewBinding.videoAnswerVideoContainerLyt.playVideo.setVisibility(View.VISIBLE);
                    viewBinding.videoAnswerVideoContainerLyt.videoDuration.setVisibility(View.VISIBLE);
                    if(videoAnswer.item.counts != null && videoAnswer.item.counts.up_ratings != 0)
                        viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.VISIBLE);
                    viewBinding.videoAnswerVideoContainerLyt.exoPlayer.setUseController(false);
                    break;
                // Posted by askForLead. It pauses playback, which also fires onPlaybackPaused and
                // cancels any pending prompt, logs the form view with the scheduled delay, and
                // shows the form.
                case "ask_for_lead":
                    Timber.d("bind", "ask for lead");
                    playerView.pause();
                    AnalyticsV2Api.emitleadFormViewed(videoAnswer.channel, videoAnswer.item, triggered_at);

                    viewBinding.videoAnswerVideoContainerLyt.viewAskLead.parent.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }else {
            super.bind(viewBinding, position, payloads);
        }
    }

    /**
     * Hides the save icon while the bookmark animation plays at 1.6x speed, and restores it with
     * the saved check icon when the animation ends. The text changes to "Saved" at once.
     */
    private void startSaveAnimation(VideoAnswerRowLayoutBinding viewBinding) {
        viewBinding.videoAnswerUserActionsLyt.saveIcon.setVisibility(View.INVISIBLE);
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setVisibility(View.VISIBLE);
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setSpeed(1.6f);
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setAnimation("bookmark.json");
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.playAnimation();

        // Earlier listeners are removed first so repeated taps do not stack several end handlers
        // on the same view.
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.removeAllAnimatorListeners();
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setVisibility(View.GONE);
                viewBinding.videoAnswerUserActionsLyt.saveIcon.setVisibility(View.VISIBLE);
                viewBinding.videoAnswerUserActionsLyt.saveIcon.setImageResource(R.drawable.i_check_circle_green_24);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        viewBinding.videoAnswerUserActionsLyt.saveText.setText("Saved");
    }

    /**
     * Hides the like icon while the like animation plays at 1.2x speed, then restores it filled
     * and tinted red when the animation ends. The text changes to "Liked" at once.
     */
    private void startLikeAnimation(VideoAnswerRowLayoutBinding viewBinding) {
        viewBinding.videoAnswerUserActionsLyt.likeIcon.setVisibility(View.INVISIBLE);
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setVisibility(View.VISIBLE);
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setSpeed(1.2f);
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setAnimation("like.json");
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.playAnimation();

        // Clears earlier listeners so each run attaches a single end handler.
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.removeAllAnimatorListeners();
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setVisibility(View.INVISIBLE);
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setVisibility(View.VISIBLE);
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setImageResource(R.drawable.ic_liked);
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.like_red));
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


        viewBinding.videoAnswerUserActionsLyt.likeText.setText("Liked");
    }

    /**
     * Called from onPlayerStateChanged each time the player reaches READY with playWhenReady, so
     * it also runs on every resume after a pause. It posts the start event, re-applies the stored
     * volume, records the duration, and removes the loader.
     */
    @Override
    public void onPlaybackStarted() {
        rxBus.sendEvent(PlayerStateEvents.PlayerStartedEvent.INSTANCE);
        if (SharedPreferenceHelper.getVolumeStatus()) {
            playerView.setVolume(1);
        } else {
            playerView.setVolume(0);
        }
        Timber.d("onPlaybackStarted : called ");
        current_video_duration = playerView.getDuration();
        notifyChanged("remove_loader");

        // Show the lead form after a delay unless it was skipped or a lead was already given
        if (videoAnswer.item.leads_enabled && !isSkipped && !channelLeadEnabled.isLeadGiven) {
            // The delay is 30 percent of the video in milliseconds, floored at ten seconds. For a
            // 120000 ms video it is 36000; a duration of 0 gives 0, which is raised to 10000.
            long delay = playerView.getDuration() * 30 / 100;
            if (delay < 10000)
                delay = 10000;

            triggered_at = delay;
            // Removing the pending runnable before posting keeps a single prompt scheduled. Each
            // resume restarts the full delay from that moment.
            leadHandler.removeCallbacks(askForLead);
            leadHandler.postDelayed(askForLead, delay);
        }
    }

    /**
     * Cancels the pending lead prompt, so playback time before a pause does not count toward the
     * delay.
     */
    @Override
    public void onPlaybackPaused() {
        Timber.d("onPlaybackPaused : called");
        leadHandler.removeCallbacks(askForLead);
        rxBus.sendEvent(PlayerStateEvents.PlayerPausedEvent.INSTANCE);
    }

    /**
     * Reports a complete view, with position and duration both equal to the full length. That
     * length is the player's duration when known, otherwise the item's video_duration. The player
     * is then rewound, stopped and returned to its thumbnail.
     */
    @Override
    public void onPlaybackCompleted() {
        Timber.d("onPlaybackCompleted : called");
        leadHandler.removeCallbacks(askForLead);
        rxBus.sendEvent(PlayerStateEvents.PlayerStoppedEvent.INSTANCE);

        if (current_video_duration > 0) {
            sendVideoViewedEvent(TimeHelper.getVideoDurationInSecs(current_video_duration), TimeHelper.getVideoDurationInSecs(current_video_duration));
            sendVideoViewedApiEvent(playerView.getContext(), current_video_duration);
        } else {
            sendVideoViewedEvent(String.valueOf(videoAnswer.item.video_duration), String.valueOf(videoAnswer.item.video_duration));
            sendVideoViewedApiEvent(playerView.getContext(), (long) videoAnswer.item.video_duration);
        }

        playable = false;
        playerView.seekTo(0);
        playerView.stop();
        notifyChanged("change_player_to_original_state");
    }

    /**
     * Shows a toast only. It reads binding, so a full bind must have run first.
     */
    @Override
    public void onPlaybackError() {
        Toast.makeText(binding.getRoot().getContext(), "Playback failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * A ParserException from setting the source is printed. Playback does not start, and the row
     * returns to its thumbnail state.
     */
    @Override
    public void preparePlayer(boolean playWhenReady) {
        // Passes the media source built in bind, which may be null when the item had no video URL.
        try {
            playerView.setMediaSource(mediaSource, playWhenReady);
        } catch (ParserException e) {
            e.printStackTrace();
            // Posted to the root view so the thumbnail state is restored through the view's
            // message queue.
            binding.getRoot().post(() -> {
                binding.videoAnswerVideoContainerLyt.playerLoader.setVisibility(View.GONE);
                binding.videoAnswerVideoContainerLyt.videoThumbnail.setVisibility(View.VISIBLE);
                binding.videoAnswerVideoContainerLyt.playVideo.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // Maps ExoPlayer states to this item's callbacks. ENDED counts as completion only while
        // playWhenReady is set. READY means started or paused depending on playWhenReady.
        // BUFFERING is only logged.
        switch (state) {
            case Player.STATE_BUFFERING:
                Timber.d("onPlayerStateChanged : STATE_BUFFERING");
                break;
            case Player.STATE_ENDED:
                Timber.d("onPlayerStateChanged : STATE_ENDED");
                if (playWhenReady)
                    onPlaybackCompleted();

                break;
            case Player.STATE_READY:
                Timber.d("onPlayerStateChanged : STATE_READY");
                if (playWhenReady)
                    onPlaybackStarted();
                else
                    onPlaybackPaused();

                break;
            default:
                break;
        }
    }

    /**
     * Restores the thumbnail state and reports the partial view. sendAnalyticsEvent must run
     * before the resume position is reset to 0, because it reads that position. The reset makes
     * the next play start from the beginning.
     */
    @Override
    public void onPlayerDetached() {

        Timber.d("onPlayerDetached called ");
        leadHandler.removeCallbacks(askForLead);
        binding.videoAnswerVideoContainerLyt.playVideo.setVisibility(View.VISIBLE);
        binding.videoAnswerVideoContainerLyt.videoThumbnail.setVisibility(View.VISIBLE);
        binding.videoAnswerVideoContainerLyt.playerLoader.setVisibility(View.GONE);
        binding.videoAnswerVideoContainerLyt.videoDuration.setVisibility(View.VISIBLE);
        if(videoAnswer.item.counts != null && videoAnswer.item.counts.up_ratings != 0)
            binding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.VISIBLE);
        binding.videoAnswerVideoContainerLyt.exoPlayer.setUseController(false);
        sendAnalyticsEvent();
        playerView.setResumePosition(0);
        rxBus.sendEvent(PlayerStateEvents.PlayerStoppedEvent.INSTANCE);
    }

    /**
     * Same as detach, except that the resume position is kept.
     */
    @Override
    public void onPlayerFocusRemoved() {
        Timber.d("onPlayerFocusRemoved called ");
        leadHandler.removeCallbacks(askForLead);
        binding.videoAnswerVideoContainerLyt.playVideo.setVisibility(View.VISIBLE);
        binding.videoAnswerVideoContainerLyt.videoThumbnail.setVisibility(View.VISIBLE);
        binding.videoAnswerVideoContainerLyt.playerLoader.setVisibility(View.GONE);
        binding.videoAnswerVideoContainerLyt.videoDuration.setVisibility(View.VISIBLE);
        if(videoAnswer.item.counts != null && videoAnswer.item.counts.up_ratings != 0)
            binding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.VISIBLE);
        binding.videoAnswerVideoContainerLyt.exoPlayer.setUseController(false);
        sendAnalyticsEvent();
        rxBus.sendEvent(PlayerStateEvents.PlayerStoppedEvent.INSTANCE);
    }


    /**
     * Reports nothing unless the resume position is above 0. Position and duration are both
     * formatted through TimeHelper, with the duration falling back to the item's video_duration
     * when none was recorded. The local variable shadows the field, so the field is read through
     * this.
     */
    private void sendAnalyticsEvent() {
        if (playerView.getResumePosition() > 0) {
            String current_video_duration = TimeHelper.getVideoDurationInSecs(playerView.getResumePosition());
            Timber.d("video position " + current_video_duration);

            String video_duration;
            if (this.current_video_duration > 0)
                video_duration = TimeHelper.getVideoDurationInSecs(this.current_video_duration);
            else
                video_duration = String.valueOf(videoAnswer.item.video_duration);

            Timber.d("Video duration " + video_duration);

            sendVideoViewedEvent(current_video_duration, video_duration);
            sendVideoViewedApiEvent(binding.getRoot().getContext(), playerView.getResumePosition());
        }
    }


    /**
     * Sends the viewed event with the position and duration strings, plus the item, author and
     * channel.
     */
    private void sendVideoViewedEvent(String videoPosition, String videoDuration) {
        AnalyticsV2Api.emitVideoViewedEvent(videoAnswer.item, videoAnswer.author, videoAnswer.channel, videoPosition, videoDuration);
    }

    private void sendImageViewedEvent(com.cynevio.prepathon.domainV3.model.Item item, Channel channel) {
        AnalyticsV2Api.emitImageViewedEvent(item, videoAnswer.author, channel);
    }

    private void sendSharedEvent(VideoAnswer videoAnswer) {
        AnalyticsV2Api.emitSharedEvent(videoAnswer);
    }

    /**
     * Starts VideoAnalyticsService with the item key and the viewed time in ms under
     * "viewed_till_ms".
     */
    private void sendVideoViewedApiEvent(Context context, long mills) {

        Intent intent = new Intent(context, VideoAnalyticsService.class);
        intent.putExtra("item_key", videoAnswer.item.key);
        intent.putExtra("viewed_till_ms", mills);
        context.startService(intent);
    }


    @Override
    public int getLayout() {
        return R.layout.video_answer_row_layout;
    }


    /**
     * Submits the email for this item and channel. The response goes to handleResponse, and stream
     * errors are only printed, with no retry. The subscription is kept in compositeSubscription.
     */
    private void sendLead(String email) {
        try {
            compositeSubscription.add(
                    feedRepository.captureLead(false, videoAnswer.item.id, videoAnswer.channel.id, email)
                            .compose(Transformers.applySchedulers())
                            .doOnSubscribe(() -> {
                            })
                            .subscribe(
                                    this::handleResponse,
                                    Throwable::printStackTrace)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the submission whatever the outcome. On success it marks the lead as given, in memory
     * when there is no Realm and otherwise inside a transaction, because Realm allows writes to a
     * managed object only inside one. channelId is set so the stored record matches the channelId
     * lookup in bind.
     */
    private void handleResponse(FeedRepository.Response response) {

        AnalyticsV2Api.emitleadFormSubmitted(videoAnswer.channel, videoAnswer.item, triggered_at, email);

        if (response.success && realmDb == null) {
            channelLeadEnabled.isLeadGiven = true;
        } else if (response.success) {
            realmDb.executeTransaction(realm -> {
                channelLeadEnabled.channelId = videoAnswer.channel.id;
                channelLeadEnabled.isLeadGiven = true;
                realmDb.insertOrUpdate(channelLeadEnabled);
            });
        }
    }
}
