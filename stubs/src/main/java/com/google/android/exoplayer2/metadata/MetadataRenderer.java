// Stand-in for ExoPlayer r2.1 (not served): the metadata renderer's output interface.
package com.google.android.exoplayer2.metadata;

public final class MetadataRenderer {

    /** Receives metadata found in the media (this stand-in reads none). */
    public interface Output {
    }

    private MetadataRenderer() {
    }
}
