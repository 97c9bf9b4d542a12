/*
 * Renders one feed row for a post that carries a link attachment, as a Groupie item bound to a
 * data-binding layout. bind fills the pinned marker, an optional question block, the author and
 * channel breadcrumb, the link preview card, the post text, the last-comment preview, the like and
 * comment counts, the like and save states and the tags, then attaches click listeners. The like
 * and save listeners change the shared postItem (userCard and counts) in place, update the views
 * at once, and report to clickManager and AnalyticsApi, so a later rebind shows the toggled state.
 * The url field is written during bind and read later by the question image's tap listener.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.databinding.PostLinkRowLayoutBinding;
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
 * Holds one post model plus the callbacks, transforms and flags the caller supplies; all view work
 * happens in bind, which Groupie calls each time a row view is bound or reused for this item.
 */
public class GroupiePostLinkItem extends Item<PostLinkRowLayoutBinding> {
  private PostItem postItem;
  private HomeFeedAdapter.ClickManager clickManager;
  private ImageHelper.CircleTransform circleTransform;
  Context context;
  List<Tag> tags;
  private RoundedCornersTransformation roundedCornersTransformation;
  /**
   * Question image address picked during bind; the image's click listener reads it at tap time, so
   * it always reflects this item's most recent bind.
   */
  String url = null;
  /**
   * When true, bind skips attaching the profile or channel tap listeners.
   */
  private boolean disableBreadCrumbClickListener, disableChannelClickListener;

  public GroupiePostLinkItem(PostItem postItem, HomeFeedAdapter.ClickManager clickManager,
      ImageHelper.CircleTransform circleTransform, Context context,
      boolean disableBreadCrumbClickListener, boolean disableChannelClickListener, List<Tag> tags) {
    this.postItem = postItem;
    this.clickManager = clickManager;
    this.circleTransform = circleTransform;
    this.context = context;
    this.tags = tags;
    this.disableBreadCrumbClickListener = disableBreadCrumbClickListener;
    this.disableChannelClickListener = disableChannelClickListener;
  }

