/*
 * The two public methods check their input, build one line of share text from the app name and the
 * link, and pass it to share, which wraps an ACTION_SEND text intent in a chooser.
 */
package com.cynevio.prepathon.domainV3.util;

import android.content.Context;
import android.content.Intent;

import com.cynevio.prepathon.R;

/**
 * Opens the system share sheet for an item link or a channel invitation link.
 */
public class ShareUtil {

    /**
     * Shares the item's link; from names its author in the message, when known.
     */
    public static void shareItem(Context context, String shareUrl, String from) {
        // A null context or a null or empty link drops the share silently.
        if (context == null || shareUrl == null || shareUrl.isEmpty()) return;
        String app = context.getString(R.string.app_name);
        String text = (from != null && !from.isEmpty())
                ? "Check out this video by " + from + " on " + app + ": " + shareUrl
                : "Check out this video on " + app + ": " + shareUrl;
        share(context, text, "Share via");
    }

    public static void shareChannelInvite(Context context, String inviteUrl, String channelName) {
        if (context == null || inviteUrl == null || inviteUrl.isEmpty()) return;
        String app = context.getString(R.string.app_name);
        // Without a channel name the invite names only the app, e.g. "Join me on " + app + ": " +
        // link.
        String text = (channelName != null && !channelName.isEmpty())
                ? "Join me on " + channelName + " on " + app + ": " + inviteUrl
                : "Join me on " + app + ": " + inviteUrl;
        share(context, text, "Invite via");
    }

    private static void share(Context context, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, title);
        // NEW_TASK lets the chooser start even when the context is not an activity, such as the
        // application context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
