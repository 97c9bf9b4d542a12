/*
 * Shows a bundled HTML page in a web view and holds a duration for a countdown. The launcher
 * passes the duration through getCallingIntent, and onCreate binds the layout, stores that
 * duration, sets the page title and loads the page. The countdown image and timer keep their
 * layout visibility until showCountDownTimer reveals them and starts counting from the stored
 * duration.
 */
package com.cynevio.prepathon.domainV3.view.mock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.customview.CountDownTimerView;

public class NewMockInstructionActivity extends AppCompatActivity {

    @Bind(R.id.instructions)
    WebView instructions;
    @Bind(R.id.loader)
    ProgressBar loader;
    @Bind(R.id.loading_msg)
    TextView loading_msg;
    @Bind(R.id.countDownTimerView)
    CountDownTimerView countDownTimerView;
    @Bind(R.id.countDownTimer_img)
    ImageView countDownTimerImg;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView page_title;
    @Bind(R.id.retry_api_call)
    TextView retry_api_call;
    @Bind(R.id.something_went_wrong_txt)
    TextView api_error_text;

    long total_time;

    public static Intent getCallingIntent(long duration, Context context) {
        Intent intent = new Intent(context, NewMockInstructionActivity.class);
        intent.putExtra("duration", duration);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_instructions_with_no_agreement);
        ButterKnife.bind(this);
        // A missing "duration" extra leaves total_time at 0.
        total_time = getIntent().getLongExtra("duration", 0);
        page_title.setText("Instructions");
        loadHtml();
    }

    private void loadHtml() {
        instructions.loadUrl("file:///android_asset/defaultinstruction.html");
    }

    private void showCountDownTimer() {
        countDownTimerImg.setVisibility(View.VISIBLE);
        countDownTimerView.setVisibility(View.VISIBLE);
        // The time is set before startCountDown so the countdown begins from total_time and not
        // from the view's previous value.
        countDownTimerView.setTime(total_time);
        countDownTimerView.startCountDown();
    }


}
