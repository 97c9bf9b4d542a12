// Stand-in for ExoPlayer r2.1 (not served): buffers up to a fixed duration ahead.
package com.google.android.exoplayer2;

public final class DefaultLoadControl implements LoadControl {
    public static final int DEFAULT_MAX_BUFFER_MS = 30000;

    @Override
    public boolean shouldContinueLoading(long bufferedDurationMs) {
        return bufferedDurationMs < DEFAULT_MAX_BUFFER_MS;
    }
}
