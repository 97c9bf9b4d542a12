/*
 * Chainable form of EmptyStateEpoxyModel, whose only attribute is text. The setter and the id,
 * layout, show and hide overrides return this. equals and hashCode combine text with the parent's
 * state, so Epoxy rebinds the row only when the message or the base model state changes.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;

public class EmptyStateEpoxyModel_ extends EmptyStateEpoxyModel {
  public EmptyStateEpoxyModel_ text(String text) {
    this.text = text;
    return this;
  }

  public String text() {
    return text;
  }

  @Override
  public EmptyStateEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EmptyStateEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EmptyStateEpoxyModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public EmptyStateEpoxyModel_ layout(@LayoutRes int arg0) {
    super.layout(arg0);
    return this;
  }

  @Override
  public EmptyStateEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public EmptyStateEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EmptyStateEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected EmptyStateEpoxyViewHolder createNewHolder() {
    return new EmptyStateEpoxyViewHolder();
  }

  /**
   * text is cleared before the parent's reset, so a reused instance shows an empty title until
   * text is set again.
   */
  @Override
  public EmptyStateEpoxyModel_ reset() {
    this.text = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EmptyStateEpoxyModel_)) return false;
    if (!super.equals(o)) return false;
    EmptyStateEpoxyModel_ that = (EmptyStateEpoxyModel_) o;
    // Text is compared with String.equals, so two models with the same message held in different
    // String instances count as equal.
    if (text != null ? !text.equals(that.text) : that.text != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Null text hashes as 0, which matches equals treating two null texts as equal.
    result = 31 * result + (text != null ? text.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EmptyStateEpoxyModel_{" +
        "text=" + text +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.view_empty_state_model;
  }
}
