/*
 * Starts OnboardingActivity and passes whether the user came from login as the isLogin extra.
 */
@file:JvmName("OnboardingActivityKt")

package com.cynevio.prepathon.onboarding

import android.content.Context
import android.content.Intent

fun Context.startOnBoardingScreen(isLogin: Boolean) {
    val intent = Intent(this, OnboardingActivity::class.java)
    intent.putExtra("isLogin", isLogin)
    startActivity(intent)
}
