/*
 * Loads course sections and single sections by trying the local ActiveAndroid database first and
 * falling back to the network, writing network results back to disk. Network responses pass
 * through SectionsResponseParser and then SaveSectionsToDisk, which stores entities, products,
 * children and usercards in one transaction and records the course's refresh time through
 * RelationsApi. downloadCourseWithProgress fetches a deeper course tree with 30-second timeouts on
 * the shared BaseApplication.okHttpClient, emits percentage progress while reading the body, then
 * parses, saves and rebuilds the client with 10-second timeouts. selfId is read from UsersApi once
 * per instance.
 */
package com.cynevio.prepathon.data;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.model.ResponseSections;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.Product;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SectionsApi {
    /**
     * 10*60*1000 = 600000 milliseconds.
     */
    public static final long MIN_ELAPSED_TIME_TO_REFRESH = 10*60*1000; //10min
    /**
     * Field initializer, so the user id is fixed when the instance is created; a later change of
     * user is not seen by an existing instance.
     */
    long selfId = UsersApi.selfId();
    Gson gson = BaseApplication.gson;

    /**
     * concat subscribes to the network source only if the disk result fails the predicate, so a
     * cached course with at least one child never hits the network. If neither source yields
     * non-empty children, first(predicate) ends with a NoSuchElementException error.
     */
    public Observable<ResponseSections> getSectionsOfCourse (long courseId) {
        return Observable.concat(
                getSectionsOfCourseFromDisk(courseId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                getSectionsOfCourseFromNetwork(courseId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()))
                .first(responseSections -> responseSections.children != null && !responseSections.children.isEmpty());
    }

    /**
     * getSectionFromDisk emits a null entity when no row matches, which fails this predicate and
     * falls through to the network request.
     */
    public Observable<ResponseSections> getSection (long sectionId) {
        return Observable.concat(
                getSectionFromDisk(sectionId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                getSectionFromNetwork(sectionId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()))
                .first(responseSections -> responseSections.entity != null);
    }

    public Observable<ResponseSections> getSectionFromNetwork (long sectionId) {
        String url = String.format(Locale.ENGLISH,"%s/api/coursesv2?id=%d&user_id=%d",
                Secrets.baseUrl, sectionId, selfId);

        // Course id 0 is passed, so a successful save records the refresh time under course 0.
        // SaveSectionsToDisk writes nothing when the response has no children.
        return NetworkHelper.get(url).flatMap(new SectionsResponseParser()).doOnNext(new SaveSectionsToDisk(0));
    }

    public Observable<ResponseSections> getSectionFromDisk (long sectionId) {
        return Observable.create(subscriber -> {
            // executeSingle yields null when no row has this Entity_id; the response is still
            // emitted with entity null.
            Entity section = new Select().from(Entity.class).where("Entity_id = ?", sectionId).executeSingle();

            ResponseSections responseSections = new ResponseSections();
            responseSections.entity = section;
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(responseSections);
                subscriber.onCompleted();
            }
        });
    }

    private String getSectionsUrl (long courseId) {
        return String.format(Locale.ENGLISH,"%s/api/coursesv2?id=%d&user=%d",
                Secrets.baseUrl, courseId, selfId);
    }

    public Observable<ResponseSections> getSectionsOfCourseFromNetwork (long courseId) {
        // The stored refresh time is sent as last_downloaded_ts; after a successful save
        // SaveSectionsToDisk overwrites it with the current time.
        return RelationsApi.getLastLearnRefreshTime(courseId).flatMap(
                time -> {
                    String url = String.format("%s&last_downloaded_ts=%d",getSectionsUrl(courseId), time);
                    return NetworkHelper.get(url).flatMap(new SectionsResponseParser()).doOnNext(new SaveSectionsToDisk(courseId));
                }
            );
    }

    public Observable<ResponseSections> getSectionsOfCourseFromDisk (long courseId) {
        return Observable.create(subscriber -> {
            //lets get the cards data now
            List<Entity> children = new Select().from(Entity.class)
                    .where("Parent_hash LIKE ?", "%:"+courseId+":%")
                    .and("State != ?", 0)
                    .orderBy("Order_no ASC")
                    .execute();

            List<EntityUsercard> usercards = null;

            // Usercards are matched by Card_key against the child entity ids, so only cards
            // belonging to the loaded children are attached.
            if (children != null) {
                List<Long> childrenIds = new ArrayList<>();
                for (int i = 0; i < children.size(); i++) {
                    childrenIds.add(children.get(i).entity_id);
                }
                usercards = new Select().from(EntityUsercard.class)
                        .where("Card_key IN "+ TextHelper.createQueryParams(childrenIds))
                        .execute();
            }

            ResponseSections responseSections = new ResponseSections();
            // Marks the result as coming from the local database rather than the server.
            responseSections.offline = true;
            responseSections.children = children;
            responseSections.entity_usercards = usercards;

            subscriber.onNext(responseSections);
            subscriber.onCompleted();
        });
    }

    /**
     * Persists a parsed response. Nothing is written unless children is non-null; a response
     * carrying only an entity is skipped. All writes share one transaction: if any save throws,
     * endTransaction runs without setTransactionSuccessful, the transaction is not committed, and
     * the exception propagates to the caller (an onError when used from doOnNext).
     */
    class SaveSectionsToDisk implements Action1<ResponseSections> {
        long courseId;
        public SaveSectionsToDisk(long _courseId) {
            this.courseId = _courseId;
        }

        @Override
        public void call(ResponseSections responseSections) {
            if (responseSections != null && responseSections.children != null) {
                ActiveAndroid.beginTransaction();
                try {
                    if (responseSections.entity != null) {
                        responseSections.entity.saveAll();
                    }
                    if (responseSections.products != null){
                        for (int i = 0; i < responseSections.products.size(); i++) {
                            Product product = responseSections.products.get(i);
                            // Stores the product's own JSON serialization in gson_data before
                            // saving it.
                            product.gson_data = gson.toJson(product);
                            product.saveAll();
                        }
                    }
                    if (responseSections.children != null){
                        // Saves each child and that child's direct children; entities nested
                        // deeper than that are not saved here.
                        for (int i = 0; i < responseSections.children.size(); i++) {
                            responseSections.children.get(i).saveAll();
                            if (responseSections.children.get(i).children != null) {
                                for (int j = 0; j < responseSections.children.get(i).children.size(); j++) {
                                    responseSections.children.get(i).children.get(j).saveAll();
                                }
                            }
                        }
                    }
                    if (responseSections.entity_usercards != null) {
                        for (int i = 0; i < responseSections.entity_usercards.size(); i++) {
                            responseSections.entity_usercards.get(i).saveAll();
                        }
                    }
                    // Now set the new last_learn_refresh_time for this course as well
                    RelationsApi.setLastLearnRefreshTime(courseId, System.currentTimeMillis());
                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            }
        }
    }


    /**
     * Reads the whole body as a string. A 200 response is parsed as ResponseSections; any other
     * status has its body parsed as a BaseException and emitted as the error. IO or JSON failures
     * become an error Observable instead of being thrown.
     */
    class SectionsResponseParser implements Func1<Response, Observable<ResponseSections>> {
        @Override
        public Observable<ResponseSections> call(Response response) {
            Observable<ResponseSections> observable;
            try {
                String responseString = response.body().string();
                if (response.code() == 200) {
                    observable = Observable.just(gson.fromJson(responseString, ResponseSections.class));
                } else {
                    observable = Observable.error(gson.fromJson(responseString, BaseException.class));
                }
            } catch (Exception e) {
                observable = Observable.error(e);
            }
            return observable;
        }
    }

    /**
     * The builder is local to each call and the 30-second timeouts are applied inside flatMap, so
     * the shared client is replaced only when the Observable is subscribed. Each branch inside the
     * OnSubscribe below rebuilds the client with 10-second timeouts before finishing.
     */
    public Observable<Float> downloadCourseWithProgress (long courseId) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Same URL as the sections request with max_depth=3 appended.
        String courseDataUrl = getSectionsUrl(courseId)+"&max_depth=3";

        return Observable.just(courseDataUrl)
                .flatMap(url -> {
                    //increase the timeout
                    clientBuilder.readTimeout(30, TimeUnit.SECONDS);
                    clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
                    BaseApplication.okHttpClient = clientBuilder.build();
                    //now make the network request
                    return NetworkHelper.get(url).flatMap(response -> {
                       // Emits download percentages, then 100f, then completes after the data is
                       // saved; an error is emitted instead on a non-200 status, an empty tree or
                       // any exception.
                       return Observable.create(new Observable.OnSubscribe<Float>() {
                            @Override
                            public void call(Subscriber<? super Float> subscriber) {
                                if (response.code() == 200) {
                                    InputStream inputStream = null;
                                    try {
                                        inputStream = response.body().byteStream();
                                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                                        byte[] buff = new byte[4096];
                                        long downloaded = 0;
                                        // contentLength is -1 when the server sends no length;
                                        // progress is then not published during the read and only
                                        // the final 100f is emitted.
                                        long target = response.body().contentLength();

                                        while (true) {
                                            int read = inputStream.read(buff);
                                            if(read == -1){
                                                break;
                                            }
                                            output.write(buff, 0, read);
                                            downloaded+=read;
                                            // Float division, e.g. target 8192 and 4096 bytes read
                                            // gives 50.0; with target 0 this yields Infinity
                                            // rather than throwing, but the check below suppresses
                                            // it.
                                            float progress = (float)(downloaded*100)/target;
                                            if (target > 0) {
                                                subscriber.onNext(progress); //publish the download progress
                                            }
                                        }
                                        // Decodes the collected bytes with the platform default
                                        // charset.
                                        String responseString = new String(output.toByteArray());
                                        ResponseSections responseSections = gson.fromJson(responseString, ResponseSections.class);

                                        // An empty tree is reported as an error and nothing is
                                        // saved. A null parse result (empty body) throws a
                                        // NullPointerException here, which the catch below turns
                                        // into onError.
                                        if (responseSections.children == null || responseSections.children.isEmpty()) {
                                            //reset network timeout to default
                                            clientBuilder.readTimeout(10, TimeUnit.SECONDS);
                                            clientBuilder.connectTimeout(10, TimeUnit.SECONDS);
                                            BaseApplication.okHttpClient = clientBuilder.build();
                                            subscriber.onError(new BaseException("Something went wrong... Please try after some time."));
                                            return;
                                        }
                                        // Published before the database write, so subscribers see
                                        // 100 while the save is still running; completion follows
                                        // the save.
                                        subscriber.onNext(100f); //publish the download progress

                                        //save the response to disk
                                        new SaveSectionsToDisk(courseId).call(responseSections);

                                        //reset network timeout to default
                                        clientBuilder.readTimeout(10, TimeUnit.SECONDS);
                                        clientBuilder.connectTimeout(10, TimeUnit.SECONDS);
                                        BaseApplication.okHttpClient = clientBuilder.build();
                                        subscriber.onCompleted();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        //reset network timeout to default
                                        clientBuilder.readTimeout(10, TimeUnit.SECONDS);
                                        clientBuilder.connectTimeout(10, TimeUnit.SECONDS);
                                        BaseApplication.okHttpClient = clientBuilder.build();
                                        subscriber.onError(e);
                                    } finally {
                                        // Only the response stream is closed;
                                        // ByteArrayOutputStream holds no resources.
                                        try {
                                            if (inputStream != null) {
                                                inputStream.close();
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    //reset network timeout to default
                                    try {
                                        clientBuilder.readTimeout(10, TimeUnit.SECONDS);
                                        clientBuilder.connectTimeout(10, TimeUnit.SECONDS);
                                        BaseApplication.okHttpClient = clientBuilder.build();
                                        // The error body is parsed as a BaseException; if reading
                                        // the body fails, the IOException is emitted instead.
                                        subscriber.onError(gson.fromJson(response.body().string(), BaseException.class));
                                    } catch (IOException e) {
                                        subscriber.onError(e);
                                    }
                                }
                            }
                        });
                    });
                });
    }

}
