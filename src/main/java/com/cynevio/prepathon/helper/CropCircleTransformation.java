/*
 * Glide transformation that takes the largest centred square of a bitmap and paints it as an
 * anti-aliased circle, sized by the source's shorter side rather than by outWidth or outHeight.
 */
package com.cynevio.prepathon.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CropCircleTransformation extends BitmapTransformation {

    public CropCircleTransformation(Context context) {
        super(context);
    }

    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
                                         int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());

        // For a 200x300 source, size is 200, x is 0 and y is 50, so the shader shifts up 50 pixels
        // and the circle shows the middle rows.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;

        // A pooled bitmap of that size and config is reused when Glide has one; otherwise a new
        // one is allocated.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader =
                new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    /**
     * Glide uses this fixed id in its cache key, so changing how the circle is drawn needs a new
     * id for cached results to be rebuilt.
     */
    @Override public String getId() {
        return "CropCircleTransform";
    }
}
