// Stand-in for ExoPlayer r2.1 (not served): the default set of media extractors.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
