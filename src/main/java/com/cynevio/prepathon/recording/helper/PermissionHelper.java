package com.cynevio.prepathon.recording.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.cynevio.prepathon.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
  /**
   * Request codes passed to requestPermissions. ExpertsDialogHelper switches on them too.
   */
  public static final int ALL_PERMISSION = 11, SMS_PERMISSION = 22;

  /**
   * Used to check if the permission of camera is already provided or not.
   * */
  public static boolean checkIfCameraPermissionIsGranted(Context context) {
    int cameraPermissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
    return (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED);
  }

  /**
   * Used to check if the permission of audio is already provided or not.
   * */
  public static boolean checkIfRecordAudioPermissionIsGranted(Context context) {
    int audioPermissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
    return (audioPermissionCheck == PackageManager.PERMISSION_GRANTED);
  }

  /**
   * Used to check if the permission of external storage is already provided or not.
   * */
  public static boolean checkIfExtStoragePermissionIsGranted(Context context) {
    int extStoragePermissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    return (extStoragePermissionCheck == PackageManager.PERMISSION_GRANTED);
  }

  /**
   * Used to check if the permission of SMS is already provided or not.
   * */
  public static boolean checkIfSmsPermissionIsGranted(Context context) {
    int smsPermissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS);
    return (smsPermissionCheck == PackageManager.PERMISSION_GRANTED);
  }

  /**
   * Checks if all permissions for recording procedure are already granted or not. Only if
   * all permissions are granted, then it returns true otherwise returns false.
   * */
  public static boolean checkIfAllPermissionsAreGranted(Context context) {
    // All three grants are read before combining; the result is true only when each one is
    // granted.
    int cameraPermissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA),
        audioPermissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO),
        extStoragePermissionCheck =
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    return (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED)
        && (audioPermissionCheck == PackageManager.PERMISSION_GRANTED)
        && (extStoragePermissionCheck == PackageManager.PERMISSION_GRANTED);
  }

  /**
   * Requests the recording permissions that are not granted yet.
   * If a rationale should be shown for any of them, it shows a dialog describing why permission is needed.
   *
   * @param context Activity context where the user is.
   *                */
  public static void requestAllPermissions(@NonNull Context context) {
    // Names are collected only for permissions that need a rationale. For example, if camera and
    // audio both need one, the text is "Camera \nAudio Recorder \n".
    StringBuilder missingPermissions = new StringBuilder();
    boolean canYouExplain = false;
    // Every ungranted permission goes in this list, whether or not it needs a rationale.
    List<String> permissions = new ArrayList<>();
    if (!checkIfCameraPermissionIsGranted(context)) {
      permissions.add(Manifest.permission.CAMERA);
      // context must be an Activity; both the rationale checks and the request cast it.
      if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CAMERA)) {
        missingPermissions.append("Camera \n");
        canYouExplain = true;
      }
    }
    if (!checkIfRecordAudioPermissionIsGranted(context)) {
      permissions.add(Manifest.permission.RECORD_AUDIO);
      if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.RECORD_AUDIO)) {
        missingPermissions.append("Audio Recorder \n");
        canYouExplain = true;
      }
    }
    if (!checkIfExtStoragePermissionIsGranted(context)) {
      permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        missingPermissions.append("External Storage");
        canYouExplain = true;
      }
    }
    // Without any rationale to show, the system permission dialog is requested directly.
    if (canYouExplain) {
      // The dialog checks the grants again when its button is pressed, rather than reusing the
      // list built here.
      ExpertsDialogHelper.getPermissionDialog(context, context.getString(R.string.permission_title),
          context.getString(R.string.permission_content), missingPermissions.toString(),
          PermissionHelper.ALL_PERMISSION).show();
    } else {
      // When every permission is already granted, the array passed here is empty.
      ActivityCompat.requestPermissions(((Activity) context), permissions.toArray(new String[permissions.size()]),
          ALL_PERMISSION);
    }
  }

  /**
   * Shows the explanation dialog only when the system reports that a rationale is due; otherwise
   * it goes straight to the system prompt. context must be an Activity.
   */
  public static void requestSmsPermission(@NonNull Context context) {
    if (ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), Manifest.permission.RECEIVE_SMS)) {
      // Passing null keeps the layout's default missing-permissions text.
      ExpertsDialogHelper.getPermissionDialog(context, context.getString(R.string.sms_permission_dialog_title),
          context.getString(R.string.sms_permission_dialog_content_login), null, PermissionHelper.SMS_PERMISSION)
          .show();
    } else {
      ActivityCompat.requestPermissions(((Activity) context), new String[] { Manifest.permission.RECEIVE_SMS },
          PermissionHelper.SMS_PERMISSION);
    }
  }
}
