/*
 * Binds one video post in a feed list and drives its inline playback and lead capture. bind fills
 * the author, question, counts, tags and like, save and share controls from the PostItem, and
 * wires click handlers that report to the ClickManager. Tapping play calls preparePlayer; the
 * FeedPlayerView then reports through onPlayerStateChanged, which routes to the playback
 * callbacks. Those callbacks send RxBus player events and analytics, and redraw parts of the row
 * by calling notifyChanged with a string payload that the payload overload of bind handles. A
 * main-thread Handler schedules the lead form during playback, and a successful submission records
 * in Realm that the channel's lead was given.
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
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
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
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.databinding.PostVideoRowLayoutBinding;
import com.cynevio.prepathon.domainV3.FeedPlayerView;
import com.cynevio.prepathon.domainV3.VideoAnalyticsService;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.groupie.adapter.TagAdapter;
import com.cynevio.prepathon.domainV3.model.Attachment;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.ChannelLeadEnabled;
import com.cynevio.prepathon.domainV3.model.Counts;
import com.cynevio.prepathon.domainV3.model.PostItem;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.util.ExoPlayerHelper;
import com.cynevio.prepathon.domainV3.util.FeedPlayer;
import com.cynevio.prepathon.domainV3.util.PlayerCallback;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.cynevio.prepathon.domainV3.view.userprofile.UserProfileActivity;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsV2Api;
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

public class GroupiePostVideoItem extends Item<PostVideoRowLayoutBinding> implements FeedPlayer, PlayerCallback {

    /**
     * Supplies the captureLead call made by sendLead.
     */
    private FeedRepository feedRepository = new FeedRepository();

    /**
     * Collects the subscription that sendLead creates for each lead submission.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    private PostItem postItem;
    private Channel channel;
    private Attachment attachment;
    /**
     * Duration the player reports in onPlaybackStarted, in milliseconds. It stays 0 until playback
     * first starts, and the completion and analytics paths fall back to
     * postItem.item.video_duration while it is not positive.
     */
    private long current_video_duration;
    private HomeFeedAdapter.ClickManager clickManager;
    /**
     * Latest binding passed to the full bind. The player callbacks, onPlaybackError and
     * preparePlayer read views through it, so they depend on bind having run first.
     */
    private PostVideoRowLayoutBinding binding;
    private ImageHelper.CircleTransform circleTransform;
    private boolean disableBreadCrumbClickListener;
    /**
     * Built in bind only when the video attachment has a non-empty url, so it can still be null,
     * or left over from an earlier bind, when preparePlayer hands it to the player.
     */
    private MediaSource mediaSource;
    private FeedPlayerView playerView;
    private boolean disableChannelClickListener;
    /**
     * Starting lead state for the channel when Realm holds no record for it.
     */
    private boolean hasSharedLead;
    /**
     * Tags for the tag strip; a null or empty list hides the strip.
     */
    List<Tag> tags;
    /**
     * Opened when the item is constructed; bind queries it and handleResponse writes to it.
     */
    private Realm realmDb = Realm.getDefaultInstance();
    /**
     * Per-channel lead record, either loaded from Realm in bind or an unmanaged object seeded from
     * hasSharedLead. Both askForLead and onPlaybackStarted read realmGet$isLeadGiven on it.
     */
    private ChannelLeadEnabled channelLeadEnabled;
    /**
     * Set by the Skip button and cleared on every full bind, so a rebound row can ask for the lead
     * again.
     */
    private boolean isSkipped;
    /**
     * Lead delay in milliseconds chosen in onPlaybackStarted, not a clock time; the lead analytics
     * events receive it as is.
     */
    long triggered_at;
    /**
     * Bound to the main looper so that askForLead, and the notifyChanged it calls, run on the UI
     * thread.
     */
    private final Handler leadHandler = new Handler(Looper.getMainLooper());
    /**
     * The conditions are checked again when the delay ends, because the user may have skipped or
     * given a lead since it was posted. The runnable only requests a partial rebind; the payload
     * branch of bind pauses playback and shows the form.
     */
    private final Runnable askForLead = () -> {
        if (postItem.item.leads_enabled && !isSkipped && !channelLeadEnabled.realmGet$isLeadGiven())
            notifyChanged("ask_for_lead");
    };
    /**
     * Rounds the corners of the question image by 8 dp. It is rebuilt on each bind because it
     * needs a context.
     */
    private RoundedCornersTransformation roundedCornersTransformation;
    /**
     * Question image URL captured in bind and handed to ImageDetailActivity when the image is
     * tapped. It is assigned only when the question attachment type is image.
     */
    String url = null;
    /**
     * Email from the lead form, kept so that handleResponse can include it in the submitted event.
     */
    String email;
    private RxBus rxBus;

    /**
     * Only stores the arguments and takes the shared bus from BaseApplication; no views are
     * touched until bind.
     */
    public GroupiePostVideoItem(PostItem postItem, boolean hasSharedLead, Channel channel, HomeFeedAdapter.ClickManager clickManager, ImageHelper.CircleTransform circleTransform, boolean disableBreadCrumbClickListener, boolean disableChannelClickListener, List<Tag> tags) {
        this.postItem = postItem;
        this.tags = tags;
        this.hasSharedLead = hasSharedLead;
        this.channel = channel;
        this.clickManager = clickManager;
        this.circleTransform = circleTransform;
        this.disableBreadCrumbClickListener = disableBreadCrumbClickListener;
        this.disableChannelClickListener = disableChannelClickListener;
        this.rxBus = BaseApplication.rxBus;
    }

    @Override
    public void bind(PostVideoRowLayoutBinding viewBinding, int position) {
        Timber.d("bind : position " + position);
        this.binding = viewBinding;

        // The radius is 8 dp converted to pixels for this screen's density.
        roundedCornersTransformation = new RoundedCornersTransformation(binding.getRoot().getContext(), ImageHelper.dp2px(binding.getRoot().getContext(), 8), 0);

        playerView = viewBinding.videoAnswerVideoContainerLyt.exoPlayer;

        // Registering this item as the callback is what routes the player's state changes to the
        // playback methods below.
        playerView.setPlayerCallback(this);
        // Playback controls stay hidden until the user taps the player view itself.
        viewBinding.videoAnswerVideoContainerLyt.exoPlayer.setUseController(false);

        viewBinding.videoAnswerVideoContainerLyt.viewAskLead.parent.setVisibility(View.GONE);

        isSkipped = false;

        // Prefills the lead form email from the stored profile. If the JSON parses to null, or the
        // email is empty, the field is left as it was.
        User profile = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), User.class);
        if (profile != null) {
            String email = profile.email;
            if (email != null && !email.isEmpty()) {
                viewBinding.videoAnswerVideoContainerLyt.viewAskLead.email.setText(email);
            }
        }
        // The channel's record is queried only while Realm is open. When nothing is found, an
        // unmanaged record seeded from hasSharedLead is used, and it is not saved until
        // handleResponse.
        if (!realmDb.isClosed())
            channelLeadEnabled = realmDb.where(ChannelLeadEnabled.class).equalTo("channelId", channel.id).findFirst();
        if (channelLeadEnabled == null) {
            channelLeadEnabled = new ChannelLeadEnabled();
            channelLeadEnabled.realmSet$isLeadGiven(hasSharedLead);
        }
        Log.e("lead" + position, String.valueOf(channelLeadEnabled.realmGet$isLeadGiven()));
        // With an empty email the toast is shown, but the form still closes and playback resumes.
        // In that case isSkipped stays false and no lead is sent.
        viewBinding.videoAnswerVideoContainerLyt.viewAskLead.play.setOnClickListener(v -> {
            if (viewBinding.videoAnswerVideoContainerLyt.viewAskLead.email.getText().toString().isEmpty())
                Toast.makeText(v.getContext(), "Enter your email", Toast.LENGTH_LONG).show();
            else {
                GroupiePostVideoItem.this.email = viewBinding.videoAnswerVideoContainerLyt.viewAskLead.email.getText().toString();
                sendLead(viewBinding.videoAnswerVideoContainerLyt.viewAskLead.email.getText().toString());

            }
            viewBinding.videoAnswerVideoContainerLyt.viewAskLead.parent.setVisibility(View.GONE);
            playerView.start();
        });
        // Marking the row skipped stops both askForLead and onPlaybackStarted from asking again
        // until the next full bind. The event carries the trigger delay.
        viewBinding.videoAnswerVideoContainerLyt.viewAskLead.skip.setOnClickListener(v -> {
            isSkipped = true;
            AnalyticsV2Api.emitleadFormSkipped(channel, postItem.item, triggered_at);
            viewBinding.videoAnswerVideoContainerLyt.viewAskLead.parent.setVisibility(View.GONE);
            playerView.start();
        });
        viewBinding.videoAnswerVideoContainerLyt.viewAskLead.desc.setText("We will share your email address with " + channel.name);
        viewBinding.videoAnswerVideoContainerLyt.exoPlayer.setListener(viewBinding.videoAnswerVideoContainerLyt.mute);
        // Sharing is offered only for channels whose visibility is "Public" (case ignored) and
        // which have a non-empty share_url. In every other case both share views are hidden.
        if (channel.visibility.equalsIgnoreCase("Public")) {
            // The click sends share analytics before handing the URL and author name to the
            // ClickManager.
            if (postItem.item.share_url != null && !postItem.item.share_url.isEmpty()) {
                viewBinding.videoAnswerUserActionsLyt.shareItem.setVisibility(View.VISIBLE);
                viewBinding.videoAnswerUserActionsLyt.shareText.setVisibility(View.VISIBLE);
                viewBinding.videoAnswerUserActionsLyt.shareItem.setOnClickListener(v -> {
                    sendSharedEvent(postItem, channel);
                    clickManager.onVideoShare(postItem.item.share_url, postItem.author.full_name);
                });
            } else {
                viewBinding.videoAnswerUserActionsLyt.shareItem.setVisibility(View.GONE);
                viewBinding.videoAnswerUserActionsLyt.shareText.setVisibility(View.GONE);
            }
        } else {
            viewBinding.videoAnswerUserActionsLyt.shareItem.setVisibility(View.GONE);
            viewBinding.videoAnswerUserActionsLyt.shareText.setVisibility(View.GONE);
        }
        // The stored volume preference is shared by all rows. The mute button is shown in both
        // cases; only its icon differs.
        if (SharedPreferenceHelper.getVolumeStatus()) {
            viewBinding.videoAnswerVideoContainerLyt.exoPlayer.setVolume(1.0f);
            viewBinding.videoAnswerVideoContainerLyt.mute.setVisibility(View.VISIBLE);
            viewBinding.videoAnswerVideoContainerLyt.mute.setImageResource(R.drawable.i_volume_on_24);
        } else {
            viewBinding.videoAnswerVideoContainerLyt.exoPlayer.setVolume(0f);
            viewBinding.videoAnswerVideoContainerLyt.mute.setVisibility(View.VISIBLE);
            viewBinding.videoAnswerVideoContainerLyt.mute.setImageResource(R.drawable.i_volume_off);
        }
        viewBinding.videoAnswerBreadcrumbLyt.expertFullName.setText(postItem.author.full_name);
        viewBinding.videoAnswerBreadcrumbLyt.channelName.setText(postItem.channel_name);
        viewBinding.videoAnswerBreadcrumbLyt.timestamp.setText(DateHelper.getTime(postItem.item.published_at));

        // Takes the first attachment whose attach_type is "video". If there is none, a fresh
        // Attachment is kept, so attachment is not null after bind.
        attachment = new Attachment();
        for (int j = 0; j < postItem.item.attachments.size(); j++) {
            if (postItem.item.attachments.get(j).attach_type.equalsIgnoreCase("video")) {
                attachment = postItem.item.attachments.get(j);
                break;
            }
        }

        // Pinned posts show both the pinned label and its marker view.
        if (postItem.item.is_pinned) {
            viewBinding.pinnedItemText.setVisibility(View.VISIBLE);
            viewBinding.pinnedItemView.setVisibility(View.VISIBLE);
        } else {
            viewBinding.pinnedItemText.setVisibility(View.GONE);
            viewBinding.pinnedItemView.setVisibility(View.GONE);
        }

        // A question_id of 0 means the post answers no question. Otherwise the question text
        // starts collapsed to two lines, and each tap switches between 2 and Integer.MAX_VALUE
        // lines.
        if (postItem.item.question_id != 0) {
            viewBinding.postQuesLyt.questionTextParent.setVisibility(View.VISIBLE);

            viewBinding.postQuesLyt.questionTxt.setText(Html.fromHtml(postItem.item.ques_text));
            viewBinding.postQuesLyt.askedByUsername.setText("Asked by " + postItem.op_username);
            viewBinding.postQuesLyt.questionTxt.setMaxLines(2);
            viewBinding.postQuesLyt.questionTxt.setOnClickListener(v -> {
                if (viewBinding.postQuesLyt.questionTxt.getMaxLines() == Integer.MAX_VALUE)
                    viewBinding.postQuesLyt.questionTxt.setMaxLines(2);
                else
                    viewBinding.postQuesLyt.questionTxt.setMaxLines(Integer.MAX_VALUE);
            });
        } else {
            viewBinding.postQuesLyt.questionTextParent.setVisibility(View.GONE);
        }

        // For an image question the first ques_attachment must exist. Its url is preferred, and
        // when that is null or empty the first of its src_urls is used instead.
        if (postItem.item.ques_render_attach_type != null && postItem.item.ques_render_attach_type.equalsIgnoreCase("image")) {
            viewBinding.postQuesLyt.image.setVisibility(View.VISIBLE);
            viewBinding.postQuesLyt.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (postItem.item.ques_attachments.get(0).url != null && !postItem.item.ques_attachments.get(0).url.isEmpty()) {
                url = postItem.item.ques_attachments.get(0).url;
                Glide.with(viewBinding.getRoot().getContext())
                        .load(TextHelper.formatUrl(postItem.item.ques_attachments.get(0).url))
                        .placeholder(R.drawable.ic_placeholder)
                        .bitmapTransform(roundedCornersTransformation)
                        .dontAnimate()
                        .into(viewBinding.postQuesLyt.image);
            } else {
                url = postItem.item.ques_attachments.get(0).src_urls.get(0);
                Glide.with(viewBinding.getRoot().getContext())
                        .load(TextHelper.formatUrl(postItem.item.ques_attachments.get(0).src_urls.get(0)))
                        .placeholder(R.drawable.ic_placeholder)
                        .bitmapTransform(roundedCornersTransformation)
                        .dontAnimate()
                        .into(viewBinding.postQuesLyt.image);
            }
        } else {
            viewBinding.postQuesLyt.image.setVisibility(View.GONE);
        }
        // The listener is set even when the image is hidden. It reads the url field at tap time.
        viewBinding.postQuesLyt.image.setOnClickListener(view -> viewBinding.getRoot().getContext().startActivity(ImageDetailActivity.getCallingIntent(viewBinding.getRoot().getContext(), url, postItem.op_username, DateHelper.getRelativeTime(postItem.item.published_at), null, false)));

        // Toggles the shared preference and applies the new volume to this row's player. Other
        // rows pick it up on their next bind or in onPlaybackStarted.
        viewBinding.videoAnswerVideoContainerLyt.mute.setOnClickListener(view -> {
            if (SharedPreferenceHelper.getVolumeStatus()) {
                viewBinding.videoAnswerVideoContainerLyt.exoPlayer.setVolume(0f);
                viewBinding.videoAnswerVideoContainerLyt.mute.setImageResource(R.drawable.i_volume_off);
                SharedPreferenceHelper.setVolumeStatus(false);
            } else {
                viewBinding.videoAnswerVideoContainerLyt.exoPlayer.setVolume(1.0f);
                viewBinding.videoAnswerVideoContainerLyt.mute.setImageResource(R.drawable.i_volume_on_24);
                SharedPreferenceHelper.setVolumeStatus(true);
            }
        });

        // Only a non-empty url produces a new media source. The source's events use the root
        // view's handler.
        if (attachment.url != null && !attachment.url.isEmpty()) {
            mediaSource = ExoPlayerHelper.buildMediaSource(
                    viewBinding.getRoot().getContext(),
                    Uri.parse(attachment.url),
                    new DefaultDataSourceFactory(viewBinding.getRoot().getContext(),
                            Util.getUserAgent(viewBinding.getRoot().getContext(), "ExoPlayer")),
                    viewBinding.getRoot().getHandler(), null);
        }


        Glide.with(viewBinding.getRoot().getContext())
                .load(TextHelper.formatUrl(postItem.author.avatar_url))
                .bitmapTransform(circleTransform)
                .placeholder(R.drawable.profile_img_placeholder)
                .into(viewBinding.videoAnswerBreadcrumbLyt.expertProfileImg);

        // The thumbnail loads from the selected attachment, which is the empty Attachment when the
        // post has no video.
        Glide.with(viewBinding.getRoot().getContext())
                .load(attachment.thumb_url)
                .into(viewBinding.videoAnswerVideoContainerLyt.videoThumbnail);

        viewBinding.videoAnswerBreadcrumbLyt.expertFullName.setText(postItem.author.full_name);
        viewBinding.videoAnswerBreadcrumbLyt.channelName.setText(postItem.channel_name);

        // The short bio needs both the author and its metadata; otherwise the text is cleared so a
        // reused row shows no stale bio.
        if (postItem.author != null && postItem.author.metadata != null) {
            viewBinding.videoAnswerBreadcrumbLyt.expertBio.setText(postItem.author.metadata.short_bio);
        } else {
            viewBinding.videoAnswerBreadcrumbLyt.expertBio.setText("");
        }

        // The like count badge shows only for a non-zero up_ratings.
        if (postItem.item.counts != null && postItem.item.counts.up_ratings != 0) {
            viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.VISIBLE);
            viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setText(String.valueOf(postItem.item.counts.up_ratings));
        } else {
            viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.GONE);
        }

        // This label shows the view count despite its name; for example, 120 views gives "120
        // views". A count of 0 clears and hides it.
        if (postItem.item.counts != null && postItem.item.counts.video_views != 0) {
            viewBinding.videoAnswerVideoContainerLyt.videoDuration.setText(postItem.item.counts.video_views + " views");
        } else {
            viewBinding.videoAnswerVideoContainerLyt.videoDuration.setText("");
            viewBinding.videoAnswerVideoContainerLyt.videoDuration.setVisibility(View.GONE);
        }
        // Post text uses the same two-line collapse and tap toggle as the question text.
        if (postItem.item.text != null && !postItem.item.text.isEmpty()) {
            viewBinding.questionTxt.setVisibility(View.VISIBLE);
            viewBinding.questionTxt.setText(Html.fromHtml(postItem.item.text));
            viewBinding.questionTxt.setMaxLines(2);
            viewBinding.questionTxt.setOnClickListener(v -> {
                if (viewBinding.questionTxt.getMaxLines() == Integer.MAX_VALUE)
                    viewBinding.questionTxt.setMaxLines(2);
                else
                    viewBinding.questionTxt.setMaxLines(Integer.MAX_VALUE);
            });
        } else {
            viewBinding.questionTxt.setVisibility(View.GONE);
        }
        // The comment block needs a non-zero comment count; within it the last comment line and
        // the total are decided separately.
        if (postItem.item.counts != null && postItem.item.counts.comments != 0) {
            viewBinding.videoAnswerCommentLyt.videoAnswerCommentLyt.setVisibility(View.VISIBLE);

            // The last comment text is set only when both the username and the content are
            // non-empty. Otherwise it is cleared.
            if (postItem.item.last_comment_content != null && !postItem.item.last_comment_content.isEmpty()
                    && postItem.item.last_comment_username != null && !postItem.item.last_comment_username.isEmpty()) {

                SpannableString spannableString = new SpannableString(postItem.item.last_comment_username + " " + postItem.item.last_comment_content);
                // Only the username characters are bold. For example, username "abc" and content
                // "hi" give "abc hi", with bold on indices 0 to 3.
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, postItem.item.last_comment_username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewBinding.videoAnswerCommentLyt.lastComment.setText(spannableString);

            } else {
                viewBinding.videoAnswerCommentLyt.lastComment.setText("");
            }

            // With exactly one comment only the last-comment line shows. With 4 comments the label
            // reads "View all 4 comments ".
            if (postItem.item.counts.comments > 1) {
                viewBinding.videoAnswerCommentLyt.totalNoOfComments.setVisibility(View.VISIBLE);
                viewBinding.videoAnswerCommentLyt.totalNoOfComments.setText("View all " + String.valueOf(postItem.item.counts.comments) + " comments ");
            } else {
                viewBinding.videoAnswerCommentLyt.totalNoOfComments.setVisibility(View.GONE);
            }
        } else {
            viewBinding.videoAnswerCommentLyt.videoAnswerCommentLyt.setVisibility(View.GONE);
        }

        // With no userCard the like and save views keep whatever state the reused row had, and the
        // tap handlers below do nothing.
        if (postItem.userCard != null) {
            if (postItem.userCard.rated) {
                viewBinding.videoAnswerUserActionsLyt.likeText.setText("Liked");
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setImageResource(R.drawable.ic_liked);
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.like_red));
            } else {
                viewBinding.videoAnswerUserActionsLyt.likeText.setText("Like");
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setImageResource(R.drawable.ic_like);
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.abbey));
            }

            if (postItem.userCard.bookmarked) {
                viewBinding.videoAnswerUserActionsLyt.saveIcon.setImageResource(R.drawable.i_check_circle_green_24);
                viewBinding.videoAnswerUserActionsLyt.saveText.setText("Saved");
            } else {
                viewBinding.videoAnswerUserActionsLyt.saveIcon.setImageResource(R.drawable.i_bookmark_24);
                viewBinding.videoAnswerUserActionsLyt.saveText.setText("Save");
            }
        }

        // Back to idle: loader hidden, play button and thumbnail shown, whatever state the
        // recycled row was in.
        viewBinding.videoAnswerVideoContainerLyt.playerLoader.setVisibility(View.GONE);
        viewBinding.videoAnswerVideoContainerLyt.playVideo.setVisibility(View.VISIBLE);
        viewBinding.videoAnswerVideoContainerLyt.videoThumbnail.setVisibility(View.VISIBLE);
        // The view count label reappears only when there are views, matching the branch above that
        // hid it.
        if (postItem.item.counts != null && postItem.item.counts.video_views != 0)
            viewBinding.videoAnswerVideoContainerLyt.videoDuration.setVisibility(View.VISIBLE);

        // Starts playback at once and swaps the thumbnail for the loader. The loader stays until
        // onPlaybackStarted sends "remove_loader".
        viewBinding.videoAnswerVideoContainerLyt.playVideo.setOnClickListener(v -> {
            preparePlayer(true);

            viewBinding.videoAnswerVideoContainerLyt.videoThumbnail.setVisibility(View.GONE);
            viewBinding.videoAnswerVideoContainerLyt.playVideo.setVisibility(View.GONE);
            viewBinding.videoAnswerVideoContainerLyt.playerLoader.setVisibility(View.VISIBLE);
            viewBinding.videoAnswerVideoContainerLyt.videoDuration.setVisibility(View.GONE);
            viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.GONE);

        });

        // Same as the play button, but it also turns the controller on; the
        // "change_player_to_original_state" payload and the detach and focus paths turn it off
        // again.
        viewBinding.videoAnswerVideoContainerLyt.exoPlayer.setOnClickListener(v -> {
            viewBinding.videoAnswerVideoContainerLyt.exoPlayer.setUseController(true);
            preparePlayer(true);

            viewBinding.videoAnswerVideoContainerLyt.videoThumbnail.setVisibility(View.GONE);
            viewBinding.videoAnswerVideoContainerLyt.playVideo.setVisibility(View.GONE);
            viewBinding.videoAnswerVideoContainerLyt.playerLoader.setVisibility(View.VISIBLE);
            viewBinding.videoAnswerVideoContainerLyt.videoDuration.setVisibility(View.GONE);
            viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.GONE);

        });

        // Updates the count and icon locally before telling the ClickManager. Unliking takes 5 to
        // 4, or 1 to 0 with the badge hidden.
        viewBinding.videoAnswerUserActionsLyt.likeIcon.setOnClickListener(v -> {
            if (postItem.userCard == null)
                return;

            if (postItem.userCard.rated) {
                viewBinding.videoAnswerUserActionsLyt.likeText.setText("Like");
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setImageResource(R.drawable.ic_like);
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.abbey));
                postItem.userCard.rated = false;

                if (postItem.item.counts != null) {
                    if (postItem.item.counts.up_ratings > 1)
                        postItem.item.counts.up_ratings--;
                    else {
                        postItem.item.counts.up_ratings = 0;
                        viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.GONE);
                    }
                } else {
                    // Missing counts are replaced by a fresh Counts object, so the line below can
                    // read up_ratings from it.
                    postItem.item.counts = new Counts();
                    viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.GONE);
                }

                viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setText(String.valueOf(postItem.item.counts.up_ratings));

                clickManager.onVideoLike(postItem.item.key, postItem.item.id, false);

            } else {
                // The animation's end listener sets the liked icon; the count and flag change at
                // once.
                startLikeAnimation(viewBinding);

                postItem.userCard.rated = true;

                if (postItem.item.counts != null) {
                    // Liking a post that had no counts starts it at 1.
                    postItem.item.counts.up_ratings++;
                } else {
                    postItem.item.counts = new Counts();
                    postItem.item.counts.up_ratings = 1;
                }
                viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.VISIBLE);
                viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setText(String.valueOf(postItem.item.counts.up_ratings));

                clickManager.onVideoLike(postItem.item.key, postItem.item.id, true);

            }
        });

        // Unsaving updates the icon and text directly; saving leaves them to startSaveAnimation
        // before the ClickManager is told.
        viewBinding.videoAnswerUserActionsLyt.saveIcon.setOnClickListener(v -> {
            if (postItem.userCard == null)
                return;
            if (postItem.userCard.bookmarked) {
                viewBinding.videoAnswerUserActionsLyt.saveText.setText("Save");
                viewBinding.videoAnswerUserActionsLyt.saveIcon.setImageResource(R.drawable.i_bookmark_24);
                postItem.userCard.bookmarked = false;
                clickManager.onVideoSave(postItem.item.key, postItem.item.id, false);
            } else {
                startSaveAnimation(viewBinding);
                postItem.userCard.bookmarked = true;
                clickManager.onVideoSave(postItem.item.key, postItem.item.id, true);
            }
        });

        // Author name and avatar open the author's profile with "Home" as the source, unless the
        // caller disabled these listeners.
        if (!disableBreadCrumbClickListener) {

            viewBinding.videoAnswerBreadcrumbLyt.expertFullName.setOnClickListener(v -> viewBinding.getRoot().getContext()
                    .startActivity(UserProfileActivity.getCallingIntent(viewBinding.getRoot().getContext(), postItem.author.key, "Home")));

            viewBinding.videoAnswerBreadcrumbLyt.expertProfileImg.setOnClickListener(v -> viewBinding.getRoot().getContext()
                    .startActivity(UserProfileActivity.getCallingIntent(viewBinding.getRoot().getContext(), postItem.author.key, "Home")));
        }

        if (!disableChannelClickListener) {

            // Opens the channel from the first breadcrumb's key, so this needs at least one
            // breadcrumb when tapped.
            viewBinding.videoAnswerBreadcrumbLyt.channelName.setOnClickListener(v -> viewBinding.getRoot().getContext()
                    .startActivity(SingleChannelActivity.getCallingIntent(viewBinding.getRoot().getContext(), postItem.item.breadcrumbs.get(0).key, "Home")));
        }

        // The action icon and text pass true to onVideoComment, while the comment preview below
        // passes false.
        viewBinding.videoAnswerUserActionsLyt.commentIcon.setOnClickListener(v -> clickManager.onVideoComment(postItem.item.key, true));

        viewBinding.videoAnswerUserActionsLyt.commentText.setOnClickListener(v -> clickManager.onVideoComment(postItem.item.key, true));

        viewBinding.videoAnswerCommentLyt.videoAnswerCommentLyt.setOnClickListener(v -> clickManager.onVideoComment(postItem.item.key, false));

        if (tags != null && tags.size() > 0) {
            viewBinding.tag.parent.setVisibility(View.VISIBLE);
            // A new TagAdapter is created on each full bind for the current tag list.
            TagAdapter tagAdapter = new TagAdapter(tags, viewBinding.getRoot().getContext());
            viewBinding.tag.recyclerview.setAdapter(tagAdapter);
        } else {
            viewBinding.tag.parent.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(PostVideoRowLayoutBinding viewBinding, int position, List<Object> payloads) {
        Timber.d("bind with payloads");
        if (payloads == null || payloads.isEmpty()) {
            super.bind(viewBinding, position, payloads);
        } else {
            switch ((String) payloads.get(0)) {
                case "remove_loader":
                    Timber.d("bind : remove loader playback started ");
                    viewBinding.videoAnswerVideoContainerLyt.playerLoader.setVisibility(View.GONE);
                    break;

                // Restores the idle look after completion; the like badge returns only when
                // up_ratings is non-zero.
                case "change_player_to_original_state":
                    Timber.d("bind : original state playback completed ");
                    viewBinding.videoAnswerVideoContainerLyt.videoThumbnail.setVisibility(View.VISIBLE);
                    viewBinding.videoAnswerVideoContainerLyt.playVideo.setVisibility(View.VISIBLE);
                    viewBinding.videoAnswerVideoContainerLyt.videoDuration.setVisibility(View.VISIBLE);
                    if (postItem.item.counts != null && postItem.item.counts.up_ratings != 0) {
                        viewBinding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.VISIBLE);
                    }
                    viewBinding.videoAnswerVideoContainerLyt.exoPlayer.setUseController(false);
                    break;

                // Pausing here is what stops playback while the form is visible.
                case "ask_for_lead":
                    Timber.d("bind", "ask for lead");
                    playerView.pause();
                    viewBinding.videoAnswerVideoContainerLyt.viewAskLead.parent.setVisibility(View.VISIBLE);
                    // Both analytics pipelines receive the same trigger delay.
                    AnalyticsV2Api.emitleadFormViewed(channel, postItem.item, triggered_at);
                    FireBaseAnalyticsV2Api.emitleadFormViewed(channel, postItem.item, triggered_at);
                    break;
            }
        }
    }

    /**
     * Reports the share to both analytics APIs, the first with only the channel id.
     */
    private void sendSharedEvent(PostItem postItem, Channel channel) {
        AnalyticsApi.clickedShareApp(channel.id);
        AnalyticsV2Api.emitSharedEventForPost(postItem, channel);
    }


    /**
     * The static icon is hidden, not removed, while the bookmark animation plays at 1.6x. The end
     * listener brings it back in the saved state. Each call replaces the previous listener.
     */
    private void startSaveAnimation(PostVideoRowLayoutBinding viewBinding) {
        viewBinding.videoAnswerUserActionsLyt.saveIcon.setVisibility(View.INVISIBLE);
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setVisibility(View.VISIBLE);
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setSpeed(1.6f);
        // The animation asset is reloaded on every save tap.
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setAnimation("bookmark.json");
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.playAnimation();
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.removeAllAnimatorListeners();
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setVisibility(View.GONE);
                viewBinding.videoAnswerUserActionsLyt.saveIcon.setVisibility(View.VISIBLE);
                viewBinding.videoAnswerUserActionsLyt.saveIcon.setImageResource(R.drawable.i_check_circle_green_24);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The "Saved" text changes immediately, while the icon changes only when the animation
        // ends.
        viewBinding.videoAnswerUserActionsLyt.saveText.setText("Saved");
    }

    /**
     * Follows the same pattern as startSaveAnimation at 1.2x speed. At the end the animation view
     * becomes INVISIBLE rather than GONE, and the icon gets the liked image and red filter. The
     * "Liked" text is set immediately.
     */
    private void startLikeAnimation(PostVideoRowLayoutBinding viewBinding) {
        viewBinding.videoAnswerUserActionsLyt.likeIcon.setVisibility(View.INVISIBLE);
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setVisibility(View.VISIBLE);
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setSpeed(1.2f);
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setAnimation("like.json");
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.playAnimation();
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.removeAllAnimatorListeners();
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setVisibility(View.INVISIBLE);
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setVisibility(View.VISIBLE);
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setImageResource(R.drawable.ic_liked);
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.like_red));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        viewBinding.videoAnswerUserActionsLyt.likeText.setText("Liked");
    }

    @Override
    public int getLayout() {
        // Tells Groupie which row layout this item inflates.
        return R.layout.post_video_row_layout;
    }

    @Override
    public void onPlaybackStarted() {
        Timber.d("onPlaybackStarted : called ");
        rxBus.sendEvent(PlayerStateEvents.PlayerStartedEvent.INSTANCE);
        // Applies the stored volume again, since the preference can change after bind.
        if (SharedPreferenceHelper.getVolumeStatus())
            playerView.setVolume(1.0f);
        else
            playerView.setVolume(0.0f);

        // Saved for onPlaybackCompleted and sendAnalyticsEvent, which prefer it to the server-side
        // duration.
        current_video_duration = playerView.getDuration();
        Timber.d("onPlaybackStarted current_video_duration: " + current_video_duration);
        notifyChanged("remove_loader");

        if (postItem.item.leads_enabled) {
            if (!isSkipped && !channelLeadEnabled.realmGet$isLeadGiven()) {
                // Lead form is shown no earlier than 10 seconds into playback
                long delay = playerView.getDuration() * 30 / 100;
                // For example, a 60,000 ms video gives 18,000 ms, while a 20,000 ms video gives
                // 6,000, which is raised to 10,000. The delay counts from this call, not from the
                // video position.
                if (delay < 10000)
                    delay = 10000;
                triggered_at = delay;
                // The callback goes back through notifyChanged with the "ask_for_lead" payload, so
                // the partial bind pauses the player and shows the form. It is cancelled when
                // playback pauses, ends or leaves the row, and checks the lead state again first.
                leadHandler.removeCallbacks(askForLead);
                leadHandler.postDelayed(askForLead, delay);
            }
        }
    }

    @Override
    public void onPlaybackPaused() {
        Timber.d("onPlaybackPaused : called");
        leadHandler.removeCallbacks(askForLead);
        rxBus.sendEvent(PlayerStateEvents.PlayerPausedEvent.INSTANCE);
    }

    @Override
    public void onPlaybackCompleted() {
        Timber.d("onPlaybackCompleted : called");
        leadHandler.removeCallbacks(askForLead);
        rxBus.sendEvent(PlayerStateEvents.PlayerStoppedEvent.INSTANCE);

        if (current_video_duration > 0) {
            Timber.d("onPlaybackCompleted current_video_duration: " + current_video_duration);
            sendVideoViewedEvent(TimeHelper.getVideoDurationInSecs(current_video_duration), TimeHelper.getVideoDurationInSecs(current_video_duration));
            sendVideoViewedApiEvent(playerView.getContext(), current_video_duration);
        } else {
            Timber.d("onPlaybackCompleted postItem video duration sent");
            sendVideoViewedEvent(String.valueOf(postItem.item.video_duration), String.valueOf(postItem.item.video_duration));
            sendVideoViewedApiEvent(playerView.getContext(), (long) postItem.item.video_duration);
        }
        // Rewinding before stop leaves the player at the start for the next play.
        playerView.seekTo(0);
        playerView.stop();
        notifyChanged("change_player_to_original_state");
    }

    @Override
    public void onPlaybackError() {
        // Shows a toast only; the row's loader and thumbnail are left as they are.
        Toast.makeText(binding.getRoot().getContext(), "Playback failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void preparePlayer(boolean playwhenready) {
        try {
            playerView.setMediaSource(mediaSource, playwhenready);
        } catch (ParserException e) {
            e.printStackTrace();
            binding.getRoot().post(() -> {
                binding.videoAnswerVideoContainerLyt.playerLoader.setVisibility(View.GONE);
                binding.videoAnswerVideoContainerLyt.videoThumbnail.setVisibility(View.VISIBLE);
                binding.videoAnswerVideoContainerLyt.playVideo.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                Timber.d("onPlayerStateChanged called with STATE_BUFFERING");
                break;
            case Player.STATE_ENDED:
                Timber.d("onPlayerStateChanged called with STATE_ENDED");
                if (playWhenReady)
                    onPlaybackCompleted();
                break;
            case Player.STATE_IDLE:
                break;
            case Player.STATE_READY:
                Timber.d("onPlayerStateChanged called with STATE_READY");
                if (playWhenReady)
                    onPlaybackStarted();
                else onPlaybackPaused();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerDetached() {
        Timber.d("onPlayerDetached called ");
        leadHandler.removeCallbacks(askForLead);
        binding.videoAnswerVideoContainerLyt.playVideo.setVisibility(View.VISIBLE);
        binding.videoAnswerVideoContainerLyt.videoThumbnail.setVisibility(View.VISIBLE);
        binding.videoAnswerVideoContainerLyt.playerLoader.setVisibility(View.GONE);
        binding.videoAnswerVideoContainerLyt.videoDuration.setVisibility(View.VISIBLE);
        if (postItem.item.counts != null && postItem.item.counts.up_ratings != 0) {
            binding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.VISIBLE);
        }
        binding.videoAnswerVideoContainerLyt.exoPlayer.setUseController(false);
        sendAnalyticsEvent();
        playerView.setResumePosition(0);
        rxBus.sendEvent(PlayerStateEvents.PlayerStoppedEvent.INSTANCE);
    }

    @Override
    public void onPlayerFocusRemoved() {
        Timber.d("onPlayerFocusRemoved called ");
        leadHandler.removeCallbacks(askForLead);
        binding.videoAnswerVideoContainerLyt.playVideo.setVisibility(View.VISIBLE);
        binding.videoAnswerVideoContainerLyt.videoThumbnail.setVisibility(View.VISIBLE);
        binding.videoAnswerVideoContainerLyt.playerLoader.setVisibility(View.GONE);
        binding.videoAnswerVideoContainerLyt.videoDuration.setVisibility(View.VISIBLE);
        if (postItem.item.counts != null && postItem.item.counts.up_ratings != 0) {
            binding.videoAnswerVideoContainerLyt.videoLikeCounts.setVisibility(View.VISIBLE);
        }
        binding.videoAnswerVideoContainerLyt.exoPlayer.setUseController(false);
        sendAnalyticsEvent();
        rxBus.sendEvent(PlayerStateEvents.PlayerStoppedEvent.INSTANCE);
    }

    /**
     * Sends a partial view only when the resume position is above 0. The analytics event gets it
     * formatted by TimeHelper, and the service gets the raw value.
     */
    private void sendAnalyticsEvent() {
        if (playerView.getResumePosition() > 0) {
            String position = TimeHelper.getVideoDurationInSecs(playerView.getResumePosition());
            Timber.d("video position " + position);

            // The duration prefers the player's value and falls back to the post's video_duration,
            // as in onPlaybackCompleted.
            String duration;
            if (current_video_duration > 0)
                duration = TimeHelper.getVideoDurationInSecs(current_video_duration);
            else
                duration = String.valueOf(postItem.item.video_duration);

            Timber.d("Video duration " + duration);
            sendVideoViewedEvent(position, duration);
            sendVideoViewedApiEvent(binding.getRoot().getContext(), playerView.getResumePosition());
        }
    }

    private void sendVideoViewedEvent(String time, String duration) {
        // Sends the post, author and channel with the given time and duration strings.
        AnalyticsV2Api.emitVideoViewedEvent(postItem.item, postItem.author, channel, time, duration);
    }

    /**
     * Starts VideoAnalyticsService with the item key, the watched time and an is_post flag. The
     * attachment uid is added only when an attachment exists, which it does after bind.
     */
    private void sendVideoViewedApiEvent(Context context, long time) {
        Timber.d("VideoViewed event sent: " + time);
        Intent intent = new Intent(context, VideoAnalyticsService.class);
        intent.putExtra("item_key", postItem.item.key);
        intent.putExtra("viewed_till_ms", time);
        intent.putExtra("is_post", true);
        if (attachment != null)
            intent.putExtra("attachment_uid", attachment.uid);
        context.startService(intent);
    }

    /**
     * Submits the email for this post and channel. By the time the response arrives, the form is
     * already hidden and playback has resumed. Errors are only printed, so a failed call leaves
     * the lead state unchanged.
     */
    private void sendLead(String email) {
        try {
            compositeSubscription.add(feedRepository.captureLead(false, postItem.item.id, channel.id, email)
                    .compose(Transformers.applySchedulers())
                    .doOnSubscribe(() -> { })
                    .subscribe(
                            response -> handleResponse(response),
                            Throwable::printStackTrace));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(FeedRepository.Response response) {
        // The submitted event is sent for every response, successful or not; Realm is updated only
        // on success.
        AnalyticsV2Api.emitleadFormSubmitted(channel, postItem.item, triggered_at, email);
        if (response.success) {
            // Stores the channel id and the given flag on the record and upserts it. Later binds
            // for this channel find it, and askForLead and onPlaybackStarted stop asking.
            realmDb.executeTransaction(realm -> {
                channelLeadEnabled.realmSet$channelId(channel.id);
                channelLeadEnabled.realmSet$isLeadGiven(true);
                realmDb.insertOrUpdate(channelLeadEnabled);
            });
        }
    }

}
