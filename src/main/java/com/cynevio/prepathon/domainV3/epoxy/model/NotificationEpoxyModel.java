/*
 * Renders one push notification as a list row. bind fills in the title, description and relative
 * creation time from the Push attribute, loads its thumbnail as a circular image, and makes the
 * whole row open the notification's deep link. The holder gets its views through ButterKnife when
 * the row view is bound, and bind then only reads them. Both the Push and the Context attributes
 * must be set before bind; the Context drives image loading and starting activities.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.intro.SplashActivity;
import com.cynevio.prepathon.pushnotification.Push;

@EpoxyModelClass(layout = R.layout.view_notification_item_model)
public abstract class NotificationEpoxyModel extends EpoxyModelWithHolder<NotificationEpoxyModel.NotificationEpoxyViewHolder> {
 @EpoxyAttribute Push notification;
 @EpoxyAttribute Context context;

 ImageHelper.CircleTransform circleTransform;

 @Override
 public void bind(NotificationEpoxyViewHolder holder) {
  super.bind(holder);
  // A new transform is built from the current context on every bind and kept in the field for the
  // Glide call below.
  circleTransform = new ImageHelper.CircleTransform(context);
  // Each of these reads dereferences notification, so binding a model without one throws
  // NullPointerException.
  holder.title.setText(notification.title);
  holder.desc.setText(notification.desc);
  // The relative time is computed once, at bind; nothing here refreshes the text while the row
  // stays on screen.
  holder.created_at.setText(DateHelper.getRelativeTime(notification.created));

  // Open the deep link; fall back to the splash screen if it cannot be handled.
  holder.parent.setOnClickListener(view -> {
   // Any exception thrown while building or starting the view intent lands in the catch, including
   // an ActivityNotFoundException when nothing handles the URI. The listener reads notification
   // and context at click time, so both must still be set then.
   try {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(notification.target_deep_link));
    context.startActivity(intent);
   } catch (Exception e) {
    e.printStackTrace();
    context.startActivity(SplashActivity.getCallingIntent(context));
   }
  });

  // The http: scheme is prepended to thumb_img, so the stored value is expected to begin with //.
  // The profile drawable shows while the image loads and also on any load failure.
  Glide.with(context)
    .load("http:" + notification.thumb_img)
    .bitmapTransform(circleTransform)
    .error(R.drawable.i_profile)
    .placeholder(R.drawable.i_profile)
    .into(holder.user_avatar);
 }

 static class NotificationEpoxyViewHolder extends EpoxyHolder {
  @Bind(R.id.user_avatar) ImageView user_avatar;
  @Bind(R.id.notification_title) TextView title;
  @Bind(R.id.notification_desc) TextView desc;
  @Bind(R.id.created_at) TextView created_at;
  @Bind(R.id.parent) ConstraintLayout parent;

  @Override
  protected void bindView(View itemView) {
   ButterKnife.bind(this, itemView);
  }
 }

}
