/*
 * Attaches each view that LoginWithPhoneNumberActivity declares by id to its field, and sends taps
 * on the Next view to target.next() through a listener that ignores a second tap coming right
 * after the first. A view missing from the layout stops binding with an error that quotes the
 * description string. unbind clears the same six fields.
 */
package com.cynevio.prepathon.auth.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class LoginWithPhoneNumberActivity$$ViewBinder<T extends LoginWithPhoneNumberActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.countryCodePicker, "field 'countryCodePicker'");
        target.countryCodePicker = finder.castView(view, R.id.countryCodePicker, "field 'countryCodePicker'");
        view = finder.findRequiredView(source, R.id.phone_no_input, "field 'phone_no_input'");
        target.phone_no_input = finder.castView(view, R.id.phone_no_input, "field 'phone_no_input'");
        view = finder.findRequiredView(source, R.id.screen_title, "field 'screen_title'");
        target.screen_title = finder.castView(view, R.id.screen_title, "field 'screen_title'");
        // The same Next view is both the next field and the source of next() calls, so the
        // description names both.
        view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
        target.next = finder.castView(view, R.id.next, "field 'next'");
        // The debounce keeps a quick double tap from sending two OTP requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.next();
            }
        });
        // The loader is looked up after the Next listener is set; if it is missing, binding fails
        // at this point.
        view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
        target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    }

    /**
     * Nulls the six fields that bind set.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.countryCodePicker = null;
        target.phone_no_input = null;
        target.screen_title = null;
        target.next = null;
        target.loader = null;
    }
}
