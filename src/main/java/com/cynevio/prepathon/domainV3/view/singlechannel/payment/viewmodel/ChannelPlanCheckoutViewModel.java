/*
 * Wraps the payment repository's requests so that each one also drives screen state. Subscribing
 * to a request, its failure or its completion pushes values into four PublishSubjects, which the
 * screen observes through the getter methods. The expected order is initiatePayment first.
 * processPayment or processZeroAmountPayment later turns off its connecting indicator and turns on
 * the processing one. Errors become message strings emitted on a subject rather than ending the
 * subject streams, so observers of the getters keep receiving events across several attempts. The
 * returned request observables still pass the error on to their own subscriber.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel.payment.viewmodel;

import com.cynevio.prepathon.domainV3.data.PaymentsRepository;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.model.responsemodel.InitiatePaymentResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ProcessPaymentResponse;
import com.cynevio.prepathon.helper.DialogHelper;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ChannelPlanCheckoutViewModel {

    /**
     * Public and non-final. Each request method reads this field when it is called, so a
     * repository assigned after construction is used by later calls.
     */
    public PaymentsRepository paymentsRepository;
    /**
     * PublishSubjects keep no last value, so an observer attached after an emission misses it. The
     * screen must subscribe to the getters before starting a request.
     */
    private PublishSubject<Boolean> showConnectingToPaymentGateWayLyt;
    private PublishSubject<Boolean> showProcessingPaymentLyt;
    private PublishSubject<String> failedPaymentLyt;
    private PublishSubject<String> showApiErrorTxt;

    public ChannelPlanCheckoutViewModel(){
        paymentsRepository = new PaymentsRepository();
        showConnectingToPaymentGateWayLyt = PublishSubject.create();
        showProcessingPaymentLyt = PublishSubject.create();
        failedPaymentLyt = PublishSubject.create();
        showApiErrorTxt = PublishSubject.create();
    }


    /**
     * Nothing happens until the returned observable is subscribed. The hooks run for every
     * subscription, so subscribing twice shows and hides the indicator twice.
     */
    public Observable<InitiatePaymentResponse> initiatePayment(String channelKey, String planKey){
        return paymentsRepository.initiatePayment(channelKey,planKey)
                                    .doOnSubscribe(() -> {
                                        this.showConnectingToPaymentGateWayLyt.onNext(true);
                                    })
                                    .doOnError(throwable -> {
                                        // The indicator is hidden before the message is emitted. A
                                        // BaseException supplies its own message, and any other
                                        // throwable is mapped through DialogHelper.
                                        this.showConnectingToPaymentGateWayLyt.onNext(false);
                                        if(throwable instanceof BaseException){
                                            this.showApiErrorTxt.onNext(((BaseException) throwable).message);
                                        }else{
                                            this.showApiErrorTxt.onNext(DialogHelper.getErrorMessage(throwable));
                                        }
                                    })
                                    .doOnCompleted(() -> {
                                        this.showConnectingToPaymentGateWayLyt.onNext(false);
                                    });

    }

    public Observable<ProcessPaymentResponse> processPayment(String channelKey, String planKey, String paymentId){
        return paymentsRepository.processPayment(channelKey,planKey,paymentId)
                                    .doOnSubscribe(() -> {
                                        this.showConnectingToPaymentGateWayLyt.onNext(false);
                                        this.showProcessingPaymentLyt.onNext(true);
                                    })
                                    .doOnError(throwable -> {
                                        this.showProcessingPaymentLyt.onNext(false);
                                        if(throwable instanceof BaseException){
                                            this.failedPaymentLyt.onNext(((BaseException) throwable).message);
                                        }else{
                                            this.failedPaymentLyt.onNext(DialogHelper.getErrorMessage(throwable));
                                        }
                                    })
                                    .doOnCompleted(() -> {
                                        this.showProcessingPaymentLyt.onNext(false);
                                    });
    }

    public Observable<ProcessPaymentResponse> savePaymentFailure(String withSlashChannelPlansKey, int code, String description){
        // Passes straight through to the repository and has no effect on any indicator or message
        // stream.
        return paymentsRepository.savePaymentFailure(withSlashChannelPlansKey,code,description);
    }

    //this is for zero payment, zero amount

    public Observable<ProcessPaymentResponse> processZeroAmountPayment(String channelKey, String planKey){
        // Uses the same indicator and failure handling as processPayment but sends no payment id.
        // It hides the connecting indicator even when initiatePayment was never called.
        return paymentsRepository.processZeroAmountPayment(channelKey,planKey)
                .doOnSubscribe(() -> {
                    this.showConnectingToPaymentGateWayLyt.onNext(false);
                    this.showProcessingPaymentLyt.onNext(true);
                })
                .doOnError(throwable -> {
                    this.showProcessingPaymentLyt.onNext(false);
                    if(throwable instanceof BaseException){
                        this.failedPaymentLyt.onNext(((BaseException) throwable).message);
                    }else{
                        this.failedPaymentLyt.onNext(DialogHelper.getErrorMessage(throwable));
                    }
                })
                .doOnCompleted(() -> {
                    this.showProcessingPaymentLyt.onNext(false);
                });
    }

    public Observable<Boolean> getConnectingToPaymentGatewayObservable(){
       // asObservable hides the subject, so callers can only observe and never emit into it.
       return this.showConnectingToPaymentGateWayLyt.asObservable();
    }

    public Observable<Boolean> getProcessingPaymentObservable(){
        return this.showProcessingPaymentLyt.asObservable();
    }

    public Observable<String> getFailedPaymentObservable(){
        return this.failedPaymentLyt.asObservable();
    }

    public Observable<String> getApiErrorTextAsObservable(){
        return this.showApiErrorTxt.asObservable();
    }
}
