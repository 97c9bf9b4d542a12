/*
 * Fills one feed row for a video question-and-answer item and handles its taps. bind writes text,
 * visibility and the thumbnail into the holder's views, then attaches handlers that open the
 * comment, channel, profile, answer and player screens. It also attaches the handlers that toggle
 * the saved state. The saved state lives in userCard.bookmarked, and joinedChannel gates it, with
 * the tap handlers, joinChannel's response and actionOnItem's responses all reading and writing
 * both. bind must run before showDialog or joinChannel, because it creates feedRepository and
 * compositeSubscription and stores the bookmark, save and animation views those calls use. unbind
 * and the next bind cancel any pending requests.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.domainV2.exoplayer.QAPlayerActivity;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.util.AclUtil;
import com.cynevio.prepathon.domainV3.view.ItemCommentActivity;
import com.cynevio.prepathon.domainV3.view.ProfileActivity;
import com.cynevio.prepathon.domainV3.view.VideoAnswerActivity;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.cynevio.prepathon.vqa.model.Question;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Each row inflates frag_answers_row_item, and VqaEpoxyViewHolder binds its views.
 */
@EpoxyModelClass(layout = R.layout.frag_answers_row_item)
public abstract class VqaEpoxyModel extends EpoxyModelWithHolder<VqaEpoxyModel.VqaEpoxyViewHolder> {
  @EpoxyAttribute
  User answered_by;
  @EpoxyAttribute
  User asked_by;
  @EpoxyAttribute
  Item item;
  @EpoxyAttribute
  Context context;
  @EpoxyAttribute
  boolean showBreadCrumbs;
  /**
   * hash = false leaves the callback out of the model's equality and hash, so a new listener
   * instance does not count as a changed model.
   */
  @EpoxyAttribute(hash = false)
  VqaEpoxyModel.EpoxyModelUpdateUi updateUi;
  @EpoxyAttribute
  List<UserChannel> userChannels;
  /**
   * Holds the saved state of the item. bind replaces a null with an empty UserChannel so the tap
   * handlers can write bookmarked.
   */
  @EpoxyAttribute
  UserChannel userCard;
  List<UserChannel> joinedChannelList;
  /**
   * Gates saving, so a tap either toggles the saved state or shows the join dialog. Only bind,
   * when the joined list is non-empty, and joinChannel's response change it.
   */
  private boolean joinedChannel;
  private RoundedCornersTransformation rounderCornerTransform;

  private CenterCrop centerCrop;
  FeedRepository feedRepository;
  CompositeSubscription compositeSubscription;
  /**
   * These three fields point at the views of the most recently bound holder. joinChannel's
   * callback has no holder and uses them to update the icon.
   */
  ImageView bookmark;
  TextView save;
  LottieAnimationView lottieAnimationView;

