// Stand-in for ExoPlayer r2.1 (not served): supplies media extractors (the platform probes media in this stand-in).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
