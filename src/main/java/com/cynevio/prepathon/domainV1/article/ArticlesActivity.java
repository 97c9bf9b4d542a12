/*
 * Shows one lesson article, either as HTML in a WebView or as a PDF fetched from a remote URL, and
 * records the lesson's started and completed state. onCreate binds the views, restores fromScreen,
 * logs a screen event and calls getArticle. getArticle loads the lesson from disk, marks it
 * started if needed, then picks the PDF or HTML path. PDF downloads report back through the
 * DownloadFile.Listener callbacks, where onSuccess swaps the page for the pager. Scrolling shrinks
 * and fades the header, and onDestroy marks completion, syncs, and releases the subscriptions and
 * the PDF adapter.
 */
package com.cynevio.prepathon.domainV1.article;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.domainV1.lessons.BaseLessonActivity;
import com.cynevio.prepathon.domainV2.utils.Lists;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.UserCardHelper;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.uicomponents.ObservableScrollView;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ArticlesActivity extends BaseLessonActivity implements ObservableScrollView.OnScrollChangedListener,
        DownloadFile.Listener {


    @Bind(R.id.root)
    RelativeLayout root;
    /**
     * Created only in onSuccess, so it stays null for HTML articles and for PDFs that never finish
     * downloading.
     */
    PDFPagerAdapter adapter;
    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.title)
    TextView title;
    /**
     * Pixel distances set in onCreate from 78 dp and 100 dp; onScrollChanged needs both.
     */
    float titleSpace;
    float totalSpace;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.content)
    WebView content;
    @Bind(R.id.observableScrollView)
    ObservableScrollView observableScrollView;
    @Bind(R.id.progress)
    ProgressBar progress;

    /**
     * Holds the getArticle subscriptions; onDestroy unsubscribes it so load callbacks don't reach
     * views after destruction.
     */
    CompositeSubscription compositeSubscription;

    private Entity entity;
    /**
     * The first usercard of the loaded entity, or a newly created one; it stays null until a load
     * succeeds, and onDestroy checks it before marking completion.
     */
    private EntityUsercard userLesson;
    private EntityApi entityApi;

    /**
     * Read from the intent on first creation and from the saved bundle after recreation.
     */
    String fromScreen;



    /**
     * Puts the shared lesson extras through addExtras and adds fromScreen under the same key that
     * onCreate reads back.
     */
    public static Intent getCallingIntent(Context context, String fromScreen, long courseId, long topicId, long lessonId,
                                          String lessonName, String lessonType, long sectionId) {
        Intent intent = new Intent(context, ArticlesActivity.class);

        addExtras(intent, courseId, topicId, lessonId, lessonName, lessonType, sectionId);

        intent.putExtra("fromScreen", fromScreen);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ButterKnife.bind(this);
        // Converted once here, before the scroll listener is registered below.
        totalSpace = dpToPixels(100);
        titleSpace = dpToPixels(78);
        entityApi = new EntityApi();


        title.setText(lessonName);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        if (savedInstanceState == null) {
            fromScreen = getIntent().getStringExtra("fromScreen");
        } else {
            fromScreen = savedInstanceState.getString("fromScreen");
        }

        AnalyticsApi.screenArticle(fromScreen, courseId, sectionId, topicId, lessonId, lessonName, lessonType);

        // Must exist before getArticle runs, because getArticle adds to it.
        compositeSubscription = new CompositeSubscription();


        observableScrollView.setOnScrollChangedListener(this);
        getArticle();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fromScreen", fromScreen);
    }

    /**
     * Each retry from the error snackbar calls this again and adds a new subscription to the same
     * composite.
     */
    final void getArticle(){
        compositeSubscription.add(lessonsApi.getArticleFromDisk(topicId, lessonId)
                .compose(Transformers.applySchedulers())
                .subscribe(entity_wrapper -> {
                    ArticlesActivity.this.entity = entity_wrapper.entity;
                    // Only the first usercard is used; an empty list gives null.
                    ArticlesActivity.this.userLesson = Lists.isEmpty(entity_wrapper.entity_usercards) ? null : entity_wrapper.entity_usercards.get(0);

                    // A started_at of 0 counts as not started. A missing card is created first, so
                    // markLessonStarted always gets a card, and its return value replaces
                    // userLesson.
                    if(userLesson == null || userLesson.started_at == 0) {
                        if(userLesson == null)
                            userLesson = UserCardHelper.createEmptyUserEntity(entity, courseId, sectionId, topicId, lessonId);
                        userLesson = lessonsApi.markLessonStarted(userLesson);
                    }

                    // A non-empty pdf_link wins over the HTML content. Below Lollipop the link
                    // goes to an external viewer; otherwise it is downloaded for the in-app pager.
                    // The progress bar is not hidden on either PDF path.
                    if(entity_wrapper.entity.pdf_link != null && !entity_wrapper.entity.pdf_link.isEmpty()) {
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) openInBrowser(entity_wrapper.entity.pdf_link);
                        else setUpPdfView(entity_wrapper.entity.pdf_link);
                    } else {
                        progress.setVisibility(View.GONE);
                        setupContentWebView();
                        loadHtml(entity_wrapper.entity.content);
                    }
                }, throwable -> {
                    progress.setVisibility(View.GONE);
                    DialogHelper.getErrorSnackbar(progress, throwable, new DialogHelper.SnackbarCallbacks() {
                        @Override
                        public void onActionClick() {
                            getArticle();
                        }
                    }).show();
                }));
    }

    private void openInBrowser(String link){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Keeps the external viewer out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setData(Uri.parse(link));
        startActivity(intent);
    }

    private void setupContentWebView() {
        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        content.getSettings().setDomStorageEnabled(true);
        content.getSettings().setAllowFileAccess(true);
        // The two file-URL access setters exist only from Jelly Bean on, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            content.getSettings().setAllowFileAccessFromFileURLs(false);
            content.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        content.getSettings().setDatabaseEnabled(true);
        content.getSettings().setAppCacheEnabled(true);
        content.getSettings().setDatabaseEnabled(true);
        content.getSettings().setLoadWithOverviewMode(true);
        content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean overRide = false;
                if(url.startsWith("http")) {
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(mIntent);
                    overRide = true;
                }
                return overRide;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only when a usercard was loaded and isn't complete yet. The completion call chains
        // into a course sync on the io scheduler. publish().connect() starts it without any
        // subscriber, outside compositeSubscription, so unsubscribing below does not cancel it.
        if(userLesson != null && !userLesson.completed) {
            lessonsApi.markLessonCompleted(entity, courseId, sectionId, topicId, lessonId)
                    .flatMap(userLesson -> entityApi.sync(courseId))
                    .subscribeOn(Schedulers.io())
                    .publish().connect();
        }
        compositeSubscription.unsubscribe();
        // The adapter exists only after a PDF download succeeded.
        if(adapter != null) adapter.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadHtml(String html) {
        // The asset base URL makes relative references in the article HTML resolve against the
        // app's assets folder.
        content.loadDataWithBaseURL("file:///android_asset/article.html", html, "text/html", "utf-8", null);
    }

    /**
     * d is the share of the header still showing, clamped to 0..1. Example: when y is half of
     * totalSpace, d = 0.5, so the title scales to 0.9, title and icon move up by half of
     * titleSpace, and the icon's alpha is 0.5. When y is at least totalSpace, d = 0: scale 0.8, a
     * full titleSpace shift and a hidden icon.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y) {
        float d = (totalSpace - y) / totalSpace;
        if(d < 0) d = 0;
        if(d > 1) d = 1;
        title.setScaleX(0.8f + (d * 0.2f));
        title.setScaleY(0.8f + (d * 0.2f));
        title.setTranslationY((d - 1) * titleSpace);
        icon.setTranslationY((d - 1) * titleSpace);
        icon.setAlpha(d);
    }

    /**
     * Scales by screen density; at density 2, 100 dp gives 200 px.
     */
    public float dpToPixels(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }


    RemotePDFViewPager remotePDFViewPager;
    private void setUpPdfView(String pdfUrl){
        // Starts the download with this activity as listener; the result arrives in onSuccess or
        // onFailure.
        remotePDFViewPager =new RemotePDFViewPager(getApplicationContext(), pdfUrl, this);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        // Opens the downloaded file by the name taken from the URL, then calls updateLayout.
        adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
    }

    @Override
    public void onFailure(Exception e) {

    }

    /**
     * Removes every child of root and adds the pager as its only child, full width and
     * wrap-content height, so the header, toolbar and WebView are no longer shown.
     */
    public void updateLayout() {
        root.removeAllViewsInLayout();
        root.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
