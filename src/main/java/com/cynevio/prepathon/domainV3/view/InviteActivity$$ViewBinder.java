/*
 * Connects InviteActivity to its inflated layout: bind looks up each view by resource id, stores
 * it in the matching activity field, and attaches click listeners that forward to the activity's
 * accept, arrow and skip handlers. unbind clears the stored field references afterwards. The
 * activity's view fields are null until bind has run.
 */
package com.cynevio.prepathon.domainV3.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class InviteActivity$$ViewBinder<T extends InviteActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, which fails with the given description string
     * when the id is absent from source. A layout missing any of these ids therefore stops binding
     * at that id rather than leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
        // castView converts the found View to the field's declared type, and the string describes
        // the field if that conversion fails.
        target.loader = finder.castView(view, R.id.loader, "field 'loader'");
        view = finder.findRequiredView(source, R.id.single_channel_desc, "field 'singleChannelDesc'");
        // singleChannelDesc is declared as a plain View, so it is stored without a cast;
        // multiChannelDesc below is handled the same way.
        target.singleChannelDesc = view;
        // One lookup serves both the button field and its onAccept click handler, which is why the
        // description names both.
        view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onAccept'");
        target.button = finder.castView(view, R.id.button, "field 'button'");
        // DebouncingOnClickListener ignores quick repeated clicks, so a double tap does not run
        // onAccept twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onAccept();
            }
        });
        view = finder.findRequiredView(source, R.id.channel_welcome_text, "field 'channelWelcomeText'");
        target.channelWelcomeText = finder.castView(view, R.id.channel_welcome_text, "field 'channelWelcomeText'");
        view = finder.findRequiredView(source, R.id.channel_logo_img, "field 'channelLogoImg'");
        target.channelLogoImg = finder.castView(view, R.id.channel_logo_img, "field 'channelLogoImg'");
        view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
        target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
        view = finder.findRequiredView(source, R.id.user_welcome, "field 'userWelcomeText'");
        target.userWelcomeText = finder.castView(view, R.id.user_welcome, "field 'userWelcomeText'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.multi_channel_desc, "field 'multiChannelDesc'");
        target.multiChannelDesc = view;
        view = finder.findRequiredView(source, R.id.multi_channel_welcome, "field 'multiChannelWelcome'");
        target.multiChannelWelcome = finder.castView(view, R.id.multi_channel_welcome, "field 'multiChannelWelcome'");
        view = finder.findRequiredView(source, R.id.multi_user_avatar, "field 'multiUserAvatar'");
        target.multiUserAvatar = finder.castView(view, R.id.multi_user_avatar, "field 'multiUserAvatar'");
        view = finder.findRequiredView(source, R.id.multi_channel_user, "field 'multiUserWelcome'");
        target.multiUserWelcome = finder.castView(view, R.id.multi_channel_user, "field 'multiUserWelcome'");
        view = finder.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
        target.errorMessage = finder.castView(view, R.id.error_message, "field 'errorMessage'");
        // The arrow and skip views are only wired to handlers and have no fields, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.right_arrow, "method 'right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.right();
            }
        });
        view = finder.findRequiredView(source, R.id.left_arrow, "method 'left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.left();
            }
        });
        view = finder.findRequiredView(source, R.id.skip, "method 'skip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.skip();
            }
        });
    }

    /**
     * Only the thirteen field references are cleared; the click listeners stay attached to their
     * views.
     */
    @Override public void unbind(T target) {
        target.loader = null;
        target.singleChannelDesc = null;
        target.button = null;
        target.channelWelcomeText = null;
        target.channelLogoImg = null;
        target.userAvatar = null;
        target.userWelcomeText = null;
        target.recyclerView = null;
        target.multiChannelDesc = null;
        target.multiChannelWelcome = null;
        target.multiUserAvatar = null;
        target.multiUserWelcome = null;
        target.errorMessage = null;
    }
}
