/*
 * Shows the profile tab as a list built by ProfileTabAdapter from the user saved as JSON in shared
 * preferences, and handles each row's click through ProfileTabClickManager. A picked image goes
 * from onActivityResult into the view model's upload. The view model's upload-state, percentage
 * and URL streams then drive the progress bar. On completion, the last received URL is sent as a
 * profile update, whose response refreshes the adapter and the saved user. Logout takes a similar
 * Rx path and ends at the splash screen. Every subscription goes into one CompositeSubscription,
 * which is cleared when the view is destroyed.
 */
package com.cynevio.prepathon.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.customtabs.CustomTabsIntent
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cynevio.prepathon.BaseApplication
import com.cynevio.prepathon.R
import com.cynevio.prepathon.databinding.ProfileTabFragmentBinding
import com.cynevio.prepathon.models.BaseException
import com.cynevio.prepathon.domainV3.model.User
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseUserUpdate
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper
import com.cynevio.prepathon.domainV3.view.InviteMemberActivity
import com.cynevio.prepathon.domainV3.view.userprofile.UserProfileActivity
import com.cynevio.prepathon.feedback.FeedbackActivity
import com.cynevio.prepathon.helper.DialogHelper
import com.cynevio.prepathon.helper.PermissionHelper
import com.cynevio.prepathon.helper.SharedPreferenceHelper
import com.cynevio.prepathon.intro.SplashActivity
import com.cynevio.prepathon.service.DeleteFirebaseInstanceIdIntentService
import com.cynevio.prepathon.utils.openUrl
import com.cynevio.prepathon.utils.plusAssign
import com.cynevio.prepathon.utils.toast

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

class ProfileTabFragment : Fragment(), ProfileTabClickManager {

