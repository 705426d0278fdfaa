/*
 * Shows popup article content in a WebView and routes link taps and scroll gestures to the
 * reader's action system. loadUrl reads the article id, edition id and cache directory from the
 * fragment arguments. It loads a cached Article.html only when the device is offline and that file
 * exists; otherwise it defers to the superclass. overrideUrl consumes "infinity" scheme commands
 * and hands http/https links to an OPEN_URI action, and each scroll change can toggle the nav bar
 * at most once per 2500 ms window. Errors are wrapped in ContentException and reported rather than
 * thrown.
 */
package com.sollario.reader_sdk.fragment.page.popup;

import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.fragment.WebViewFragment;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PopupWebViewFragment extends WebViewFragment {
    /**
     * Used as the source tag for every action and reported exception in this class.
     */
    private static final String TAG = "PS_" + PopupWebViewFragment.class.getSimpleName();
    /**
     * Argument keys read by loadUrl: the article id and the cache directory that holds article
     * folders.
     */
    public static final String ARGS_POPUP_CONTENT = "popupContent";
    public static final String ARGS_POPUP_CONTENT_DIR = "popupContentDir";

    protected String mArticleId;
    protected ArrayList<String> mCacheFolder;
    protected String mEditionGuid;
    /**
     * Set to true after each nav bar toggle so that later scroll events are ignored until
     * mScrollListener runs and clears it.
     */
    protected boolean mBlockScrollEvents = false;
    protected Runnable mScrollListener = () -> mBlockScrollEvents = false;
    private PopupPageFragment.ArticleInteractionListener mArticleInteractionListener;

    /**
     * Builds mCachePath + mArticleId + "/Article.html" by plain concatenation, so mCachePath must
     * end with a separator: "/data/cache/" and "abc" give "/data/cache/abc/Article.html". Returns
     * false when either part is empty or when an error is reported.
     */
    protected boolean checkArticleFolderExists(){
        try{
            if(!TextUtils.isEmpty(mCachePath) && !TextUtils.isEmpty(mArticleId)){
                File articleFile = new File(mCachePath + mArticleId + "/" + "Article.html");
                return articleFile.exists();
            }
        }catch (Throwable e){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return false;
    }

    @Override
    protected boolean overrideUrl(WebView view, Uri uri){
        boolean overrideUrl = false;
        try {
            // Any URI with the "infinity" scheme is consumed even when its host is unknown or no
            // listener is set, so the WebView never navigates to it.
            if("infinity".equalsIgnoreCase(uri.getScheme())){
                String host = uri.getHost();
                if("share".equalsIgnoreCase(host)){
                    if((mArticleInteractionListener != null)) {
                        mArticleInteractionListener.share();
                    }
                }else if("print".equalsIgnoreCase(host)){
                    if((mArticleInteractionListener != null)) {
                        mArticleInteractionListener.print();
                    }
                }else if("texttospeech".equalsIgnoreCase(host)){
                    if((mArticleInteractionListener != null)) {
                        mArticleInteractionListener.textToSpeech();
                    }
                }
                overrideUrl = true;
            } else if (!"webview".equals(mContentType) && uri.getScheme() != null && (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https"))) {
                try {
                    // If appending the configured query parameters fails, the error is reported
                    // and the original URI is still sent.
                    if(getExternalQueryParam() != null && getExternalQueryParam().size() > 0){
                        String newUri = PSUtils.appendQueryParamToUrl(uri.toString(), getExternalQueryParam());
                        uri = Uri.parse(newUri);
                    }
                }catch (Throwable e){
                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    contentException.setInternalException(e);
                    ReaderManager.reportError(contentException);
                }
                Action action = new Action(Action.ActionName.OPEN_URI, TAG);
                action.addParam(Action.ActionParam.URI, uri.toString());
                // The article id travels as the page guid so receivers can tell which popup
                // article the link came from.
                action.addParam(Action.ActionParam.PAGE_GUID, mArticleId);
                action.addParam(Action.ActionParam.EDITION_GUID, mEditionGuid);
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
                overrideUrl = true;

            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        // The superclass is consulted only when nothing above consumed the URI, including after an
        // exception that was thrown before overrideUrl was set.
        if(!overrideUrl){
            overrideUrl = super.overrideUrl(view, uri);
        }
        return overrideUrl;
    }

    public PopupPageFragment.ArticleInteractionListener getArticleInteractionListener() {
        return mArticleInteractionListener;
    }

    /**
     * The listener receives the share, print and text-to-speech commands from overrideUrl; null is
     * allowed and makes those commands no-ops.
     */
    public void setArticleInteractionListener(final PopupPageFragment.ArticleInteractionListener articleInteractionListener) {
        mArticleInteractionListener = articleInteractionListener;
    }

    @Override
    protected void loadUrl(){
        try {
            // Arguments are re-read on every load; missing arguments make getArguments throw, and
            // that error is caught and reported below.
            mArticleId = getArguments().getString(ARGS_POPUP_CONTENT);
            mEditionGuid = getArguments().getString("arg_edition_id");
            mCachePath = getArguments().getString(ARGS_POPUP_CONTENT_DIR);

            // The cached copy is used only when offline and Article.html exists; being online or
            // having no cached file both take the superclass path.
            if (NetworkUtils.isConnected(ReaderManagerInstance.getInstance().getApplicationContext()) || !checkArticleFolderExists()) {
                super.loadUrl();
            } else {
                // WebView calls must run on the main thread, so a call from another thread posts
                // the load to the WebView's queue. loadCompleted is called right after loadUrl is
                // issued, not when the page finishes rendering.
                if(Looper.myLooper() == Looper.getMainLooper()){
                    mWebView.loadUrl("file://" + mCachePath + mArticleId + "/" + "Article.html");
                    loadCompleted();
                }else{
                    mWebView.post(() -> {
                        try {
                            mWebView.loadUrl("file://" + mCachePath + mArticleId + "/" + "Article.html");
                            loadCompleted();
                        } catch (Throwable throwable) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(throwable);
                            ReaderManager.reportError(contentException);
                        }
                    });
                }

            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

    }


    /**
     * Listener for scroll events, hide or show the nav bar depending on Y delta
     * @param l - scroll X
     * @param t - scroll Y location
     * @param oldl - previous location of X
     * @param oldt - previous location of Y
     */
    @Override
    protected void onWebViewScroll(int l, int t, int oldl, int oldt){
        try {
            // Toggles only when settings exist, the hide-on-scroll flag is on, the WebView exists
            // and no toggle happened in the last 2500 ms.
            if (ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings() != null &&
                    ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings().hideNavbarOnScrollArticleScreen &&
                    mWebView != null && !mBlockScrollEvents) {
                //If it scrolled down, hide the nav bar

                if (t > oldt) {
                    // Scrolling down (t growing) hides the nav bar; scrolling up shows it; an
                    // unchanged t does nothing and leaves the block flag as it is.
                    mBlockScrollEvents = true;
                    //Action to change nav bar visibility
                    if (ReaderManagerInstance.getInstance() != null) {
                        Action action = new Action(Action.ActionName.TOGGLE_NAVBAR_VISIBILITY, TAG);
                        action.addParam(Action.ActionParam.VISIBILITY, View.GONE);
                        ReaderManagerInstance.getInstance().getActionManager().notify(action);
                        // Clears mBlockScrollEvents after 2500 ms, so rapid scrolling produces one
                        // toggle per window.
                        mHandler.postDelayed(mScrollListener, 2500);
                    }
                } else if (t < oldt) {
                    mBlockScrollEvents = true;
                    if (ReaderManagerInstance.getInstance() != null) {
                        Action action = new Action(Action.ActionName.TOGGLE_NAVBAR_VISIBILITY, TAG);
                        action.addParam(Action.ActionParam.VISIBILITY, View.VISIBLE);
                        ReaderManagerInstance.getInstance().getActionManager().notify(action);
                        mHandler.postDelayed(mScrollListener, 2500);
                    }
                }
            }
        }catch (Throwable throwable){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY){
        try {
            // Reaching the top (scrollY 0) always shows the nav bar, ignoring both the block flag
            // and the hide-on-scroll setting.
            if (scrollY == 0 && ReaderManagerInstance.getInstance() != null) {
                Action action = new Action(Action.ActionName.TOGGLE_NAVBAR_VISIBILITY, TAG);
                action.addParam(Action.ActionParam.VISIBILITY, View.VISIBLE);
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns the config manager's external query parameters, or null when they are unavailable;
     * callers check for both null and an empty map.
     */
    protected HashMap<String, String> getExternalQueryParam(){
        HashMap<String, String> externalQueryParam = null;
        try {
            if (ReaderManagerInstance.getInstance() != null &&
                    ReaderManagerInstance.getInstance().getConfigManager() != null &&
                    ReaderManagerInstance.getInstance().getConfigManager().getsExternalQueryParameters() != null) {
                externalQueryParam = ReaderManagerInstance.getInstance().getConfigManager().getsExternalQueryParameters();
            }

        }catch (Throwable e){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return externalQueryParam;
    }
}
