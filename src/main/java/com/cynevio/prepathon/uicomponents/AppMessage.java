package com.cynevio.prepathon.uicomponents;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short message shown inside the activity's window, over its content, for a few seconds.
 */
public class AppMessage {

    public static final int STYLE_INFO = 0;

    private static final long DURATION_MS = 3000;

    private final Activity activity;
    private final TextView view;
    private int gravity = Gravity.TOP;

    private AppMessage(Activity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * style is one of the STYLE_ constants; iconRes is a drawable shown before the text (0 for
     * none).
     */
    public static AppMessage makeText(Activity activity, String text, int style, int iconRes) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(style == STYLE_INFO ? 0xE0323232 : 0xE0D32F2F);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setCompoundDrawablePadding(padding);
        view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return new AppMessage(activity, view);
    }

    /**
     * Gravity.TOP or Gravity.BOTTOM of the window's content.
     */
    public AppMessage setLayoutGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Does nothing once the activity is finishing; the message removes itself after a few seconds.
     */
    public void show() {
        if (activity.isFinishing()) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
        view.postDelayed(() -> {
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        }, DURATION_MS);
    }
}
