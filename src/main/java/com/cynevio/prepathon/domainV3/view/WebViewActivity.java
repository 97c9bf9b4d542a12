/*
 * Shows a single web page in an embedded browser. The caller builds the intent with
 * getCallingIntent; onCreate binds the views, reads the url extra, then configures and loads the
 * web view. Link taps stay inside the same view, and the progress bar is hidden once a page
 * finishes or fails.
 */
package com.cynevio.prepathon.domainV3.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;

public class WebViewActivity extends BaseActivity {

    @Bind(R.id.webview)WebView content;
    @Bind(R.id.progress_bar)ProgressBar progressBar;
    String url;
    /**
     * The "url" key written here is the one onCreate reads back, so both must change together.
     */
    public static Intent getCallingIntent(Context context,String url){
        Intent intent=new Intent(context,WebViewActivity.class);
        intent.putExtra("url",url);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Binding must follow setContentView, because the fields are looked up in the inflated
        // layout and setupContentWebView uses them straight away.
        ButterKnife.bind(this);
        url=getIntent().getStringExtra("url");
        setupContentWebView();
    }
    private void setupContentWebView() {

        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        content.getSettings().setDomStorageEnabled(true);
        content.getSettings().setAllowFileAccess(true);
        content.getSettings().setDatabaseEnabled(true);
        content.getSettings().setAppCacheEnabled(true);
        content.getSettings().setDatabaseEnabled(true);
        content.getSettings().setLoadWithOverviewMode(true);

        //OVERRIDE WEBVIEW CLIENT
        content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hiding the bar on error as well stops it spinning forever when a load fails.
                progressBar.setVisibility(View.GONE);
            }

        });
        content.loadUrl(url);
    }

}
