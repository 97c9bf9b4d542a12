/*
 * Keeps a launch count, an event count and a stop flag in private shared preferences. Each call to
 * appLaunched or significantEvent adds one to its own count and then checks both counts against
 * their limits. Once both limits are reached the dialog appears, and its buttons either reset the
 * counts or set the flag that makes every later call return at once.
 */
package com.cynevio.prepathon.domainV2.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Asks the user to rate the app once they have used it enough: after LAUNCHES_UNTIL_PROMPT
 * launches and EVENTS_UNTIL_PROMPT significant events, counted across sessions. "Later" starts the
 * count again; "Rate" and "No, thanks" stop the prompt for good.
 */
public class Appirater {

    private static final String PREFS = "appirater";
    private static final int LAUNCHES_UNTIL_PROMPT = 5;
    private static final int EVENTS_UNTIL_PROMPT = 5;

    public void appLaunched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // With the flag set, nothing is counted any more.
        if (prefs.getBoolean("dont_show", false)) return;
        prefs.edit().putInt("launches", prefs.getInt("launches", 0) + 1).apply();
        // The count just saved is readable here because apply updates the in-memory preferences at
        // once; e.g. a fifth launch with three events stays silent, and two more events then show
        // the dialog.
        showIfDue(context, prefs);
    }

    public void significantEvent(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean("dont_show", false)) return;
        prefs.edit().putInt("events", prefs.getInt("events", 0) + 1).apply();
        showIfDue(context, prefs);
    }

    private void showIfDue(Context context, SharedPreferences prefs) {
        // Both limits must be reached, not just one of them.
        if (prefs.getInt("launches", 0) < LAUNCHES_UNTIL_PROMPT || prefs.getInt("events", 0) < EVENTS_UNTIL_PROMPT) {
            return;
        }
        // A dialog closed without any button leaves the counts at or above the limits, so the next
        // launch or event shows it again.
        new AlertDialog.Builder(context)
                .setTitle("Enjoying the app?")
                .setMessage("If you like it, please take a moment to rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    prefs.edit().putBoolean("dont_show", true).apply();
                    openStore(context);
                })
                .setNeutralButton("Later", (dialog, which) ->
                        prefs.edit().putInt("launches", 0).putInt("events", 0).apply())
                .setNegativeButton("No, thanks", (dialog, which) ->
                        prefs.edit().putBoolean("dont_show", true).apply())
                .show();
    }

    /**
     * The store app's market scheme is tried first; when no app handles it, the store's web page
     * is opened instead.
     */
    private void openStore(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
