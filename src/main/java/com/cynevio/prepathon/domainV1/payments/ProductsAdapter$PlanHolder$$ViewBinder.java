/*
 * Attaches the title, price and bestValue text views of a product row to the holder's fields by
 * looking each id up in the row view, and clears all three on unbind. findRequiredView throws when
 * an id is absent, so the row layout must contain all three.
 */
package com.cynevio.prepathon.domainV1.payments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class ProductsAdapter$PlanHolder$$ViewBinder<T extends ProductsAdapter.PlanHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.bestValue, "field 'bestValue'");
    target.bestValue = finder.castView(view, R.id.bestValue, "field 'bestValue'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.price = null;
    target.bestValue = null;
  }
}
