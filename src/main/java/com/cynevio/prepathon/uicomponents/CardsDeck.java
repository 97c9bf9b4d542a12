/*
 * Shows a stack of up to CARDS adapter views as a deck, where the last child is the top card and
 * each card below is shifted down and shrunk by animateItem. currentCard is the next adapter
 * position to load at the bottom. Layout passes and notifyDataSetChanged fill the deck from the
 * bottom. One CardsTouchListener is moved to whichever child is on top; when it reports a finished
 * swipe, the top card is removed, the next item is added underneath and the listener is rebound.
 * Events go to an optional SwipeEventCallback, which is also told when the deck runs empty.
 */
package com.cynevio.prepathon.uicomponents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.helper.ImageHelper;
import com.squareup.otto.Bus;

public class CardsDeck extends FrameLayout {
	private Adapter adapter;
	private int paddingLeft, paddingRight, paddingBottom,
			paddingTop;

	/**
	 * Static, so each constructor reassigns it and all instances share it; CARDS is how many
	 * children the deck keeps filled.
	 */
	private static int CARDS;
	private static float SPACE;
	/**
	 * Runs ahead of the top card's adapter position by the number of children showing.
	 */
	private int currentCard = 0;
	private float rotation;
	Bus bus;
	/**
	 * Only gates forwarding of onBackSwipe; once preventBackSwipe clears it, nothing sets it back.
	 */
	boolean allowBackSwipe = true;
	private SwipeEventCallback eventCallback;

	public CardsDeck(Context context, AttributeSet attrs) {
		super(context, attrs);
		CARDS = 3;
		setClipToPadding(false);
		SPACE = ImageHelper.dp2px(context, 6f);
		rotation = 15;
		bus = BaseApplication.bus;

		// Padding is read once here, so later setPadding calls do not move the cards.
		paddingBottom = getPaddingBottom();
		paddingLeft = getPaddingLeft();
		paddingRight = getPaddingRight();
		paddingTop = getPaddingTop();
		
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		int screen_width = dm.widthPixels;
		int screen_height = dm.heightPixels;
		// Clips drawing to a screen-sized rect from the view's origin, so cards animated past the
		// deck's own right or bottom edge can still be drawn up to that size.
		ViewCompat.setClipBounds(CardsDeck.this, new Rect(0,0,screen_width,screen_height));
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		// Existing cards are dropped but currentCard is kept, so the next layout pass refills from
		// currentCard.
		removeAllViewsInLayout();
		requestLayout();
	}
	
	public void notifyDeckChangeOnSwipe(){
		// Jumps to position CARDS-1 (2 with three cards), puts that item on top, and leaves
		// currentCard at CARDS.
		currentCard = CARDS-1;
		addChildToTop(adapter.getView(currentCard, null, this));

		for (int childIterator = 0; childIterator < getChildCount(); childIterator++) {
			animateItem(childIterator);
		}
		addTopCardTouchListener();
		currentCard++;
	}

	public void notifyDataSetChanged() {
		currentCard = 0;

		// currentCard is reset but existing children stay; only the missing slots up to CARDS are
		// filled, starting from position 0.
		for (int i = getChildCount(); i < CARDS; i++) {
			addCardToBottom();
		}

		for (int childIterator = 0; childIterator < getChildCount(); childIterator++) {
			animateItem(childIterator);
		}
		addTopCardTouchListener();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// With no data the deck is cleared; otherwise it is topped up to CARDS children and every
		// card is re-animated to its depth.
		if (adapter == null || adapter.getCount() == 0) {
			currentCard = 0;
			removeAllViewsInLayout();
		} else {
			for (int i = getChildCount(); i < CARDS; i++) {
				addCardToBottom();
			}

			for (int childIterator = 0; childIterator < getChildCount(); childIterator++) {
				animateItem(childIterator);
			}
		}
	}

	private void onCardSwiped() {
		View child = getChildAt(getChildCount() - 1);

		if (child == null) {
			return;
		}

		child.setOnTouchListener(null);
		child.setX(0);
		child.setY(0);
		child.setRotation(0);

		removeView(child);

		// Runs before the swipe handler's addCardToBottom, so it reports an empty layout even if
		// that call then adds a card.
		if (getChildCount() <= 0) {
			if(eventCallback != null){
				eventCallback.cardsDepleted();
			}
		}
	}
	
