/*
 * Checks and requests three runtime permissions on behalf of an Activity: writing external
 * storage, receiving SMS and using the camera. Each request method first asks the platform whether
 * a rationale is due. If it is, the method shows an explanation dialog from DialogHelper, tagged
 * with the permission's request code. Otherwise it calls requestPermissions directly. The codes
 * 11, 22 and 33 come back to the calling Activity with the permission result, so they must stay
 * distinct from each other.
 */
package com.cynevio.prepathon.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.cynevio.prepathon.R;

public class PermissionHelper {

    public static final int RESOLVE_HINT = 1;
    /**
     * The values 2 and 3 are passed as the screen argument of requestSmsPermission, where they
     * choose which explanation text the SMS dialog shows.
     */
    public static final int SMS_LOGIN_SCREEN = 2;
    public static final int SMS_PAYMENT_SCREEN = 3;

    /**
     * Each code goes both to requestPermissions and to the rationale dialog, so the caller can
     * match a result to the permission it answers whichever path was taken.
     */
    public static final int EXT_STORAGE_PERMISSION = 11;
    public static final int RECEIVE_SMS_PERMISSION  = 22;
    public static final int CAMERA_PERMISSION  = 33;

    public static boolean checkIfStoragePermissionIsGranted(Context context) {
        // If storage permission is granted return true, else returns false
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Context context) {
        // The cast requires an Activity; any other Context throws ClassCastException. The
        // rationale check is true only after the user has denied the permission once, so a first
        // request goes straight to the system prompt.
        Activity activity = (Activity) context;
        if(ActivityCompat.shouldShowRequestPermissionRationale(activity,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Show explanation to user if user has denied permission once
            DialogHelper.getPermissionDialog(context, context.getString(R.string.external_storage_permission_dialog_title),
                    context.getString(R.string.external_storage_permission_dialog_content),
                    EXT_STORAGE_PERMISSION)
                    .show();
        } else {
            // Request permission
            ActivityCompat.requestPermissions(activity,
                    new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    EXT_STORAGE_PERMISSION);
        }
    }

    public static boolean checkIfSmsPermissionIsGranted(Context context) {
        // If SMS is granted return true, else returns false
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestSmsPermission(Context context, int screen) {
        // The context must be an Activity here too, or the cast throws before any dialog or
        // request.
        Activity activity = (Activity) context;
        if(ActivityCompat.shouldShowRequestPermissionRationale(activity,
                android.Manifest.permission.RECEIVE_SMS)) {
            // Show explanation to user if user has denied permission once
            // But before that differentiate from where the function was called
            switch (screen) {
                // Only SMS_LOGIN_SCREEN and SMS_PAYMENT_SCREEN are matched. For any other screen
                // value, when a rationale is due, no dialog is shown and no request is made. Both
                // cases share the same title and differ only in the body text.
                case SMS_LOGIN_SCREEN:
                    DialogHelper.getPermissionDialog(context, context.getString(R.string.sms_permission_dialog_title),
                            context.getString(R.string.sms_permission_dialog_content_login),
                            RECEIVE_SMS_PERMISSION)
                            .show();
                    break;
                case SMS_PAYMENT_SCREEN:
                    DialogHelper.getPermissionDialog(context, context.getString(R.string.sms_permission_dialog_title),
                            context.getString(R.string.sms_permission_dialog_content_payment),
                            RECEIVE_SMS_PERMISSION)
                            .show();
                    break;
            }
        } else {
            // Request permission
            ActivityCompat.requestPermissions(activity,
                    new String[] {android.Manifest.permission.RECEIVE_SMS},
                    RECEIVE_SMS_PERMISSION);
        }
    }

    public static boolean checkIfCameraPermissionIsGranted(Context context) {
        // If camera permission is granted return true, else returns false
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestCameraPermission(Context context) {
        // Same flow as the storage request: the cast needs an Activity, and the rationale dialog
        // appears only after an earlier denial.
        Activity activity = (Activity) context;
        if(ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.CAMERA)) {
            // Show explanation to user if user has denied permission once
            DialogHelper.getPermissionDialog(context, context.getString(R.string.camera_permission_dialog_title),
                    context.getString(R.string.camera_permission_dialog_content),
                    CAMERA_PERMISSION)
                    .show();
        } else {
            // Request permission
            ActivityCompat.requestPermissions(activity,
                    new String[] {Manifest.permission.CAMERA},
                    CAMERA_PERMISSION);
        }
    }
}
