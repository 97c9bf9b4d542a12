/*
 * Binds one feed post that carries a document attachment into a Groupie row built from
 * PostAttachmentRowLayoutBinding. bind fills the author header, an optional linked question with
 * its image, the document card (opened in a Custom Tab), the post text, comment and like
 * summaries, like/save actions and tags, in that order. The like and save handlers change
 * postItem.userCard and postItem.item.counts in place, redraw the affected views at once, and then
 * report through clickManager and AnalyticsApi. The two private animation helpers swap an action
 * icon for its animation view and restore the icon when playback ends.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.databinding.PostAttachmentRowLayoutBinding;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.groupie.adapter.TagAdapter;
import com.cynevio.prepathon.domainV3.model.Attachment;
import com.cynevio.prepathon.domainV3.model.Counts;
import com.cynevio.prepathon.domainV3.model.PostItem;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.cynevio.prepathon.domainV3.view.userprofile.UserProfileActivity;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.uicomponents.image.ImageDetailActivity;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.xwray.groupie.Item;

import java.util.List;

/**
 * A Groupie item for one PostItem; each bind rewrites every view it shows, so recycled rows get
 * this post's state.
 */
public class GroupiePostDocumentItem extends Item<PostAttachmentRowLayoutBinding>
{
    private PostItem postItem;
    /**
     * Written only in the question-image branch of bind and read later, when the question image is
     * tapped, to open the detail screen.
     */
    String url=null;
    private HomeFeedAdapter.ClickManager clickManager;
    private ImageHelper.CircleTransform circleTransform;
    Context context;
    List<Tag> tags;
    /**
     * When true, bind attaches no profile-opening listeners to the author name or avatar.
     */
    private boolean disableBreadCrumbClickListener;
    /**
     * When true, bind attaches no channel-opening listener to the channel name.
     */
    private boolean disableChannelClickListener;
    /**
     * Rebuilt on every bind because it needs the row's context to convert 8 dp to pixels.
     */
    private RoundedCornersTransformation roundedCornersTransformation;

    /**
     * Holds the post, the click callbacks and the per-screen flags; no view work happens until
     * bind.
     */
    public GroupiePostDocumentItem(PostItem postItem, HomeFeedAdapter.ClickManager clickManager, ImageHelper.CircleTransform circleTransform, Context context, boolean disableBreadCrumbClickListener, boolean disableChannelClickListener,List<Tag> tags)
    {
        this.postItem = postItem;
        this.clickManager = clickManager;
        this.circleTransform = circleTransform;
        this.context = context;
        this.tags=tags;
        this.disableBreadCrumbClickListener = disableBreadCrumbClickListener;
        this.disableChannelClickListener = disableChannelClickListener;
    }

