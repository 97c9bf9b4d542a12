// Stand-in for PdfViewPager (es.voghdev.pdfviewpager, not served): the callbacks of a PDF download.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {

    /** Called on the main thread. */
    interface Listener {

        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        /** {@code total} is -1 when the server sends no length. */
        void onProgressUpdate(int progress, int total);
    }
}
