/*
 * Shows a snackbar at the top of a given view with white text and a fixed background color that
 * depends on the kind. Errors use one color and success another, and the icon variant uses the
 * success color plus a left icon. Each call builds, styles and shows a new snackbar, passing 0 as
 * the duration argument.
 */
package com.cynevio.prepathon.domainV3.util;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.cynevio.prepathon.R;

public class TopSnackbarHelper {

	public static void showErrorSnackbar(View parent_container, String errorText) {
		TSnackbar snackbar = TSnackbar.make(parent_container, errorText, 0);
		snackbar.setActionTextColor(Color.WHITE);
		View snackbarView = snackbar.getView();
		snackbarView.setBackgroundColor(Color.parseColor("#E26049"));
		// The message TextView is found by the library's snackbar_text id so its text color can be
		// set. The action color set above affects only an action button.
		TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
		textView.setTextColor(Color.WHITE);

		snackbar.show();
	}

	public static void showSuccessSnackbar(View parent_container, String successText) {
		TSnackbar snackbar = TSnackbar.make(parent_container, successText, 0);
		snackbar.setActionTextColor(Color.WHITE);
		View snackbarView = snackbar.getView();
		snackbarView.setBackgroundColor(Color.parseColor("#42B884"));
		TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
		textView.setTextColor(Color.WHITE);

		snackbar.show();
	}

	public static void showSuccessSnackbarWithIcon(View parent_container, String successText) {
		TSnackbar snackbar = TSnackbar.make(parent_container, successText, 0);
		snackbar.setActionTextColor(Color.WHITE);
		// The icon and its padding are set on the snackbar before its view is styled, and the
		// numbers are passed to the library unchanged.
		snackbar.setIconLeft(R.drawable.tada, 48);
		snackbar.setIconPadding(16);
		View snackbarView = snackbar.getView();
		snackbarView.setBackgroundColor(Color.parseColor("#42B884"));
		TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
		textView.setTextColor(Color.WHITE);

		snackbar.show();
	}
}
