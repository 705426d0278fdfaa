/*
 * Base fragment that loads and displays one page group (a left and/or right reader page), shows a
 * delayed progress bar while loading, and shows an error card on failure. Loading starts from
 * loadContent(), which subclasses route into loadContent(listener). That method checks the unique
 * id, then submits a background task. The task either reuses mContent or fetches a group by
 * mContentId (loadPage → getPage → the content manager's database lookup). It then requests each
 * side's content through loadPageContent and getPageContent. Failures funnel into the
 * onPageLoadFailed overloads, which update the card, log to Crashlytics, hide the progress bar and
 * notify mPageCallback. Page-view tracking may be deferred through mPostLoadPageView until
 * loadCompleted.
 */
package com.sollario.reader_sdk.fragment.page;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sollario.downloads.components.BaseError;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.PageCallback;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.component.viewholders.ErrorCardVH;
import com.sollario.reader_sdk.fragment.ActionContentFragment;
import com.sollario.reader_sdk.util.Consts;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.NetworkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

abstract public class PageFragment extends ActionContentFragment<PageGroup> {
    /**
     * Used as the source tag of every ContentException and Action created in this class.
     */
    private static final String TAG = "PS_" + PageFragment.class.getSimpleName();

    /**
     * Set by doOnPostResume when the view cannot be reported yet. loadCompleted clears it, so each
     * set yields at most one onPageViewed.
     */
    protected boolean mPostLoadPageView = false;
    /**
     * Filled from the "arg_last_modified" argument. Bundle.getLong returns 0 when the key is
     * absent.
     */
    protected long mLastModified;
    /**
     * Filled from the "arg_edition_id" argument. It is null when the key is absent.
     */
    protected String mEditionGuid;
    /**
     * Optional listener. It gets onPageLoaded on success and onPageLoadFailed on every failure
     * path; when null, nobody is notified.
     */
    public PageCallback mPageCallback;

    /**
     * Consulted by checkValidUniqueId before each load. When null, loads always proceed.
     */
    public Listener_UniqueIdChecker mUniqueIdChecker;
    protected ProgressBar mProgressBar;
    /**
     * Built only when the layout has an error_container. It stays null otherwise, which is why
     * callers check it.
     */
    protected ErrorCardVH mErrorCardVH;
    protected FrameLayout mErrorContainer;

