/*
 * Shows a feed row for a post whose attachment is a secure PDF, filling the shared attachment row
 * layout from postItem and wiring its open, like, save, comment, profile and channel taps. bind
 * picks the first "secure_pdf" attachment and copies its uid and page count into uId and
 * totalPages, which fetchPdf later reads. Like and save taps change postItem.userCard and
 * postItem.item.counts in place, redraw the row, then report through clickManager and both
 * analytics APIs. A save tap also starts fetchPdf, which downloads through SecurePdfRepository and
 * then reloads saved items. When those results arrive, the status text goes to whichever row
 * boundBinding points to at that moment.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.databinding.PostAttachmentRowLayoutBinding;
import com.cynevio.prepathon.domainV3.data.SavedAnswersRepository;
import com.cynevio.prepathon.domainV3.data.SecurePdfRepository;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.groupie.adapter.TagAdapter;
import com.cynevio.prepathon.domainV3.model.Attachment;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Counts;
import com.cynevio.prepathon.domainV3.model.PostItem;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.view.SecurePdfViewer;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.cynevio.prepathon.domainV3.view.userprofile.UserProfileActivity;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.uicomponents.image.ImageDetailActivity;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.xwray.groupie.Item;
import com.xwray.groupie.ViewHolder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Typed to the generated data-binding class, so bind receives ready view references for every
 * included sub-layout instead of looking views up.
 */
public class GroupiePostSecurePdfItem extends Item<PostAttachmentRowLayoutBinding> {
    /**
     * Mutable shared state: the click handlers write userCard.rated, userCard.bookmarked and
     * counts straight into this object, so a later bind of the same item draws the changed values.
     */
    private PostItem postItem;
    private Channel channel;
    /**
     * Receives like, save and comment events; this item updates its own views but leaves the
     * actions themselves to the caller.
     */
    private HomeFeedAdapter.ClickManager clickManager;
    private ImageHelper.CircleTransform circleTransform;
    /**
     * When true, bind sets no profile click listeners on the author name and avatar.
     */
    private boolean disableBreadCrumbClickListener;
    /**
     * When true, bind sets no channel click listener on the channel name.
     */
    private boolean disableChannelClickListener;
    /**
     * Rebuilt on each bind from the row's context; used only for the question image.
     */
    private RoundedCornersTransformation roundedCornersTransformation;
    /**
     * The construction-time context; only the secure PDF viewer is started from it, while the
     * other launches use the bound row's own context.
     */
    Context context;
    /**
     * The question image URL chosen by the most recent bind, read by the image tap handler when
     * the tap happens.
     */
    String url = null;
    /**
     * Set to true by bind when there are more than one comment or any likes; it selects the " · "
     * prefixed form of the download status so that it follows the counts text.
     */
    boolean isCommentOrLike;
    /**
     * Created once per item and never rebound, so a download started from one row keeps its
     * subscriptions after that row is recycled.
     */
    CompositeSubscription compositeSubscription;
    /**
     * Used only to reload the first page of saved items after a PDF download succeeds.
     */
    SavedAnswersRepository savedAnswersRepository;
    /**
     * Copied by bind from the chosen secure_pdf attachment and passed to getPdf; if no attachment
     * matches, the earlier value stays.
     */
    String uId;
    /**
     * Page count of the chosen attachment, set in bind next to uId and sent with it to getPdf.
     */
    long totalPages;
    /**
     * Tags shown in the row's tag list; the block is hidden when this is null or empty.
     */
    List<Tag> tags;
    // The row this item shows in now, or null while it is unbound. The download's callbacks write
    // here, because the row they started in may show another post by the time they run.
    PostAttachmentRowLayoutBinding boundBinding;

    private SecurePdfRepository securePdfRepository;