  /**
   * Because the binding is reused across rows, each conditional view is set in both its branches
   * so state from a previously bound item does not linger.
   */
  @Override public void bind(PostLinkRowLayoutBinding binding, int position) {
    // Rebuilt on each bind with an 8dp radius converted to pixels for the current screen density;
    // only the question image uses it.
    roundedCornersTransformation = new RoundedCornersTransformation(binding.getRoot().getContext(),
        ImageHelper.dp2px(binding.getRoot().getContext(), 8), 0);
    binding.videoAnswerUserActionsLyt.shareItem.setVisibility(View.GONE);
    // Starts as a default-constructed Attachment, so finalLinkAttachment is never null; the loop
    // takes the first attachment whose attach_type matches "link" ignoring case, and if none
    // matches the default one is kept.
    Attachment linkAttachment = new Attachment();
    for (int i = 0; i < postItem.item.attachments.size(); i++) {
      if (postItem.item.attachments.get(i).attach_type.equalsIgnoreCase("link")) {
        linkAttachment = postItem.item.attachments.get(i);
        break;
      }
    }
    // A separate final copy is needed because the container's click lambda captures it.
    final Attachment finalLinkAttachment = linkAttachment;

    if (postItem.item.is_pinned) {
      binding.pinnedItemText.setVisibility(View.VISIBLE);
      binding.pinnedItemView.setVisibility(View.VISIBLE);
    } else {
      binding.pinnedItemText.setVisibility(View.GONE);
      binding.pinnedItemView.setVisibility(View.GONE);
    }
      //question related post item

    if(postItem.item.question_id != 0){
      binding.postQuesLyt.questionTextParent.setVisibility(View.VISIBLE);
      binding.postQuesLyt.questionTxt.setText(Html.fromHtml(postItem.item.ques_text));
      binding.postQuesLyt.askedByUsername.setText("Asked by "+postItem.op_username);
      binding.postQuesLyt.questionTxt.setMaxLines(2);
      // Tapping toggles between two lines and unlimited lines; Integer.MAX_VALUE doubles as the
      // "expanded" marker that the check reads back.
      binding.postQuesLyt.questionTxt.setOnClickListener(view -> {
        if(binding.postQuesLyt.questionTxt.getMaxLines()==Integer.MAX_VALUE){
          binding.postQuesLyt.questionTxt.setMaxLines(2);
        }else {
          binding.postQuesLyt.questionTxt.setMaxLines(Integer.MAX_VALUE);
        }
      });
    } else{
      binding.postQuesLyt.questionTextParent.setVisibility(View.GONE);
    }
    //breadcrumb related data
    binding.videoAnswerBreadcrumbLyt.expertFullName.setText(postItem.author.full_name);
    binding.videoAnswerBreadcrumbLyt.channelName.setText(postItem.channel_name);
    binding.videoAnswerBreadcrumbLyt.timestamp.setText(DateHelper.getTime(postItem.item.published_at));

    // Opens the link in a Custom Tab; any exception thrown while parsing the url or launching is
    // caught and shown as a short toast instead of crashing the row.
    binding.postLink.container.setOnClickListener(view ->{
      CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
      try {
        customTabsIntent.launchUrl(context, Uri.parse(finalLinkAttachment.url));
      } catch (Exception exception){
        Toast.makeText(context, "Couldn't open the link.", Toast.LENGTH_SHORT).show();
      }
    });
    if (finalLinkAttachment != null && finalLinkAttachment.title != null && !finalLinkAttachment.title.isEmpty()) {
      binding.postLink.title.setText(finalLinkAttachment.title);
    } else binding.postLink.title.setText("");
    if (finalLinkAttachment != null && finalLinkAttachment.desc != null && !finalLinkAttachment.desc.isEmpty()) {
      binding.postLink.subtitle.setText(finalLinkAttachment.desc);
    } else binding.postLink.subtitle.setText("");
    // In the else branch, clearing the Glide request first stops a pending load for a previous row
    // from later replacing the placeholder in this reused view.
    if (finalLinkAttachment != null && finalLinkAttachment.thumb_url != null && !finalLinkAttachment.thumb_url.isEmpty()) {
      Glide.with(binding.getRoot().getContext()).load(TextHelper.formatUrl(finalLinkAttachment.thumb_url)).placeholder(R.drawable.profile_img_placeholder).into(binding.postLink.logo);
    } else {
      Glide.clear(binding.postLink.logo);
      binding.postLink.logo.setImageResource(R.drawable.profile_img_placeholder);
    }
    // The post body is shown only when non-empty and uses the same two-line tap-to-expand toggle
    // as the question text.
    if (postItem.item.text != null && !postItem.item.text.isEmpty()) {
      binding.questionTxt.setVisibility(View.VISIBLE);
      binding.questionTxt.setText(Html.fromHtml(postItem.item.text));
      binding.questionTxt.setMaxLines(2);
      binding.questionTxt.setOnClickListener(view -> {
        if (binding.questionTxt.getMaxLines() == Integer.MAX_VALUE) {
          binding.questionTxt.setMaxLines(2);
        } else {
          binding.questionTxt.setMaxLines(Integer.MAX_VALUE);
        }
      });
    } else {
      binding.questionTxt.setVisibility(View.GONE);
    }
    //question image
    if (postItem.item.ques_render_attach_type != null && postItem.item.ques_render_attach_type.equalsIgnoreCase("image")) {
      binding.postQuesLyt.image.setVisibility(View.VISIBLE);
      binding.postQuesLyt.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
      if (postItem.item.ques_attachments.get(0).url != null && !postItem.item.ques_attachments.get(0).url.isEmpty()) {
        url = postItem.item.ques_attachments.get(0).url;
        Glide.with(binding.getRoot().getContext())
            .load(TextHelper.formatUrl(postItem.item.ques_attachments.get(0).url))
            .placeholder(R.drawable.ic_placeholder)
            .bitmapTransform(roundedCornersTransformation)
            .dontAnimate()
            .into(binding.postQuesLyt.image);
      } else {
        url = postItem.item.ques_attachments.get(0).src_urls.get(0);
        Glide.with(binding.getRoot().getContext())
            .load(TextHelper.formatUrl(postItem.item.ques_attachments.get(0).src_urls.get(0)))
            .placeholder(R.drawable.ic_placeholder)
            .bitmapTransform(roundedCornersTransformation)
            .dontAnimate()
            .into(binding.postQuesLyt.image);
      }
    } else {
      binding.postQuesLyt.image.setVisibility(View.GONE);
    }
    //launch detail screen of question photo
    binding.postQuesLyt.image.setOnClickListener(view -> {
      binding.getRoot()
          .getContext()
          .startActivity(ImageDetailActivity.getCallingIntent(
              binding.getRoot().getContext(),
              url,
              postItem.op_username,
              DateHelper.getRelativeTime(postItem.item.published_at),
              null, false));
    });
    // Avatar loads through the caller's circle transform with the profile placeholder shown until
    // it arrives.
    Glide.with(binding.getRoot().getContext()).load(TextHelper.formatUrl(postItem.author.avatar_url))
        .bitmapTransform(circleTransform)
        .placeholder(R.drawable.profile_img_placeholder)
        .into(binding.videoAnswerBreadcrumbLyt.expertProfileImg);

    if (postItem.author != null && postItem.author.metadata != null) {
      binding.videoAnswerBreadcrumbLyt.expertBio.setText(postItem.author.metadata.short_bio);
    } else binding.videoAnswerBreadcrumbLyt.expertBio.setText("");
    // The comment preview section appears only when counts exist and comments is non-zero.
    if (postItem.item.counts != null && postItem.item.counts.comments != 0) {
      binding.videoAnswerCommentLyt.videoAnswerCommentLyt.setVisibility(View.VISIBLE);

      if (postItem.item.last_comment_content != null && !postItem.item.last_comment_content.isEmpty() && postItem.item.last_comment_username != null && !postItem.item.last_comment_username.isEmpty()) {
        // The preview is "username content" with only the username bolded; for username "user1"
        // and content "hi" the text is "user1 hi" and the bold span covers characters 0 to 5.
        SpannableString spannableString = new SpannableString(postItem.item.last_comment_username + " " + postItem.item.last_comment_content);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, postItem.item.last_comment_username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.videoAnswerCommentLyt.lastComment.setText(spannableString);
      } else {
        binding.videoAnswerCommentLyt.lastComment.setText("");
      }
      // Only more than one comment shows totals: with 3 comments the counts row reads ", 3
      // comments" and the link reads "View all 3 comments "; with exactly 1 only the preview
      // shows.
      if (postItem.item.counts.comments > 1) {
        binding.videoAnswerCommentLyt.totalNoOfComments.setVisibility(View.VISIBLE);
        binding.likeCommentsCounts.parentLikeComment.setVisibility(View.VISIBLE);
        binding.likeCommentsCounts.commentCounts.setVisibility(View.VISIBLE);
        binding.likeCommentsCounts.commentCounts.setText( ", " + postItem.item.counts.comments + " " + TextHelper.plural("comment", postItem.item.counts.comments));
        binding.videoAnswerCommentLyt.totalNoOfComments.setText("View all " + String.valueOf(postItem.item.counts.comments) + " comments ");
      } else {
        binding.videoAnswerCommentLyt.totalNoOfComments.setVisibility(View.GONE);
        binding.likeCommentsCounts.commentCounts.setVisibility(View.GONE);
        binding.likeCommentsCounts.parentLikeComment.setVisibility(View.GONE);
      }
    } else {
      binding.videoAnswerCommentLyt.videoAnswerCommentLyt.setVisibility(View.GONE);
    }
    // This block runs after the comment block and sets parentLikeComment again. With no likes it
    // hides that row, unless comments > 1 made it visible above.
    if (postItem.item.counts != null && postItem.item.counts.up_ratings > 0) {
      binding.likeCommentsCounts.parentLikeComment.setVisibility(View.VISIBLE);
      binding.likeCommentsCounts.likeCounts.setVisibility(View.VISIBLE);
      binding.likeCommentsCounts.likeCounts.setText(postItem.item.counts.up_ratings + " " + TextHelper.plural("like", postItem.item.counts.up_ratings));
    } else {
      if (postItem.item.counts == null || postItem.item.counts.comments <= 1) binding.likeCommentsCounts.parentLikeComment.setVisibility(View.GONE);
      binding.likeCommentsCounts.likeCounts.setVisibility(View.GONE);
    }
    // With a null userCard, bind leaves the like and save views as they are and both tap listeners
    // below return early.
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

    // Toggles the like optimistically: the views and postItem change first, then
    // clickManager.onVideoLike and the matching analytics event are called with the new state.
    binding.videoAnswerUserActionsLyt.likeIcon.setOnClickListener(v -> {
      if (postItem.userCard == null) return;
      if (postItem.userCard.rated) {
        binding.videoAnswerUserActionsLyt.likeText.setText("Like");
        binding.videoAnswerUserActionsLyt.likeIcon.setImageResource(R.drawable.ic_like);
        binding.videoAnswerUserActionsLyt.likeIcon.setColorFilter(ContextCompat.getColor(binding.getRoot().getContext(), R.color.abbey));


        postItem.userCard.rated = false;
        // Unlike lowers up_ratings by one but never below zero, for example 5 becomes 4 while 1
        // becomes 0 and hides the like count; a null counts is replaced by a new Counts so the
        // reads below have an object.
        if (postItem.item.counts != null) {
          if (postItem.item.counts.up_ratings > 1) {
            postItem.item.counts.up_ratings--;
          } else {
            postItem.item.counts.up_ratings = 0;
            binding.likeCommentsCounts.likeCounts.setVisibility(View.GONE);
          }
        } else {
          postItem.item.counts = new Counts();
          binding.likeCommentsCounts.likeCounts.setVisibility(View.GONE);
        }

        if (postItem.item.counts.up_ratings > 0) {
          binding.likeCommentsCounts.parentLikeComment.setVisibility(View.VISIBLE);
          binding.likeCommentsCounts.likeCounts.setVisibility(View.VISIBLE);
          binding.likeCommentsCounts.likeCounts.setText(postItem.item.counts.up_ratings + " " + TextHelper.plural("like", postItem.item.counts.up_ratings));
        } else if (postItem.item.counts.comments <= 1) {
          binding.likeCommentsCounts.parentLikeComment.setVisibility(View.GONE);
        }
        clickManager.onVideoLike(postItem.item.key, postItem.item.id, false);
        AnalyticsApi.eventUnLiked(postItem.item.id, postItem.channel_name);
      } else {
        // Like plays the animation, then raises up_ratings by one, or creates counts with
        // up_ratings 1 when none exist, and always shows the counts row since the count is now at
        // least 1.
        startLikeAnimation(binding);
        postItem.userCard.rated = true;
        if (postItem.item.counts != null) {
          postItem.item.counts.up_ratings++;
        } else {
          postItem.item.counts = new Counts();
          postItem.item.counts.up_ratings = 1;
        }

        binding.likeCommentsCounts.parentLikeComment.setVisibility(View.VISIBLE);
        binding.likeCommentsCounts.likeCounts.setVisibility(View.VISIBLE);
        binding.likeCommentsCounts.likeCounts.setText(postItem.item.counts.up_ratings + " " + TextHelper.plural("like", postItem.item.counts.up_ratings));
        clickManager.onVideoLike(postItem.item.key, postItem.item.id, true);
        AnalyticsApi.eventLiked(postItem.item.id, postItem.channel_name);
      }
    });
    // Toggles the bookmark the same way; the bookmark analytics event is sent inside
    // startSaveAnimation, while the unbookmark event is sent here.
    binding.videoAnswerUserActionsLyt.saveIcon.setOnClickListener(v -> {
      if (postItem.userCard == null) return;
      if (postItem.userCard.bookmarked) {
        binding.videoAnswerUserActionsLyt.saveText.setText("Save");
        binding.videoAnswerUserActionsLyt.saveIcon.setImageResource(R.drawable.i_bookmark_24);
        postItem.userCard.bookmarked = false;
        clickManager.onVideoSave(postItem.item.key, postItem.item.id, false);
        AnalyticsApi.eventUnBookmarked(postItem.item.id, postItem.channel_name);
      } else {
        startSaveAnimation(binding);
        postItem.userCard.bookmarked = true;
        clickManager.onVideoSave(postItem.item.key, postItem.item.id, true);
      }
    });

    // Author name and avatar both open the author's profile with "Home" as the source; the channel
    // name opens the channel keyed by the first breadcrumb, so breadcrumbs needs at least one
    // entry when that listener is attached.
    if(!disableBreadCrumbClickListener){
      binding.videoAnswerBreadcrumbLyt.expertFullName.setOnClickListener(view -> binding.getRoot().getContext().startActivity(UserProfileActivity.getCallingIntent(binding.getRoot().getContext(), postItem.author.key, "Home")));
      binding.videoAnswerBreadcrumbLyt.expertProfileImg.setOnClickListener(view -> binding.getRoot().getContext().startActivity(UserProfileActivity.getCallingIntent(binding.getRoot().getContext(), postItem.author.key, "Home")));
    }
    if(!disableChannelClickListener){
      binding.videoAnswerBreadcrumbLyt.channelName.setOnClickListener(view -> binding.getRoot().getContext().startActivity(SingleChannelActivity.getCallingIntent(binding.getRoot().getContext(), postItem.item.breadcrumbs.get(0).key, "Home")));
    }
    // The comment icon and text pass true to onVideoComment, while tapping the preview section
    // passes false.
    binding.videoAnswerUserActionsLyt.commentIcon.setOnClickListener(v -> clickManager.onVideoComment(postItem.item.key, true));
    binding.videoAnswerUserActionsLyt.commentText.setOnClickListener(v -> clickManager.onVideoComment(postItem.item.key, true));
    binding.videoAnswerCommentLyt.videoAnswerCommentLyt.setOnClickListener(v -> clickManager.onVideoComment(postItem.item.key, false));

    // A new TagAdapter is created on every bind from the tags given to the constructor; an empty
    // or null list hides the section.
    if (tags != null && tags.size()>0) {
      //tags section
      binding.tag.parent.setVisibility(View.VISIBLE);
      TagAdapter adapter = new TagAdapter(tags, binding.getRoot().getContext());
      binding.tag.recyclerview.setAdapter(adapter);
    } else {
      binding.tag.parent.setVisibility(View.GONE);
    }
  }

