/*
 * Section header row: bind writes the text attribute into the holder's title TextView, which
 * ButterKnife fills in bindView from the view_header_model layout before bind runs.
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

@EpoxyModelClass(layout = R.layout.view_header_model)
public abstract class HeaderEpoxyModel extends EpoxyModelWithHolder<HeaderEpoxyModel.HeaderEpoxyViewHolder> {

    @EpoxyAttribute String text;

    @Override
    public void bind(HeaderEpoxyViewHolder holder) {
        super.bind(holder);
        // A null text reaches setText unchanged, and TextView then shows an empty string.
        holder.title.setText(text);
    }

    static class HeaderEpoxyViewHolder extends EpoxyHolder {
        @Bind(R.id.title) TextView title;

        @Override protected void bindView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
