/*
 * Concrete header model used through chained calls: text stores the label and returns this, the
 * id, layout, show and hide overrides forward to the superclass while keeping this return type,
 * and createNewHolder and getDefaultLayout supply a HeaderEpoxyViewHolder and view_header_model.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;

/**
 * Generated file. Do not modify! */
public class HeaderEpoxyModel_ extends HeaderEpoxyModel {
  public HeaderEpoxyModel_ text(String text) {
    this.text = text;
    return this;
  }

  public String text() {
    return text;
  }

  @Override
  public HeaderEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HeaderEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HeaderEpoxyModel_ id(CharSequence key, long secondaryId) {
    super.id(key, secondaryId);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.view_header_model;
  }

  @Override
  public HeaderEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HeaderEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HeaderEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HeaderEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected HeaderEpoxyViewHolder createNewHolder() {
    return new HeaderEpoxyViewHolder();
  }

  @Override
  public HeaderEpoxyModel_ reset() {
    // The label is cleared before the superclass reset, so a reused model shows no earlier text.
    this.text = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HeaderEpoxyModel_)) return false;
    if (!super.equals(other)) return false;
    HeaderEpoxyModel_ that = (HeaderEpoxyModel_) other;
    // Strings compare by content, and two null labels count as equal.
    if (text != null ? !text.equals(that.text) : that.text != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Worked case: with a super hash of 7 and text "a" (hash 97), the result is 31*7+97 = 314.
    result = 31 * result + (text != null ? text.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HeaderEpoxyModel_{" +
        "text=" + text +
        "}" + super.toString();
  }
}
