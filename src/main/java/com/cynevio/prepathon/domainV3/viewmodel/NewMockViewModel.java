/*
 * Loads a mock test from MocksRepository and reshapes the response so the quiz screen gets one
 * question usercard per question and one section usercard per section, in step with the questions
 * and sections. Optionally, questions are first regrouped by section through their tag keys. Local
 * Realm state is used in two ways: the server's mock test usercard is saved, and question cards
 * answered locally but not yet submitted override the server's copies. startQuiz marks the stored
 * card as started before handing over to the start request; the other mock calls pass through
 * unchanged.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import android.util.LongSparseArray;

import com.cynevio.prepathon.domainV3.data.MocksRepository;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.model.MockSection;
import com.cynevio.prepathon.domainV3.model.MockSectionUserCard;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.responsemodel.MockDataResponse;
import com.cynevio.prepathon.domainV3.model.responsequizmodel.ResetQuizResponse;
import com.cynevio.prepathon.domainV3.model.responsequizmodel.StartQuizResponse;
import com.cynevio.prepathon.domainV3.util.QuizUtil;
import com.cynevio.prepathon.helper.DialogHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action2;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class NewMockViewModel {
	private MocksRepository mocksRepository;
	private BehaviorSubject<Boolean> progressIndicator;
	/**
	 * Starts false and replays its latest value to each subscriber.
	 */
	private BehaviorSubject<Boolean> startQuizLayoutState;
	private PublishSubject<String> error_txt;
	/**
	 * Sorted questions accumulate here across the sections of one download and are then assigned to
	 * response.questions.
	 */
	List<ChannelQuestion> questions = new ArrayList<>();
	/**
	 * Holds the subscriptions made while sorting questions by section.
	 */
	CompositeSubscription compositeSubscription = new CompositeSubscription();
	
	public NewMockViewModel() {
		mocksRepository = new MocksRepository();
		progressIndicator = BehaviorSubject.create(false);
		error_txt = PublishSubject.create();
		startQuizLayoutState = BehaviorSubject.create(false);
	}
	
	/* This Will be called to Open Mocks Tests Page */
	public Observable<MockDataResponse> downloadMocks(long cardId, boolean sortQuestion) {
		// Progress turns on at subscription and off on completion or error; the map reshapes each
		// response before it reaches the subscriber.
		return mocksRepository.downloadMockData(cardId)
				.doOnSubscribe(() -> {
					progressIndicator.onNext(true);
				}).doOnCompleted(() -> {
					progressIndicator.onNext(false);
				})
				.doOnError(error -> {
					if (error instanceof BaseException) error_txt.onNext(((BaseException) error).message);
					else error_txt.onNext(DialogHelper.getErrorMessage(error));
					progressIndicator.onNext(false);
				}).map(response -> {
					return generateDownloadQuizResponse(response, sortQuestion);
				});
	}

	/* Marks the local mock test card as started, then calls the start mock API */
	public Observable<StartQuizResponse> startQuiz(long mockTestId) {
		// The started flag is written to the local card at call time, before the returned request
		// is even subscribed; if no card with that id is stored, only the request is made.
		Realm realm = Realm.getDefaultInstance();
		QuizUserCard card = realm.where(QuizUserCard.class).equalTo("card_id", mockTestId).findFirst();
		if (card != null) {
			realm.executeTransaction(realm1 -> {
				card.realmSet$started(true);
				realm.insertOrUpdate(card);
			});
		}
		realm.close();
		return mocksRepository.startMock(mockTestId);
	}

	/* API Call to Open a Mocks Test's Section Page */
	public Observable<StartQuizResponse> startMockSection(long mockTestId, String sectionKey) {
		return mocksRepository.startMockSection(mockTestId, sectionKey);
	}


	/* API Call to reset a Mock Test */
	public Observable<ResetQuizResponse> resetMock(long mockTestId) {
		return mocksRepository.resetMock(mockTestId);
	}

	/**
	 * Keeps, in source order, the questions that carry a tag key equal to the section key,
	 * ignoring case; a question is added once for each matching tag key. In a section with
	 * max_answers_count above zero, questions are marked essay type, which changes the passed
	 * question objects themselves.
	 */
	public static Observable<List<ChannelQuestion>> getQuestionsForCurrentSection(MockSection currentSection, List<ChannelQuestion> channelQuestionArrayList) {
		return Observable
				.from(channelQuestionArrayList)
				.collect(ArrayList::new, new Action2<List<ChannelQuestion>, ChannelQuestion>() {
					@Override
					public void call(List<ChannelQuestion> channelQuestions, ChannelQuestion question) {
						for (int j = 0; j < question.realmGet$tag_keys().size(); j++) {
							if (currentSection.key.equalsIgnoreCase(question.realmGet$tag_keys().get(j).realmGet$value())) {
								if (currentSection.max_answers_count > 0)
									question.realmSet$isEssayType(true);
								channelQuestions.add(question);
							}
						}
					}
				});
	}

	/**
	 * Appends to the shared questions list, so sections processed one after another build it up in
	 * section order.
	 */
	private void questionsAfterSorting(List<ChannelQuestion> returnedQuestions) {
		for (int i = 0; i < returnedQuestions.size(); i++) {
			questions.add(returnedQuestions.get(i));
		}
	}


	/**
	 * Returns the response unchanged when it has no questions. Otherwise it fills user_questions
	 * and mockSectionUserCards so that index i of each matches question i and section i.
	 */
	private MockDataResponse generateDownloadQuizResponse(MockDataResponse response, boolean sortQuestion) {
		if (response == null || response.questions == null || response.questions.size() <= 0)
			return response;
		questions = new ArrayList<>();

		// No usercards in the response: every question and section gets an empty usercard
		if (response.usercards == null || response.usercards.size() <= 0) {
			// Observable.from over a list with no scheduler collects synchronously on subscribe,
			// so questions is complete when it is assigned below. With sections A and B the result
			// is A's questions followed by B's; a question tagged for no section is left out, and
			// one tagged for both appears twice.
			if (sortQuestion) {
				for (int i = 0; i < response.mock_test_sections.size(); i++) {
					compositeSubscription.add(getQuestionsForCurrentSection(response.mock_test_sections.get(i), response.questions).subscribe(
							channelQuestionsList -> questionsAfterSorting(channelQuestionsList),
							e -> Timber.d("Error listening " + e.getLocalizedMessage())
					));
				}
				response.questions = questions;
			}
			// Without server usercards, every question and section gets an empty card from
			// QuizUtil.
			response.user_questions = new ArrayList<>();
			response.mockSectionUserCards = new ArrayList<>();
			for (int i = 0; i < response.questions.size(); i++) {
				response.user_questions.add(QuizUtil.createEmptyUserQuestion(response.questions.get(i)));
			}
			for (int i = 0; i < response.mock_test_sections.size(); i++) {
				response.mockSectionUserCards.add(QuizUtil.createEmptyMockSectionUserCard(response.mock_test_sections.get(i)));
			}
		} else {
			Realm realm = Realm.getDefaultInstance();
			if (sortQuestion) {
				for (int i = 0; i < response.mock_test_sections.size(); i++) {
					compositeSubscription.add(getQuestionsForCurrentSection(response.mock_test_sections.get(i), response.questions).subscribe(
							channelQuestionsList -> questionsAfterSorting(channelQuestionsList),
							e -> Timber.d("Error listening " + e.getLocalizedMessage())
					));
				}
				response.questions = questions;
			}
			//user_quiz card is fetched from response
			for (int i = 0; i < response.usercards.size(); i++) {
				if (response.usercards.get(i).realmGet$content_type()!=null &&
						response.usercards.get(i).realmGet$content_type().equals("learn_mock_test")) {
					response.user_quiz = response.usercards.get(i);
					break;
				}
			}
			if (response.user_quiz != null) {
				realm.executeTransaction(realm1 -> realm1.insertOrUpdate(response.user_quiz));
			}

			//user_section_quiz card is fetched from the response and then entries are mapped to sections against those entries
			response.mockSectionUserCards = new ArrayList<>();
			LongSparseArray<MockSectionUserCard> mockSectionCards = new LongSparseArray<>();
			// Section usercards are keyed by card id; when an id repeats, the first card wins.
			for (int i = 0; i < response.usercards.size(); i++) {
				if (response.usercards.get(i).realmGet$content_type() != null &&
						response.usercards.get(i).realmGet$content_type().equals("learn_mock_section")) {
					MockSectionUserCard mockSectionUserCard = QuizUtil.createMockSectionUserCard(response.usercards.get(i));
					if (mockSectionCards.indexOfKey(mockSectionUserCard.card_id) < 0) {
						mockSectionCards.put(response.usercards.get(i).realmGet$card_id(), mockSectionUserCard);
					}
				}
			}
			// Each section's id is looked up among those card ids; a section with no card gets an
			// empty one.
			for (int i = 0; i < response.mock_test_sections.size(); i++) {
				if (mockSectionCards.indexOfKey(response.mock_test_sections.get(i).id) > -1) {
					response.mockSectionUserCards.add(mockSectionCards.get(response.mock_test_sections.get(i).id));
				} else {
					response.mockSectionUserCards.add((QuizUtil.createEmptyMockSectionUserCard(response.mock_test_sections.get(i))));
				}
			}

			//Question cards answered locally but not yet submitted are taken from the db,
			//the remaining question usercards are taken from the response
			response.user_questions = new ArrayList<>();
			LongSparseArray<QuizUserCard> userCards = new LongSparseArray<>();
			if (response.user_quiz != null) {
				// Only cards under this mock that are answered and not yet submitted are taken.
				// copyFromRealm detaches these rows so they stay usable after the realm is closed
				// below.
				List<QuizUserCard> unsubmittedCards = realm.copyFromRealm(realm.where(QuizUserCard.class).equalTo("parent_id", response.user_quiz.realmGet$card_id()).equalTo("answered", true).equalTo("submitted_answer", false).findAll());
				for (int i = 0; i < unsubmittedCards.size(); i++) {
					userCards.put(unsubmittedCards.get(i).realmGet$card_id(), unsubmittedCards.get(i));
				}
			}
			realm.close();
			// Server question cards only fill ids not already taken by local unsubmitted cards, so
			// local answers win. For example, if question 7 was answered offline, the local card 7
			// is kept and the server's card 7 is ignored.
			for (int i = 0; i < response.usercards.size(); i++) {
				if (response.usercards.get(i).realmGet$content_type() != null && response.usercards.get(i).realmGet$content_type().equals("question")) {
					if (userCards.indexOfKey(response.usercards.get(i).realmGet$card_id()) < 0) {
						userCards.put(response.usercards.get(i).realmGet$card_id(), response.usercards.get(i));
					}
				}
			}
			// Questions without any card get an empty one, keeping user_questions the same length
			// as questions.
			for (int i = 0; i < response.questions.size(); i++) {
				if (userCards.indexOfKey(response.questions.get(i).realmGet$id()) > -1) {
					response.user_questions.add(userCards.get(response.questions.get(i).realmGet$id()));
				} else {
					response.user_questions.add(QuizUtil.createEmptyUserQuestion(response.questions.get(i)));
				}
			}
		}
		return response;
	}
	
	public Observable<Boolean> getProgressIndicatorObservable() {
		return progressIndicator.asObservable();
	}
	
	public Observable<String> getErrorTextObservable() {
		return error_txt.asObservable();
	}

	public Observable<Boolean> getStartQuizLayoutStateObservable(){
		return startQuizLayoutState.asObservable();
	}
	
}
