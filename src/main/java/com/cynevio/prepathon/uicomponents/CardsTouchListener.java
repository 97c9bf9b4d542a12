/*
 * Turns touch gestures on a card view into drag, fling and restore animations, and reports each
 * outcome through SwipeCallback. onTouch first hands every event to a GestureDetector whose
 * GestureListener handles flings; otherwise ACTION_DOWN records the press point, ACTION_MOVE picks
 * a vertical direction once the finger passes a 10-pixel threshold and drags and tilts the card
 * only for upward gestures, and ACTION_UP either reports a back swipe or animates the card to its
 * resting position. The per-gesture flags init, upSwipe and downSwipe are shared by onTouch and
 * the fling handler, and locked decides whether a fling throws the card away or springs it back.
 */
package com.cynevio.prepathon.uicomponents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.helper.ImageHelper;
import com.squareup.otto.Bus;

public class CardsTouchListener implements View.OnTouchListener {

    /**
     * onCardSwipe fires on every move event of an upward drag, onCardSwipeComplete after the card
     * is thrown off by dragCard or an unlocked fling, onCardRestore after the card has animated
     * back to rest, and onBackSwipe on release of a downward gesture.
     */
    public interface SwipeCallback {
        void onCardRestore();

        void onCardSwipeComplete();

        void onBackSwipe();

        void onCardSwipe();
    }

    float cardCenterY = 0;
    float cardCenterX = 0;
    /**
     * Set through lockCard and read only by the fling handler.
     */
    boolean locked = false;
    boolean safeBus = false;
    /**
     * Press point of the current gesture in the touched view's coordinates, used as the anchor for
     * drag and fling offsets.
     */
    private float initX;
    private float initY;
    /**
     * Resting position of the card given to the constructor; reset, bounce and locked-fling
     * animations return here, and rotation is measured from initialX.
     */
    private float initialX;
    private float initialY;
    private View card;
    private ViewGroup parent;
    SwipeCallback callback;
    Bus bus;
    /**
     * Bounce height in pixels, 16dp converted for the current screen.
     */
    int bounce;
    /**
     * Read once at construction, so later changes to the parent's width do not change the rotation
     * scale.
     */
    private float parentWidth;
    /**
     * Tilt in degrees when the card has moved half the parent's width from initialX.
     */
    private float ROTATION = 15;
    private boolean downSwipe = false;
    private boolean upSwipe = false;
    /**
     * True once the current gesture has a decided direction; upSwipe and downSwipe are meaningful
     * only while it is true.
     */
    private boolean init = false;
    /**
     * Cleared as soon as an upward drag moves the card, so a gesture that never dragged counts as
     * a tap on release.
     */
    private boolean click = true;
    LinearInterpolator linearInterpolator;
    AccelerateDecelerateInterpolator accelerateDecelerateInterpolator;

    GestureDetector gestureDetector;

    /**
     * cardView must already sit inside a ViewGroup, because the parent is cast and its width read
     * immediately; x and y are the card's resting position.
     */
    public CardsTouchListener(Context context, View cardView, SwipeCallback callback, float x, float y, float Rotation) {
        card = cardView;
        ROTATION = Rotation;
        initialX = x;
        initialY = y;
        this.callback = callback;
        bounce = ImageHelper.dp2px(context, 16);
        parent = (ViewGroup) card.getParent();
        parentWidth = parent.getWidth();
        gestureDetector = new GestureDetector(context, new GestureListener());
        bus = BaseApplication.bus;
        if(!safeBus) {
            bus.register(this);
            safeBus = true;
        }
    }

    /**
     * Only the animated view changes; parent, parentWidth and the resting position stay as they
     * were, so the new view should share them.
     */
    public void setChild(View view) {
        card = view;
    }

