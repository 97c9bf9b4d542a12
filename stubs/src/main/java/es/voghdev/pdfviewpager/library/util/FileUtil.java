// Stand-in for PdfViewPager (es.voghdev.pdfviewpager, not served): the file name a downloaded URL is stored under.
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {

    /** The last path segment of {@code url}, without query or fragment ("a/b/c.pdf?x=1" gives "c.pdf"). */
    public static String extractFileNameFromURL(String url) {
        String path = url;
        int cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
