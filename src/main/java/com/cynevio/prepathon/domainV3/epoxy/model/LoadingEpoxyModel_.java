/*
 * Concrete model for a loading row. It overrides the fluent id, layout, show and hide calls only
 * to narrow their return type to LoadingEpoxyModel_, so chained calls keep this type. It also
 * supplies the holder instance and the load_more layout. It adds no attributes of its own, so its
 * identity rests entirely on the superclass state.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;

public class LoadingEpoxyModel_ extends LoadingEpoxyModel {

  @Override
  public LoadingEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LoadingEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LoadingEpoxyModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public LoadingEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LoadingEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public LoadingEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LoadingEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected LoadingEpoxyModel.LoadingEpoxyModelHolder createNewHolder() {
    return new LoadingEpoxyModel.LoadingEpoxyModelHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // This resource applies when layout() has not been given another one.
    return R.layout.load_more;
  }

  @Override
  public LoadingEpoxyModel_ reset() {
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LoadingEpoxyModel_)) return false;
    if (!super.equals(o)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    return result;
  }

  @Override
  public String toString() {
    // The empty braces reflect that there are no fields of its own; the superclass text follows
    // them.
    return "LoadingEpoxyModel_{"
        + "}"
        + super.toString();
  }
}
