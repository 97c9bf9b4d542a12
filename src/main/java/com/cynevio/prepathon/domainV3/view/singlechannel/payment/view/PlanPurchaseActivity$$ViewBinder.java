/*
 * Fills the purchase screen's view fields from the inflated layout and connects three clickable
 * views to the activity's handler methods. bind runs once after the layout is set, and unbind
 * clears the fields afterward. Each lookup goes through the Finder, which finds a view by id in
 * the source and casts it to the field's type. The quoted description appears only in the error
 * raised when a required view is absent. The fields set here and the nulling in unbind must stay
 * in step with the activity's annotated fields.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel.payment.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class PlanPurchaseActivity$$ViewBinder<T extends PlanPurchaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind if the layout lacks this id, so every id below must
    // exist in the inflated layout. castView then converts the view to whatever type the target
    // field declares.
    view = finder.findRequiredView(source, R.id.parent_container, "field 'parent_container'");
    target.parent_container = finder.castView(view, R.id.parent_container, "field 'parent_container'");
    // The toolbar id is taken from the Google Play services R class rather than the app's own R.
    // The lookup uses the integer that constant holds, so the layout's toolbar must carry that
    // same id.
    view = finder.findRequiredView(source, com.google.android.gms.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.google.android.gms.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.page_title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.page_title, "field 'page_title'");
    view = finder.findRequiredView(source, R.id.channel_logo_img, "field 'channel_logo_img'");
    target.channel_logo_img = finder.castView(view, R.id.channel_logo_img, "field 'channel_logo_img'");
    view = finder.findRequiredView(source, R.id.channel_name, "field 'channel_name'");
    target.channel_name = finder.castView(view, R.id.channel_name, "field 'channel_name'");
    view = finder.findRequiredView(source, R.id.channel_desc, "field 'channel_desc'");
    target.channel_desc = finder.castView(view, R.id.channel_desc, "field 'channel_desc'");
    view = finder.findRequiredView(source, R.id.plan_selector_rb, "field 'plan_selector_rb'");
    target.plan_selector_rb = finder.castView(view, R.id.plan_selector_rb, "field 'plan_selector_rb'");
    view = finder.findRequiredView(source, R.id.plan_price, "field 'plan_price'");
    target.plan_price = finder.castView(view, R.id.plan_price, "field 'plan_price'");
    view = finder.findRequiredView(source, R.id.plan_disc_price, "field 'plan_disc_price'");
    target.plan_disc_price = finder.castView(view, R.id.plan_disc_price, "field 'plan_disc_price'");
    view = finder.findRequiredView(source, R.id.plan_discount_percentage, "field 'plan_discount_percentage'");
    target.plan_discount_percentage = finder.castView(view, R.id.plan_discount_percentage, "field 'plan_discount_percentage'");
    view = finder.findRequiredView(source, R.id.plan_name, "field 'plan_name'");
    target.plan_name = finder.castView(view, R.id.plan_name, "field 'plan_name'");
    view = finder.findRequiredView(source, R.id.plan_desc, "field 'plan_desc'");
    target.plan_desc = finder.castView(view, R.id.plan_desc, "field 'plan_desc'");
    view = finder.findRequiredView(source, R.id.plan_promo_code_input_lyt, "field 'plan_promo_code_input_parent'");
    target.plan_promo_code_input_parent = finder.castView(view, R.id.plan_promo_code_input_lyt, "field 'plan_promo_code_input_parent'");
    view = finder.findRequiredView(source, R.id.promo_code_input, "field 'promo_code_input_text'");
    target.promo_code_input_text = finder.castView(view, R.id.promo_code_input, "field 'promo_code_input_text'");
    view = finder.findRequiredView(source, R.id.promo_code_result, "field 'promo_code_result'");
    target.promo_code_result = finder.castView(view, R.id.promo_code_result, "field 'promo_code_result'");
    view = finder.findRequiredView(source, R.id.promo_code_loader, "field 'promo_code_loader'");
    target.promo_code_loader = finder.castView(view, R.id.promo_code_loader, "field 'promo_code_loader'");
    // This view both fills a field and receives a click handler, which is why the description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.apply_promo_code, "field 'apply_promo_code_btn' and method 'applyCoupon'");
    target.apply_promo_code_btn = finder.castView(view, R.id.apply_promo_code, "field 'apply_promo_code_btn'");
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a double
    // tap sends a single coupon validation request. The clicked view argument is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.applyCoupon();
      }
    });
    view = finder.findRequiredView(source, R.id.plan_promo_code_applied_lyt, "field 'plan_promo_code_applied_parent'");
    target.plan_promo_code_applied_parent = finder.castView(view, R.id.plan_promo_code_applied_lyt, "field 'plan_promo_code_applied_parent'");
    view = finder.findRequiredView(source, R.id.promo_code_id_txt, "field 'promo_code_id'");
    target.promo_code_id = finder.castView(view, R.id.promo_code_id_txt, "field 'promo_code_id'");
    view = finder.findRequiredView(source, R.id.promo_code_discount_price, "field 'promo_code_discount_price'");
    target.promo_code_discount_price = finder.castView(view, R.id.promo_code_discount_price, "field 'promo_code_discount_price'");
    view = finder.findRequiredView(source, R.id.start_payment, "field 'start_payment' and method 'openCheckoutScreen'");
    target.start_payment = finder.castView(view, R.id.start_payment, "field 'start_payment'");
    // The same debouncing keeps a quick double tap on the pay button from opening two checkout
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.openCheckoutScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.final_amt_to_be_paid, "field 'final_amt'");
    target.final_amt = finder.castView(view, R.id.final_amt_to_be_paid, "field 'final_amt'");
    // The remove icon has no field in the activity. It is looked up only to attach its listener,
    // so it has no matching line in unbind.
    view = finder.findRequiredView(source, R.id.promo_code_remove_icon, "method 'removePromoCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.removePromoCode();
      }
    });
  }

  /**
   * Only the view fields are nulled here; the listeners set during bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.parent_container = null;
    target.toolbar = null;
    target.page_title = null;
    target.channel_logo_img = null;
    target.channel_name = null;
    target.channel_desc = null;
    target.plan_selector_rb = null;
    target.plan_price = null;
    target.plan_disc_price = null;
    target.plan_discount_percentage = null;
    target.plan_name = null;
    target.plan_desc = null;
    target.plan_promo_code_input_parent = null;
    target.promo_code_input_text = null;
    target.promo_code_result = null;
    target.promo_code_loader = null;
    target.apply_promo_code_btn = null;
    target.plan_promo_code_applied_parent = null;
    target.promo_code_id = null;
    target.promo_code_discount_price = null;
    target.start_payment = null;
    target.final_amt = null;
  }
}
