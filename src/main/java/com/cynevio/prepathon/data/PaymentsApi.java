/*
 * Supplies product lists, coupon checks and payment calls for a course purchase. getProducts reads
 * local first: it concatenates a database query with a network request and takes the first
 * non-empty list, so the network is used only when nothing is cached. Products from either source
 * are sorted with Product.PriceComparator, and products from the network are first saved by
 * SaveProducts. Coupon and payment calls post JSON bodies carrying the user id captured at
 * construction. processPayment swaps the application-wide OkHttp client for one with a one-minute
 * read timeout, then replaces it with a ten-second one when the request stream ends.
 */
package com.cynevio.prepathon.data;

import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.model.ResponseCoupons;
import com.cynevio.prepathon.data.model.ResponseProducts;
import com.cynevio.prepathon.deserialiser.CouponsResponseParser;
import com.cynevio.prepathon.deserialiser.ProductsResponseParser;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.models.Coupon;
import com.cynevio.prepathon.models.Product;
import com.cynevio.prepathon.models.User;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PaymentsApi {

    Gson gson;
    /**
     * Read once in the constructor, so every request from this instance uses the id UsersApi
     * returned at that moment.
     */
    long selfId;

    public PaymentsApi() {
        this.gson = BaseApplication.gson;
        this.selfId = UsersApi.selfId();
    }

    public Observable<ResponseProducts> getProducts(final long course_id) {
        // concat subscribes to the network source only if the local one produced nothing that
        // passes the predicate. first() then unsubscribes after the first match. For example, if
        // course 7 has no cached rows, the local source emits an empty list, the predicate rejects
        // it and the network is queried. If neither source passes, first() ends with
        // NoSuchElementException.
        return Observable.concat(
                getProductsFromLocal(course_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),

                getProductsFromNetwork(course_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()))

                .first(responseProducts -> responseProducts != null && responseProducts.products != null && !responseProducts.products.isEmpty());
    }

    public Observable<ResponseProducts> getProductsFromLocal(long course_id) {
        return Observable.create(subscriber -> {
            List<Product> products = new Select().from(Product.class).where("Course_id = ?", course_id).execute();
            for (int i = 0; i < products.size(); i++) {
                products.get(i).populateAll();
            }

            ResponseProducts mResponseProducts = new ResponseProducts();

            // Uses the same comparator as the network path, so the order does not depend on where
            // the products came from.
            Collections.sort(products, new Product.PriceComparator());
            mResponseProducts.products = products;

            // Emits nothing if the consumer has already unsubscribed.
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(mResponseProducts);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<ResponseProducts> getProductsFromNetwork(long course_id) {
        String url = Secrets.baseUrl + "/api/products?course_id=" + course_id;

        // The parse, save, sort order means unsorted products are stored; this is fine because the
        // local path sorts on every read.
        return NetworkHelper.get(url)
                .flatMap(new ProductsResponseParser(this.gson))
                .doOnNext(new SaveProducts())
                .map(responseProducts -> {
                    // A null result passes through unchanged, and getProducts' predicate then
                    // rejects it.
                    if (responseProducts == null) {
                        return null;
                    } else {
                        List<Product> products = responseProducts.products;

                        if (products != null) {
                            Collections.sort(products, new Product.PriceComparator());
                        }
                        responseProducts.products = products;
                        return responseProducts;
                    }

                });
    }

    public Observable<ResponseCoupons> validateCoupon(Product product, String coupon_code) {
        // The code is URL-encoded only in the query string, e.g. "SAVE 10" becomes "SAVE%2010".
        // The body carries it unencoded.
        String URL = Secrets.baseUrl + "/api/coupons?coupon_code=" + Uri.encode(coupon_code);

        JsonObject body = new JsonObject();
        body.addProperty("user_id", selfId);
        body.addProperty("action", "apply_coupon");
        body.addProperty("product_id", product.product_id);
        body.addProperty("coupon_code", coupon_code);
        body.addProperty("entity_key", product.entity_key);
        return NetworkHelper.post(URL, body)
                .flatMap(new CouponsResponseParser(this.gson));
    }

    /**
     * final_amount is sent as the given string. coupon_code is added only when a coupon is
     * supplied.
     */
    public Observable<JSONObject> initiatePayment(Product product, Coupon coupon, String final_amount) {

        String URL = Secrets.baseUrl + "/api/payments";

        JsonObject body = new JsonObject();
        body.addProperty("user_id", selfId);
        body.addProperty("product_id", product.product_id);
        body.addProperty("final_amount", final_amount);
        body.addProperty("action", "initiate_payment");
        body.addProperty("entity_key", product.entity_key);
        if (coupon != null) {
            body.addProperty("coupon_code", coupon.code);
        }

        return NetworkHelper.post(URL, body)
                .flatMap(httpResponse -> {
                    Observable<JSONObject> failureOrData = null;
                    try {
                        // The body is read once, before the status check, because it cannot be
                        // read again.
                        String resp_string = httpResponse.body().string();

                        if (httpResponse.code() == 200) {
                            JSONObject response = new JSONObject(resp_string);
                            try {
                                // Analytics errors are swallowed so a malformed trigger_events
                                // value cannot turn a successful reply into an error.
                                if (response.has("trigger_events") && (response.get("trigger_events") instanceof JSONArray))
                                    AnalyticsApi.trackServerEvents(response.getJSONArray("trigger_events"));
                            } catch (Exception e) {
                            }
                            failureOrData = Observable.just(response);

                        } else {
                            // For non-200 codes the body is expected to be a BaseException. If
                            // that parse throws, the outer catch emits the parse exception
                            // instead.
                            failureOrData = Observable.error(gson.fromJson(resp_string, BaseException.class));
                        }

                    } catch (Exception ex) {
                        failureOrData = Observable.error(ex);
                    }
                    return failureOrData;
                });
    }

    /**
     * The three gateway fields are optional. Each is added only when non-null, so the server sees
     * absent keys rather than JSON nulls.
     */
    public Observable<JSONObject> processPayment(long paymentId, String razorpay_payment_id, Integer razorpay_error_code, String razorpay_error_string) {
        String URL = Secrets.baseUrl + "/api/payments";

        JsonObject body = new JsonObject();
        body.addProperty("user_id", selfId);
        body.addProperty("payment_id", paymentId);
        body.addProperty("action", "process_razorpay_response");
        if (razorpay_payment_id != null) {
            body.addProperty("razorpay_payment_id", razorpay_payment_id);
        }
        if (razorpay_error_code != null) {
            body.addProperty("razorpay_error_code", razorpay_error_code);
        }
        if (razorpay_error_string != null) {
            body.addProperty("razorpay_error_string", razorpay_error_string);
        }

        // The builder is captured by the callbacks below and reused. Each build() yields a new
        // client that has default settings apart from the read timeout.
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        b.readTimeout(1, TimeUnit.MINUTES);

        BaseApplication.okHttpClient = b.build();

        return NetworkHelper.post(URL, body)
                .doOnError(throwable -> {
                    b.readTimeout(10, TimeUnit.SECONDS);
                    BaseApplication.okHttpClient = b.build();
                })
                .doOnCompleted(() -> {
                    b.readTimeout(10, TimeUnit.SECONDS);
                    BaseApplication.okHttpClient = b.build();
                })
                .flatMap(httpResponse -> {
                    Observable<JSONObject> failureOrData = null;
                    try {
                        String resp_string = httpResponse.body().string();

                        if (httpResponse.code() == 200) {
                            JSONObject response = new JSONObject(resp_string);
                            try {
                                if (response.has("trigger_events") && (response.get("trigger_events") instanceof JSONArray)) {
                                    AnalyticsApi.trackServerEvents(response.getJSONArray("trigger_events"));
                                }
                            } catch (Exception e) {
                            }

                            try {
                                // An embedded user is saved locally and sent to analytics
                                // identify. Any failure here is ignored, and the response is still
                                // emitted.
                                if (response.has("user") && (response.get("user") instanceof JSONObject)) {
                                    User user = gson.fromJson(response.getJSONObject("user").toString(), User.class);
                                    if (user != null) {
                                        user.saveAll();
                                        AnalyticsApi.identify(user);
                                    }
                                }
                            } catch (Exception e) {
                            }

                            failureOrData = Observable.just(response);

                        } else {
                            failureOrData = Observable.error(gson.fromJson(resp_string, BaseException.class));
                        }

                    } catch (Exception ex) {
                        failureOrData = Observable.error(ex);
                    }

                    return failureOrData;

                });
    }

    /**
     * Writes every product in one transaction. Each row also stores its own Gson serialization in
     * gson_data before it is saved.
     */
    public class SaveProducts implements Action1<ResponseProducts> {
        @Override
        public void call(ResponseProducts responseProducts) {
            ActiveAndroid.beginTransaction();
            try {
                if (responseProducts.products != null) {
                    for (int i = 0; i < responseProducts.products.size(); i++) {
                        Product mProduct = responseProducts.products.get(i);
                        // Serialized before saveAll, so the stored JSON is the product as received
                        // from the network.
                        mProduct.gson_data = gson.toJson(mProduct);
                        mProduct.saveAll();
                    }
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * Deletes every cached product for one course in a transaction. Afterwards the local source in
     * getProducts emits an empty list, so the next call goes to the network.
     */
    public class ClearProducts implements Action1<Long> {
        @Override
        public void call(Long course_id) {
            ActiveAndroid.beginTransaction();
            try {
                new Delete().from(Product.class).where("Course_id =?", course_id).execute();
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }
}
