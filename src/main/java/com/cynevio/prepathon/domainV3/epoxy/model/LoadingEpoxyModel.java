/*
 * Loading placeholder row for the load_more layout: the model carries no attributes, its bind only
 * defers to the superclass and its holder declares no bound views, so the row shows only what the
 * layout itself contains.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;

import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cynevio.prepathon.R;

@EpoxyModelClass(layout = R.layout.load_more)
public abstract class LoadingEpoxyModel extends EpoxyModelWithHolder<LoadingEpoxyModel.LoadingEpoxyModelHolder> {

    @Override
    public void bind(LoadingEpoxyModelHolder holder) {
        super.bind(holder);
    }

    static class LoadingEpoxyModelHolder extends EpoxyHolder {
        @Override protected void bindView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
