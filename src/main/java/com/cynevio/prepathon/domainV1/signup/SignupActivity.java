/*
 * Collects a username, an email address and an optional avatar, then registers the user and opens
 * the main screen. Phone and token values arrive as intent extras from getCallingIntent and
 * survive recreation through onSaveInstanceState. The avatar comes from the attach dialog through
 * the gallery or the camera, returns in onActivityResult and is held in imageUri. onSignup
 * validates the inputs, uploads that image if there is one, chains the signup request on the
 * upload result and, when a user comes back, stores the logged-in state before starting
 * MainActivity. Subscriptions are collected in compositeSubscription and cancelled in onDestroy.
 */
package com.cynevio.prepathon.domainV1.signup;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.CoursesApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.data.model.ResponseLogin;
import com.cynevio.prepathon.domainV2.utils.Strings;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.PermissionHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.User;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class SignupActivity extends BaseActivity {

    private final String SCREEN = "Signup";
    /**
     * These are request codes passed to startActivityForResult. onActivityResult matches them to
     * tell a gallery pick from a camera capture.
     */
    private final int GALLERY = 0;
    private final int CAMERA = 1;

    @Bind(R.id.next)
    ImageView next;

    @Bind(R.id.image)
    ImageView avatar;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.email)
    EditText email;

    @Bind(R.id.username)
    EditText username;

    @Bind(R.id.emailSpinner)
    AppCompatSpinner emailSpinner;

    @Bind(R.id.progress)
    ProgressBar progress;

    @Bind(R.id.signup)
    FrameLayout signup;

    @Bind(R.id.usernameStatus)
    TextView usernameStatus;

    @Bind(R.id.signup_layout_parent)
    RelativeLayout parent_layout;

    Entity course;

    private UsersApi usersApi;
    private CoursesApi coursesApi;
    private CompositeSubscription compositeSubscription;

    /**
     * Set only when a signup response carries a user. The logged-in branch of onSignup reads it
     * for the self id.
     */
    private User authedUser;
    /**
     * Holds the chosen avatar: either the picked gallery item or the file the camera is told to
     * write into. It is saved in onSaveInstanceState, so a capture that returns after the activity
     * is recreated can still be shown.
     */
    private Uri imageUri;
    private AlertDialog pickerDialog;
    /**
     * Null means the address must come from the email EditText. Non-null means a device account
     * was chosen in the spinner.
     */
    private String selectedEmail = null;
    private List<String> emails;
    private String fromScreen, phoneNumber, countryCode, accountKitId, accessToken;

    /**
     * The extra keys here must match those read in onCreate, or the values arrive as null.
     */
    public static Intent getCallingIntent(Context context, String from_screen, String accountkitId, String accessToken, String phoneNumber, String countryCode) {
        Intent intent = new Intent(context, SignupActivity.class);
        intent.putExtra("accountKitId", accountkitId);
        intent.putExtra("accessToken", accessToken);
        intent.putExtra("fromScreen", from_screen);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("countryCode", countryCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        usersApi = new UsersApi();
        coursesApi = new CoursesApi();
        compositeSubscription = new CompositeSubscription();

        // Saved state takes precedence over the intent, so after recreation the values written by
        // onSaveInstanceState are used. Only the saved state can carry an image uri.
        if (savedInstanceState != null) {
            fromScreen = savedInstanceState.getString("fromScreen");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            countryCode = savedInstanceState.getString("countryCode");
            accessToken = savedInstanceState.getString("accessToken");
            accountKitId = savedInstanceState.getString("accountKitId");
            if (savedInstanceState.containsKey("imageUri"))
                imageUri = savedInstanceState.getParcelable("imageUri");
        } else {
            fromScreen =  getIntent().getStringExtra("fromScreen");
            phoneNumber =  getIntent().getStringExtra("phoneNumber");
            countryCode = getIntent().getStringExtra("countryCode");
            accessToken = getIntent().getStringExtra("accessToken");
            accountKitId = getIntent().getStringExtra("accountKitId");
        }

        //Restore Image (if the user prepared one)
        if (imageUri != null) {
            showAvatar(imageUri);
        }

        // The spinner is shown by default and is swapped for the EditText below when no device
        // addresses are found.
        email.setVisibility(View.GONE);
        emailSpinner.setVisibility(View.VISIBLE);

        emails = new ArrayList<>();
        // account emails are read only below API 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // get array of all emails of this phone
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            // Only account names that are non-empty and match the email pattern are offered. On
            // API 23 and above the list stays empty, so the typed-address field is always used.
            Account[] accounts = AccountManager.get(this).getAccounts();
            for (Account account : accounts) {
                if (!Strings.isEmpty(account.name) && emailPattern.matcher(account.name).matches()) {
                    emails.add((account.name));
                }
            }
        }

        // The first address is preselected and a final choose-another entry is appended. For
        // example, two accounts give a list of three: positions 0 and 1 pick an address and
        // position 2 asks for a typed one.
        if (!emails.isEmpty()) {
            selectedEmail = emails.get(0);
            emails.add("Choose another Email Address");
        } else {
            emailSpinner.setVisibility(View.GONE);
            email.setVisibility(View.VISIBLE);
        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, emails);
        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        emailSpinner.setAdapter(dataAdapter);
        emailSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // the last entry lets the user type another address
                if (position < emails.size() - 1) {
                    // A real address hides the EditText. Picking the last entry clears
                    // selectedEmail, so onSignup validates the typed text instead.
                    selectedEmail = emails.get(position);
                    email.setVisibility(View.GONE);
                } else {
                    selectedEmail = null;
                    email.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Loads the image into the avatar view cropped to a circle. The default user icon is shown
     * while it loads and if loading fails.
     */
    private void showAvatar(Uri uri) {
        Glide.with(this)
                .load(uri)
                .placeholder(R.drawable.ic_user_default)
                .error(R.drawable.ic_user_default)
                .bitmapTransform(new ImageHelper.CircleTransform(this))
                .into(avatar);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys that onCreate reads back. imageUri is stored only when set, which
        // matches the containsKey check on restore.
        outState.putString("fromScreen", fromScreen);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("countryCode", countryCode);
        outState.putString("accountKitId", accountKitId);
        outState.putString("accessToken", accessToken);
        if (imageUri != null) {
            outState.putParcelable("imageUri", imageUri);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending upload and signup subscriptions so their callbacks no longer reach this
        // activity's views after it is destroyed.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    void showUserNameError() {
        DialogHelper.showErrorMessage(this, "Username cannot be empty.");
    }

    void showEmailError() {
        DialogHelper.showErrorMessage(this, "Please enter a valid Email Address");
    }

    void showProgress(boolean show) {
        // While a request runs, the signup button is disabled and dimmed to half opacity, and the
        // progress bar replaces the next arrow. Passing false reverses all of this.
        signup.setEnabled(!show);
        if (show)
            signup.setAlpha(0.5f);
        else
            signup.setAlpha(1.0f);
        if (show) {
            progress.setVisibility(View.VISIBLE);
            next.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.fab_attach)
    public void onAttachClicked() {
        // The dialog is built once and then reused. Its two handlers read the pickerDialog field,
        // which is assigned before any click can reach them.
        if (pickerDialog == null) {
            pickerDialog = DialogHelper.getAttachDialog(this,
                    view -> {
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
        // imageUri is set before the camera launches because onActivityResult relies on this field
        // to show the captured file. This replaces any earlier pick.
        imageUri = ImageHelper.createCameraFileUri(this);
        Intent cameraIntent = ImageHelper.getCameraIntent(imageUri);
        startActivityForResult(cameraIntent, CAMERA);
    }

    private void onGallerySelected() {
        // Without storage permission, the permission request is made instead. The gallery then
        // opens from onRequestPermissionsResult if access is granted.
        if(PermissionHelper.checkIfStoragePermissionIsGranted(this)) {
            Intent getImageFromGallery = ImageHelper.getGalleryImagePickerIntent();
            startActivityForResult(getImageFromGallery, GALLERY);
        }else{
            PermissionHelper.requestStoragePermission(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            // storage permission request
            case 11:
                // Only the first grant result is checked. An empty result counts as denied and
                // shows the snackbar that offers settings.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Intent getImageFromGallery = ImageHelper.getGalleryImagePickerIntent();
                    startActivityForResult(getImageFromGallery, GALLERY);
                } else{
                    DialogHelper.showPermissionSnackbar(parent_layout, getString(R.string.storage_permission_denied), getString(R.string.action_settings));
                }
                break;
            default:
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GALLERY:
                if (resultCode == RESULT_OK) {
                    // The data string of the gallery result becomes the new avatar uri.
                    imageUri = Uri.parse(data.getDataString());
                    showImage(imageUri);
                } else {
                    //uh-oh: no image picked, so any earlier choice is kept
                }
                break;

            case CAMERA:
                if (resultCode == RESULT_OK) {
                    showImage(imageUri);
                } else {
                    // A cancelled capture clears the uri so onSignup uploads nothing. The earlier
                    // pick was already replaced when the camera launched.
                    imageUri = null;
                }
                break;
        }
    }

    private void showImage(Uri uri) {
        // Notifies observers of the uri's content before showing it. Any exception from either
        // step is caught and dropped without a message.
        try {
            //Notify media scanner of new file
            getContentResolver().notifyChange(uri, null);
            showAvatar(uri);
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.signup)
    public void onSignup() {
        // Checks run in order. An empty trimmed username stops first. A typed address is needed
        // only when no spinner address is selected, and it must be non-empty and match the email
        // pattern. Each failure shows its dialog and returns without starting a request.
        final String user = username.getText().toString().trim();
        if (user.length() == 0) {
            showUserNameError();
        } else {
            String userEmail;
            if (selectedEmail == null){
                if(email.getText().toString().trim().isEmpty()) {
                    showEmailError();
                    return;
                } else if(!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()){
                    showEmailError();
                    return;
                } else {
                    userEmail = email.getText().toString().trim();
                }
            } else {
                userEmail = selectedEmail;
            }
            // Progress is shown only after validation passes, so every failed check leaves the
            // button enabled.
            showProgress(true);
            Observable<ResponseLogin> signupObservable;
            if(!SharedPreferenceHelper.isLoggedIn()) {
                final String finalUserEmail = userEmail;
                // With an image, the upload's result becomes the image id. Without one, a null id
                // is emitted so the same flatMap still sends the signup request. In both cases the
                // signup call waits for the first step to emit.
                signupObservable = (imageUri != null ?
                        ImageHelper.uploadImage(imageUri, getContentResolver())
                        : Observable.just((String) null))
                        .flatMap(imageId -> usersApi.signupWithAccountKit(user, imageId, accountKitId, accessToken, phoneNumber, countryCode, finalUserEmail));

                // Added to compositeSubscription so onDestroy can cancel it.
                compositeSubscription.add(signupObservable
                        .compose(Transformers.applySchedulers())
                        .subscribe(new Subscriber<ResponseLogin>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any upload or signup error re-enables the button before the
                                // snackbar is shown.
                                showProgress(false);
                                DialogHelper.getErrorSnackbar(signup, e, null).show();
                            }

                            @Override
                            public void onNext(ResponseLogin responseLogin) {

                                // A response without a user is treated as a failure. On success
                                // the progress state stays on while MainActivity starts.
                                if (responseLogin.user != null) {
                                    AnalyticsApi.identify(responseLogin.user);
                                    AnalyticsApi.eventCompletedAccountKitRegistration(responseLogin.user, phoneNumber, SharedPreferenceHelper.getSelectedStream(getApplicationContext()));
                                    authedUser = responseLogin.user;
                                    SharedPreferenceHelper.setLoggedIn(SignupActivity.this);
                                    // The self id is taken from the returned user, which is also
                                    // kept in authedUser.
                                    SharedPreferenceHelper.setSelfId(SignupActivity.this, authedUser.user_id);
                                    startActivity(MainActivity.getCallingIntent(getApplicationContext(), 0));
                                    SharedPreferenceHelper.setUserMigrated(BaseApplication.context);
                                } else {
                                    showProgress(false);
                                    DialogHelper.getErrorSnackbar(signup, null, null).show();
                                }

                            }
                        }));
            } else{
                // Already logged in, so no request is made and the session values are written
                // again before moving on; the self id only when this screen knows the user.
                SharedPreferenceHelper.setLoggedIn(SignupActivity.this);
                if (authedUser != null)
                    SharedPreferenceHelper.setSelfId(SignupActivity.this, authedUser.user_id);
                startActivity(MainActivity.getCallingIntent(getApplicationContext(), 0));
            }
        }
    }
}
