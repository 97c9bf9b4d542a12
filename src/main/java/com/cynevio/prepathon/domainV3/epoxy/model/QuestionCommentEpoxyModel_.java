/*
 * Concrete question-comment model. It offers fluent setters and getters for the Context, User and
 * Item attributes, covariant overrides of the base id, layout, show and hide calls, and the holder
 * and view_question_comment_model layout. reset, equals, hashCode and toString each handle all
 * three attributes on top of the superclass state. Two models match only if the superclass
 * comparison agrees and all three attributes are equal.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;

public class QuestionCommentEpoxyModel_ extends QuestionCommentEpoxyModel {

  public QuestionCommentEpoxyModel_ context(Context context) {
    this.context = context;
    return this;
  }

  public Context context() {
    return context;
  }

  public QuestionCommentEpoxyModel_ user(User user) {
    this.user = user;
    return this;
  }

  public User user() {
    return user;
  }

  /**
   * Holds the Item; bind reads its text, its updated time and its counts.
   */
  public QuestionCommentEpoxyModel_ item(Item item) {
    this.item = item;
    return this;
  }

  public Item item() {
    return item;
  }

  @Override
  public QuestionCommentEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public QuestionCommentEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public QuestionCommentEpoxyModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public QuestionCommentEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public QuestionCommentEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public QuestionCommentEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public QuestionCommentEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected QuestionCommentEpoxyModel.QuestionCommentEpoxyModelHolder createNewHolder() {
    // A new holder per row view, whose fields stay null until bindView runs.
    return new QuestionCommentEpoxyModel.QuestionCommentEpoxyModelHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.view_question_comment_model;
  }

  @Override
  public QuestionCommentEpoxyModel_ reset() {
    // All three attributes are cleared before the base reset, so the model keeps no references to
    // them.
    context = null;
    user = null;
    item = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof QuestionCommentEpoxyModel_)) return false;
    if (!super.equals(o)) return false;

    QuestionCommentEpoxyModel_ that = (QuestionCommentEpoxyModel_) o;

    // Each attribute is compared null-safely in turn (context, user, then item), and the
    // comparison stops at the first mismatch.
    if (context != null ? !context.equals(that.context) : that.context != null) {
      return false;
    }
    if (user != null ? !user.equals(that.user) : that.user != null) {
      return false;
    }
    if (item != null ? !item.equals(that.item) : that.item != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Worked example: a super hash of 2, a null context, a user hash of 5 and an item hash of 1
    // give 31*2+0 = 62, then 31*62+5 = 1927, then 31*1927+1 = 59738.
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (user != null ? user.hashCode() : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Fields appear in the same order as in equals and hashCode, followed by the superclass text.
    return "QuestionCommentEpoxyModel_{"
        + "context=" + context
        + ", user=" + user
        + ", item=" + item
        + "}"
        + super.toString();
  }
}
