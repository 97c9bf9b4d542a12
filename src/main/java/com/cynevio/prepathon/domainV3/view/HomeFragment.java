/*
 * Shows the home feed in a paged list, with a right-hand drawer for feedback, notification muting,
 * sharing, logout and avatar editing. The view model's feed, progress and error streams are
 * subscribed in onResume and cleared in onPause through one CompositeSubscription. Each feed page
 * is paired with the viewer's profile before it goes to HomeAdapter, and scrolling to the end
 * fetches the page named by nextPageUrl. Avatar editing runs in sequence: picker, permission
 * request, activity result, local preview, then upload, and the chosen image Uri is kept across
 * recreation.
 */
package com.cynevio.prepathon.domainV3.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.FeedbackApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.domainV1.splash.SplashActivity;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.epoxy.adapter.HomeAdapter;
import com.cynevio.prepathon.domainV3.viewmodel.HomeViewModel;
import com.cynevio.prepathon.helper.DeviceHelper;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.PermissionHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.User;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class HomeFragment extends Fragment implements HomeAdapter.EmptyStateManager{

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to tell a
     * gallery pick (0) from a camera capture (1).
     */
    private final int GALLERY = 0;
    private final int CAMERA = 1;

    @Bind(R.id.recycler_view_home)
    RecyclerView recyclerView;
    @Bind(R.id.app_bar)
    AppBarLayout appbar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.page_title)
    TextView page_title;
    @Bind(R.id.loader)
    ProgressBar loader;
    @Bind(R.id.api_error_txt)
    TextView api_error_txt;
    @Bind(R.id.parent)
    RelativeLayout parent;
    @Bind(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @Bind(R.id.notificationToggle)
    Switch notificaton;
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.settings)
    ImageView setting;
    @Bind(R.id.right_side)
    View rightDrawer;

    /**
     * Pagination state. hasMore and nextPageUrl are refreshed from each page that carries
     * pagination data. isLoading keeps the scroll listener from starting a second page request
     * while one is pending.
     */
    private boolean hasMore;
    private String nextPageUrl;
    private boolean isLoading;

    HomeAdapter homeAdapter;
    LinearLayoutManager linearLayoutManager;
    CompositeSubscription compositeSubscription;

    HomeViewModel homeViewModel;
    FeedbackApi feedbackApi;
    private UsersApi usersApi;
    FeedRepository feedRepository;

    private AlertDialog alertDialog;
    private AlertDialog feedbackDialog;
    private AlertDialog muteDialog;
    private AlertDialog pickerDialog;
    private Snackbar snackbar;
    /**
     * self is the signed-in user shown in the drawer header and is replaced after a successful
     * avatar upload. user is the viewer profile from the feed repository and is passed along with
     * every later page.
     */
    private User self;
    private Uri uploadImageUri;
    User user;


    public static HomeFragment newInstance(){
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here rather than in onCreateView, so it outlives view recreation
        // and each new RecyclerView is attached to the same adapter instance.
        homeAdapter = new HomeAdapter(getContext(),this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home,container,false);
        ButterKnife.bind(this,view);

        // hasMore starts false, so the scroll listener does nothing until a page reports more.
        // user starts as an empty User so addMoreItems has a value before the profile arrives.
        hasMore = false;
        user = new User();
        compositeSubscription = new CompositeSubscription();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        feedbackApi = new FeedbackApi();
        usersApi = new UsersApi();
        homeViewModel = new HomeViewModel();
        feedRepository = new FeedRepository();
        self = UsersApi.self();

        page_title.setText(getString(R.string.item_1));
        appbar.setExpanded(true);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(homeAdapter);
        recyclerView.addOnScrollListener(recyclerViewScrollListener);

        // Restores the camera target Uri saved in onSaveInstanceState. Without it, a camera result
        // arriving after recreation would have no file to preview or upload.
        if (savedInstanceState != null && savedInstanceState.containsKey("uploadImageUri"))
            uploadImageUri = savedInstanceState.getParcelable("uploadImageUri");

        // Fills the drawer header from the cached self. It does nothing if self or its username is
        // null.
        updateSelf();
        return view;
    }


    //Api call triggers
    @Override
    public void onResume() {
        super.onResume();
        // Subscribing on every resume and clearing on every pause keeps these callbacks from
        // updating views while the fragment is not in the foreground.
        bindViewModel();
    }

    @Override
    public void onPause() {
        super.onPause();
        unbindViewModel();
    }

    //Binding model to the view so that we update the data from the model here in the view

    private void bindViewModel()
    {
        // Each feed emission first updates pagination and then starts a nested profile fetch. The
        // items reach the adapter only when that fetch returns, so the adapter receives each page
        // together with a profile. The nested subscription goes into the same composite, so
        // onPause cancels it too.
        this.compositeSubscription.add(homeViewModel.getHomeModel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeListModel -> {

                    // A page without pagination data leaves the earlier hasMore and nextPageUrl in
                    // place. On a first load with no pagination, hasMore stays false and no
                    // further page is requested.
                    if (homeListModel.getPagination()!=null) {
                        this.hasMore = homeListModel.getPagination().has_more;
                        this.nextPageUrl = homeListModel.getPagination().next_page_url;
                    }

                    /*userProfile - profile of person viewing the feed*/
                    this.compositeSubscription.add(
                            feedRepository.getUserProfile()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(userProfileResponse -> {

                                        // Kept in user so that later pages loaded by
                                        // getMoreHomeFeedItems are added with the same profile.
                                        user = userProfileResponse.userprofile;

                                        homeAdapter.addItems(homeListModel, userProfileResponse.userprofile);

                                    },e->e.printStackTrace())
                    );
                },e->e.printStackTrace()));

        // The progress and error streams drive the loader and the error text, with results
        // delivered on the main thread.
        this.compositeSubscription.add(homeViewModel.getProgressIndicator()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressIndicator->setProgressIndicator(progressIndicator)));

        this.compositeSubscription.add(homeViewModel.getErrorMessage()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorMessage->showErrorMessage(errorMessage)));

    }

    private void unbindViewModel()
    {
        if(compositeSubscription!=null)
        {
            // clear unsubscribes everything but leaves the composite usable, so the next onResume
            // can add new subscriptions to it.
            compositeSubscription.clear();
        }
        // A cleared page request never reaches its success or error callback, so isLoading is
        // reset here. Otherwise the scroll listener would stay blocked after the fragment returns.
        isLoading = false;
    }

    //Helper methods

    final void setProgressIndicator(boolean isLoading){
        Timber.d("setProgressIndicator : called " + isLoading);

        // Starting a load hides any earlier error text. Finishing a load only hides the loader, so
        // an error shown by showErrorMessage stays visible.
        if(isLoading){
            loader.setVisibility(View.VISIBLE);
            api_error_txt.setVisibility(View.GONE);
        }
        else{
            loader.setVisibility(View.GONE);
        }
    }

    final void showErrorMessage(String error_msg)
    {
        api_error_txt.setVisibility(View.VISIBLE);
        api_error_txt.setText(error_msg);
    }

    /**
     * Loads the page at nextPageUrl and appends it. It is called only from the scroll listener,
     * which sets isLoading first; the success and error paths clear it.
     */
    private void getMoreHomeFeedItems() {

        // The request uses the URL stored from the previous page, and its result is appended with
        // the profile held in user.
        compositeSubscription.add(
                homeViewModel.getMoreItemsModel(nextPageUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(homeListModel -> {

                            isLoading = false;

                            Timber.d("ITEMS FETCHED BITCHES!! " + homeListModel.getItemsList().size());

                            // As with the first page, a missing pagination block keeps the old
                            // values. Once has_more comes back false, the scroll listener stops
                            // requesting.
                            if (homeListModel.getPagination()!=null) {
                                this.hasMore = homeListModel.getPagination().has_more;
                                this.nextPageUrl = homeListModel.getPagination().next_page_url;
                            }

                            homeAdapter.addMoreItems(homeListModel,user);

                        },new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Clearing isLoading on failure lets the next scroll retry the
                                // same nextPageUrl. Any visible snackbar is dismissed first so
                                // only one error snackbar is on screen.
                                isLoading = false;
                                throwable.printStackTrace();
                                if (snackbar != null)
                                    snackbar.dismiss();
                                snackbar = DialogHelper.getErrorSnackbar(parent, throwable, null);
                                snackbar.show();
                            }
                        })
        );
    }

    @OnClick(R.id.settings)
    public void openDrawer(){
        // Gravity.RIGHT selects the drawer attached to the right edge of drawerLayout.
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    @OnClick(R.id.feedback)
    public void onFeedback() {
        // The drawer is closed before the dialog opens. The dialog window is made transparent and
        // full width with a light dim, so the inflated layout supplies its own background.
        drawerLayout.closeDrawer(Gravity.RIGHT);
        feedbackDialog = new AlertDialog.Builder(getActivity()).create();
        feedbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        feedbackDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_feedback, null);
        WindowManager.LayoutParams wmlp = feedbackDialog.getWindow().getAttributes();
        wmlp.dimAmount = 0.2f;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        feedbackDialog.getWindow().setAttributes(wmlp);
        final EditText phone = (EditText) dialogView.findViewById(R.id.phone);
        final EditText email = (EditText) dialogView.findViewById(R.id.email);
        final EditText feedback = (EditText) dialogView.findViewById(R.id.feedback);
        // Email and phone are prefilled from the device, and the user can edit both before
        // sending.
        email.setText(DeviceHelper.getEmail());
        phone.setText(DeviceHelper.getPhoneNumber());
        dialogView.findViewById(R.id.later).setOnClickListener(view -> feedbackDialog.dismiss());
        dialogView.findViewById(R.id.send).setOnClickListener(view -> {
            // While the feedback text is blank after trimming, Send does nothing and the dialog
            // stays open. Otherwise the request starts and the dialog is dismissed at once. The
            // outcome arrives later as a toast, and both a false result and an error show the
            // retry message.
            if (!feedback.getText().toString().trim().isEmpty()) {
                if (feedbackApi == null)
                    feedbackApi = new FeedbackApi();

                feedbackApi.createAppFeedback(phone.getText().toString().trim(), email.getText().toString().trim(), feedback.getText().toString().trim()).compose(Transformers.applySchedulers())
                        .subscribe(success -> {
                            if (success)
                                Toast.makeText(getActivity(), "Thank you for your Feedback", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(getActivity(), "Please try again later", Toast.LENGTH_SHORT).show();
                        }, error->Toast.makeText(getActivity(), "Please try again later", Toast.LENGTH_SHORT).show());
                feedbackDialog.dismiss();
            }
        });
        feedbackDialog.setView(dialogView);
        feedbackDialog.show();
    }

    @OnClick(R.id.notification)
    public void onNotification() {
        // Flipping the switch fires its checked-change listener, so tapping this row runs
        // onCheckedChanged just as tapping the switch does.
        notificaton.setChecked(!notificaton.isChecked());
    }

    @OnCheckedChanged(R.id.notificationToggle)
    void onCheckedChanged(boolean isChecked) {
        if (isChecked)
            SharedPreferenceHelper.muteNotification(0L);
        else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            muteDialog = new AlertDialog.Builder(getActivity()).create();
            muteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_mute, null);
            WindowManager.LayoutParams wmlp = muteDialog.getWindow().getAttributes();
            wmlp.dimAmount = 0.2f;
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            muteDialog.getWindow().setAttributes(wmlp);
            final TextView muteHour = (TextView) dialogView.findViewById(R.id.muteHour);
            final TextView muteDay = (TextView) dialogView.findViewById(R.id.muteDay);
            final TextView muteWeek = (TextView) dialogView.findViewById(R.id.muteWeek);
            // Each choice is applied after a 500 ms delay, and then the dialog is dismissed.
            // Durations are in milliseconds: 3600000 is 60 × 60 × 1000 (one hour), 86400000 is 24
            // hours, and 86400000 × 7 is 604800000 (one week).
            muteHour.setOnClickListener(view -> Observable.just(1).delay(500, TimeUnit.MILLISECONDS).subscribe(integer -> {
                SharedPreferenceHelper.muteNotification(3600000L);
                muteDialog.dismiss();
            }));
            muteDay.setOnClickListener(view -> Observable.just(1).delay(500, TimeUnit.MILLISECONDS).subscribe(integer -> {
                SharedPreferenceHelper.muteNotification(86400000L);
                muteDialog.dismiss();
            }));
            muteWeek.setOnClickListener(view -> Observable.just(1).delay(500, TimeUnit.MILLISECONDS).subscribe(integer -> {
                SharedPreferenceHelper.muteNotification(86400000L * 7);
                muteDialog.dismiss();
            }));
            // Every dismissal resets the switch from the stored mute state, including a back press
            // or outside tap with no choice made. If a mute was saved, the switch stays off. If
            // not, it turns back on, which fires onCheckedChanged(true) and calls
            // muteNotification(0L).
            muteDialog.setOnDismissListener(dialogInterface -> {
                notificaton.setChecked(!SharedPreferenceHelper.isNotificationMuted());
                muteDialog.dismiss();
            });
            muteDialog.setView(dialogView);
            muteDialog.show();
        }
    }

    @OnClick(R.id.share)
    public void onShare() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
        // The share click is reported with the signed-in user's id before the chooser opens.
        AnalyticsApi.clickedShareApp(UsersApi.selfId());
        String branchLink = "Download Prepathon for Android here: https://share.example/app";

        // A plain-text ACTION_SEND wrapped in a chooser lets the user pick any app that accepts
        // shared text.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = branchLink;
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Prepathon - Your personal learning coach");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share Prepathon for Android"));
    }

    @OnClick(R.id.logout)
    public void onLogout() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
        // The shared confirm layout is filled with logout text. The leave button dismisses this
        // dialog before onLogoutConfirm replaces alertDialog with a waiting dialog.
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_confirm, null);
        ((TextView) dialogView.findViewById(R.id.title)).setText("Are you sure you want to logout?");
        ((TextView) dialogView.findViewById(R.id.content)).setText("");
        ((Button) dialogView.findViewById(R.id.leave)).setText("LOGOUT");
        dialogView.findViewById(R.id.cancel).setOnClickListener(view -> alertDialog.dismiss());
        dialogView.findViewById(R.id.leave).setOnClickListener(view -> {
            alertDialog.dismiss();
            onLogoutConfirm();
        });
        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    void onLogoutConfirm() {
        // alertDialog now refers to the waiting dialog, which both result paths dismiss.
        alertDialog = DialogHelper.getWaitingDialog(getActivity(), "Logging out", "Hold on for a few seconds");
        alertDialog.show();
        usersApi.logout().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                alertDialog.dismiss();
                // On failure the user stays on this screen and sees an error snackbar.
                snackbar = DialogHelper.getErrorSnackbar(parent, e, null);
                snackbar.show();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                alertDialog.dismiss();
                Intent intent = SplashActivity.getCallingIntent(getActivity());
                // CLEAR_TASK together with NEW_TASK empties the task before the splash screen
                // starts, so Back cannot return to the signed-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only the storage request is handled here. A grant goes straight to the gallery
            // picker that onGallerySelected could not open, and a denial shows a snackbar with a
            // settings action.
            case PermissionHelper.EXT_STORAGE_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(ImageHelper.getGalleryImagePickerIntent(), GALLERY);
                } else {
                    DialogHelper.showPermissionSnackbar(drawerLayout, getString(R.string.storage_permission_denied), getString(R.string.action_settings));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    // The gallery returns the picked image as the intent's data string. Any result
                    // other than OK, such as a cancel, clears uploadImageUri.
                    uploadImageUri = Uri.parse(intent.getDataString());
                    updateSelfImage(uploadImageUri);
                    uploadAvatar();
                } else {
                    uploadImageUri = null;
                }
                break;

            case CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote to the Uri chosen in onCameraSelected, so the stored
                    // uploadImageUri is used here instead of the result intent.
                    updateSelfImage(uploadImageUri);
                    uploadAvatar();
                } else {
                    uploadImageUri = null;
                }
                break;
        }
    }

    @OnClick(R.id.edit_avatar)
    public void onEditAvatar() {
        // The picker dialog is built once and reused. Its two callbacks dismiss it and then go to
        // the gallery or the camera.
        if (pickerDialog == null) {
            pickerDialog = DialogHelper.getAttachDialog(getActivity(), view -> {
                pickerDialog.dismiss();
                onGallerySelected();
            }, view -> {
                pickerDialog.dismiss();
                onCameraSelected();
            });
        }
        pickerDialog.show();
    }



    private void onCameraSelected() {
        // The target Uri is stored before the camera launches because onActivityResult reads the
        // image from this field, not from the result intent. onSaveInstanceState keeps it across
        // recreation.
        uploadImageUri = ImageHelper.createCameraFileUri(getActivity());
        startActivityForResult(ImageHelper.getCameraIntent(uploadImageUri), CAMERA);
    }

    private void onGallerySelected() {
        // With storage permission the gallery opens at once. Otherwise permission is requested,
        // and onRequestPermissionsResult opens the gallery if it is granted.
        if (PermissionHelper.checkIfStoragePermissionIsGranted(getActivity()))
            startActivityForResult(ImageHelper.getGalleryImagePickerIntent(), GALLERY);
        else
            PermissionHelper.requestStoragePermission(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when set; onCreateView restores it under the same key.
        if (uploadImageUri != null)
            outState.putParcelable("uploadImageUri", uploadImageUri);
    }

    private void updateSelfImage(Uri uri) {
        try {
            // notifyChange tells observers that the content at this Uri changed, and then Glide
            // loads it as a circular preview. Any exception is printed and the avatar is left as
            // it was.
            getActivity().getContentResolver().notifyChange(uri, null);
            Glide.with(this).load(uploadImageUri).bitmapTransform(new ImageHelper.CircleTransform(getActivity())).placeholder(R.drawable.ic_user_default).error(R.drawable.ic_user_default).into(avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadAvatar() {
        // Uploads the image and passes the returned image id to updateAvatar. On success, self
        // becomes the returned user. On failure, the snackbar is shown and updateSelf reloads the
        // earlier avatar_url, which undoes the local preview.
        ImageHelper.uploadImage(uploadImageUri, getActivity().getContentResolver())
                .flatMap(imageId -> usersApi.updateAvatar(imageId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseUserUpdate -> {
                    self = responseUserUpdate.user;
                }, throwable -> {
                    if (snackbar != null)
                        snackbar.dismiss();
                    snackbar = DialogHelper.getErrorSnackbar(parent, throwable, null);
                    snackbar.show();
                    updateSelf();
                });
    }

    private void updateSelf() {
        if (self == null || self.username == null)
            return;
        // For example, a username abc shows as @abc. The avatar URL goes through
        // TextHelper.formatUrl, and the default icon is shown while loading and on error.
        username.setText("@".concat(self.username));
        Transformation<Bitmap> circleTransform = new ImageHelper.CircleTransform(getActivity());
        Glide.with(this).load(TextHelper.formatUrl(self.avatar_url)).bitmapTransform(circleTransform).placeholder(R.drawable.ic_user_default).error(R.drawable.ic_user_default).into(avatar);
    }


    //Recycler scroller for handling pagination
    private RecyclerView.OnScrollListener recyclerViewScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int scrollingState) {
            super.onScrollStateChanged(recyclerView, scrollingState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Loads more when the last item is on screen. With 5 child views shown, the first
            // visible at position 15 and 20 items in total, 5 + 15 = 20 reaches the total and a
            // request starts. isLoading is set before the call so later scroll events do not
            // request the same page again.
            int visibleItemCount = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
            if (hasMore && !isLoading) {
                if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                    isLoading = true;
                    getMoreHomeFeedItems();
                }
            }
        }
    };

    @Override
    public void showMessage(String message) {
        showErrorMessage(message);

    }
}
