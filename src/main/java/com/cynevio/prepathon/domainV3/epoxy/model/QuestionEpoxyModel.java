/*
 * Renders one question card in an Epoxy list: the question text, the asker, the relative time, an
 * optional breadcrumb row leading to the parent channel, and a save toggle. bind fills the
 * holder's views, works out whether the user has joined the item's channel, and gives the icon and
 * the label the same toggle logic. A toggle flips userCard.bookmarked at once, updates the views
 * and sends the action through FeedRepository. Users outside the channel get a dialog whose
 * confirm button joins the channel and then toggles. All requests share one CompositeSubscription,
 * which is cancelled on rebind and on unbind.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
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
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.util.AclUtil;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.domainV2.utils.Transformers;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

@EpoxyModelClass(layout = R.layout.view_question_model)
public abstract class QuestionEpoxyModel extends EpoxyModelWithHolder<QuestionEpoxyModel.QuestionEpoxyModelHolder> {

  /**
   * The host implements this callback; joinChannel calls it with true after a successful join.
   */
  public interface EpoxyModelUpdateUi {

    void joinCardVisibility(boolean joinCardVisibility);
  }

  @EpoxyAttribute Item item;

  @EpoxyAttribute User user;

  @EpoxyAttribute UserChannel userCard;

  @EpoxyAttribute Context context;

  @EpoxyAttribute List<UserChannel> userChannels;

  @EpoxyAttribute boolean showBreadCrumbs;

  /**
   * With hash = false, only whether this callback is null affects equality, so passing a new
   * listener instance alone does not count as a change.
   */
  @EpoxyAttribute(hash = false) QuestionEpoxyModel.EpoxyModelUpdateUi updateUi;

  /**
   * Holds the join and bookmark requests started by this model; each bind replaces it with a new
   * one.
   */
  CompositeSubscription compositeSubscription;
  FeedRepository feedRepository;
  List<UserChannel> joinedChannelList;

  /**
   * bind only ever sets this to true; a refused join sets it back to false.
   */
  boolean joinedChannel;
  /**
   * These three keep the views from the last bind so the asynchronous join callback can update
   * them without a holder.
   */
  LottieAnimationView lottieAnimationView;
  ImageView bookmark;
  TextView save;

  @Override public void bind(QuestionEpoxyModel.QuestionEpoxyModelHolder holder) {
    super.bind(holder);
    // Cancels the previous bind's requests so their callbacks do not write into views that now
    // show another item.
    if (compositeSubscription != null) {
      compositeSubscription.unsubscribe();
    }
    compositeSubscription = new CompositeSubscription();
    feedRepository = new FeedRepository();
    // A non-empty result means the user belongs to the item's parent channel, which lets a tap
    // save directly instead of opening the join dialog.
    joinedChannelList = AclUtil.jonedChannelList(userChannels, item.parent_channel_key);
    if (joinedChannelList != null && joinedChannelList.size() != 0) {
      joinedChannel = true;
    }
    holder.question_txt.setText(item.text);
    holder.asked_by_username.setText(user.username);
    holder.asked_at.setText(DateHelper.getRelativeTime(item.published_at));

    // Only the first breadcrumb is used, both for the label and for the channel key passed to
    // SingleChannelActivity together with "Explore".
    if (item.breadcrumbs != null && showBreadCrumbs) {
      holder.parentLayout.setVisibility(View.VISIBLE);
      holder.line.setVisibility(View.VISIBLE);
      holder.channelName.setText(item.breadcrumbs.get(0).name);
      holder.parentLayout.setOnClickListener(view -> {
        context.startActivity(SingleChannelActivity.getCallingIntent(context,
            item.breadcrumbs.get(0).key, "Explore"));
      });
    } else {
      holder.parentLayout.setVisibility(View.GONE);
      holder.line.setVisibility(View.GONE);
    }

    // A missing card is replaced so the code below and the click handlers can read and write its
    // bookmarked flag.
    if (userCard == null) {
      userCard = new UserChannel();
    }
    // Example: bookmarked true shows the green check and "Saved"; false shows the bookmark icon
    // and "Save".
    if (userCard != null && userCard.bookmarked) {
      holder.bookmark.setImageResource(R.drawable.i_check_circle_green_24);
      holder.save.setText("Saved");
    } else {
      holder.bookmark.setImageResource(R.drawable.i_bookmark_24);
      holder.save.setText("Save");
    }

    bookmark = holder.bookmark;
    save = holder.save;
    lottieAnimationView = holder.bookMarkAnimationView;

    // The flag flips before the request finishes, so the next tap sees the new state; actionOnItem
    // restores the flag if the request errors.
    holder.bookmark.setOnClickListener(v -> {
      if (joinedChannel) {
        if (userCard != null && userCard.bookmarked) {
          userCard.bookmarked = false;
          actionOnItem(item.key, "unbookmark", holder.bookmark, holder.save);
          unBookMarkView(holder.bookmark, holder.save, item);
        } else {
          userCard.bookmarked = true;
          actionOnItem(item.key, "bookmark", holder.bookmark, holder.save);
          bookMarkView(holder.bookmark, holder.save, item, holder.bookMarkAnimationView);
        }
      } else {
        showDialog();
      }

    });

    // Same logic as the icon listener, so tapping the label or the icon has the same effect.
    holder.save.setOnClickListener(v -> {
      if (joinedChannel) {
        if (userCard != null && userCard.bookmarked) {
          userCard.bookmarked = false;
          actionOnItem(item.key, "unbookmark", holder.bookmark, holder.save);
          unBookMarkView(holder.bookmark, holder.save, item);
        } else {
          userCard.bookmarked = true;
          actionOnItem(item.key, "bookmark", holder.bookmark, holder.save);
          bookMarkView(holder.bookmark, holder.save, item, holder.bookMarkAnimationView);
        }
      } else {
        showDialog();
      }
    });
  }

  /**
   * Cancels pending requests so their callbacks do not touch a holder that Epoxy may reuse for
   * another model.
   */
  @Override public void unbind(QuestionEpoxyModel.QuestionEpoxyModelHolder holder) {
    super.unbind(holder);
    if (compositeSubscription != null) {
      compositeSubscription.unsubscribe();
    }
  }

  /**
   * "Join and Save" runs joinChannel before the dialog closes; Cancel only closes the dialog.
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
    AlertDialog dialog = builder.create();
    dialog.show();
  }

  /**
   * Joins the first breadcrumb's channel, and does nothing when there are no breadcrumbs. On
   * success it applies the same toggle as a click, using the views stored by bind, then notifies
   * updateUi. When the server refuses, it shows the server message and keeps joinedChannel false.
   * Errors are only printed.
   */
  private void joinChannel() {
    if (item.breadcrumbs == null) {
      return;
    }
    List<String> keys = new ArrayList();
    keys.add(item.breadcrumbs.get(0).key);
    compositeSubscription.add(feedRepository.joinChannel(keys)
        .compose(Transformers.applySchedulers())
        .subscribe(response -> {
          if (response.success) {
            AnalyticsApi.eventChannelJoined(item.breadcrumbs.get(0).id,
                item.breadcrumbs.get(0).name);
            FireBaseAnalyticsApi.eventChannelJoined(item.breadcrumbs.get(0).id,
                item.breadcrumbs.get(0).name);
            Toast.makeText(context, "Channel joined", Toast.LENGTH_LONG).show();
            joinedChannel = true;
            if (userCard != null && userCard.bookmarked) {
              userCard.bookmarked = false;
              actionOnItem(item.key, "unbookmark", bookmark, save);
              unBookMarkView(bookmark, save, item);
            } else {
              userCard.bookmarked = true;
              actionOnItem(item.key, "bookmark", bookmark, save);
              bookMarkView(bookmark, save, item, lottieAnimationView);
            }
            // updateUi is called without a null check, so a model that can reach this path needs a
            // callback set.
            updateUi.joinCardVisibility(true);
          } else {
            Toast.makeText(context, response.message, Toast.LENGTH_LONG).show();
            joinedChannel = false;
          }
        }, Throwable::printStackTrace));
  }

  /**
   * Hides the icon while the Lottie bookmark animation plays at 1.6x speed. The listener then
   * restores the icon to match the bookmark flag. The label changes to "Saved" right away, without waiting
   * for the animation.
   */
  private void bookMarkView(ImageView bookmark, TextView save, Item item,
      LottieAnimationView bookmarkAnimation) {
    // Both analytics calls read the first breadcrumb, so they are skipped when there is none.
    if (item.breadcrumbs != null) {
      AnalyticsApi.eventBookmarked(item.id, item.breadcrumbs.get(0).name);
      FireBaseAnalyticsApi.eventBookmarked(item.id, item.breadcrumbs.get(0).name);
    }
    bookmark.setVisibility(View.INVISIBLE);
    bookmarkAnimation.setVisibility(View.VISIBLE);
    bookmarkAnimation.setSpeed(1.6f);
    bookmarkAnimation.setAnimation("bookmark.json");
    bookmarkAnimation.playAnimation();
    // The listener removes itself when the animation ends, so repeated taps do not pile up
    // listeners on the shared animation view.
    bookmarkAnimation.addAnimatorListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {
        bookmarkAnimation.removeAnimatorListener(this);
        bookmarkAnimation.setVisibility(View.GONE);
        bookmark.setVisibility(View.VISIBLE);
        // The flag is read when the animation ends, not when it starts. Example: if the request
        // fails during playback, the flag is back to false and the plain bookmark icon shows.
        bookmark.setImageResource(userCard != null && !userCard.bookmarked
            ? R.drawable.i_bookmark_24 : R.drawable.i_check_circle_green_24);
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    save.setText("Saved");
  }

  /**
   * Resets the icon and the label right away, with no animation for unsaving. Analytics are sent
   * only when a breadcrumb exists.
   */
  private void unBookMarkView(ImageView bookmark, TextView save, Item item) {
    if (item.breadcrumbs != null) {
      AnalyticsApi.eventUnBookmarked(item.id, item.breadcrumbs.get(0).name);
      FireBaseAnalyticsApi.eventUnBookmarked(item.id, item.breadcrumbs.get(0).name);
    }
    bookmark.setImageResource(R.drawable.i_bookmark_24);
    save.setText("Save");
  }

  /**
   * On success, only "bookmark" and "unbookmark" change the views; any other action string leaves
   * them as they are. When the server refuses, it only shows the server message; a network error
   * restores the earlier bookmark state.
   */
  private void actionOnItem(String key, String action, ImageView bookmark, TextView save) {
    // Because the subscription is in compositeSubscription, a rebind or unbind drops the response,
    // and neither the success nor the error branch runs.
    compositeSubscription.add(feedRepository.actionOnItem(key, action)
        .compose(Transformers.applySchedulers())
        .subscribe(response -> {
          if (response.success) {
            if (action.equalsIgnoreCase("bookmark")) {
              bookmark.setImageResource(R.drawable.i_check_circle_green_24);
              save.setText("Saved");
            } else if (action.equalsIgnoreCase("unbookmark")) {
              bookmark.setImageResource(R.drawable.i_bookmark_24);
              save.setText("Save");
            }
          } else {
            Toast.makeText(context, response.message, Toast.LENGTH_LONG).show();
          }
        }, throwable -> {
          // Only the two known actions are reverted. Example: a failed "bookmark" puts the flag
          // back to false and shows the plain icon with "Save".
          throwable.printStackTrace();
          if (action.equalsIgnoreCase("bookmark")) {
            userCard.bookmarked = false;
            bookmark.setImageResource(R.drawable.i_bookmark_24);
            save.setText("Save");
          } else if (action.equalsIgnoreCase("unbookmark")) {
            userCard.bookmarked = true;
            bookmark.setImageResource(R.drawable.i_check_circle_green_24);
            save.setText("Saved");
          }
        }));
  }

  /**
   * ButterKnife.bind fills these fields through
   * QuestionEpoxyModel$QuestionEpoxyModelHolder$$ViewBinder when Epoxy calls bindView with the
   * inflated card.
   */
  static class QuestionEpoxyModelHolder extends EpoxyHolder {

    @Bind(R.id.question_txt) TextView question_txt;

    @Bind(R.id.asked_by_username) TextView asked_by_username;

    @Bind(R.id.asked_at) TextView asked_at;

    @Bind(R.id.parent_layout) LinearLayout parentLayout;

    @Bind(R.id.channelName) TextView channelName;

    @Bind(R.id.view) View line;

    @Bind(R.id.save_icon) ImageView bookmark;

    @Bind(R.id.save_text) TextView save;

    @Bind(R.id.save_animation_view) LottieAnimationView bookMarkAnimationView;

    @Override protected void bindView(View itemView) {
      ButterKnife.bind(this, itemView);
    }
  }
}