    /**
     * Walks the post's fields top to bottom, setting visibility, text, images and click listeners
     * on the binding. Later sections can change views an earlier section already set, so the order
     * of the blocks matters.
     */
    @Override
    public void bind(PostAttachmentRowLayoutBinding viewBinding, int position)
    {
        // The radius is 8 dp turned into pixels for this device's density by ImageHelper.dp2px.
        roundedCornersTransformation = new RoundedCornersTransformation(viewBinding.getRoot().getContext(), ImageHelper.dp2px(viewBinding.getRoot().getContext(), 8), 0);
        // This row type never offers sharing, so the share action is hidden on every bind.
        viewBinding.videoAnswerUserActionsLyt.shareItem.setVisibility(View.GONE);
        if(tags!=null){
            Log.e("tag",String.valueOf(tags.size()));
        }
        // Picks the first attachment whose attach_type equals "document", ignoring case. If none
        // matches, the freshly constructed Attachment stays in place and its url is what the open
        // actions use.
        Attachment attachment = new Attachment();
        for (int i = 0; i < postItem.item.attachments.size(); i++) {
            if (postItem.item.attachments.get(i).attach_type.equalsIgnoreCase("document")) {
                attachment = postItem.item.attachments.get(i);

                break;
            }
        }

        // Both the pinned label and its companion view follow is_pinned together, so a recycled
        // row loses a stale pinned badge.
        if (postItem.item.is_pinned) {
            viewBinding.pinnedItemText.setVisibility(View.VISIBLE);
            viewBinding.pinnedItemView.setVisibility(View.VISIBLE);
        } else {
            viewBinding.pinnedItemText.setVisibility(View.GONE);
            viewBinding.pinnedItemView.setVisibility(View.GONE);
        }

        // A non-zero question_id means the post is tied to a question, which is shown above the
        // post with the original poster's name.
        if (postItem.item.question_id != 0) {
            viewBinding.postQuesLyt.questionTextParent.setVisibility(View.VISIBLE);
            viewBinding.postQuesLyt.questionTxt.setText(Html.fromHtml(postItem.item.ques_text));

            viewBinding.postQuesLyt.askedByUsername.setText("Asked by " + postItem.op_username);

            // Starts collapsed at two lines. Each tap flips between 2 and Integer.MAX_VALUE, so a
            // tap on a collapsed question shows all of it and the next tap collapses it again.
            viewBinding.postQuesLyt.questionTxt.setMaxLines(2);
            viewBinding.postQuesLyt.questionTxt.setOnClickListener(v ->
            {
                if (viewBinding.postQuesLyt.questionTxt.getMaxLines() == Integer.MAX_VALUE) {
                    viewBinding.postQuesLyt.questionTxt.setMaxLines(2);
                } else {
                    viewBinding.postQuesLyt.questionTxt.setMaxLines(Integer.MAX_VALUE);
                }
            });


        } else {
            viewBinding.postQuesLyt.questionTextParent.setVisibility(View.GONE);
        }

        // The null check comes first so equalsIgnoreCase is never called on a null type.
        if (postItem.item.ques_render_attach_type != null && postItem.item.ques_render_attach_type.equalsIgnoreCase("image")) {
            viewBinding.postQuesLyt.image.setVisibility(View.VISIBLE);
            viewBinding.postQuesLyt.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        // Uses the first question attachment: its url when non-empty, otherwise
                        // the first entry of its src_urls. The raw value goes into the url field
                        // for the detail screen, and a copy passed through TextHelper.formatUrl is
                        // what Glide loads.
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

        // The listener is set whether or not the image is visible. It passes the stored url, the
        // poster's username and the relative publish time to ImageDetailActivity.
        viewBinding.postQuesLyt.image.setOnClickListener(v ->
                viewBinding.getRoot().getContext().startActivity(ImageDetailActivity.getCallingIntent(viewBinding.getRoot().getContext(),
                        url,
                        postItem.op_username,
                        DateHelper.getRelativeTime(postItem.item.published_at),
                                null, false)));

        // Breadcrumb header: author name, channel name and the absolute publish time from
        // DateHelper.getTime.
        viewBinding.videoAnswerBreadcrumbLyt.expertFullName.setText(postItem.author.full_name);
        viewBinding.videoAnswerBreadcrumbLyt.channelName.setText(postItem.channel_name);
        viewBinding.videoAnswerBreadcrumbLyt.timestamp.setText(DateHelper.getTime(postItem.item.published_at));
        // An empty or missing title falls back to the fixed label "Document".
        if(postItem.item.title != null && !postItem.item.title.isEmpty()) viewBinding.postAttachment.title.setText(postItem.item.title);
        else viewBinding.postAttachment.title.setText("Document");
        // A final copy is needed because attachment is reassigned in the loop above, and Java
        // lambdas may only capture effectively final locals.
        final Attachment documentAttachment = attachment;
        // The open button and the whole attachment card launch the same Custom Tab with the
        // document URL, using the context given to the constructor.
        viewBinding.postAttachment.open.setOnClickListener(v -> {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.launchUrl(context, Uri.parse(documentAttachment.url));
        });
        viewBinding.postAttachment.postAttachmentParent.setOnClickListener(v ->
        {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.launchUrl(context, Uri.parse(documentAttachment.url));
        });
        // Post body rendered from HTML, with the same two-line expand/collapse toggle as the
        // question text.
        if (postItem.item.text != null && !postItem.item.text.isEmpty()) {
            viewBinding.questionTxt.setVisibility(View.VISIBLE);
            viewBinding.questionTxt.setText(Html.fromHtml(postItem.item.text));

            viewBinding.questionTxt.setMaxLines(2);
            viewBinding.questionTxt.setOnClickListener(v ->
            {
                if (viewBinding.questionTxt.getMaxLines() == Integer.MAX_VALUE) {
                    viewBinding.questionTxt.setMaxLines(2);
                } else {
                    viewBinding.questionTxt.setMaxLines(Integer.MAX_VALUE);
                }
            });
        }else
        {
            viewBinding.questionTxt.setVisibility(View.GONE);
        }

        // Avatar is drawn through the supplied CircleTransform, with a profile placeholder shown
        // while it loads.
        Glide.with(viewBinding.getRoot().getContext())
                .load(TextHelper.formatUrl(postItem.author.avatar_url))
                .bitmapTransform(circleTransform)
                .placeholder(R.drawable.profile_img_placeholder)
                .into(viewBinding.videoAnswerBreadcrumbLyt.expertProfileImg);

        // Bio is set only when the author has metadata; otherwise it is cleared.
        if (postItem.author != null && postItem.author.metadata != null) {
            viewBinding.videoAnswerBreadcrumbLyt.expertBio.setText(postItem.author.metadata.short_bio);
        } else {
            viewBinding.videoAnswerBreadcrumbLyt.expertBio.setText("");
        }

        // The comment block appears as soon as there is at least one comment. The "View all" link
        // and the count text in the like/comment row appear only for more than one.
        if (postItem.item.counts != null && postItem.item.counts.comments != 0) {

            viewBinding.videoAnswerCommentLyt.videoAnswerCommentLyt.setVisibility(View.VISIBLE);
            // A last-comment preview needs both a non-empty username and non-empty content;
            // otherwise the preview is cleared so a recycled row shows nothing stale.
            if (postItem.item.last_comment_content != null && !postItem.item.last_comment_content.isEmpty() && postItem.item.last_comment_username != null && !postItem.item.last_comment_username.isEmpty()) {

                // Username and content are joined with a space and only the username part is
                // bolded. For example, "abc" plus "hi" gives "abc hi", with characters 0 to 3 in
                // bold.
                final SpannableString spannableString = new SpannableString(postItem.item.last_comment_username + " " + postItem.item.last_comment_content);

                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, postItem.item.last_comment_username.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                viewBinding.videoAnswerCommentLyt.lastComment.setText(spannableString);
            } else {
                viewBinding.videoAnswerCommentLyt.lastComment.setText("");
            }
            if (postItem.item.counts.comments > 1) {
                viewBinding.videoAnswerCommentLyt.totalNoOfComments.setVisibility(View.VISIBLE);
                viewBinding.likeCommentsCounts.parentLikeComment.setVisibility(View.VISIBLE);
                viewBinding.likeCommentsCounts.commentCounts.setVisibility(View.VISIBLE);
                // Starts with a comma because this text sits after the like count in the same row,
                // e.g. ", 3 " followed by TextHelper.plural's word for "comment" at count 3.
                viewBinding.likeCommentsCounts.commentCounts.setText(", " + String.valueOf(postItem.item.counts.comments) + " " + TextHelper.plural("comment", postItem.item.counts.comments));
                viewBinding.videoAnswerCommentLyt.totalNoOfComments.setText("View all " + String.valueOf(postItem.item.counts.comments) + " comments ");
            } else {
                // With exactly one comment the count row is hidden here; the like block below may
                // show it again for likes.
                viewBinding.videoAnswerCommentLyt.totalNoOfComments.setVisibility(View.GONE);
                viewBinding.likeCommentsCounts.commentCounts.setVisibility(View.GONE);
                viewBinding.likeCommentsCounts.parentLikeComment.setVisibility(View.GONE);
            }
        } else {
            viewBinding.videoAnswerCommentLyt.videoAnswerCommentLyt.setVisibility(View.GONE);
        }

        // Runs after the comment block. With no likes it hides parentLikeComment, unless the
        // comment block showed it for the comment count.
        if (postItem.item.counts != null && postItem.item.counts.up_ratings > 0) {
            viewBinding.likeCommentsCounts.parentLikeComment.setVisibility(View.VISIBLE);
            viewBinding.likeCommentsCounts.likeCounts.setVisibility(View.VISIBLE);
            viewBinding.likeCommentsCounts.likeCounts.setText(String.valueOf(postItem.item.counts.up_ratings) + " " + TextHelper.plural("like", postItem.item.counts.up_ratings));
        } else {
            if (postItem.item.counts == null || postItem.item.counts.comments <= 1)
                viewBinding.likeCommentsCounts.parentLikeComment.setVisibility(View.GONE);
            viewBinding.likeCommentsCounts.likeCounts.setVisibility(View.GONE);
        }

        // When userCard is null these like/save views are not touched on this bind.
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

        //action items
        viewBinding.videoAnswerUserActionsLyt.likeIcon.setOnClickListener(v ->
        {
            if (postItem.userCard == null) return;
            if (postItem.userCard.rated) {

                viewBinding.videoAnswerUserActionsLyt.likeText.setText("Like");
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setImageResource(R.drawable.ic_like);

                viewBinding.videoAnswerUserActionsLyt.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.abbey));

                // Unliking lowers the count by one but never below zero, e.g. 4 becomes 3 and 1
                // becomes 0. A null counts object is replaced by a new Counts before it is read
                // again.
                postItem.userCard.rated = false;

                if (postItem.item.counts != null) {
                    if (postItem.item.counts.up_ratings > 1) {
                        postItem.item.counts.up_ratings = postItem.item.counts.up_ratings - 1;
                    } else {
                        postItem.item.counts.up_ratings = 0;
                        viewBinding.likeCommentsCounts.likeCounts.setVisibility(View.GONE);
                    }
                } else {
                    postItem.item.counts = new Counts();
                    viewBinding.likeCommentsCounts.likeCounts.setVisibility(View.GONE);
                }

                // The like text is rewritten only when likes remain after the decrement; at zero
                // the count view stays hidden.
                if (postItem.item.counts.up_ratings > 0) {
                    viewBinding.likeCommentsCounts.parentLikeComment.setVisibility(View.VISIBLE);
                    viewBinding.likeCommentsCounts.likeCounts.setVisibility(View.VISIBLE);
                    viewBinding.likeCommentsCounts.likeCounts.setText(String.valueOf(postItem.item.counts.up_ratings) + " " + TextHelper.plural("like", postItem.item.counts.up_ratings));
                }
                // The server-side change goes through clickManager with false for unlike; the
                // views are already updated before this call.
                clickManager.onVideoLike(postItem.item.key, postItem.item.id, false);
                AnalyticsApi.eventUnLiked(postItem.item.id,postItem.channel_name);

            } else
            {
                // Liking starts the animation first, then adds one to the count (creating Counts
                // with 1 if it was null) and shows the row, e.g. 4 becomes "5 " plus the plural
                // word.
                startLikeAnimation(viewBinding);
                postItem.userCard.rated = true;
                if (postItem.item.counts != null) {
                    postItem.item.counts.up_ratings = postItem.item.counts.up_ratings + 1;
                } else {
                    postItem.item.counts = new Counts();
                    postItem.item.counts.up_ratings = 1;
                }

                viewBinding.likeCommentsCounts.parentLikeComment.setVisibility(View.VISIBLE);
                viewBinding.likeCommentsCounts.likeCounts.setVisibility(View.VISIBLE);
                viewBinding.likeCommentsCounts.likeCounts.setText(String.valueOf(postItem.item.counts.up_ratings) + " " + TextHelper.plural("like", postItem.item.counts.up_ratings));
                clickManager.onVideoLike(postItem.item.key, postItem.item.id, true);
                AnalyticsApi.eventLiked(postItem.item.id,postItem.channel_name);
            }
        });


