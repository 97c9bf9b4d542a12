/*
 * Collects feedback text on one screen and sends it through FeedbackViewModel, along with an
 * optional email address taken from the launching intent. onCreate builds the view, the
 * text-change stream and the send click handler once. onResume subscribes to text changes and to
 * the view model's loading and error streams, then opens the keyboard; onPause hides the keyboard
 * and clears every subscription. Editing the text toggles the send button, and a click runs the
 * request on an IO thread and handles its result on the main thread. Because onPause clears the
 * shared CompositeSubscription, a request still in flight is unsubscribed when the screen pauses.
 */
package com.cynevio.prepathon.feedback

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.jakewharton.rxbinding.widget.RxTextView
import com.cynevio.prepathon.R
import com.cynevio.prepathon.databinding.ActivityFeedbackBinding
import com.cynevio.prepathon.utils.getInputMethodManager
import com.cynevio.prepathon.utils.hideKeyboard
import com.cynevio.prepathon.utils.plusAssign
import com.cynevio.prepathon.utils.showKeyboard
import com.cynevio.prepathon.utils.toast
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber

class FeedbackActivity : AppCompatActivity() {

    private lateinit var binding : ActivityFeedbackBinding
    /**
     * Holds every live subscription, including a pending send; it is cleared on pause and refilled
     * on resume.
     */
    private lateinit var compositeSubscription : CompositeSubscription
    private lateinit var viewModel : FeedbackViewModel
    /**
     * Stays null when the intent has no "email_id" extra, and is passed on unchanged in that case.
     */
    private var email_id : String? = null
    private lateinit var inputMethodManager : InputMethodManager
    private lateinit var inputTextObservable : Observable<CharSequence>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        if (intent != null)
            email_id = intent.getStringExtra("email_id")
        compositeSubscription = CompositeSubscription()
        viewModel = FeedbackViewModel()
        // Skip the initial emission of the current text
        inputTextObservable = RxTextView.textChanges(binding.feedbackInput).skip(1)
        binding.sendFeedback.setOnClickListener {
            onSendFeedbackClicked()
        }
        inputMethodManager = getInputMethodManager(this)
    }

    override fun onResume() {
        super.onResume()
        bindViewModel()
    }

    override fun onPause() {
        super.onPause()
        unbindViewModel()
    }

    /**
     * Called from onResume; since textChanges was built with skip(1), each rebind drops the
     * current text again, so the button keeps its last state until the next edit.
     */
    fun bindViewModel() {
        compositeSubscription.plusAssign(
            inputTextObservable.subscribe({
                // Empty or whitespace-only text is blank, so "  " disables the button while " a"
                // enables it.
                if (!it!!.isBlank()) {
                    enableSendButton()
                } else {
                    disableSendButton()
                }
            }, {
                handleSubjectError(it)
            })
        )

        compositeSubscription.plusAssign(
            viewModel.getLoadingObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setLoadingState(it!!)
                }, {
                    handleSubjectError(it)
                })
        )

        compositeSubscription.plusAssign(
            viewModel.getErrorObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleErrorText(it!!)
                }, {
                    handleSubjectError(it)
                })
        )

        showKeyboard(inputMethodManager)
    }

    /**
     * clear() unsubscribes everything but leaves the composite usable for the next bindViewModel.
     */
    fun unbindViewModel() {
        hideKeyboard(inputMethodManager, binding.feedbackInput)
        compositeSubscription.clear()
    }

    /**
     * Reads the text at click time; the subscription joins the composite, so a pause cancels it
     * and no result is delivered.
     */
    private fun onSendFeedbackClicked() {
        compositeSubscription.plusAssign(
            viewModel.sendFeedback(binding.feedbackInput.text.toString(), email_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleApiResponse(it)
                }, {
                    // The user-facing error toast comes from the view model's error stream; this
                    // handler only logs.
                    Timber.d("Error sending feedback api error ")
                })
        )
    }

    private fun handleErrorText(error_msg: String) {
        toast(this, error_msg)
    }

    /**
     * A false result means the server answered, but not with status 200.
     */
    private fun handleApiResponse(success: Boolean) {
        if (success) {
            toast(this, getString(R.string.feedback_sent_success_message))
            finish()
        } else
            toast(this, getString(R.string.something_went_wrong_text))
    }

    private fun handleSubjectError(error: Throwable?) {
        Timber.d("Subject error ${error?.localizedMessage}")
        error?.printStackTrace()
    }

    /**
     * Dims the content to 40% opacity and shows the loader while a send runs.
     */
    private fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            binding.parentContainer.alpha = 0.4f
            binding.loader.visibility = View.VISIBLE
        } else {
            binding.parentContainer.alpha = 1f
            binding.loader.visibility = View.GONE
        }
    }

    private fun enableSendButton() {
        binding.sendFeedback.isEnabled = true
        binding.sendFeedback.alpha = 1f
    }

    private fun disableSendButton() {
        binding.sendFeedback.isEnabled = false
        binding.sendFeedback.alpha = 0.4f
    }
}
