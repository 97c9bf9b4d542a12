/*
 * Shows one channel's feed in a RecyclerView with infinite scroll. On each resume it subscribes,
 * through a CompositeSubscription, to the view model's channel items, progress and error streams.
 * The first page decides the join card the host activity shows, and it fills the adapter once the
 * user profile is fetched. Scrolling to the end requests the next page from the stored URL while
 * hasMore holds and no request is in flight. Pausing unsubscribes everything, so the composite is
 * rebuilt on resume.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.epoxy.adapter.SingleChannelFeedAdapter;
import com.cynevio.prepathon.domainV3.model.SingleChannelFeedListModel;
import com.cynevio.prepathon.domainV3.viewmodel.SingleChannelFeedViewModel;
import com.cynevio.prepathon.models.User;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class FeedFragment extends Fragment implements SingleChannelFeedAdapter.SingleChannelFeedAdapterUpdateUi{

    @Bind(R.id.recycler_view_questions)
    RecyclerView recyclerView;

    @Bind(R.id.loader)
    ProgressBar loader;

    @Bind(R.id.api_error_txt)
    TextView api_error_txt;

    LinearLayoutManager linearLayoutManager;
    SingleChannelFeedAdapter singleChannelFeedAdapter;
    /**
     * Set from the arguments in onCreate; used to fetch the feed and to match the user's card
     * entries in the first page.
     */
    String channelKey;
    private CompositeSubscription compositeSubscription;
    private SingleChannelFeedViewModel singleChannelFeedViewModel;
    /**
     * isLoading stops page requests from overlapping; hasMore and nextPageUrl come from the latest
     * page's pagination and drive the scroll listener.
     */
    private boolean isLoading, hasMore;
    private String nextPageUrl;
    User user;
    UpdateUi updateui;

    FeedRepository feedRepository;

    /**
     * Stores the key under "channelKey", which onCreate reads back; a fragment built without these
     * arguments makes getArguments() return null in onCreate.
     */
    public static FeedFragment newInstance(String channelKey){
        FeedFragment feedFragment = new FeedFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("channelKey", channelKey);
        feedFragment.setArguments(args);
        return feedFragment;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelKey = getArguments().getString("channelKey");
        // The adapter is made once per fragment instance, so it outlives view recreation and is
        // reattached in each onCreateView.
        singleChannelFeedAdapter = new SingleChannelFeedAdapter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_question, container, false);
        ButterKnife.bind(this, view);
        // Paging stays off until a loaded page reports has_more.
        hasMore = false;
        user = new User();
        // The host activity must implement UpdateUi, or this cast throws ClassCastException.
        updateui = (UpdateUi) getActivity();
        // Releases any subscriptions still held from an earlier view before a fresh composite
        // replaces the field.
        unbindViewModel();
        compositeSubscription = new CompositeSubscription();
        feedRepository = new FeedRepository();
        singleChannelFeedViewModel = new SingleChannelFeedViewModel();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(singleChannelFeedAdapter);
        recyclerView.addOnScrollListener(recyclerViewScrollListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An unsubscribed CompositeSubscription immediately unsubscribes anything added to it, so
        // after onPause a new one is needed before binding again.
        compositeSubscription = new CompositeSubscription();
        bindViewModel();
    }

    @Override
    public void onPause() {
        super.onPause();
        unbindViewModel();
        // An in-flight page request was just unsubscribed and will never reset the flag, so it is
        // cleared here to let scrolling request pages again after resume.
        isLoading = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions are released here as well as in onPause.
        unbindViewModel();
    }

    /*
     * Bind to view model here.
     */
    private void bindViewModel() {

        // The list stays hidden until both the first page and the user profile have arrived.
        recyclerView.setVisibility(View.GONE);

        compositeSubscription.add(
                singleChannelFeedViewModel.getChannelItems(channelKey)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(itemsModel -> {

                            Timber.d("ITEMS FETCHED BITCHES!! " + itemsModel.getItemsList().size());

                            // Without pagination, hasMore and nextPageUrl keep their previous
                            // values.
                            if(itemsModel.getPagination()!=null) {
                                hasMore = itemsModel.getPagination().has_more;
                                nextPageUrl = itemsModel.getPagination().next_page_url;
                            }

                            // Each entry whose card_key differs from channelKey asks to show the
                            // card. The first matching entry shows it unless member_status is
                            // "joined" (ignoring case), and then the loop stops. With no entries
                            // the card is shown. Example: entries [other, channel joined] give
                            // show(true) and then show(false).
                            if (itemsModel.usercards.size()>0){
                                for(int i=0;i<itemsModel.usercards.size();i++){
                                    if(itemsModel.usercards.get(i).card_key.equalsIgnoreCase(channelKey)){
                                        Log.e("status",itemsModel.usercards.get(i).member_status);
                                        if(itemsModel.usercards.get(i).member_status.equalsIgnoreCase("joined")){
                                            updateui.showChannelJoinCard(false,itemsModel.channel.name,itemsModel.channel.id);
                                            break;
                                        } else{
                                            updateui.showChannelJoinCard(true,itemsModel.channel.name, itemsModel.channel.id);
                                            break;
                                        }
                                    } else {
                                        updateui.showChannelJoinCard(true, itemsModel.channel.name, itemsModel.channel.id);
                                    }
                                }

                            } else {
                                updateui.showChannelJoinCard(true, itemsModel.channel.name, itemsModel.channel.id);
                            }

                            if(itemsModel.items.size()==0){
                               showErrorMessage("There are no answers available in this channel");
                            }
                            else{
                                // The profile is fetched only when the page has items; its
                                // subscription joins the same composite, so pausing cancels it
                                // too.
                                compositeSubscription.add(feedRepository.getUserProfile()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(userProfileResponse -> {
                                            /*
                                             * Add views to recyclerview here.
                                             */
                                            user = userProfileResponse.userprofile;
                                            // Old child views are cleared before the adapter
                                            // receives this binding's first page.
                                            recyclerView.removeAllViews();
                                            singleChannelFeedAdapter.addItems(itemsModel, channelKey, userProfileResponse.userprofile);
                                            recyclerView.setVisibility(View.VISIBLE);
                                        }, throwable -> {
                                            throwable.printStackTrace();
                                            showErrorMessage("Unable to load this channel");
                                        })
                                );
                            }

                        }, new Action1<Throwable>() {
                            // A failed first page is only printed here; the list stays hidden.
                            @Override
                            public void call(Throwable e) {
                                e.printStackTrace();
                            }
                        }
                )
        );

        // Both streams update views, so they are observed on the main thread.
        compositeSubscription.add(singleChannelFeedViewModel.getProgressIndicator()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loading -> setProgressIndicator(loading))
        );

        compositeSubscription.add(singleChannelFeedViewModel.getErrorMessage()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> showErrorMessage(message)));
    }


    /*
     * Unsubscribe from rx subscription.
     */
    private void unbindViewModel() {

        if (compositeSubscription!=null) {
            compositeSubscription.unsubscribe();
        }
    }

    /*
     * Get more items from here.
     */
    private void getMoreQuestionItems() {

        // Needs a live composite and a nextPageUrl from an earlier page; the scroll listener calls
        // this only while hasMore is true.
        compositeSubscription.add(
                singleChannelFeedViewModel.getMoreChannelItems(nextPageUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(itemsModel -> {

                            // Cleared on success and on error, so the next scroll can request
                            // again.
                            isLoading = false;

                            Timber.d("ITEMS FETCHED BITCHES!! " + itemsModel.getItemsList().size());

                            if(itemsModel.getPagination()!=null) {
                                hasMore = itemsModel.getPagination().has_more;
                                nextPageUrl = itemsModel.getPagination().next_page_url;
                            }

                            // Appends using the profile loaded with the first page, or the empty
                            // User from onCreateView if that profile never arrived.
                            singleChannelFeedAdapter.addMoreItems(itemsModel, user);
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                isLoading = false;
                                throwable.printStackTrace();
                            }
                        })
        );
    }

    final void setProgressIndicator(boolean isLoading) {
        Timber.d("setProgressIndicator : called "+isLoading);
        // Starting a load hides any earlier error text; stopping leaves the error text as it is.
        if(isLoading){
            loader.setVisibility(View.VISIBLE);
            api_error_txt.setVisibility(View.GONE);
        }else{
            loader.setVisibility(View.GONE);
        }
    }

    final void showErrorMessage(String error_msg) {
        // Leaves the list and loader visibility unchanged; only the error text is shown.
        api_error_txt.setVisibility(View.VISIBLE);
        api_error_txt.setText(error_msg);
    }

    private RecyclerView.OnScrollListener recyclerViewScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            if (FeedFragment.this.hasMore && !isLoading) {
                // Fires when the last adapter item is on screen: with 5 visible children, first
                // visible position 15 and 20 items, 5 + 15 >= 20 triggers a load.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                    // Set before the request so further scroll events do not start a duplicate
                    // one.
                    isLoading = true;
                    FeedFragment.this.getMoreQuestionItems();
                }
            }
        }
    };

    @Override
    public void joinCardVisibility(boolean  visibility) {
        // Forwards the adapter's request straight to the host activity.
        updateui.joinCardVisibility(visibility);
    }

    /**
     * The host activity implements this; showChannelJoinCard gets false when the user's entry for
     * this channel is "joined", and true otherwise.
     */
    public interface UpdateUi{
        void showChannelJoinCard(boolean show, String channelName, long channelId);

        void joinCardVisibility(boolean hide);
    }
}
