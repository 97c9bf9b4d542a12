/*
 * Builds the title-less dialogs used during a mock test. The next-section, submit, blocking-submit
 * and leave-confirmation methods each return a Dialog with its layout set but not yet shown, so
 * the caller wires its buttons and calls show(). Only the not-available dialog is built as an
 * AlertDialog, set to dismiss from its primary button, and shown at once.
 */
package com.cynevio.prepathon.mocks.helper;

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

    /**
     * Nothing here calls show(), so the caller must show the returned dialog.
     */
    public static Dialog showSwitchToNextSectionDialog(Context mContext) {
        final Dialog sectionSwitchDialog = new Dialog(mContext);
        // The title must be removed before setContentView, because Android rejects window feature
        // requests once content is set.
        sectionSwitchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sectionSwitchDialog.setContentView(R.layout.dialog_mocks_switch_to_next_section);
        return sectionSwitchDialog;
    }

    public static Dialog showSubmitTestDialog(Context mContext) {
        final Dialog submitDialog = new Dialog(mContext);
        submitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        submitDialog.setContentView(R.layout.dialog_mocks_submit_test);
        return submitDialog;
    }

    public static Dialog showBlockSubmitDialog(Context mContext) {
        final Dialog submitDialog = new Dialog(mContext);
        submitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        submitDialog.setContentView(R.layout.dialog_mocks_blocking_submit);
        // With both flags off, neither an outside touch nor Back closes the dialog, so only the
        // caller's own dismiss() removes it.
        submitDialog.setCanceledOnTouchOutside(false);
        submitDialog.setCancelable(false);
        return submitDialog;
    }

    public static Dialog showMockLeavingConfirmationDialog(Context mContext) {
        final Dialog confirmMockLeaveDialog = new Dialog(mContext);
        confirmMockLeaveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmMockLeaveDialog.setContentView(R.layout.dialog_mocks_leaving_confirmation);
        return confirmMockLeaveDialog;
    }

    public static void showMocksNotAvailableDialog(Context mContext) {
        final AlertDialog mocksNotAvailableDialog = new AlertDialog.Builder(mContext).create();
        // A fully transparent window background lets only the inflated layout's own background show.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        mocksNotAvailableDialog.getWindow().setBackgroundDrawable(colorDrawable);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_mocks_not_available, null);
        // The primary button only dismisses the dialog, and no other action follows.
        dialogView.findViewById(R.id.primary).setOnClickListener(v -> mocksNotAvailableDialog.dismiss());
        mocksNotAvailableDialog.setView(dialogView);
        mocksNotAvailableDialog.show();
    }

}
