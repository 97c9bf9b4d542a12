/*
 * Shows one line of text as an empty-state row: bind copies the text attribute into the holder's
 * title view, which ButterKnife fills from the view_empty_state_model layout in bindView.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cynevio.prepathon.R;

@EpoxyModelClass(layout = R.layout.view_empty_state_model)
public abstract class EmptyStateEpoxyModel extends EpoxyModelWithHolder<EmptyStateEpoxyModel.EmptyStateEpoxyViewHolder> {
  @EpoxyAttribute
  String text;

  @Override
  public void bind(EmptyStateEpoxyViewHolder holder) {
    super.bind(holder);
    // A null text is passed straight to setText, which leaves the view empty.
    holder.title.setText(text);
  }

  static class EmptyStateEpoxyViewHolder extends EpoxyHolder {
    @Bind(R.id.title)
    TextView title;

    @Override
    protected void bindView(View itemView) {
      ButterKnife.bind(this, itemView);
    }
  }
}
