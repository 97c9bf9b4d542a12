// Stand-in for RxPermissions (com.tbruyelle.rxpermissions, not served): invisible activity that asks the system for permissions on RxPermissions' behalf.
package com.tbruyelle.rxpermissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

/**
 * Needs {@code <activity android:name="com.tbruyelle.rxpermissions.PermissionRequestActivity"
 * android:theme="@android:style/Theme.Translucent.NoTitleBar"/>} in the manifest.
 */
@TargetApi(Build.VERSION_CODES.M)
public class PermissionRequestActivity extends Activity {

    static final String EXTRA_REQUEST_ID = "com.tbruyelle.rxpermissions.REQUEST_ID";
    static final String EXTRA_PERMISSIONS = "com.tbruyelle.rxpermissions.PERMISSIONS";

    private int requestId;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestId = getIntent().getIntExtra(EXTRA_REQUEST_ID, -1);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            answer(true);
        } else if (savedInstanceState == null) {
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request comes back with no results: that counts as denied.
        answer(permissions.length > 0 && RxPermissions.denied(permissions, grantResults).isEmpty());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!answered && isFinishing()) {
            answer(false);
        }
    }

    private void answer(boolean allGranted) {
        if (answered) return;
        answered = true;
        RxPermissions.getInstance(this).onRequestResult(requestId, allGranted);
        finish();
    }
}