    /**
     * Slides the card from its current y to minus the parent's height, which places it fully above
     * the parent's top edge, over 250 ms with deceleration, then reports onCardSwipeComplete; does
     * nothing when no card is set.
     */
    public void dragCard() {
        if(card == null) return;
        AnimatorSet animatorSet = new AnimatorSet();
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(card, "y", card.getY(), -parent.getHeight());
        yAnimator.setDuration(250);
        yAnimator.setInterpolator(decelerateInterpolator);
        animatorSet.playTogether(yAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onCardSwipeComplete();
            }
        });
        animatorSet.start();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector sees every event first; when onFling handles the release it returns true,
        // and the switch below is skipped so the throw animation is not overridden by a reset.
        if (gestureDetector.onTouchEvent(event))
            return true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                init = false;
                upSwipe = false;
                downSwipe = false;
                click = true;
                initX = event.getX();
                initY = event.getY();
                cardCenterX = card.getX() + card.getWidth() / 2;
                cardCenterY = card.getY() + card.getHeight() / 2;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float mCurrentY = card.getY();
                int centerY = card.getHeight() / 2;

                // Direction is fixed by the first move more than 10 pixels above or below the
                // press point; for example, with initY 200, a move to y 185 starts an upward swipe
                // and a move to y 215 a downward one, while purely sideways motion never decides
                // it.
                if (!init && event.getY() < initY - 10) {
                    init = true;
                    upSwipe = true;
                    downSwipe = false;
                } else if (!init && event.getY() > initY + 10) {
                    init = true;
                    upSwipe = false;
                    downSwipe = true;
                } else if ((!init && event.getY() == initY) || !init) {
                    // swipe direction not decided yet
                } else if (init && upSwipe) {
                    callback.onCardSwipe();
                    click = false;
                    // With the listener on the card, event coordinates are relative to the card,
                    // so adding the card's position and subtracting the press point keeps the card
                    // under the finger.
                    float dx = card.getX() + event.getX(0) - initX;
                    float dy = card.getY() + event.getY(0) - initY;
                    card.setX(dx);
                    card.setY(dy);
                    // With ROTATION 15, parentWidth 1000 and the card 250 pixels right of
                    // initialX, the tilt is 15 * 2 * 250 / 1000 = 7.5 degrees; left of rest it
                    // tilts the other way.
                    float rotation = ROTATION * 2 * (dx - initialX) / parentWidth;
                    card.setRotation(rotation);
                }
                break;
            }
            // Only a card that was being dragged upward is animated back, and no click is
            // performed.
            case MotionEvent.ACTION_CANCEL: {
                if (init && upSwipe) {
                    resetCardPosition().start();
                }
                init = false;
                upSwipe = false;
                downSwipe = false;
                break;
            }

            case MotionEvent.ACTION_UP: {
                // A downward gesture only reports the back swipe and leaves the card where it is;
                // any other release animates the card home, so even a plain tap ends with
                // onCardRestore.
                if (downSwipe) {
                    callback.onBackSwipe();
                }
                else {
                    resetCardPosition().start();
                    if (click)
                        view.performClick();
                }
                init = false;
                upSwipe = false;
                downSwipe = false;
                break;
            }


            // Other actions, such as extra pointers, are not consumed.
            default:
                return false;
        }
        return true;
    }

    /**
     * Lifts the card bounce pixels above initialY in 150 ms, then swings it through bounce pixels
     * below and back to initialY in 350 ms; both stages start from initialY rather than the card's
     * current y, and the interpolators are created once and reused.
     */
    public void bounceCard() {
        if (linearInterpolator == null)
            linearInterpolator = new LinearInterpolator();
        if (accelerateDecelerateInterpolator == null)
            accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially();
        //up animator
        ObjectAnimator upAnimator = ObjectAnimator.ofFloat(card, "y", initialY, initialY - bounce);
        upAnimator.setDuration(150);
        upAnimator.setInterpolator(linearInterpolator);

        ObjectAnimator downAnimator = ObjectAnimator.ofFloat(card, "y", initialY - bounce, initialY + bounce, initialY);
        downAnimator.setDuration(350);
        downAnimator.setInterpolator(accelerateDecelerateInterpolator);

        animatorSet.playSequentially(upAnimator, downAnimator);
        animatorSet.start();
    }

    /**
     * Returns the animator unstarted so each caller starts it; over 500 ms with overshoot tension
     * 2 it moves the card to its resting position and zero rotation, then reports onCardRestore.
     */
    private ViewPropertyAnimator resetCardPosition() {
        return card.animate()
                .setDuration(500)
                .setInterpolator(new OvershootInterpolator(2))
                .x(initialX)
                .y(initialY)
                .rotation(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        callback.onCardRestore();
                    }
                });
    }

    /**
     * Affects only flings; drags still move the card while locked.
     */
    public void lockCard(boolean lock) {
        this.locked = lock;
    }

    private class GestureListener extends android.view.GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Downward gestures are never flung; returning false lets onTouch's ACTION_UP branch
            // report onBackSwipe.
            if (downSwipe)
                return false;
            float dx = card.getX() + e2.getX() - initX;
            float dy = card.getY() + e2.getY() - initY;
            // Fling velocity is not used; the throw direction is the card's offset from its
            // resting position after applying the last event's movement.
            float dX = dx - initialX;
            float dY = dy - initialY;
            AnimatorSet animatorSet = new AnimatorSet();

            if (!locked) {
                // k scales the offset to one parent height, so the card travels that far further
                // along its own direction; with an offset of (30, -40), length 50, and a parent
                // 1000 pixels high, k is 20 and the card moves by (600, -800).
                float k = (float) parent.getHeight() / (float) Math.sqrt(dX * dX + dY * dY);

                DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
                ObjectAnimator xAnimator = ObjectAnimator.ofFloat(card, "x", dx, k * dX + dx);
                xAnimator.setDuration(200);
                xAnimator.setInterpolator(decelerateInterpolator);


                ObjectAnimator yAnimator = ObjectAnimator.ofFloat(card, "y", dy, k * dY + dy);
                yAnimator.setDuration(200);
                yAnimator.setInterpolator(decelerateInterpolator);

                animatorSet.playTogether(xAnimator, yAnimator);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        callback.onCardSwipeComplete();
                    }
                });
            } else {
                // Locked flings push the card one eighth of the parent's height along its offset,
                // then overshoot back to rest; with an offset of length 50 and a parent 800 pixels
                // high, k is 2 and the card first travels twice its offset.
                float k = parent.getHeight() / 8.0F / (float) Math.sqrt(dX * dX + dY * dY);
                OvershootInterpolator overshootInterpolator = new OvershootInterpolator(2);

                ObjectAnimator xAnimator = ObjectAnimator.ofFloat(card, "x", dx, k * dX + dx, initialX);
                xAnimator.setDuration(500);
                xAnimator.setInterpolator(overshootInterpolator);


                ObjectAnimator yAnimator = ObjectAnimator.ofFloat(card, "y", dy, k * dY + dy, initialY);
                yAnimator.setDuration(500);
                yAnimator.setInterpolator(overshootInterpolator);

                // The starting rotation is cast to int, so fractional degrees are dropped before
                // easing to zero.
                ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(card, "rotation", (int) card.getRotation(), 0);
                rotateAnimator.setDuration(500);
                rotateAnimator.setInterpolator(overshootInterpolator);

                animatorSet.playTogether(xAnimator, yAnimator, rotateAnimator);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        callback.onCardRestore();
                    }
                });
            }
            animatorSet.start();
            // Both branches consume the fling, which is what makes onTouch skip its own release
            // handling.
            return true;
        }
    }
}
