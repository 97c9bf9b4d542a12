// Stand-in for ExoPlayer r2.1 (not served): reads media from a URI.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    /** Opens uri and returns its length in bytes, or -1 when unknown; a failure throws. */
    long open(Uri uri) throws IOException;

    void close() throws IOException;
}
