/*
 * Removes data stored by an earlier app version and re-fetches a user's course data into the
 * ActiveAndroid database. clearAppData wraps a synchronous cleanup in an Observable. The cleanup
 * deletes a fixed list of Realm data, lock and log files from the files directory, empties a fixed
 * set of named shared preferences and wipes the cache directory. migrateUser posts a migrate
 * action for the user and parses the reply with CoursesResponseParser. It then writes the parsed
 * children, user cards and user in one transaction before each result reaches subscribers.
 */
package com.cynevio.prepathon.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.model.ResponseCourses;
import com.cynevio.prepathon.data.model.ResponseMigrate;
import com.cynevio.prepathon.deserialiser.CoursesResponseParser;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.models.BaseException;

import java.io.File;

import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class MigrationApi {

    /**
     * Names are resolved against getFilesDir(). Each data file is listed next to its .lock file so
     * both are removed in the same pass.
     */
    private final String[] v2RealmFilesArray = {"default.realm", "default.realm.lock", "discuss.realm",
            "discuss.realm.lock", "learnContent.realm", "learnContent.realm.lock", "userContent.realm",
            "userContent.realm.lock", "currentAffairs.realm", "currentAffairs.realm.lock"};

    /**
     * Handled in a second pass after the data and lock files; a failed delete here also makes
     * clearApplicationData report false.
     */
    private final String[] v2RealmLogFilesArray = {"default.realm.log", "discuss.realm.log",
            "learnContent.realm.log", "userContent.realm.log", "currentAffairs.realm.log"};

    /**
     * Preference files are opened with MODE_PRIVATE and emptied, not removed as files.
     */
    private final String[] v2SharedPrefs = {"UserInfo", "cynevio.settings", "AlarmPreference", "AppPref",
            "coursePref", "prepathon.exercise"};

    private Gson gson;

    private Context context;

    /**
     * The context is kept for the object's whole life and is used for the files directory, the
     * cache directory and preferences.
     */
    public MigrationApi(Context context) {
        this.context = context;
        this.gson = BaseApplication.gson;
    }

    //deletes recursively all folder and files stored on the given path
    public static boolean deleteDir(File dir) {
        // The result reflects only the delete of the top-level path; a child that cannot be
        // removed shows up as false because its parent is still non-empty. A null or non-existent
        // path returns false.
        boolean isDeleted = false;
        if (dir != null && dir.isDirectory() && dir.list() != null) {
            String[] children = dir.list();
            // Children go first because a directory can only be deleted once it is empty, e.g.
            // cache/a.tmp is removed before cache itself.
            for (int i = 0; i < children.length; i++) {
                deleteDir(new File(dir, children[i]));
            }

            isDeleted = dir.delete();
        } else if (dir != null && dir.isFile()) {
            isDeleted = dir.delete();
        }
        return isDeleted;
    }

    /**
     * Emits exactly one Boolean and then completes; the work runs on whatever scheduler the
     * subscriber uses.
     */
    public Observable<Boolean> clearAppData() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(clearApplicationData());
                subscriber.onCompleted();
            }
        });
    }

    private boolean clearApplicationData() {
        File filesDir = context.getFilesDir();
        // Starts true and becomes false only when an existing file fails to delete. Missing files
        // count as success, and the preference and cache steps never change it.
        boolean isAllFilesDeleted = true;
        if (filesDir.exists()) {
            //delete all realms files
            for (String realmFileName : v2RealmFilesArray) {
                File realmFile = new File(filesDir, realmFileName);
                if (realmFile.exists()) {
                    boolean isSuccess = realmFile.delete();
                    if (!isSuccess) {
                        isAllFilesDeleted = false;
                    }
                }
            }

            for (String realmFileName : v2RealmLogFilesArray) {
                File realmFile = new File(filesDir, realmFileName);
                if (realmFile.exists()) {
                    boolean isSuccess = realmFile.delete();
                    if (!isSuccess) {
                        isAllFilesDeleted = false;
                    }
                }
            }
        }

        //delete all shared prefs
        for (int i = 0; i < v2SharedPrefs.length; i++) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(v2SharedPrefs[i], Context.MODE_PRIVATE);
            // Skips the write for preferences that are already empty; commit writes synchronously.
            if (sharedPreferences.getAll().size() > 0)
                sharedPreferences.edit().clear().commit();
        }

        // The result is ignored, so a cache directory that cannot be removed does not affect the
        // returned value.
        deleteDir(context.getCacheDir());
        return isAllFilesDeleted;
    }

    /**
     * For user_id 42 the posted body is {"user_id":42,"action":"migrate"}. The doOnNext steps run
     * in order, so data is saved before SubscribeToParse sees it.
     */
    public Observable<ResponseCourses> migrateUser(long user_id) {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", user_id);
        body.addProperty("action", "migrate");

        return NetworkHelper.post(Secrets.baseUrl + "/api/coursesv2", body.toString())
                .flatMap(new CoursesResponseParser(this.gson))
                .doOnNext(new SaveMigrationsToDisk())
                .doOnNext(new SubscribeToParse());
    }

    /**
     * Turns an HTTP response into a ResponseMigrate stream. A 200 reply is parsed as data. Any
     * other code has its body parsed as a BaseException and emitted as an error. Read or parse
     * failures outside the inner try also become errors.
     */
    class MigrateResponseParser implements Func1<Response, Observable<ResponseMigrate>> {

        @Override
        public Observable<ResponseMigrate> call(Response response) {
            Observable<ResponseMigrate> failureOrData = null;
            try {

                // An OkHttp body can be read only once, so it is read before branching on the
                // status code.
                String resp_string = response.body().string();

                if (response.code() == 200) {

                    try {
                        ResponseMigrate data = gson.fromJson(resp_string, ResponseMigrate.class);
                        failureOrData = Observable.just(data);
                    } catch (IllegalStateException e) {
                        // The raw body is logged to analytics with the exception before the error
                        // is emitted.
                        AnalyticsApi.logHandledException(new Exception("Invalid Response (" + resp_string + ")", e));
                        failureOrData = Observable.error(e);
                    }

                } else {
                    failureOrData = Observable.error(gson.fromJson(resp_string, BaseException.class));
                }

            } catch (Exception ex) {
                failureOrData = Observable.error(ex);
            }

            return failureOrData;
        }
    }

    /**
     * All writes share one transaction, so an exception from any saveAll skips
     * setTransactionSuccessful and nothing is committed. The exception then leaves doOnNext as a
     * stream error.
     */
    class SaveMigrationsToDisk implements Action1<ResponseCourses> {

        @Override
        public void call(ResponseCourses coursesResponse) {
            // A null response writes nothing and opens no transaction.
            if (coursesResponse == null) return;

            ActiveAndroid.beginTransaction();
            try {

                if (coursesResponse.children != null) {
                    for (int i = 0; i < coursesResponse.children.size(); i++) {
                        coursesResponse.children.get(i).saveAll();
                    }
                }

                if (coursesResponse.entity_usercards != null) {
                    for (int i = 0; i < coursesResponse.entity_usercards.size(); i++) {
                        coursesResponse.entity_usercards.get(i).saveAll();
                    }
                }

                if (coursesResponse.user != null) {
                    coursesResponse.user.saveAll();
                }

                ActiveAndroid.setTransactionSuccessful();

            } finally {
                // Runs on both success and failure, so the transaction is never left open.
                ActiveAndroid.endTransaction();
            }
        }
    }

    public class SubscribeToParse implements Action1<ResponseCourses> {
        @Override
        public void call(ResponseCourses coursesResponse) {
            if (coursesResponse != null && coursesResponse.entity_usercards != null) {
            }
        }
    }
}
