// Stand-in for ExoPlayer r2.1 (not served): data sources for files, content and asset URIs and HTTP(S) streams.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultDataSource(context, userAgent);
    }

    /** Chooses by scheme: files, content:// and asset:///, or an HTTP(S) request sent with the user agent. */
    static final class DefaultDataSource implements DataSource {
        private final Context context;
        private final String userAgent;
        private FileDataSourceFactory.FileDataSource fileSource;
        private InputStream stream;
        private HttpURLConnection connection;

        DefaultDataSource(Context context, String userAgent) {
            this.context = context;
            this.userAgent = userAgent;
        }

        @Override
        public long open(Uri uri) throws IOException {
            String scheme = uri.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                if (uri.getPath() != null && uri.getPath().startsWith("/android_asset/")) {
                    stream = context.getAssets().open(uri.getPath().substring("/android_asset/".length()));
                    // Reports an unknown length (-1) for assets in this stub, where ExoPlayer's
                    // asset source reports the bytes it can read.
                    return -1;
                }
                fileSource = new FileDataSourceFactory.FileDataSource();
                return fileSource.open(uri);
            }
            if ("asset".equals(scheme)) {
                String path = uri.getPath();
                stream = context.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
                return -1;
            }
            if ("content".equals(scheme)) {
                stream = context.getContentResolver().openInputStream(uri);
                if (stream == null) {
                    throw new IOException("Could not open " + uri);
                }
                return -1;
            }
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                // Throws a plain IOException, unlike ExoPlayer's HTTP source, which throws an
                // InvalidResponseCodeException that also carries the response code and headers.
                throw new IOException("Response code " + code + " for " + uri);
            }
            return connection.getContentLength();
        }

        @Override
        public void close() throws IOException {
            if (fileSource != null) {
                fileSource.close();
                fileSource = null;
            }
            if (stream != null) {
                stream.close();
                stream = null;
            }
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }
}
