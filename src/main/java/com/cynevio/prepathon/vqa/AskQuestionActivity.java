/*
 * Screen where the user types a question and posts it to a channel. onCreate reads the channel key
 * and the joined flag from the launching intent, then creates the request helpers, the channel
 * list and the subscription set. onSubmit takes one of three paths: post at once to a joined
 * channel, offer a join dialog for a channel not yet joined, or, with no channel, fetch the user's
 * joined channels and then post or hand off to SelectChannelActivity. Every request goes into
 * compositeSubscription, which onDestroy unsubscribes. The Ask button is disabled while a request
 * runs and comes back on failure.
 */
package com.cynevio.prepathon.vqa;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseExplore;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AskQuestionActivity extends BaseActivity {

    @Bind(R.id.question_content) EditText questionContent;
    @Bind(R.id.ask_question) Button askQuestion;
    @Bind(R.id.no_of_characters) TextView subTitle;
    @Bind(R.id.toolbar) Toolbar toolbar;

    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    public static Intent getCallingIntent(Context context, String channelKey, boolean joinedChannel){
        Intent intent = new Intent(context, AskQuestionActivity.class);
        intent.putExtra("channelKey", channelKey);
        intent.putExtra("joinedChannel", joinedChannel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        ButterKnife.bind(this);
        // The shared layout starts Ask off for the live screen; this one checks an empty question in onSubmit.
        askQuestion.setEnabled(true);
        askQuestion.setAlpha(1f);

        // Below Lollipop the toolbar is not installed as the action bar, so the up and title
        // settings are skipped there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // With no extra, channelKey is null and joinedChannel defaults to false, so onSubmit takes
        // the channel-lookup path.
        channelKey = getIntent().getStringExtra("channelKey");
        joinedChannel = getIntent().getBooleanExtra("joinedChannel", false);

        feedRepository = new FeedRepository();

        // The navigation tap closes the screen without posting anything.
        toolbar.setNavigationOnClickListener(view -> finish());

        compositeSubscription = new CompositeSubscription();
        // Channel keys sent with a post are added to this list in onSubmit.
        channelListAdded = new ArrayList<>();
        vqaApi = new VqaApi();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is saved under the same name as the intent extra.
        outState.putString("channelKey",channelKey);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super keeps pending responses from updating the views of a
        // destroyed screen.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    String channelKey;

    /**
     * This is the shared error handler for the post and channel-list requests. It logs, shows a
     * toast and turns Ask back on so the user can retry.
     */
    private void postFailed(Throwable throwable) {
        throwable.printStackTrace();
        Toast.makeText(getApplicationContext(), "Could not post your Question", Toast.LENGTH_LONG).show();
        askQuestion.setEnabled(true);
        askQuestion.setClickable(true);
    }

    @OnClick(R.id.ask_question)
    public void onSubmit(){
        // Only an empty string is rejected. Whitespace such as "  " counts as a question and is
        // posted.
        if(questionContent.getText().toString().isEmpty()) {
            subTitle.setTextColor(getResources().getColor(R.color.red));
            subTitle.setText("Please type Question");
        }else{
            subTitle.setTextColor(getResources().getColor(R.color.green));
            // The button is disabled before any request so repeat taps can't send duplicate posts.
            // The handlers re-enable it after a failure.
            askQuestion.setEnabled(false);
            askQuestion.setClickable(false);
            // A null or empty key both count as no channel given.
            if(channelKey != null && !channelKey.isEmpty()){
                if(joinedChannel){
                    subTitle.setText("Posting your Question");
                    // For example, with channelKey "k" the post sends a list containing "k".
                    channelListAdded.add(channelKey);
                    compositeSubscription.add(vqaApi.askQuestion(questionContent.getText().toString(), channelListAdded)
                            .compose(Transformers.applySchedulers())
                            .subscribe(responseQuestion -> {
                                        if(responseQuestion.success){
                                            Toast.makeText(getApplicationContext(), "Question Posted", Toast.LENGTH_LONG).show();
                                            finish();
                                        }else {
                                            Toast.makeText(getApplicationContext(), responseQuestion.message, Toast.LENGTH_LONG).show();
                                        }
                                        // On success the button stays off because the screen is
                                        // finishing. It comes back only when the server reports
                                        // failure.
                                        askQuestion.setEnabled(!responseQuestion.success);
                                        askQuestion.setClickable(!responseQuestion.success);
                            }, this::postFailed));
                }else{
                    // The button stays disabled until the user picks a dialog option.
                    showDialog();
                }
            }else{
                // No channel given: post directly if the user has joined exactly one channel, otherwise let them pick
                compositeSubscription.add(vqaApi.getChannelsJoinedByUser()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseExplore -> {
                            // With exactly one joined channel the question goes there. Zero or two
                            // or more channels send the user to the channel chooser instead.
                            if(responseExplore.channels.size() == 1){
                                subTitle.setText("Posting your Question");
                                channelListAdded.add(responseExplore.channels.get(0).key);
                                compositeSubscription.add(vqaApi.askQuestion(questionContent.getText().toString(), channelListAdded)
                                        .compose(Transformers.applySchedulers())
                                        .subscribe(responseQuestion -> {
                                           if(responseQuestion.success){
                                               // Analytics records the question only after a
                                               // successful post, using the channel's name, not its
                                               // key.
                                               AnalyticsApi.askedQuestion(questionContent.getText().toString(), responseExplore.channels.get(0).name);
                                               Toast.makeText(getApplicationContext(), "Question Posted", Toast.LENGTH_LONG).show();
                                               finish();
                                           }else{
                                               Toast.makeText(getApplicationContext(), responseQuestion.message, Toast.LENGTH_LONG).show();
                                           }
                                            askQuestion.setEnabled(!responseQuestion.success);
                                            askQuestion.setClickable(!responseQuestion.success);
                                        }, this::postFailed));
                            } else {
                                // The typed text is handed to the chooser and this screen closes.
                                // The button is not re-enabled because the screen is finishing.
                                startActivity(SelectChannelActivity.getCallingIntent(getApplicationContext(), questionContent.getText().toString()));
                                finish();
                            }
                        }, this::postFailed));
            }
        }
    }

    /**
     * Used only by joinChannel.
     */
    FeedRepository feedRepository;
    CompositeSubscription compositeSubscription;
    List<String> channelListAdded;
    /**
     * Starts from the intent extra; joinChannel sets it after a join attempt.
     */
    boolean joinedChannel;
    VqaApi vqaApi;

    /**
     * "Join and Ask" joins and then posts. "Cancel" closes the dialog and re-enables Ask.
     */
    public void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(AskQuestionActivity.this);
        builder.setMessage("You need to join this channel to ask question");
        // The join runs asynchronously, so the dialog closes while the request is still pending.
        builder.setPositiveButton("Join and Ask", (dialog, which) -> {
            joinChannel();
            dialog.dismiss();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            askQuestion.setEnabled(true);
            askQuestion.setClickable(true);
            dialog.dismiss();
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void joinChannel(){
        // This local list hides the field, so the join and the post that follows send only
        // channelKey.
        List<String> channelListAdded = new ArrayList<>();
        channelListAdded.add(channelKey);
        compositeSubscription.add(feedRepository.joinChannel(channelListAdded)
                .compose(Transformers.applySchedulers())
                .subscribe(response -> {
                    // After a successful join the flag is set and the same one-key list is used to
                    // post the question.
                    if (response.success){
                        Toast.makeText(this,"Channel joined", Toast.LENGTH_LONG).show();
                        joinedChannel = true;
                        subTitle.setText("Posting your Question");
                        compositeSubscription.add(vqaApi.askQuestion(questionContent.getText().toString(), channelListAdded)
                                .compose(Transformers.applySchedulers())
                                .subscribe(responseQuestion -> {
                                    if(responseQuestion.success){
                                        Toast.makeText(getApplicationContext(), "Question Posted", Toast.LENGTH_LONG).show();
                                        finish();
                                    }else {
                                        Toast.makeText(getApplicationContext(), responseQuestion.message, Toast.LENGTH_LONG).show();
                                    }
                                    // As in onSubmit, Ask returns only when the post was refused.
                                    askQuestion.setEnabled(!responseQuestion.success);
                                    askQuestion.setClickable(!responseQuestion.success);
                                }, this::postFailed));
                    }else {
                        Toast.makeText(this,response.message, Toast.LENGTH_LONG).show();
                        // The join was refused: the flag stays false and Ask is usable again, so
                        // the next submit shows the dialog once more.
                        joinedChannel = false;
                        askQuestion.setEnabled(true);
                        askQuestion.setClickable(true);
                    }
                }, throwable -> {
                    // A network or parsing error on the join re-enables Ask, just as a refused
                    // join does.
                    throwable.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Could not join the channel", Toast.LENGTH_LONG).show();
                    askQuestion.setEnabled(true);
                    askQuestion.setClickable(true);
                }));
    }

}
