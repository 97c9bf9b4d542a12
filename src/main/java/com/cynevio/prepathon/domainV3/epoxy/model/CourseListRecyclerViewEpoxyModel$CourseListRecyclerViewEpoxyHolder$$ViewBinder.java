/*
 * Fills the holder's recyclerView field from the row's view in bind and sets it back to null in
 * unbind, so the holder holds no view once released.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class CourseListRecyclerViewEpoxyModel$CourseListRecyclerViewEpoxyHolder$$ViewBinder<T extends CourseListRecyclerViewEpoxyModel.CourseListRecyclerViewEpoxyHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the field, when the view has no child with id vqa_rv.
        view = finder.findRequiredView(source, R.id.vqa_rv, "field 'recyclerView'");
        target.recyclerView = finder.<RecyclerView>castView(view, R.id.vqa_rv, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
