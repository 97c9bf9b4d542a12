/*
 * Fills one feed row for a text post from a shared PostItem: the post's HTML text, a pinned
 * marker, an optional linked question with its first image, the author breadcrumb, the last
 * comment with like and comment counts, like/save buttons and a tag list. The like and save click
 * handlers change the same PostItem in place (userCard flags and counts), update the views at
 * once, and then report through clickManager and the analytics APIs. Because bind reads only that
 * PostItem, a later rebind shows the toggled state. The url field is written during bind and read
 * only when the question image is tapped. startLikeAnimation and startSaveAnimation swap an icon
 * for an animation view and put the final icon back when it ends.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.databinding.PostTextRowLayoutBinding;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.groupie.adapter.TagAdapter;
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

public class GroupiePostTextItem extends Item<PostTextRowLayoutBinding> {
    private PostItem postItem;
    private HomeFeedAdapter.ClickManager clickManager;
    private ImageHelper.CircleTransform circleTransform;
    private RoundedCornersTransformation roundedCornersTransformation;
    /**
     * When true, the author name and avatar get no click listener that opens the profile screen.
     */
    private boolean disableBreadCrumbClickListener;
    /**
     * When true, the channel name gets no click listener that opens the channel screen.
     */
    private boolean disableChannelClickListener;
    Context context;
    /**
     * Holds the raw (unformatted) question image address chosen in bind; the image click listener
     * reads it at tap time, so it stays null if no image was ever bound.
     */
    String url =  null;
    /**
     * A null or empty list hides the whole tag section.
     */
    List<Tag> tags;

    /**
     * roundedCornersTransformation is not passed in; bind builds it each time from the row's own
     * context.
     */
    public GroupiePostTextItem(PostItem postItem, HomeFeedAdapter.ClickManager clickManager, ImageHelper.CircleTransform circleTransform, Context context, boolean disableBreadCrumbClickListener, boolean disableChannelClickListener,List<Tag> tags) {
        this.postItem = postItem;
        this.tags = tags;
        this.clickManager = clickManager;
        this.circleTransform = circleTransform;
        this.context = context;
        this.disableBreadCrumbClickListener = disableBreadCrumbClickListener;
        this.disableChannelClickListener = disableChannelClickListener;
    }

    @Override
    public void bind(PostTextRowLayoutBinding viewBinding, int position) {
        // Built per bind because the pixel radius depends on the row's display density: 8 dp is
        // converted to pixels by ImageHelper.dp2px.
        roundedCornersTransformation = new RoundedCornersTransformation(viewBinding.getRoot().getContext(),
                ImageHelper.dp2px(viewBinding.getRoot().getContext(), 8), 0);
        // The share action is hidden unconditionally for text posts.
        viewBinding.videoAnswerUserActionsLyt.shareItem.setVisibility(View.GONE);

        // Text is rendered as HTML and starts collapsed to two lines; a tap toggles between two
        // lines and unlimited lines.
        if (postItem.item.text != null && !postItem.item.text.isEmpty()){
            viewBinding.questionTxt.setVisibility(View.VISIBLE);
            viewBinding.questionTxt.setText(Html.fromHtml(postItem.item.text));
            viewBinding.questionTxt.setMaxLines(2);
            viewBinding.questionTxt.setOnClickListener(v -> {
                // Integer.MAX_VALUE serves as the "expanded" marker, so any other max-lines value
                // is treated as collapsed.
                if (viewBinding.questionTxt.getMaxLines() == Integer.MAX_VALUE) {
                    viewBinding.questionTxt.setMaxLines(2);

                } else {
                    viewBinding.questionTxt.setMaxLines(Integer.MAX_VALUE);
                }
            });
        } else {
            viewBinding.questionTxt.setVisibility(View.GONE);
        }

        if(postItem.item.is_pinned){
            viewBinding.pinnedItemText.setVisibility(View.VISIBLE);
            viewBinding.pinnedItemView.setVisibility(View.VISIBLE);
        }
        else {
            viewBinding.pinnedItemText.setVisibility(View.GONE);
            viewBinding.pinnedItemView.setVisibility(View.GONE);
        }

        // A question_id of 0 means the post answers no question, and the whole question block is
        // hidden; otherwise the question text gets the same two-line tap-to-expand toggle as the
        // post text.
        if(postItem.item.question_id != 0){
            viewBinding.postQuesLyt.questionTextParent.setVisibility(View.VISIBLE);
            viewBinding.postQuesLyt.questionTxt.setText(Html.fromHtml(postItem.item.ques_text));
            viewBinding.postQuesLyt.askedByUsername.setText("Asked by " + postItem.op_username);
            viewBinding.postQuesLyt.questionTxt.setMaxLines(2);
            viewBinding.postQuesLyt.questionTxt.setOnClickListener(v -> {
                if (viewBinding.postQuesLyt.questionTxt.getMaxLines() == Integer.MAX_VALUE) {
                    viewBinding.postQuesLyt.questionTxt.setMaxLines(2);

                } else {
                    viewBinding.postQuesLyt.questionTxt.setMaxLines(Integer.MAX_VALUE);
                }
            });
        } else {
            viewBinding.postQuesLyt.questionTextParent.setVisibility(View.GONE);
        }

        // The image is shown only when the attach type equals "image", ignoring case, and this
        // branch requires at least one entry in ques_attachments. The first attachment's url is
        // used when non-empty; otherwise the first entry of its src_urls is used.
        if(postItem.item.ques_render_attach_type != null && postItem.item.ques_render_attach_type.equalsIgnoreCase("image")) {
            viewBinding.postQuesLyt.image.setVisibility(View.VISIBLE);
            viewBinding.postQuesLyt.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if(postItem.item.ques_attachments.get(0).url != null && !postItem.item.ques_attachments.get(0).url.isEmpty()){
                // The field keeps the raw address, while Glide receives the address passed through
                // TextHelper.formatUrl.
                url =  postItem.item.ques_attachments.get(0).url;
                Glide.with(viewBinding.getRoot().getContext())
                        .load(TextHelper.formatUrl(postItem.item.ques_attachments.get(0).url))
                        .placeholder(R.drawable.ic_placeholder)
                        .bitmapTransform(roundedCornersTransformation)
                        .dontAnimate()
                        .into(viewBinding.postQuesLyt.image);
            }
            else {
                url = postItem.item.ques_attachments.get(0).src_urls.get(0);
                Glide.with(viewBinding.getRoot().getContext())
                        .load(TextHelper.formatUrl( postItem.item.ques_attachments.get(0).src_urls.get(0)))
                        .placeholder(R.drawable.ic_placeholder)
                        .bitmapTransform(roundedCornersTransformation)
                        .dontAnimate()
                        .into( viewBinding.postQuesLyt.image);
            }
        } else {
            viewBinding.postQuesLyt.image.setVisibility(View.GONE);
        }
        // Attached whether or not the image is visible; opens the detail screen with the stored
        // url, the asker's username and the relative publish time.
        viewBinding.postQuesLyt.image.setOnClickListener(v ->
                viewBinding.getRoot().getContext().startActivity(ImageDetailActivity.getCallingIntent(viewBinding.getRoot().getContext(), url, postItem.op_username, DateHelper.getRelativeTime(postItem.item.published_at), null, false)));
        // With no author the name is set to null, and the avatar load, bio and profile links below
        // all depend on author as well.
        viewBinding.videoAnswerBreadcrumbLyt.expertFullName.setText(postItem.author != null ? postItem.author.full_name : null);
        viewBinding.videoAnswerBreadcrumbLyt.channelName.setText(postItem.channel_name);
        viewBinding.videoAnswerBreadcrumbLyt.timestamp.setText(DateHelper.getTime(postItem.item.published_at));
        if (postItem.author != null) {
            Glide.with(viewBinding.getRoot().getContext())
                    .load(TextHelper.formatUrl(postItem.author.avatar_url))
                    .bitmapTransform(circleTransform)
                    .placeholder(R.drawable.profile_img_placeholder)
                    .into(viewBinding.videoAnswerBreadcrumbLyt.expertProfileImg);
        }

        if (postItem.author != null && postItem.author.metadata != null) {
            viewBinding.videoAnswerBreadcrumbLyt.expertBio.setText(postItem.author.metadata.short_bio);
        } else {
            // Cleared explicitly so a reused row does not keep an earlier author's bio.
            viewBinding.videoAnswerBreadcrumbLyt.expertBio.setText("");
        }

        // The comment preview block appears only when counts exist and the comment total is
        // nonzero.
        if (postItem.item.counts != null && postItem.item.counts.comments != 0) {

            viewBinding.videoAnswerCommentLyt.videoAnswerCommentLyt.setVisibility(View.VISIBLE);

            // The preview needs both a non-empty username and non-empty content. For username
            // "abc" and content "hi" the text is "abc hi", and bold covers indices 0 to 3, only
            // the username.
            if (postItem.item.last_comment_content != null && !postItem.item.last_comment_content.isEmpty() && postItem.item.last_comment_username != null && !postItem.item.last_comment_username.isEmpty()) {
                SpannableString spannableString = new SpannableString(postItem.item.last_comment_username + " " + postItem.item.last_comment_content);

                spannableString.setSpan(
                        new StyleSpan(Typeface.BOLD),                 // Span to add
                        0,                           // Start of the span (inclusive)
                        postItem.item.last_comment_username.length(), // End of the span (exclusive)
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);         // Do not extend the span when text add later
                viewBinding.videoAnswerCommentLyt.lastComment.setText(spannableString);
            } else {
                viewBinding.videoAnswerCommentLyt.lastComment.setText("");
            }

            // Above one comment, the count and "View all N comments" are shown. Otherwise both are
            // hidden along with the like/comment row, which the like block below may show again.
            if (postItem.item.counts.comments > 1) {
                viewBinding.videoAnswerCommentLyt.totalNoOfComments.setVisibility(View.VISIBLE);
                viewBinding.likeCommentsCounts.parentLikeComment.setVisibility(View.VISIBLE);
                viewBinding.likeCommentsCounts.commentCounts.setVisibility(View.VISIBLE);
                // The leading ", " separates the comment count from the like count shown in the
                // same row.
                viewBinding.likeCommentsCounts.commentCounts.setText(", "+postItem.item.counts.comments + " " + TextHelper.plural("comment", postItem.item.counts.comments));
                viewBinding.videoAnswerCommentLyt.totalNoOfComments.setText("View all " + String.valueOf(postItem.item.counts.comments) + " comments ");

            } else {
                viewBinding.videoAnswerCommentLyt.totalNoOfComments.setVisibility(View.GONE);
                viewBinding.likeCommentsCounts.commentCounts.setVisibility(View.GONE);
                viewBinding.likeCommentsCounts.parentLikeComment.setVisibility(View.GONE);
            }

        } else {
            viewBinding.videoAnswerCommentLyt.videoAnswerCommentLyt.setVisibility(View.GONE);
        }

        // Must run after the comment block. When there are no likes, the shared row is hidden only
        // if the comment block did not already need it (comments of 1 or fewer, or no counts).
        if (postItem.item.counts != null && postItem.item.counts.up_ratings > 0) {
            viewBinding.likeCommentsCounts.parentLikeComment.setVisibility(View.VISIBLE);
            viewBinding.likeCommentsCounts.likeCounts.setVisibility(View.VISIBLE);
            viewBinding.likeCommentsCounts.likeCounts.setText(postItem.item.counts.up_ratings + " " + TextHelper.plural("like", postItem.item.counts.up_ratings));
        } else {
            if (postItem.item.counts == null || postItem.item.counts.comments <= 1)
                viewBinding.likeCommentsCounts.parentLikeComment.setVisibility(View.GONE);
            viewBinding.likeCommentsCounts.likeCounts.setVisibility(View.GONE);
        }

        // Button states come from the viewer's userCard. Without one, the like and save buttons
        // are left as they are, and both click handlers below return early.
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

        // Toggles the like locally first, so the UI responds without waiting, then reports the new
        // state to clickManager.
        viewBinding.videoAnswerUserActionsLyt.likeIcon.setOnClickListener(v -> {
            if (postItem.userCard == null) return;
            if (postItem.userCard.rated) {
                viewBinding.videoAnswerUserActionsLyt.likeText.setText("Like");
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setImageResource(R.drawable.ic_like);
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.abbey));
                // Writing back to postItem keeps later rebinds consistent with what the user just
                // saw.
                postItem.userCard.rated = false;

                // The count drops by one but never below zero: 3 becomes 2 and stays visible,
                // while 1 (or less) becomes 0 and the like count is hidden. With no counts object,
                // a new Counts is created and the count is hidden.
                if (postItem.item.counts != null) {
                    if (postItem.item.counts.up_ratings > 1)
                        postItem.item.counts.up_ratings--;
                    else {
                        postItem.item.counts.up_ratings = 0;
                        viewBinding.likeCommentsCounts.likeCounts.setVisibility(View.GONE);
                    }
                } else {
                    postItem.item.counts = new Counts();
                    viewBinding.likeCommentsCounts.likeCounts.setVisibility(View.GONE);
                }
                // Re-shows the decremented number, e.g. 2 after 3; the shared row itself is not
                // hidden here when the count reaches zero.
                if (postItem.item.counts.up_ratings > 0) {
                    viewBinding.likeCommentsCounts.parentLikeComment.setVisibility(View.VISIBLE);
                    viewBinding.likeCommentsCounts.likeCounts.setVisibility(View.VISIBLE);
                    viewBinding.likeCommentsCounts.likeCounts.setText(postItem.item.counts.up_ratings + " " + TextHelper.plural("like", postItem.item.counts.up_ratings));
                }

                // false tells clickManager this is an unlike.
                clickManager.onVideoLike(postItem.item.key, postItem.item.id, false);
                AnalyticsApi.eventUnLiked(postItem.item.id, postItem.channel_name);
            } else {
                // The animation is started before the state changes; it sets the "Liked" text at
                // once and the red icon when it ends.
                startLikeAnimation(viewBinding);

                postItem.userCard.rated = true;

                // With no counts object, a new Counts starts at exactly 1 like; otherwise the
                // existing total goes up by one, e.g. 4 to 5.
                if (postItem.item.counts != null)
                    postItem.item.counts.up_ratings++;
                else {
                    postItem.item.counts = new Counts();
                    postItem.item.counts.up_ratings = 1;
                }
                // The row is forced visible because the count is now at least 1.
                viewBinding.likeCommentsCounts.parentLikeComment.setVisibility(View.VISIBLE);
                viewBinding.likeCommentsCounts.likeCounts.setVisibility(View.VISIBLE);
                viewBinding.likeCommentsCounts.likeCounts.setText(postItem.item.counts.up_ratings + " " + TextHelper.plural("like", postItem.item.counts.up_ratings));

                clickManager.onVideoLike(postItem.item.key, postItem.item.id, true);
                AnalyticsApi.eventLiked(postItem.item.id, postItem.channel_name);
                FireBaseAnalyticsApi.eventLiked(postItem.item.id, postItem.channel_name);
            }
        });

        // Unsaving updates text, icon and flag here and fires the unbookmark analytics. The save
        // path defers its bookmark analytics and UI to startSaveAnimation.
        viewBinding.videoAnswerUserActionsLyt.saveIcon.setOnClickListener(v -> {
            if (postItem.userCard == null) return;
            if (postItem.userCard.bookmarked) {
                viewBinding.videoAnswerUserActionsLyt.saveText.setText("Save");
                viewBinding.videoAnswerUserActionsLyt.saveIcon.setImageResource(R.drawable.i_bookmark_24);
                postItem.userCard.bookmarked = false;
                clickManager.onVideoSave(postItem.item.key, postItem.item.id, false);
                AnalyticsApi.eventUnBookmarked(postItem.item.id, postItem.channel_name);
                FireBaseAnalyticsApi.eventUnBookmarked(postItem.item.id, postItem.channel_name);
            } else {
                startSaveAnimation(viewBinding);
                postItem.userCard.bookmarked = true;
                clickManager.onVideoSave(postItem.item.key, postItem.item.id, true);
            }
        });

        // These listeners read postItem.author.key when tapped, so they expect a non-null author
        // whenever they are enabled.
        if (!disableBreadCrumbClickListener) {
            viewBinding.videoAnswerBreadcrumbLyt.expertFullName.setOnClickListener(v -> viewBinding.getRoot().getContext().
                    startActivity(UserProfileActivity.getCallingIntent(viewBinding.getRoot().getContext(),
                            postItem.author.key, "Home")));
            viewBinding.videoAnswerBreadcrumbLyt.expertProfileImg.setOnClickListener(v -> viewBinding.getRoot().getContext().
                    startActivity(UserProfileActivity.getCallingIntent(viewBinding.getRoot().getContext(),
                            postItem.author.key, "Home")));
        }
        // The channel link uses the key of the first breadcrumb, so it expects at least one
        // breadcrumb when tapped.
        if (!disableChannelClickListener)
            viewBinding.videoAnswerBreadcrumbLyt.channelName.setOnClickListener(v -> viewBinding.getRoot().getContext().
                    startActivity(SingleChannelActivity.getCallingIntent(viewBinding.getRoot().getContext(),
                            postItem.item.breadcrumbs.get(0).key, "Home")));

        // The comment icon and the comment text both pass true, while tapping the comment preview
        // below passes false.
        viewBinding.videoAnswerUserActionsLyt.commentIcon.setOnClickListener(v ->
                clickManager.onVideoComment(postItem.item.key, true));

        viewBinding.videoAnswerUserActionsLyt.commentText.setOnClickListener(v ->
                clickManager.onVideoComment(postItem.item.key, true));

        viewBinding.videoAnswerCommentLyt.videoAnswerCommentLyt.setOnClickListener(v ->
                clickManager.onVideoComment(postItem.item.key, false));

        // A new TagAdapter is created on every bind, replacing any adapter from a previous binding
        // of this view.
        if(tags != null && tags.size() > 0){
            viewBinding.tag.parent.setVisibility(View.VISIBLE);
            TagAdapter adapter = new TagAdapter(tags,viewBinding.getRoot().getContext());
            viewBinding.tag.recyclerview.setAdapter(adapter);
        }else {
            viewBinding.tag.parent.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the bookmark to both analytics APIs, then hides the icon with INVISIBLE rather than
     * GONE so the layout keeps its space while the animation plays at 1.6x speed.
     */
    private void startSaveAnimation(PostTextRowLayoutBinding viewBinding) {
        AnalyticsApi.eventBookmarked(postItem.item.id, postItem.channel_name);
        FireBaseAnalyticsApi.eventBookmarked(postItem.item.id, postItem.channel_name);
        viewBinding.videoAnswerUserActionsLyt.saveIcon.setVisibility(View.INVISIBLE);
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setVisibility(View.VISIBLE);
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setSpeed(1.6f);
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setAnimation("bookmark.json");
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.playAnimation();
        // Clearing old listeners first keeps listeners from piling up on the shared animation view
        // across repeated taps or rebinds.
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.removeAllAnimatorListeners();
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // When the animation ends, the animation view is removed and the icon returns as
                // the green check.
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
        // The "Saved" label is set immediately, not when the animation ends.
        viewBinding.videoAnswerUserActionsLyt.saveText.setText("Saved");
    }

    /**
     * Like counterpart of the save animation, played at 1.2x. It reports no analytics, because the
     * like click handler does that itself.
     */
    private void startLikeAnimation(PostTextRowLayoutBinding viewBinding) {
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

                // Unlike the save animation, this view becomes INVISIBLE rather than GONE when
                // done, then the liked icon comes back tinted red.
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
        // The "Liked" label is set at once, before the animation finishes.
        viewBinding.videoAnswerUserActionsLyt.likeText.setText("Liked");
    }

    @Override
    public int getLayout() {
        return R.layout.post_text_row_layout;
    }
}
