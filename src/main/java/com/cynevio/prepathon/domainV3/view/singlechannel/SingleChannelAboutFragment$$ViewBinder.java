/*
 * Binds the fragment's recyclerView field to the about_channel_rv view inside the fragment's
 * inflated view and nulls it on unbind. The quoted description uses the field name, not the id.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class SingleChannelAboutFragment$$ViewBinder<T extends SingleChannelAboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_channel_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.about_channel_rv, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
