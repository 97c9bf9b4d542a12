/*
 * Parsed body of the onboarding GET. The pages field is nullable.
 */
package com.cynevio.prepathon.onboarding.data.model

data class OnboardingPagesResponse(
    var pages: List<PageData>?
)