	public void dragAllCardsUp(){
		// Walks from the top card down, sliding each card up by its height plus paddingBottom over
		// 150 ms, then resetting and removing it; currentCard is untouched, and a null child ends
		// the loop.
		for(int iter = getChildCount() - 1;iter >= 0; iter--) {
			View child = getChildAt(iter);

			if (child == null) {
				return;
			}

			int height = child.getMeasuredHeight();

			child.animate()
					.setDuration(150)
					.y(-(paddingBottom + height))
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);

							child.setOnTouchListener(null);
							child.setX(0);
							child.setY(0);
							child.setRotation(0);

							removeView(child);
						}
					});
		}

	}
	
	public void DragAllCardsDown(){
		// Mirrors dragAllCardsUp, but slides the cards downward.
		for(int iter = getChildCount() - 1;iter >= 0; iter--) {
			View child = getChildAt(iter);

			if (child == null) {
				return;
			}

			int height = child.getMeasuredHeight();

			child.animate()
					.setDuration(150)
					.y(paddingBottom + height)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);

							child.setOnTouchListener(null);
							child.setX(0);
							child.setY(0);
							child.setRotation(0);

							removeView(child);
						}
					});
		}
	}

	public void bounceCard(){
		// The listener exists only after notifyDataSetChanged, notifyDeckChangeOnSwipe or
		// addCardToTop has run; lockTopCard and dragTopCard need the same.
		topCardTouchListener.bounceCard();
	}
	
	public void addCardToTop() {
		// This is the position just above the current top: with currentCard 5 and three children
		// (positions 2 to 4) it is 1. A negative position does nothing, and no bottom card is
		// removed, so the deck can exceed CARDS.
		int position = (currentCard - getChildCount()) - 1;
		if (position >= 0) {
			addChildToTop(adapter.getView(position, null, this));
			addTopCardTouchListener();	
			for (int childIterator = getChildCount() - 1; childIterator >= 0; childIterator--) {
				animateItem(childIterator);
			}
		}
	}

	private void addCardToBottom() {
		// Does nothing once the adapter is exhausted, which is how the deck shrinks near the end.
		if (currentCard < adapter.getCount()) {
			addChildToBottom(adapter.getView(currentCard, null, this));
			currentCard++;
		}
	}

	private void addChildToBottom(View view) {
		android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
		addViewInLayout(view, 0,
				params != null ? params : new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT), true);
		// Starts small and below the deck; animateItem then slides it up into its slot.
		view.setScaleX(0.85f);
		view.setScaleY(0.85f);
		view.setY(getHeight() + paddingBottom);

		// Children are measured here, exactly to the size inside the padding, because onMeasure
		// never measures them.
		view.measure(
				// dimensions
				MeasureSpec.makeMeasureSpec(getWidth()
						- (paddingLeft + paddingRight), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getHeight()
						- (paddingTop + paddingBottom), MeasureSpec.EXACTLY));
	}
	
	private void addChildToTop(View view) {
		android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
		addViewInLayout(view, -1,
				params != null ? params : new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT), true);
		
		view.setScaleX(1f);
		view.setScaleY(1f);
		// Starts above the deck so that animateItem drops it into place.
		view.setY(-getHeight() - paddingTop);

		view.measure(
				// dimensions
				MeasureSpec.makeMeasureSpec(getWidth()
						- (paddingLeft + paddingRight), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getHeight()
						- (paddingTop + paddingBottom), MeasureSpec.EXACTLY));
	}

	private void animateItem(int itemIndex) {
		// index is the depth from the top, where the last child is 0. Depth 2 gives y = paddingTop
		// + 4*SPACE and scale 0.96.
		int index = (getChildCount() - 1) - itemIndex;
		View view = getChildAt(itemIndex);

		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();

		int leftMargin = (getWidth() - width) / 2;
		int topMargin = paddingTop;

		view.layout(
				// ltrb
				leftMargin, topMargin, leftMargin + width, topMargin + height);
		view.animate().setDuration(200).y(paddingTop + (index * SPACE * 2))
				.scaleX(1f - (index * 0.02f)).
				scaleY(1f - (index * 0.02f));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Uses the given sizes whatever the mode, so wrap_content does not size the deck to its
		// cards.
		setMeasuredDimension(widthSize, heightSize);
	}

	private CardsTouchListener topCardTouchListener;
	public void lockTopCard(boolean lock){
		topCardTouchListener.lockCard(lock);
	}
	
	public void preventBackSwipe(){
		this.allowBackSwipe = false;
	}
	
	public void dragTopCard(){
		topCardTouchListener.dragCard();
	}
	
	private void addTopCardTouchListener(){
		View view = getChildAt(getChildCount() - 1);
		// The listener is built once with the padding and rotation, then only retargeted; view is
		// null when the deck is empty.
		if(topCardTouchListener == null){
			topCardTouchListener = new CardsTouchListener(getContext(), view,
					new CardsTouchListener.SwipeCallback() {

						@Override
						public void onCardSwipeComplete() {
							// Order matters: remove the swiped card, load the next item beneath,
							// then bind the new top card. removeView requests a layout, and that
							// pass slides the new bottom card in.
							onCardSwiped();
							addCardToBottom();
							addTopCardTouchListener();	
							if(eventCallback != null){
								eventCallback.onCardSwipeComplete();
							}
						}

						@Override
						public void onCardRestore() {
							if(eventCallback != null){
								eventCallback.onCardRestore();
							}
						}

						@Override
						public void onBackSwipe() {
							if(allowBackSwipe && eventCallback != null){
								eventCallback.onCardBackSwipe();
							}
						}

						@Override
						public void onCardSwipe() {
							if(eventCallback != null){
								eventCallback.onCardSwipe();
							}
						}
					}, paddingLeft, paddingTop, rotation);
			if (view != null) {
				view.setOnTouchListener(topCardTouchListener);
			}	
		}else{
			topCardTouchListener.setChild(view);
			if (view != null) {
				view.setOnTouchListener(topCardTouchListener);
			}
		}
	}
	
	public void setEventCallback(SwipeEventCallback value){
		this.eventCallback = value;
	}
	
	/**
	 * Receives the top card's swipe events, plus cardsDepleted when the last child is removed.
	 */
	public static interface SwipeEventCallback {
		void onCardSwipeComplete();

		void onCardRestore();

		void onCardBackSwipe();

		void onCardSwipe();
		
		void cardsDepleted();
	}
}
