package com.cynevio.prepathon.recording.player.helper;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * One recorded clip of a session, read from local storage; its load errors go to the event
 * logger on the given handler.
 */
public class CustomExtractorMediaSource extends ExtractorMediaSource {

    public CustomExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
                                      DefaultExtractorsFactory extractorsFactory, Handler eventHandler,
                                      CustomEventLogger eventLogger) {
        super(uri, dataSourceFactory, extractorsFactory, eventHandler, eventLogger);
    }
}
