/*
 * Shows the comments of one parent item in a reversed list, loads them page by page, and lets the
 * user post, reply to and delete comments. onCreate resolves the parent key from the extras or a
 * deep link, builds the list and starts the first-page request. onResume and onPause attach and
 * drop the text, progress, error and scroll listeners. Network requests live in
 * requestSubscriptions until onDestroy, while UI listeners live in compositeSubscription. A posted
 * comment appears at once as a temporary entry, and the server's answer either hands it to the
 * adapter with the real comment or removes it.
 */
package com.cynevio.prepathon.domainV3.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.data.CommentRepository;
import com.cynevio.prepathon.domainV3.groupie.adapter.ItemCommentAdapter;
import com.cynevio.prepathon.domainV3.model.Comment;
import com.cynevio.prepathon.domainV3.model.CommentListModel;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.viewmodel.CommentViewModel;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.uicomponents.PaginationScrollListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ItemCommentActivity extends AppCompatActivity implements ItemCommentAdapter.ClickManager {

    /**
     * Holds the text, progress and error listeners. It is cleared on every pause and filled again
     * on every resume.
     */
    CompositeSubscription compositeSubscription;
    /**
     * Holds network requests. It is unsubscribed only in onDestroy, so a request started before a
     * pause still delivers its result after a resume.
     */
    CompositeSubscription requestSubscriptions;
    CommentViewModel commentViewModel;
    /**
     * Each subscription skips its first emission. RxTextView emits the current text as soon as it
     * is subscribed, so resuming does not by itself re-evaluate the button state.
     */
    public Observable<CharSequence> _commentTxtObservable;
    private String parent_key;
    private boolean show_keyboard;
    ItemCommentAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    PaginationScrollListener paginationScrollListener;
    /**
     * Set to true from the moment a next page is requested until that page arrives or fails.
     * PaginationScrollListener reads it so it does not start a second request.
     */
    boolean isLoading;
    /**
     * hasMore and nextPageUrl come from the pagination block of the last page that had comments.
     * Until such a page arrives they stay false and null, so no further page is requested.
     */
    boolean hasMore;
    String nextPageUrl;

    private User currentUser;
    /**
     * Users tagged through replyToComment. They are sent with the next created comment and cleared
     * only after a successful post.
     */
    private List<User> mentionedUsers;

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.page_title) TextView page_title;
    @Bind(R.id.item_comments_rv) RecyclerView recyclerView;
    @Bind(R.id.progress_bar) ProgressBar loader;
    @Bind(R.id.something_went_wrong_txt) TextView api_error_txt;
    @Bind(R.id.api_error_retry) TextView retry_api_call;
    @Bind(R.id.no_comments_txt) TextView no_comments_txt;
    @Bind(R.id.comment_text) EditText comment_text;
    @Bind(R.id.comment_post_btn) AppCompatImageView submit_comment_btn;

    public static Intent openCommentScreen(Context context , String parent_key , boolean show_keyboard) {
        Intent callingIntent = new Intent(context, ItemCommentActivity.class);
        callingIntent.putExtra("parent_key" , parent_key);
        callingIntent.putExtra("show_keyboard" , show_keyboard);
        return callingIntent;
    }

    /**
     * Unlike openCommentScreen, this intent carries no "show_keyboard" extra, so onCreate reads it
     * as false.
     */
    public static Intent getCallingIntent(Context context, String parent_key) {
        Intent callingIntent = new Intent(context, ItemCommentActivity.class);
        callingIntent.putExtra("parent_key", parent_key);
        return callingIntent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_item_comments);
        ButterKnife.bind(this);

        // Extras win over deep-link data. The URI is read when the extras carry no "parent_key".
        if(getIntent().getExtras() != null) {
            // getString returns null when the key is absent, which lets the deep-link branch below
            // run.
            parent_key = getIntent().getExtras().getString("parent_key");
            show_keyboard = getIntent().getExtras().getBoolean("show_keyboard" , false);
        }
        if(parent_key == null && getIntent().getData()!=null) {
            Uri deepLinkData = getIntent().getData();
            // For example, a URI with ?question_key=abc sets parent_key to "abc". A URI without
            // that parameter leaves parent_key null.
            if(deepLinkData.getQueryParameterNames().contains("question_key"))
                parent_key = String.valueOf(deepLinkData.getQueryParameter("question_key"));
        }

        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(view -> finish());
        page_title.setText("Comments");

        // Focus is requested first because the input method shows the keyboard for the focused
        // view.
        if(show_keyboard) {
            comment_text.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(comment_text, InputMethodManager.SHOW_IMPLICIT);
        }

        // These are created before setUpRecyclerView and the first fetch because that fetch adds
        // to requestSubscriptions. onResume, which runs after onCreate, adds to
        // compositeSubscription.
        compositeSubscription = new CompositeSubscription();
        requestSubscriptions = new CompositeSubscription();
        commentViewModel = new CommentViewModel();

        _commentTxtObservable = RxTextView.textChanges(comment_text).skip(1);
        // The current user is parsed from the stored profile JSON. generateComment reads user_id
        // and key from it for the temporary comment.
        currentUser = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile() , User.class);

        mentionedUsers = new ArrayList<>();

        // The adapter and the scroll listener must exist before the first page can be populated.
        setUpRecyclerView();
        fetchFirstPageOfComments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindViewModel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unbindViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so their callbacks no longer touch the views once the activity
        // is gone.
        if(requestSubscriptions != null)
            requestSubscriptions.unsubscribe();
    }

    /**
     * An error on this request is only logged here. A response with no comments shows the
     * empty-state text instead.
     */
    private void fetchFirstPageOfComments() {
        requestSubscriptions.add(
                commentViewModel.getFirstPageOfComments(parent_key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentListModel -> populateFirstPageOfComments(commentListModel) ,
                        error -> Timber.d("error fetching first page of comments : " + error.getLocalizedMessage()))
        );
    }

    /**
     * Reads nextPageUrl at subscribe time. On error, isLoading is reset so that scrolling or
     * retryPaginationCall can request the page again, and the adapter is told to show its
     * pagination error.
     */
    private void fetchNextPageOfComments() {
        requestSubscriptions.add(
                commentViewModel.getNextPageOfComments(nextPageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentListModel -> populateNextPageOfComments(commentListModel) ,
                        error -> {
                            isLoading = false;
                            adapter.showPaginationError();
                            Timber.d("error fetching next page of comments : " + nextPageUrl + " : " + error.getLocalizedMessage());
                        })
        );
    }

    private void bindViewModel() {

        compositeSubscription.add(_commentTxtObservable
                .subscribe(ch -> {
                    // Whitespace-only text counts as empty, so "   " disables the button.
                    // postComment applies the same test.
                    if(ch.toString().trim().length() == 0) {
                        disableSubmitCommentButton();
                    } else {
                        enableSubmitCommentButton();
                    }
                }));

        // Both view-model streams are observed on the main thread because their handlers change
        // view visibility and text.
        compositeSubscription.add(
                commentViewModel.getProgressIndicator()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isLoading -> updateLoaderState(isLoading) ,
                                error -> Timber.d("progress bar listener error : " + error.getLocalizedMessage()))
        );

        compositeSubscription.add(
                commentViewModel.getErrorMessage()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(errorMsg -> showErrorMessage(errorMsg) ,
                                error -> Timber.d("error message listener error : " + error.getLocalizedMessage()))
        );

        // re-attach the pagination listener removed in unbindViewModel, without adding it twice
        if(recyclerView != null && paginationScrollListener != null) {
            // Removing before adding keeps one registration. On the first resume,
            // setUpRecyclerView has already added the listener, so adding it again without the
            // removal would register it twice.
            recyclerView.removeOnScrollListener(paginationScrollListener);
            recyclerView.addOnScrollListener(paginationScrollListener);
        }
    }

    private void unbindViewModel() {
        // clear keeps the composite usable for the subscriptions added after resuming
        if(compositeSubscription != null)
            compositeSubscription.clear();
        // Without the scroll listener, no next page is requested while the activity is paused.
        if(recyclerView != null && paginationScrollListener != null)
            recyclerView.removeOnScrollListener(paginationScrollListener);
    }

    /**
     * A null model, null list or empty list shows the empty-state text. In that case the
     * pagination state is left untouched, so hasMore stays false.
     */
    private void populateFirstPageOfComments(CommentListModel commentListModel) {
        if(commentListModel != null && commentListModel.comments != null && commentListModel.comments.size() > 0) {
            adapter.addFirstPageOfComments(commentListModel);
            if(commentListModel.pagination != null) {
                hasMore = commentListModel.pagination.has_more;
                nextPageUrl = commentListModel.pagination.next_page_url;
            }
        } else {
            showNoCommentsText();
        }
    }

    /**
     * A null or empty page changes nothing here, including isLoading.
     */
    private void populateNextPageOfComments(CommentListModel commentListModel) {
        if(commentListModel != null && commentListModel.comments != null && commentListModel.comments.size() > 0) {
            isLoading = false;
            adapter.addNextPageOfComments(commentListModel);
            if(commentListModel.pagination != null) {
                hasMore = commentListModel.pagination.has_more;
                nextPageUrl = commentListModel.pagination.next_page_url;
            }
        }
    }

    /**
     * Showing the loader hides any earlier error text. Hiding the loader leaves the error text and
     * the retry view as they are.
     */
    private void updateLoaderState(boolean isLoading) {
        if(isLoading) {
            loader.setVisibility(View.VISIBLE);
            api_error_txt.setVisibility(View.GONE);
        } else {
            loader.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the retry view together with the message. retryApiCall hides both again.
     */
    private void showErrorMessage(String errorMessage) {
        retry_api_call.setVisibility(View.VISIBLE);
        api_error_txt.setVisibility(View.VISIBLE);
        api_error_txt.setText(errorMessage);
    }

    private void enableSubmitCommentButton() {
        submit_comment_btn.setEnabled(true);
        submit_comment_btn.setAlpha(1.0f);
    }

    private void disableSubmitCommentButton() {
        submit_comment_btn.setEnabled(false);
        // An alpha of 0.4 marks the disabled state visually. enableSubmitCommentButton restores it
        // to 1.0.
        submit_comment_btn.setAlpha(0.4f);
    }

    private void showNoCommentsText() {
        no_comments_txt.setVisibility(View.VISIBLE);
    }

    private void hideNoCommentsText() {
        no_comments_txt.setVisibility(View.GONE);
    }

    private void setUpRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this);
        // With both reverse layout and stack-from-end set, adapter position 0 is drawn at the
        // bottom. That is why postComment and replyToComment scroll to position 0.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ItemCommentAdapter(this , this);
        recyclerView.setAdapter(adapter);

        addScrollListener();
    }

    private void addScrollListener() {

        // The anonymous listener reads the activity's isLoading and hasMore fields, so the
        // activity owns the paging state. loadMoreItems sets isLoading before the request so that
        // further scroll events do not start another one.
        paginationScrollListener = new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                fetchNextPageOfComments();
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean hasMore() {
                return hasMore;
            }
        };
        recyclerView.addOnScrollListener(paginationScrollListener);
    }

    @OnClick(R.id.api_error_retry)
    public void retryApiCall() {
        // Clears the error and empty-state views before the first page is requested again.
        retry_api_call.setVisibility(View.GONE);
        api_error_txt.setVisibility(View.GONE);
        no_comments_txt.setVisibility(View.GONE);
        fetchFirstPageOfComments();
    }

    @OnClick(R.id.comment_post_btn)
    public void postComment() {
        // Repeats the button's whitespace test, so a click that reaches here with blank text does
        // nothing.
        if (comment_text.getText().toString().trim().length() == 0) return;

        hideNoCommentsText();
        // The button stays disabled while the request is outstanding. Both the response handler
        // and the error handler enable it again.
        disableSubmitCommentButton();

        //create a temporary comment and add it to the view
        Comment posted = generateComment(comment_text.getText().toString() , currentUser);
        adapter.addCommentPosted(posted , currentUser);
        recyclerView.scrollToPosition(0);

        // The text is read from the field again. It still holds the posted text because the field
        // is cleared only on success.
        requestSubscriptions.add(commentViewModel.createComment(comment_text.getText().toString() , parent_key , mentionedUsers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseCommentAction -> handleCreateCommentResponse(posted , responseCommentAction) ,
                        error -> handleCreateCommentError(error)));
    }

    /**
     * The button is enabled first. On success, setText("") fires the text watcher when it is bound,
     * and it disables the button again because the field is empty.
     */
    private void handleCreateCommentResponse(Comment posted , CommentRepository.ResponseCommentAction responseCommentAction) {
        enableSubmitCommentButton();
        if(responseCommentAction.success) {
            adapter.commentPostedCreated(posted , responseCommentAction.comment);
            comment_text.setText("");
            // Mentions are cleared only on success, so a failed post keeps them for the next
            // attempt.
            mentionedUsers.clear();
            comment_text.setHint("Add a comment");
            TopSnackbarHelper.showSuccessSnackbar(recyclerView , getString(R.string.comment_post_success_message_text));
            sendCommentCreatedEvent(responseCommentAction);
        } else if(responseCommentAction.message != null) {
            TopSnackbarHelper.showErrorSnackbar(recyclerView , responseCommentAction.message);
            // The temporary comment is removed by adapter position 0, not by reference.
            adapter.removeCommentPosted(0);
        }
    }

    private void handleCreateCommentError(Throwable error) {
        enableSubmitCommentButton();
        TopSnackbarHelper.showErrorSnackbar(recyclerView , DialogHelper.getErrorMessage(error));
        // On a request error, the temporary comment at position 0 is removed, just as on a failed
        // response that carries a message.
        adapter.removeCommentPosted(0);
    }

    private Comment generateComment(String commentText , User currentUser) {
        Comment comment = new Comment();
        comment.author_id = currentUser.user_id;
        comment.author_key = currentUser.key;
        comment.content = commentText;
        comment.content_type = "comment";
        comment.created = System.currentTimeMillis();
        // Both created and id take the current clock in milliseconds from two separate reads, so
        // they can differ by one. The id only serves until the server's comment is passed to the
        // adapter.
        comment.id = System.currentTimeMillis(); //set a temp comment id
        return comment;
    }

    @Override
    public void replyToComment(User author) {
        // Replaces whatever was typed with "@" followed by the author's username. Earlier mentions
        // are dropped so that only this author is sent with the comment.
        comment_text.setText("@" + author.username);
        mentionedUsers.clear();
        mentionedUsers.add(author);
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void deleteComment(Comment comment) {
        // The comment is dimmed at once. Success removes it from the adapter, and an error
        // restores its original alpha.
        adapter.changeAlphaOfDeletedComment(comment);
        requestSubscriptions.add(commentViewModel.deleteComment(comment.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseCommentAction -> {
                    if (responseCommentAction.success) {
                        adapter.deleteComment(comment);
                        TopSnackbarHelper.showSuccessSnackbar(recyclerView, getString(R.string.comment_deleted_success_message_text));
                    } else if (responseCommentAction.message != null) {
                        adapter.changeAlphaToOriginalOfDeletedCommentOnError(comment);
                        TopSnackbarHelper.showErrorSnackbar(recyclerView, responseCommentAction.message);
                    }
                } , error -> {
                    TopSnackbarHelper.showErrorSnackbar(recyclerView, DialogHelper.getErrorMessage(error));
                    adapter.changeAlphaToOriginalOfDeletedCommentOnError(comment);
                } ));
    }

    @Override
    public void retryPaginationCall() {
        // Follows the same steps as loadMoreItems. The adapter calls this from its pagination
        // retry.
        isLoading = true;
        fetchNextPageOfComments();
    }

    @Override
    public void showNoCommentsState() {
        showNoCommentsText();
    }

    private void sendCommentCreatedEvent(CommentRepository.ResponseCommentAction responseCommentAction) {
        // Passes the whole server response to the analytics call.
        AnalyticsV2Api.emitCommentCreatedEvent(responseCommentAction);
    }
}
