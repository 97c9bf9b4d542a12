/*
 * A TextView that draws a dashed line under each laid-out line of text, then lets the base class
 * draw the text over it. init reads the color and stroke width from styled attributes, defaulting
 * to red and 2dp, into one shared Paint; the setters update that Paint and redraw. onDraw measures
 * each Layout line from its first character's left edge to its last character's left edge plus the
 * first character's width.
 */
package com.cynevio.prepathon.uicomponents.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cynevio.prepathon.R;

public class DashedUnderlinedTextView extends TextView {

    private int mColor;
    private float mStrokeWidth;
    private float density;
    private Paint mPaint;
    private Rect mRect;

    public DashedUnderlinedTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public DashedUnderlinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public DashedUnderlinedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DashedUnderlinedTextView(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        density = context.getResources().getDisplayMetrics().density;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DashedUnderlinedTextView, defStyleAttr, 0);
        mColor = array.getColor(R.styleable.DashedUnderlinedTextView_underlineColor, Color.RED);
        mStrokeWidth = array.getDimension(R.styleable.DashedUnderlinedTextView_underlineWidth, 2 * density);
        array.recycle();

        // Draws this view through a software layer, so the dash path effect is drawn by the
        // software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mRect = new Rect();

        /*Paint to draw dashed underline*/
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mColor);
        mPaint.setStrokeWidth(mStrokeWidth);
        // Dash intervals are raw pixels, 5 drawn and 3 skipped, and are not scaled by density.
        mPaint.setPathEffect(new DashPathEffect(new float[]{5, 3}, 0));
    }

    public int getUnderLineColor() {
        return mColor;
    }

    public void setUnderLineColor(int color) {
        mColor = color;
        mPaint.setColor(color);
        invalidate();
    }

    public float getUnderlineWidth() {
        return mStrokeWidth;
    }

    public void setUnderlineWidth(float width) {
        mStrokeWidth = width;
        mPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int count = getLineCount();
        Layout layout = getLayout();
        int paddingBottom = getPaddingBottom();
        // x2 holds the width of the first character of the current line
        float x1, x2 = 0;

        int baseline;
        for (int i = 0; i < count; i++) {

            // Returns the baseline y of line i; mRect is filled with the line bounds but is not
            // read afterwards.
            baseline = getLineBounds(i, mRect);

            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);

            x1 = layout.getPrimaryHorizontal(start);

            // An empty line (start == end) leaves x2 at 0, so no underline is drawn for it.
            if (start < end) {
                x2 = layout.getPrimaryHorizontal(start + 1) - x1;
            } else {
                x2 = 0;
            }
            
            if (x2 != 0) {

                // The last character's width is taken to equal the first's: with x1 = 10, a first
                // glyph 8 wide and a last glyph starting at 90, endX is 98.
                float endX = layout.getPrimaryHorizontal(end - 1) + x2;

                // With baseline 40, stroke 4 and bottom padding 6, the line is drawn at y = 50.
                canvas.drawLine(x1, baseline + mStrokeWidth + paddingBottom, endX,
                        baseline + mStrokeWidth + paddingBottom, mPaint);
            }
        }
        // Called last so the text is painted over the underline.
        super.onDraw(canvas);
    }
}
