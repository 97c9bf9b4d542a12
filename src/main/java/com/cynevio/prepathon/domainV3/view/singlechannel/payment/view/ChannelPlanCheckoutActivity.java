/*
 * Runs the paid or free checkout for a channel plan and shows which stage it is in. onCreate reads
 * the plan, channel and coupon extras, subscribes the view to the view model's state streams and
 * immediately asks the view model to initiate a payment. A positive net amount opens the Razorpay
 * checkout form; otherwise the payment key is processed directly as a zero-amount payment.
 * Razorpay reports back through onPaymentSuccess, which sends the gateway id for processing, or
 * through onPaymentError, which shows a failure message and records the failure. All subscriptions
 * share one CompositeSubscription that is cleared in onDestroy.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel.payment.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.model.responsemodel.InitiatePaymentResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ProcessPaymentResponse;
import com.cynevio.prepathon.domainV3.view.singlechannel.payment.viewmodel.ChannelPlanCheckoutViewModel;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ChannelPlanCheckoutActivity extends AppCompatActivity implements PaymentResultListener
{
	@Bind(R.id.toolbar)
	Toolbar                  toolbar;
	@Bind(R.id.page_title)
	TextView                 page_title;
	@Bind(R.id.connecting_to_payment_gateway_lyt)
	LinearLayout             connecting_to_payment_gateway_lyt;
	@Bind(R.id.processing_payment_lyt)
	LinearLayout             processing_payment_lyt;
	@Bind(R.id.payment_failed_lyt)
	FrameLayout              payment_failed_lyt;
	@Bind(R.id.payment_failed_subtitle)
	TextView                 payment_failed_subtitle;
	@Bind(R.id.payment_success_lyt)
	LinearLayout             payment_success_lyt;
	@Bind(R.id.something_went_wrong_txt)
	TextView                 api_error_text;
	@Bind(R.id.retry_api_call)
	TextView                 retry_api_call;
	
	/**
	 * Holds every Rx subscription the screen makes, state streams and requests alike, so that
	 * onDestroy can cancel them together.
	 */
	CompositeSubscription compositeSubscription;
	
	private String coupon_key;
	private String plan_key;
	
	private long plan_id;
	private long channel_id;
	
	private String channel_key;
	
	/**
	 * Payment key from the latest valid initiate response. It is set before the checkout form
	 * opens and is later sent with both the process and the failure-record requests.
	 */
	private String pg_payment_id;
	
	/**
	 * Amounts from the latest paid initiate response, kept only so a failed payment can be
	 * reported to analytics with them.
	 */
	public int net_amt_paise;
	public int gross_amt_paise;
	
	ChannelPlanCheckoutViewModel channelPlanCheckoutViewModel;
	
	/**
	 * Builds the launch intent; the extra keys used here must match the ones read in onCreate.
	 */
	public static Intent start (Context context, long plan_id, String plan_key, long channel_id, String channel_key, String coupon_key)
	{
		Intent intent = new Intent(context, ChannelPlanCheckoutActivity.class);
		intent.putExtra("plan_id", plan_id);
		intent.putExtra("plan_key", plan_key);
		intent.putExtra("channel_id", channel_id);
		intent.putExtra("channel_key", channel_key);
		intent.putExtra("coupon_key", coupon_key);
		return intent;
	}
	
	@Override
	protected void onCreate (@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_plan_checkout);
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		if(getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		page_title.setText(getString(R.string.channel_plan_checkout_screen_title));
		toolbar.setNavigationOnClickListener(view -> ChannelPlanCheckoutActivity.this.finish());
		// Missing long extras fall back to 0 and missing strings to null; plan_key and coupon_key
		// are passed unchanged to the initiate request.
		if(getIntent() != null)
		{
			plan_id = getIntent().getLongExtra("plan_id", 0);
			plan_key = getIntent().getStringExtra("plan_key");
			channel_id = getIntent().getLongExtra("channel_id", 0);
			channel_key = getIntent().getStringExtra("channel_key");
			coupon_key = getIntent().getStringExtra("coupon_key");
		}
		channelPlanCheckoutViewModel = new ChannelPlanCheckoutViewModel();
		compositeSubscription = new CompositeSubscription();
		// The state streams are bound before the first request is made, so the layouts follow the
		// view model from the start.
		bindViewModel();
		initiatePayment();
	}
	
	@Override
	protected void onDestroy ()
	{
		super.onDestroy();
		unbindViewModel();
	}
	
	private void bindViewModel ()
	{
		// Each stream is observed on the main thread because its handler changes view visibility.
		// Errors are only logged, and an error also ends that stream's subscription.
		compositeSubscription.add(channelPlanCheckoutViewModel.getConnectingToPaymentGatewayObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(connecting_to_payment_gateway -> {
			setConnectingToPaymentGatewayLyt(connecting_to_payment_gateway);
		}, throwable -> {
			Timber.d("error listening to connecting payment gateway observable : " + throwable.getLocalizedMessage());
		}));
		compositeSubscription.add(channelPlanCheckoutViewModel.getProcessingPaymentObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(processing_payment -> {
			setProcessingPaymentLyt(processing_payment);
		}, throwable -> {
			Timber.d("error listening to processing payment observable : " + throwable.getLocalizedMessage());
		}));
		compositeSubscription.add(channelPlanCheckoutViewModel.getApiErrorTextAsObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(apiErrorMessage -> {
			showApiErrorMessage(apiErrorMessage);
		}, throwable -> {
			Timber.d("error listening to api error text observable : " + throwable.getLocalizedMessage());
		}));
		compositeSubscription.add(channelPlanCheckoutViewModel.getFailedPaymentObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(failedPaymentText -> {
			showPaymentErrorLayout(failedPaymentText);
		}, throwable -> {
			Timber.d("error listening to failed payment observable : " + throwable.getLocalizedMessage());
		}));
	}
	
	private void unbindViewModel ()
	{
		if(compositeSubscription != null)
		{
			compositeSubscription.clear();
		}
	}
	
	/**
	 * Called at start and by both retry buttons, and each call adds a new subscription. The
	 * request runs on the io scheduler and its result is handled on the main thread; a failed
	 * request is only logged.
	 */
	private void initiatePayment ()
	{
		compositeSubscription.add(channelPlanCheckoutViewModel.initiatePayment(plan_key, coupon_key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(initiatePaymentResponse -> {
			startPayment(initiatePaymentResponse);
		}, throwable -> {
			Timber.d("error occurred while initiating payment : " + throwable.getLocalizedMessage());
		}));
	}
	
	/**
	 * razorpay_id is the id that Razorpay passed to onPaymentSuccess. It is sent with the stored
	 * pg_payment_id and the coupon, and is also forwarded for the completed-payment analytics
	 * event.
	 */
	private void processPayment (String razorpay_id)
	{
		compositeSubscription.add(channelPlanCheckoutViewModel.processPayment(pg_payment_id, razorpay_id, coupon_key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(processPaymentResponse -> {
			checkFinalProcessedResponse(processPaymentResponse, razorpay_id);
		}, throwable -> {
			Timber.d("error processing payment : " + throwable.getLocalizedMessage());
		}));
	}
	
	/**
	 * Free path: no gateway id exists, so checkFinalProcessedResponse receives null as the payment
	 * id.
	 */
	private void processZeroAmountPayment (String pg_payment_id)
	{
		compositeSubscription.add(channelPlanCheckoutViewModel.processZeroAmountPayment(pg_payment_id, coupon_key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(processPaymentResponse -> {
			checkFinalProcessedResponse(processPaymentResponse, null);
		}, throwable -> {
			Timber.d("error processing zero amount payment " + throwable.getLocalizedMessage());
		}));
	}
	
	private void startPayment (InitiatePaymentResponse initiatePaymentResponse)
	{
		// Any unsuccessful or incomplete response shows the initiation-failure message and returns
		// before pg_payment_id is touched, so an earlier key stays in place.
		if(! initiatePaymentResponse.success || initiatePaymentResponse.razorpay_fields == null || initiatePaymentResponse.payment == null || initiatePaymentResponse.payment.key == null)
		{
			showPaymentErrorLayout(getString(R.string.payment_failed_subtitle_txt, getString(R.string.payment_initiation_failure_txt)));
			return;
		}
		// Example: a net_amt_paise of 49900 opens the checkout form, while 0 or a negative value
		// skips the gateway and goes straight to processZeroAmountPayment.
		if(initiatePaymentResponse.payment.net_amt_paise > 0)
		{
			pg_payment_id = initiatePaymentResponse.payment.key;
			net_amt_paise = initiatePaymentResponse.payment.net_amt_paise;
			gross_amt_paise = initiatePaymentResponse.payment.gross_amt_paise;
			setConnectingToPaymentGatewayLyt(true);
			final Activity activity = ChannelPlanCheckoutActivity.this;
			final Checkout co = new Checkout();
			// The public key and options configure the Razorpay form. amount is the server's value
			// turned into a string, with no conversion here.
			co.setPublicKey(Secrets.RAZORPAY_API_KEY);
			co.setImage(R.mipmap.ic_launcher);
			try
			{
				JSONObject options = new JSONObject();
				options.put("name", initiatePaymentResponse.razorpay_fields.name);
				options.put("description", initiatePaymentResponse.razorpay_fields.description);
				options.put("currency", "INR");
				options.put("amount", String.valueOf(initiatePaymentResponse.razorpay_fields.amount));
				JSONObject prefill = new JSONObject();
				prefill.put("email", initiatePaymentResponse.razorpay_fields.prefill.email);
				prefill.put("contact", initiatePaymentResponse.razorpay_fields.prefill.contact);
				options.put("prefill", prefill);
				// open hands control to the Razorpay form, and the outcome comes back
				// asynchronously through onPaymentSuccess or onPaymentError on this activity.
				co.open(activity, options);
			}
			catch (Exception e)
			{
				Timber.d("error starting razor pay checkout form : " + e.getLocalizedMessage());
			}
		}
		else
		{
			pg_payment_id = initiatePaymentResponse.payment.key;
			processZeroAmountPayment(pg_payment_id);
		}
	}
	
	private void checkFinalProcessedResponse (ProcessPaymentResponse processPaymentResponse, String payment_id)
	{
		// On success this shows the success layout, which ends the screen, and emits a completed
		// event with the gateway id, which is null for free plans. A false flag shows the generic
		// payment exception message instead.
		if(processPaymentResponse.success)
		{
			showPaymentSuccessLayout();
			AnalyticsV2Api.emitPaymentCompletedEvent(processPaymentResponse, payment_id);
		}
		else
		{
			showPaymentErrorLayout(getString(R.string.payment_failed_subtitle_txt, getString(R.string.payment_success_exception)));
		}
	}
	
	/**
	 * Only the true case hides the other state layouts; false hides just the connecting layout and
	 * leaves the rest as they are.
	 */
	private void setConnectingToPaymentGatewayLyt (boolean isConnecting)
	{
		if(isConnecting)
		{
			connecting_to_payment_gateway_lyt.setVisibility(View.VISIBLE);
			payment_failed_lyt.setVisibility(View.GONE);
			processing_payment_lyt.setVisibility(View.GONE);
		}
		else
		{
			connecting_to_payment_gateway_lyt.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Mirrors setConnectingToPaymentGatewayLyt for the processing layout, so false leaves the
	 * other layouts untouched.
	 */
	private void setProcessingPaymentLyt (boolean isProcessing)
	{
		if(isProcessing)
		{
			processing_payment_lyt.setVisibility(View.VISIBLE);
			payment_failed_lyt.setVisibility(View.GONE);
			connecting_to_payment_gateway_lyt.setVisibility(View.GONE);
		}
		else
		{
			processing_payment_lyt.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Used for view model API errors. It hides the progress and failure layouts and shows the
	 * error text with a retry control that reruns initiation.
	 */
	private void showApiErrorMessage (String errorMessage)
	{
		processing_payment_lyt.setVisibility(View.GONE);
		connecting_to_payment_gateway_lyt.setVisibility(View.GONE);
		payment_failed_lyt.setVisibility(View.GONE);
		api_error_text.setVisibility(View.VISIBLE);
		api_error_text.setText(errorMessage);
		retry_api_call.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the failure layout with the given message used as is; callers in this class first
	 * format it through payment_failed_subtitle_txt.
	 */
	private void showPaymentErrorLayout (String errorMessage)
	{
		Timber.d("showPaymentErrorLayout : error " + errorMessage);
		processing_payment_lyt.setVisibility(View.GONE);
		connecting_to_payment_gateway_lyt.setVisibility(View.GONE);
		payment_failed_lyt.setVisibility(View.VISIBLE);
		payment_failed_subtitle.setText(errorMessage);
	}
	
	/**
	 * After 1000 ms the activity sets RESULT_OK and finishes, so the caller learns of the purchase
	 * only after the success layout has been visible for a second.
	 */
	private void showPaymentSuccessLayout ()
	{
		payment_failed_lyt.setVisibility(View.GONE);
		connecting_to_payment_gateway_lyt.setVisibility(View.GONE);
		processing_payment_lyt.setVisibility(View.GONE);
		payment_success_lyt.setVisibility(View.VISIBLE);
		new Handler().postDelayed(() -> {
			ChannelPlanCheckoutActivity.this.setResult(RESULT_OK, new Intent());
			ChannelPlanCheckoutActivity.this.finish();
		}, 1000);
	}
	
	/**
	 * s is the gateway payment id from Razorpay. An exception while starting processing shows the
	 * generic failure message instead.
	 */
	@Override
	public void onPaymentSuccess (String s)
	{
		try
		{
			processPayment(s);
		}
		catch (Exception e)
		{
			Timber.d("Exception in onPaymentSuccess" + e.getLocalizedMessage());
			showPaymentErrorLayout(getString(R.string.payment_failed_subtitle_txt, getString(R.string.payment_success_exception)));
		}
	}
	
	@Override
	public void onPaymentError (int i, String s)
	{
		try
		{
			// Code 0 shows the cancelled text, 2 the no-network text and 3 the invalid-options
			// text. Any other code changes no layout, but every code is still recorded by
			// savePaymentFailure.
			switch (i)
			{
				case 0:
					showPaymentErrorLayout(getString(R.string.payment_failed_subtitle_txt, getString(R.string.payment_failed_cancelled)));
					break;
				case 2:
					showPaymentErrorLayout(getString(R.string.payment_failed_subtitle_txt, getString(R.string.no_network_payment_failure_error)));
					break;
				case 3:
					showPaymentErrorLayout(getString(R.string.payment_failed_subtitle_txt, getString(R.string.payment_failed_invalid_options)));
					break;
			}
			savePaymentFailure(i, s);
		}
		catch (Exception e)
		{
			Timber.d("onPaymentError : " + e.getLocalizedMessage());
		}
	}
	
	/**
	 * Records the failure with the stored payment key. Once the server answers, it emits an
	 * analytics event with the amounts from the last paid initiate response; a failed record is
	 * only logged.
	 */
	private void savePaymentFailure (int i, String s)
	{
		compositeSubscription.add(channelPlanCheckoutViewModel.savePaymentFailure(pg_payment_id, i, s).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
			AnalyticsV2Api.emitPaymentFailedEvent(response, pg_payment_id, net_amt_paise, gross_amt_paise, i, s);
			Timber.d("Payment failure logged successfully");
		}, throwable -> {
			Timber.d("Error saving payment failure " + throwable.getLocalizedMessage());
		}));
	}
	
	/**
	 * Logs the retry to both analytics services, hides the state layouts and starts a fresh
	 * initiation, which replaces pg_payment_id if the new response is valid.
	 */
	@OnClick(R.id.retry_payment)
	public void retryPaymentOnFailure ()
	{
		AnalyticsApi.emitCheckoutScreenEvent("Clicked Retry Pay", plan_id, plan_key, channel_id, channel_key);
		FireBaseAnalyticsApi.emitCheckoutScreenEvent("Clicked Retry Pay", plan_id, plan_key, channel_id, channel_key);
		processing_payment_lyt.setVisibility(View.GONE);
		connecting_to_payment_gateway_lyt.setVisibility(View.GONE);
		payment_failed_lyt.setVisibility(View.GONE);
		initiatePayment();
	}
	
	/**
	 * Hides the API error text and its retry control before initiating again.
	 */
	@OnClick(R.id.retry_api_call)
	public void retryApiCall ()
	{
		api_error_text.setVisibility(View.GONE);
		retry_api_call.setVisibility(View.GONE);
		initiatePayment();
	}
}
