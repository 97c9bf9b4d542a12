/*
 * Small static string helpers. They cover a null-or-empty test, truncation that ends in a coloured
 * marker, removal of a "+91" prefix, and a numeric test.
 */
package com.cynevio.prepathon.domainV2.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class Strings {
    public static boolean isEmpty(String string) {
        return string == null || string.isEmpty();
    }

    public static CharSequence ellip(String string, int LIMIT, ForegroundColorSpan span) {
        // LIMIT must lie between 0 and the string length or substring throws. The span colours
        // only the three trailing dots.
        string = string.substring(0, LIMIT) + "...";
        Spannable readMore = new SpannableString(string);
        readMore.setSpan(span, string.length() - 3, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return readMore;
    }

    public static CharSequence ellipsize(String string, int LIMIT, ForegroundColorSpan span) {
        string = string.substring(0, LIMIT) + "... Read More";
        Spannable readMore = new SpannableString(string);
        // The span starts 9 characters from the end, so it covers "Read More" but not the dots.
        // For example, LIMIT 5 on "abcdefgh" gives "abcde... Read More" with only "Read More"
        // coloured.
        readMore.setSpan(span, string.length() - 9, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return readMore;
    }

    public static String cleanPhoneNo(String phoneNo) {
        // The prefix is stripped only when the string is longer than 10 characters, so
        // "+911234567890" becomes "1234567890". A null argument throws.
        if (phoneNo.startsWith("+91") && phoneNo.length() > 10) {
            return phoneNo.substring(3);
        }
        return phoneNo;
    }

    public static boolean isNumeric(String str) {
        try {
            // Anything Float.parseFloat accepts counts as numeric, including "1e3", "NaN" and " 2
            // " with surrounding spaces. A null argument throws NullPointerException, which this
            // catch does not handle.
            Float.parseFloat(str);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }
}
