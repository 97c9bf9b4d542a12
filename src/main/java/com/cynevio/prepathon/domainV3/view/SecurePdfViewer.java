/*
 * Shows a PDF attachment's pages in a vertical RecyclerView, loading them through
 * SecurePdfViewModel and reacting to its progress, error and retry-hiding streams.
 * getCallingIntent packs the post key, attachment id, page count, title, channel, item and author
 * into extras, and onCreate reads them back before starting the load. fetchPdf asks the view model
 * for the PDF twice, with the flag true and then false, and delivers each result to
 * populateFirstPage, which sends an analytics event and appends the content to the adapter. Every
 * subscription goes into one CompositeSubscription, which onDestroy clears; the retry view simply
 * runs fetchPdf again.
 */
package com.cynevio.prepathon.domainV3.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.groupie.adapter.SecurePdfViewerAdapter;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponsePdfContent;
import com.cynevio.prepathon.domainV3.viewmodel.SecurePdfViewModel;
import com.cynevio.prepathon.uicomponents.PaginationScrollListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Activity used to display pdf attachments to the user.
 */

public class SecurePdfViewer extends BaseActivity implements SecurePdfViewerAdapter.ClickManager {

    /**
     * Intent extra keys shared by getCallingIntent, which writes them, and onCreate, which reads
     * them; both sides must use the same constant.
     */
    private static final String POST_ID = "post_key";
    private static final String ATTACHMENT_UID = "attachment_uid";
    private static final String TOTAL_PAGE = "total_page";
    private static final String CHANNEL_KEY = "channel";
    private static final String ATTACHMENT_TITLE = "title";
    private static final String ITEM = "item";
    private static final String AUTHOR = "author";

    @Bind(R.id.pdf_rv)
    RecyclerView recyclerView;
    @Bind(R.id.progressBar)
    ProgressBar loader;
    @Bind(R.id.retry_api_call)
    TextView retry_api_call;
    @Bind(R.id.something_went_wrong_txt)
    TextView api_error_txt;
    @Bind(R.id.title_page)
    TextView page_title;

    SecurePdfViewModel securePdfViewModel;

    LinearLayoutManager linearLayoutManager;
    SecurePdfViewerAdapter securePdfViewerAdapter;
    PaginationScrollListener paginationScrollListener;
    CompositeSubscription compositeSubscription;

    /**
     * Only read when sending the analytics event, so every pdf-viewed event sent from this class
     * reports page 1.
     */
    long pageNo = 1 ;
    /**
     * Left at its default 0 until onCreate reads the extra, and that 0 is also the fallback when
     * the extra is absent.
     */
    long totalPage ;
    String title;
    private Channel channel;
    private Item item ;
    private User author ;

    String post_key ;
    String attachment_uid;


    /**
     * channel, item and author are read back in onCreate with getParcelableExtra; total_page is
     * read with getLongExtra, so it must stay a long here.
     */
    public static Intent getCallingIntent(Channel channel , Item item , User author , String post_key, String attachment_uid, long total_page, String title, Context context) {
        Intent intent = new Intent(context, SecurePdfViewer.class);
        intent.putExtra(CHANNEL_KEY, channel);
        intent.putExtra(ITEM, item);
        intent.putExtra(AUTHOR, author);
        intent.putExtra(POST_ID, post_key);
        intent.putExtra(ATTACHMENT_UID, attachment_uid);
        intent.putExtra(TOTAL_PAGE, total_page);
        intent.putExtra(ATTACHMENT_TITLE, title);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secure_pdf_viewer);
        ButterKnife.bind(this);
        compositeSubscription = new CompositeSubscription();

        post_key = getIntent().getStringExtra(POST_ID);
        attachment_uid = getIntent().getStringExtra(ATTACHMENT_UID);
        // The default passed is totalPage's current value, which is still 0 at this point.
        totalPage = getIntent().getLongExtra(TOTAL_PAGE , totalPage);
        title = getIntent().getStringExtra(ATTACHMENT_TITLE);
        channel = getIntent().getParcelableExtra(CHANNEL_KEY);
        item = getIntent().getParcelableExtra(ITEM);
        author = getIntent().getParcelableExtra(AUTHOR);

        // A null or empty title falls back to the fixed heading "Pdf".
        if (title != null && !(title.isEmpty())){
            page_title.setText(title);
        }else {
            page_title.setText("Pdf");
        }