  @Override
  public void bind(VqaEpoxyModel.VqaEpoxyViewHolder holder) {
    super.bind(holder);
    centerCrop = new CenterCrop(context);
    // Cancels requests from an earlier bind before a new subscription container replaces the old
    // one. This keeps late responses from writing into a row that now shows another item.
    if (compositeSubscription != null) compositeSubscription.unsubscribe();
    compositeSubscription= new CompositeSubscription();
    feedRepository=new FeedRepository();
    rounderCornerTransform = new RoundedCornersTransformation(context, context.getResources().getDimensionPixelSize(R.dimen.rounded_corners_size), 0);
    // A non-empty result counts as membership in the item's parent channel and enables the save
    // toggle.
    joinedChannelList = AclUtil.jonedChannelList(userChannels, item.parent_channel_key);
    if (joinedChannelList != null && joinedChannelList.size() != 0) {
      joinedChannel = true;
    }

    holder.video_state.setText("Q&A");
    holder.answered_by_fullname.setText(answered_by.full_name);
    holder.answered_by_username.setText(answered_by.metadata.short_bio);
    holder.answered_at.setText(DateHelper.getRelativeTime(item.published_at));
    holder.question_txt.setText(item.ques_text);
    // The count and its label appear only when counts exist and are non-zero. For example, 3
    // comments shows "3" beside the plural of "comment" from TextHelper, while 0 hides both views.
    if ((item.counts != null) && (item.counts.comments != 0)) {
      holder.no_of_comments.setVisibility(View.VISIBLE);
      holder.label.setVisibility(View.VISIBLE);
      holder.no_of_comments.setText(String.valueOf(item.counts.comments));
      holder.label.setText(TextHelper.plural("comment", item.counts.comments));
      // A tap on the count opens the channel of the first breadcrumb, passing "Home".
      holder.no_of_comments.setOnClickListener(view -> {
        context.startActivity(SingleChannelActivity.getCallingIntent(context,
            item.breadcrumbs.get(0).key, "Home"));
      });
    } else {
      holder.no_of_comments.setVisibility(View.GONE);
      holder.label.setVisibility(View.GONE);
    }

    // Shows the latest comment as username, then " :", then the content. An empty or null content
    // hides the view.
    if (item.last_comment_content != null && !item.last_comment_content.isEmpty()) {
      holder.last_comment.setVisibility(View.VISIBLE);
      holder.last_comment.setText(item.last_comment_username + " :" + item.last_comment_content);
    } else {
      holder.last_comment.setVisibility(View.GONE);
    }
    // The listener is set whether or not the view is visible. It opens the comment screen for
    // item.key with both flags false.
    holder.last_comment.setOnClickListener(view -> {
      context.startActivity(
          ItemCommentActivity.getCallingIntent(context, item.key, false, false));
    });

    // When username is null, op_name is cleared.
    if (asked_by.username != null) holder.op_name.setText("@" + asked_by.username + ". ");
    else holder.op_name.setText("");

    // Glide center-crops the thumbnail first, then rounds its corners using the radius from
    // R.dimen.rounded_corners_size.
    Glide.with(context)
        .load(item.video_thumbnail_url)
        .bitmapTransform(centerCrop, rounderCornerTransform)
        .into(holder.video_thumbnail);

    // The block runs only with non-empty breadcrumbs and the flag set. Otherwise both views are
    // hidden and the click handler is cleared.
    if (item.breadcrumbs != null && !item.breadcrumbs.isEmpty() && showBreadCrumbs) {
      holder.parentLayout.setVisibility(View.VISIBLE);
      holder.line.setVisibility(View.VISIBLE);
      holder.channelName.setText(item.breadcrumbs.get(0).name);
      holder.parentLayout.setOnClickListener(view -> {
        context.startActivity(SingleChannelActivity.getCallingIntent(context,
            item.breadcrumbs.get(0).key, "Home"));
      });
    } else {
      holder.parentLayout.setVisibility(View.GONE);
      holder.line.setVisibility(View.GONE);
      holder.parentLayout.setOnClickListener(null);
    }
    // Logs a play event with the answer, question and answerer, then opens the answer screen for
    // item.key.
    holder.question_detail_container.setOnClickListener(view -> {
      AnalyticsApi.eventClickedVideoPlay(item.id, item.question_id, answered_by.full_name,
          item.ques_text);
      context.startActivity(
          VideoAnswerActivity.getCallingIntent(context,item.key));
    });
    // video_url is added only when a default URL exists. The Question passed to the player takes
    // item.id as its id, not item.question_id.
    holder.video_thumbnail.setOnClickListener(view1 -> {
      Intent intent = new Intent(context, QAPlayerActivity.class);
      if (item.default_video_url != null) {
        intent.putExtra("video_url", item.default_video_url);
      }
      intent.putExtra("ExpertName", answered_by.full_name);
      intent.putExtra("answerId", item.id);
      Question question = new Question();
      question.id = item.id;
      question.text = item.ques_text;
      intent.putExtra("Question", question);
      context.startActivity(intent);
    });
    // Must come before the icon check and the tap handlers, which read and write
    // userCard.bookmarked.
    if(userCard==null){
      userCard=new UserChannel();
    }
    holder.answered_by_fullname.setOnClickListener(view -> {
      context.startActivity(ProfileActivity.getCallingIntent(context, answered_by.username));
    });
    // Sets the icon and label from the saved flag at bind time: a green check with "Saved", or a
    // bookmark with "Save".
    if (userCard!=null && userCard.bookmarked) {
      holder.bookmark.setImageResource(R.drawable.i_check_circle_green_24);
      holder.save.setText("Saved");
    } else {
      holder.bookmark.setImageResource(R.drawable.i_bookmark_24);
      holder.save.setText("Save");
    }
    holder.replyIcon.setOnClickListener(view -> {
      context.startActivity(
          ItemCommentActivity.getCallingIntent(context, item.key, false, false));
     ((Activity) context).finish();
    });
    holder.replyText.setOnClickListener(view -> {
      context.startActivity(
          ItemCommentActivity.getCallingIntent(context, item.key, false, false));
     ((Activity) context).finish();
    });
    // These references let joinChannel's success callback update the same icon, label and
    // animation that a tap would.
    bookmark=holder.bookmark;
    save=holder.save;
    lottieAnimationView=holder.bookMarkAnimationView;
    // The reply handlers set here are the ones in effect after bind. They open the comment screen
    // for the item and leave the current screen open.
    holder.replyIcon.setOnClickListener(view -> {
      context.startActivity(
          ItemCommentActivity.getCallingIntent(context, item.key, false, false));
    });
    holder.replyText.setOnClickListener(view -> {
      context.startActivity(
          ItemCommentActivity.getCallingIntent(context, item.key, false, false));
    });
    bookmark=holder.bookmark;
    save=holder.save;
    // If the channel is not joined, a tap only offers to join. Otherwise the local flag flips
    // first, then the request is sent and the icon changes at once. The response sets the icon
    // again on success, and a network error restores it.
    holder.bookmark.setOnClickListener(view -> {
      if (joinedChannel) {
        if (userCard!=null && userCard.bookmarked) {
          userCard.bookmarked=false;
          actionOnItem(item.key,"unbookmark",holder.bookmark,holder.save);
          unBookMarkView(holder.bookmark,holder.save,item);
        } else {
          userCard.bookmarked=true;
          actionOnItem(item.key,"bookmark",holder.bookmark,holder.save);
          bookMarkView(holder.bookmark,holder.save,item,holder.bookMarkAnimationView);
        }
      }else{
        showDialog();
      }
    });

    // The label behaves exactly like the icon, so both targets share one toggle rule.
    holder.save.setOnClickListener(view -> {
      if (joinedChannel) {
        if (userCard!=null && userCard.bookmarked) {
          userCard.bookmarked=false;
          actionOnItem(item.key,"unbookmark",holder.bookmark,holder.save);
          unBookMarkView(holder.bookmark,holder.save,item);
        } else {
          userCard.bookmarked=true;
          actionOnItem(item.key,"bookmark",holder.bookmark,holder.save);
          bookMarkView(holder.bookmark,holder.save,item,holder.bookMarkAnimationView);
        }
      }else{
        showDialog();
      }
    });
  }
  @Override
  public void unbind(VqaEpoxyModel.VqaEpoxyViewHolder holder) {
    super.unbind(holder);
    if (compositeSubscription != null) compositeSubscription.unsubscribe();
  }
  /**
   * Shown when an unjoined user taps save. "Join and Save" starts the join request and closes the
   * dialog without waiting for the result.
   */
  public void showDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setMessage("You need to join this channel to save this");
    builder.setPositiveButton("Join and Save", (dialog, which) -> {
      joinChannel();
      dialog.dismiss();
    });
    builder.setNegativeButton("Cancel", (dialog, which) -> {
      dialog.dismiss();
    });
    AlertDialog alert = builder.create();
    alert.show();
  }
  /**
   * Only the first breadcrumb's channel is joined. Without a breadcrumb nothing is joined.
   */
  private void joinChannel() {
    if (item.breadcrumbs == null || item.breadcrumbs.isEmpty()) return;
    List<String> channelListAdded = new ArrayList<>();
    channelListAdded.add(item.breadcrumbs.get(0).key);

    // On success the flag is set, and the same toggle a tap would make runs on the stored views
    // before updateUi.joinCardVisibility(true) is called. On failure the server message is shown
    // and joinedChannel stays false. A network error is only printed.
    compositeSubscription.add(feedRepository.joinChannel(channelListAdded)
            .compose(Transformers.applySchedulers())
            .subscribe(o -> {
              FeedRepository.Response response=(FeedRepository.Response)o;
              if(response.success){
                // The analytics event uses the id and name of the first breadcrumb, the same
                // channel that was joined.
                AnalyticsApi.eventChannelJoined(item.breadcrumbs.get(0).id,item.breadcrumbs.get(0).name);
                Toast.makeText(context,"Channel joined",Toast.LENGTH_LONG).show();
                joinedChannel=true;
                if (userCard!=null && userCard.bookmarked) {
                  userCard.bookmarked=false;
                  actionOnItem(item.key,"unbookmark",bookmark,save);
                  unBookMarkView(bookmark,save,item);
                } else {
                  userCard.bookmarked=true;
                  actionOnItem(item.key,"bookmark",bookmark,save);
                  bookMarkView(bookmark,save,item,lottieAnimationView);
                }
                updateUi.joinCardVisibility(true);

              }else {

                Toast.makeText(context,response.message,Toast.LENGTH_LONG).show();
                joinedChannel=false;
              }
            },error->{
              ((Throwable)error).printStackTrace();

            }));
  }

  /**
   * Hides the static icon while the Lottie animation plays at 1.6x speed. When the animation ends,
   * the icon returns to match the bookmark flag. The label changes to "Saved" at once, not after the
   * animation.
   */
  private void bookMarkView(ImageView bookmark, TextView label,Item item,LottieAnimationView  bookmarkAnimation){
    AnalyticsApi.eventBookmarked(item.id, firstBreadcrumbName(item));
    bookmark.setVisibility(View.INVISIBLE);
    bookmarkAnimation.setVisibility(View.VISIBLE);
    bookmarkAnimation.setSpeed(1.6f);
    bookmarkAnimation.setAnimation("bookmark.json");
    bookmarkAnimation.playAnimation();
    // The listener is added after playAnimation starts, and it removes itself when the animation
    // ends.
    bookmarkAnimation.addAnimatorListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animator) {

      }

      @Override public void onAnimationEnd(Animator animator) {

        bookmarkAnimation.setVisibility(View.GONE);
        bookmark.setVisibility(View.VISIBLE);
        // The icon is chosen from the flag when the animation ends, not when it starts. A tap to
        // unsave during the animation therefore ends on the plain bookmark icon.
        bookmark.setImageResource(userCard != null && !userCard.bookmarked
            ? R.drawable.i_bookmark_24 : R.drawable.i_check_circle_green_24);
        // Removing the listener keeps repeated saves from adding listeners to the same animation
        // view.
        bookmarkAnimation.removeAnimatorListener(this);
      }



      @Override public void onAnimationCancel(Animator animator) {

      }

      @Override public void onAnimationRepeat(Animator animator) {

      }
    });
    label.setText("Saved");
  }
  /**
   * Unsaving has no animation. It logs the event, then resets the icon and label at once.
   */
  private void unBookMarkView(ImageView bookmark, TextView label,Item item){

    AnalyticsApi.eventUnBookmarked(item.id, firstBreadcrumbName(item));
    bookmark.setImageResource(R.drawable.i_bookmark_24);
    label.setText("Save");
  }

  /**
   * Returns null when there are no breadcrumbs, and the analytics calls receive that null as the
   * channel name.
   */
  private String firstBreadcrumbName(Item item) {
    return (item.breadcrumbs != null && !item.breadcrumbs.isEmpty())
        ? item.breadcrumbs.get(0).name : null;
  }
  /**
   * Callers pass item.key as channelKey. Only "bookmark" and "unbookmark" (any case) change the
   * views. When the server reports failure the toast is the only effect, so the views keep the
   * state that was set before the request. A network error restores the previous state.
   */
  private void actionOnItem(String channelKey, String action,ImageView bookmark,TextView label) {
    compositeSubscription.add(feedRepository.actionOnItem(channelKey, action)
            .compose(Transformers.applySchedulers())
            .subscribe(o -> {
              FeedRepository.Response response=(FeedRepository.Response)o;
              // On success the icon and label are set again, matching what the tap already showed.
              if(response.success){
                if(action.equalsIgnoreCase("bookmark")){

                  bookmark.setImageResource(R.drawable.i_check_circle_green_24);
                  label.setText("Saved");
                }
                else if(action.equalsIgnoreCase("unbookmark")){
                  bookmark.setImageResource(R.drawable.i_bookmark_24);
                  label.setText("Save");
                }
              }else {
                Toast.makeText(context,response.message,Toast.LENGTH_LONG).show();
              }
            },error->{
              ((Throwable)error).printStackTrace();
              // A failed "bookmark" resets the flag to false and shows the plain icon with "Save".
              // A failed "unbookmark" sets the flag back to true and shows the check with "Saved".
              if(action.equalsIgnoreCase("bookmark")){
                userCard.bookmarked=false;
                bookmark.setImageResource(R.drawable.i_bookmark_24);
                label.setText("Save");
              }
              else if(action.equalsIgnoreCase("unbookmark")){
                userCard.bookmarked=true;
                bookmark.setImageResource(R.drawable.i_check_circle_green_24);
                label.setText("Saved");
              }
            }));
  }
  /**
   * bindView fills these fields through ButterKnife using the matching ViewBinder. The model reads
   * them only after that binding.
   */
  static class VqaEpoxyViewHolder extends EpoxyHolder {

    @Bind(R.id.answered_by_fullname)
    TextView answered_by_fullname;
    @Bind(R.id.answered_by_username)
    TextView answered_by_username;
    @Bind(R.id.answered_at)
    TextView answered_at;


    @Bind(R.id.video_detail_container)
    LinearLayout video_detail_container;
    @Bind(R.id.video_container)
    FrameLayout video_container;
    @Bind(R.id.video_thumbnail)
    ImageView video_thumbnail;
    @Bind(R.id.video_state)
    TextView video_state;

    @Bind(R.id.question_detail_container)
    LinearLayout question_detail_container;
    @Bind(R.id.question_txt)
    TextView question_txt;
    /**
     * The field name differs from its layout id, op_id. It shows the asker's username.
     */
    @Bind(R.id.op_id)
    TextView op_name;
    @Bind(R.id.answer_by_txt)
    TextView answer_by_txt;

    @Bind(R.id.parent_layout)
    LinearLayout parentLayout;
    @Bind(R.id.channelName)
    TextView channelName;
    /**
     * Shown and hidden together with parentLayout, which holds the breadcrumb channel name.
     */
    @Bind(R.id.view) View line;

    @Bind(R.id.bookmark_icon) ImageView bookmark;
    @Bind(R.id.save_text) TextView save;
    @Bind(R.id.no_of_comments) TextView no_of_comments;
    @Bind(R.id.label) TextView label;
    @Bind(R.id.last_comment) TextView last_comment;
    @Bind(R.id.reply_icon) ImageView replyIcon;
    @Bind(R.id.reply_text) TextView replyText;
    /**
     * Overlays the bookmark icon while the save animation plays, and is hidden again when it ends.
     */
    @Bind(R.id.animation_view) LottieAnimationView  bookMarkAnimationView;

    @Override
    protected void bindView(View itemView) {
      ButterKnife.bind(this, itemView);
    }
  }
  /**
   * joinChannel calls this with true after a successful join, so the host screen can update its
   * join card.
   */
  public interface EpoxyModelUpdateUi {
    void joinCardVisibility(boolean visbilty);
  }
}
