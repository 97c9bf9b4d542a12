/*
 * Shows the first screen and, when launched with the deeplink flag set by
 * startFirstScreenForDeeplink, builds an auto-managed Google API client and asks it for the
 * pending app invitation. The flag is read once in onCreate and gates both the client setup and
 * the listener removal in onPause, so the lateinit client is only touched after it was built. The
 * get-started action emits a login-viewed analytics event and then opens the welcome screen.
 */
package com.cynevio.prepathon.intro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.google.android.gms.appinvite.AppInvite
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.cynevio.prepathon.R
import com.cynevio.prepathon.analytics.AnalyticsV2Api
import com.cynevio.prepathon.auth.view.WelcomeScreenActivity

import timber.log.Timber

class FirstScreenActivity : AppCompatActivity(), GoogleApiClient.OnConnectionFailedListener {
    private var is_deeplink: Boolean = false
    private lateinit var mGoogleApiClient: GoogleApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_screen)
        if (intent != null) {
            is_deeplink = intent.getBooleanExtra("is_deeplink", false)
        }
        if (is_deeplink) {
            mGoogleApiClient = GoogleApiClient.Builder(this)
                    .addApi(AppInvite.API)
                    .enableAutoManage(this, this)
                    .build()

            // The false argument asks App Invites not to launch the deep link by itself, and the
            // returned result is not observed here.
            AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, this, false)
        }
    }

    fun getStarted(view: View) {
        AnalyticsV2Api.emitUserLoginViewedEvent()
        startActivity(WelcomeScreenActivity.start(this))
    }

    companion object {

        fun getCallingIntent(context: Context): Intent {
            return Intent(context, FirstScreenActivity::class.java)
        }

        fun startFirstScreenForDeeplink(context: Context): Intent {
            val intent: Intent = Intent(context, FirstScreenActivity::class.java)
            intent.putExtra("is_deeplink", true)
            return intent
        }
    }

    override fun onPause() {
        super.onPause()
        if (is_deeplink)
            mGoogleApiClient?.unregisterConnectionFailedListener(this)
    }

    /**
     * Failures are only logged, and the screen keeps working without the invitation.
     */
    override fun onConnectionFailed(error: ConnectionResult) {
        Timber.d("onConnectionFailed : " + (error.errorMessage ?: error.toString()))
    }
}
