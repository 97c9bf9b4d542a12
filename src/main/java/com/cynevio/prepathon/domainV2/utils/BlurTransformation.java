/*
 * Shrinks the bitmap by SAMPLING, then blurs the small copy's pixel array with two rounds of a
 * horizontal and a vertical sliding-window average. The result is written into a bitmap taken from
 * Glide's pool when one is free, or a new one otherwise. The returned bitmap keeps the reduced
 * size, and getId puts the radius into Glide's cache key so different radii are cached apart.
 */
package com.cynevio.prepathon.domainV2.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Blurs the image with a box blur of the given radius (px), run twice each way so edges soften
 * evenly. The image is first scaled down by the sampling factor, which keeps large radii cheap.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final int DEFAULT_RADIUS = 25;
    private static final int SAMPLING = 4;

    private final int radius;

    public BlurTransformation(Context context) {
        this(context, DEFAULT_RADIUS);
    }

    public BlurTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Each side is at least 1 px; e.g. 1000×800 becomes 250×200.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap scaled = Bitmap.createScaledBitmap(toTransform, width, height, true);

        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius shrinks with the image: the default 25 gives 6, a window of 13 pixels, and
        // any radius under 8 gives 1.
        int r = Math.max(1, radius / SAMPLING);
        int[] buffer = new int[pixels.length];
        // src and dst always differ, so a pass never reads pixels it has already written; after
        // each round the result is back in pixels.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, buffer, width, height, r, true);
            boxBlur(buffer, pixels, width, height, r, false);
        }

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // No free bitmap of this size in the pool, so a new one is made; setPixels then overwrites
        // every pixel either way.
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        // createScaledBitmap can return the source itself, e.g. for a 1×1 image, and that source
        // is not this method's to recycle.
        if (scaled != toTransform) {
            scaled.recycle();
        }
        return result;
    }

    /**
     * Averages each pixel with its r neighbours on both sides along rows (horizontal) or columns,
     * clamping at the borders, from src into dst.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, green = 0, blue = 0;
            // The first window is centred on position 0, and the clamped reads count the edge
            // pixel r extra times.
            for (int i = -r; i <= r; i++) {
                int p = src[index(line, clamp(i, length), width, horizontal)];
                // Alpha is read with >>> so the top byte stays unsigned; each channel sum is at
                // most 255 times the window, well inside an int.
                a += p >>> 24; red += (p >> 16) & 0xff; green += (p >> 8) & 0xff; blue += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, width, horizontal)] =
                        ((a / window) << 24) | ((red / window) << 16) | ((green / window) << 8) | (blue / window);
                // Slides the window one step: the pixel at i - r leaves and the one at i + r + 1
                // enters, both clamped to the line.
                int out = src[index(line, clamp(i - r, length), width, horizontal)];
                int in = src[index(line, clamp(i + r + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Rows are stored one after another, so moving along a column steps by width.
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ")";
    }
}