    /**
     * Lazily parsed once per fragment instance, so a user later saved by updateUserProfileInPrefs
     * is not re-read here; row clicks keep using this first copy.
     */
    private val user by lazy(LazyThreadSafetyMode.NONE) {
        BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), User::class.java)
    }
    private val imagePickerDialogFrag by lazy(LazyThreadSafetyMode.NONE) { ImagePickerDialogFragment() }
    private lateinit var binding: ProfileTabFragmentBinding
    private lateinit var adapter: ProfileTabAdapter
    private lateinit var viewModel: ProfileTabViewModel
    /**
     * Only UPLOAD_STARTED sets this to true; onPause reads it to cancel an upload still running.
     */
    private var isUploading = false
    /**
     * Null until imageUrlObservable emits. It is passed unchanged to updateProfileImage on
     * UPLOAD_COMPLETED, so the URL event must arrive before that state for the new image to be
     * used.
     */
    private var image_url: String? = null
    private lateinit var compositeSubscription: CompositeSubscription

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before onCreateView, because bindViewModel subscribes to this view model's
        // streams there.
        viewModel = ProfileTabViewModel(user.user_id)
        compositeSubscription = CompositeSubscription()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = ProfileTabFragmentBinding.inflate(inflater, container, false)
        // Runs on every view creation; since onDestroyView clears the composite, a recreated view
        // subscribes afresh without stacking duplicate subscribers.
        bindViewModel()
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.toolbar!!.pageTitle.text = getString(R.string.profile_tab_title)
        // Built here rather than in onCreateView so the adapter gets a context from an attached
        // activity.
        adapter = ProfileTabAdapter(user, this, context)
        binding.recyclerView.adapter = adapter
        adapter.addItems()
    }

    override fun onPause() {
        super.onPause()
        if (isUploading) {
            viewModel.cancelUploading()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbindViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("onActivityResult called ")
        // Any request code is accepted. A cancelled or failed pick is ignored silently, while an
        // OK result without data shows a toast.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // data.data is the picked image's URI; the upload's progress then arrives through
                // the streams bound in bindViewModel.
                viewModel.uploadImageToFirebase(data.data)
            } else {
                context?.toast(getString(R.string.something_went_wrong_text))
            }
        }
    }

    fun bindViewModel() {
        val uploadObserver = viewModel.uploadStateObservable()
                .subscribe(::handleUploadState, ::handleSubjectError)
        compositeSubscription += uploadObserver

        val uploadPercentageObserver = viewModel.uploadPercentageStateObservable()
                .subscribe(::updateProgressBar, ::handleSubjectError)
        compositeSubscription += uploadPercentageObserver

        val firebaseUrlObserver = viewModel.imageUrlObservable()
                .subscribe(::updateImageUrl, ::handleSubjectError)
        compositeSubscription += firebaseUrlObserver
    }

    fun unbindViewModel() {
        // clear() rather than unsubscribe() keeps the composite usable, so onCreateView can add
        // new subscriptions to it later.
        compositeSubscription.clear()
    }

    private fun handleUploadState(uploadState: UploadState) {
        when (uploadState) {
            UploadState.UPLOAD_CANCELLED -> {
                isUploading = false
                showUploadCancelledState()
            }
            UploadState.UPLOAD_STARTED -> {
                isUploading = true
                showUploadStartedState()
            }
            UploadState.UPLOAD_FAILED -> {
                isUploading = false
                showUploadFailedState()
            }
            UploadState.UPLOAD_COMPLETED -> {
                isUploading = false
                showUploadCompletedState()
            }
        }
    }

    private fun updateImageUrl(firebase_url: String) {
        this.image_url = firebase_url
    }

    private fun handleSubjectError(error: Throwable) {
        Timber.d("Publish subject error " + error.localizedMessage)
        error.printStackTrace()
    }

    private fun handleProfileUpdateResponse(response: ResponseUserUpdate) {
        binding.uploadProgressBar.visibility = View.GONE
        context?.toast(getString(R.string.profile_image_update_success_message))
        // Partial-update payload for adapter position 0, carrying the new avatar URL so that row
        // can rebind without a full refresh.
        adapter.notifyItemChanged(0, listOf("profile_image_updated", response.user?.avatar_url))
        // Updates the stored copy only; the lazy user field above still holds the old object.
        updateUserProfileInPrefs(response.user)
    }

    private fun handleLogoutResponse(response: Boolean) {
        // A false response keeps the user on this screen with an error snackbar.
        if (response) {
            val intent = SplashActivity.getCallingIntent(activity)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            activity?.finish()
        } else {
            TopSnackbarHelper.showErrorSnackbar(
                    binding.recyclerView, getString(R.string.something_went_wrong_text))
        }
    }

    private fun handleApiError(error: Throwable?) {
        // BaseException carries its own message; any other error, including null, is turned into
        // text by DialogHelper.
        if (error is BaseException) {
            TopSnackbarHelper.showErrorSnackbar(binding.recyclerView, error.errorMessage)
        } else {
            TopSnackbarHelper.showErrorSnackbar(
                    binding.recyclerView, DialogHelper.getErrorMessage(error))
        }
    }

    private fun updateUserProfileInPrefs(user: User?) {
        SharedPreferenceHelper.saveUserObject(user)
    }

    private fun showUploadCancelledState() {

    }

    private fun showUploadStartedState() {
        binding.uploadProgressBar.visibility = View.VISIBLE
        binding.uploadProgressBar.progress = 2
    }

    private fun showUploadFailedState() = TopSnackbarHelper.showErrorSnackbar(
            binding.recyclerView, getString(R.string.image_upload_error_message))

    private fun showUploadCompletedState() {
        // The request runs on the io scheduler and is observed on the main thread, because both
        // handlers touch views.
        val profileUpdateSubscription = viewModel.updateProfileImage(image_url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleProfileUpdateResponse, ::handleApiError)
        compositeSubscription += profileUpdateSubscription
    }

    private fun updateProgressBar(uploadPercent: Int) {
        binding.uploadProgressBar.progress = uploadPercent
    }

    override fun openProfileScreen() {
        startActivity(UserProfileActivity.getCallingIntent(context, user?.key, "Profile Tab"))
    }

    override fun showImagePickerDialog() {
        // Without camera permission this only requests it; it does not open the dialog afterwards,
        // so the user has to tap again.
        if (PermissionHelper.checkIfCameraPermissionIsGranted(activity)) {
            imagePickerDialogFrag.show(childFragmentManager, "ImagePickerDialog")
        } else {
            PermissionHelper.requestCameraPermission(activity)
        }
    }

    override fun invitePeople() {
        startActivity(InviteMemberActivity.start(context, user?.key))
    }

    override fun openHelpPage() {
        val intentBuilder = CustomTabsIntent.Builder()
        openUrl(intentBuilder,
                Uri.parse("https://helpdesk.example/support/home"), context)
    }

    override fun openFeedbackScreen() {
        val intent = Intent(activity, FeedbackActivity::class.java)
        intent.putExtra("email_id", user?.email)
        startActivity(intent)
    }

    override fun openGooglePlayToCheckForUpdate() {
        // Tries the store app's market: URI first; if starting it throws, for example when no app
        // handles that scheme, the same listing opens as a web page in a custom tab.
        try {
            val myAppLinkToMarket = Intent(Intent.ACTION_VIEW)
            myAppLinkToMarket.data = Uri.parse("market://details?id=com.cynevio.prepathon")
            startActivity(myAppLinkToMarket)
        } catch (e: Exception) {
            //If GooglePlay is not installed
            e.printStackTrace()
            val intentBuilder = CustomTabsIntent.Builder()
            openUrl(intentBuilder,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.cynevio.prepathon"),
                    context)
        }
    }

    override fun logoutUser() {
        // The doOn hooks send payloads to adapter position 2 so that row can show logout progress
        // or failure. doOnSuccess runs before handleLogoutResponse for any emitted value, so
        // instance-id deletion starts even when the response is false.
        val logoutSubscription = viewModel.logoutUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    Timber.d("Started Logging out")
                    adapter.notifyItemChanged(2, "logout_started")
                }
                .doOnError {
                    Timber.d("Logging out error ")
                    adapter.notifyItemChanged(2, "logout_error")
                }
                .doOnSuccess {
                    Timber.d("Completed Logging out")
                    deleteFirebaseInstanceId()
                }
                .subscribe(::handleLogoutResponse, ::handleApiError)
        compositeSubscription += logoutSubscription
    }

    private fun deleteFirebaseInstanceId() {
        // Skipped when the fragment is detached and context is null; the intent is built with the
        // activity as its context.
        context?.apply {
            startService(Intent(activity, DeleteFirebaseInstanceIdIntentService::class.java))
        }
    }

}
