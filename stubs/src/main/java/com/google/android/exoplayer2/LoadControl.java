// Stand-in for ExoPlayer r2.1 (not served): decides how much media to buffer.
package com.google.android.exoplayer2;

public interface LoadControl {
    /** Whether to keep loading with bufferedDurationMs already buffered. */
    boolean shouldContinueLoading(long bufferedDurationMs);
}
