/*
 * Lets the user pick one of the channels they have joined and post to it the question passed in
 * through the launching intent. onCreate binds the views, reads the question, creates the lists
 * and the subscription container, and then loads channels in the background, adding one radio
 * button per channel whose id is its index in channelList. The check listener keeps
 * channelListAdded and channelKey holding only the checked channel, and onSubmit sends channelKey
 * with the question and closes the screen on success. Both requests go into compositeSubscription,
 * which onDestroy unsubscribes so their callbacks stop once the activity is gone.
 */
package com.cynevio.prepathon.vqa;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.domainV3.model.Channel;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SelectChannelActivity extends BaseActivity {
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.radiogroup)
    RadioGroup radioGroup;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    VqaApi vqaApi;
    /**
     * channelList holds the loaded channels in radio-button order; channelListAdded holds the
     * checked channel, or nothing before any check.
     */
    List<Channel> channelList,channelListAdded;
    /**
     * Keys sent with the question, kept in step with channelListAdded by the check listener.
     */
    List<String> channelKey;
    CompositeSubscription compositeSubscription;
    String questionText;

    /**
     * The question travels as the "questionText" extra, and onCreate reads it back without a null
     * check, so the screen should be started with this intent.
     */
    public static Intent getCallingIntent(Context context,String questionText) {
        Intent intent = new Intent(context, SelectChannelActivity.class);
        intent.putExtra("questionText",questionText);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_channel);
        ButterKnife.bind(this);
        // The shared layout starts Ask off for the live screen; this one checks an empty pick in onSubmit.
        submit.setEnabled(true);
        submit.setAlpha(1f);
        // The action bar is set up only on Lollipop and later, but the navigation listener below
        // is set on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationOnClickListener(v -> finish());

        questionText =  getIntent().getExtras().getString("questionText");
        compositeSubscription = new CompositeSubscription();
        vqaApi = new VqaApi();
        channelList = new ArrayList<>();
        channelListAdded = new ArrayList<>();
        channelKey = new ArrayList<>();

        // Must come after the lists and the subscription are created, because its callback fills
        // channelList and it adds to compositeSubscription.
        populateChannel();

        // Radio button ids are the channel's index in channelList
        radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            channelListAdded.clear();
            channelKey.clear();

            // Because ids equal indices, checking the third button (id 2) stores
            // channelList.get(2) and its key; clearing first keeps at most one entry in each list.
            channelListAdded.add(channelList.get(i));
            channelKey.add(channelList.get(i).key);
            Log.e("Checked",String.valueOf(i));
        });
    }

    @Override
    protected void onDestroy() {
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("questionText", questionText);
    }

    private void populateChannel(){
        // The checked state comes first and the empty set matches every other state; both map to
        // colorAccent, so the tint is the same checked or not.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked},
                new int[] { }
        };
        int[] colors = new int[] {
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorAccent)
        };
        compositeSubscription.add(vqaApi.getChannelsJoinedByUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseExplore -> {
                    // Runs on the main thread through observeOn, so views can be added here. Ids
                    // start at 0 and follow the response order, which is also the order channels
                    // enter channelList, so each id stays equal to its index.
                    for (int i = 0; i< responseExplore.channels.size(); i++){
                        channelList.add(responseExplore.channels.get(i));
                        AppCompatRadioButton appCompatRadioButton = new AppCompatRadioButton(this);
                        appCompatRadioButton.setText(responseExplore.channels.get(i).name);
                        appCompatRadioButton.setId(i);
                        CompoundButtonCompat.setButtonTintList(appCompatRadioButton,
                                new ColorStateList(states, colors));
                        radioGroup.addView(appCompatRadioButton);
                    }
                    // Submit is shown only after channels load; on error it keeps the visibility
                    // it has in the layout.
                    submit.setVisibility(View.VISIBLE);
                },e -> {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Could not load channels",Toast.LENGTH_LONG).show();
                }));
    }

    @OnClick(R.id.submit)
    protected void onSubmit() {
        Log.e("Channel Selected",String.valueOf(channelListAdded.size()));
        // The size is 0 when nothing has been checked yet, otherwise 1, because the check listener
        // replaces the selection.
        if (channelListAdded.size() == 0){
            Toast.makeText(getApplicationContext(),"Select atleast one topic",Toast.LENGTH_LONG).show();
        }else {
            // Disabled while the request is in flight so repeated taps cannot post the same
            // question twice. It is re-enabled when the request fails.
            submit.setEnabled(false);
            submit.setClickable(false);
            compositeSubscription.add(vqaApi.askQuestion(questionText, channelKey)
                    .compose(Transformers.applySchedulers())
                    .subscribe(responseQuestion -> {
                        if (responseQuestion.success){
                            // Only one channel can be selected, so its name is the one recorded
                            // for analytics.
                            AnalyticsApi.askedQuestion(questionText, channelListAdded.get(0).name);
                            Toast.makeText(getApplicationContext(),"Question Posted",Toast.LENGTH_LONG).show();
                            finish();
                        }else {
                            Toast.makeText(getApplicationContext(),responseQuestion.message,Toast.LENGTH_LONG).show();
                            submit.setEnabled(true);
                            submit.setClickable(true);
                        }
            },throwable -> {
                        throwable.printStackTrace();
                        Toast.makeText(getApplicationContext(),"Could not post question",Toast.LENGTH_LONG).show();
                        submit.setEnabled(true);
                        submit.setClickable(true);
                    }));
        }
    }
}
