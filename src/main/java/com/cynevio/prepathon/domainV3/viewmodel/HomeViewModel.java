/*
 * Exposes the home feed, category, explore and pagination requests from FeedRepository, and the
 * rating and bookmark actions from RatingsRepository, as RxJava observables. The feed requests are
 * wrapped with side effects that drive three UI streams: a progress flag, a swipe-refresh flag and
 * error text. Home responses are mapped into HomeListModel, and both first-page and next-page home
 * responses refresh the quiz progress of cards already stored in the local Realm database. The
 * expert variant zips the home feed with the user's expert channel list into one pair. No request
 * runs until its returned observable is subscribed.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import android.support.v4.util.ArrayMap;
import android.util.Pair;

import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.data.RatingsRepository;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.model.HomeListModel;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.responsemodel.JoinedChannelExpertListResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseCategoryPage;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseExploreV2;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseHome;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseItem;
import com.cynevio.prepathon.helper.DialogHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class HomeViewModel {
	private FeedRepository feedRepository;
	private RatingsRepository ratingsRepository;
	/**
	 * Starts false and, being a BehaviorSubject, replays its latest value to each new subscriber,
	 * so a screen that subscribes late still sees whether a load is running.
	 */
	private BehaviorSubject<Boolean> progressIndicator;
	/**
	 * As a PublishSubject, it delivers a message only to subscribers present when the error
	 * happens; nothing is replayed.
	 */
	private PublishSubject<String> error_txt;
	private PublishSubject<Boolean> swipeRefreshIndicator;
	/**
	 * Assigned a fresh default instance on each saveUserCardsInDb call and closed at the end of
	 * that call, so no instance stays open between calls.
	 */
	private Realm realmDb;

	public HomeViewModel() {
		feedRepository = new FeedRepository();
		ratingsRepository = new RatingsRepository();
		progressIndicator = BehaviorSubject.create(false);
		error_txt = PublishSubject.create();
		swipeRefreshIndicator = PublishSubject.create();
	}

	/* API Call to get CategoryPage Data */
	public Observable<ResponseCategoryPage> getCategoryPage(String tagKey) {
		// Progress turns on at subscription and off at the first emitted page or on error;
		// completion alone does not reset it.
		return feedRepository.getCategoryPage(tagKey).doOnSubscribe(() -> {
			progressIndicator.onNext(true);
		}).doOnNext(responseCategoryPage -> {
			progressIndicator.onNext(false);
		}).doOnError(error -> {
			error_txt.onNext("Something went wrong");
			progressIndicator.onNext(false);
		});
	}

	/* API Call to get More Recent Card Items */
	public Observable<ResponseItem> getMoreRecentItems(String paginationKey) {
		// Pagination loads show no indicator; only a failure is reported, with a fixed message.
		return feedRepository.getMoreRecentItems(paginationKey).doOnSubscribe(() -> {
		}).doOnNext(responseItem -> {
		}).doOnError(error -> {
			error_txt.onNext("Something went wrong");
		});
	}
	
	/**
	 * Cached or network home items drive the swipe-refresh flag. Each non-null response first
	 * refreshes stored quiz cards and is then mapped, and error text comes from DialogHelper
	 * rather than a fixed string.
	 */
	public Observable<HomeListModel> getHomeModel(boolean fromCache) {
		return getChannelData(fromCache).doOnSubscribe(() -> {
			swipeRefreshIndicator.onNext(true);
		}).doOnNext(home -> {
			swipeRefreshIndicator.onNext(false);
			if (home != null) saveUserCardsInDb(home);
		}).doOnError(error -> {
			error_txt.onNext(DialogHelper.getErrorMessage(error));
			swipeRefreshIndicator.onNext(false);
		}).map(new Func1<ResponseHome, HomeListModel>() {
			@Override
			public HomeListModel call(ResponseHome responseHome) {
				// A null response maps to a null model; this first page passes null for the user
				// profile, unlike the next-page and expert variants.
				if (responseHome != null) {
					return new HomeListModel(responseHome.following_entities, responseHome.items, responseHome.users, responseHome.pagination,
							null, responseHome.usercards, responseHome.items_channels,responseHome.tags);
				} else {
					return null;
				}
			}
		});
	}

	public Observable<ResponseExploreV2> getReccoChannels(boolean fromCache) {
		return feedRepository.getExploreData(fromCache)
				.doOnSubscribe(() -> {
					swipeRefreshIndicator.onNext(true);
				}).doOnNext(responseExploreV2 ->  {
					swipeRefreshIndicator.onNext(false);
				}).doOnError(throwable -> {
					error_txt.onNext("Something went wrong");swipeRefreshIndicator.onNext(false);
				});
	}
	
	/**
	 * For the next home page, each response updates stored quiz cards before mapping, with no
	 * indicator and no error text.
	 */
	public Observable<HomeListModel> getMoreItemsModel(String paginationId) {
		return getListOfMoreItems(paginationId).doOnSubscribe(() -> {
			
		}).doOnNext(new Action1<ResponseHome>() {
			@Override
			public void call(ResponseHome responseHome) {
				saveUserCardsInDb(responseHome);
				
			}
		}).doOnError(error -> {
			
		}).map(responseHome -> {
			List<Object> items = new ArrayList<>();
			for (int i = 0; i < responseHome.items.size(); i++) {
				items.add(responseHome.items.get(i));
			}
			return new HomeListModel(responseHome.following_entities, responseHome.items, responseHome.users, responseHome.pagination,
					responseHome.user_profile, responseHome.usercards, responseHome.items_channels, responseHome.tags);
		});
	}
	
	public Observable<Pair<JoinedChannelExpertListResponse, HomeListModel>> getHomeModelForExpert(boolean fromCache,String userId) {
		// zip pairs the i-th home response with the i-th expert list, so nothing is emitted until
		// both have produced a value, and a failure of either fails the whole stream.
		return Observable.zip(getChannelData(fromCache), getListOfChannelsUserIsExpertIn(userId, fromCache), (homeModel, expertListResponse) -> {
					return generateResponse(homeModel, expertListResponse);
				}
		).doOnSubscribe(() -> {
			swipeRefreshIndicator.onNext(true);
		}).doOnError(error -> {
			// A BaseException carries a message that is shown as is; other errors are turned into
			// text by DialogHelper.
			if (error instanceof BaseException)
				error_txt.onNext(((BaseException) error).message);
			else
				error_txt.onNext(DialogHelper.getErrorMessage(error));
			swipeRefreshIndicator.onNext(false);
		}).doOnCompleted(() -> {
			swipeRefreshIndicator.onNext(false);
		});
	}
	
	/**
	 * Puts the expert list first and the built model second; a null home still yields a pair whose
	 * model is null.
	 */
	private Pair<JoinedChannelExpertListResponse, HomeListModel> generateResponse(ResponseHome home, JoinedChannelExpertListResponse response) {
		if (home != null) {
			return Pair.create(response, new HomeListModel(home.following_entities, home.items, home.users, home.pagination, home.user_profile,
					home.usercards, home.items_channels,home.tags));
		} else {
			return Pair.create(response, null);
		}
	}
	
	/**
	 * Refreshes quiz progress on local QuizUserCard rows, and never creates new rows. A card is
	 * updated only when three things hold: the item is a learn_quiz, a stored card whose card_id
	 * equals the item's id already exists, and the server usercard whose card_key equals the
	 * item's key is also a learn_quiz. For example, an item with id 42 and key "k" updates stored
	 * card 42 with the item's question count and the answer count of usercard "k".
	 */
	private void saveUserCardsInDb(ResponseHome homeData) {
		// first check if the usercards and items we get from server is not null
		if (homeData.usercards == null || homeData.usercards.size() <= 0 || homeData.items == null || homeData.items.size() <= 0) return;
		
		// create a keyvalue pair of content with usercard so that it is easier to find
		// matching cards in next list
		ArrayMap<Object, UserChannel> contentCardArrayMap = new ArrayMap<>();
		// When card keys repeat, the last usercard is kept, since put overwrites.
		for (UserChannel card : homeData.usercards) {
			contentCardArrayMap.put(card.card_key, card);
		}
		
		realmDb = Realm.getDefaultInstance();
		try {

		for (int i = 0; i < homeData.items.size(); i++) {
			// check the content type if it is learn_quiz type
			
			if (homeData.items.get(i).content_type.equalsIgnoreCase("learn_quiz")) {
				// if yes, look inside current db to see if the card alreday exists or not
				QuizUserCard existingCard = realmDb.where(QuizUserCard.class).equalTo("card_id", homeData.items.get(i).id).findFirst();
				UserChannel correspondingUserCard = contentCardArrayMap.get(homeData.items.get(i).key);

				// Skips items with no stored card, no matching usercard, or a usercard of another
				// content type.
				if (existingCard == null || correspondingUserCard == null || !correspondingUserCard.content_type.equalsIgnoreCase("learn_quiz") ) continue;

				// The lambda needs an effectively final copy of the loop index.
				int finalI = i;
				// Each matching card is written in its own transaction.
				realmDb.executeTransaction(realm -> {
					existingCard.realmSet$total_ques_count(homeData.items.get(finalI).counts.questions);
					// update the actual usercard with what we get from the server
					existingCard.realmSet$ans_right_count(correspondingUserCard.ans_count);
					realmDb.insertOrUpdate(existingCard);
				});
			}
		}

		} finally {
			// Closing in finally releases the instance even if a lookup or a transaction throws.
			realmDb.close();
		}
	}

	/**
	 * Rating and bookmark actions pass straight through, with no indicator or error text.
	 */
	public Observable<RatingResponse> likeVideo(String videoId) {
		return ratingsRepository.likeVideo(videoId);
	}

	public Observable<RatingResponse> dislikeVideo(String videoId) {
		return ratingsRepository.dislikeVideo(videoId);
	}

	/**
	 * Bookmarking and unbookmarking use the same repository call, told apart by the action string.
	 */
	public Observable<FeedRepository.Response> saveVideo(String videoId) {
		return feedRepository.actionOnItem(videoId, "bookmark");
	}

	public Observable<FeedRepository.Response> unsaveVideo(String videoId) {
		return feedRepository.actionOnItem(videoId, "unbookmark");
	}
	
	private Observable<ResponseHome> getChannelData(boolean fromCache) {
		return feedRepository.getHomeItems(fromCache);
	}
	
	private Observable<JoinedChannelExpertListResponse> getListOfChannelsUserIsExpertIn(String currentUserId, boolean fromCache) {
		return feedRepository.getListOfChannelsUserIsExpertIn(currentUserId, fromCache);
	}
	
	public Observable<Boolean> getProgressIndicator() {
		return progressIndicator.asObservable();
	}
	
	public Observable<Boolean> getSwipeRefreshIndicator() {
		return swipeRefreshIndicator.asObservable();
	}

	public Observable<String> getErrorMessage() {
		return error_txt.asObservable();
	}
	
	private Observable<ResponseHome> getListOfMoreItems(String paginationId) {
		return feedRepository.getMoreHomeItems(paginationId);
	}
	
}
