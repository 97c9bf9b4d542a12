package com.cynevio.prepathon.helper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.cynevio.prepathon.BaseApplication;

/**
 * What the device knows of its owner and its screen, to prefill the help and feedback forms.
 */
public class DeviceHelper {

    /**
     * The first Google account on the device, or "" when there is none or it may not be read.
     */
    public static String getEmail() {
        try {
            Account[] accounts = AccountManager.get(BaseApplication.context).getAccountsByType("com.google");
            if (accounts.length > 0) return accounts[0].name;
        } catch (SecurityException ignored) {
        }
        return "";
    }

    /**
     * The SIM's own number, or "" when it is unknown or may not be read.
     */
    @SuppressWarnings("MissingPermission")
    public static String getPhoneNumber() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = telephonyManager == null ? null : telephonyManager.getLine1Number();
            if (number != null) return number;
        } catch (SecurityException ignored) {
        }
        return "";
    }

    /**
     * The screen width in pixels.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