        viewBinding.videoAnswerUserActionsLyt.saveIcon.setOnClickListener(v ->
        {
            if (postItem.userCard == null) return;
            // Unsaving logs its analytics event here, while the bookmarked event for saving is
            // logged inside startSaveAnimation.
            if (postItem.userCard.bookmarked) {
                viewBinding.videoAnswerUserActionsLyt.saveText.setText("Save");

                viewBinding.videoAnswerUserActionsLyt.saveIcon.setImageResource(R.drawable.i_bookmark_24);
                postItem.userCard.bookmarked = false;
                clickManager.onVideoSave(postItem.item.key, postItem.item.id, false);
                AnalyticsApi.eventUnBookmarked(postItem.item.id,postItem.channel_name);

            } else {
                // Saving plays the animation, which also sets the "Saved" text, then flips the
                // flag and notifies clickManager with true.
                startSaveAnimation(viewBinding);
                postItem.userCard.bookmarked = true;
                clickManager.onVideoSave(postItem.item.key, postItem.item.id, true);
            }
        });
        // Author name and avatar both open the same profile screen for author.key, tagged with the
        // source "Home".
        if (!disableBreadCrumbClickListener) {
            viewBinding.videoAnswerBreadcrumbLyt.expertFullName.setOnClickListener(v ->
            {
               viewBinding.getRoot().getContext().startActivity(UserProfileActivity.getCallingIntent(viewBinding.getRoot().getContext(),postItem.author.key, "Home"));
            });
            viewBinding.videoAnswerBreadcrumbLyt.expertProfileImg.setOnClickListener(v ->
            {
                viewBinding.getRoot().getContext().startActivity(UserProfileActivity.getCallingIntent(viewBinding.getRoot().getContext(),postItem.author.key, "Home"));
            });
        }
        if (!disableChannelClickListener) {
            viewBinding.videoAnswerBreadcrumbLyt.channelName.setOnClickListener(v ->
            {
                // The channel screen is opened with the key of the first breadcrumb.
                viewBinding.getRoot().getContext().startActivity(SingleChannelActivity.getCallingIntent(viewBinding.getRoot().getContext(), postItem.item.breadcrumbs.get(0).key, "Home"));
            });
        }
        // The icon and the text pass true to onVideoComment, while the comment preview block below
        // passes false; what the flag means is up to ClickManager.
        viewBinding.videoAnswerUserActionsLyt.commentIcon.setOnClickListener(v ->
        {
            clickManager.onVideoComment(postItem.item.key, true);
        });
        viewBinding.videoAnswerUserActionsLyt.commentText.setOnClickListener(v ->
        {
            clickManager.onVideoComment(postItem.item.key, true);
        });

