/*
 * Runs the onboarding screen: at launch it accepts a pending channel invitation, jumps ahead for a
 * login, or loads a list of pages the user can pick from. The view model's state stream drives
 * render(), which switches between the loading, error, page-list and follow-progress views. The
 * PageSelectionManager callbacks keep selected_pages current, and the continue button hands that
 * set to followPages(). All four Rx subscriptions the class starts go into one
 * CompositeSubscription, which is cleared in onDestroy. Skipping, or a successful follow, ends in
 * openMainScreen, which marks onboarding done and routes to the main screen or to a screen saved
 * in preferences.
 */
package com.cynevio.prepathon.onboarding

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintSet
import android.support.transition.TransitionManager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.Toast

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.cynevio.prepathon.R
import com.cynevio.prepathon.analytics.AnalyticsV2Api
import com.cynevio.prepathon.domainV3.MainActivity
import com.cynevio.prepathon.domainV3.data.FeedRepository
import com.cynevio.prepathon.models.BaseException
import com.cynevio.prepathon.domainV3.model.responsemodel.JoinLeaveChannelResponse
import com.cynevio.prepathon.domainV3.view.PostItemActivity
import com.cynevio.prepathon.domainV3.view.VideoAnswerActivity
import com.cynevio.prepathon.domainV3.view.VideoQuestionActivity
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity
import com.cynevio.prepathon.helper.DialogHelper
import com.cynevio.prepathon.helper.SharedPreferenceHelper
import com.cynevio.prepathon.onboarding.data.OnboardingRepository
import com.cynevio.prepathon.onboarding.data.model.Page
import com.cynevio.prepathon.onboarding.data.model.PageData
import com.cynevio.prepathon.domainV2.utils.Transformers
import com.cynevio.prepathon.utils.plusAssign

import java.util.Arrays
import java.util.HashSet
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_onboarding.*

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

/**
 * Implements PageSelectionManager and passes itself to AllPagesAdapter, so the selection callbacks
 * below come in from the page list.
 */
class OnboardingActivity : AppCompatActivity(), PageSelectionManager {

    /**
     * Collects every subscription this activity starts. clear() cancels them but, unlike
     * unsubscribe(), leaves the composite usable.
     */
    private val compositeSubscription = CompositeSubscription()

    private lateinit var viewModel: OnboardingViewModel
    private lateinit var repository: OnboardingRepository

    /**
     * Assigned only in renderFollowingStateError. The dialog click listeners dereference it, so
     * they work only once that dialog has been built.
     */
    private lateinit var dialog: Dialog
    private lateinit var skip_on_error : Button
    private lateinit var continue_on_error : Button

    /**
     * Stays false unless the launching intent carries a true "isLogin" extra.
     */
    private var isLogin = false

    /**
     * A set, so selecting the same page twice stores it once. The size checks in pageSelected and
     * pageDeSelected rely on that.
     */
    private val selected_pages = HashSet<Page>()
    /**
     * Filled from the alternate layout in onCreate and applied only when continue is pressed.
     */
    private val constraintSet = ConstraintSet()
    /**
     * Built without synchronization on first use, in recyclerViewSetUp. The shown code touches it
     * only from UI callbacks and main-thread observers.
     */
    private val all_pages_adapter: AllPagesAdapter by lazy(LazyThreadSafetyMode.NONE) { AllPagesAdapter(this) }

    private val feedRepository = FeedRepository()
    /**
     * Filled from preferences in onCreate before joinChannel reads it.
     */
    private val channelKeys = mutableListOf<String>()

    /**
     * Error-dialog "skip": gives up on following and leaves onboarding with whatever was already
     * done.
     */
    private val skipOnErrorClickListener = View.OnClickListener {
        dialog.dismiss()
        openMainScreen()
    }

    /**
     * Error-dialog "continue": retries the follow request with the same unchanged selection.
     */
    private val continueOnErrorClickListener = View.OnClickListener {
        Timber.d("continueOnErrorClickListener called ")
        dialog.dismiss()
        showFollowingPagesLoading()
        followPages()
    }

