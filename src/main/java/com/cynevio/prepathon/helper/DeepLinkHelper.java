/*
 * Activity with no layout that handles a tap on a notification action: getCallingIntent packs a
 * notification id, a course id, a button title and a link into intent extras, and onCreate reads
 * them back, reports the tap to both analytics APIs, cancels the notification, opens the link and
 * finishes at once.
 */
package com.cynevio.prepathon.helper;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;

public class DeepLinkHelper extends AppCompatActivity {

    private static final String NOTIFICATION_ID = "NOTIFICATION_ID";
    private static final String COURSE_ID = "COURSE_ID";
    private static final String BUTTON_TITLE = "BUTTON_TITLE";
    private static final String DEEP_LINK = "DEEP_LINK";

    public static Intent getCallingIntent(Context context, long postId, long courseId, String title, String link) {
        Intent intent = new Intent(context, DeepLinkHelper.class);
        intent.putExtra(NOTIFICATION_ID, postId);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(BUTTON_TITLE, title);
        intent.putExtra(DEEP_LINK, link);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the extras set by getCallingIntent; a missing long reads as 0 and a missing
        // string as null.
        Bundle bundle = getIntent().getExtras();
        String link = bundle.getString(DEEP_LINK);
        String title = bundle.getString(BUTTON_TITLE);
        long courseId = bundle.getLong(COURSE_ID);
        long postId = bundle.getLong(NOTIFICATION_ID);
        AnalyticsApi.eventClickedActionButton(courseId, title, link);
        FireBaseAnalyticsApi.eventClickedActionButton(courseId, title, link);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The long post id is narrowed to int, so this only cancels a notification that was posted
        // under that same int value.
        notificationManager.cancel((int) postId);
        openLink(link);
        finish();
    }

    /**
     * Opens the link with an ACTION_VIEW intent; if no installed app can handle it, the failure is
     * logged to both analytics APIs and a short toast is shown instead.
     */
    private void openLink(String link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            startActivity(intent);
        } catch (ActivityNotFoundException exp) {
            AnalyticsApi.logHandledException(
                    new Exception(String.format("Exception in opening message link (Link : '%s')", link)));
            FireBaseAnalyticsApi.logHandledException(
                    new Exception(String.format("Exception in opening message link (Link : '%s')", link)));
            Toast.makeText(getApplicationContext(), "Sorry can not open this message.", Toast.LENGTH_SHORT).show();
        }
    }
}