        // Order matters: the adapter must exist before fetchPdf delivers results to it, and
        // compositeSubscription (created above) must exist before fetchPdf and bindViewModel add
        // to it. bindViewModel comes before fetchPdf, as the view model's subjects drop what they
        // emit before a subscriber.
        securePdfViewModel = new SecurePdfViewModel();

        setUpRecyclerView();
        bindViewModel();
        fetchPdf();

    }


    /**
     * The loader is shown up front and hidden when the first non-null content reaches
     * populateFirstPage. concatEager subscribes to both requests at once but emits the true-flag
     * result before the false-flag one, buffering the second if it finishes first. An error from
     * either source ends the combined stream and is only logged here.
     */
    private void fetchPdf() {
        loader.setVisibility(View.VISIBLE);
        SecurePdfViewer secure = this;
        compositeSubscription.add(
                Observable.concatEager(securePdfViewModel.getSecurePdf(post_key, attachment_uid, totalPage , true)
                                , securePdfViewModel.getSecurePdf(post_key, attachment_uid, totalPage , false))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pdfContent -> secure.populateFirstPage(pdfContent),
                                e -> Timber.d("error fetching first page : " + e.getLocalizedMessage())));
    }

    /**
     * Runs for each non-null emission, so a fetch that yields two results sends two analytics
     * events and calls addPdfItems twice, in the order set by concatEager; null results are
     * skipped and leave the loader as it was.
     */
    private void populateFirstPage(ResponsePdfContent pdfContent) {
        if (pdfContent != null) {
            sendPdfViewedEvent(item , channel , pageNo);
            loader.setVisibility(View.GONE);
            securePdfViewerAdapter.addPdfItems(pdfContent);
        }
    }

    /**
     * The activity is passed for both constructor arguments; it implements
     * SecurePdfViewerAdapter.ClickManager.
     */
    private void setUpRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        securePdfViewerAdapter = new SecurePdfViewerAdapter(this , this);
        recyclerView.setAdapter(securePdfViewerAdapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindViewModel();
    }

    /**
     * These streams are only moved to the main thread, with no subscribeOn, so they run on
     * whatever thread the view model emits on until the UI work.
     */
    private void bindViewModel() {
        SecurePdfViewer secure = this;
        compositeSubscription.add(
                securePdfViewModel.getProgressIndicator()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(b -> secure.setProgressIndicator(b),
                                e -> Timber.d("progress bar listener error : " + e.getLocalizedMessage())));
        compositeSubscription.add(securePdfViewModel.getErrorMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> secure.showErrorMessage(s) ,
                        e -> Timber.d("error message listener error  : " + e.getLocalizedMessage())));


        // Only a true value hides the retry view; false leaves its visibility unchanged.
        compositeSubscription.add(securePdfViewModel.getHideRetryButtonObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    if (b){
                        retry_api_call.setVisibility(View.GONE);
                    }
                }, e-> Timber.d("error listening to hide retry button observable : " + e.getLocalizedMessage())));
    }

    /**
     * clear() unsubscribes everything added so far but keeps the CompositeSubscription usable,
     * unlike unsubscribe().
     */
    private void unbindViewModel() {
        if (recyclerView != null && paginationScrollListener != null) {
            recyclerView.removeOnScrollListener(paginationScrollListener);
        }
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    /**
     * true shows the loader and hides both error views; false only hides the loader, leaving any
     * error text and retry view as they were.
     */
    private void setProgressIndicator(boolean isLoading){
        loader.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (isLoading) {
            api_error_txt.setVisibility(View.GONE);
            retry_api_call.setVisibility(View.GONE);
        }
    }
    /**
     * Shows the text together with the retry view; setProgressIndicator(true) hides both again.
     */
    private void showErrorMessage(String message){
        api_error_txt.setText(message);
        api_error_txt.setVisibility(View.VISIBLE);
        retry_api_call.setVisibility(View.VISIBLE);
    }

    /**
     * Wired by the generated binder's click listener; each call adds a fresh subscription to the
     * same composite, and earlier ones stay in it.
     */
    @OnClick(R.id.retry_api_call)
    public void retry(){
        fetchPdf();
    }

    /**
     * The author comes from the field, not a parameter, and pageNo is narrowed to int for the
     * analytics call.
     */
    private void sendPdfViewedEvent ( Item item , Channel channel , long pageNo){
        AnalyticsV2Api.emitPdfViewedEvent(item , author, channel , (int) pageNo);
    }
}
