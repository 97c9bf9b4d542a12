package com.cynevio.prepathon.helper;

import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;

// An interface to handle onClicked events on options rendered in a WebView.
public class OptionJsInterface {

    Handler handler;
    View itemView;

    public OptionJsInterface (Handler handler, View itemView) {
        this.itemView = itemView;
        this.handler = handler;
    }

    /**
     * Page script calls this on the WebView's JavaScript thread. Posting through the handler runs
     * the click on the handler's looper, which must be the main one to touch the view.
     */
    @JavascriptInterface
    public void onClicked () {
        this.handler.post(() -> itemView.callOnClick());
    }
}
