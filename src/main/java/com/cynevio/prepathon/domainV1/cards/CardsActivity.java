/*
 * Runs a lesson as a swipeable deck. getDeckCards loads the cards, puts an intro card in front
 * and, for DC_Q lessons, an exercise card at the end, then feeds the deck three cards at a time.
 * The SwipeEventCallback set in onCreate keeps currentCard, currentCardInSet and currentSet in
 * step with swipes, loads the next or previous set, moves the progress bar and locks the deck on
 * the exercise card. The action button or the skip view opens the quiz screen through
 * startQuestions, and onActivityResult resumes the deck according to how that screen ended. When
 * the last set runs out, or a skipped quiz is passed, a share card is shown unless feedback was
 * already given, and swiping that card away finishes the activity.
 */
package com.cynevio.prepathon.domainV1.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.FeedbackApi;
import com.cynevio.prepathon.data.LessonsApi;
import com.cynevio.prepathon.data.PaymentsApi;
import com.cynevio.prepathon.domainV1.events.CardFeedbackEvent;
import com.cynevio.prepathon.domainV1.examples.ExplanationActivity;
import com.cynevio.prepathon.domainV1.lessons.BaseLessonActivity;
import com.cynevio.prepathon.domainV1.payments.ProductsActivity;
import com.cynevio.prepathon.domainV1.question.QuestionsActivity;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.UserCardHelper;
import com.cynevio.prepathon.models.Card;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.Product;
import com.cynevio.prepathon.uicomponents.CardsDeck;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardsActivity extends BaseLessonActivity implements CardsAdapter.ClickManager {
    /**
     * These request codes let onActivityResult tell a quiz opened from the action button from one
     * opened by skip, and both from the explanation screen.
     */
    static final int REQUEST_QUESTION = 100;
    static final int REQUEST_QUESTION_SKIP = 101;
    static final int REQUEST_EXPLANATION = 200;
    private static final String SCREEN = "Cards";

    public static Intent getCallingIntent(Context context, String fromScreen, long courseId,
                                          long topicId, long lessonId, String lessonName,
                                          String lessonType, long sectionId) {
        Intent intent = new Intent(context, CardsActivity.class);
        addExtras(intent, courseId, topicId, lessonId, lessonName, lessonType, sectionId);
        intent.putExtra("fromScreen", fromScreen);
        return intent;
    }

    @Bind(R.id.action)
    FloatingActionButton actionButton;
    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.skip)
    LinearLayout skip;
    @Bind(R.id.loader)
    LinearLayout loader;
    @Bind(R.id.hintLock)
    TextView hintLock;
    @Bind(R.id.cardsDeck)
    CardsDeck cardsDeck;
    @Bind(R.id.cardsProgress)
    ProgressBar cardsProgress;
    @Bind(R.id.loaderProgress)
    ProgressBar loaderProgress;

    /**
     * SET is the number of cards per set. It is a float so that size / SET is a real division that
     * Math.ceil can round up; getCardsForSet casts it back to int.
     */
    final float SET = 3.0f;
    int size = 0;
    Bus bus;
    Product baseProduct;
    CardsAdapter cardsAdapter;
    List<Card> cards = new ArrayList<>();
    Entity lesson;
    EntityUsercard userLesson;
    FeedbackApi feedbackApi;
    PaymentsApi paymentsApi;
    String fromScreen;
    AlertDialog lockedDialog;
    private EntityApi entityApi;
    /**
     * totalSet and currentSet count sets, currentCard indexes into cards across the whole lesson,
     * and currentCardInSet is the position inside the set the deck is showing.
     */
    int totalSet = 0;
    int currentSet = 0;
    int currentCard = 0;
    int currentCardInSet = 0;
    /**
     * showActionButton remembers whether the action button belongs on screen, so onCardRestore can
     * show it again after a drag hides it.
     */
    boolean showActionButton = false;
    /**
     * shouldCompleteLesson is set once the share card is dealt, so the next cardsDepleted finishes
     * the activity.
     */
    boolean shouldCompleteLesson = false;
    boolean isActivityRecreated = false;
    boolean isActivityRestored = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cards);
        ButterKnife.bind(this);
        // Called with 0 before any cards load; showProgress raises this to 1, so the bar shows a
        // sliver from the start.
        showProgress(0);

        bus = BaseApplication.bus;
        bus.register(this);

        actionButton.hide();
        title.setText(lessonName);

        entityApi = new EntityApi();

        // The drawable is mutated before it is tinted white, so the tint does not spread to other
        // progress bars that share the same drawable state.
        Drawable drawable = loaderProgress.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        loaderProgress.setIndeterminateDrawable(drawable);

        // Only currentSet is read back on recreation; getDeckCards clamps it to the loaded deck
        // and rebuilds currentCard from it.
        if (savedInstanceState != null) {
            isActivityRecreated = true;
            fromScreen = savedInstanceState.getString("fromScreen");
            currentSet = savedInstanceState.getInt("currentSet");
        } else {
            fromScreen = getIntent().getStringExtra("fromScreen");
            isActivityRecreated = false;
        }
        AnalyticsApi.screenCards(fromScreen, courseId, topicId, sectionId, lessonId, lessonName, lessonType);

        // Skip button starts hidden below the screen
        skip.setTranslationY(ImageHelper.dp2px(this, 72));
        // Loading is asynchronous, so the swipe callback below is registered before any cards
        // arrive.
        getDeckCards();

        cardsDeck.setEventCallback(new CardsDeck.SwipeEventCallback() {
            @Override
            public void onCardSwipeComplete() { // When a card is swiped away to the right or left
                // currentCard only advances while it is inside the list, so it never goes past
                // cards.size().
                if (currentCard >= 0 && currentCard < cards.size()) {
                    try {
                        Card card = cards.get(currentCard);
                        AnalyticsApi.swipedCard(SCREEN, courseId, sectionId, topicId, lessonId, lessonName, lessonType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    currentCard++;
                }
                currentCardInSet++;
                if (currentCard >= 0 && currentCard < cards.size()) {
                    Card nextCard= cards.get(currentCard);
                    // The tip shows only when the card now on top has explanations and the
                    // preference still allows the tip; showExplanationTip then records that it was
                    // shown.
                    if (nextCard.explanations == null || nextCard.explanations.isEmpty() ||
                            !SharedPreferenceHelper.showExplanationTip()) {
                        // do nothing
                    } else {
                        showExplanationTip();
                    }
                }

                // Progress is the share of cards swiped. For example, with 7 cards and currentCard
                // 3, (int)(300 / 7) gives 42.
                int progress = (int) (currentCard * 100f / size);
                showProgress(progress);
                // In a DC_Q lesson the last card is the exercise card added in getDeckCards, so
                // reaching index size - 1 locks the deck and shows the action button.
                if (currentCard == size - 1 && lesson.content_type.equals("DC_Q")) {
                    lockCardsForExercise(true);
                }
            }

            @Override
            public void onCardBackSwipe() {
                // A back swipe always clears the exercise lock first, because the card coming back
                // sits in front of the exercise card.
                hintLock.setVisibility(View.GONE);
                cardsDeck.lockTopCard(false);
                lockCardsForExercise(false);

                // On the very first card there is nothing to return to, so the card only bounces.
                if (currentCard == 0 && currentSet == 0) {
                    cardsDeck.bounceCard();
                } else if (currentCardInSet == 0) {

                    /*
                    * If its the first card of the set then it will load the previous set
                    * After animating the dragging of all cards
                    */
                    currentCard--;
                    cardsDeck.DragAllCardsDown();
                    int progress = (int) (currentCard * 100f / size);
                    showProgress(progress);

                    // The 250 ms delay lets DragAllCardsDown play before the previous set replaces
                    // the deck. currentCardInSet becomes 2, the last index of a full three-card
                    // set.
                    Observable.just(1).delay(250, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                        currentSet--;
                        currentCardInSet = 2;

                        cardsAdapter.setCards(getCardsForSet(cards, currentSet));
                        cardsDeck.notifyDeckChangeOnSwipe();
                    });
                } else {
                    /*
                    * If not the first card in the set the decrement the current card in the set and add the card back to the deck
                    * And reset all states
                    */
                    currentCard--;
                    currentCardInSet--;
                    // Stepping back off the exercise card drops the action button state and any
                    // pending finish from the share card.
                    actionButton.hide();
                    showActionButton = false;
                    shouldCompleteLesson = false;
                    int progress = (int) (currentCard * 100f / size);
                    showProgress(progress);
                    cardsDeck.addCardToTop();
                }
            }

            @Override
            public void onCardSwipe() {
                // The action button hides while a card is dragged, and onCardRestore brings it
                // back when the card snaps back and showActionButton is set.
                if (actionButton.isShown()) {
                    actionButton.hide();
                }
            }

            @Override
            public void onCardRestore() {
                if (showActionButton) {
                    actionButton.show();
                }
            }

            @Override
            public void cardsDepleted() { // When all the cards in the deck have been finished
                // When last card in set in finished
                currentSet++;
                currentCardInSet = -1; // Reseting the set count
                // shouldCompleteLesson is only true after the share card was dealt, so depleting
                // the deck then means the share card was swiped away.
                if (shouldCompleteLesson) {
                    finish();
                } else if (currentSet == totalSet) {
                    if (userLesson != null && userLesson.gave_feedback) {
                        finish();
                    } else {
                        showShareCard();
                    }
                } else if (currentSet < totalSet) {
                    // For example, with 7 cards, set 1 holds cards 3 to 5 and set 2 holds only
                    // card 6.
                    cardsAdapter.setCards(getCardsForSet(cards, currentSet));
                    cardsDeck.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void finish() {

        // The completion event is logged every time finish runs, on any path that calls it.
        super.finish();

        AnalyticsApi.completedCards(SCREEN, courseId, topicId, sectionId, lessonId, lessonName, lessonType);
    }

    void showExplanationTip() {
        // The tip is recorded as shown before the dialog opens, so showExplanationTip allows it
        // only once.
        SharedPreferenceHelper.explanationTipShown();
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = LayoutInflater.from(this).inflate(R.layout.item_dialog_tooltip, null);
        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        // The tooltip sits at the bottom, raised 152 dp, on a transparent window background so
        // only the inflated layout is visible.
        wmlp.y = ImageHelper.dp2px(this, 152);
        wmlp.gravity = Gravity.BOTTOM;
        alertDialog.getWindow().setAttributes(wmlp);
        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so onCardFeedback stops receiving events
        // once the activity is gone.
        bus.unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fromScreen", fromScreen);
        outState.putInt("currentCard", currentCard);
        outState.putInt("currentCardInSet", currentCardInSet);
        outState.putInt("currentSet", currentSet);
    }

    /**
     * observeOn is applied before subscribeOn, so the request runs on the io scheduler while the
     * success and error lambdas run on the main thread, where views may be touched.
     */
    final void getDeckCards() {
        loader.setVisibility(View.VISIBLE);

        lessonsApi.getCards(topicId, lessonId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(responseLessons -> {
                    loader.setVisibility(View.GONE);
                    // Only the first learn unit and the first user card of the response are used;
                    // each becomes null if its list is null or empty.
                    lesson = responseLessons.learn_units != null && !responseLessons.learn_units.isEmpty() ? responseLessons.learn_units.get(0) : null;
                    userLesson = responseLessons.learn_unit_usercards != null && !responseLessons.learn_unit_usercards.isEmpty() ? responseLessons.learn_unit_usercards.get(0) : null;

                    // A lesson with no user card gets an empty one first; then, if it has never
                    // been started, it is marked started.
                    if (userLesson == null || userLesson.started_at == 0) {
                        if (userLesson == null) {
                            userLesson = UserCardHelper.createEmptyUserEntity(lesson, courseId, sectionId, topicId, lessonId);
                        }

                        userLesson = lessonsApi.markLessonStarted(userLesson);
                    }

                    // Intro card first, exercise card last for lessons with questions
                    responseLessons.deckcards.add(0, new Card(1));
                    if ("DC_Q".equals(lesson.content_type)) {
                        responseLessons.deckcards.add(responseLessons.deckcards.size(), new Card(2));
                    }

                    cards = responseLessons.deckcards;
                    size = cards.size();

                    // For example, 5 fetched cards plus the intro and exercise cards give size 7,
                    // and ceil(7 / 3.0) = 3 sets.
                    totalSet = (int) Math.ceil(size / SET);
                    // A set saved before recreation is clamped to the last existing set, so
                    // getCardsForSet never starts past the list.
                    currentSet = Math.min(currentSet, totalSet - 1);

                    cardsAdapter = new CardsAdapter(this, this, lesson.counts);
                    cardsAdapter.setLessonMetadata(lesson.name, lesson.description);
                    cardsDeck.setAdapter(cardsAdapter);
                    // The adapter gets only the current set's slice, and the deck is redrawn from
                    // it.
                    cardsAdapter.setCards(getCardsForSet(cards, currentSet));
                    cardsDeck.notifyDataSetChanged();

                    if (isActivityRecreated && !isActivityRestored) {
                        isActivityRecreated = true;
                        if (size > 0) {

                            if (currentSet > 0) {
                                // On recreation, currentCard points to the first card of the
                                // restored set, e.g. set 2 gives card 6, and progress follows from
                                // that.
                                currentCard = (int) (currentSet * SET);
                            }
                            int progress = (int) (currentCard * 100f / size);
                            showProgress(progress);
                        }
                    }

                    // Skip slides up from its 72 dp offset only in DC_Q lessons, after a 500 ms
                    // delay and with an overshoot.
                    if (lesson.content_type.equals("DC_Q")) {
                        skip.animate()
                                .setInterpolator(new OvershootInterpolator())
                                .setStartDelay(500).translationY(0).setDuration(250).start();
                    }

                }, e -> {
                    e.printStackTrace();
                    loader.setVisibility(View.GONE);
                    // The error snackbar offers a retry that runs getDeckCards again.
                    DialogHelper.getErrorSnackbar(loader, e, this::getDeckCards).show();
                });
    }

    void showProgress(int progress) {
        // The bar animates from its current value to the target over 250 ms. The target is at
        // least 1, so the bar never drops to empty.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(cardsProgress.getProgress(), Math.max(1, progress));
        progressAnimator.addUpdateListener(animation -> cardsProgress
                .setProgress((Integer) animation.getAnimatedValue()));
        progressAnimator.setDuration(250);
        progressAnimator.start();
    }

    /**
     * Locking shows the action button. The top card is held only while the lesson is not
     * completed, so a finished lesson can be swiped past its exercise.
     */
    public void lockCardsForExercise(boolean lock) {
        if (lock) {
            actionButton.show();
        } else {
            actionButton.hide();
        }

        if (lock && (userLesson == null || !userLesson.completed)) {
            cardsDeck.lockTopCard(true);
            hintLock.setVisibility(View.VISIBLE);
        } else {
            cardsDeck.lockTopCard(false);
            hintLock.setVisibility(View.INVISIBLE);
        }

        // Kept so that onCardRestore knows whether to show the button again.
        showActionButton = lock;
    }

    List<Card> getCardsForSet(List<Card> cards, int set) {
        // Returns a view backed by cards, not a copy. Example: set 2 of 7 cards is subList(6,
        // min(9, 7)), which holds the single card 6.
        return cards.subList(set * (int) SET, Math.min((set + 1) * (int) SET, cards.size()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An exercise reached by swiping counts as done only when RESULT_OK comes with isCompleted
        // true; in every other case the reveal collapses after 500 ms.
        if (requestCode == REQUEST_QUESTION) {

            if (resultCode == RESULT_OK && (data != null && data.getBooleanExtra("isCompleted", false))) {
                Observable.just(1).delay(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                    hintLock.setVisibility(View.GONE);
                    onExerciseCompleted();
                });
            } else {
                Observable.just(1).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                    onExerciseNotCompleted();
                });
            }
        } else if (requestCode == REQUEST_QUESTION_SKIP) {
            // A skipped quiz that is passed clears the rest of the deck, fills progress to 100
            // and, a second later, shows the share card or finishes. A skip that is not passed
            // changes nothing.
            if ((resultCode == RESULT_OK && (data != null && data.getBooleanExtra("isCompleted", false)))) {
                Observable.just(1).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                    cardsDeck.dragAllCardsUp();
                    lockCardsForExercise(false);
                    showProgress(100);
                });

                actionButton.hide();
                Observable.just(1).delay(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                    if (userLesson != null && userLesson.gave_feedback) {
                        finish();
                    } else {
                        showShareCard();
                    }
                });
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_EXPLANATION) {
            Observable.just(1).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                cardsDeck.dragTopCard();
            });
        }
    }

    public void onExerciseNotCompleted() {

        View revealView = findViewById(R.id.reveal);

        // Circular reveal needs API 21, and there is nothing to collapse if the reveal view is
        // hidden or not attached.
        if (Build.VERSION.SDK_INT < 21 || revealView.getVisibility() == View.GONE || !revealView.isAttachedToWindow()) {
            return;
        }

        // The reveal is centred on the action button and shrinks from the diagonal of the reveal
        // view to 0, undoing the expansion in onAction.
        int cx = (actionButton.getLeft() + actionButton.getRight()) / 2;
        int cy = (actionButton.getTop() + actionButton.getBottom()) / 2;

        float radius = (float) Math.hypot(revealView.getMeasuredHeight(), revealView.getMeasuredWidth());
        Animator anim = ViewAnimationUtils.createCircularReveal(revealView, cx, cy, radius, 0);

        anim.setDuration(250);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                revealView.setVisibility(View.GONE);
                actionButton.show();
            }
        });
        anim.start();
    }

    public void onExerciseCompleted() { // After completing the exercise
        // Unlocking comes first, so the exercise card can be dragged off once the reveal has
        // collapsed.
        cardsDeck.lockTopCard(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            View revealView = findViewById(R.id.reveal);

            int cx = (actionButton.getLeft() + actionButton.getRight()) / 2;
            int cy = (actionButton.getTop() + actionButton.getBottom()) / 2;
            float radius = (float) Math.hypot(revealView.getMeasuredHeight(), revealView.getMeasuredWidth());
            Animator anim = ViewAnimationUtils.createCircularReveal(revealView, cx, cy, radius, 0);
            anim.setDuration(250);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    actionButton.hide();
                    // Dragging the exercise card away ends the deck and triggers cardsDepleted.
                    cardsDeck.dragTopCard();
                    super.onAnimationEnd(animation);
                    revealView.setVisibility(View.GONE);
                }
            });
            anim.start();
        } else {
            // Below API 21 there is no reveal, so the card is dragged after a short delay instead.
            Observable.just(1).delay(250, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                cardsDeck.dragTopCard();
            });

            actionButton.hide();
        }
    }

    void showShareCard() {
        // Only DECKCARDS lessons are marked completed here.
        if (lesson.content_type.equals("DECKCARDS")) {
            markLessonCompleted();
        }

        hideSkip();
        actionButton.hide();
        showActionButton = false;
        shouldCompleteLesson = true;
        hintLock.setVisibility(View.INVISIBLE);
        // Back swipes are blocked and the deck is replaced with the single share card;
        // shouldCompleteLesson makes swiping it away finish the activity.
        cardsDeck.preventBackSwipe();
        cardsAdapter.setCard(new Card(3));
        cardsDeck.notifyDataSetChanged();
    }

    public void markLessonCompleted() {
        // The call is made only for an existing user card that is not yet completed, so it is not
        // repeated.
        if (userLesson != null && !userLesson.completed) {
            // After marking completion the course is synced. publish().connect() starts the chain
            // without a subscriber, so its result and any error are ignored.
            lessonsApi.markLessonCompleted(lesson, courseId, sectionId, topicId, lessonId)
                    .flatMap(userLesson -> {
                        return entityApi.sync(courseId);
                    })
                    .subscribeOn(Schedulers.io())
                    .publish().connect();
        }
    }

    @OnClick(R.id.action)
    public void onAction() {

        // Without access to the course the locked dialog opens instead of the quiz.
        if (!LessonsApi.hasAccess(course)) {
            showLockedDialog();
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionButton.hide();
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                View view = findViewById(R.id.reveal);
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
                int cx = (actionButton.getLeft() + actionButton.getRight()) / 2;
                int cy = (actionButton.getTop() + actionButton.getBottom()) / 2;

                // The reveal grows from the button's centre to the screen diagonal, e.g. about
                // 2202 px on a 1080 x 1920 display, so it covers the whole screen before the quiz
                // opens.
                int finalRadius = (int) Math.hypot(size.x, size.y);
                Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The quiz opens only after the reveal has fully covered the screen.
                        startQuestions(REQUEST_QUESTION);
                    }
                });
                view.setVisibility(View.VISIBLE);
                animator.start();
            } else {
                startQuestions(REQUEST_QUESTION);
            }
        }
    }

    private void startQuestions(int requestCode) {
        // Access is checked again because skip reaches this method without going through onAction.
        // Nothing opens while lesson is not loaded. When no quiz entity comes back, or on an
        // error, the reveal collapses and the action button returns.
        if (LessonsApi.hasAccess(course)) {

            if (lesson != null) {
                lessonsApi.getQuizFromDeck(lesson.entity_id).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(entity -> {
                            if (entity != null) {
                                // The intent carries the quiz entity's id, not this lesson's id,
                                // so QuestionsActivity loads the quiz linked to the deck.
                                long lessonId = entity.entity_id;

                                Intent intent = QuestionsActivity.getCallingIntent(this, "Cards", courseId, topicId, lessonId, lessonName, lessonType, sectionId);
                                startActivityForResult(intent, requestCode);
                            } else {
                                onExerciseNotCompleted();
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            onExerciseNotCompleted();
                        });
            }

        } else {
            showLockedDialog();
        }
    }

    private void showLockedDialog() {
        // The dialog is built once and reused on later calls.
        if (lockedDialog == null) {
            lockedDialog = DialogHelper.getLockedDialog(this, new DialogHelper.DialogCallbacks() {
                @Override
                public void onActionClick() {
                    // Both choices dismiss the dialog and collapse the reveal that onAction may
                    // have opened.
                    startActivity(ProductsActivity.getCallingIntent(CardsActivity.this, courseId, "TopicsActivity"));
                    lockedDialog.dismiss();
                    onExerciseNotCompleted();
                }

                @Override
                public void onDismissClick() {
                    lockedDialog.dismiss();
                    onExerciseNotCompleted();
                }
            }, null);
        }
        lockedDialog.show();
    }

    @OnClick(R.id.skip)
    public void onSkipClick() {
        startQuestions(REQUEST_QUESTION_SKIP);
    }

    public void hideSkip() {
        // This moves skip back down by the same 72 dp offset it started at in onCreate.
        skip.animate().setStartDelay(500).translationY(ImageHelper.dp2px(this, 72)).setDuration(500).start();
    }

    @Override
    public void onExplanationClicked(long deckcardId, String explanations) {
        // A RESULT_OK return is handled in onActivityResult by dragging the top card.
        startActivityForResult(ExplanationActivity.getCallingIntent(this, courseId, sectionId, topicId, lessonId, lessonType, explanations), REQUEST_EXPLANATION);
    }

    /**
     * Card feedback arrives over the bus registered in onCreate.
     */
    @Subscribe
    public void onCardFeedback(CardFeedbackEvent cardFeedbackEvent) {
        // FeedbackApi is created on the first feedback event and then reused.
        if (feedbackApi == null) {
            feedbackApi = new FeedbackApi();
        }

        // The deck moves on a second after feedback, whatever the request's outcome.
        Observable.just(1).delay(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
            cardsDeck.dragTopCard();
        });

        // The feedback is sent with the lesson id and the like flag. publish().connect() starts it
        // on the io scheduler, and its result and any error are ignored.
        feedbackApi.createCardFeedback(lessonId, cardFeedbackEvent.isLiked)
                .subscribeOn(Schedulers.io())
                .publish().connect();
    }
}
