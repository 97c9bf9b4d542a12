/*
 * Builds the dialogs used during a mock test. Four methods return unshown plain Dialogs with no
 * listeners, so the caller wires the buttons and calls show(); only showMocksNotAvailableDialog
 * shows itself.
 */
package com.cynevio.prepathon.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.cynevio.prepathon.R;

public class MocksDialogHelper {

    public static Dialog showSwitchToNextSectionDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature comes before setContentView in each builder, as the platform
        // requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_mocks_switch_to_next_section);
        return dialog;
    }

    public static Dialog showSubmitTestDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_mocks_submit_test);
        return dialog;
    }

    /**
     * Neither back nor a touch outside closes it, so the caller must dismiss it.
     */
    public static Dialog showBlockSubmitDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_mocks_blocking_submit);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    public static Dialog showMockLeavingConfirmationDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_mocks_leaving_confirmation);
        return dialog;
    }

    /**
     * Shows at once with a transparent window, so only the layout's background appears. The
     * primary button dismisses it, and nothing is returned, so the caller has no other way to
     * close it.
     */
    public static void showMocksNotAvailableDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mocks_not_available, null);
        view.findViewById(R.id.primary).setOnClickListener(v -> dialog.dismiss());
        dialog.setView(view);
        dialog.show();
    }


}
