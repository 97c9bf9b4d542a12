// Stand-in for ExoPlayer r2.1 (not served): receives video renderer debug events (this stand-in renders no video).
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {
}
