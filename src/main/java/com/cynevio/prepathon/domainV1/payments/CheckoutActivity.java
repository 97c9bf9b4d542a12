/*
 * Runs checkout for one product: it shows the price, lets the user apply a coupon, and drives a
 * Razorpay payment whose outcome is reported back to the server. onCreate reads the product,
 * course id and source screen from the intent or saved state, loads the course for analytics and
 * renders prices. onCouponApply validates a code and setDiscount shows the discount and takes the
 * total from the server. onPay leads to startPayment, which asks the server for a payment and then
 * opens the gateway or, for a zero amount, goes straight to onPaymentSuccess. Both result
 * callbacks send the stored payment id to processPayment. Every request is held in
 * compositeSubscription and cleared in onDestroy.
 */
package com.cynevio.prepathon.domainV1.payments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.PaymentsApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.data.model.ResponseCoupons;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.PermissionHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.models.Coupon;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.Product;
import com.cynevio.prepathon.uicomponents.StrikeThroughHandler;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * PaymentResultListener is how the Razorpay Checkout opened in initiatePaymentGateway returns its
 * result, through onPaymentSuccess and onPaymentError.
 */
public class CheckoutActivity extends BaseActivity implements PaymentResultListener {
    private static final int SMS_PERMISSION = 99;

