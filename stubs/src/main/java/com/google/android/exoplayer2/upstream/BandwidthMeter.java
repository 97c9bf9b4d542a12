// Stand-in for ExoPlayer r2.1 (not served): estimates the network bandwidth.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
