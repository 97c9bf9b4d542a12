package com.cynevio.prepathon.mocks.helper;

import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;

public class OptionJsInterface {

    View itemView;
    Handler handler;

    public OptionJsInterface(Handler handler, View itemView){
        this.itemView = itemView;
        this.handler = handler;
    }

    // Invoked from the WebView's JavaScript thread; the click is forwarded through the handler.
    @JavascriptInterface
    public void onClicked() {
        // JavaScript bridge calls arrive off the handler's thread, so the view is touched only
        // through a post.
        handler.post(() -> itemView.callOnClick());
    }
}
