package com.cynevio.prepathon.uicomponents;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws a #tag in its colour on a rounded, light background of the same colour.
 */
public class TagSpan extends ReplacementSpan {

    private final int color;
    private final float radius;

    /**
     * radius is the corner radius of the background, in pixels; it is also the padding either
     * side of the text.
     */
    public TagSpan(int color, int radius) {
        this.color = color;
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end) + 2 * radius);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float width = paint.measureText(text, start, end) + 2 * radius;
        paint.setColor(Color.argb(40, Color.red(color), Color.green(color), Color.blue(color)));
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
        paint.setColor(color);
        canvas.drawText(text, start, end, x + radius, y, paint);
        paint.setColor(oldColor);
    }
}
