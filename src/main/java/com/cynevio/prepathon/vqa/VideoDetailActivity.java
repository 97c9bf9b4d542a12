/*
 * Shows one video answer to a question, identified by an answer key, and opens the player when the
 * video is tapped. onCreate binds the layout and resolves the key from saved state, intent extras
 * or a deep-link URI. It then asks FeedRepository for the answer details on a background thread
 * and fills the question, time, author names and thumbnail on the main thread. The response's
 * users are indexed in usersMap so the asker and answerer can be found by id. The request is held
 * in compositeSubscription and cleared in onDestroy, while onSaveInstanceState keeps the key so a
 * recreated activity reloads the same answer.
 */
package com.cynevio.prepathon.vqa;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.domainV2.exoplayer.QAPlayerActivity;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.cynevio.prepathon.vqa.model.Question;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VideoDetailActivity extends BaseActivity {

    @Bind(R.id.answered_by_fullname)
    TextView answered_by_fullname;
    @Bind(R.id.answered_by_username)
    TextView answered_by_username;
    @Bind(R.id.answered_at)
    TextView answered_at;
    @Bind(R.id.video_detail_container)
    LinearLayout video_detail_container;
    @Bind(R.id.video_container)
    FrameLayout video_container;
    @Bind(R.id.video_thumbnail)
    ImageView video_thumbnail;
    @Bind(R.id.video_state)
    TextView video_state;
    @Bind(R.id.question_detail_container)
    LinearLayout question_detail_container;
    @Bind(R.id.question_txt)
    TextView question_txt;
    @Bind(R.id.op_id)
    TextView op_name;
    @Bind(R.id.parent_container)
    LinearLayout parent_container;

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Holds users from the latest response, keyed by user_id; LongSparseArray avoids boxing the
     * long keys. It is only read inside that response's callback.
     */
    private LongSparseArray<User> usersMap;
    CompositeSubscription compositeSubscription;

    /**
     * True only when the key came from a URI query parameter. It decides whether up and back open
     * MainActivity or just close this screen.
     */
    boolean isNotification;
    /**
     * Null when none of the three sources in onCreate supplies a key, and in that case it is
     * passed to getVideoDetails as is.
     */
    String answerKey;

    /**
     * Built once in onCreate and applied after centerCrop, so the thumbnail is first cropped to
     * fill the view and then has its corners rounded.
     */
    private RoundedCornersTransformation rounderCornerTransform;
    private CenterCrop centerCrop;


    /**
     * Starts this screen with a known answer. The extra name must match the "answer_key" read in
     * onCreate and written in onSaveInstanceState.
     */
    public static Intent getCallingIntent(Context context, String answer_key) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("answer_key", answer_key);
        return intent;
    }

    VqaApi vqaApi;
    FeedRepository feedRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_detail);
        // Must come after setContentView, since the views are looked up in the inflated layout,
        // and every later use of toolbar or the text views depends on it.
        ButterKnife.bind(this);
        isNotification = false;
        vqaApi = new VqaApi();

        feedRepository = new FeedRepository();

        usersMap = new LongSparseArray<>();
        compositeSubscription = new CompositeSubscription();

        // The rounded_corners_size dimension is passed in pixels.
        rounderCornerTransform = new RoundedCornersTransformation(getApplicationContext(),
                getApplicationContext().getResources().getDimensionPixelSize(R.dimen.rounded_corners_size), 0);
        centerCrop = new CenterCrop(getApplicationContext());

        // Only on API 21 and later does the toolbar become the action bar, showing the up arrow
        // and no title. Its navigation listener below is set on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Saved state comes first so a recreated activity keeps its answer, then the extra from
        // getCallingIntent, then a deep-link URI. If extras exist without answer_key, the URI is
        // never checked and answerKey stays null.
        if (savedInstanceState != null) {
            answerKey = savedInstanceState.getString("answer_key");
        } else if (getIntent().getExtras() != null) {
            answerKey = getIntent().getStringExtra("answer_key");
        } else if (getIntent().getData() != null) {
            Uri data = getIntent().getData();
            // Only a URI carrying answer_key counts as a notification link; any other URI leaves
            // both answerKey and isNotification unchanged.
            if (data.getQueryParameterNames().contains("answer_key")) {
                isNotification = true;
                answerKey = String.valueOf(data.getQueryParameter("answer_key"));
            }
        }

        // After a link launch, up opens MainActivity via getCallingIntent with 0; otherwise it
        // just closes this screen.
        toolbar.setNavigationOnClickListener(view -> {
            if (isNotification)
                startActivity(MainActivity.getCallingIntent(this, 0));
            else
                finish();
        });

        // Loading runs on Schedulers.io() and results arrive on the main thread, where views may
        // be changed. A failure is shown as a snackbar on parent_container instead of crashing.
        compositeSubscription.add(feedRepository.getVideoDetails(answerKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseAnswer -> {

                    question_txt.setText(responseAnswer.video_answer.ques_text);
                    answered_at.setText(DateHelper.getRelativeTime(responseAnswer.video_answer.updated));
                    video_state.setText("Q&A");
                    // A later user with the same user_id overwrites an earlier one. For example,
                    // users with ids 7 and 9 give keys 7 and 9, so a ques_author_id of 9 finds the
                    // asker.
                    for (int i = 0; i < responseAnswer.users.size(); i++)
                        usersMap.put(responseAnswer.users.get(i).user_id, responseAnswer.users.get(i));

                    // get all users details
                    User asked_by = usersMap.get(responseAnswer.video_answer.ques_author_id);
                    User answered_by = usersMap.get(responseAnswer.video_answer.author_id);

                    // Without an answerer, both name views keep their layout text. With one but no
                    // full_name, the anonymous text is shown, and a null short_bio leaves the
                    // username view unchanged.
                    if (answered_by != null) {
                        if (answered_by.full_name != null)
                            answered_by_fullname.setText(answered_by.full_name);
                        else
                            answered_by_fullname.setText(getApplicationContext().getString(R.string.anonymous_user_txt));

                        if (answered_by.metadata.short_bio != null)
                            answered_by_username.setText(answered_by.metadata.short_bio);
                    }

                    // For example, username "alex" shows "@alex"; a missing asker or missing
                    // username shows the anonymous text.
                    if (asked_by != null) {
                        if (asked_by.username != null)
                            op_name.setText("@" + asked_by.username);
                        else
                            op_name.setText(getApplicationContext().getString(R.string.anonymous_user_txt));
                    } else {
                        op_name.setText(getApplicationContext().getString(R.string.anonymous_user_txt));
                    }

                    // A null or whitespace-only URL is skipped, so the thumbnail view keeps
                    // whatever the layout gives it.
                    if (responseAnswer.video_answer.video_thumbnail_url != null && !responseAnswer.video_answer.video_thumbnail_url.trim().isEmpty()) {
                        Glide.with(getApplicationContext())
                                .load(responseAnswer.video_answer.video_thumbnail_url)
                                .bitmapTransform(centerCrop, rounderCornerTransform)
                                .into(video_thumbnail);
                    }

                    // Set only after a successful response, so taps before then do nothing. It
                    // captures this response and answered_by.
                    video_container.setOnClickListener(view -> {

                        if (responseAnswer.video_answer != null) {
                            // Logs the play with answer id, question id, answerer name (null if
                            // unknown) and question text.
                            AnalyticsApi.eventClickedVideoPlay(responseAnswer.video_answer.id, responseAnswer.video_answer.question_id,
                                    answered_by != null ? answered_by.full_name : null, responseAnswer.video_answer.ques_text);
                        }


                        Intent playerIntent = new Intent(getApplicationContext(), QAPlayerActivity.class);
                        // video_url is added only when present, while answerId, ExpertName and
                        // Question are always added, with ExpertName possibly null.
                        if (responseAnswer.video_answer.default_video_url != null)
                            playerIntent.putExtra("video_url", responseAnswer.video_answer.default_video_url);
                        playerIntent.putExtra("answerId", responseAnswer.video_answer.id);
                        playerIntent.putExtra("ExpertName", answered_by != null ? answered_by.full_name : null);
                        Question question = new Question();
                        // The question's id is taken from the answer's id, and its text from
                        // ques_text.
                        question.id = responseAnswer.video_answer.id;
                        question.text = responseAnswer.video_answer.ques_text;
                        playerIntent.putExtra("Question", question);
                        startActivity(playerIntent);
                    });

                }, throwable -> {
                    DialogHelper.getErrorSnackbar(parent_container, throwable, null).show();
                }));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes the pending request so its callback can no longer update views of a
        // destroyed activity, and it leaves the container reusable.
        compositeSubscription.clear();
    }

    @Override
    public void onBackPressed() {
        // Follows the same rule as the toolbar's up button, and super.onBackPressed still runs
        // afterwards in both cases.
        if (isNotification)
            startActivity(MainActivity.getCallingIntent(this, 0));
        else
            finish();
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the key under the name onCreate checks first, so on recreation the intent and URI
        // are not consulted.
        super.onSaveInstanceState(outState);
        { outState.putString("answer_key", answerKey); }
    }
}
