/*
 * Shows the confirmation screen after a trial request: it logs a screen event, states how many
 * trial days were requested, and closes on Continue.
 */
package com.cynevio.prepathon.domainV2.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

public class TrialRequestSent extends BaseActivity {
    @Bind(R.id.day_pass_desc)
    TextView day_pass_desc;

    private int days;

    public static Intent getCallingIntent(Context context, String fromScreen, int days) {
        Intent intent = new Intent(context, TrialRequestSent.class);
        intent.putExtra("fromScreen", fromScreen);
        intent.putExtra("days", days);
        // New-task plus clear-task makes this the only activity in its task, so finishing it
        // leaves no earlier screen of the app to return to.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_sent);
        ButterKnife.bind(this);

        // Runs on every creation, including recreation after a configuration change.
        AnalyticsApi.screenTrialRequested(
                SharedPreferenceHelper.getCurrentTrialCourseId(),
                        SharedPreferenceHelper.getSelectedTrialCourseName(this)
        );

        // On recreation the saved count is used instead of the intent extra; both fall back to 0.
        days = (savedInstanceState == null ? getIntent().getIntExtra("days", 0) : savedInstanceState.getInt("days", 0));

        // For 7 days this reads "Your request for a 7-day trial is on it's way to the course
        // provider."
        day_pass_desc.setText("Your request for a " + days + "-day trial is on it\u2019s way to the course provider.");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("days", days);
    }

    @OnClick(R.id.btnContinue)
    public void onContinue() {
        finish();
    }
}
