/*
 * Binds one feed post that carries an image into a Groupie row. bind fills the post text, pinned
 * marker, optional quoted question with its image, author breadcrumb, comment preview, like and
 * save state, the post image and the tag list, and wires every click listener. Like and save
 * clicks change the shared PostItem in place first, then report to the ClickManager and the
 * analytics APIs, so the row shows the new state at once. renderImage loads the chosen image
 * attachment and the like count, and the two animation helpers play once and restore the static
 * icon when they end.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.databinding.PostImageRowLayoutBinding;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.groupie.adapter.TagAdapter;
import com.cynevio.prepathon.domainV3.model.Attachment;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Counts;
import com.cynevio.prepathon.domainV3.model.PostItem;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.cynevio.prepathon.domainV3.view.userprofile.UserProfileActivity;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.uicomponents.image.ImageDetailActivity;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.xwray.groupie.Item;

import java.util.List;

/**
 * Row item whose view binding is PostImageRowLayoutBinding; all view state comes from the PostItem
 * passed in, which click handlers also change in place.
 */
public class GroupiePostImageItem extends Item<PostImageRowLayoutBinding> {

    private PostItem postItem;
    private Channel channel;
    /**
     * Question image path last chosen by bind; the question-image click listener reads it later,
     * so it holds whatever the most recent bind stored.
     */
    String url = null;
    /**
     * Tags shown in the horizontal tag list; null or empty hides that section.
     */
    List<Tag> tags;
    private HomeFeedAdapter.ClickManager clickManager;
    private ImageHelper.CircleTransform circleTransform;
    /**
     * When true, bind attaches no profile-opening listeners to the author name and avatar.
     */
    private boolean disableBreadCrumbClickListener;
    /**
     * When true, bind attaches no listener to the channel name.
     */
    private boolean disableChannelClickListener;
    /**
     * Used only by the post-image click handler to start ImageDetailActivity; other navigation
     * uses the binding's own context.
     */
    private Context context;
    /**
     * Rebuilt at the start of each bind and applied only to the question image.
     */
    private RoundedCornersTransformation roundedCornersTransformation;



    /**
     * Only stores references; nothing is checked or loaded until bind runs, and the rounded-corner
     * transformation is created there.
     */
    public GroupiePostImageItem(PostItem postItem, Channel channel, HomeFeedAdapter.ClickManager clickManager, ImageHelper.CircleTransform circleTransform, Context context, boolean disableBreadCrumbClickListener, boolean disableChannelClickListener, List<Tag> tags) {
        this.postItem = postItem;
        this.channel = channel;
        this.tags = tags;
        this.clickManager = clickManager;
        this.circleTransform = circleTransform;
        this.disableBreadCrumbClickListener = disableBreadCrumbClickListener;
        this.disableChannelClickListener = disableChannelClickListener;
        this.context = context;
    }

