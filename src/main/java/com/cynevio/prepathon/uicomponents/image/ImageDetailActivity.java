/*
 * Shows a single image full screen with pinch zoom, taking its URL, author and time from saved
 * state or from the intent built by getCallingIntent. The author becomes the title, the image is
 * loaded as a bitmap with Glide into a view wrapped by PhotoViewAttacher, and the spinner is
 * hidden when the bitmap arrives. A finished flick on the image closes the activity.
 */
package com.cynevio.prepathon.uicomponents.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailActivity extends BaseActivity implements FlickableImageView.OnFlickableImageViewFlickListener {

    @Bind(com.google.android.gms.R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.image) ImageView imageView;
    @Bind(R.id.title) TextView textViewTitle;
    @Bind(R.id.time) TextView textViewTime;
    @Bind(R.id.progress) ProgressBar progress;

    /**
     * These three values are written in onSaveInstanceState and read back in onCreate.
     */
    String imageUrl, author, time;
    PhotoViewAttacher photoViewAttacher;

    /**
     * The extra keys must match those read in onCreate; referrer is stored but not read by this
     * class.
     */
    public static Intent getCallingIntent(Context activity, String imageUrl, String author, String time, String referrer, boolean loadFromCache) {
        Intent intent = new Intent(activity, ImageDetailActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("author", author);
        intent.putExtra("time", time);
        intent.putExtra("referrer", referrer);
        intent.putExtra("loadFromCache", loadFromCache);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Only the launching intent can turn this on, so after a recreation from saved state
        // Glide's default disk caching applies.
        boolean loadFromCache = false;

        // Saved state takes precedence over the intent once the activity has been recreated.
        if(savedInstanceState != null) {
            imageUrl = savedInstanceState.getString("imageUrl");
            author = savedInstanceState.getString("author");
            time = savedInstanceState.getString("time");
        }
        else {
            imageUrl = getIntent().getStringExtra("imageUrl");
            author = getIntent().getStringExtra("author");
            time = getIntent().getStringExtra("time");
            loadFromCache = getIntent().getBooleanExtra("loadFromCache", false);
        }

        // The title is set only for a non-empty author; the time view is hidden regardless of
        // time.
        if(author != null && !author.isEmpty())
            textViewTitle.setText(author);
        textViewTime.setVisibility(View.GONE);

        // Created before the load starts so onResourceReady can call update on it.
        photoViewAttacher = new PhotoViewAttacher(imageView);

        BitmapRequestBuilder<String, Bitmap> builder = Glide.with(this).load(imageUrl).asBitmap().fitCenter();
        if (loadFromCache)
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);

        builder.into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                // The superclass puts the bitmap in the view; update then makes the attacher
                // recalculate zoom for the new drawable. The spinner is hidden only on this
                // success path.
                super.onResourceReady(bitmap, anim);
                progress.setVisibility(View.GONE);
                photoViewAttacher.update();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageUrl", imageUrl);
        outState.putString("author", author);
        outState.putString("time", time);
    }

    @Override
    public void onStartFlick() {

    }

    @Override
    public void onFinishFlick() {
        finish();
    }
}
