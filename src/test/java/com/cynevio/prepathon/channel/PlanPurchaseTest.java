package com.cynevio.prepathon.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.data.PaymentsRepository;
import com.cynevio.prepathon.domainV3.model.responsemodel.InitiatePaymentResponse;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.cynevio.prepathon.domainV3.view.singlechannel.payment.view.ChannelPlanCheckoutActivity;
import com.cynevio.prepathon.domainV3.view.singlechannel.payment.view.ChannelPlanSelectionActivity;
import com.cynevio.prepathon.domainV3.view.singlechannel.payment.view.PlanPurchaseActivity;
import com.cynevio.prepathon.models.BaseException;
import com.google.gson.JsonObject;
import com.razorpay.TestPayments;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On the paid channel "Physics for JEE" Asha picks a plan, applies a coupon that the
 * server validates, and checks out. A price the coupon brings to zero is granted by the server; a
 * paid price goes to the billing stand-in, which answers unpaid, and the failure is recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanPurchaseTest extends ChannelTestBase {

    @After
    public void resetBilling() {
        TestPayments.reset();
    }

    /** Channel screen "GET ACCESS" (two plans) -> plan list -> "3 months" -> purchase screen. */
    private PlanPurchaseActivity openPurchaseOfThreeMonthPlan() {
        SingleChannelActivity channel = open(SingleChannelActivity.class,
                SingleChannelActivity.getCallingIntent(app, "jee-physics", "ExploreScreen"));
        awaitVisible(channel, R.id.single_channel_payment_card);
        // the card offers the cheapest of the two plans
        assertEquals("Starts from", text(channel, R.id.plan_name));
        assertEquals("₹0", text(channel, R.id.plan_price));
        assertEquals("Jun 2025", text(channel, R.id.start_at_date)); // the month the seed's plans start
        click(channel, R.id.start_payment_process);

        ChannelPlanSelectionActivity selection = launch(ChannelPlanSelectionActivity.class);
        // row 0 is the channel banner; the plans follow in the server's order (trial week, 3 months)
        assertEquals("3 months", ((android.widget.TextView) rowView(selection.getWindow().getDecorView(), R.id.plans_rv, 2, R.id.plan_name)).getText().toString());
        row(selection.getWindow().getDecorView(), R.id.plans_rv, 2).performClick();
        idle();
        assertTrue(selection.findViewById(R.id.proceed_with_payment_btn).isEnabled());
        click(selection, R.id.proceed_with_payment_btn);
        PlanPurchaseActivity purchase = launch(PlanPurchaseActivity.class);
        assertEquals("₹399.0", text(purchase, R.id.final_amt_to_be_paid));
        return purchase;
    }

    private void applyCoupon(PlanPurchaseActivity purchase, String code) {
        ((EditText) purchase.findViewById(R.id.promo_code_input)).setText(code);
        click(purchase, R.id.apply_promo_code);
        // the apply button is hidden while the server checks the coupon
        await("the coupon check", () -> purchase.findViewById(R.id.apply_promo_code).getVisibility() == android.view.View.VISIBLE);
    }

    private ChannelPlanCheckoutActivity checkOut(PlanPurchaseActivity purchase) {
        click(purchase, R.id.start_payment);
        return launch(ChannelPlanCheckoutActivity.class);
    }

    private JsonObject ashasPayment() {
        synchronized (server.store) {
            return server.store.first("payments", p -> "user-asha".equals(str(p, "_user_key")));
        }
    }

    @Test
    public void couponLowersThePriceAndThePaidRestGoesToBillingWhichAnswersUnpaid() {
        PlanPurchaseActivity purchase = openPurchaseOfThreeMonthPlan();
        applyCoupon(purchase, "JEE50");
        assertTrue(visible(purchase, R.id.plan_promo_code_applied_lyt));
        assertEquals("JEE50( 50.00% off)", text(purchase, R.id.promo_code_id_txt));
        assertEquals("₹199.5", text(purchase, R.id.final_amt_to_be_paid));

        ChannelPlanCheckoutActivity checkout = checkOut(purchase);
        awaitVisible(checkout, R.id.payment_failed_lyt);
        assertTrue(text(checkout, R.id.payment_failed_subtitle).contains("cancelled"));
        JsonObject payment = await("the failure to reach the server", () -> {
            JsonObject p = ashasPayment();
            return p != null && "failed".equals(str(p, "status")) ? p : null;
        });
        assertEquals(19950, payment.get("net_amt_paise").getAsInt());
        assertEquals("JEE50", payment.getAsJsonArray("coupon_keys").get(0).getAsString());
        assertEquals("0", str(payment, "_rz_code"));
        assertNull(card("user-asha", "jee-physics"));
        assertFalse(loadChannel("jee-physics").hasUserPurchased);
    }

    @Test
    public void aCouponThatMakesThePlanFreeIsGrantedByTheServer() {
        PlanPurchaseActivity purchase = openPurchaseOfThreeMonthPlan();
        applyCoupon(purchase, "FREEJEE");
        assertEquals("₹0.0", text(purchase, R.id.final_amt_to_be_paid));

        ChannelPlanCheckoutActivity checkout = checkOut(purchase);
        awaitVisible(checkout, R.id.payment_success_lyt);
        await("the checkout to close", checkout::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).getResultCode());
        assertEquals("paid", str(ashasPayment(), "status"));
        JsonObject card = card("user-asha", "jee-physics");
        assertEquals("joined", str(card, "member_status"));
        assertEquals(str(ashasPayment(), "key"), str(card, "payment_key"));
        assertTrue(loadChannel("jee-physics").hasUserPurchased);
    }

    @Test
    public void invalidAndExpiredCouponsShowTheServersMessageAndKeepThePrice() {
        PlanPurchaseActivity purchase = openPurchaseOfThreeMonthPlan();
        applyCoupon(purchase, "NOPE");
        assertEquals("The coupon NOPE does not exist", text(purchase, R.id.promo_code_result));
        applyCoupon(purchase, "OLD10");
        assertEquals("The coupon OLD10 has expired", text(purchase, R.id.promo_code_result));
        assertFalse(visible(purchase, R.id.plan_promo_code_applied_lyt));
        assertEquals("₹399.0", text(purchase, R.id.final_amt_to_be_paid));

        applyCoupon(purchase, "flat100");
        assertEquals("₹299.0", text(purchase, R.id.final_amt_to_be_paid));
        // removing the coupon restores the plan's price
        click(purchase, R.id.promo_code_remove_icon);
        assertEquals("₹399.0", text(purchase, R.id.final_amt_to_be_paid));
    }

    @Test
    public void aPaidPlanIsGrantedOnlyWithTheGatewaysPaymentId() {
        PaymentsRepository payments = new PaymentsRepository();
        InitiatePaymentResponse started = payments.initiatePayment("plan-70", null).toBlocking().first();
        assertEquals(39900, started.payment.net_amt_paise);
        try {
            payments.processZeroAmountPayment(started.payment.key, null).toBlocking().first();
            throw new AssertionError("a paid payment was settled without being paid");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof BaseException);
            assertEquals("The payment has not been made", ((BaseException) e.getCause()).message);
        }
        assertNull(card("user-asha", "jee-physics"));

        // only a test can make the billing stand-in answer paid
        TestPayments.payWith("pay_test_1");
        ChannelPlanCheckoutActivity checkout = checkOut(openPurchaseOfThreeMonthPlan());
        awaitVisible(checkout, R.id.payment_success_lyt);
        JsonObject card = await("access to be granted", () -> card("user-asha", "jee-physics"));
        assertEquals("joined", str(card, "member_status"));
        assertTrue(loadChannel("jee-physics").hasUserPurchased);
    }
}