    private final String SCREEN = "Checkout";
    @Bind(R.id.description)
    TextView desc;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.course)
    TextView course;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.errorHolder)
    RelativeLayout errorHolder;
    @Bind(R.id.processing_layout)
    LinearLayout processingLayout;
    @Bind(R.id.totalPrice)
    TextView totalPrice;
    @Bind(R.id.discount)
    TextView itemDiscount;
    @Bind(R.id.discountDescription)
    TextView discountDescription;
    @Bind(R.id.payText)
    TextView payText;
    @Bind(R.id.price)
    TextView itemPrice;
    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.next)
    ImageView next;
    @Bind(R.id.apply)
    TextView apply;
    @Bind(R.id.status)
    TextView status;
    @Bind(R.id.coupon)
    EditText coupon;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.couponProgress)
    ProgressBar couponProgress;
    @Bind(R.id.discountHolder)
    LinearLayout discountHolder;
    @Bind(R.id.pay)
    FrameLayout pay;

    /**
     * The pattern groups thousands and has no fraction digits, so amounts are rounded to whole
     * rupees; for example, 12345.6 is shown as "12,346".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
    StrikeThroughHandler strikeThroughHandler;
    PaymentsApi paymentsApi;
    private EntityApi entityApi;
    CompositeSubscription compositeSubscription;

    /**
     * initialPrice stays the product's list price and is the base for percentage discounts.
     * finalPrice starts equal to it and is replaced by the server's final_amount once a coupon is
     * valid. discountAmount is used only for display.
     */
    float initialPrice, finalPrice, discountAmount;
    /**
     * validatedCoupon stays null until a valid coupon response arrives, and initiatePayment is
     * sent whatever value it holds at that moment.
     */
    Coupon validatedCoupon;
    String couponCode;
    Snackbar snackbar;

    Product product;
    private long courseId;

    /**
     * The server-side payment object from initiatePayment. Both Razorpay callbacks read its "id",
     * so it must be set or restored before a result arrives. It is saved as JSON text across
     * recreation.
     */
    private JSONObject payment;
    private String fromScreen;
    private Entity selectedCourse;

    /**
     * The last coupon response received. onCreate replays it after recreation so the applied
     * discount and status text come back.
     */
    private ResponseCoupons responseCoupons;

    /**
     * The three extras written here are the keys onCreate reads on a fresh start; the product has
     * to be parcelable because it is read back with getParcelableExtra.
     */
    public static Intent getCallingIntent(Context context, Product product,long courseId, String fromScreen) {
        Intent intent = new Intent(context, CheckoutActivity.class);
        intent.putExtra("product", product);
        intent.putExtra("courseId", courseId);
        intent.putExtra("fromScreen", fromScreen);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        compositeSubscription = new CompositeSubscription();


        // A fresh start reads the intent and falls back to a course id of 0 when the extra is
        // absent. A recreation reads the keys written by onSaveInstanceState.
        if (savedInstanceState == null) {
            courseId = getIntent().getLongExtra("courseId", 0);
            product = getIntent().getParcelableExtra("product");
            fromScreen = getIntent().getStringExtra("fromScreen");
        } else {
            courseId = savedInstanceState.getLong("courseId");
            product = savedInstanceState.getParcelable("product");
            fromScreen = savedInstanceState.getString("fromScreen");

            // payment is restored so that a gateway result arriving after recreation can still
            // find the server payment id. If the JSON is malformed, the exception is logged and
            // payment stays null.
            if (savedInstanceState.containsKey("payment")) {
                try {
                    payment = new JSONObject(savedInstanceState.getString("payment"));
                } catch (JSONException e) {
                    AnalyticsApi.logHandledException(e);
                }
            }
            if (savedInstanceState.containsKey("responseCoupons")) {
                responseCoupons = savedInstanceState.getParcelable("responseCoupons");
            }
        }

        entityApi = new EntityApi();
        // selectedCourse stays null until this lookup succeeds, and a failure only prints the
        // stack trace. For that reason every analytics call in this class checks selectedCourse
        // for null and skips the event until the course is known.
        compositeSubscription.add(entityApi.getEntity(courseId).subscribe(responseEntity -> {
            if (responseEntity.entity != null) {
                selectedCourse = responseEntity.entity;
                AnalyticsApi.screenCheckout(selectedCourse.entity_id, selectedCourse.name, product.product_id, product.name, fromScreen);
            }
        }, Throwable::printStackTrace));

        strikeThroughHandler = new StrikeThroughHandler();
        course.setText(product.name);

        // A non-empty description is rendered as HTML, with StrikeThroughHandler handling tags
        // Html does not handle itself; the payment icon is loaded only when there is no
        // description.
        if (!TextHelper.isEmpty(product.description)) {
            desc.setText(Html.fromHtml(product.description, null, strikeThroughHandler));
        } else {
            Glide.with(this).load(R.drawable.payment).into(icon);
        }

        // product.price is text, so it must parse as a number. Both prices start equal because no
        // discount has been applied yet.
        initialPrice = Float.parseFloat(product.price);
        finalPrice = Float.parseFloat(product.price);

        discountAmount = 0;

        paymentsApi = new PaymentsApi();

        // For a price of "1499", the three views show "₹ 1,499", "₹ 1,499" and "Pay ₹ 1,499".
        itemPrice.setText("₹ " + decimalFormat.format(initialPrice));
        totalPrice.setText("₹ " + decimalFormat.format(finalPrice));
        payText.setText("Pay ₹ " + decimalFormat.format(finalPrice));

        // Replaying a restored response through onApplyCouponResponse rebuilds both the status
        // line and the discount row; without a response, setDiscount(null) hides the discount row.
        if (responseCoupons != null) {
            onApplyCouponResponse(responseCoupons);
        } else {
            setDiscount(null);
        }

        // mutate gives this progress bar its own copy of the drawable, so the white tint does not
        // spread to other users of the same drawable resource.
        Drawable drawable = progress.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(drawable);

    }

    /**
     * Hides the discount row when there is no response or no coupon. Otherwise it locks the coupon
     * input, computes the displayed discount as a percentage of initialPrice capped by the coupon
     * amount, and takes the total from the server. Example: initialPrice 2000, percent "10",
     * amount "150" gives 10 * 2000 / 100 = 200, then min(200, 150) = 150, so the row shows "- ₹
     * 150". The total shown is final_amount, not a local 2000 - 150.
     */
    void setDiscount(ResponseCoupons responseCoupons) {

        if (responseCoupons == null || responseCoupons.coupon == null) {
            discountHolder.setVisibility(View.GONE);
            return;
        }

        // Disabling the field and button and swapping the text for a check icon stops a second
        // code from being applied on top of the validated one.
        apply.setEnabled(false);
        coupon.setEnabled(false);
        apply.setText("");
        apply.setCompoundDrawablesWithIntrinsicBounds(R.drawable.i_check_circle_small, 0, 0, 0);

        validatedCoupon = responseCoupons.coupon;

        discountHolder.setVisibility(View.VISIBLE);

        try {
            // An empty or missing percent leaves discountAmount at its previous value, which is 0
            // on first use. An empty amount leaves the cap at Float.MAX_VALUE, which means no cap.
            if (responseCoupons.coupon.percent != null && !responseCoupons.coupon.percent.isEmpty() ) {
                discountAmount = Float.parseFloat(responseCoupons.coupon.percent) * initialPrice / 100;
            }
            float maxAllowedDiscount = Float.MAX_VALUE;
            if ( responseCoupons.coupon.amount != null && !responseCoupons.coupon.amount.isEmpty() ) {
                maxAllowedDiscount = Float.parseFloat(responseCoupons.coupon.amount);
            }

            discountAmount = Math.min(discountAmount, maxAllowedDiscount);
        } catch (Exception e) {
            discountAmount = 0;
            finalPrice = initialPrice;
            discountHolder.setVisibility(View.GONE);
            status.setText("");
        }

        discountDescription.setText(responseCoupons.coupon.name);
        itemDiscount.setText(String.format("- ₹ %s", decimalFormat.format(discountAmount)));
        // The server's final_amount becomes finalPrice, and startPayment later sends that value to
        // initiatePayment.
        finalPrice = Float.parseFloat(responseCoupons.final_amount);
        totalPrice.setText(String.format("₹ %s", decimalFormat.format(finalPrice)));

        payText.setText(String.format("Pay ₹ %s", decimalFormat.format(finalPrice)));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("product", product);
        outState.putLong("courseId", courseId);
        outState.putString("fromScreen", fromScreen);
        if (payment != null) {
            outState.putString("payment", payment.toString());
        }
        if (responseCoupons != null) {
            outState.putParcelable("responseCoupons", responseCoupons);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes the pending entity, coupon and payment requests, so their callbacks
        // do not touch the views of a destroyed activity.
        compositeSubscription.clear();
    }

    @OnClick(R.id.apply)
    public void onCouponApply() {
        TextHelper.hideKeyboard(this);
        if (coupon.getText().toString().trim().isEmpty()) {
            status.setText("Please enter a Valid Coupon!");
            status.setTextColor(ContextCompat.getColor(this, R.color.red));
        } else {
            couponCode = coupon.getText().toString().trim();
            if (selectedCourse != null)
                AnalyticsApi.clickedApplyCoupon(SCREEN, selectedCourse.entity_id, selectedCourse.name, product.product_id, product.name, couponCode);

            showCouponProgress(true);
            compositeSubscription.add(paymentsApi.validateCoupon(product, couponCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<ResponseCoupons>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            showCouponProgress(false);
                            // A BaseException that carries a message is shown inline in red under
                            // the coupon field. Any other failure is shown as a snackbar anchored
                            // to the coupon field.
                            if (e instanceof BaseException) {
                                String message = ((BaseException) e).message;
                                if (message != null && !message.isEmpty()) {
                                    status.setTextColor(ContextCompat.getColor(CheckoutActivity.this, R.color.red));
                                    status.setText(message);
                                } else {
                                    snackbar = DialogHelper.getErrorSnackbar(coupon, e, null);
                                    snackbar.show();
                                }
                            } else {
                                snackbar = DialogHelper.getErrorSnackbar(coupon, e, null);
                                snackbar.show();

                            }
                        }

                        @Override
                        public void onNext(ResponseCoupons responseCoupons) {
                            showCouponProgress(false);
                            // Storing the response lets onSaveInstanceState keep it, so the
                            // discount survives recreation.
                            CheckoutActivity.this.responseCoupons = responseCoupons;
                            onApplyCouponResponse(responseCoupons);
                        }
                    }));
        }
    }

    /**
     * Switches between the apply button and its spinner so that only one of them is visible at a
     * time.
     */
    void showCouponProgress(boolean show) {
        if (show) {
            apply.setVisibility(View.GONE);
            couponProgress.setVisibility(View.VISIBLE);
        } else {
            apply.setVisibility(View.VISIBLE);
            couponProgress.setVisibility(View.GONE);
        }
    }

    /**
     * An invalid response only shows red text and leaves any earlier discount and validatedCoupon
     * unchanged. A valid one goes to setDiscount.
     */
    private void onApplyCouponResponse(ResponseCoupons responseCoupons) {
        if (responseCoupons.valid) {
            status.setTextColor(ContextCompat.getColor(this, R.color.green));
            status.setText("Coupon Applied");
            if (selectedCourse != null)
                AnalyticsApi.couponSuccessful(SCREEN, selectedCourse.entity_id, selectedCourse.name, product.product_id, product.name, couponCode);
            setDiscount(responseCoupons);
        } else {
            status.setTextColor(ContextCompat.getColor(this, R.color.red));
            status.setText("Invalid Coupon");
        }
    }

    @OnClick(R.id.pay)
    public void onPay() {

        if (PermissionHelper.checkIfSmsPermissionIsGranted(this)) {
            startPayment();
        } else {
            PermissionHelper.requestSmsPermission(this, 3);
        }
    }

    private void startPayment() {
        // Disabling pay while the request runs keeps a second tap from starting another payment.
        showPaymentProgress(true);

        if (selectedCourse != null)
            AnalyticsApi.clickedPay(SCREEN, selectedCourse.entity_id, selectedCourse.name, product.product_id, product.name);

        // The server receives the product, the coupon (null when none was applied) and finalPrice
        // as text; for example, 1850.0 is sent as "1850.0".
        compositeSubscription.add(paymentsApi.initiatePayment(product, validatedCoupon, String.valueOf(finalPrice))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(razorpayPayload -> {
                            // Both objects must be present and payment must have an id, because
                            // onPaymentSuccess and onPaymentError later read that id from payment.
                            if (razorpayPayload.has("payment") && razorpayPayload.has("razorpay_payment") && razorpayPayload.optJSONObject("payment").has("id")) {
                                payment = razorpayPayload.optJSONObject("payment");
                                // A payment with no "amount" key also takes the no-gateway branch,
                                // the same as an amount of 0 or less.
                                if (payment.has("amount") && payment.optDouble("amount", 0) > 0) {
                                    initiatePaymentGateway(razorpayPayload.optJSONObject("razorpay_payment"));
                                } else {
                                    // Nothing to charge: skip the gateway and process with a generated id
                                    showPaymentProcessing();
                                    onPaymentSuccess(Secrets.generatePushId());
                                }
                            } else {
                                // Lists the missing parts for the logged exception; when both
                                // objects are missing, the text reads "payment razorpay_payment".
                                // The snackbar then offers onPay as its retry.
                                String missingObjects = "";
                                if (!razorpayPayload.has("payment")) missingObjects += "payment";
                                if (!razorpayPayload.has("razorpay_payment"))
                                    missingObjects += " razorpay_payment";
                                if (razorpayPayload.has("razorpay_payment") && !razorpayPayload.optJSONObject("payment").has("id"))
                                    missingObjects += " payment_id";
                                AnalyticsApi.logHandledException(new Exception("Invalid initiate payment response for Course : " + product.entity_key + " Missing " + missingObjects + " \n" + razorpayPayload));
                                showPaymentProgress(false);
                                if ( snackbar != null ) snackbar.dismiss();
                                snackbar = DialogHelper.getErrorSnackbar(coupon, null, this::onPay);
                                snackbar.show();
                            }
                        }
                        , throwable -> {
                            // On a request error, the pay button is restored and any earlier
                            // snackbar is dismissed, so only one error snackbar is shown at a
                            // time.
                            showPaymentProgress(false);
                            if ( snackbar != null ) snackbar.dismiss();
                            snackbar = DialogHelper.getErrorSnackbar(coupon, throwable, null);
                            snackbar.show();
                        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // On request code 22, a grant and a denial both go on to startPayment; a denial first
        // shows a toast, so the SMS permission is not required to pay.
        switch (requestCode) {
            case 22:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startPayment();

                } else {
                    Toast.makeText(this, getString(R.string.payment_sms_permission_denied), Toast.LENGTH_SHORT).show();
                    startPayment();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * The processing, payment and error screens differ only in the title and in which of
     * processingLayout and errorHolder is visible.
     */
    void showPaymentProcessing() {
        title.setText("Processing...");
        errorHolder.setVisibility(View.GONE);
        processingLayout.setVisibility(View.VISIBLE);
    }

    void showPaymentScreen() {
        title.setText("Payment");
        processingLayout.setVisibility(View.GONE);
        errorHolder.setVisibility(View.GONE);
    }

    void showPaymentErrorScreen() {
        if (selectedCourse != null)
            AnalyticsApi.screenFailedPayment(selectedCourse.entity_id, selectedCourse.name);
        title.setText("Payment failed");
        processingLayout.setVisibility(View.GONE);
        errorHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the spinner in place of the next arrow and disables pay while a payment request is in
     * flight.
     */
    void showPaymentProgress(boolean show) {
        if (show) {
            progress.setVisibility(View.VISIBLE);
            next.setVisibility(View.GONE);
            pay.setEnabled(false);
        } else {
            progress.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
            pay.setEnabled(true);
        }
    }

    /**
     * Adds an inline PNG data URI under the "image" key of the server payload and opens Razorpay
     * Checkout with it, then switches to the processing screen. An exception from put or open
     * resets the pay button and shows an error snackbar.
     */
    void initiatePaymentGateway(JSONObject payload) {
        Checkout razorpayCheckout = new Checkout();
        razorpayCheckout.setPublicKey(Secrets.RAZORPAY_API_KEY);
        try {
            String image = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAHgAAAB4CAMAAAAOusbgAAAB5lBMVEU5jsZIkOJJj+FKkOJJj+JJkOJKj+FKkOI5jsY8h+FIjuFJj+JKkOJIj+IzgMxJj+JJkOFKj+FIkOAAVapJj+FJj+FCjtlJj+FHjt5Jj+BJkOFJkOJJj+FJkOFJj+JKj+FJj+FJkOFKj+JKj+FIj+JKj+JHjtxIj99Kj+FKjeFKj+E7idhJkOFIj+FJj+FIjeBIj99KkOFGi9FJj+FKj+EAAABJj+FJkOBGi+BKkOJIkOFHj+FHj+BJkOJFj99Kjd1Jj+FIjuFJgNsrgNVKj+JJkOFIkOFKkOJJjuFGjOFJkOJJj+FHj+BKkOFJkOFJkOFDhd5Kj+JJj+FKjuJHjt9GkN5Jj+JEiN1AgNVKkOJJkOFGkN9JkOFKkOFJidtJj+FJkOJAgN9IkN9Jj+JJj+JJkOFKkOFJj+JKkOFKjt9JkOJIjuBKjuFKjuJKj+FJhttGi9xHjuJJiuJKkOFKkOJKj+FKj+FJj+FKj+JJjOEzZsxJjt9Hj+FIjeFKkOBAgL9AjNlIjuBKkOFJj+FGi+JIjt9Kj+JJjuFHjtVJj+JJj+EAgIBKj+FJkOJJj+JJjd9Ej+FKj+FJkOFKj+FJkOJJj+JJkOJKj+BIj+BJj+FGjeBIjuBJj+FJj+FJj+FKkOFJj+FIjeH2BGHTAAAAonRSTlMJTo+32+z5/wARX6/1YAp78fJ8A2bmG8s2W/fKkNz7tLH666KU0CQgmEzvDdWbO0pA7guS1gHNhSH8Z10ZrjAm33gOBv28VeGaM+qZMt53ZRet1INIPtkPDNOXN/jMHMaTCEfti6zoncVh82ORaLAVFj0jvpXCeaRyKgU/REOOBBRqqvAsWPaBEtKrAt3+vzgigLXPx2mnZI2JOlGg6b2jcFynTyCxAAADQUlEQVR4Ae3bg5crSRiG4QrfN7avbdu2bds21lfrvYu7vv/pdkfDzjlVm+5a1O9wZpI8cTLJ9wn2J3z+QDAURpeEQ8GA3zdIhn1EorE4XBCPJSIdwslUGq7JZJMO4Vy+AFcV8rnBwsUSXFcqDgyXC/BAodw/XKnCE9VK33AFnqn0Dper8Ey13BMuFuChQrEVzpXgqVquGc7DY/lGOFmAxwrJejgLz2XtcCQDz6UjFExAgwQFY9AgRiHi0CAuhA9a+MQQaOEXAWgREEOhRVCEoEVIhKFFWEATE/67TNiETdiETdiETdiETdiETdiETdiEhw0fMmIkFIwaPaYG9fDYcSTH1yBtQpLkxEmq4WCEtslTIGkq66aFFcPT2TADcmbOYsNstfCcuWyaBynz2bRgoVJ4EVsWQ8bCJWxZqhRexpblkLGCbSuVwqvYsnoNJKxl2zqV8Cj2WA8JG9i2USW8STW8mW1bVMKYrOeqVr9zbWXbNqXwdrZUIGPhDrbsVArvYksJUnazafxCpTD2sGEv5ISSbPBDLbxvP20HDkLSIdYdPqIYxtHxJI8dh7QTJ0meOg3VMEbGzpw9AgXnzvsvmPdcJmzCJtyUuTi5OBudXLq8qnil++HttIxAB1dpudb18HVaEuhgBy2Jrodv0HITzuK0Xex6eBktt+AsSFuq6+HptIg1cHSbtjvu3Ll4F47u0Z07133aHsDRQ1pyo7oenvSIlmNH4KBE22N0PYwntJ2Bg6e0PXMhPJW2yCgMajhtz9e7EB45jrYZIzGIrR/Q9iFcCOMj1uUx0Mef0HbgnCthHGbdp5+hn6EPWfcC7oSHvmTdxlfo43Xz949HuhTG7eesexP9HC1ffPkVG74Owa0wJrBl2Tfffndu/dvX3xfZtH8XZEgOoPwg6GDcHMkBlBCkHC1yUE9mQkpIesjo3I85DvDyp2GQE1QYq5rjY18nt01SGKvyQ96+dz+/YVPyl19DkOdXHZ377fc/3v257crrC1Uo8ekbFtQ2HsmoroHQSBqey0QoyBQ8l9U75qxtsJu5GjxVyuke3te3rkC+h2cqmlZS3mtcwtGwdlQr/oMWrWzJbAauSTuultkiCW+X6TSsD/4FpO/WVDWxaFsAAAAASUVORK5CYII=";
            payload.put("image", image);
            razorpayCheckout.open(this, payload);
            showPaymentProcessing();
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsApi.logHandledException(e);
            showPaymentProgress(false);
            if ( snackbar != null ) snackbar.dismiss();
            snackbar = DialogHelper.getErrorSnackbar(coupon, e, null);
            snackbar.show();
        }
    }

    /**
     * Razorpay calls this with its payment id; startPayment also calls it directly with a
     * generated id when there is nothing to charge. The server payment id, or 0 when missing, goes
     * to processPayment. Only a response with "success" true opens PaymentSuccessActivity and
     * finishes this activity; any other response or error is logged and shows the failure screen.
     */
    public void onPaymentSuccess(String razorpayId) {
        TextHelper.hideKeyboard(this);
        showPaymentProgress(false);
        compositeSubscription.add(paymentsApi.processPayment(payment.optLong("id", 0), razorpayId, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            if (response.has("success") && response.optBoolean("success")) {
                                startActivity(PaymentSuccessActivity.getCallingIntent(this, courseId, product));
                                finish();
                            } else {
                                AnalyticsApi.logHandledException(new Exception(String.format("Negative Response from ProcessPayment API Response : %s\ndetails : {razorpayId : %s , userId : %d", response, razorpayId, UsersApi.selfId())));
                                showPaymentErrorScreen();
                            }
                        }
                        , e -> {
                            AnalyticsApi.logHandledException(new Exception(String.format("%s in Processing Payments : {razorpayId : %s , userId : %d", e.getMessage(), razorpayId, UsersApi.selfId()), e));
                            showPaymentErrorScreen();
                        }));
    }

    /**
     * Shows the processing screen, wires the contact and retry buttons on the error layout, and
     * reports the gateway's code and response to processPayment. The emitted value is ignored; the
     * failure screen appears when the request completes or fails.
     */
    public void onPaymentError(int code, String response) {
        TextHelper.hideKeyboard(this);
        showPaymentProcessing();
        // The contact button opens a chooser for an email to support with a fixed subject; it is
        // wired again on every error, replacing the earlier listener.
        findViewById(R.id.action).setOnClickListener(v -> {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@payments.example"});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Payment Support");
            startActivity(Intent.createChooser(emailIntent, "Contact support@payments.example"));
        });
        // Retry only returns to the payment screen; the user has to press pay again to start a new
        // payment.
        findViewById(R.id.retry).setOnClickListener(v -> showPaymentScreen());
        compositeSubscription.add(paymentsApi.processPayment(payment.optLong("id"), null, code, response)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                }, e -> {
                    showPaymentProgress(false);
                    showPaymentErrorScreen();
                }, () -> {
                    showPaymentProgress(false);
                    showPaymentErrorScreen();
                }));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        // The toolbar's up arrow behaves the same as the back key, including the error screen
        // handling below.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            retValue = true;
        } else {
            retValue = super.onOptionsItemSelected(item);
        }

        return retValue;
    }

    @Override
    public void onBackPressed() {
        // While the failure screen is visible, back returns to the payment screen instead of
        // leaving checkout.
        if (errorHolder.getVisibility() == View.VISIBLE) {
            showPaymentScreen();
        } else {
            super.onBackPressed();
        }
    }
}
