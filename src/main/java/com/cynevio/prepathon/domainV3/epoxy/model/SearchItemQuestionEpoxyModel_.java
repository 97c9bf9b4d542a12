/*
 * Concrete model for a question search row. It adds getters and fluent setters for the context and
 * the question item, and re-declares the base id, layout and visibility calls with this type as
 * the return so chains keep working. It also supplies new view holders, clears both fields on
 * reset, and prints them in toString ahead of the base text. Its default layout is
 * view_search_item_question_model.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Item;

/**
 * Chainable setters for the context and the question. Both take part in equals and hashCode.
 */
public class SearchItemQuestionEpoxyModel_ extends SearchItemQuestionEpoxyModel {

  public SearchItemQuestionEpoxyModel_ context(Context context) {
    this.context = context;
    return this;
  }

  public Context context() {
    return context;
  }

  /**
   * Replaces the question shown; bind reads its text, author and id, so it must be non-null by
   * then.
   */
  public SearchItemQuestionEpoxyModel_ questionItem(Item questionItem) {
    this.questionItem = questionItem;
    return this;
  }

  public Item questionItem() {
    return questionItem;
  }

  /**
   * This override and the ones after it only delegate to the base call and narrow the return type.
   */
  @Override public SearchItemQuestionEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override public SearchItemQuestionEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override public SearchItemQuestionEpoxyModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override public SearchItemQuestionEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override public SearchItemQuestionEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override public SearchItemQuestionEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override public SearchItemQuestionEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override protected SearchItemQuestionEpoxyViewHolder createNewHolder() {
    return new SearchItemQuestionEpoxyViewHolder();
  }

  /**
   * Clearing both fields before super.reset() means bind fails until the context and the question
   * are set again.
   */
  @Override public SearchItemQuestionEpoxyModel_ reset() {
    context = null;
    questionItem = null;
    super.reset();
    return this;
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SearchItemQuestionEpoxyModel_)) return false;
    if (!super.equals(o)) return false;

    SearchItemQuestionEpoxyModel_ that = (SearchItemQuestionEpoxyModel_) o;

    // Null-safe checks: two nulls match, null against a non-null does not, and otherwise equals on
    // the field decides.
    if (context != null ? !context.equals(that.context) : that.context != null) return false;
    if (questionItem != null ? !questionItem.equals(that.questionItem) : that.questionItem != null) return false;
    return true;
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    // Fields are folded in the same order as equals with the multiply-by-31 step, a null adding 0.
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (questionItem != null ? questionItem.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "SearchItemQuestionEpoxyModel_{"
        + "context=" + context
        + ", questionItem=" + questionItem
        + "}"
        + super.toString();
  }

  @Override
  protected @LayoutRes int getDefaultLayout() {
    return R.layout.view_search_item_question_model;
  }
}
