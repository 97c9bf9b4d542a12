/*
 * Lets the user pick one channel they have joined and post a question to it. onCreate reads the
 * question text, creates the API client and lists, and loads the joined channels into a RadioGroup
 * with one radio button per channel, whose id is the channel's list index. A checked change
 * replaces the single stored channel and key; submit checks that a choice exists and calls
 * askQuestion, which posts through VqaApi and, on success, opens VideoQuestionActivity, records
 * analytics, sets RESULT_OK and finishes. Failures re-enable submit and show a snackbar, while a
 * failed channel load shows error text with a retry.
 */
package com.cynevio.prepathon.domainV3.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.domainV3.data.VqaApi;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.domainV2.utils.Transformers;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Activity to select a channel
 */

public class SelectChannelActivity extends BaseActivity {

    /**
     * Extra key written by getCallingIntent and read in onCreate.
     */
    private final static String ASK_QUESTION_TEXT = "questionText";
    @Bind(R.id.radiogroup)
    RadioGroup radioGroup;
    @Bind(R.id.something_went_wrong_txt)
    TextView api_error_txt;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title_page)
    TextView page_title;
    @Bind(R.id.retry_api_call)
    TextView retry_api_call;
    @Bind(R.id.progressBar)
    ProgressBar loader;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.ask_question_loader)
    ProgressBar ask_question_loader;
    @Bind(R.id.scroll_container)
    ScrollView scroll_container;
    @Bind(R.id.parent)
    LinearLayout parent;

    CompositeSubscription compositeSubscription;
    VqaApi vqaApi;
    /**
     * channelList holds loaded channels in radio-button id order; channelListAdded and channelKey
     * each hold at most one entry, the current choice.
     */
    List<Channel> channelList;
    List<Channel> channelListAdded;
    List<String> channelKey;
    String questionText;



    public static Intent getCallingIntent(Context context, String questionText) {
        Intent intent = new Intent(context, SelectChannelActivity.class);
        intent.putExtra(ASK_QUESTION_TEXT, questionText);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_channel);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        page_title.setText("Select Channel");
        questionText = getIntent().getStringExtra(ASK_QUESTION_TEXT);
        compositeSubscription = new CompositeSubscription();
        vqaApi = new VqaApi();
        channelList = new ArrayList<>();
        channelListAdded = new ArrayList<>();
        channelKey = new ArrayList<>();

        populateListOfChannelsJoinedByUser();

        SelectChannelActivity selectChannelActivity = this;

        // radio button ids are the indexes of the channels in channelList
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Clearing before adding keeps only the latest choice: checking id 2 and then id 0
            // leaves just channelList.get(0) and its key.
            selectChannelActivity.channelListAdded.clear();
            selectChannelActivity.channelKey.clear();
            selectChannelActivity.channelListAdded.add(selectChannelActivity.channelList.get(checkedId));
            selectChannelActivity.channelKey.add(selectChannelActivity.channelList.get(checkedId).key);
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unsubscribe() makes the composite unusable, so anything added after this is unsubscribed
        // at once.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    /**
     * Also run by retryApiCall; the submit button is enabled only when the load completes, not on
     * error.
     */
    private void populateListOfChannelsJoinedByUser() {

        // Both the checked state and the default state map to colorAccent, so the radio tint looks
        // the same whether checked or not.
        int states[][] = {{android.R.attr.state_checked}, {}};
        int colors[] = {getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorAccent)};

        SelectChannelActivity selectChannelActivity = this;

        compositeSubscription.add(vqaApi.getChannelsJoinedByUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> selectChannelActivity.loader.setVisibility(View.VISIBLE))
                .doOnCompleted(() -> {
                    selectChannelActivity.loader.setVisibility(View.GONE);
                    selectChannelActivity.enableSubmitButton();
                })
                .doOnError(e -> selectChannelActivity.loader.setVisibility(View.GONE))
                .subscribe(responseExplore -> {
                    for (int i = 0; i < responseExplore.channels.size(); i++) {
                        selectChannelActivity.channelList.add(responseExplore.channels.get(i));
                        AppCompatRadioButton rdbtn = new AppCompatRadioButton(selectChannelActivity);
                        rdbtn.setText(responseExplore.channels.get(i).name);
                        // Id i equals the channel's position in channelList as long as the list
                        // starts empty, which the check listener relies on when it calls
                        // channelList.get(checkedId).
                        rdbtn.setId(i);
                        CompoundButtonCompat.setButtonTintList(rdbtn, new ColorStateList(states, colors));
                        selectChannelActivity.radioGroup.addView(rdbtn);
                    }
                }, e -> {
                    Timber.d("error populating list of channels joined by user  : " + e.getLocalizedMessage());
                    selectChannelActivity.showUIInApiErrorState(DialogHelper.getErrorMessage(e));
                }));

    }

    /**
     * The home (up) arrow finishes the activity, but the item still falls through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.submit)
    protected void onSubmit() {
        // Both checks must pass before posting: a choice must exist, and channelKey must be
        // non-empty.
        if (channelListAdded.size() == 0) {
            Toast.makeText(getApplicationContext(), "Select at least one topic", Toast.LENGTH_LONG).show();
        } else {
            if (channelKey != null && channelKey.size() > 0) {
                askQuestion(channelKey);
            }
        }
    }


    /**
     * Only topics.get(0) is sent to analytics, which matches the at most one key kept by the check
     * listener.
     */
    private void askQuestion(List<String> topics) {
        SelectChannelActivity selectChannelActivity = this;
        compositeSubscription.add(vqaApi.askQuestion(questionText, topics)
                .compose(Transformers.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        selectChannelActivity.disableSubmitButton();
                        selectChannelActivity.showUiInQuestionPostingState();
                    }
                })
                .subscribe(askQuestionResponse -> {
                    // A response with success false is handled like an error, except that its own
                    // message is shown.
                    if (askQuestionResponse.success) {
                        selectChannelActivity.startActivity(VideoQuestionActivity.start(selectChannelActivity ,
                                askQuestionResponse.video_question.id));
                        AnalyticsApi
                                .askedQuestion(selectChannelActivity.questionText, topics.get(0));
                        FireBaseAnalyticsApi.askedQuestion(selectChannelActivity.questionText, topics.get(0));
                        Toast.makeText(selectChannelActivity, "Question Posted", Toast.LENGTH_LONG).show();
                        // The caller gets RESULT_OK with an empty Intent carrying no extras.
                        selectChannelActivity.setResult(Activity.RESULT_OK, new Intent());
                        selectChannelActivity.finish();
                    } else {
                        selectChannelActivity.enableSubmitButton();
                        DialogHelper.getErrorSnackbar(parent, askQuestionResponse.message).show();
                        selectChannelActivity.showUiInNormalState();
                    }
                }, error -> {
                    selectChannelActivity.enableSubmitButton();
                    DialogHelper.getErrorSnackbar(parent, error, null).show();
                    selectChannelActivity.showUiInNormalState();
                }));

    }


    /**
     * Alpha 1 and 0.4 give a visual cue that matches the enabled state.
     */
    private void enableSubmitButton() {
        submit.setEnabled(true);
        submit.setAlpha(1f);
    }

    private void disableSubmitButton() {
        submit.setEnabled(false);
        submit.setAlpha(0.4f);
    }

    /**
     * Hides the error views first and then reloads. The load appends to channelList and the
     * RadioGroup without clearing them.
     */
    @OnClick(R.id.retry_api_call)
    public void retryApiCall() {
        api_error_txt.setVisibility(View.GONE);
        retry_api_call.setVisibility(View.GONE);
        populateListOfChannelsJoinedByUser();
    }


    /**
     * Pairs the message with the retry view; retryApiCall hides both again.
     */
    private void showUIInApiErrorState(String error) {
        api_error_txt.setVisibility(View.VISIBLE);
        retry_api_call.setVisibility(View.VISIBLE);
        api_error_txt.setText(error);
    }

    /**
     * Reversed by showUiInNormalState when the post fails.
     */
    private void showUiInQuestionPostingState() {
        scroll_container.setAlpha(0.4f);
        ask_question_loader.setVisibility(View.VISIBLE);
    }

    private void showUiInNormalState() {
        scroll_container.setAlpha(1f);
        ask_question_loader.setVisibility((View.GONE));
    }

}
