/*
 * A round button fixed at 50dp square whose background is one of four circle drawables with white
 * text. The setBackgroundResource override ignores its argument and always applies the plain
 * circle, which the constructors use to set the default look; the option methods call the
 * superclass directly to bypass that override.
 */
package com.cynevio.prepathon.uicomponents;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.Button;

import com.cynevio.prepathon.R;

public class CircleButton extends Button {

    /**
     * Kept for color lookups and display metrics during measuring.
     */
    private Context context;

    public CircleButton(Context context) {
        super(context);
        this.context = context;
        this.setBackgroundResource(0); // applies the default circle background and text color
        this.invalidate();
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setBackgroundResource(0); // applies the default circle background and text color
        this.invalidate();
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(R.drawable.shape_circle);
        setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    public void optionSelected() {
        super.setBackgroundResource(R.drawable.shape_circle_blue);
        setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    public void optionCorrect() {
        super.setBackgroundResource(R.drawable.shape_circle_green);
        setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    public void optionWrong() {
        super.setBackgroundResource(R.drawable.shape_circle_red);
        setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        setMeasuredDimension(dpToPx(50, context.getResources().getDisplayMetrics()), dpToPx(50, context.getResources().getDisplayMetrics()));
    }

    private static int dpToPx(int size, DisplayMetrics displayMetrics) {
        // Integer division truncates; at densityDpi 200 the result is 62 rather than 62.5.
        return size * displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }
}
