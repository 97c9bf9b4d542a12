/*
 * Shows a course's learning tab: a swipe-refreshable list of sections, recommendations, scorecard,
 * products and user cards, plus a full-screen overlay while course data downloads. The fragment
 * reads the course id from its arguments, builds a presenter with it in onCreate, and forwards
 * lifecycle and refresh events to that presenter. The presenter pushes data back through the
 * MVPView setters, and most of them hand it straight to the list adapter. The adapter calls back
 * the ClickManager methods, which log analytics and start other activities. currentCourse is set
 * only by setCourse and is read by the click handlers, so those rely on setCourse having run
 * first.
 */
package com.cynevio.prepathon.domainV1.learntab;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.LessonsApi;
import com.cynevio.prepathon.data.RelationsApi;
import com.cynevio.prepathon.data.model.ResponseEntity;
import com.cynevio.prepathon.data.model.ResponseRecommendations;
import com.cynevio.prepathon.domainV1.lessons.LessonsActivity;
import com.cynevio.prepathon.domainV1.payments.CheckoutActivity;
import com.cynevio.prepathon.domainV1.payments.ProductsActivity;
import com.cynevio.prepathon.domainV1.topics.TopicsActivity;
import com.cynevio.prepathon.domainV2.leaderboard.LeaderboardActivity;
import com.cynevio.prepathon.domainV2.model.DayPassData;
import com.cynevio.prepathon.domainV2.practice.PracticeActivity;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.mocks.helper.MocksDialogHelper;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.Product;

import java.util.List;

