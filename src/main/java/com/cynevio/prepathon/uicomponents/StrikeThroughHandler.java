/*
 * Turns the three strike tags into StrikethroughSpans while Html.fromHtml builds its text. An
 * opening tag leaves a zero-width marker, and the matching closing tag swaps that marker for a
 * span over everything written since.
 */
package com.cynevio.prepathon.uicomponents;

import android.text.Editable;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

import android.text.Html;

/**
 * Lets Html.fromHtml draw &lt;strike&gt;, &lt;s&gt; and &lt;del&gt; text struck through (e.g. an old
 * price next to the new one).
 */
public class StrikeThroughHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!tag.equalsIgnoreCase("strike") && !tag.equalsIgnoreCase("s") && !tag.equalsIgnoreCase("del")) {
            return;
        }
        int length = output.length();
        if (opening) {
            // A zero-width marker where the struck text starts.
            output.setSpan(new StrikethroughSpan(), length, length, Spannable.SPAN_MARK_MARK);
        } else {
            StrikethroughSpan[] marks = output.getSpans(0, length, StrikethroughSpan.class);
            // Walks backward from the last span to take the newest unfinished marker, so nested
            // tags close innermost first. Finished spans carry other flags and are skipped.
            for (int i = marks.length - 1; i >= 0; i--) {
                StrikethroughSpan mark = marks[i];
                if (output.getSpanFlags(mark) == Spannable.SPAN_MARK_MARK) {
                    int start = output.getSpanStart(mark);
                    output.removeSpan(mark);
                    // An empty element such as "<s></s>" leaves no span at all.
                    if (start != length) {
                        output.setSpan(new StrikethroughSpan(), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                }
            }
        }
    }
}
