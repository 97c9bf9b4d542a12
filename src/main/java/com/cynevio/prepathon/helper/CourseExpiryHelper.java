/*
 * Decides whether a card's day pass is inside its validity window, either from a network fetch of
 * the entity or from the locally stored usercard row. Both paths compare the current time in
 * milliseconds with the pass start and end times and write the result to the shared status field.
 * isAvailable starts a network subscription held in the composite subscription and wraps status as
 * it stands when the method returns. getDayPassData defers its database read until subscription
 * and emits one DayPassData.
 */
package com.cynevio.prepathon.helper;

import com.activeandroid.query.Select;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.model.ResponseEntity;
import com.cynevio.prepathon.domainV2.model.DayPassData;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.models.EntityUsercard;

import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class CourseExpiryHelper {
    EntityApi entityApi;
    CompositeSubscription compositeSubscription;
    /**
     * Last computed availability, written by both the network callback and the database path and
     * read by isAvailable.
     */
    boolean status;

    public CourseExpiryHelper() {
        entityApi = new EntityApi();
        compositeSubscription = new CompositeSubscription();
    }


    public Observable<Boolean> isAvailable(long entityKey) {

        // The lambda runs when the network response arrives, after the scheduler transform, and
        // checks only the first entity usercard of the response.
        compositeSubscription.add(entityApi.getEntityFromNetwork(entityKey)
                .compose(Transformers.<ResponseEntity>applySchedulers())
                .subscribe(responseEntity -> {
                    Date start_date  = new Date(responseEntity.entity_usercards.get(0).day_pass.start_time);
                    Date end_date   = new Date(responseEntity.entity_usercards.get(0).day_pass.end_time);

                    // Both bounds are inclusive: with start 1000 and end 2000, the times 1000 and
                    // 2000 both give true.
                    status = System.currentTimeMillis()>=start_date.getTime() && System.currentTimeMillis()<=end_date.getTime();
                }));
        return Observable.just(status);
    }


    public Observable<DayPassData> getDayPassData(long entityKey)

    {
        // Observable.create defers the query until subscription, so each subscriber triggers its
        // own database read.
        return Observable.create(new Observable.OnSubscribe<DayPassData>() {
            @Override
            public void call(Subscriber<? super DayPassData> subscriber) {
                EntityUsercard selectedCourseFromDb;
                // Looks up the stored usercard whose Card_key column equals entityKey;
                // executeSingle yields null when no row matches.
                selectedCourseFromDb = new Select().from(EntityUsercard.class).where("Card_key = ?", entityKey).executeSingle();
                DayPassData data = new DayPassData();
                // With no row or no day pass, the default DayPassData is emitted unchanged.
                if (selectedCourseFromDb != null && selectedCourseFromDb.day_pass!=null) {
                    Date start_date  = new Date(selectedCourseFromDb.day_pass.start_time);
                    Date end_date   = new Date(selectedCourseFromDb.day_pass.end_time);
                    status = System.currentTimeMillis()>=start_date.getTime() && System.currentTimeMillis()<=end_date.getTime();
                    data.isAvailable = status;
                    // Goes negative once the pass has ended: end 5000 and now 7000 gives -2000.
                    data.durationLeftinMs = end_date.getTime() - System.currentTimeMillis();
                }
                // Nothing is emitted if the subscriber has already unsubscribed.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                }
            }
        });
    }

}
