/*
 * Loads one channel through SingleChannelRepository and marks the response with flags derived from
 * its settings and the user's card for that channel: private, paid, purchased, joined, and
 * owner-or-expert. Those flags are computed in a map step, so subscribers of
 * fetchFirstPageOfSingleChannelData always receive an annotated response, with progress and error
 * reporting around it. Join and leave go straight to the repository.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import android.support.v4.util.ArrayMap;

import com.cynevio.prepathon.domainV3.data.SingleChannelRepository;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.model.responsemodel.JoinLeaveChannelResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.SingleChannelResponse;
import com.cynevio.prepathon.domainV3.util.AclUtil;
import com.cynevio.prepathon.helper.DialogHelper;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class SingleChannelViewModel {
    private User currentUser;
    private SingleChannelRepository singleChannelRepository  = new SingleChannelRepository();
    private BehaviorSubject<Boolean> progressIndicator;
    private PublishSubject<String>   error_txt;

    public SingleChannelViewModel(User currentUser) {
        this.currentUser = currentUser;
        // Progress starts at false and replays its latest value to new subscribers; error text is
        // delivered only to those already subscribed.
        progressIndicator        = BehaviorSubject.create(false);
        error_txt                = PublishSubject.create();
    }

    /**
     * Progress is set on subscribe and cleared on completion or error, and an error also sends its
     * text.
     */
    public Observable<SingleChannelResponse> fetchFirstPageOfSingleChannelData(String channelKey) {
        return getFirstPageDataOfSingleChannel(channelKey)
                .doOnSubscribe(() -> progressIndicator.onNext(true))
                .doOnCompleted(() -> progressIndicator.onNext(false))
                .doOnError(throwable -> {
                    error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    progressIndicator.onNext(false);
                })
        ;
    }


    public Observable<JoinLeaveChannelResponse> joinChannel(String channelKey){
        return singleChannelRepository.joinChannel(channelKey);
    }

    public Observable<JoinLeaveChannelResponse> leaveChannel(String channelKey){
        return singleChannelRepository.leaveChannel(channelKey);
    }

    private Observable<SingleChannelResponse> getFirstPageDataOfSingleChannel(String channelKey) {
        return singleChannelRepository.fetchSingleChannelData(channelKey)
                .map(singleChannelResponse -> {
                    return createSingleChannelResponse(singleChannelResponse);
                });
    }

    /**
     * This changes the given response and returns the same object; a null response or a missing
     * channel is returned untouched. A channel is paid only when plans_enabled is true and there
     * is at least one plan. Example: plans_enabled is true but the plan list is empty, so the
     * channel is treated as free.
     */
    private SingleChannelResponse createSingleChannelResponse(SingleChannelResponse response) {
        if(response != null && response.channel != null){
            boolean isPaidChannel = response.channel_settings != null &&
                    response.channel_settings.plans_enabled &&
                    response.plans != null && response.plans.size()>0;
            // A channel is private when its visibility equals "private", ignoring case; a null
            // visibility counts as not private.
            boolean isPrivateChannel = response.channel.visibility!= null &&
                    response.channel.visibility.equalsIgnoreCase("private") ;

            response.isPrivateChannel = isPrivateChannel;
            if(isPaidChannel){
                if(response.usercards != null &&
                        response.usercards.size() >0 &&
                        response.channel != null) {
                    ArrayMap<String, UserChannel> userCardMap = new ArrayMap<>();
                    for (UserChannel uc : response.usercards) userCardMap.put(uc.card_key, uc);
                    Channel channel = response.channel;
                    // The user's card for this channel is the one whose card_key equals the
                    // channel key. It may be null and is passed to AclUtil as it is.
                    UserChannel userCard = userCardMap.get(response.channel.key);
                    // For a paid channel, the hasJoinedChannel check is stored as hasUserPurchased
                    // rather than hasJoinedChannel.
                    boolean hasPurchased = AclUtil.hasJoinedChannel(channel, userCard, currentUser);
                    boolean isOwnerOrgExpert = AclUtil.isUserOwnerOrExpertInChannel(channel, userCard, currentUser);
                    response.isOwnerOrExpert = isOwnerOrgExpert;
                    response.isPaidChannel = true;
                    response.hasUserPurchased = hasPurchased;
                    return response;
                }else {
                    // A paid channel with no user cards is flagged as paid only, and its purchase
                    // and owner flags are left as they were.
                    response.isPaidChannel = true;
                    return response;
                }
            }else {
                if (response.usercards != null &&
                        response.usercards.size() > 0 &&
                        response.channel != null) {
                    ArrayMap<String, UserChannel> userCardMap = new ArrayMap<>();
                    for (UserChannel uc : response.usercards) userCardMap.put(uc.card_key, uc);
                    Channel channel = response.channel;
                    UserChannel userCard = userCardMap.get(response.channel.key);
                    // For a free channel, the same AclUtil checks fill isOwnerOrExpert and
                    // hasJoinedChannel.
                    boolean isOwnerOrgExpert = AclUtil.isUserOwnerOrExpertInChannel(channel, userCard, currentUser);
                    boolean hasJoined = AclUtil.hasJoinedChannel(channel, userCard, currentUser);
                    response.isOwnerOrExpert = isOwnerOrgExpert;
                    response.hasJoinedChannel = hasJoined;

                    return response;
                } else return response;
            }
        }else {
            return response;
        }
    }

    public Observable<Boolean> getProgressIndicator() {
        return progressIndicator.asObservable();
    }
    public Observable<String> getErrorTextObservable() {
        return error_txt.asObservable();
    }
}
