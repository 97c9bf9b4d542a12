package com.cynevio.prepathon.domainV3.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Builds the media source of a feed video.
 */
public class ExoPlayerHelper {

    /**
     * A progressive media file at uri, read through dataSourceFactory. Load errors go to
     * eventListener on eventHandler when both are given.
     */
    public static MediaSource buildMediaSource(Context context, Uri uri, DataSource.Factory dataSourceFactory,
                                               Handler eventHandler, ExtractorMediaSource.EventListener eventListener) {
        return new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(), eventHandler, eventListener);
    }
}
