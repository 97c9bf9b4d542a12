// Stand-in for ExoPlayer r2.1 (not served): data sources that read local files.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSourceFactory implements DataSource.Factory {

    @Override
    public DataSource createDataSource() {
        return new FileDataSource();
    }

    /** Opens the file at the URI's path. */
    static final class FileDataSource implements DataSource {
        private RandomAccessFile file;

        @Override
        public long open(Uri uri) throws IOException {
            String path = uri.getPath();
            if (path == null) {
                throw new FileNotFoundException("No file path in " + uri);
            }
            // Errors escape unwrapped, unlike ExoPlayer, whose file source wraps them in
            // FileDataSourceException.
            file = new RandomAccessFile(path, "r");
            return file.length();
        }

        @Override
        public void close() throws IOException {
            if (file != null) {
                file.close();
                file = null;
            }
        }
    }
}