    /**
     * Sets every view's state in both branches of each condition because Groupie reuses row views,
     * so a skipped branch would show the previous post's values.
     */
    @Override public void bind(@NonNull PostImageRowLayoutBinding binding, int position) {
        // Corner radius is 8dp turned into pixels for the current screen density.
        roundedCornersTransformation = new RoundedCornersTransformation(binding.getRoot().getContext(),  ImageHelper.dp2px(binding.getRoot().getContext(),8f), 0);
        binding.videoAnswerUserActionsLyt.shareItem.setVisibility(View.GONE);
        if (postItem.item.text != null && !postItem.item.text.isEmpty()) {
            binding.questionTxt.setText(Html.fromHtml(postItem.item.text));
            binding.questionTxt.setVisibility(View.VISIBLE);
            // Text collapses to two lines on each bind; the click toggle uses Integer.MAX_VALUE as
            // the expanded marker, so 2 becomes MAX_VALUE on one tap and back to 2 on the next.
            binding.questionTxt.setMaxLines(2);
            binding.questionTxt.setOnClickListener(v -> {
                if (binding.questionTxt.getMaxLines() == Integer.MAX_VALUE) {
                    binding.questionTxt.setMaxLines(2);
                } else {
                    binding.questionTxt.setMaxLines(Integer.MAX_VALUE);
                }
            });
        }
        else {
            binding.questionTxt.setVisibility(View.GONE);
        }
        // Pinned label and its view are always shown or hidden together.
        if(postItem.item.is_pinned){
            binding.pinnedItemText.setVisibility(View.VISIBLE);
            binding.pinnedItemView.setVisibility(View.VISIBLE);
        }
        else{
            binding.pinnedItemText.setVisibility(View.GONE);
            binding.pinnedItemView.setVisibility(View.GONE);
        }
        // A question_id of 0 means no linked question, so the quoted block is hidden; otherwise
        // ques_text and op_username fill it.
        if(postItem.item.question_id != 0){
            binding.postQuesLyt.questionTextParent.setVisibility(View.VISIBLE);
            binding.postQuesLyt.questionTxt.setText(Html.fromHtml(postItem.item.ques_text));
            binding.postQuesLyt.askedByUsername.setText("Asked by "+ postItem.op_username);
            binding.postQuesLyt.questionTxt.setMaxLines(2);
            binding.postQuesLyt.questionTxt.setOnClickListener(v -> {
                if (binding.postQuesLyt.questionTxt.getMaxLines() == Integer.MAX_VALUE) {
                    binding.postQuesLyt.questionTxt.setMaxLines(2);
                } else {
                    binding.postQuesLyt.questionTxt.setMaxLines(Integer.MAX_VALUE);
                }
            });
        }
        else{
            binding.postQuesLyt.questionTextParent.setVisibility(View.GONE);
        }
        // Type match ignores case; a null type hides the question image.
        if (postItem.item.ques_render_attach_type != null && postItem.item.ques_render_attach_type.equalsIgnoreCase("image")) {
            binding.postQuesLyt.image.setVisibility(View.VISIBLE);
            binding.postQuesLyt.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Reads the first question attachment, so that list must be non-empty here; its url is
            // used when set, otherwise the first src_urls entry, which must then exist.
            if(postItem.item.ques_attachments.get(0).url != null && !postItem.item.ques_attachments.get(0).url.isEmpty()) {
                url = postItem.item.ques_attachments.get(0).url;
                Glide
                        .with(binding.getRoot().getContext())
                        .load(TextHelper.formatUrl(postItem.item.ques_attachments.get(0).url))
                        .placeholder(R.drawable.ic_placeholder)
                        .bitmapTransform(roundedCornersTransformation)
                        .dontAnimate()
                        .into(binding.postQuesLyt.image);

            }else{
                // Both branches store the raw string in url while Glide loads the formatUrl form
                // of it.
                url = postItem.item.ques_attachments.get(0).src_urls.get(0);
                Glide
                        .with(binding.getRoot().getContext())
                        .load(TextHelper.formatUrl(postItem.item.ques_attachments.get(0).src_urls.get(0)))
                        .placeholder(R.drawable.ic_placeholder)
                        .bitmapTransform(roundedCornersTransformation)
                        .dontAnimate()
                        .into(binding.postQuesLyt.image);
            }

        } else {
            binding.postQuesLyt.image.setVisibility(View.GONE);
        }
        // Attached on every bind, even when the image is hidden; it opens ImageDetailActivity with
        // the stored url, the question author name and a relative published time.
        binding.postQuesLyt.image.setOnClickListener(v -> {
            binding.getRoot().getContext().startActivity(ImageDetailActivity.getCallingIntent(binding.getRoot().getContext(), url, postItem.op_username,
                    DateHelper.getRelativeTime(postItem.item.published_at), null, false) );
        });
        // Avatar uses the circle transformation given by the caller and the profile placeholder
        // while loading.
        Glide.with(binding.getRoot().getContext()).load(TextHelper.formatUrl(postItem.author.avatar_url)).bitmapTransform(circleTransform).placeholder(R.drawable.profile_img_placeholder).into(binding.videoAnswerBreadcrumbLyt.expertProfileImg);
        binding.videoAnswerBreadcrumbLyt.expertFullName.setText(postItem.author.full_name);
        binding.videoAnswerBreadcrumbLyt.channelName.setText(postItem.channel_name);
        binding.videoAnswerBreadcrumbLyt.timestamp.setText(DateHelper.getTime(postItem.item.published_at));
        // The bio is set only when author metadata exists; otherwise expertBio is cleared.
        if(postItem.author != null && postItem.author.metadata != null) {
            binding.videoAnswerBreadcrumbLyt.expertBio.setText(postItem.author.metadata.short_bio);
        } else {
            binding.videoAnswerBreadcrumbLyt.expertBio.setText("");
        }
        // Comment preview appears only when counts exist and the comment count is non-zero.
        if (postItem.item.counts != null && postItem.item.counts.comments != 0) {
            binding.videoAnswerCommentLyt.videoAnswerCommentLyt.setVisibility(View.VISIBLE);

            // Username and content must both be non-empty, otherwise the preview line is blanked.
            if (postItem.item.last_comment_content != null && !postItem.item.last_comment_content.isEmpty() &&
                    postItem.item.last_comment_username != null && !postItem.item.last_comment_username.isEmpty()) {
                // For username user1 and content nice the text is "user1 nice", and the bold span
                // covers indexes 0 to 5, only the name.
                SpannableString spannableString = new SpannableString(postItem.item.last_comment_username + " " + postItem.item.last_comment_content);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                        0, postItem.item.last_comment_username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.videoAnswerCommentLyt.lastComment.setText(spannableString);
            } else {
                binding.videoAnswerCommentLyt.lastComment.setText("");
            }
            // With 1 comment the total line is hidden; with 5 it reads "View all 5 comments ".
            if (postItem.item.counts.comments > 1) {
                binding.videoAnswerCommentLyt.totalNoOfComments.setVisibility(View.VISIBLE);
                binding.videoAnswerCommentLyt.totalNoOfComments.setText("View all " + String.valueOf(postItem.item.counts.comments) + " comments ");
            } else {
                binding.videoAnswerCommentLyt.totalNoOfComments.setVisibility(View.GONE);
            }

        } else {
            binding.videoAnswerCommentLyt.videoAnswerCommentLyt.setVisibility(View.GONE);
        }
        // Without a userCard the like and save views are not touched here, and the click listeners
        // below return at once.
        if (postItem.userCard != null) {
            if (postItem.userCard.rated) {
                binding.videoAnswerUserActionsLyt.likeText.setText("Liked");
                binding.videoAnswerUserActionsLyt.likeIcon.setImageResource(R.drawable.ic_liked);
                binding.videoAnswerUserActionsLyt.likeIcon.setColorFilter(ContextCompat.getColor(binding.getRoot().getContext(), R.color.like_red));
            } else {
                binding.videoAnswerUserActionsLyt.likeText.setText("Like");
                binding.videoAnswerUserActionsLyt.likeIcon.setImageResource(R.drawable.ic_like);
                binding.videoAnswerUserActionsLyt.likeIcon.setColorFilter(ContextCompat.getColor(binding.getRoot().getContext(), R.color.abbey));
            }
            if (postItem.userCard.bookmarked) {
                binding.videoAnswerUserActionsLyt.saveIcon.setImageResource(R.drawable.i_check_circle_green_24);
                binding.videoAnswerUserActionsLyt.saveText.setText("Saved");
            } else {
                binding.videoAnswerUserActionsLyt.saveIcon.setImageResource(R.drawable.i_bookmark_24);
                binding.videoAnswerUserActionsLyt.saveText.setText("Save");
            }
        }
        // Toggles the like locally before the ClickManager call, so the icon, label and count
        // change without waiting for any reply.
        binding.videoAnswerUserActionsLyt.likeIcon.setOnClickListener(v -> {
            if (postItem.userCard == null) return;
            if (postItem.userCard.rated) {
                binding.videoAnswerUserActionsLyt.likeText.setText("Like");
                binding.videoAnswerUserActionsLyt.likeIcon.setImageResource(R.drawable.ic_like);
                binding.videoAnswerUserActionsLyt.likeIcon.setColorFilter(ContextCompat.getColor(binding.getRoot().getContext(), R.color.abbey));
                postItem.userCard.rated = false;
                if (postItem.item.counts != null) {
                    // Count never goes below zero: 3 becomes 2 and the label shows 2, while 1 or
                    // less is set to 0 and the label is hidden.
                    if (postItem.item.counts.up_ratings > 1) {
                        postItem.item.counts.up_ratings--;
                    } else {
                        postItem.item.counts.up_ratings = 0;
                        binding.postImageLyt.likeCounts.setVisibility(View.GONE);
                    }
                } else {
                    // Counts is created when missing so the setText below has an object to read.
                    postItem.item.counts = new Counts();
                    binding.postImageLyt.likeCounts.setVisibility(View.GONE);
                }
                binding.postImageLyt.likeCounts.setText(String.valueOf(postItem.item.counts.up_ratings));
                clickManager.onVideoLike(postItem.item.key, postItem.item.id, false);
                AnalyticsApi.eventUnLiked(postItem.item.id, postItem.channel_name);
                FireBaseAnalyticsApi.eventUnLiked(postItem.item.id, postItem.channel_name);
            } else {
                // The animation starts before rated flips; its end handler swaps in the liked icon
                // and red tint.
                startLikeAnimation(binding);
                postItem.userCard.rated = true;
                if (postItem.item.counts != null) {
                    postItem.item.counts.up_ratings += 1;
                } else {
                    postItem.item.counts = new Counts();
                    postItem.item.counts.up_ratings = 1;
                }
                binding.postImageLyt.likeCounts.setVisibility(View.VISIBLE);
                binding.postImageLyt.likeCounts.setText(String.valueOf(postItem.item.counts.up_ratings));
                // Passes the post key, id and the new liked state true.
                clickManager.onVideoLike(postItem.item.key, postItem.item.id, true);
                AnalyticsApi.eventLiked(postItem.item.id, postItem.channel_name);
                FireBaseAnalyticsApi.eventLiked(postItem.item.id, postItem.channel_name);
            }
        });
        // Unlike the like handler, bookmark analytics for a save are sent inside
        // startSaveAnimation, while unsave analytics are sent here.
        binding.videoAnswerUserActionsLyt.saveIcon.setOnClickListener(v -> {
            if (postItem.userCard == null) return;
            if (postItem.userCard.bookmarked) {
                binding.videoAnswerUserActionsLyt.saveText.setText("Save");
                binding.videoAnswerUserActionsLyt.saveIcon.setImageResource(R.drawable.i_bookmark_24);
                postItem.userCard.bookmarked = false;
                clickManager.onVideoSave(postItem.item.key, postItem.item.id, false);
                AnalyticsApi.eventUnBookmarked(postItem.item.id, postItem.channel_name);
                FireBaseAnalyticsApi.eventUnBookmarked(postItem.item.id, postItem.channel_name);
            } else {
                startSaveAnimation(binding);
                postItem.userCard.bookmarked = true;
                clickManager.onVideoSave(postItem.item.key, postItem.item.id, true);
            }
        });

        // Each flag only suppresses listener wiring; it does not clear a listener already on a
        // reused view.
        if (!disableBreadCrumbClickListener) {
            binding.videoAnswerBreadcrumbLyt.expertFullName.setOnClickListener(v -> binding.getRoot().getContext().startActivity(UserProfileActivity.getCallingIntent(binding.getRoot().getContext(), postItem.author.key, "Home")));
            binding.videoAnswerBreadcrumbLyt.expertProfileImg.setOnClickListener(v -> binding.getRoot().getContext().startActivity(UserProfileActivity.getCallingIntent(binding.getRoot().getContext(), postItem.author.key, "Home")));
        }
        if (!disableChannelClickListener) {
            // Navigation uses the key of the first breadcrumb rather than the channel field, so
            // breadcrumbs must be non-empty when the name is tapped.
            binding.videoAnswerBreadcrumbLyt.channelName.setOnClickListener(v -> binding.getRoot().getContext().startActivity(SingleChannelActivity.getCallingIntent(binding.getRoot().getContext(), postItem.item.breadcrumbs.get(0).key, "Home")));
        }
        // Icon and text pass true while the comment preview passes false; what the flag means is
        // decided in ClickManager.
        binding.videoAnswerUserActionsLyt.commentIcon.setOnClickListener(v -> clickManager.onVideoComment(postItem.item.key, true));
        binding.videoAnswerUserActionsLyt.commentText.setOnClickListener(v -> clickManager.onVideoComment(postItem.item.key, true));
        binding.videoAnswerCommentLyt.videoAnswerCommentLyt.setOnClickListener(v -> clickManager.onVideoComment(postItem.item.key, false));

        // Takes the first attachment whose attach_type matches image ignoring case and renders
        // only that one; when none matches, renderImage is not called and the fresh Attachment is
        // kept.
        Attachment attachment = new Attachment();
        if(postItem.item.attachments != null) {
            for (int i = 0; i < postItem.item.attachments.size(); i++) {
                if (postItem.item.attachments.get(i).attach_type.equalsIgnoreCase("image")) {
                    attachment = postItem.item.attachments.get(i);
                    renderImage(binding, attachment);
                    break;
                }
            }
        }
        // Copy exists because the lambda below may only capture an effectively final local.
        Attachment finalAttachment = attachment;
        binding.postImageLyt.imageThumbnail.setOnClickListener(view -> {
            sendImageViewedEvent(postItem.item, channel);
            // Uses the constructor context, the author's first_name and the raw published_at as a
            // string, unlike the question image handler, which uses the question author and a
            // relative time.
            context.startActivity(ImageDetailActivity.getCallingIntent(context, finalAttachment.url, postItem.author.first_name,
                    String.valueOf(postItem.item.published_at), null, false));
        });

        // A new TagAdapter is created on every bind from the tags given to the constructor.
        if (tags != null && tags.size() > 0) {
            binding.tag.parent.setVisibility(View.VISIBLE);
            TagAdapter tagAdapter = new TagAdapter( tags, binding.getRoot().getContext() ) ;
            binding.tag.recyclerview.setAdapter( tagAdapter );
        } else {
            binding.tag.parent.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the thumbnail, loads the image and sets the like-count label from the current counts.
     */
    private void renderImage(PostImageRowLayoutBinding binding, Attachment attachment) {
        binding.postImageLyt.imageThumbnail.setVisibility(View.VISIBLE);
        // Only the camera version string 2 selects a fixed image URL built from the attachment uid
        // with a jpg suffix; any other value, null or empty loads attachment.url as given.
        if (attachment.rec_camera_version != null && !attachment.rec_camera_version.isEmpty()
                && attachment.rec_camera_version.equals("2")) {
            Glide.with(binding.getRoot().getContext())
                    .load("http://res.cloudinary.com/prepathon/image/upload/c_thumb,g_north,q_auto,w_480,h_480/" + attachment.uid + ".jpg")
                    .into(binding.postImageLyt.imageThumbnail);
        } else {
            Glide.with(binding.getRoot().getContext()).load(attachment.url).into(binding.postImageLyt.imageThumbnail);
        }
        // Like count is shown only when non-zero, for example 4 shows 4 and 0 hides the label.
        if (postItem.item.counts != null && postItem.item.counts.up_ratings != 0) {
            binding.postImageLyt.likeCounts.setVisibility(View.VISIBLE);
            binding.postImageLyt.likeCounts.setText(String.valueOf(postItem.item.counts.up_ratings));
        } else {
            binding.postImageLyt.likeCounts.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the bookmark analytics events, swaps the save icon for a one-shot animation, and sets
     * the Saved label straight away.
     */
    private void startSaveAnimation(PostImageRowLayoutBinding viewBinding) {
        AnalyticsApi.eventBookmarked(postItem.item.id, postItem.channel_name);
        FireBaseAnalyticsApi.eventBookmarked(postItem.item.id, postItem.channel_name);
        // INVISIBLE keeps the icon's layout space while the animation view plays over it.
        viewBinding.videoAnswerUserActionsLyt.saveIcon.setVisibility(View.INVISIBLE);
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setVisibility(View.VISIBLE);
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setSpeed(1.6f);
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setAnimation("bookmark.json");
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.playAnimation();
        // Listener is added on each call and removes itself in onAnimationEnd, so repeated saves
        // do not stack listeners.
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setVisibility(View.GONE);
                viewBinding.videoAnswerUserActionsLyt.saveIcon.setVisibility(View.VISIBLE);
                viewBinding.videoAnswerUserActionsLyt.saveIcon.setImageResource(R.drawable.i_check_circle_green_24);
                // Removing itself here means a cancelled animation leaves this listener attached,
                // since onAnimationCancel does nothing.
                viewBinding.videoAnswerUserActionsLyt.saveAnimationView.removeAnimatorListener(this);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Text changes now, while the check icon only appears when the animation ends.
        viewBinding.videoAnswerUserActionsLyt.saveText.setText("Saved");
    }

    /**
     * Same pattern as startSaveAnimation at speed 1.2, but sends no analytics; the like handler
     * sends them itself.
     */
    private void startLikeAnimation(PostImageRowLayoutBinding viewBinding) {
        viewBinding.videoAnswerUserActionsLyt.likeIcon.setVisibility(View.INVISIBLE);
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setVisibility(View.VISIBLE);
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setSpeed(1.2f);
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setAnimation("like.json");
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.playAnimation();
        // Added per call and removed in onAnimationEnd so only one end handler runs for each play.
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Animation view ends INVISIBLE rather than GONE, so it keeps its layout space
                // after playing.
                viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setVisibility(View.INVISIBLE);
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setVisibility(View.VISIBLE);
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setImageResource(R.drawable.ic_liked);
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.like_red));
                viewBinding.videoAnswerUserActionsLyt.likeAnimationView.removeAnimatorListener(this);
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
     * Groupie inflates this layout and hands its binding to bind.
     */
    @Override public int getLayout() {
        return R.layout.post_image_row_layout;
    }

    /**
     * Reports the image view with the given item and channel plus the author taken from postItem.
     */
    private void sendImageViewedEvent(com.cynevio.prepathon.domainV3.model.Item item, Channel channel) {
        AnalyticsV2Api.emitImageViewedEvent(item, postItem.author, channel);
    }
}
