/*
 * Immutable snapshot of the onboarding screen: the page fetch's loading, error and results, plus
 * the follow request's progress.
 */
package com.cynevio.prepathon.onboarding

import com.cynevio.prepathon.onboarding.data.model.PageData

data class OnboardingViewState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val pagesData: List<PageData>? = null,
    val following_started: Boolean = false,
    val following_error: Throwable? = null,
    val following_success: Boolean = false
)
