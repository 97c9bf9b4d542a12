/*
 * Scans the system's list of running services for one whose class name matches the given class. It
 * answers false when there is no context or no activity manager.
 */
package com.cynevio.prepathon.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Service checks.
 */
public class ServiceUtil {

    /**
     * True when a service of this class is running in this app.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        if (context == null) return false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        // Integer.MAX_VALUE asks for the whole list, not just its first entries.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
