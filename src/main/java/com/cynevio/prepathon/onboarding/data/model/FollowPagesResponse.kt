/*
 * Reply to the follow POST: a success flag and an optional list of cards.
 */
package com.cynevio.prepathon.onboarding.data.model

data class FollowPagesResponse(
    var cards: List<Page>?,
    var success: Boolean
    )
