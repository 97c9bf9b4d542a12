/*
 * Shows a question with the asking user's name, how long ago it was updated, and a no-comments
 * label whose visibility depends on the item's comment count. The Item and User attributes are
 * read directly in bind, so both must be set before it runs. The holder's text views come from
 * ButterKnife when the row view is bound.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.helper.DateHelper;

@EpoxyModelClass(layout = R.layout.view_question_comment_model)
public abstract class QuestionCommentEpoxyModel extends EpoxyModelWithHolder<QuestionCommentEpoxyModel.QuestionCommentEpoxyModelHolder> {
 @EpoxyAttribute Item item;
 @EpoxyAttribute User user;
 @EpoxyAttribute Context context;

 @Override
 public void bind(QuestionCommentEpoxyModelHolder holder) {
  super.bind(holder);

  // A null item or user throws NullPointerException on these reads.
  holder.question_txt.setText(item.text);
  holder.asked_by_username.setText(user.username);
  holder.asked_at.setText(DateHelper.getRelativeTime(item.updated));
  // The label is hidden only when counts exists and comments is non-zero. For example,
  // counts.comments = 3 hides it, while counts == null or comments == 0 shows it. Setting the
  // visibility in both branches keeps a reused row from carrying over the previous item's state.
  if (item.counts != null && item.counts.comments != 0) {
   holder.no_comments.setVisibility(View.GONE);
  } else {
   holder.no_comments.setVisibility(View.VISIBLE);
  }
 }

 static class QuestionCommentEpoxyModelHolder extends EpoxyHolder {
  @Bind(R.id.question_txt) TextView question_txt;
  @Bind(R.id.asked_by_username) TextView asked_by_username;
  @Bind(R.id.asked_at) TextView asked_at;
  @Bind(R.id.no_comments) TextView no_comments;

  @Override
  protected void bindView(View itemView) {
   ButterKnife.bind(this, itemView);
  }
 }
}
