/*
 * Builds, once per process in onCreate, the shared objects that other classes read through public
 * static fields: a Gson that knows the Realm list wrappers, a bus that delivers on the main
 * thread, an HTTP client with a disk cache, the two local databases, and the sign-in, analytics
 * and search clients. Each field is set only here, so a read before onCreate has run sees null.
 * Server and search addresses come from Secrets, so they follow that class's system properties.
 */
package com.cynevio.prepathon;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.activeandroid.ActiveAndroid;
import com.algolia.search.saas.Client;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmListFloatTypeAdapter;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmListLongTypeAdapter;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmListRightMatcherOptionsTypeAdapter;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmListStringTypeAdapter;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmFloat;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmLong;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmLongTypeAdapter;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmString;
import com.cynevio.prepathon.domainV3.model.quizmodel.RightMatcherOptions;
import com.cynevio.prepathon.rxbus.RxBus;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.io.File;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import timber.log.Timber;

/**
 * Holds the app-wide singletons that the screens, repositories and services read.
 */
public class BaseApplication extends Application {

    /**
     * Application context, so holding it statically outlives no screen; UsersApi and AuthViewModel
     * hand it to SharedPreferenceHelper.
     */
    public static Context context;
    /**
     * Also parses the stored profile in UsersApi.self and turns list values into JSON for
     * analytics.
     */
    public static Gson gson;
    public static Bus bus;
    public static OkHttpClient okHttpClient;
    public static RxBus rxBus;
    public static FirebaseApp newFirebaseApp;
    public static Tracker tracker;
    public static Tracker trackerV2;
    public static FirebaseAnalytics mFirebaseAnalytics;
    public static Client client;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Timber.plant(new Timber.DebugTree());

        // Gson matches adapters by exact Type, so each generic RealmList needs its parameterized
        // TypeToken; an adapter for the raw class would not reach a RealmList<RealmString> field.
        gson = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<RealmList<RealmString>>() {}.getType(), new RealmListStringTypeAdapter())
                .registerTypeAdapter(new TypeToken<RealmList<RealmLong>>() {}.getType(), new RealmListLongTypeAdapter())
                .registerTypeAdapter(new TypeToken<RealmList<RealmFloat>>() {}.getType(), new RealmListFloatTypeAdapter())
                .registerTypeAdapter(new TypeToken<RealmList<RightMatcherOptions>>() {}.getType(), new RealmListRightMatcherOptionsTypeAdapter())
                .registerTypeAdapter(RealmLong.class, new RealmLongTypeAdapter())
                .create();

        bus = new MainThreadBus();
        rxBus = RxBus.INSTANCE;

        // The cache lives under cacheDir/http and is capped at 10 × 1024 × 1024 = 10,485,760
        // bytes.
        okHttpClient = new OkHttpClient.Builder()
                .cache(new Cache(new File(getCacheDir(), "http"), 10L * 1024 * 1024))
                .build();

        // ActiveAndroid holds the Users table that UsersApi queries; Realm gets the default
        // configuration used by later default instances.
        ActiveAndroid.initialize(this);
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().build());
        // Once, for every screen that shares or signs in (library manifests, and its init provider, are not merged).
        FacebookSdk.sdkInitialize(this);

        FirebaseApp.initializeApp(this);
        // A second Firebase app, named "secondary", so it lives beside the default app created
        // just above.
        newFirebaseApp = FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                .setApplicationId(getString(R.string.second_firebase_app_id))
                .setApiKey(getString(R.string.second_firebase_api_key))
                .setStorageBucket(getString(R.string.second_firebase_storage_bucket))
                .build(), "secondary");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker(getString(R.string.ga_tracking_id));
        trackerV2 = analytics.newTracker(getString(R.string.ga_tracking_id_v2));
        // Both Amplitude instances, the default one and AMPLITUDE_V2, use one key and report to
        // Secrets.baseUrl.
        com.amplitude.api.Amplitude.getInstance().initialize(this, getString(R.string.amplitude_api_key)).setServerUrl(Secrets.baseUrl);
        com.amplitude.api.Amplitude.getInstance("AMPLITUDE_V2").initialize(this, getString(R.string.amplitude_api_key)).setServerUrl(Secrets.baseUrl);

        client = new Client(getString(R.string.algolia_app_id), getString(R.string.algolia_search_key), Secrets.searchHosts);
    }

    /**
     * Services post from worker threads; subscribers are screens, so events are delivered on the
     * main thread.
     */
    static class MainThreadBus extends Bus {
        private final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * ANY turns off Otto's thread check, which would throw on an off-thread post; post below
         * moves delivery instead.
         */
        MainThreadBus() {
            super(ThreadEnforcer.ANY);
        }

        @Override
        public void post(final Object event) {
            // On the main thread subscribers run before post returns; from another thread post
            // returns at once and they run later, in queue order.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                // super.post dispatches directly instead of running this check again.
                handler.post(() -> MainThreadBus.super.post(event));
            }
        }
    }
}
