/*
 * Shows one subscription plan for a channel, lets the user validate or remove a promo code, and
 * hands off to a checkout screen with the chosen coupon. onCreate reads the channel and plan
 * passed through start(), renders the prices, and seeds final_amt_to_be_paid from the discounted
 * price when there is one. applyCoupon checks the code through PaymentsRepository on an IO thread;
 * on success, three helpers read and then lower that running amount, and removePromoCode resets
 * it. openCheckoutScreen launches checkout for a result, and an OK result is passed back to this
 * screen's caller.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel.payment.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.data.PaymentsRepository;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.ChannelPlan;
import com.cynevio.prepathon.domainV3.model.Coupon;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.razorpay.Checkout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PlanPurchaseActivity extends AppCompatActivity {


    @Bind(R.id.parent_container)
    FrameLayout parent_container;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.page_title)
    TextView page_title;

    @Bind(R.id.channel_logo_img)
    ImageView channel_logo_img;
    @Bind(R.id.channel_name)
    TextView channel_name;
    @Bind(R.id.channel_desc)
    TextView channel_desc;

    @Bind(R.id.plan_selector_rb)
    RadioButton plan_selector_rb;
    @Bind(R.id.plan_price)
    TextView plan_price;
    @Bind(R.id.plan_disc_price)
    TextView plan_disc_price;
    @Bind(R.id.plan_discount_percentage)
    TextView plan_discount_percentage;
    @Bind(R.id.plan_name)
    TextView plan_name;
    @Bind(R.id.plan_desc)
    TextView plan_desc;

    @Bind(R.id.plan_promo_code_input_lyt)
    ConstraintLayout plan_promo_code_input_parent;
    @Bind(R.id.promo_code_input)
    EditText promo_code_input_text;
    @Bind(R.id.promo_code_result)
    TextView promo_code_result;
    @Bind(R.id.promo_code_loader)
    ProgressBar promo_code_loader;
    @Bind(R.id.apply_promo_code)
    TextView apply_promo_code_btn;
    @Bind(R.id.plan_promo_code_applied_lyt)
    ConstraintLayout plan_promo_code_applied_parent;
    @Bind(R.id.promo_code_id_txt)
    TextView promo_code_id;
    @Bind(R.id.promo_code_discount_price)
    TextView promo_code_discount_price;

    @Bind(R.id.start_payment)
    Button start_payment;
    @Bind(R.id.final_amt_to_be_paid)
    TextView final_amt;

    /**
     * Created in onCreate. The subscription container holds the coupon validation so that
     * onDestroy can cancel a request that is still running.
     */
    private PaymentsRepository paymentsRepository;
    private CompositeSubscription compositeSubscription;
    private ChannelPlan plan;
    private Channel channel;

    private RoundedCornersTransformation roundedCornersTransformation;
    /**
     * A single span instance is shared by every instance of this screen and reused for each
     * strike-through.
     */
    private static final StrikethroughSpan strikeThroughSpan = new StrikethroughSpan();
    /**
     * True only between a successful validation and a removal. openCheckoutScreen uses it to
     * decide whether coupon_id is forwarded.
     */
    private boolean promo_code_applied;
    /**
     * Running payable amount in paise, held as a float. It starts at the plan's discounted or full
     * price and is lowered in place when a coupon is applied.
     */
    private float final_amt_to_be_paid;
    /**
     * Id of the applied coupon. It is set when the final amount is updated and cleared when the
     * coupon is removed.
     */
    private String coupon_id;

    /**
     * Builds the launch intent. onCreate reads back the same "channel" and "plan" keys with
     * getParcelableExtra, so the key names must stay matched.
     */
    public static Intent start(Context context, Channel channel, ChannelPlan plan) {
        Intent intent = new Intent(context, PlanPurchaseActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("plan", plan);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_purchase);
        ButterKnife.bind(this);

        // Later lines use plan and channel without a null check, so the activity expects to be
        // opened with the intent built by start().
        if (getIntent() != null) {
            plan = getIntent().getParcelableExtra("plan");
            channel = getIntent().getParcelableExtra("channel");
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        compositeSubscription = new CompositeSubscription();
        paymentsRepository = new PaymentsRepository();

        page_title.setText(getString(R.string.plan_purchase_screen_title));
        // The toolbar's back arrow just finishes the activity without setting a result.
        toolbar.setNavigationOnClickListener(view -> PlanPurchaseActivity.this.finish());

        roundedCornersTransformation = new RoundedCornersTransformation(this, getResources().getDimensionPixelSize(R.dimen.rounded_corners_size), 0);

        // The payable amount starts from the discounted price when the plan has one.
        // removePromoCode repeats this same choice to undo a coupon.
        if (plan.disc_price_paise != null) {
            final_amt_to_be_paid = plan.disc_price_paise;
        } else {
            final_amt_to_be_paid = plan.price_paise;
        }

        Glide.with(this)
                .load(channel.logo_url)
                .bitmapTransform(roundedCornersTransformation)
                .placeholder(R.drawable.course_logo_rect_placeholder)
                .into(channel_logo_img);

        channel_name.setText(channel.name);
        channel_desc.setText(channel.desc);

        plan_selector_rb.setChecked(true);

        // With a discount, the full price is set as spannable text so a strike-through can cover
        // it. The percentage off is the price difference over the full price: 100000 and 80000
        // give "( 20.00% off)".
        if (plan.disc_price_paise != null) {
            plan_price.setText(String.valueOf(getString(R.string.channel_plan_price, String.valueOf(plan.price_paise / 100))), TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) plan_price.getText();
            spannable.setSpan(strikeThroughSpan, 0, spannable.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            plan_disc_price.setText(String.valueOf(getString(R.string.channel_plan_price, String.valueOf(plan.disc_price_paise / 100))));
            plan_discount_percentage.setText("( " + String.format("%.02f", (float) (plan.price_paise - plan.disc_price_paise) / plan.price_paise * 100) + "% off)");
        } else {
            // Without a discount, only the full price is shown and both discount views are removed
            // from the layout.
            plan_disc_price.setVisibility(View.GONE);
            plan_discount_percentage.setVisibility(View.GONE);
            plan_price.setText(String.valueOf(getString(R.string.channel_plan_price, String.valueOf(plan.price_paise / 100))));
        }

        plan_name.setText(plan.name);
        plan_desc.setText(Html.fromHtml(plan.desc));

        // final_amt_to_be_paid is a float, so dividing by 100 keeps the decimals: 79900 shows as
        // "799.0" in both the button label and the total.
        start_payment.setText("PAY " + getString(R.string.channel_plan_price, String.valueOf(final_amt_to_be_paid / 100)));
        final_amt.setText(getString(R.string.channel_plan_price, String.valueOf(final_amt_to_be_paid / 100)));

        // Razorpay's Checkout.preload prepares checkout resources before the user reaches payment.
        Checkout.preload(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing unsubscribes any coupon validation still in flight, so its callbacks don't
        // touch this activity's views after destruction.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    /**
     * Emits analytics on every tap. It then rejects a blank or whitespace-only code locally,
     * without calling the server.
     */
    @OnClick(R.id.apply_promo_code)
    public void applyCoupon() {
        AnalyticsApi.emitPaymentRelatedEvent("Clicked Apply Coupon",plan.id,plan.key);
        FireBaseAnalyticsApi.emitPaymentRelatedEvent("Clicked Apply Coupon",plan.id,plan.key);
        if (promo_code_input_text.getText().toString().trim().isEmpty()) {
            showEmptyPromoCodeError();
            return;
        }

        // The request runs on the IO scheduler and results arrive on the main thread. The loader
        // is shown on subscribe and hidden on both completion and error, so the apply button
        // reappears either way.
        compositeSubscription.add(paymentsRepository.validateCoupon(promo_code_input_text.getText().toString().trim(), plan.key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showPromoCodeLoader)
                .doOnCompleted(this::hidePromoCodeLoader)
                .doOnError(throwable -> hidePromoCodeLoader())
                .subscribe(validateCouponResponse -> {
                            // A response with success false or no coupon changes nothing on
                            // screen. The three helpers must run in this order, because
                            // showFinalAmountToBePaid lowers final_amt_to_be_paid, which the other
                            // two read.
                            if (validateCouponResponse.success && validateCouponResponse.coupon != null) {
                                promo_code_applied = true;
                                showPromoCodeSuccessMessage();
                                updateDiscountPercentage(validateCouponResponse.coupon);
                                showDiscountAmount(validateCouponResponse.coupon);
                                showFinalAmountToBePaid(validateCouponResponse.coupon);
                            }
                        },
                        throwable -> {
                            // A BaseException shows its own message; any other failure is turned
                            // into text by DialogHelper.
                            promo_code_applied = false;
                            if (throwable instanceof BaseException) {
                                showPromoCodeErrorMessage(((BaseException) throwable).message);
                            } else {
                                showPromoCodeErrorMessage(DialogHelper.getErrorMessage(throwable));
                            }
                        }));
    }

    /**
     * Builds the applied-coupon label "<id>( <percent>% off)". With both a percent and an amount
     * cap, the smaller discount decides the label. For example, 10 percent of 80000 is 8000, which
     * is not below a 5000 cap, so the cap is shown as a share of the discounted price, 5000/80000,
     * giving "6.25". With only one of the two, that one is used; with neither, the label keeps its
     * previous text.
     */
    private void updateDiscountPercentage(Coupon coupon) {
        if (plan.disc_price_paise != null) {
            if (coupon.percent != null && coupon.amount_paise != null) {
                if (((coupon.percent * final_amt_to_be_paid) / 100) < coupon.amount_paise) {
                    promo_code_id.setText(coupon.id + "( " + String.format("%.02f", coupon.percent) + "% off)");
                } else {
                    promo_code_id.setText(coupon.id + "( " + String.format("%.02f", (float) coupon.amount_paise / plan.disc_price_paise * 100) + "% off)");
                }
            } else if (coupon.percent != null && coupon.percent > 0) {
                promo_code_id.setText(coupon.id + "( " + String.format("%.02f", coupon.percent) + "% off)");
            } else if (coupon.amount_paise != null && coupon.amount_paise > 0) {
                promo_code_id.setText(coupon.id + "( " + String.format("%.02f", ((float) coupon.amount_paise / plan.disc_price_paise) * 100) + "% off)");
            }
        } else {
            // Same selection as above, except that amounts are turned into a percentage of the
            // full price, because the plan has no discounted price.
            if (coupon.percent != null && coupon.amount_paise != null) {
                if (((coupon.percent * final_amt_to_be_paid) / 100) < coupon.amount_paise) {
                    promo_code_id.setText(coupon.id + "( " + String.format("%.02f", coupon.percent) + "% off)");
                } else {
                    promo_code_id.setText(coupon.id + "( " + String.format("%.02f", (float) coupon.amount_paise / plan.price_paise * 100) + "% off)");
                }
            } else if (coupon.percent != null && coupon.percent > 0) {
                promo_code_id.setText(coupon.id + "( " + String.format("%.02f", coupon.percent) + "% off)");
            } else if (coupon.amount_paise != null && coupon.amount_paise > 0) {
                promo_code_id.setText(coupon.id + "( " + String.format("%.02f", ((float) coupon.amount_paise / plan.price_paise) * 100) + "% off)");
            }
        }

    }

    /**
     * Shows the amount the coupon takes off, using the same rule as the label: a percent of the
     * current payable amount, capped by amount_paise when both are given. For example, 10 percent
     * of 80000 is 8000, shown as "80.0".
     */
    private void showDiscountAmount(Coupon coupon) {
        if (coupon.percent != null && coupon.amount_paise != null) {
            float value = ((coupon.percent * final_amt_to_be_paid) / 100);
            if (value < coupon.amount_paise) {
                promo_code_discount_price.setText(getString(R.string.channel_plan_price, String.valueOf( value/ 100)));
            } else {
                promo_code_discount_price.setText(getString(R.string.channel_plan_price, String.valueOf(coupon.amount_paise / 100)));
            }
        } else if (coupon.percent != null && coupon.percent > 0) {
            float value = ((coupon.percent * final_amt_to_be_paid) / 100);
            promo_code_discount_price.setText(getString(R.string.channel_plan_price, String.valueOf( value/ 100)));
        } else if (coupon.amount_paise != null && coupon.amount_paise > 0) {
            promo_code_discount_price.setText(getString(R.string.channel_plan_price, String.valueOf(coupon.amount_paise / 100)));
        }
    }

    /**
     * Subtracts the chosen discount from final_amt_to_be_paid in place, refreshes the payable
     * labels, and swaps the code input for the applied-coupon panel. Hiding the input means a
     * second coupon can only be applied after removePromoCode restores the base amount.
     */
    private void showFinalAmountToBePaid(Coupon coupon) {
        // With both a percentage and an amount, the smaller discount applies
        if (coupon.percent != null && coupon.amount_paise != null) {
            float value = ((coupon.percent * final_amt_to_be_paid) / 100);
            if (value < coupon.amount_paise) {
                final_amt_to_be_paid -= value;
            } else {
                final_amt_to_be_paid -= coupon.amount_paise;
            }
        } else if (coupon.percent != null && coupon.percent > 0) {
            // With a percent only, 20 percent of 80000 leaves 64000.
            final_amt_to_be_paid = final_amt_to_be_paid - ((coupon.percent * final_amt_to_be_paid )/ 100);
        } else if (coupon.amount_paise != null && coupon.amount_paise > 0) {
            final_amt_to_be_paid -= coupon.amount_paise;
        }

        coupon_id = coupon.id;

        start_payment.setText("PAY " + getString(R.string.channel_plan_price, String.valueOf(final_amt_to_be_paid / 100)));
        final_amt.setText(getString(R.string.channel_plan_price, String.valueOf(final_amt_to_be_paid / 100)));

        plan_promo_code_input_parent.setVisibility(View.GONE);
        plan_promo_code_applied_parent.setVisibility(View.VISIBLE);
    }

    private void showEmptyPromoCodeError() {
        promo_code_result.setText("You haven't entered promo code");
        promo_code_result.setTextColor(ContextCompat.getColor(this, R.color.red_damask));
    }

    /**
     * The success message is written under the input and also shown in a snackbar on the parent
     * container.
     */
    private void showPromoCodeSuccessMessage() {
        AnalyticsApi.emitPaymentRelatedEvent("Coupon Successful",plan.id,plan.key);
        FireBaseAnalyticsApi.emitPaymentRelatedEvent("Coupon Successful",plan.id,plan.key);
        promo_code_result.setText("Promo code applied successfully");
        promo_code_result.setTextColor(ContextCompat.getColor(this, R.color.ocean_green));
        TopSnackbarHelper.showSuccessSnackbar(parent_container, "Promo code applied successfully");
    }

    private void showPromoCodeErrorMessage(String errorMessage) {
        promo_code_result.setText(errorMessage);
        promo_code_result.setTextColor(ContextCompat.getColor(this, R.color.red_damask));
    }


    /**
     * INVISIBLE rather than GONE keeps the apply button's space, so the layout doesn't shift while
     * the spinner shows. Hiding the button also stops repeat taps during the request.
     */
    private void showPromoCodeLoader() {
        apply_promo_code_btn.setVisibility(View.INVISIBLE);
        promo_code_loader.setVisibility(View.VISIBLE);
        promo_code_result.setVisibility(View.INVISIBLE);
    }

    private void hidePromoCodeLoader() {
        apply_promo_code_btn.setVisibility(View.VISIBLE);
        promo_code_loader.setVisibility(View.INVISIBLE);
        promo_code_result.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes a coupon completely: it clears the flag and id, brings back the input panel, and
     * recomputes the payable amount from the plan the same way onCreate does. The typed code is
     * left in the input.
     */
    @OnClick(R.id.promo_code_remove_icon)
    public void removePromoCode() {
        AnalyticsApi.emitPaymentRelatedEvent("Clicked Remove Coupon",plan.id,plan.key);
        FireBaseAnalyticsApi.emitPaymentRelatedEvent("Clicked Remove Coupon",plan.id,plan.key);
        promo_code_applied = false;
        coupon_id = null;
        plan_promo_code_applied_parent.setVisibility(View.GONE);
        plan_promo_code_input_parent.setVisibility(View.VISIBLE);
        promo_code_result.setText("");

        if (plan.disc_price_paise != null) {
            final_amt_to_be_paid = plan.disc_price_paise;
        } else {
            final_amt_to_be_paid = plan.price_paise;
        }

        start_payment.setText("PAY " + getString(R.string.channel_plan_price, String.valueOf(final_amt_to_be_paid / 100)));
        final_amt.setText(getString(R.string.channel_plan_price, String.valueOf(final_amt_to_be_paid / 100)));
    }

    @OnClick(R.id.start_payment)
    public void openCheckoutScreen() {

        // The analytics event gets the plan's price before any coupon, plus the payable amount cut
        // to whole paise by the int cast, so 71910.5 becomes 71910.
        if(plan.disc_price_paise!=null){
            AnalyticsV2Api.emitPaymentStartedEvent(channel,plan.disc_price_paise,(int)final_amt_to_be_paid);
        }else{
            AnalyticsV2Api.emitPaymentStartedEvent(channel,plan.price_paise,(int)final_amt_to_be_paid);
        }

        // The coupon id is forwarded only while a coupon is applied. Request code 7 is matched
        // again in onActivityResult.
        if (promo_code_applied) {
            startActivityForResult(ChannelPlanCheckoutActivity.start(this, plan.id,plan.key, channel.id,channel.key, coupon_id), 7);
        } else {
            startActivityForResult(ChannelPlanCheckoutActivity.start(this, plan.id,plan.key, channel.id,channel.key, null), 7);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from checkout is passed to this screen's caller, with an empty intent,
        // before the screen closes. Any other result leaves the user on this screen.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