  @Override public int getLayout() {
    return R.layout.post_link_row_layout;
  }

  /**
   * Logs the bookmark event, hides the static icon, and plays "bookmark.json" at 1.6x speed in its
   * place; the "Saved" label is set at once, while the icon swap waits for the animation to end.
   */
  private void startSaveAnimation(PostLinkRowLayoutBinding viewBinding) {
    AnalyticsApi.eventBookmarked(postItem.item.id, postItem.channel_name);

    viewBinding.videoAnswerUserActionsLyt.saveIcon.setVisibility(View.INVISIBLE);
    viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setVisibility(View.VISIBLE);
    viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setSpeed(1.6f);
    viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setAnimation("bookmark.json");
    viewBinding.videoAnswerUserActionsLyt.saveAnimationView.playAnimation();
    // Clearing earlier listeners before adding one keeps repeated taps on this reused view from
    // stacking several end callbacks.
    viewBinding.videoAnswerUserActionsLyt.saveAnimationView.removeAllAnimatorListeners();
    viewBinding.videoAnswerUserActionsLyt.saveAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // When the animation ends, the animation view is removed from layout and the static icon
        // returns showing the saved check.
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
   * Hides the like icon and plays "like.json" at 1.2x speed over it; the "Liked" label is set at
   * once, while the red liked icon is restored only when the animation ends.
   */
  private void startLikeAnimation(PostLinkRowLayoutBinding viewBinding) {
    viewBinding.videoAnswerUserActionsLyt.likeIcon.setVisibility(View.INVISIBLE);
    viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setVisibility(View.VISIBLE);
    viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setSpeed(1.2f);
    viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setAnimation("like.json");
    viewBinding.videoAnswerUserActionsLyt.likeAnimationView.playAnimation();
    // Listeners are cleared first for the same reason as in the save animation, so only one end
    // callback runs per play.
    viewBinding.videoAnswerUserActionsLyt.likeAnimationView.removeAllAnimatorListeners();
    viewBinding.videoAnswerUserActionsLyt.likeAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Unlike the save animation, the like animation view becomes INVISIBLE rather than GONE,
        // so it keeps its space in the layout.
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
