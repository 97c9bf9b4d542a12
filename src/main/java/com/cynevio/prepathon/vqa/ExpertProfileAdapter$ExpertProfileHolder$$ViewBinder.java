/*
 * Binds an expert profile header holder's name text, bio text and profile image to views in its
 * layout, and clears them again on unbind. Each view is looked up by id, which must exist, and is
 * cast to the field's type before it is stored on the holder.
 */
package com.cynevio.prepathon.vqa;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class ExpertProfileAdapter$ExpertProfileHolder$$ViewBinder<T extends ExpertProfileAdapter.ExpertProfileHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description strings use the holder's camelCase field names, not the underscore ids,
        // so a failure message names the field.
        view = finder.findRequiredView(source, R.id.expert_name, "field 'expertName'");
        target.expertName = (TextView) finder.castView(view, R.id.expert_name, "field 'expertName'");
        view = finder.findRequiredView(source, R.id.long_bio, "field 'longBio'");
        target.longBio = (TextView) finder.castView(view, R.id.long_bio, "field 'longBio'");
        view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
        target.profileImage = (ImageView) finder.castView(view, R.id.profile_image, "field 'profileImage'");
    }

    @Override
    public void unbind(T target) {
        target.expertName = null;
        target.longBio = null;
        target.profileImage = null;
    }
}
