/*
 * Lists the purchasable products for one course and sends a tap either to checkout or to home.
 * onCreate restores courseId and fromScreen, then starts two independent requests. The course
 * entity fills the title and brand image and logs a screen event. The products request fills
 * ProductsAdapter. Pull-to-refresh reloads products without the full loader, and a failed load
 * shows a snackbar whose action retries with the same loader setting. Back sends users who came
 * from login or signup to the splash screen first. All requests share one CompositeSubscription,
 * cleared in onDestroy.
 */
package com.cynevio.prepathon.domainV1.payments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.PaymentsApi;
import com.cynevio.prepathon.intro.SplashActivity;
import com.cynevio.prepathon.domainV2.home.HomeActivity;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.Product;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ProductsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        ProductsAdapter.ClickManager {

    CompositeSubscription             compositeSubscription;
    EntityApi                         entityApi;
    PaymentsApi                       paymentsApi;
    ProductsAdapter                   productsAdapter;
    long                              courseId;
    /**
     * Set only when the entity arrives. Until then it is null, and onProductClick logs it as null.
     */
    String                            courseName;
    /**
     * Kept in a field so the retry action can dismiss the snackbar that contains it.
     */
    Snackbar                          snackbar;
    private final String              SCREEN = "Products";
    /**
     * Compared in onBackPressed, so it must be non-null by then.
     */
    private String fromScreen;
    @Bind(R.id.toolbar)                              Toolbar           toolbar;
    @Bind(R.id.loader)                               LinearLayout      loader;
    @Bind(R.id.productsList)                         RecyclerView      productsList;
    @Bind(R.id.swipeRefreshLayout)                   SwipeRefreshLayout refreshLayout;
    @Bind(R.id.title)                                TextView          title;
    @Bind(R.id.brand)                                ImageView          brand;

    /**
     * The extra keys must match those read in onCreate and written in onSaveInstanceState.
     */
    public static Intent getCallingIntent(Context context, long courseId, String fromScreen) {
        Intent intent = new Intent(context, ProductsActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("fromScreen", fromScreen);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // Shows the up arrow and hides the bar's own title, because the title TextView shows the
        // course name.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The activity is passed as the ClickManager, so taps on products come back to
        // onProductClick.
        productsAdapter = new ProductsAdapter(this, this);
        productsList.setLayoutManager(new LinearLayoutManager(this));
        productsList.setHasFixedSize(true);
        productsList.setAdapter(productsAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);

        // First creation reads the intent, and recreation reads the saved bundle. courseId falls
        // back to 0 in both cases.
        if(savedInstanceState == null) {
            courseId = getIntent().getLongExtra("courseId", 0);
            fromScreen = getIntent().getStringExtra("fromScreen");
        } else {
            courseId = savedInstanceState.getLong("courseId", 0);
            fromScreen = savedInstanceState.getString("fromScreen");
        }

        entityApi = new EntityApi();
        compositeSubscription = new CompositeSubscription();

        // Entity errors are ignored, leaving the title and brand empty and courseName null.
        compositeSubscription.add(entityApi.getEntity(courseId)
                .compose(Transformers.applySchedulers())
                .subscribe(responseEntity -> {
                    if(responseEntity.entity != null) {
                        courseName = responseEntity.entity.name;
                        title.setText(responseEntity.entity.name);
                        // The banner URL is passed through TextHelper.formatUrl before loading.
                        Glide.with(this).load(TextHelper.formatUrl(responseEntity.entity.banner_url)).into(brand);
                        AnalyticsApi.screenProducts(fromScreen, responseEntity.entity.entity_id, responseEntity.entity.name);
                    }
                }, error -> {
                }));
        paymentsApi = new PaymentsApi();
        // The first load shows the full loader. Later refreshes do not.
        getProducts(true);
    }

    /**
     * Pass true to show the full-screen loader. onRefresh passes false because the swipe layout
     * already shows its own spinner.
     */
    void getProducts(boolean showBackgroundLoader) {
        if(showBackgroundLoader) showProgress(true);

        compositeSubscription.add(
            paymentsApi.getProductsFromNetwork(courseId)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(responseProducts -> {
                        showProgress(false);
                        // Stops the swipe spinner only if a pull started it.
                        if(refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                        productsAdapter.setProducts(responseProducts);
                    }, error -> {
                        showProgress(false);
                        refreshLayout.setRefreshing(false);
                        // The retry captures showBackgroundLoader, so a retry after a failed pull
                        // refresh also skips the loader. Each retry adds another subscription to
                        // the composite.
                        snackbar = DialogHelper.getErrorSnackbar(productsList, error, () -> {
                            snackbar.dismiss();
                            getProducts(showBackgroundLoader);
                        });
                        snackbar.show();
                    })
        );
    }

    void showProgress(boolean show) {
        if(show) {
            loader.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the loader from the layout, so the list takes its space.
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() cancels the pending requests but leaves the composite usable, unlike
        // unsubscribe().
        compositeSubscription.clear();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("courseId", courseId);
        outState.putString("fromScreen", fromScreen);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * If the user came from login or signup, the splash screen starts before this activity
     * finishes. Any other value just finishes this activity.
     */
    @Override
    public void onBackPressed() {
        if (fromScreen.equals("LoginActivity") || fromScreen.equals("SignupActivity")) {
            startActivity(SplashActivity.getCallingIntent(this));
        }
        super.onBackPressed();
    }

    /**
     * Pull-to-refresh reloads the list without the full loader.
     */
    @Override
    public void onRefresh() {
        getProducts(false);
    }

    /**
     * Logs the click first. If the user has not paid, checkout opens with the product, the course
     * id and this screen's name; if they have, home opens directly.
     */
    @Override
    public void onProductClick(Product product) {
        AnalyticsApi.clickedProduct(SCREEN, courseId,courseName, product.product_id, product.name);
        if (!product.user_paid) {
            startActivity(CheckoutActivity.getCallingIntent(this, product, courseId, SCREEN));
        } else {
            startActivity(HomeActivity.getCallingIntent(this, SCREEN));
        }
    }
}
