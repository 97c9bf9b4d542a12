/*
 * Wraps the onboarding repository's fetch and follow calls so that each stage is also pushed as an
 * OnboardingViewState to a PublishSubject that views read through viewState. The side effects run
 * only when the caller subscribes to the returned observable. A PublishSubject drops states
 * emitted before a view subscribes, so viewState should be observed first. Each state is built
 * with just the field for its stage.
 */
package com.cynevio.prepathon.onboarding

import com.cynevio.prepathon.models.BaseException
import com.cynevio.prepathon.onboarding.data.OnboardingRepository
import com.cynevio.prepathon.onboarding.data.model.FollowPagesResponse
import com.cynevio.prepathon.onboarding.data.model.OnboardingPagesResponse
import com.cynevio.prepathon.onboarding.data.model.Page
import com.cynevio.prepathon.onboarding.data.model.PageData

import rx.Observable
import rx.subjects.PublishSubject

class OnboardingViewModel(private val repository: OnboardingRepository) {

    private val viewState = PublishSubject.create<OnboardingViewState>()

    fun fetchPages(): Observable<OnboardingPagesResponse> {
        return repository.getOnboardingPages()
                .doOnSubscribe { loadingStarted() }
                .doOnError { loadingError(it) }
                .doOnNext { loadingFinished(it.pages) }
    }


    /**
     * A response with success false still reaches subscribers through onNext, but the view state
     * reports an error instead of success.
     */
    fun followPages(selected_pages: Set<Page>): Observable<FollowPagesResponse> {
        return repository.followPages(selected_pages)
                .doOnSubscribe { followingStarted() }
                .doOnError { followingError(it) }
                .doOnNext { processFollowingResponse(it) }
    }

    /**
     * Exposed as an Observable so callers can read states but cannot push their own.
     */
    fun viewState(): Observable<OnboardingViewState> {
        return viewState
    }


    private fun processFollowingResponse(response: FollowPagesResponse) {
        if (response.success) {
            followingSuccess()
        } else {
            followingError(BaseException("Ah! Something went wrong. "))
        }
    }

    private fun loadingStarted() {
        viewState.onNext(OnboardingViewState(isLoading = true))
    }

    private fun loadingError(error: Throwable?) {
        viewState.onNext(OnboardingViewState(error = error))
    }

    private fun loadingFinished(pagesData: List<PageData>?) {
        viewState.onNext(OnboardingViewState(pagesData = pagesData))
    }

    private fun followingStarted() {
        viewState.onNext(OnboardingViewState(following_started = true))
    }

    private fun followingError(error: Throwable?) {
        viewState.onNext(OnboardingViewState(following_error = error))
    }

    private fun followingSuccess() {
        viewState.onNext(OnboardingViewState(following_success = true))
    }
}
