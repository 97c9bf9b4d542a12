package com.cynevio.prepathon.uicomponents;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A web address in a text, drawn in the given colour, that opens in the browser when tapped.
 */
public class LinkSpan extends ClickableSpan {

    private final Context context;
    private final int color;
    private final String url;
    private final boolean underline;

    public LinkSpan(Context context, int color, String url, boolean underline) {
        this.context = context;
        this.color = color;
        this.url = url;
        this.underline = underline;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.startsWith("http") ? url : "http://" + url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No browser on the device: the tap does nothing.
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
