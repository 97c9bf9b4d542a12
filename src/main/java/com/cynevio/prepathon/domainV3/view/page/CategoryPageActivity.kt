/*
 * Shows one category page as a list. onCreate reads the page key from the launch intent, sets up
 * the recycler view and starts a one-time fetch from the view model; its result sets the toolbar
 * title and fills the adapter. The loading and error-message streams from the same view model are
 * subscribed in onResume and dropped in onPause. The fetch subscription is kept until onDestroy.
 */
package com.cynevio.prepathon.domainV3.view.page

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.constraint.Group
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.cynevio.prepathon.BaseActivity
import com.cynevio.prepathon.R
import com.cynevio.prepathon.domainV3.groupie.adapter.CategoryPageAdapter
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseCategoryPage
import com.cynevio.prepathon.domainV3.viewmodel.HomeViewModel
import kotlinx.android.synthetic.main.activity_category_page.*
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber

class CategoryPageActivity : BaseActivity() {
    lateinit var pageKey: String
    var linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this)
    private var categoryPageAdapter: CategoryPageAdapter = CategoryPageAdapter(this)
    var compositeSubscription = CompositeSubscription()
    /**
     * Holds only the onResume-bound streams, so they can be dropped and re-added on each
     * pause/resume cycle without touching the page fetch.
     */
    private val bindingSubscription = CompositeSubscription()
    var homeViewModel = HomeViewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_page)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.light_grey)
        }
        // The key is expected from getCallingIntent; pageKey must be set here before fetchPageData
        // reads it.
        if (intent.extras != null)
            pageKey = intent.getExtras()!!.getString("key")!!


        recycler_view.layoutManager = linearLayoutManager
        recycler_view.adapter = categoryPageAdapter
        recycler_view.setHasFixedSize(true)
        fetchPageData()

    }

    companion object {
        /**
         * Stores the key under "key", the same extra name onCreate reads back.
         */
        fun getCallingIntent(context: Context, pageKey: String): Intent {
            return Intent(context, CategoryPageActivity::class.java)
                    .putExtra("key", pageKey)
        }
    }

    override fun onResume() {
        super.onResume()
        bindViewModel()
    }

    override fun onPause() {
        // clear() unsubscribes but leaves the composite usable, so the next onResume can add new
        // subscriptions to it.
        bindingSubscription.clear()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindViewModel()
    }

    private fun fetchPageData() {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // because populatePage touches views. A failure is only logged.
        compositeSubscription.add(homeViewModel.getCategoryPage(pageKey).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ page ->
                    populatePage(page)
                }, { error ->
                    Timber.d("error fetching pages data  : ${error.localizedMessage}")
                }))
    }

    private fun populatePage(responseCategoryPage: ResponseCategoryPage) {
        // Hides the loader as soon as data arrives, whatever the progress stream last sent.
        setProgressIndicator(false)
        toolbar.findViewById<TextView>(R.id.page_title).text = responseCategoryPage.page.name
        categoryPageAdapter.addItems(responseCategoryPage, this)

    }

    private fun bindViewModel() {
        // Each emitted boolean shows or hides the loader.
        bindingSubscription.add(homeViewModel.getProgressIndicator().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isLoading ->
                    setProgressIndicator(isLoading)
                }, { error ->
                    Timber.d("error fetching progress bar  : ${error.localizedMessage}")
                }))

        bindingSubscription.add(homeViewModel.getErrorMessage().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe { message ->
                    showErrorMessage(message)
                })

    }

    private fun unbindViewModel() {
        compositeSubscription.clear()
        bindingSubscription.clear()
    }

    private fun setProgressIndicator(isLoading: Boolean) {
        if (isLoading) {
            loader.visibility = View.VISIBLE
            // Starting a load hides the error text left from an earlier failure.
            api_error_layout.findViewById<TextView>(R.id.api_error_text).visibility = View.GONE
        } else {
            loader.visibility = View.GONE
        }
    }

    private fun showErrorMessage(errorMsg: String) {
        // The error group is made visible and then given the message text.
        api_error_layout.findViewById<Group>(R.id.api_error_group).visibility = View.VISIBLE
        api_error_layout.findViewById<TextView>(R.id.api_error_text).text = errorMsg
    }

}
