/*
 * Static text helpers with no shared state. They decide whether content needs a WebView, normalise
 * URLs, strip tags and check for blank text. They also show and hide the soft keyboard, abbreviate
 * and pluralise words, and build quoted SQL value lists. Finally, they bold matching substrings
 * and read course labels from the local ActiveAndroid database.
 */
package com.cynevio.prepathon.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.activeandroid.query.Select;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.models.Label;
import org.atteo.evo.inflector.English;

import java.util.List;
import java.util.Locale;

public class TextHelper {

    public static boolean shouldShowInWebView(String text) {
        // Any of these markers, math delimiters such as "$$" or "\[" or HTML tags for tables,
        // lists, images or paragraphs, sends the text to a WebView. Null gives false.
        return (text != null) && (text.contains("$%") || text.contains("$$") ||
                text.contains("\\[") || text.contains("<table") ||
                text.contains("<ul") || text.contains("<ol") ||
                text.contains("<img") || text.contains("<p"));
    }

    public static String formatUrl(String url) {
        if(url == null)
            return "";

        return url.startsWith("http") ?  url : "https:" + url;
    }

    public static String removeHtml(String html) {
        if (html == null) {
            return "";
        }

        // The non-greedy pattern removes each tag on its own, so "<b>Hi</b> there " becomes "Hi
        // there".
        return html.replaceAll("\\<.*?>","").trim();
    }

    public static boolean isEmpty(CharSequence s) {
        // s must be non-null, since toString is called before the null check in isEmpty(String).
        return isEmpty(s.toString());
    }

    public static boolean isEmpty(String s) {
        // Null and whitespace-only strings both count as empty.
        return s == null || s.trim().length() == 0;
    }

    public static CharSequence trim(CharSequence self) {
        if (self == null) {
            return "";
        }

        int start = 0;
        // Only trailing whitespace is removed because start stays 0, so "  ab  " becomes "  ab".
        // All-whitespace input leaves end at -1 and yields an empty sequence.
        int end = self.length() - 1;

        while (end >= 0 && Character.isWhitespace(self.charAt(end))) {
            end--;
        }

        return self.subSequence(start, end + 1);
    }

    public static void showKeyboard(Activity act) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }

    public static void hideKeyboard(Activity act) {
        // Hides the keyboard for whichever view holds focus; with no focused view, the call does
        // nothing.
        hideKeyboard(act.getCurrentFocus());
    }

    public static void hideKeyboard(View view) {
        if(view==null)
            return;

        // The input method service comes from the application context, so only the view's window
        // token ties this call to the screen.
        InputMethodManager imm = (InputMethodManager) BaseApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String abbreviate(String id) {
        String res = "";
        if(id!=null) {
            for (int i=0; i<id.length(); i++) {
                // Collects upper-case letters up to the first '-', so "ComputerScience-Main" gives
                // "CS" and a string with no capitals gives "".
                if(id.charAt(i) == '-') break;
                res += Character.isUpperCase(id.charAt(i)) ? Character.valueOf(id.charAt(i)) : "";
            }
        }
        return res.trim();
    }

    public static String plural(String src) {
        return (src == null || src.isEmpty()) ? "" : English.plural(src);
    }

    public static String plural(String src, long count) {
        if(src == null || src.isEmpty()) return "";
        else return (count == 1) ? src : English.plural(src);
    }

    public static String createQueryParams(long ...params) {
        // Builds a quoted, comma-separated SQL value list: 3 and 7 give "('3', '7')", and no
        // arguments give "()".
        StringBuilder queryParams = new StringBuilder("(");
        for (int i=0;i<params.length;i++) {
            if(i==0) {
                queryParams.append("'").append(params[i]).append("'");
            } else {
                queryParams.append(", '").append(params[i]).append("'");
            }
        }
        queryParams.append(")");
        return queryParams.toString();
    }

    public static String createQueryParams(List<Long> params) {
        // Same format as the varargs version; an empty list gives "()".
        StringBuilder queryParams = new StringBuilder("(");
        for (int i=0;i<params.size();i++) {
            if(i==0) {
                queryParams.append("'").append(params.get(i)).append("'");
            } else {
                queryParams.append(", '").append(params.get(i)).append("'");
            }
        }
        queryParams.append(")");
        return queryParams.toString();
    }

    public static SpannableStringBuilder makeSectionOfTextBold(String text, String ... textToBold){
        SpannableStringBuilder builder=new SpannableStringBuilder(text);
        for(String textItem: textToBold){
            if (textItem.length() > 0 && !textItem.trim().equals("")) {
                // Matching ignores case and bolds only the first occurrence of each item, so
                // "world" in "Hello World" bolds positions 6 to 11. Blank items are skipped, and
                // an item that is not found leaves startIndex at -1, so no span is set.
                String searchText = text.toLowerCase(Locale.US);
                String searchItem = textItem.toLowerCase(Locale.US);
                int startIndex = searchText.indexOf(searchItem);
                int endIndex = searchItem.length() + startIndex;
                if (startIndex >= 0 && endIndex >= 0) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, 0);
                }
            }
        }
        return builder;
    }

    /**
     * The server's text for a label of a course (models.Label, key "courseId_name"), or "" when
     * there is none.
     */
    public static String getLabel(long courseId, String name) {
        // executeSingle yields one matching row or null; course 12 with name "chapter" looks up
        // "12_chapter". A missing row and a row with null text both give "".
        Label label = new Select().from(Label.class).where("Label_id = ?", courseId + "_" + name).executeSingle();
        return (label == null || label.label == null) ? "" : label.label;
    }
}