    /**
     * Cancelling the dialog retries just like continue. No dismiss is needed because cancelling
     * has already closed it.
     */
    private val onDialogCancelListener: (DialogInterface?) -> Unit = {
        showFollowingPagesLoading()
        followPages()
    }

    /**
     * A row-direction flexbox lays the pages out left to right and wraps them onto new lines,
     * rather than one per row.
     */
    private val recyclerViewSetUp: (RecyclerView) -> Unit = { recyclerView ->
        val layoutManager = FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = all_pages_adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        repository = OnboardingRepository()
        viewModel = OnboardingViewModel(repository)

        // The list gets its layout manager and adapter before bindViewModel, so the first rendered
        // page data has somewhere to go.
        recyclerViewSetUp(rv)
        setClickListeners()
        bindViewModel()
        constraintSet.clone(this, R.layout.activity_onboarding_alt)

        isLogin = intent.getBooleanExtra("isLogin", isLogin)
        // Branch order sets priority: a single-channel invitation wins over a multi-channel one,
        // then login, and only otherwise are pages fetched. With both invitation flags set, only
        // the single channel key is joined.
        when {
            SharedPreferenceHelper.getSingleChannelInvitation() -> {
                channelKeys.add(SharedPreferenceHelper.getChannelKey())
                joinChannel(true)
            }
            SharedPreferenceHelper.getMultiChannelInvitation() -> {
                // The spread operator turns the stored key array into varargs for Arrays.asList.
                channelKeys.addAll(Arrays.asList(*SharedPreferenceHelper.getChannelKeys()))
                joinChannel(false)
            }
            isLogin -> openMainScreen()
            else -> fetchPages()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindViewModel()
    }

    private fun bindViewModel() {
        val viewStateSubscription = viewModel.viewState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { viewState -> render(viewState) },
                        { Timber.d("Error rendering view state ${it.message}") }
                )

        compositeSubscription += viewStateSubscription
    }

    private fun fetchPages() {

        // Page data and errors reach the screen through viewState, so this subscriber only logs.
        val subscription = viewModel.fetchPages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { Timber.d("Pages fetched successfully ") },
                        { Timber.d("Error fetching pages ${it.message}") }
                )

