/*
 * A FrameLayout whose constructors all turn off child clipping, so children can draw outside its
 * bounds.
 */
package com.cynevio.prepathon.uicomponents;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardsFrameLayout extends FrameLayout{
	public CardsFrameLayout(Context context) {
		super(context);

		setClipChildren(false);
	}

	public CardsFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		setClipChildren(false);
	}

	public CardsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setClipChildren(false);
	}

	/**
	 * The four-argument super constructor exists only from API 21 on, hence the annotation.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CardsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		setClipChildren(false);
	}
}
