/*
 * Attaches each view that LoginWithPasswordActivity declares by id to the matching field on the
 * target, and sends taps on the Next view to target.next(). A view missing from the layout stops
 * binding with an error that quotes the description string. unbind clears the same fields so the
 * activity no longer holds its views.
 */
package com.cynevio.prepathon.auth.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class LoginWithPasswordActivity$$ViewBinder<T extends LoginWithPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The last argument is only the text used in the error if R.id.toolbar is not found.
        // castView then casts the found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.screen_title, "field 'screen_title'");
        target.screen_title = finder.castView(view, R.id.screen_title, "field 'screen_title'");
        view = finder.findRequiredView(source, R.id.api_error_text, "field 'api_error_text'");
        target.api_error_text = finder.castView(view, R.id.api_error_text, "field 'api_error_text'");
        view = finder.findRequiredView(source, R.id.username_input, "field 'username_input'");
        target.username_input = finder.castView(view, R.id.username_input, "field 'username_input'");
        view = finder.findRequiredView(source, R.id.password_input, "field 'password_input'");
        target.password_input = finder.castView(view, R.id.password_input, "field 'password_input'");
        view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
        target.loader = finder.castView(view, R.id.loader, "field 'loader'");
        // One view serves both the next field and the next() handler, so its description string
        // names both.
        view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
        target.next = finder.castView(view, R.id.next, "field 'next'");
        // The debouncing listener drops a second tap that comes right after one already handled,
        // which keeps a quick double tap from starting two logins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.next();
            }
        });
    }

    /**
     * Nulls the same seven fields that bind set, in the same order.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.screen_title = null;
        target.api_error_text = null;
        target.username_input = null;
        target.password_input = null;
        target.loader = null;
        target.next = null;
    }
}