        compositeSubscription += subscription
    }

    private fun followPages() {
        // The request starts 1500 ms after subscription. Progress, success and failure arrive
        // through viewState and render, not through these callbacks.
        val subscription = viewModel.followPages(selected_pages)
                .delaySubscription(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { Timber.d("Followed pages successfully ") },
                        { error -> Timber.d("Error following pages ${error.message}") }
                )

        compositeSubscription += subscription
    }

    private fun joinChannel(isSingle: Boolean) {
        progress_bar.visibility = View.VISIBLE
        compositeSubscription.add(feedRepository.joinChannelAfterInvitation(channelKeys, SharedPreferenceHelper.getInviteKey())
                .compose(Transformers.applySchedulers())
                .subscribe({ response ->
                    progress_bar.visibility = View.GONE
                    // A reply marked success sends analytics, opens the next screen and finishes
                    // onboarding. Otherwise only the reply's message is shown.
                    if (response.success) {
                        sendAnalyticsEvent(response)
                        if (isSingle) {
                            // Opens the first returned channel, so a successful single-channel
                            // reply is expected to hold at least one channel.
                            startActivity(SingleChannelActivity.getCallingIntent(this, response.channels[0].key, "InviteAccepted"))
                        } else {
                            startActivity(MainActivity.getCallingIntent(this, 0))
                        }
                        finish()
                    } else {
                        Toast.makeText(this, response.message, Toast.LENGTH_LONG).show()
                    }

                }, { error ->
                    Timber.d("Error  ${error.message}")
                    progress_bar.visibility = View.GONE
                    Toast.makeText(this, DialogHelper.getErrorMessage(error), Toast.LENGTH_LONG).show()
                    // A failed request falls back to the normal page-picking flow. An unsuccessful
                    // reply does not.
                    fetchPages()
                }))
    }

    fun unbindViewModel() {
        compositeSubscription.clear()
    }

    /**
     * An error stops rendering, so page data and follow flags in the same state are ignored. The
     * loading check does not return, so a loading state can still render pages.
     */
    private fun render(viewState: OnboardingViewState) {
        if (viewState.isLoading) {
            renderLoadingState()
        }
        if (viewState.error != null) {
            renderErrorState(viewState.error)
            return
        }
        val renderResult = viewState.pagesData
        // A null or empty page list renders nothing, leaving the loading view up and skip
        // disabled.
        if (renderResult != null && !renderResult.isEmpty())
            renderResult(renderResult)
        if (viewState.following_started) {
            join_pages_api_loader.visibility = View.VISIBLE
            disableSkipOnBoarding()
            disableContinueOnBoarding()
        }
        if (viewState.following_success) {
            openMainScreen()
        }
        if (viewState.following_error != null) {
            renderFollowingStateError(viewState.following_error)
        }
    }

    private fun renderLoadingState() {
        progress_bar.visibility = View.VISIBLE
        api_error_group.visibility = View.GONE
        disableSkipOnBoarding()
        disableContinueOnBoarding()
    }

    private fun renderErrorState(error: Throwable) {
        progress_bar.visibility = View.GONE
        api_error_group.visibility = View.VISIBLE
        retry_api_call.visibility = View.VISIBLE
        api_error_text.visibility = View.VISIBLE
        // A BaseException supplies its own message; any other error is mapped by DialogHelper.
        api_error_text.text = if (error is BaseException) error.errorMessage else DialogHelper.getErrorMessage(error)
    }

    private fun renderResult(pagesData: List<PageData>) {
        progress_bar.visibility = View.GONE
        api_error_group.visibility = View.GONE
        enableSkipOnBoarding()
        all_pages_adapter.addPages(pagesData)
    }

    private fun renderFollowingStateError(error: Throwable) {
        hideFollowingPagesLoading()
        enableContinueOnBoarding()
        val errorMessage = DialogHelper.getErrorMessage(error)
        // The dialog title keeps its default value
        dialog = getOnBoardingErrorDialog(error_message = errorMessage, onCancelListener = onDialogCancelListener)
        skip_on_error = dialog.findViewById(R.id.skip_on_error)
        continue_on_error = dialog.findViewById(R.id.continue_on_error)
        skip_on_error.setOnClickListener(skipOnErrorClickListener)
        continue_on_error.setOnClickListener(continueOnErrorClickListener)
        dialog.show()
    }

    override fun pageSelected(page: Page) {
        Timber.d("Page selected")
        selected_pages.add(page)
        // Enables continue only on the change from zero to one selected page. Later selections
        // leave it as is.
        if (selected_pages.size == 1) {
            enableContinueOnBoarding()
        }
    }

    override fun pageDeSelected(page: Page) {
        Timber.d("Page Deselected")
        selected_pages.remove(page)

        // Continue is disabled again only when the last selected page is removed.
        if (selected_pages.isEmpty()) {
            Timber.d("Everything is empty here and there.. ")
            disableContinueOnBoarding()
        }
    }

    private fun setClickListeners() {
        skip_onboarding.setOnClickListener{
            openMainScreen()
        }

        continue_onboarding.setOnClickListener{
            // The list is narrowed to the chosen pages and the layout animates to the alternate
            // constraints. Continue is then disabled so a second tap cannot start another follow.
            all_pages_adapter.showOnlySelectedPages(selected_pages)

            TransitionManager.beginDelayedTransition(constraintLayout)
            constraintSet.applyTo(constraintLayout)

            disableContinueOnBoarding()
            followPages()
        }

        retry_api_call.setOnClickListener {
            fetchPages()
        }
    }

    private fun enableSkipOnBoarding() {
        // Full opacity marks the button active; 0.4 marks it disabled.
        skip_onboarding.alpha = 1.0f
        skip_onboarding.setEnabled(true)
    }

    private fun disableSkipOnBoarding() {
        skip_onboarding.alpha = 0.4f
        skip_onboarding.setEnabled(false)
    }

    private fun enableContinueOnBoarding() {
        continue_onboarding.alpha = 1.0f
        continue_onboarding.setEnabled(true)
    }

    private fun disableContinueOnBoarding() {
        continue_onboarding.alpha = 0.4f
        continue_onboarding.setEnabled(false)
    }

    private fun hideFollowingPagesLoading() {
        join_pages_api_loader.visibility = View.GONE
        customizing_experience_text.visibility = View.GONE
    }

    private fun showFollowingPagesLoading() {
        join_pages_api_loader.visibility = View.VISIBLE
        customizing_experience_text.visibility = View.VISIBLE
    }

    private fun openMainScreen(){
        // With no saved screen name the user goes to the main screen. Otherwise navigateToActivity
        // routes to the saved screen. Both branches first record onboarding as done.
        if (SharedPreferenceHelper.getActivityName(this) == null) {
            SharedPreferenceHelper.setOnBoardingDone(this)
            startActivity(MainActivity.getCallingIntent(this, 0))
            finish()
        } else {
            SharedPreferenceHelper.setOnBoardingDone(this)
            navigateToActivity()
        }
    }

    private fun sendAnalyticsEvent(response: JoinLeaveChannelResponse) {
        // A single invitation reports acceptance for the first channel only, a multi invitation
        // for each channel. Every returned channel then also gets a followed event.
        if (SharedPreferenceHelper.getSingleChannelInvitation()) {
            AnalyticsV2Api.emitInvitationAccepted(response.channels[0])
        } else if (SharedPreferenceHelper.getMultiChannelInvitation()) {
            for (channel in response.channels) {
                AnalyticsV2Api.emitInvitationAccepted(channel)
            }
        }

        // Guards the followed-event loop against a null or empty channel list.
        if (response.channels != null && response.channels.size > 0) {
            for (channel in response.channels) {
                AnalyticsV2Api.emitFollowedEvent(channel)
            }
        }
    }

    private fun navigateToActivity() {
      // The saved name is matched case-insensitively against four screens. Each one gets
      // "is_deeplink" plus the saved key under its own extra name. An unmatched name starts
      // nothing and does not finish this activity.
      if (SharedPreferenceHelper.getActivityName(this).equals("VideoQuestionActivity", ignoreCase = true)) {
          val intent = Intent(this, VideoQuestionActivity::class.java)
          intent.putExtra("is_deeplink", true)
          intent.putExtra("question_key", SharedPreferenceHelper.getKey(this))
          startActivity(intent)
          finish()
      } else if (SharedPreferenceHelper.getActivityName(this).equals("SingleChannelActivity", ignoreCase = true)) {
          val intent = Intent(this, SingleChannelActivity::class.java)
          intent.putExtra("is_deeplink", true)
          intent.putExtra("channel_key", SharedPreferenceHelper.getKey(this))
          startActivity(intent)
          finish()
      } else if (SharedPreferenceHelper.getActivityName(this).equals("VideoAnswerActivity", ignoreCase = true)) {
          val intent = Intent(this, VideoAnswerActivity::class.java)
          intent.putExtra("is_deeplink", true)
          intent.putExtra("answer_key", SharedPreferenceHelper.getKey(this))
          startActivity(intent)
          finish()
      } else if (SharedPreferenceHelper.getActivityName(this).equals("PostItemActivity", ignoreCase = true)) {
          val intent = Intent(this, PostItemActivity::class.java)
          intent.putExtra("is_deeplink", true)
          intent.putExtra("post_key", SharedPreferenceHelper.getKey(this))
          startActivity(intent)
          finish()
      }
        // The saved name and key are cleared whatever the match, so the same target is not opened
        // again later.
        SharedPreferenceHelper.setActivityName(null)
        SharedPreferenceHelper.setKey(null)
    }

}
