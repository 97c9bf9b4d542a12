package com.cynevio.prepathon.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.model.ResponseCloudinary;
import com.cynevio.prepathon.models.BaseException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;

/**
 * Image helpers: dp to px, gallery and camera intents with the URIs the camera writes to, the
 * upload of a picked image (the server answers with the image's public id), thumbnail URLs for an
 * image id, and a circle crop for Glide.
 */
public class ImageHelper {

    public static final String IMAGE_BASE_URL = "https://res.cloudinary.com/prepathon/image/upload/";

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static Intent getGalleryImagePickerIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        return Intent.createChooser(intent, "Select Picture");
    }

    /**
     * The camera app writes the full-size photo to the given uri.
     */
    public static Intent getCameraIntent(Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * A file:// uri of a new, not yet written picture file in the app's pictures folder.
     */
    public static Uri createCameraFileUri(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        dir.mkdirs();
        return Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
    }

    /**
     * A content:// uri of a new media store image entry, for devices that refuse file:// uris in
     * intents (Android N and later).
     */
    public static Uri createCameraContentUri(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri != null ? uri : createCameraFileUri(context);
    }

    /**
     * Reads the image behind uri and uploads it; emits the public id the server gives the image.
     */
    public static Observable<String> uploadImage(final Uri uri, final ContentResolver contentResolver) {
        return Observable.fromCallable(() -> {
            String type = contentResolver.getType(uri);
            if (type == null) type = "image/jpeg";
            byte[] bytes;
            try (InputStream in = contentResolver.openInputStream(uri)) {
                if (in == null) throw new BaseException("Could not read the image");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                bytes = out.toByteArray();
            }
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", "image", RequestBody.create(MediaType.parse(type), bytes))
                    .build();
            Request request = new Request.Builder()
                    .url(Secrets.baseUrl + "/uploads/images")
                    .addHeader("X-PG-User-ID", String.valueOf(SharedPreferenceHelper.getUserId()))
                    .post(body)
                    .build();
            Response response = BaseApplication.okHttpClient.newCall(request).execute();
            String responseString = response.body().string();
            if (!response.isSuccessful()) {
                BaseException exception = BaseApplication.gson.fromJson(responseString, BaseException.class);
                throw exception != null && exception.message != null ? exception : new Exception("Error occurred");
            }
            ResponseCloudinary uploaded = BaseApplication.gson.fromJson(responseString, ResponseCloudinary.class);
            return uploaded.public_id;
        });
    }

    /**
     * A cropped width x height thumbnail of the image with that id.
     */
    public static String getThumbnailUrl(int width, int height, String imageId, Context context) {
        return IMAGE_BASE_URL + "c_fill,w_" + width + ",h_" + height + "/" + imageId + ".jpg";
    }

    /**
     * The first frame of an animated gif, as a still jpg.
     */
    public static String getGifThumbnailUrl(String imageId) {
        return IMAGE_BASE_URL + "pg_1/" + imageId + ".jpg";
    }

    /**
     * Center-crops the image to a square and draws it as a circle.
     */
    public static class CircleTransform extends BitmapTransformation {

        public CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName();
        }
    }
}
