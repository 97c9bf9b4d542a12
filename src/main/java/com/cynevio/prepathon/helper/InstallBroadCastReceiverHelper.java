/*
 * Stores the "referrer" string extra of each received broadcast through
 * SharedPreferenceHelper.setReferrer; a missing extra is passed as null.
 */
package com.cynevio.prepathon.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallBroadCastReceiverHelper extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        SharedPreferenceHelper.setReferrer(context, referrer);
    }
}
