/*
 * Connects the branding card's container, logo and description views to the holder's fields, and
 * releases them again. bind looks up each id in the source view and casts it to the field's
 * declared type; unbind clears the same three fields so the holder no longer refers to the views.
 */
package com.cynevio.prepathon.domainV1.learntab;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class LearnTabAdapter$BrandingCardHolder$$ViewBinder<T extends LearnTabAdapter.BrandingCardHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout lacks the id, so the
    // layout must provide all three ids.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.brand_logo, "field 'brandLogo'");
    target.brandLogo = finder.castView(view, R.id.brand_logo, "field 'brandLogo'");
    view = finder.findRequiredView(source, R.id.brand_description, "field 'brandDescription'");
    target.brandDescription = finder.castView(view, R.id.brand_description, "field 'brandDescription'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.brandLogo = null;
    target.brandDescription = null;
  }
}
