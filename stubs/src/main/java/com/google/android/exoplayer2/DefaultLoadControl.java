// Stand-in for ExoPlayer r2.1 (not served): the default buffering policy.
package com.google.android.exoplayer2;

public final class DefaultLoadControl implements LoadControl {
}
