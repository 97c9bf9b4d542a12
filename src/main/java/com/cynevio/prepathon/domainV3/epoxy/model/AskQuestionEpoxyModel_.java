/*
 * Concrete AskQuestionEpoxyModel that callers build. Its setter stores the context attribute and
 * returns the same instance so calls can chain, and Epoxy's id, layout, show and hide are narrowed
 * to return this type. equals, hashCode and toString extend the base versions with the context,
 * and reset clears the context before the base reset.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;

public class AskQuestionEpoxyModel_ extends AskQuestionEpoxyModel {

  public AskQuestionEpoxyModel_ context(Context context) {
    this.context = context;
    return this;
  }

  public Context context() {
    return context;
  }

  @Override public AskQuestionEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override public AskQuestionEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override public AskQuestionEpoxyModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override public AskQuestionEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override public AskQuestionEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override public AskQuestionEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override public AskQuestionEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Epoxy calls this to get a fresh holder for each row view; bindView then fills its button.
   */
  @Override protected AskQuestionEpoxyHolder createNewHolder() {
    return new AskQuestionEpoxyHolder();
  }

  @Override public AskQuestionEpoxyModel_ reset() {
    context = null;
    super.reset();
    return this;
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    // Only another instance of this class can match, and the base fields must match before the
    // context is compared.
    if (!(o instanceof AskQuestionEpoxyModel_)) return false;
    if (!super.equals(o)) return false;

    AskQuestionEpoxyModel_ that = (AskQuestionEpoxyModel_) o;

    if (context != null ? !context.equals(that.context) : that.context != null) return false;

    return true;
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    // Example: a base hash of 7 and a null context give 31 * 7 + 0 = 217.
    result = 31 * result + (context != null ? context.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "AskQuestionEpoxyModel_{"
        + "context=" + context
        + "}"
        + super.toString();
  }

  @Override
  protected @LayoutRes int getDefaultLayout() {
    return R.layout.view_ask_question_model;
  }
}