    /**
     * Only stores arguments and builds the item's own repositories and subscription holder; no
     * view is touched until bind.
     */
    public GroupiePostSecurePdfItem(PostItem postItem,
                                 Channel channel,
                                 HomeFeedAdapter.ClickManager clickManager,
                                 ImageHelper.CircleTransform circleTransform,Context context,
                                    boolean disableBreadCrumbClickListener,
                                    boolean disableChannelClickListener, List<Tag> tags) {
        this.postItem = postItem;
        this.channel = channel;
        this.tags = tags;
        this.clickManager = clickManager;
        this.circleTransform = circleTransform;
        this.context = context;
        this.disableBreadCrumbClickListener = disableBreadCrumbClickListener;
        this.disableChannelClickListener = disableChannelClickListener;

        compositeSubscription = new CompositeSubscription();
        securePdfRepository = new SecurePdfRepository();
        this.savedAnswersRepository = new SavedAnswersRepository();

    }


    /**
     * Sets every view state and listener on each call, because the row may be a recycled view
     * still showing another post; each branch below therefore sets both the shown and the hidden
     * case.
     */
    @Override
    public void bind(PostAttachmentRowLayoutBinding viewBinding, int position) {
        // Recorded first so that download callbacks started from this row write their status here.
        boundBinding = viewBinding;
        // Corner radius is 8 dp converted to pixels with the row's own display density.
        roundedCornersTransformation = new RoundedCornersTransformation(viewBinding.getRoot().getContext(), ImageHelper.dp2px(viewBinding.getRoot().getContext(), 8), 0);
        viewBinding.videoAnswerUserActionsLyt.shareItem.setVisibility(View.GONE);
        if(tags != null)
            Log.e("tag", String.valueOf(tags.size()));

        // Starts as an empty Attachment so the open handlers still receive an object when no
        // attachment has type "secure_pdf".
        Attachment att = new Attachment();
        // The first match wins and the loop stops there: for attachments [image, secure_pdf A,
        // secure_pdf B], A's uid and pages are used. The type test ignores case, so "SECURE_PDF"
        // also matches.
        for (int i = 0; i < postItem.item.attachments.size(); i++){
            if (postItem.item.attachments.get(i).attach_type.equalsIgnoreCase("secure_pdf")){
                att = postItem.item.attachments.get(i);
                uId = att.uid;
                totalPages = att.pages;
                break;
            }
        }
        // Hidden by default; the bookmark block further down shows it again for saved posts.
        viewBinding.likeCommentsCounts.loadingMsg.setVisibility(View.GONE);

        // Copied to an effectively final local because att is reassigned in the loop and the
        // lambdas below capture it.
        Attachment finalAtt = att;
        // The Open button and the whole attachment area start the same viewer with the post,
        // author, key, title and the chosen attachment's uid and page count.
        viewBinding.postAttachment.open.setOnClickListener(view -> context.startActivity(SecurePdfViewer.getCallingIntent(channel, postItem.item, postItem.author, postItem.item.key, finalAtt.uid, finalAtt.pages, postItem.item.title, context)));
        viewBinding.postAttachment.postAttachmentParent.setOnClickListener(view -> context.startActivity(SecurePdfViewer.getCallingIntent(channel, postItem.item, postItem.author, postItem.item.key, finalAtt.uid, finalAtt.pages, postItem.item.title, context)));

        // Both pinned views are set in each branch so a recycled row cannot keep a pin from
        // another post.
        if(postItem.item.is_pinned){
            viewBinding.pinnedItemText.setVisibility(View.VISIBLE);
            viewBinding.pinnedItemView.setVisibility(View.VISIBLE);
        }else {
            viewBinding.pinnedItemText.setVisibility(View.GONE);
            viewBinding.pinnedItemView.setVisibility(View.GONE);
        }
        // A question_id of 0 hides the question block; any other value shows the question text and
        // the asker's name above the post.
        if(postItem.item.question_id != 0) {
            viewBinding.postQuesLyt.questionTextParent.setVisibility(View.VISIBLE);
            viewBinding.postQuesLyt.questionTxt.setText(Html.fromHtml(postItem.item.ques_text));
            viewBinding.postQuesLyt.askedByUsername.setText("Asked by "+postItem.op_username);
            // Collapsed to two lines; each tap toggles between 2 and Integer.MAX_VALUE, and the
            // current value of MAX_VALUE is what marks the expanded state.
            viewBinding.postQuesLyt.questionTxt.setMaxLines(2);
            viewBinding.postQuesLyt.questionTxt.setOnClickListener(v -> {
                if (viewBinding.postQuesLyt.questionTxt.getMaxLines() == Integer.MAX_VALUE) viewBinding.postQuesLyt.questionTxt.setMaxLines(2);
                else viewBinding.postQuesLyt.questionTxt.setMaxLines(Integer.MAX_VALUE);
            });
        }
        else {
            viewBinding.postQuesLyt.questionTextParent.setVisibility(View.GONE);
        }

        // The question image shows only when the render type is "image", ignoring case. It prefers
        // the first attachment's url and falls back to its first src_urls entry when url is null
        // or empty.
        if (postItem.item.ques_render_attach_type != null && postItem.item.ques_render_attach_type.equalsIgnoreCase("image")) {
            viewBinding.postQuesLyt.image.setVisibility(View.VISIBLE);
            viewBinding.postQuesLyt.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if(postItem.item.ques_attachments.get(0).url != null && !postItem.item.ques_attachments.get(0).url.isEmpty()) {
                // Saved in the field so the tap handler below opens the same image that was
                // loaded.
                this.url = postItem.item.ques_attachments.get(0).url;
                Glide.with(viewBinding.getRoot().getContext()).load(TextHelper.formatUrl(postItem.item.ques_attachments.get(0).url))
                        .placeholder(R.drawable.ic_placeholder)
                        .bitmapTransform(roundedCornersTransformation)
                        .dontAnimate().into(viewBinding.postQuesLyt.image);
            }
            else {
                this.url = postItem.item.ques_attachments.get(0).src_urls.get(0);
                Glide.with(viewBinding.getRoot().getContext()).load(TextHelper.formatUrl(postItem.item.ques_attachments.get(0).src_urls.get(0)))
                        .placeholder(R.drawable.ic_placeholder)
                        .bitmapTransform(roundedCornersTransformation)
                        .dontAnimate().into(viewBinding.postQuesLyt.image);
            }
        }
        else {
            viewBinding.postQuesLyt.image.setVisibility(View.GONE);
        }

        // The listener is set in every bind, but it can only be tapped while the image is visible.
        // It passes the url field, the asker's username and the relative publish time.
        viewBinding.postQuesLyt.image.setOnClickListener(v -> viewBinding.getRoot().getContext().startActivity(ImageDetailActivity.getCallingIntent(viewBinding.getRoot().getContext(), url, postItem.op_username, DateHelper.getRelativeTime(postItem.item.published_at), null, false)));


        viewBinding.videoAnswerBreadcrumbLyt.expertFullName.setText(postItem.author.full_name);
        viewBinding.videoAnswerBreadcrumbLyt.channelName.setText(postItem.channel_name);
        // The row shows DateHelper.getTime of published_at, while the image detail screen above
        // receives getRelativeTime of the same value.
        viewBinding.videoAnswerBreadcrumbLyt.timestamp.setText(DateHelper.getTime(postItem.item.published_at));

        // A missing or empty title falls back to "Document".
        if(postItem.item.title != null && !postItem.item.title.isEmpty()) viewBinding.postAttachment.title.setText(postItem.item.title);
        else viewBinding.postAttachment.title.setText("Document");

        // Post text gets the same HTML rendering and two-line tap toggle as the question text.
        if(postItem.item.text != null && !postItem.item.text.isEmpty()) {
            viewBinding.questionTxt.setVisibility(View.VISIBLE);
            viewBinding.questionTxt.setText(Html.fromHtml(postItem.item.text));
            viewBinding.questionTxt.setMaxLines(2);
            viewBinding.questionTxt.setOnClickListener(v -> {
                if (viewBinding.questionTxt.getMaxLines() == Integer.MAX_VALUE) viewBinding.questionTxt.setMaxLines(2);
                else viewBinding.questionTxt.setMaxLines(Integer.MAX_VALUE);
            });
        }
        else {
            viewBinding.questionTxt.setVisibility(View.GONE);
        }

        Glide.with(viewBinding.getRoot().getContext()).load(TextHelper.formatUrl(postItem.author.avatar_url))
                .bitmapTransform(circleTransform)
                .placeholder(R.drawable.profile_img_placeholder)
                .into(viewBinding.videoAnswerBreadcrumbLyt.expertProfileImg);

        // The bio is cleared when the author or metadata is missing, so a recycled row never shows
        // the bio of an earlier post.
        if (postItem.author != null) {
            if (postItem.author.metadata != null) {
                viewBinding.videoAnswerBreadcrumbLyt.expertBio.setText(postItem.author.metadata.short_bio);
            } else viewBinding.videoAnswerBreadcrumbLyt.expertBio.setText("");
        } else viewBinding.videoAnswerBreadcrumbLyt.expertBio.setText("");
        // The comment preview shows only when counts exist and the comment count is not 0.
        if (postItem.item.counts != null && postItem.item.counts.comments != 0) {
            viewBinding.videoAnswerCommentLyt.videoAnswerCommentLyt.setVisibility(View.VISIBLE);
            if(postItem.item.last_comment_content != null && !postItem.item.last_comment_content.isEmpty() && postItem.item.last_comment_username != null && !postItem.item.last_comment_username.isEmpty()){
                // The username comes first and only its characters are bold: with username "u1"
                // and content "nice", the text is "u1 nice" with bold on characters 0 to 2.
                SpannableString spannableString = new SpannableString(postItem.item.last_comment_username+" "+postItem.item.last_comment_content);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, postItem.item.last_comment_username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewBinding.videoAnswerCommentLyt.lastComment.setText(spannableString);
            } else viewBinding.videoAnswerCommentLyt.lastComment.setText("");
            // The count line and the "View all" link appear only for more than one comment. For
            // comments = 3 the count row gets ", 3 " plus the TextHelper.plural form, and the link
            // reads "View all 3 comments ". With exactly one comment, only the preview shows.
            if (postItem.item.counts.comments > 1) {
                isCommentOrLike = true;
                viewBinding.videoAnswerCommentLyt.totalNoOfComments.setVisibility(View.VISIBLE);

                viewBinding.likeCommentsCounts.parentLikeComment.setVisibility(View.VISIBLE);
                viewBinding.likeCommentsCounts.commentCounts.setVisibility(View.VISIBLE);
                viewBinding.likeCommentsCounts.commentCounts.setText(", "+String.valueOf(postItem.item.counts.comments)+ " "+TextHelper.plural("comment", postItem.item.counts.comments));

                viewBinding.videoAnswerCommentLyt.totalNoOfComments.setText("View all "+String.valueOf(postItem.item.counts.comments) + " comments ");
            } else {
                viewBinding.videoAnswerCommentLyt.totalNoOfComments.setVisibility(View.GONE);

                viewBinding.likeCommentsCounts.commentCounts.setVisibility(View.GONE);
                viewBinding.likeCommentsCounts.parentLikeComment.setVisibility(View.GONE);
            }
        } else {
            viewBinding.videoAnswerCommentLyt.videoAnswerCommentLyt.setVisibility(View.GONE);
        }

        // This block runs after the comment block and hides parentLikeComment when there are no
        // likes, unless the comment block showed it for the comment count. The bookmark block further down can
        // show it again, so the order of these three blocks decides what stays visible.
        if (postItem.item.counts != null && postItem.item.counts.up_ratings > 0) {
            isCommentOrLike = true;
            viewBinding.likeCommentsCounts.parentLikeComment.setVisibility(View.VISIBLE);
            viewBinding.likeCommentsCounts.likeCounts.setVisibility(View.VISIBLE);
            viewBinding.likeCommentsCounts.likeCounts.setText(String.valueOf(postItem.item.counts.up_ratings)+ " "+TextHelper.plural("like", postItem.item.counts.up_ratings));
        } else {
            // The condition matches the comment block's own test: with 0 likes and 3 comments,
            // parentLikeComment stays visible and shows only the comment count.
            if (postItem.item.counts == null || postItem.item.counts.comments <= 1) viewBinding.likeCommentsCounts.parentLikeComment.setVisibility(View.GONE);
            viewBinding.likeCommentsCounts.likeCounts.setVisibility(View.GONE);
        }
        // userCard holds this user's liked and saved flags. When it is null, none of the like or
        // save views are set here, and both tap handlers return at once.
        if(postItem.userCard != null) {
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
                // A saved post shows "Downloaded" in the count row. The text is prefixed with " ·
                // " when counts are shown, and the row is forced visible even when there are no
                // counts.
                viewBinding.likeCommentsCounts.parentLikeComment.setVisibility(View.VISIBLE);
                viewBinding.likeCommentsCounts.loadingMsg.setVisibility(View.VISIBLE);
                if(isCommentOrLike) viewBinding.likeCommentsCounts.loadingMsg.setText(" · Downloaded");
                else viewBinding.likeCommentsCounts.loadingMsg.setText("Downloaded");
            } else {
                viewBinding.videoAnswerUserActionsLyt.saveIcon.setImageResource(R.drawable.i_bookmark_24);
                viewBinding.videoAnswerUserActionsLyt.saveText.setText("Save");
                viewBinding.likeCommentsCounts.loadingMsg.setVisibility(View.GONE);
            }
        }
        // Likes update the local state and count first, then notify clickManager. The handler
        // does nothing while postItem.userCard is null.
        viewBinding.videoAnswerUserActionsLyt.likeIcon.setOnClickListener(v -> {
            if (postItem.userCard == null) return;
            // Unlike branch: the views are reset at once, with no animation.
            if (postItem.userCard.rated) {
                viewBinding.videoAnswerUserActionsLyt.likeText.setText("Like");
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setImageResource(R.drawable.ic_like);
                viewBinding.videoAnswerUserActionsLyt.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.abbey));

                postItem.userCard.rated = false;
                if (postItem.item.counts != null) {
                    // Decrements but never goes below 0: 5 likes become 4, while 1 like becomes 0
                    // and hides the like count.
                    if(postItem.item.counts.up_ratings >1) postItem.item.counts.up_ratings = postItem.item.counts.up_ratings - 1;
                    else {
                        postItem.item.counts.up_ratings = 0;
                        viewBinding.likeCommentsCounts.likeCounts.setVisibility(View.GONE);
                    }
                }
                else  {
                    // When no counts object exists, one is created so the lines below can read
                    // up_ratings.
                    postItem.item.counts = new Counts();
                    viewBinding.likeCommentsCounts.likeCounts.setVisibility(View.GONE);
                }
                // The count row is shown again afterwards; the like count stays hidden when it
                // reached 0.
                viewBinding.likeCommentsCounts.parentLikeComment.setVisibility(View.VISIBLE);
                viewBinding.likeCommentsCounts.likeCounts.setVisibility(postItem.item.counts.up_ratings > 0 ? View.VISIBLE : View.GONE);
                viewBinding.likeCommentsCounts.likeCounts.setText(String.valueOf(postItem.item.counts.up_ratings)+ " "+TextHelper.plural("like", postItem.item.counts.up_ratings));

                // clickManager receives false here for an unlike and true for a like in the other
                // branch.
                clickManager.onVideoLike(postItem.item.key, postItem.item.id, false);
                AnalyticsApi.eventUnLiked(postItem.item.id, postItem.channel_name);
                FireBaseAnalyticsApi.eventUnLiked(postItem.item.id, postItem.channel_name);
            } else {
                // The animation starts before the state change; its end callback later draws the
                // liked icon and colour.
                startLikeAnimation(viewBinding);
                postItem.userCard.rated = true;
                // Example: 4 likes become 5. When counts is missing, a new Counts is created and
                // set to 1.
                if (postItem.item.counts != null) postItem.item.counts.up_ratings = postItem.item.counts.up_ratings + 1;
                else {
                    postItem.item.counts = new Counts();
                    postItem.item.counts.up_ratings = 1;
                }
                viewBinding.likeCommentsCounts.parentLikeComment.setVisibility(View.VISIBLE);
                viewBinding.likeCommentsCounts.likeCounts.setVisibility(View.VISIBLE);
                viewBinding.likeCommentsCounts.likeCounts.setText(String.valueOf(postItem.item.counts.up_ratings)+ " "+TextHelper.plural("like", postItem.item.counts.up_ratings));
                clickManager.onVideoLike(postItem.item.key, postItem.item.id, true);
                AnalyticsApi.eventLiked(postItem.item.id, postItem.channel_name);
                FireBaseAnalyticsApi.eventLiked(postItem.item.id, postItem.channel_name);
            }
        });
        viewBinding.videoAnswerUserActionsLyt.saveIcon.setOnClickListener(v -> {
            if (postItem.userCard == null) return;
            // Unsaving only hides the status text, resets the icon and text and reports false. It
            // leaves compositeSubscription alone, so a download already running continues.
            if (postItem.userCard.bookmarked) {
                viewBinding.likeCommentsCounts.loadingMsg.setVisibility(View.GONE);
                viewBinding.videoAnswerUserActionsLyt.saveText.setText("Save");
                viewBinding.videoAnswerUserActionsLyt.saveIcon.setImageResource(R.drawable.i_bookmark_24);
                postItem.userCard.bookmarked = false;
                clickManager.onVideoSave(postItem.item.key, postItem.item.id, false);
                AnalyticsApi.eventUnBookmarked(postItem.item.id, postItem.channel_name);
                FireBaseAnalyticsApi.eventUnBookmarked(postItem.item.id, postItem.channel_name);
            } else {
                // startSaveAnimation also starts the PDF download and sends the bookmark analytics
                // events, which is why this branch sends none itself.
                startSaveAnimation(viewBinding);
                postItem.userCard.bookmarked = true;
                clickManager.onVideoSave(postItem.item.key, postItem.item.id, true);
            }
        });

        if (!disableBreadCrumbClickListener) {
            // Both the name and the avatar open the author's profile with the source label "Home".
            viewBinding.videoAnswerBreadcrumbLyt.expertFullName.setOnClickListener(v -> viewBinding.getRoot().getContext().startActivity(UserProfileActivity.getCallingIntent(viewBinding.getRoot().getContext(), postItem.author.key, "Home")));
            viewBinding.videoAnswerBreadcrumbLyt.expertProfileImg.setOnClickListener(v -> viewBinding.getRoot().getContext().startActivity(UserProfileActivity.getCallingIntent(viewBinding.getRoot().getContext(),  postItem.author.key, "Home")));
        }

        if (!disableChannelClickListener)
            viewBinding.videoAnswerBreadcrumbLyt.channelName.setOnClickListener(v -> viewBinding.getRoot().getContext().startActivity(SingleChannelActivity.getCallingIntent(viewBinding.getRoot().getContext(), postItem.item.breadcrumbs.get(0).key, "Home")));

        // The comment icon and comment text pass true, while the comment preview below passes
        // false; clickManager decides what the flag changes.
        viewBinding.videoAnswerUserActionsLyt.commentIcon.setOnClickListener(v -> clickManager.onVideoComment(postItem.item.key, true));
        viewBinding.videoAnswerUserActionsLyt.commentText.setOnClickListener(v -> clickManager.onVideoComment(postItem.item.key, true));
        viewBinding.videoAnswerCommentLyt.videoAnswerCommentLyt.setOnClickListener(v -> clickManager.onVideoComment(postItem.item.key, false));

        //tag
        if(tags != null && tags.size() > 0) {
            viewBinding.tag.parent.setVisibility(View.VISIBLE);
            TagAdapter tagAdapter = new TagAdapter(tags,  viewBinding.getRoot().getContext());
            viewBinding.tag.recyclerview.setAdapter(tagAdapter);
        }
        else {
            viewBinding.tag.parent.setVisibility(View.GONE);
        }
    }

    /**
     * The identity check matters when the item is already bound to a second row: unbinding the old
     * row must not clear the reference to the new one.
     */
    @Override
    public void unbind(ViewHolder<PostAttachmentRowLayoutBinding> holder) {
        super.unbind(holder);
        // A download in progress goes on; only its messages stop reaching the recycled row.
        if (boundBinding == holder.binding) boundBinding = null;
    }

    /**
     * Groupie inflates this layout for the row; its generated binding class is the type parameter
     * of this item.
     */
    @Override
    public int getLayout() {
        return R.layout.post_attachment_row_layout;
    }


    /**
     * The download starts before the animation so "Downloading..." appears immediately.
     * bookmark.json is played at 1.6x speed.
     */
    private void startSaveAnimation(PostAttachmentRowLayoutBinding viewBinding) {
        fetchPdf(viewBinding);
        AnalyticsApi.eventBookmarked(postItem.item.id, postItem.channel_name);
        FireBaseAnalyticsApi.eventBookmarked(postItem.item.id, postItem.channel_name);
        // The icon is made INVISIBLE rather than GONE, so it keeps its space while the animation
        // view plays over it.
        viewBinding.videoAnswerUserActionsLyt.saveIcon.setVisibility(View.INVISIBLE);
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setVisibility(View.VISIBLE);
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setSpeed(1.6f);
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.setAnimation("bookmark.json");
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.playAnimation();
        // Earlier listeners are removed first so repeated saves on the same view do not stack end
        // callbacks.
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.removeAllAnimatorListeners();
        viewBinding.videoAnswerUserActionsLyt.saveAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // When the animation ends, its view is removed and the icon returns as the green
                // check used for saved posts.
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
        // The "Saved" label changes at once, not when the animation ends.
        viewBinding.videoAnswerUserActionsLyt.saveText.setText("Saved");

    }

    /**
     * Plays like.json at 1.2x speed over the hidden like icon and swaps in the liked icon and red
     * tint when it ends. The "Liked" text changes immediately.
     */
    private void startLikeAnimation(PostAttachmentRowLayoutBinding viewBinding) {

        viewBinding.videoAnswerUserActionsLyt.likeIcon.setVisibility(View.INVISIBLE);
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setVisibility(View.VISIBLE);
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setSpeed(1.2f);
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.setAnimation("like.json");
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.playAnimation();
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.removeAllAnimatorListeners();
        viewBinding.videoAnswerUserActionsLyt.likeAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The animation view is set INVISIBLE here, whereas the save animation view is set
                // GONE.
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
     * Shows "Downloading...", fetches the PDF on the io scheduler and updates, on the main thread,
     * the row this item is bound to by then (none while it is unbound). "Downloaded" is set only
     * after the first page of saved items has also been reloaded.
     * If the PDF request errors, the row reads "Please try again later"; an error reloading saved
     * items is only logged.
     * Both subscriptions are held in compositeSubscription.
     */
    private void fetchPdf(PostAttachmentRowLayoutBinding binding) {
        // These first writes go to the binding of the tapped row, since the tap runs on the main
        // thread while that row is bound; only the later callbacks go through boundBinding.
        binding.likeCommentsCounts.parentLikeComment.setVisibility(View.VISIBLE);
        binding.likeCommentsCounts.loadingMsg.setVisibility(View.VISIBLE);
        if(isCommentOrLike) binding.likeCommentsCounts.loadingMsg.setText(" · Downloading...");
        else binding.likeCommentsCounts.loadingMsg.setText("Downloading...");
        // getPdf runs on the io scheduler and its result is delivered on the main thread, so the
        // callbacks can change views directly.
        compositeSubscription.add(securePdfRepository.getPdf(postItem.item.key, uId, totalPages, false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(pdfContent -> {
                    // A null result shows the retry message. A non-null result chains the
                    // saved-items reload, and the "Downloaded" text waits for that reload.
                    if(pdfContent != null){
                        compositeSubscription.add(savedAnswersRepository.getFirstPageOfSavedItems(false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                    savedItems -> {
                                        // If the row was unbound while loading, the status has
                                        // nowhere to go and is dropped.
                                        if(boundBinding == null) return;
                                        if(pdfContent != null){
                                            if(isCommentOrLike) boundBinding.likeCommentsCounts.loadingMsg.setText(" · Downloaded");
                                            else boundBinding.likeCommentsCounts.loadingMsg.setText("Downloaded");
                                        } else {
                                            boundBinding.likeCommentsCounts.loadingMsg.setText(" · Please try again later");
                                        }
                                    },
                                    e -> Timber.d("error fetching first page : "+e.getLocalizedMessage())
                            ));
                    }else if(boundBinding != null) {
                        boundBinding.likeCommentsCounts.loadingMsg.setText(" · Please try again later");
                    }
                }, e -> {
                    // A getPdf error is logged and, if a row is still bound, its status becomes
                    // the retry message.
                    Timber.d("error fetching first page : "+e.getLocalizedMessage());
                    if(boundBinding != null) boundBinding.likeCommentsCounts.loadingMsg.setText(" · Please try again later");
                }));

    }
}
