/*
 * Takes the link from its intent and opens Facebook's share dialog with it. Every outcome of the
 * dialog closes the activity. The dialog reports back through onActivityResult, which passes the
 * result to callbackManager, which calls the registered callback.
 */
package com.cynevio.prepathon.recording.camera2.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.cynevio.prepathon.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import timber.log.Timber;

/**
 * Opened from the "Share on Facebook" action of an upload-finished notification: shares the new
 * post's link (extra "share_url") through Facebook's share dialog and closes when it is done.
 */
public class PostShareActivity extends Activity {

    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing intent, extra or empty string ends the activity before any Facebook object is
        // created.
        String shareUrl = getIntent() != null ? getIntent().getStringExtra("share_url") : null;
        if (shareUrl == null || shareUrl.isEmpty()) {
            Toast.makeText(this, getString(R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Created before registerCallback, because the dialog's result only reaches the callback
        // through this manager.
        callbackManager = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Timber.d("Post shared " + result.getPostId());
                // Success, cancel and error each call finish, so the activity never remains on
                // screen after the dialog.
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onError(FacebookException error) {
                Timber.d("Error sharing post " + error.getLocalizedMessage());
                Toast.makeText(PostShareActivity.this, getString(R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        shareDialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareUrl)).build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, the share callback would never run and the activity would not
        // close.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
