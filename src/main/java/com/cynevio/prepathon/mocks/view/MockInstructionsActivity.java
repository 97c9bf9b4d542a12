/*
 * Shows the instructions page before a mock or essay test and then launches the test. onCreate
 * reads the launch extras, picks a layout with or without the agreement section, binds the views
 * and loads an HTML template from assets. It then either reads the stored instructions and starts
 * a countdown, or fetches the whole mock from the API, saves it and shows the agreement checkbox.
 * Both paths fill the template's placeholder and render the result in the WebView. Ticking the
 * checkbox enables the start button, which opens the test screen and closes this one, and an API
 * failure shows a message with a retry link.
 */
package com.cynevio.prepathon.mocks.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.FileHelper;
import com.cynevio.prepathon.mocks.api.MocksApi;
import com.cynevio.prepathon.mocks.api.ResponseMock;
import com.cynevio.prepathon.domainV3.customview.CountDownTimerView;
import com.cynevio.prepathon.models.MockInstructions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class MockInstructionsActivity extends AppCompatActivity {
    /**
     * Id of the mock whose data is loaded; it is 0 when the extra was absent.
     */
    long parentId;
    /**
     * Duration given to the countdown view and passed on to the test screen; it defaults to 0.
     */
    long total_time;
    /**
     * Compared with "MOCK_TEST" in startMock to choose between the mock screen and the essay
     * screen.
     */
    String content_type;
    /**
     * "MockScreen" selects the no-agreement layout and the stored-data path; null or any other
     * value selects the full layout and the API path.
     */
    String fromScreen;
    MocksApi mocksApi;
    /**
     * Holds both fetch subscriptions so that onDestroy can cancel them together.
     */
    CompositeSubscription compositeSubscription;
    /**
     * Template read once in onCreate; each successful fetch replaces its $$INSTRUCTIONS$$ token
     * with the fetched text.
     */
    String instructionsHtml;
    @Bind(R.id.instructions) WebView instructions;
    @Bind(R.id.loader) ProgressBar loader;
    @Bind(R.id.loading_msg) TextView loading_msg;
    @Bind(R.id.countDownTimerView) CountDownTimerView countDownTimerView;
    @Bind(R.id.countDownTimer_img) ImageView countDownTimerImg;
    /**
     * Nullable because the no-agreement layout may not contain these views.
     */
    @Nullable @Bind(R.id.cb) CheckBox agreement_check;
    @Nullable @Bind(R.id.start_mock) Button start_mock_btn;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.title) TextView page_title;
    @Nullable @Bind(R.id.agreement_parent_container) ConstraintLayout agreement_container;
    @Bind(R.id.retry_api_call) TextView retry_api_call;
    @Bind(R.id.something_went_wrong_txt) TextView api_error_text;

    public MockInstructionsActivity() {
    }

    /**
     * The extra keys must match those read in onCreate. For example, getCallingIntent(ctx, 42,
     * "MOCK_TEST", 3600, null) later loads mock 42 through the API path, with the agreement
     * section shown.
     */
    public static Intent getCallingIntent(Context context, long parentId, String content_type, long total_time, String from_screen) {
        Intent intent = new Intent(context, MockInstructionsActivity.class);
        intent.putExtra("parent_id", parentId);
        intent.putExtra("content_type", content_type);
        intent.putExtra("total_time", total_time);
        intent.putExtra("from_screen", from_screen);
        return intent;
    }

    /*
    The agreement layout is shown unless the screen is opened
    from the mock screen.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.parentId = getIntent().getLongExtra("parent_id",0);
        this.content_type = getIntent().getStringExtra("content_type");
        this.total_time = getIntent().getLongExtra("total_time", 0);
        this.fromScreen = getIntent().getStringExtra("from_screen");

        // For example, "MockScreen" gives activity_mock_instructions_with_no_agreement, while null
        // or "Home" gives activity_mock_instructions.
        if (fromScreen != null) {
            if (fromScreen.equals("MockScreen")) {
                setContentView(R.layout.activity_mock_instructions_with_no_agreement);
            } else {
                setContentView(R.layout.activity_mock_instructions);}
        }else {
            setContentView(R.layout.activity_mock_instructions);
        }

        // Binding must follow setContentView, since the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        // Read before any fetch starts, because both subscribers build the page from it.
        instructionsHtml = FileHelper.readFromAsset(this, "instructions.html");

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        page_title.setText("Instructions");

        mocksApi = new MocksApi();
        compositeSubscription = new CompositeSubscription();

        // Same test as the layout choice, so the layout without the agreement section is paired
        // with the fetch that never shows it.
        if (fromScreen != null) {
            if (fromScreen.equals("MockScreen")) {
                fetchMockInstructionsFromDb();
            } else {
                fetchEntireMockDataAndSaveInDb();
            }
        }
        else {
            fetchEntireMockDataAndSaveInDb();
        }
    }

    @Override
    protected void onDestroy() {
        // clear unsubscribes any pending fetch, so a result that arrives after destruction no
        // longer touches the views.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
        super.onDestroy();
    }

    /**
     * Work runs on the computation scheduler and results arrive on the main thread. Only the
     * spinner is toggled here, not the loading text, and an error is only logged, with no retry
     * prompt.
     */
    private void fetchMockInstructionsFromDb() {
        compositeSubscription.add(mocksApi.getMockInstructions(parentId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> loader.setVisibility(View.VISIBLE))
                .doOnCompleted(() -> loader.setVisibility(View.GONE))
                .doOnError((throwable -> loader.setVisibility(View.GONE)))
                .subscribe(mockInstructions -> {
                    if (mockInstructions != null) {
                        // For example, a template holding "<p>$$INSTRUCTIONS$$</p>" with the
                        // instructions "Read carefully" becomes "<p>Read carefully</p>". A null
                        // result leaves the page empty and starts no timer.
                        loadHtml(instructions, instructionsHtml.replace("$$INSTRUCTIONS$$", mockInstructions.instructions));
                        showCountDownTimer();
                    }
                }, throwable -> {
                    Timber.d("error fetching mock instructions from Db : " + throwable.getLocalizedMessage());
                }));
    }

    private void fetchEntireMockDataAndSaveInDb() {
        // Network and database work runs on the io scheduler. The spinner and its text show on
        // subscribe and hide on either completion or error.
        compositeSubscription.add(mocksApi.getMockDataFromAPIAndSaveInDb(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showLoader())
                .doOnError((throwable -> hideLoader()))
                .doOnCompleted(() -> hideLoader())
                .subscribe(responseMock -> {
                    // A response without instructions hides the loader but leaves both the page
                    // and the agreement section empty or hidden.
                    if (responseMock != null && responseMock.instructions != null) {
                        loadHtml(instructions, instructionsHtml.replace("$$INSTRUCTIONS$$", responseMock.instructions));
                        showAgreementContainer();
                    }
                }, throwable -> {
                    Timber.d("Error getting Response  : " + throwable.getLocalizedMessage());
                    // Shows the readable error and the retry link; retryApiCall hides them again
                    // and repeats this fetch.
                    showApiError(DialogHelper.getErrorMessage(throwable));
                }));
    }

    private void loadHtml(WebView instructions, String data) {
        // Using the asset file as the base URL lets relative links and resources in the HTML
        // resolve from the assets folder.
        instructions.loadDataWithBaseURL(
                "file:///android_asset/instructions.html",
                data, "text/html", "utf-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes the screen, and the event is still passed on to
        // the superclass.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @OnClick(R.id.start_mock)
    public void startMock() {
        // Dims the button as feedback; the finish below removes this screen, so pressing back from
        // the test skips it.
        start_mock_btn.setAlpha(0.4f);
        // Any content type other than "MOCK_TEST" opens the essay screen.
        if (content_type.equals("MOCK_TEST")) {
            startActivity(MockActivity.getCallingIntent(this, parentId, total_time));
        } else {
            startActivity(MockEssayActivity.getCallingIntent(this, parentId, total_time, false));
        }
        finish();
    }

    @Nullable
    @OnCheckedChanged(R.id.cb)
    public void onAgreementChecked() {
        // When the box is unchecked, the start button stays disabled at 0.4 alpha, the same dimmed
        // look that startMock sets.
        if (agreement_check.isChecked()) {
            start_mock_btn.setEnabled(true);
            start_mock_btn.setAlpha(1f);
        } else {
            start_mock_btn.setEnabled(false);
            start_mock_btn.setAlpha(0.4f);
        }
    }

    @OnClick(R.id.retry_api_call)
    public void retryApiCall() {
        // Hides the error views before fetching again; a new failure shows them again through
        // showApiError.
        api_error_text.setVisibility(View.GONE);
        retry_api_call.setVisibility(View.GONE);
        fetchEntireMockDataAndSaveInDb();
    }

    private void showCountDownTimer() {
        countDownTimerImg.setVisibility(View.VISIBLE);
        countDownTimerView.setVisibility(View.VISIBLE);
        countDownTimerView.setTime(total_time);
        countDownTimerView.startCountDown();
    }
    private void showAgreementContainer() {
        // Called only from the API fetch, whose layout includes the agreement container.
        agreement_container.setVisibility(View.VISIBLE);
    }
    private void showApiError(String error) {
        api_error_text.setVisibility(View.VISIBLE);
        retry_api_call.setVisibility(View.VISIBLE);
        api_error_text.setText(error);
    }

    /**
     * Shows the spinner and its text together and hideLoader hides both; only the API fetch uses
     * this pair.
     */
    final void showLoader() {
        loader.setVisibility(View.VISIBLE);
        loading_msg.setVisibility(View.VISIBLE);
    }

    final void hideLoader() {
        loader.setVisibility(View.GONE);
        loading_msg.setVisibility(View.GONE);
    }

}
