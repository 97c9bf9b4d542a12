// Stand-in for PdfViewPager (es.voghdev.pdfviewpager, not served): a ViewPager that first downloads the PDF it will page through.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

/**
 * Construction starts downloading {@code url} on a background thread into the app's cache
 * directory, under {@link FileUtil#extractFileNameFromURL}. Progress, success (with the file's
 * path) or failure are reported to the listener on the main thread; the caller then sets a
 * PDFPagerAdapter for that file.
 */
public class RemotePDFViewPager extends ViewPager {

    private static final int BUFFER_SIZE = 8192;

    public RemotePDFViewPager(Context context, String url, DownloadFile.Listener listener) {
        super(context);
        File destination = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url));
        Handler mainThread = new Handler(Looper.getMainLooper());
        Thread download = new Thread(() -> {
            try {
                fetch(url, destination, (done, total) -> mainThread.post(() -> listener.onProgressUpdate(done, total)));
                mainThread.post(() -> listener.onSuccess(url, destination.getAbsolutePath()));
            } catch (IOException e) {
                destination.delete();
                mainThread.post(() -> listener.onFailure(e));
            }
        }, "RemotePDFViewPager download");
        download.setDaemon(true);
        download.start();
    }

    private interface Progress {
        void update(int done, int total);
    }

    private static void fetch(String url, File destination, Progress progress) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    progress.update(done, total);
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
