// Stand-in for RxPermissions (com.tbruyelle.rxpermissions, not served): Android runtime-permission requests as an Observable<Boolean>.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * {@link #request} emits one value, true when every permission is granted, then completes.
 * Permissions already granted answer at once; otherwise {@link PermissionRequestActivity} (declared
 * in the manifest) shows the system dialog and its answer is emitted on the main thread.
 */
public class RxPermissions {

    private static RxPermissions instance;

    private final Context context;
    private final Map<Integer, PublishSubject<Boolean>> pending = new HashMap<>();
    private int nextRequestId;

    private RxPermissions(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RxPermissions getInstance(Context context) {
        if (instance == null) {
            instance = new RxPermissions(context);
        }
        return instance;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            ArrayList<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                return Observable.just(true);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Before Marshmallow a permission not granted at install can't be granted later.
                return Observable.just(false);
            }
            PublishSubject<Boolean> result = PublishSubject.create();
            int requestId;
            synchronized (this) {
                requestId = nextRequestId++;
                pending.put(requestId, result);
            }
            context.startActivity(new Intent(context, PermissionRequestActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(PermissionRequestActivity.EXTRA_REQUEST_ID, requestId)
                    .putExtra(PermissionRequestActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0])));
            return result;
        });
    }

    /** Called by PermissionRequestActivity with the system's answer (or false when it had none). */
    void onRequestResult(int requestId, boolean allGranted) {
        PublishSubject<Boolean> result;
        synchronized (this) {
            result = pending.remove(requestId);
        }
        if (result != null) {
            result.onNext(allGranted);
            result.onCompleted();
        }
    }

    static List<String> denied(String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        return denied;
    }
}