public class LearnTabFragment extends Fragment implements LearnTabPresenter.MVPView,
        LearnTabAdapter.ClickManager, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Screen name sent to analytics and passed as the origin to the activities launched from this
     * tab.
     */
    private final String SCREEN = "Learn";
    @Bind(R.id.sectionList)
    RecyclerView sectionList;

    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.container)
    RelativeLayout container;

    /**
     * Read from the "courseId" argument in onCreate; it is 0 when the key is absent.
     */
    long courseId;
    LearnTabPresenter learnTabPresenter;

    LearnTabAdapter learnTabAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Course entity from the last setCourse call; it is null until then, and onQuestionClick,
     * onEntityClicked and onProductClick dereference it.
     */
    private Entity currentCourse;

    /**
     * Set when setShowDownloading inflates the overlay; it is null before that, which
     * setDownloadProgress and setShowDownloadError check for.
     */
    @Nullable
    private ProgressBar downloadProgressBar;

    /**
     * Built on the first showLockedDialog call and reused after that.
     */
    AlertDialog lockedDialog;
    /**
     * The inflated download overlay while it is attached; setShowDownloading(false) sets it back
     * to null.
     */
    private View downloadCourseView;

    /**
     * Stores the course id in the arguments bundle, so it survives fragment recreation and
     * onCreate can read it back.
     */
    public static LearnTabFragment newInstance(long courseId) {
        LearnTabFragment learnTabFragment = new LearnTabFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("courseId", courseId);
        learnTabFragment.setArguments(bundle);
        return learnTabFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseId = getArguments().getLong("courseId", 0);
        // One presenter per fragment instance, created before any view exists, with this fragment
        // as its view.
        learnTabPresenter = new LearnTabPresenter(this, courseId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sections, container, false);
        // Binding has to come first, because the lines below use the bound sectionList and
        // swipeRefreshLayout.
        ButterKnife.bind(this, view);

        // A new adapter is built with each view, and this fragment is its click manager.
        learnTabAdapter = new LearnTabAdapter(getContext(), this, courseId);
        linearLayoutManager = new LinearLayoutManager(getActivity());

        sectionList.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter changes never change its own size, so updates need
        // no relayout of the list's bounds.
        sectionList.setHasFixedSize(true);
        sectionList.setAdapter(learnTabAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        learnTabPresenter.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run by this point, so the adapter and bound views exist for any
        // callbacks the presenter makes.
        learnTabPresenter.onActivityCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        learnTabPresenter.onDestroy();
    }

    @Override
    public void onLeaderboardClick() {
        startActivity(LeaderboardActivity.getCallingIntent(getContext()));
    }

    @Override
    public void onQuestionClick(String category, int questionCount, long courseId) {
        startActivity(PracticeActivity.getCallingIntent(getContext(), courseId, questionCount, category, currentCourse.name));
    }

    @Override
    public void onCourseCardExpiryDismiss() {
        // The dismissal is saved per course as the string "true" before the adapter hides the
        // card.
        RelationsApi.setCourseExpiryCard(courseId, "true");
        learnTabAdapter.dismissCourseExpiryCard();
    }

    @Override
    public void onLoadMoreClick(long order_no) {
        learnTabPresenter.loadMore(order_no, courseId);
    }

    @Override
    public void onEntityClicked(Entity entity, String fromCard) {

        // Event route
        AnalyticsApi.clickedEntity(SCREEN,
                fromCard,
                currentCourse.course_id,
                currentCourse.name,
                entity.entity_id,
                entity.name);

        // Route to correct decks/lessons/tests based on their content type
        if (entity.isPlaceHolder()) {
            // A placeholder opens only an info dialog with its name, description and icon.
            DialogHelper.getIconPlaceholderDialog(
                    getActivity(), entity.name, entity.description, entity.bg_icon_url).show();
        } else if (((entity.content_type.equals("MOCK_TESTS") ||
                entity.content_type.equals("ESSAY_WRITING") ||
                entity.content_type.equals("PRECIS_WRITING")) ) &&
                entity.course_id != 4838873969459200L) {
            // Mock, essay and precis collections are blocked for every course except the one id
            // compared above; only that course reaches the switch with these types.
            MocksDialogHelper.showMocksNotAvailableDialog(getActivity());
        } else {
            // Container types open LessonsActivity or TopicsActivity; EXERCISE and every other
            // type start a lesson directly.
            switch (entity.content_type) {
                case "TOPIC":
                case "CD_DAY":
                case "JEE_SECTION":
                case "MOCK_TEST":
                case "ESSAY_TEST": {
                    // The fragment's courseId is passed here, not entity.course_id, along with the
                    // entity's section id and a fixed false flag.
                    Intent intent = LessonsActivity.getCallingIntent(
                            getActivity(), SCREEN, courseId, entity.section_id, entity.entity_id, entity.name, entity.content_type, false);
                    startActivity(intent);
                    break;
                }

                case "SECTION":
                case "CD_TAG":
                case "MOCK_TESTS":
                case "ESSAY_WRITING":
                case "PRECIS_WRITING": {
                    // For MOCK_TESTS, ESSAY_WRITING and PRECIS_WRITING, this case is reached only
                    // for the course id checked earlier.
                    Intent intent = TopicsActivity.getCallingIntent(
                            getActivity(), SCREEN, courseId, entity.entity_id, entity.name, entity.content_type);
                    startActivity(intent);
                    break;
                }

                case "EXERCISE": {
                    // Exercises are the only type gated on access to the current course; without
                    // access, the locked dialog offers the products screen.
                    boolean hasAccess = LessonsApi.hasAccess(currentCourse);
                    if (!hasAccess) {
                        showLockedDialog();
                    } else {
                        LessonsApi.startLesson(getActivity(), entity, SCREEN);
                    }
                    break;
                }
                default: {
                    // Unknown or unlisted types go to LessonsApi without an access check.
                    LessonsApi.startLesson(getActivity(), entity, SCREEN);
                    break;
                }
            }
        }
    }

    /**
     * Both dialog buttons dismiss the same cached dialog; the action button first opens
     * ProductsActivity for this course, tagged "TopicsActivity".
     */
    private void showLockedDialog() {
        if (lockedDialog == null) {
            lockedDialog = DialogHelper.getLockedDialog(getContext(), new DialogHelper.DialogCallbacks() {
                @Override
                public void onActionClick() {
                    startActivity(ProductsActivity.getCallingIntent(getContext(), courseId, "TopicsActivity"));
                    lockedDialog.dismiss();
                }

                @Override
                public void onDismissClick() {
                    lockedDialog.dismiss();
                }
            }, null);
        }
        lockedDialog.show();
    }

    @Override
    public void retryProducts() {
        learnTabPresenter.retryProducts();
    }

    @Override
    public void onProductClick(Product product) {
        AnalyticsApi.clickedProduct(SCREEN, currentCourse.course_id, currentCourse.name, product.product_id, product.name);
        // open checkout activity
        startActivity(CheckoutActivity.getCallingIntent(getContext(), product,
                courseId, SCREEN));
    }

    @Override
    public void showAllProducts() {
        // Uses the origin tag "Sections", unlike the locked dialog's "TopicsActivity".
        startActivity(ProductsActivity.getCallingIntent(getContext(), courseId, "Sections"));
    }

    @Override
    public void onRefresh() {
        learnTabPresenter.onRefresh();
    }

    @Override
    public void setSections(ResponseEntity responseEntity) {
        learnTabAdapter.updateSections(responseEntity);
    }

    @Override
    public void setRecommended(ResponseRecommendations responseRecommendations) {
        learnTabAdapter.updateRecommendations(responseRecommendations);
    }

    @Override
    public void setScorecard(ResponseEntity responseEntity) {
        learnTabAdapter.updateScorecard(responseEntity);
    }

    @Override
    public void isScoreCardVisible(boolean show) {
        learnTabAdapter.showScoreCard(show);
    }

    @Override
    public void showProgress(boolean show) {
        // View.post runs setRefreshing on the UI thread through the view's message queue, so this
        // can be called from any thread.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(show));
    }

    @Override
    public void setUsercards(List<EntityUsercard> userSections) {
        // The null check lets this call arrive before onCreateView has built the adapter; the
        // setters without the check assume the view already exists.
        if (learnTabAdapter != null) learnTabAdapter.updateUsercards(userSections);
    }

    @Override
    public void setCourse(ResponseEntity responseEntity) {
        // currentCourse is stored even when the adapter does not exist yet, so the click handlers
        // can read it later.
        currentCourse = responseEntity.entity;
        if (learnTabAdapter != null) learnTabAdapter.updateCourse(responseEntity);
    }

    @Override
    public void setProducts(List<Product> products) {
        if (learnTabAdapter != null) learnTabAdapter.updateProducts(products);
    }

    @Override
    public void setShowDownloading(boolean show) {
        // The overlay is found by the id assigned below, so repeated show calls add it only once
        // and hide calls with no overlay do nothing.
        if(show && container.findViewById(R.id.learn_download) == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            downloadCourseView = layoutInflater.inflate(R.layout.item_learn_download, container, false);
            downloadProgressBar = (ProgressBar) downloadCourseView.findViewById(R.id.progress_bar);
            // Setting this id is what lets both branches find the overlay again.
            downloadCourseView.setId(R.id.learn_download);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // MATCH_PARENT inside the RelativeLayout container makes the overlay cover the whole
            // tab, the list included.
            container.addView(downloadCourseView, params);
        } else if (!show && container.findViewById(R.id.learn_download) != null){
            container.removeView(container.findViewById(R.id.learn_download));
            downloadCourseView = null;
        }
    }

    @Override
    public void setDownloadProgress(float progress) {
        if (downloadProgressBar != null) {
            // Clamped to the range 5 to 100 and then truncated, so 0 shows as 5, 150 as 100 and
            // 42.9 as 42.
            if(progress < 5.00f) progress = 5.00f;
            else if (progress > 100.00f) progress = 100.00f;
            downloadProgressBar.setProgress((int) progress);
        }
    }

    @Override
    public void setShowDownloadError(boolean show, String message) {
        // The error state hides the bar and the downloading label and shows the message (empty if
        // null) with a retry button that asks the presenter to download again. The other branch
        // restores the initial look, with the bar reset to 0.
        if(show) {
            if (downloadProgressBar != null) {
                downloadProgressBar.setVisibility(View.GONE);
            }
            // downloadCourseView is used without a check, so both branches expect
            // setShowDownloading(true) to have added the overlay.
            downloadCourseView.findViewById(R.id.tv_downloading).setVisibility(View.GONE);
            final TextView messageTv = (TextView) downloadCourseView.findViewById(R.id.tv_message);
            messageTv.setText(message == null ? "" : message);
            final Button retryBtn = (Button) downloadCourseView.findViewById(R.id.retry);
            retryBtn.setVisibility(View.VISIBLE);
            retryBtn.setOnClickListener((view) -> learnTabPresenter.downloadCourseData());
        } else {
            if (downloadProgressBar != null) {
                downloadProgressBar.setVisibility(View.VISIBLE);
                downloadProgressBar.setProgress(0);
            }
            downloadCourseView.findViewById(R.id.tv_downloading).setVisibility(View.VISIBLE);
            final TextView messageTv = (TextView) downloadCourseView.findViewById(R.id.tv_message);
            messageTv.setText(R.string.learn_download_message);
            final Button retryBtn = (Button) downloadCourseView.findViewById(R.id.retry);
            retryBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void retryTopics() {
        // Passing null clears the topic-days error state before recommendations are requested
        // again; setTopicDaysError passes the real Throwable.
        learnTabAdapter.updateTopicDaysStatus(null);
        learnTabPresenter.getRecommendedFromNetwork();
    }

    @Override
    public void setShowLearnList(boolean showLearnList) {
        // GONE rather than INVISIBLE, so the hidden list takes up no space.
        sectionList.setVisibility(showLearnList ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTopicDaysError(Throwable e) {
        learnTabAdapter.updateTopicDaysStatus(e);
    }

    @Override
    public void updateTopicDayUsercards(ResponseRecommendations responseRecommendations) {
        learnTabAdapter.updateTopicDayUsercards(responseRecommendations);
    }

    @Override
    public void setTopicDownloadProgress(boolean showProgress) {
        learnTabAdapter.showDownloadTopicDays(showProgress);
    }

    @Override
    public void questionCountOfB(int questionNo) {
        // Each of the three question-count callbacks forwards its count to the adapter's matching
        // B, C or D slot.
        learnTabAdapter.updateQuestionCountOfB(questionNo);
    }

    @Override
    public void questionCountOfC(int questionNo) {
        learnTabAdapter.updateQuestionCountOfC(questionNo);
    }

    @Override
    public void questionCountOfD(int questionNo) {
        learnTabAdapter.updateQuestionCountOfD(questionNo);
    }

    @Override
    public void setExpiryCard(ResponseEntity responseEntity, boolean courseExpiryCard, DayPassData dayPassData) {
        // Unlike the other setters, this one moves to the UI thread itself through the activity,
        // so it expects the fragment to still be attached.
        getActivity().runOnUiThread(() -> learnTabAdapter.setCourseExpiryCard(responseEntity, courseExpiryCard, dayPassData));
    }


}
