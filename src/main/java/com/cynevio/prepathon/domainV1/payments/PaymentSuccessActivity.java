/*
 * Confirms a completed payment. It restores the purchased product and course id, then loads the
 * course entity to fill in the name and banner, store it as the selected course and log a payment
 * analytics event. At the same time it downloads the course sections, showing a progress bar until
 * showContinueBtn reveals the continue button when that download ends or fails. Continue and back
 * both clear the task and open the home screen. Both requests live in one CompositeSubscription,
 * which onDestroy unsubscribes.
 */
package com.cynevio.prepathon.domainV1.payments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.SectionsApi;
import com.cynevio.prepathon.domainV2.home.HomeActivity;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.models.Product;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PaymentSuccessActivity extends BaseActivity {

    /**
     * Holds the entity request and the section download so onDestroy can cancel both at once.
     */
    CompositeSubscription compositeSubscription;
    /**
     * Passed to HomeActivity as the name of the calling screen.
     */
    private final String SCREEN = "PAYMENT";
    private Product product;
    private long courseId;
    private EntityApi entityApi;
    private RoundedCornersTransformation roundedCornersTransformation;

    @Bind(R.id.productName) TextView productNameTv;
    @Bind(R.id.btnContinue) TextView continueBtn;
    @Bind(R.id.progress_bar) ProgressBar progressBar;
    @Bind(R.id.course_logo) ImageView courseLogo;

    /**
     * The extra keys must match the ones onCreate reads and onSaveInstanceState writes.
     */
    public static Intent getCallingIntent(Context context, long courseId, Product product) {
        Intent intent = new Intent(context, PaymentSuccessActivity.class);
        intent.putExtra("product", product);
        intent.putExtra("courseId", courseId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_scueess);
        ButterKnife.bind(this);

        // On first creation the values come from the launching intent. On recreation they come
        // from the bundle written in onSaveInstanceState. A missing courseId extra becomes 0.
        if(savedInstanceState == null) {
            product = getIntent().getParcelableExtra("product");
            courseId = getIntent().getLongExtra("courseId", 0);
        } else {
            product = savedInstanceState.getParcelable("product");
            courseId = savedInstanceState.getLong("courseId");
        }

        entityApi = new EntityApi();
        compositeSubscription = new CompositeSubscription();

        // Rounds the banner corners by 12dp, converted to pixels for this device, with a margin of
        // 0.
        roundedCornersTransformation = new RoundedCornersTransformation(getApplicationContext(), ImageHelper.dp2px(getApplicationContext(), 12), 0);
        compositeSubscription.add(
            entityApi.getEntity(courseId).subscribe(responseEntity -> {
                // If the entity is null, nothing is stored, logged or shown, and the name and logo
                // keep their layout defaults.
                if(responseEntity.entity != null) {
                    SharedPreferenceHelper.setSelectedCourse(responseEntity.entity);
                    AnalyticsApi.screenCompletedPayment(this, courseId, responseEntity.entity.name, product.product_id, product.price, product.name);
                    // For example, entity name "Physics" and product name "Gold" display as
                    // "Physics (Gold)".
                    productNameTv.setText(responseEntity.entity.name + " (" + product.name + ")");

                    Glide.with(getApplicationContext())
                            .load(responseEntity.entity.banner_url)
                            .placeholder(R.drawable.transparent)
                            .bitmapTransform(roundedCornersTransformation)
                            .into(courseLogo);
                }
            }, error -> {
                // Errors are only logged. The download below still runs, so the continue button
                // can still appear.
                error.printStackTrace();
            })
        );
        // Started without waiting for the entity because it needs only product.entity_key.
        downloadCourse();
    }


    /**
     * The download runs on the io scheduler and delivers to the main thread so the button can be
     * changed. Progress emissions are ignored. Both the error and the completion callbacks reveal
     * the continue button, so the user can leave either way.
     */
    private void downloadCourse() {
        SectionsApi sectionsApi = new SectionsApi();
        compositeSubscription.add(
            sectionsApi.downloadCourseWithProgress(product.entity_key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSections -> {

                }, error -> {
                    error.printStackTrace();
                    showContinueBtn();
                }, () -> {
                    showContinueBtn();
                })
        );
    }

    final void showContinueBtn() {
        continueBtn.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the bar's space in the layout, so the surrounding views do not shift.
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * The flags start home as a new task and clear the current one, so back from home cannot
     * return to the payment screens. finish closes this activity as well.
     */
    @OnClick(R.id.btnContinue)
    void onContinueClicked() {
            Intent homeIntent = HomeActivity.getCallingIntent(this, SCREEN);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
            finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("product", product);
        outState.putLong("courseId", courseId);
    }

    /**
     * Unsubscribing before super cancels the download and the entity request, so their callbacks
     * cannot reach the unbound views afterwards.
     */
    @Override
    protected void onDestroy() {
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow follows the same path as the back key.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * super finishes this activity, then onContinueClicked opens home. Back therefore leads to
     * home, just like continue.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onContinueClicked();
    }
}
