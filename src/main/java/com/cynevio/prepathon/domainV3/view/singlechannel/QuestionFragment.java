/*
 * Shows one channel's question items as a paged vertical list. The channel id reaches the fragment
 * through its arguments. onCreateView creates the views, subscription holder, view model and
 * repository, so it must run before onResume calls bindViewModel. bindViewModel loads the first
 * page and the user profile, then hands both to the adapter; progress and error streams switch the
 * loader and the error text. Scrolling to the end asks for the next page through the saved
 * pagination URL, guarded by hasMore and isLoading. Card-visibility callbacks from the adapter go
 * to the host activity.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.epoxy.adapter.ItemsAdapter;
import com.cynevio.prepathon.domainV3.viewmodel.QuestionViewModel;
import com.cynevio.prepathon.domainV3.model.User;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class QuestionFragment extends Fragment implements ItemsAdapter.ItemAdapterUpdateUi{

    @Bind(R.id.recycler_view_questions)
    RecyclerView recyclerView;
    @Bind(R.id.loader)
    ProgressBar loader;
    @Bind(R.id.api_error_txt)
    TextView api_error_txt;

    ItemsAdapter itemsAdapter;
    String channelId;
    LinearLayoutManager linearLayoutManager;
    /**
     * nextPageUrl and hasMore are copied from the latest page's pagination block; a response
     * without pagination leaves both unchanged.
     */
    private String nextPageUrl;
    /**
     * Set by the scroll listener before a next-page request and cleared on both success and error
     * in getMoreQuestionItems, so scrolling starts only one such request at a time.
     */
    private boolean isLoading;
    private boolean hasMore;

    FeedRepository feedRepository;

    private CompositeSubscription compositeSubscription;
    private QuestionViewModel questionViewModel;
    /**
     * Starts as a new User and is replaced once a profile arrives; later pages are added with
     * whatever this holds.
     */
    User user;
    QuestionFragmentUpdateUi updateui;

    @Override
    public void joinCardVisibility(boolean visibility) {
        // updateui is only assigned in onCreateView, so this callback depends on the view having
        // been created.
        updateui.cardVisibility(visibility);
    }

    public interface QuestionFragmentUpdateUi {
        public void cardVisibility(boolean visibility);
    }

    public static QuestionFragment newInstance(String channelId) {
        QuestionFragment questionFragment = new QuestionFragment();
        Bundle args = new Bundle();
        // The key must match the one onCreate reads; keeping it in the arguments lets the id
        // survive when the system re-creates the fragment.
        args.putString("channelId", channelId);
        questionFragment.setArguments(args);
        return questionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment with this as its UI callback, so the adapter and its items
        // outlive a destroyed and re-created view.
        itemsAdapter = new ItemsAdapter(getContext(), this);
        channelId = getArguments().getString("channelId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_all_question, container, false);

        ButterKnife.bind(this, rootView);

        // Paging stays off until a page's pagination block reports more items.
        hasMore = false;

        user = new User();
        // The cast throws if the host activity does not implement QuestionFragmentUpdateUi.
        updateui = (QuestionFragmentUpdateUi) getActivity();
        compositeSubscription = new CompositeSubscription();
        questionViewModel = new QuestionViewModel();
        feedRepository = new FeedRepository();

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(itemsAdapter);

        recyclerView.addOnScrollListener(recyclerViewScrollListener);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, subscribing to the view model streams in the current
        // compositeSubscription.
        bindViewModel();
    }

    @Override
    public void onPause() {super.onPause();}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the network and view model subscriptions before the views are released, so no
        // callback touches the unbound views.
        unbindViewModel();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls unbindViewModel again; that method checks compositeSubscription for null first.
        unbindViewModel();
    }

    private void bindViewModel() {
        compositeSubscription.add(questionViewModel.getSingleChannelItemsModel(channelId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemsModel -> {

                    Timber.d("ITEMS FETCHED BITCHES!! " + itemsModel.getItemsList().size());
                    if(itemsModel.getPagination() != null)
                    {
                        hasMore = itemsModel.getPagination().has_more;
                        nextPageUrl = itemsModel.getPagination().next_page_url;
                    }

                    // The profile fetch runs inside the items callback, so the first page is added
                    // only once both responses are in. If the profile request fails, that page is
                    // shown with the user kept so far.
                    compositeSubscription.add(feedRepository.getUserProfile().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(userProfileResponse -> {
                                user = userProfileResponse.userprofile;
                                // The fetched profile is also cached in user, so later pages reuse
                                // it without another request.
                                itemsAdapter.addItemsModels( itemsModel, false, userProfileResponse.userprofile);
                            }, error -> {
                                error.printStackTrace();
                                itemsAdapter.addItemsModels( itemsModel, false, user);
                            }));
                }, error -> {}));
        // The view model's progress and error streams go to the loader and the error text on the
        // main thread.
        compositeSubscription.add(questionViewModel.getProgressIndicator().subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::setProgressIndicator));
        compositeSubscription.add(questionViewModel.getErrorMessage().subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::showErrorMessage));
    }

    private void unbindViewModel() {
        // Don't continue listening to ViewModel changes
        if(compositeSubscription != null)
        compositeSubscription.unsubscribe();
    }

    private void getMoreQuestionItems() {
        compositeSubscription.add(questionViewModel.getMoreItemsModel(nextPageUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemsModel -> {
                    isLoading = false;
                    Timber.d("ITEMS FETCHED BITCHES!! " + itemsModel.getItemsList().size());
                    if(itemsModel.getPagination() != null)
                    {
                        hasMore = itemsModel.getPagination().has_more;
                        nextPageUrl = itemsModel.getPagination().next_page_url;
                    }
                    // Later pages are appended, not replaced, and use the cached user with no new
                    // profile request.
                    itemsAdapter.addMoreItemsModels( itemsModel, false, user);
                }, error -> {
                    isLoading = false;
                    Timber.e(error, "getMoreQuestionItems failed");
                }));
    }

    final void setProgressIndicator(final boolean active) {
        Timber.d("setProgressIndicator : called " + active);
        if (active) {
            loader.setVisibility(View.VISIBLE);
            // The error text is hidden when loading starts, so an old error is not shown beside
            // the loader.
            api_error_txt.setVisibility(View.GONE);
        } else {
            loader.setVisibility(View.GONE);
        }
    }

    final void showErrorMessage(final String message) {
        // The text stays visible until a later progress event with active true hides it.
        api_error_txt.setVisibility(View.VISIBLE);
        api_error_txt.setText(message);
    }

    private RecyclerView.OnScrollListener recyclerViewScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // getChildCount counts only the rows currently attached on screen, not every item in
            // the adapter.
            int visibleItemCount = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

            if(hasMore)
                if (!isLoading) {
                    // The last row is in view when first-visible position plus visible rows
                    // reaches the total. For example, 5 visible rows starting at position 15 with
                    // 20 items gives 5 + 15 = 20 >= 20, so the next page is requested.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {

                        isLoading = true;
                        getMoreQuestionItems();
                    }
                }
        }
    };

}
