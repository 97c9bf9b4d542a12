// Stand-in for ExoPlayer r2.1 (not served): receives audio renderer debug events (this stand-in renders no audio).
package com.google.android.exoplayer2.audio;

public interface AudioRendererEventListener {
}