    /**
     * Handle of the background load task. onDestroyView cancels it with interrupt, and
     * loadCompleted clears it.
     */
    protected Future<?> mPageProcessFuture;
    /**
     * onDestroyView drops any pending posting of this runnable on the inherited mHandler.
     */
    protected Runnable mPageRunnable;
    /**
     * Kept as one shared instance so hideProgressBar and onDestroyView can cancel a delayed show
     * by identity through removeCallbacks; a fresh lambda per call could not be removed. The null
     * check makes a late run harmless after onDestroyView clears mProgressBar.
     */
    protected Runnable mProgressVisibleRunner = () -> {
        try{
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    };

    /**
     * Supplies the unique id of the page that should currently load. checkValidUniqueId compares
     * it case-insensitively with getUniqueId.
     */
    public interface Listener_UniqueIdChecker{
        public String getCurrentUniqueId();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Background work and queued UI runnables are stopped before super tears down the view.
     * mProgressBar is cleared afterwards, so any runner that still fires finds null and does
     * nothing.
     */
    public void onDestroyView() {
        try {

            // cancel(true) interrupts a task that is still running; a task that has already
            // completed is unaffected.
            if (mPageProcessFuture != null) {
                mPageProcessFuture.cancel(true);
            }

            mHandler.removeCallbacks(mPageRunnable);

            mUIHandler.removeCallbacks(mProgressVisibleRunner);

        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

        super.onDestroyView();
        this.mProgressBar = null;
    }

    /**
     * Loading starts only once the view exists, after super has run. A throwing load is reported
     * instead of rethrown, so view creation itself does not fail.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            loadContent();
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Forwards the change so the error card can adapt. Nothing happens when the layout had no
     * error container.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            if (mErrorCardVH != null) {
                mErrorCardVH.onConfigurationChanged(newConfig);
            }
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public abstract void loadPageContent(File pdf);
    public String getFullPath(String dir, String filename){
        return Uri.withAppendedPath(Uri.parse(dir), filename).getPath();
    }

    /**
     * Entry point called from onViewCreated, from the error card's refresh button and from update.
     */
    public abstract void loadContent();

    /**
     * The delayed progress runner is scheduled first, so quick loads never show it. A failed
     * unique-id check fails at once with INVALID_PAGES and the internal message
     * "canProceed:false", without submitting any work.
     */
    protected void loadContent(final IContentManager.IContentListener<PageGroup> contentListener){
        try {
            showProgressBar();

            boolean canProceed = checkValidUniqueId();
            if (canProceed){

                // The load runs as a task submitted through PSThreadManager, and its Future is
                // kept so onDestroyView can cancel it. UI changes triggered from the callbacks
                // reach the views through mUIHandler posts.
                mPageProcessFuture = PSThreadManager.getInstance().submitPageProcessTask(() -> {

                    // A cached group is reused. Otherwise the group is looked up by mContentId and
                    // stored in mContent before its content loads, so a later refresh skips the
                    // lookup.
                    if (mContent != null){
                        loadPageContent(mContent, contentListener);
                    }else {
                        if (!TextUtils.isEmpty(mContentId)){
                            loadPage(mContentId, new IContentManager.IContentListener<PageGroup>() {
                                @Override
                                public void deliverContent(final PageGroup page) {

                                    try {
                                        if (page != null) {
                                            mContent = page;
                                            loadPageContent(mContent, contentListener);
                                        } else {
                                            // A lookup that succeeds but delivers null is still
                                            // treated as an INVALID_PAGES failure.
                                            ContentException ce = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                                            ce.setInternalException(new Exception("Failed to deliver content"));
                                            onPageLoadFailed(ce);
                                        }
                                    }catch (Throwable t){
                                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                    }
                                }

                                @Override
                                public void failed(final ContentException ex) {
                                    try{
                                        onPageLoadFailed(ex);
                                    }catch (Throwable t){
                                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                    }
                                }
                            });
                        }else {
                            // A null or empty content id fails without any lookup.
                            ContentException ce = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                            ce.setInternalException(new Exception("Content ID is null or empty"));
                            onPageLoadFailed(ce);
                        }
                    }

                });
            }else {
                ContentException ce = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                ce.setInternalException(new Exception("canProceed:" + canProceed));
                onPageLoadFailed(ce);
            }
        }catch (Throwable t){
            // Exceptions thrown while scheduling go through the full failure path, including the
            // error card. Exceptions inside the callbacks above are only reported.
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Page type passed to the content manager, both in getPage's options and in getPageContent.
     * Subclasses may override it to request another type.
     */
    protected String getPageTypeDef(){
        return mPageType;
    }

    /**
     * If the page already holds content, it is delivered immediately with no fetch. Otherwise the
     * content manager fetches the content for this page type, merges it into mContent, persists
     * the page with insertPage when addContent reports a change, and delivers the same page
     * object.
     */
    public void getPageContent(final BaseReaderPage page, final IContentManager.IContentListener<BaseReaderPage> pageContentListener){
        try{
            if (page != null){
                SimpleContent<?> pageContent = page.getPageContent();
                IContentManager.IContentListener contentListener = new IContentManager.IContentListener<SimpleContent<?>>() {
                    @Override
                    public void deliverContent(SimpleContent<?> content) {

                        try{
                            // If content or mContent is null, the failure is shown through
                            // onPageLoadFailed but pageContentListener is not called. The
                            // group-level caller therefore hears nothing from this side.
                            if (content != null && mContent != null) {
                                boolean changed = mContent.addContent(content);
                                if (changed){
                                    // The null listener makes this insert fire-and-forget; its
                                    // outcome does not affect delivery below.
                                    ReaderManagerInstance.getInstance().getContentManager().insertPage(page, null);
                                }

                                if (pageContentListener != null) {
                                    pageContentListener.deliverContent(page);
                                }
                            }else {

                                onPageLoadFailed(new ContentException(ContentException.Reason.UNKNOWN, TAG));
                            }
                        }catch (Throwable t){
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }

                    @Override
                    public void failed(ContentException ex) {

                        try{
                            if (pageContentListener != null) {
                                pageContentListener.failed(ex);
                            }
                        }catch (Throwable t){
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }

                    }
                };

                // Null content is the sole trigger for a network or database fetch; a page with
                // content skips the content manager entirely.
                if (pageContent == null){
                    ReaderManagerInstance.getInstance().getContentManager().getPageContent(page, getPageTypeDef(), contentListener);
                }else {
                    if (pageContentListener != null) {
                        pageContentListener.deliverContent(page);
                    }
                }
            }else {
                // A null page fails with INVALID_PAGES and the listener is not called.
                ContentException ce = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                ce.setInternalException(new Exception("getPageContent: page content is null"));
                onPageLoadFailed(ce);
            }
        }catch (Exception e){
            // Only Exception is caught here, so Errors propagate to the caller. Caught exceptions
            // are wrapped as EXCEPTION by the Throwable overload and reported.
            onPageLoadFailed(e);
        }
    }

    /**
     * Requests each present side, and delivers the group once, from whichever side's callback
     * first finds pageGroup.hasContent() true. Each side's failure is forwarded separately, so the
     * listener may get failed twice, or failed after a delivery. A group with neither side calls
     * nothing, and a null group throws into the catch.
     */
    public void getPageContent(final PageGroup pageGroup, final IContentManager.IContentListener<PageGroup> pageContentListener){
        try{
            final AtomicBoolean delivered = new AtomicBoolean(false);
            if (pageGroup.hasLeft()){
                getPageContent(pageGroup.getLeft(), new IContentManager.IContentListener<BaseReaderPage>() {
                    @Override
                    public void deliverContent(BaseReaderPage content) {
                        // hasContent is checked before compareAndSet, so a callback that cannot
                        // deliver yet does not use up the flag. For example, if left arrives while
                        // hasContent is still false, delivery waits for right's callback. The
                        // atomic swap stops both sides delivering when both pass the check at
                        // once.
                        if (pageGroup.hasContent() && delivered.compareAndSet(false, true)){
                            pageContentListener.deliverContent(pageGroup);
                        }
                    }

                    @Override
                    public void failed(ContentException ex) {
                        pageContentListener.failed(ex);
                    }
                });
            }

            if (pageGroup.hasRight()){
                getPageContent(pageGroup.getRight(), new IContentManager.IContentListener<BaseReaderPage>() {
                    @Override
                    public void deliverContent(BaseReaderPage content) {
                        if (pageGroup.hasContent() && delivered.compareAndSet(false, true)){
                            pageContentListener.deliverContent(pageGroup);
                        }
                    }

                    @Override
                    public void failed(ContentException ex) {
                        pageContentListener.failed(ex);
                    }
                });
            }
        }catch (Throwable t){
            onPageLoadFailed(t);
        }
    }

    /**
     * Delivers the group to contentListener on success. On failure it may strip last-modified
     * stamps from the page URLs and load again; the check and the retry act on mContent, not on
     * the pageGroup argument.
     */
    public void loadPageContent(final PageGroup pageGroup, final IContentManager.IContentListener<PageGroup> contentListener){
        try{
            if (pageGroup != null) {
                getPageContent(pageGroup, new IContentManager.IContentListener<PageGroup>() {
                    @Override
                    public void deliverContent(final PageGroup pageGroup){

                        try {
                            if (contentListener != null) {
                                contentListener.deliverContent(pageGroup);
                            }
                        }catch (Throwable t){
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }

                    @Override
                    public void failed(final ContentException ex) {

                        try {

                            //if a page url carries a last-modified stamp, strip it and retry the load
                            if ((mContent.getLeft() != null && mContent.getLeft().getUrl().contains("lm")) ||
                                    (mContent.getRight() != null && mContent.getRight().getUrl().contains("lm"))) {
                                // The retry happens only when at least one URL actually changed. A
                                // second failure with already-stripped URLs then ends in
                                // onPageLoadFailed instead of looping.
                                boolean stripped = false;
                                if (mContent.getLeft() != null) {
                                    // PSUtils formats the page's last-modified timestamp as a date
                                    // string, and stripLastModified removes that string from the
                                    // URL.
                                    String lm = PSUtils.convertTimeStampToDate(mContent.getLeft().getLastModified());
                                    String url = PSUtils.stripLastModified(mContent.getLeft().getUrl(), lm);
                                    // |= keeps the flag true once either side's URL changed, so
                                    // the right side cannot reset a change made on the left.
                                    stripped |= !TextUtils.equals(url, mContent.getLeft().getUrl());
                                    mContent.getLeft().setUrl(url);
                                }
                                if (mContent.getRight() != null) {
                                    String lm = PSUtils.convertTimeStampToDate(mContent.getRight().getLastModified());
                                    String url = PSUtils.stripLastModified(mContent.getRight().getUrl(), lm);
                                    stripped |= !TextUtils.equals(url, mContent.getRight().getUrl());
                                    mContent.getRight().setUrl(url);
                                }

                                if (stripped) {
                                    loadPageContent(mContent, contentListener);
                                } else {
                                    onPageLoadFailed(ex);
                                }
                            } else {
                                onPageLoadFailed(ex);
                            }
                        }catch (Throwable t){
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }

                    }
                });
            }else {
                // A null group fails with INVALID_PAGES before any content request.
                ContentException ce = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                ce.setInternalException(new Exception("pageGroup is not a pagegroup"));
                onPageLoadFailed(ce);
            }
        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Clearing the future means onDestroyView no longer cancels a finished task. For example, if
     * the page was resumed before its content arrived, doOnPostResume set mPostLoadPageView.
     * onPageContentLoaded then calls this, onPageViewed fires once, and the flag is cleared.
     */
    public void loadCompleted(){
        super.loadCompleted();
        mPageProcessFuture = null;

        if (mContent != null && mPostLoadPageView){
            mPostLoadPageView = false;
            onPageViewed();
        }
    }

    /**
     * Success path order: notify the callback, hide the progress bar, then mark the load
     * completed. That last step may fire a deferred page view.
     */
    public void onPageContentLoaded(IContent content){
        try{
            if (mPageCallback != null){
                mPageCallback.onPageLoaded(content);
            }

            hideProgressBar();
            loadCompleted();
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Default failure entry. It always shows the error card and records to Crashlytics.
     */
    public void onPageLoadFailed(final ContentException ex){
       try{
           onPageLoadFailed(ex, true);
       }catch (Throwable t){
           ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
       }
    }

    /**
     * When ignoreHidden is true, the error card is shown and the failure is logged and recorded in
     * Crashlytics. When false, as used by the progress bar and orientation helpers, both are
     * skipped. Either way, the failure is reported, the progress bar is hidden and the callback is
     * notified.
     */
    public void onPageLoadFailed(final ContentException ex, boolean ignoreHidden){
        try {
            Throwable e = ex;
            ContentException errEx;
            if (ex != null){
                errEx = ex;
                e = ex;
            } else {
                // A null ex is replaced here only for the card and Crashlytics. reportError and
                // mPageCallback still receive the original, possibly null, ex.
                errEx = new ContentException(ContentException.Reason.UNKNOWN, TAG);
                e = errEx;
            }

            if (ignoreHidden){
                showErrorCard(errEx);

                // Logs a Crashlytics breadcrumb of the error name and source before the exception
                // is recorded.
                BaseError be = errEx.getError();
                if (be != null) {
                    // FirebaseCrashlytics.getInstance needs an initialized FirebaseApp, so each
                    // Crashlytics call is guarded by this check.
                    if (!FirebaseApp.getApps(getContext()).isEmpty()) {
                        FirebaseCrashlytics.getInstance().log(be.name() + " from " + errEx.getSource() );
                    }
                }

                // The internal exception is recorded in preference to the wrapper, so Crashlytics
                // gets the underlying cause. An example is the "Content ID is null or empty"
                // exception set in loadContent.
                if (errEx.getInternalException() != null) {
                    e = errEx.getInternalException();
                }

                if (!FirebaseApp.getApps(getContext()).isEmpty()) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            reportError(ex);
            hideProgressBar();

            if (mPageCallback != null){
                mPageCallback.onPageLoadFailed(ex);
            }
        }catch (Throwable t){
            if (mPageCallback != null){
                mPageCallback.onPageLoadFailed(ex);
            }
        }
    }

    /**
     * Overridable hook. By default it only prints the stack trace and ignores null.
     */
    protected void reportError(ContentException ex){

        if (ex != null) {
            ex.printStackTrace();
        }
    }

    /**
     * Wraps any throwable as an EXCEPTION ContentException, reports it through ReaderManager, then
     * runs the full failure path. Anything thrown on the way is only printed.
     */
    public void onPageLoadFailed(Throwable t){
        try{
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
            ReaderManager.reportError(ce);
            onPageLoadFailed(ce);
        }catch (Throwable e){
           e.printStackTrace();
        }
    }public void onPageLoadFailed(){
        try{
            onPageLoadFailed((ContentException) null);
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Sends a PAGE_VIEWED action through the action manager, then logs a Crashlytics breadcrumb
     * with the subclass name and the content id.
     */
    public void onPageViewed(){
        try{
            Action action = createPageViewedAction();
            ReaderManagerInstance.getInstance().getActionManager().notify(action);

            if (!FirebaseApp.getApps(getContext()).isEmpty()) {
                FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName() + ".onPageViewed: " + mContent.getId());
            }

        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * The action carries the whole current PageGroup under the PAGE parameter.
     */
    public Action createPageViewedAction(){
        Action action = new Action(Action.ActionName.PAGE_VIEWED, TAG);
        action.addParam(Action.ActionParam.PAGE, mContent);
        return action;
    }

    /**
     * The view is reported immediately only on the first arrival at the top of the back stack with
     * content loaded. Every other case, including a later resume with content already loaded, sets
     * the flag, so the view is reported when the next load completes.
     */
    protected void doOnPostResume(boolean isFirstTimeAtTopOfBackStack){
        super.doOnPostResume(isFirstTimeAtTopOfBackStack);

        if (isFirstTimeAtTopOfBackStack && mContent != null) {
            onPageViewed();
        }else {
            //track page view after load completes
            mPostLoadPageView = true;
        }
    }

    /**
     * Reads one page from the content manager's database by getUniqueId, with the page id and page
     * type in the options. The result is wrapped in a single-page PageGroup. A null result fails
     * with INVALID_ARTICLES.
     */
    public void getPage(final String pageId, final IContentManager.IContentListener<PageGroup> pageListener){
        try{
            if (usable()){
                final ContentOptions options = new ContentOptions();
                options.pageId = pageId;
                options.pageType = getPageTypeDef();

                ReaderManagerInstance.getInstance().getContentManager().getPageFromDb(getUniqueId(), options, new IContentManager.IContentListener<BaseReaderPage>() {
                    @Override
                    public void deliverContent(final BaseReaderPage page) {

                        try {
                            if (page != null) {
                                // The second argument is false only for page number 1. Page 1
                                // gives false and page 5 gives true.
                                PageGroup single = new PageGroup(page, page.getPageNum() != 1);

                                if (pageListener != null) {
                                    pageListener.deliverContent(single);
                                }
                            } else {
                                if (pageListener != null) {
                                    pageListener.failed(new ContentException(ContentException.Reason.INVALID_ARTICLES, TAG));
                                }
                            }
                        }catch (Throwable t){
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }

                    }

                    @Override
                    public void failed(final ContentException ex) {
                        try {
                            if (pageListener != null) {
                                pageListener.failed(ex);
                            }
                        }catch (Throwable t){
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                });

            }else {
                // When the fragment is not usable, the failure goes to this fragment's own failure
                // path, and pageListener is never called.
                ContentException ce = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                ce.setInternalException(new Exception("Called getPage() when not usable()"));
                onPageLoadFailed(ce);
            }
        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

    }

    /**
     * Finds the progress bar and error container, wires tap, refresh and dismiss handlers, builds
     * the card through the overridable factory, and schedules the delayed progress bar.
     */
    public void setupViews(View rootView){
        super.setupViews(rootView);

        try{
            mProgressBar = rootView.findViewById(R.id.progress_bar);

            mErrorContainer = rootView.findViewById(R.id.error_container);
            if (mErrorContainer != null) {
                // Taps on the container go to onErrorCardTapped, which does nothing unless
                // overridden.
                mErrorContainer.setOnClickListener(this::onErrorCardTapped);

                View.OnClickListener refreshListener = this::onErrorCardRefreshed;
                View.OnClickListener dismissListener = this::onErrorCardDismissed;
                mErrorCardVH = createErrorCardVH(mErrorContainer, refreshListener, dismissListener);
                mErrorCardVH.setupErrorCard();
            }

            // This and loadContent can each post the runner. hideProgressBar's removeCallbacks
            // drops every pending posting of it at once.
            showProgressBar();

        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

    }

    protected void onErrorCardTapped(View v) {
    }

    abstract public void printPage(final SimpleContent<?> pageContent);
    abstract public View getContentView();

    /**
     * Missing keys leave mEditionGuid null and mLastModified 0. A throw while reading is shown as
     * an EXCEPTION failure.
     */
    public void setupArguments(Bundle bundle){
        super.setupArguments(bundle);

        try {
            this.mEditionGuid = bundle.getString("arg_edition_id");
            this.mLastModified = bundle.getLong("arg_last_modified");
        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Factory hook, so subclasses can supply a different error card holder for the same container
     * and listeners.
     */
    protected ErrorCardVH createErrorCardVH(ViewGroup viewGroup, View.OnClickListener refreshListener, View.OnClickListener dismissListener){
        return new ErrorCardVH(viewGroup, refreshListener, dismissListener);
    }

    /**
     * Refresh reruns the whole load, including the unique-id check. Errors are only reported.
     */
    protected void onErrorCardRefreshed(View v) {
        try{
            loadContent();
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    protected void onErrorCardDismissed(View v) {
        try{
            if (usable()) {
                hideErrorCard();
            }
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * usable() is checked before posting and again when the post runs, because the fragment can
     * stop being usable in between.
     */
    protected void hideErrorCard() {

        try {
            if (usable() && mUIHandler != null) {
                mUIHandler.post(() -> {

                    try {
                        if (usable() && mErrorContainer != null) {
                            if (mErrorContainer.getVisibility() != View.GONE) {
                                mErrorContainer.setVisibility(View.GONE);
                            }
                        }
                    }catch (Throwable t){
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                });
            }
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Fills the card from the exception. Its params decide the title: an HTTP status or translated
     * reason for a VolleyError "arg_error", a translated reason otherwise. "arg_url" decides the
     * description. Without params, the title is the translated reason and the description is the
     * current page URL.
     */
    protected void showErrorCard(final ContentException ce) {

        try {
            if (usable() && mUIHandler != null) {
                mUIHandler.post(() -> {

                    try {
                        if (usable() && mErrorContainer != null) {
                            // Texts are written only when the card switches to visible. A failure
                            // that arrives while the card is already shown keeps the previous
                            // title and description.
                            if (mErrorContainer.getVisibility() != View.VISIBLE) {
                                mErrorContainer.setVisibility(View.VISIBLE);

                                if (ce != null) {
                                    String cardTitle = "";
                                    String cardDescription = "";

                                    HashMap<String, Object> params = ce.getParams();
                                    if (params != null) {
                                        if (params.containsKey("arg_error")) {
                                            Object err = params.get("arg_error");
                                            if (err instanceof VolleyError) {

                                                VolleyError volley = (VolleyError) err;
                                                String networkError = "";
                                                if (volley.networkResponse != null) {
                                                   // With a response, the title carries the HTTP
                                                   // status. Without one, it falls back to the
                                                   // translated reason, which may be the no-internet
                                                   // text.
                                                   networkError = translateNetworkError(volley.networkResponse);
                                                }else{
                                                    networkError = translateException(ce.getError());
                                                }

                                                if (!TextUtils.isEmpty(networkError)) {
                                                    cardTitle += networkError;
                                                }

                                                if (!TextUtils.isEmpty(volley.getMessage())) {
                                                    cardDescription += volley.getMessage() + "\r\n";
                                                }

                                                if (volley.getCause() != null) {
                                                    cardDescription += volley.getCause().toString() + "\r\n";
                                                }
                                            } else if (err instanceof BaseError) {
                                                String readerExceptionError = translateException(ce.getError());
                                                if (!TextUtils.isEmpty(readerExceptionError)) {
                                                    cardTitle += readerExceptionError;
                                                }
                                            }
                                        }else {
                                            String readerExceptionError = translateException(ce.getError());
                                            if (!TextUtils.isEmpty(readerExceptionError)) {
                                                cardTitle += readerExceptionError;
                                            }
                                        }

                                        if (params.containsKey("arg_url")) {
                                            // This assignment replaces, not appends to, the Volley
                                            // message and cause gathered above, so the URL alone
                                            // remains.
                                            cardDescription = params.get("arg_url").toString() + "\r\n";
                                        }

                                    }else{
                                        String readerExceptionError = translateException(ce.getError());
                                        if (!TextUtils.isEmpty(readerExceptionError)) {
                                            cardTitle += readerExceptionError;
                                        }

                                        if (mContent != null && mContent.getPage() != null){
                                            cardDescription = mContent.getPage().getUrl();
                                        }
                                    }


                                    if (TextUtils.isEmpty(cardTitle)){
                                        // An empty title falls back to the generic error string
                                        // from an imported library's resources.
                                        cardTitle = getString(com.pdftron.pdf.tools.R.string.error);
                                    }

                                    if (mErrorCardVH.getCardTitleView() != null){
                                        mErrorCardVH.getCardTitleView().setText(cardTitle);
                                    }

                                    // The description is filled only in debug builds, so other
                                    // builds show the title alone.
                                    if (Consts.isDebug) {
                                        mErrorCardVH.getCardDescriptionView().setText(cardDescription);
                                    }
                                }
                            }
                        }
                    }catch (Throwable t){
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                });

            }
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * For example, status code 404 gives the error string followed by " - HTTP404". A null
     * response gives "".
     */
    protected String translateNetworkError(NetworkResponse response) {
        try{

            String errCode = "";
            if (response != null){
                errCode += getString(com.pdftron.pdf.tools.R.string.error) + " - HTTP" + response.statusCode;
            }
            return errCode;
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

        return "";
    }

    /**
     * For FAILED_ACCESS_CHECK or CONNECTION_ERROR while the device is offline, it returns the
     * translated no-internet text, falling back to a string resource. In every other case it
     * returns the reason's name, for example "INVALID_PAGES", or "" for null.
     */
    protected String translateException(BaseError readerException) {

        try{
            PSLanguageTranslations translations = PSLanguageTranslations.getInstance();

            if (ContentException.Reason.FAILED_ACCESS_CHECK.equals(readerException) || ContentException.Reason.CONNECTION_ERROR.equals(readerException)) {
                if (!NetworkUtils.isConnected(getActivity())) {
                    if (translations != null && !TextUtils.isEmpty(translations.noInternet)) {
                        return translations.noInternet;
                    } else {
                        return getString(com.sollario.downloads.R.string.No_Internet_Connection);
                    }
                }
            }

        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

        return (readerException != null) ? readerException.name() : "";
    }

    /**
     * The pending delayed show is removed before hiding. For example, a show scheduled at 0 ms for
     * 1500 ms, with success at 800 ms, never appears. Nothing is done when the fragment is not
     * usable.
     */
    protected void hideProgressBar(){
        try{
            if (usable() && mUIHandler != null) {
                mUIHandler.removeCallbacks(mProgressVisibleRunner);
                mUIHandler.post(() -> {

                    try {
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }catch (Throwable t){
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }

                });
            }
        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t), false);
        }
    }

    protected void showProgressBar() {
        showProgressBar(true);
    }

    /**
     * With withDelay, the bar appears only after 1500 ms, unless hideProgressBar removes the
     * runner first. Without it, the runner is posted at once.
     */
    protected void showProgressBar(boolean withDelay) {

        try {

            if (mUIHandler != null) {
                if (withDelay) {
                    mUIHandler.postDelayed(mProgressVisibleRunner, 1500);
                }else{
                    mUIHandler.post(mProgressVisibleRunner);
                }
            }

        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t), false);
        }
    }

    /**
     * Used both as the database key in getPage and as the id compared in checkValidUniqueId.
     */
    abstract protected String getUniqueId();

    /**
     * Needs content, its page and the system printing feature. Without the feature a toast is
     * shown. A missing content or page goes to the failure card as INVALID_PAGES.
     */
    public void printPage(){
        try {

            if (mContent != null) {
                if (mContent.getPage() != null) {
                    PackageManager pm = getActivity().getApplication().getPackageManager();
                    if (pm.hasSystemFeature(PackageManager.FEATURE_PRINTING)) {
                        printPage(mContent.getPage().getPageContent());
                    } else {
                        // No printing available
                        Toast.makeText(getActivity(), R.string.error_print_featureNotAvailable, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ContentException ce = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                    ce.setInternalException(new Exception("Page is null when trying to print"));
                    onPageLoadFailed(ce);
                }
            } else {
                ContentException ce = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                ce.setInternalException(new Exception("Content is null when trying to print"));
                onPageLoadFailed(ce);
            }
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * For a two-sided group with a left page, this returns the left id joined to the right id by
     * PSUtils.insertSeparator. If the right is null it returns the left id alone. A single-sided
     * group or a missing left falls back to super.
     */
    protected String getItemId(){
        try{
            if (mContent != null){
                IContent left = mContent.getLeft();
                if (left != null){
                    String itemId = left.getId();

                    if (mContent.hasBoth()){
                        IContent right = mContent.getRight();
                        if (right != null) {
                            itemId = PSUtils.insertSeparator(itemId, (right.getId()));
                        }

                        return itemId;
                    }
                }
            }
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

        return super.getItemId();
    }

    /**
     * Reloads only when the superclass reports the object changed, refreshing orientation first
     * and then running loadContent.
     */
    public boolean update(PageGroup newObject){
        boolean objectUpdated = super.update(newObject);

        if (objectUpdated){

            try {

                updateOrientation();
                loadContent();

            }catch (Throwable t){
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }

        return objectUpdated;
    }

    /**
     * Thin wrapper over getPage that rejects a null or empty id. That failure goes to this
     * fragment's failure path, not to pageListener.
     */
    public void loadPage(final String id, final IContentManager.IContentListener<PageGroup> pageListener){
        try{
            if (!TextUtils.isEmpty(id)){
                getPage(id, new IContentManager.IContentListener<PageGroup>() {
                    @Override
                    public void deliverContent(final PageGroup page) {

                        try {
                            if (pageListener != null) {
                                pageListener.deliverContent(page);
                            }
                        }catch (Throwable t){
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }

                    @Override
                    public void failed(final ContentException ex) {
                        try {
                            if (pageListener != null) {
                                pageListener.failed(ex);
                            }
                        }catch (Throwable t){
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                });
            }else {
                ContentException ce = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                ce.setInternalException(new Exception("Content ID is null or empty when calling loadPage()"));
                onPageLoadFailed(ce);
            }

        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Reads the current orientation from resources. A failure here skips the error card and
     * Crashlytics.
     */
    public void updateOrientation() {
        try{
            int orientation  = getResources().getConfiguration().orientation;
        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t), false);
        }
    }

    /**
     * Returns false only when a checker exists, both ids are non-empty and they differ ignoring
     * case. For example, "ABC" against "abc" proceeds, "abc" against "xyz" stops, and an empty id
     * from the checker proceeds. If the checker throws, the error is reported and the result is
     * true.
     */
    protected boolean checkValidUniqueId(){

        boolean canProceed = true;
        try{
            //Only proceed when the checker's current unique id matches this fragment's
            if (mUniqueIdChecker != null){
                String currentUniqueId = mUniqueIdChecker.getCurrentUniqueId();
                String uniqueId = getUniqueId();

                if (!TextUtils.isEmpty(currentUniqueId) && !TextUtils.isEmpty(uniqueId)){
                    canProceed = currentUniqueId.equalsIgnoreCase(uniqueId);
                }
            }

        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

        return canProceed;
    }

    public long getLastModified() {
        return mLastModified;
    }

    public void setLastModified(long lastModified) {
        this.mLastModified = lastModified;
    }
}