        viewBinding.videoAnswerCommentLyt.videoAnswerCommentLyt.setOnClickListener(v ->
        {
            clickManager.onVideoComment(postItem.item.key, false);
        });
        // A new TagAdapter is built on every bind from the tag list given to the constructor; an
        // empty or null list hides the whole tag section.
        if(tags!=null && tags.size()>0)
        {
            viewBinding.tag.parent.setVisibility(View.VISIBLE);
            TagAdapter adapter=new TagAdapter(tags,viewBinding.getRoot().getContext());
            viewBinding.tag.recyclerview.setAdapter(adapter);
        }else
        {
            viewBinding.tag.parent.setVisibility(View.GONE);
        }
    }

    /**
     * Groupie uses this layout id to inflate the row and create its binding.
     */
    @Override
    public int getLayout()
    {
        return R.layout.post_attachment_row_layout;
    }


    /**
     * Logs the bookmark event, hides the save icon as INVISIBLE so it keeps its space, and plays
     * the bookmark animation at 1.6x speed. "Saved" is set at once, but the green check icon
     * appears only when the animation ends. The listener removes itself on end, so repeated saves
     * do not pile up listeners on the shared view.
     */
    private void startSaveAnimation(PostAttachmentRowLayoutBinding viewBinding) {

        AnalyticsApi.eventBookmarked(postItem.item.id,postItem.channel_name);
        viewBinding.videoAnswerUserActionsLyt.saveIcon.setVisibility(View.INVISIBLE);
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setVisibility(View.VISIBLE);
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setSpeed(1.6f);
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setAnimation("bookmark.json");
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.playAnimation();
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                viewBinding.videoAnswerUserActionsLyt.saveAnimationView.removeAnimatorListener(this);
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
        viewBinding.videoAnswerUserActionsLyt.saveText.setText("Saved");
    }

    /**
     * Hides the like icon as INVISIBLE and plays the like animation at 1.2x. On end the listener
     * removes itself, hides the animation view again and restores the icon in its liked drawable
     * and red tint. Unlike the save helper, it logs no analytics; the caller does. The "Liked"
     * text is set right away, before playback finishes.
     */
    private void startLikeAnimation(PostAttachmentRowLayoutBinding viewBinding) {

        viewBinding.videoAnswerUserActionsLyt.likeIcon.setVisibility(View.INVISIBLE);
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setVisibility(View.VISIBLE);
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setSpeed(1.2f);
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setAnimation("like.json");
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.playAnimation();
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                viewBinding.videoAnswerUserActionsLyt.likeAnimationView.removeAnimatorListener(this);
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
}
