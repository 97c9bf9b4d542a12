/*
 * Builds the app's dialogs from layouts and wires their primary buttons. The permission dialog's
 * button dismisses it, then asks the system for runtime permissions using the request codes from
 * PermissionHelper. The explanation dialog's button instead opens this app's system settings page.
 * The permission state and the list of names are static fields shared by every dialog built here.
 * Any click that requests permissions or starts settings relies on the given context, and the
 * request paths cast it to Activity.
 */
package com.cynevio.prepathon.recording.helper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cynevio.prepathon.R;

import java.util.ArrayList;
import java.util.List;

public class ExpertsDialogHelper {
  /**
   * Hold the result of the most recent grant check, refreshed each time the all-permissions button
   * is clicked.
   */
  static boolean camera_permission, audio_permissiom, ext_storage_permission;

  /**
   * Names of denied permissions gathered on click; each getPermissionDialog call replaces it with
   * a new empty list.
   */
  static List<String> manifests;

  /**
   * Returned untitled and not shown; the caller must call show().
   */
  public static Dialog deleteRecordingDialog(@NonNull Context context) {
    Dialog dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.item_dialog_delete_recording);
    return dialog;
  }

  public static Dialog publishRecordingDialog(@NonNull Context context) {
    Dialog dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.item_dialog_publish_video);
    return dialog;
  }

  /**
   * Returned without being shown. The button acts only for ALL_PERMISSION or SMS_PERMISSION; any
   * other code falls to the default branch, so the dialog stays open.
   */
  public static AlertDialog getPermissionDialog(@NonNull Context context, String title, String content,
      String missing_perm, int permission) {
    manifests = new ArrayList<>();
    AlertDialog dialog = new AlertDialog.Builder(context).create();
    View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_camera_permissions, null);
    TextView titleView = (TextView) view.findViewById(R.id.title);
    TextView contentView = (TextView) view.findViewById(R.id.content);
    TextView missingPermissionsView = (TextView) view.findViewById(R.id.missing_permissions);
    titleView.setText(title);
    contentView.setText(content);
    // A null value, as the SMS path passes, keeps the layout's own text.
    if (missing_perm != null) missingPermissionsView.setText(missing_perm);
    if (content != null) contentView.setText(content);
    view.findViewById(R.id.primary).setOnClickListener(v -> {
      switch (permission) {
        case PermissionHelper.ALL_PERMISSION:
          dialog.dismiss();
          // Grants are checked again at click time, so only permissions still denied are
          // requested. Example: camera granted, audio and storage denied gives the array
          // [RECORD_AUDIO, WRITE_EXTERNAL_STORAGE].
          camera_permission = PermissionHelper.checkIfCameraPermissionIsGranted(context);
          audio_permissiom = PermissionHelper.checkIfRecordAudioPermissionIsGranted(context);
          ext_storage_permission = PermissionHelper.checkIfExtStoragePermissionIsGranted(context);
          if (!camera_permission) {
            manifests.add(Manifest.permission.CAMERA);
          }
          if (!audio_permissiom) {
            manifests.add(Manifest.permission.RECORD_AUDIO);
          }
          if (!ext_storage_permission) {
            manifests.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
          }
          // The context must be an Activity; the answer comes back to its
          // onRequestPermissionsResult with code ALL_PERMISSION (11).
          ActivityCompat.requestPermissions((Activity) context,
              manifests.toArray(new String[manifests.size()]), PermissionHelper.ALL_PERMISSION);
          break;
        case PermissionHelper.SMS_PERMISSION:
          dialog.dismiss();
          // The answer arrives with code SMS_PERMISSION (22).
          ActivityCompat.requestPermissions((Activity) context, new String[] { Manifest.permission.RECEIVE_SMS },
              PermissionHelper.SMS_PERMISSION);
          break;
        default:
          break;
      }
    });
    dialog.setView(view);
    return dialog;
  }

  /**
   * Shows the dialog itself and returns nothing, so callers cannot dismiss it programmatically.
   */
  public static void explainPermissionDialog(@NonNull Context context, String title, String content) {
    AlertDialog dialog = new AlertDialog.Builder(context).create();
    View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_permission_expl, null);
    TextView titleView = (TextView) view.findViewById(R.id.title);
    TextView contentView = (TextView) view.findViewById(R.id.content);

    titleView.setText(title);
    contentView.setText(content);

    view.findViewById(R.id.primary).setOnClickListener(view1 -> {
      dialog.dismiss();
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      // The "package" scheme with this app's package name targets its own details page in system
      // settings.
      intent.setData(Uri.fromParts("package", context.getPackageName(), null));
      context.startActivity(intent);
    });
    dialog.setView(view);
    dialog.show();
  }

  public static AlertDialog showGenericAlertDialog(@NonNull Context context, String title, String content) {
    AlertDialog dialog = new AlertDialog.Builder(context).create();
    // A transparent window background lets the inflated layout's own shape and colours show.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    View v = LayoutInflater.from(context).inflate(R.layout.item_dialog_generic, null);
    TextView titleView = (TextView) v.findViewById(R.id.title);
    TextView contentView = (TextView) v.findViewById(R.id.content);

    titleView.setText(title);
    contentView.setText(content);

    // The button only closes the dialog; the returned reference also lets the caller dismiss it.
    v.findViewById(R.id.primary).setOnClickListener(view -> {
      dialog.dismiss();
    });
    dialog.setView(v);
    dialog.show();
    return dialog;
  }
}
