/*
 * Hosts a WebView that shows either a remote page or inline HTML, and keeps a disk cache of
 * fetched resources so pages can still render offline. The arguments bundle fills the URL, HTML,
 * content-type and flag fields. setupViews then configures the settings, clients, scroll callbacks
 * and cookies, and onActivityCreated sets the cache path and starts loading. While online, each
 * intercepted http(s) request also queues a background fetch whose result is saved under a SHA-1
 * file name; while offline, those files are served back, with HTML notices for uncached YouTube
 * and Facebook embeds. Progress and completion go to the fragment interface and two loading
 * callbacks, and for the "webview" content type a 10-second timer reports a timeout if the page
 * never finishes.
 */
package com.sollario.reader_sdk.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.volley.toolbox.HttpHeaderParser;
import com.google.android.gms.ads.MobileAds;
import com.sollario.downloads.RequestQueueSingleton;
import com.sollario.downloads.cache.CacheEntryRequest;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.listener.FragmentInterface;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.observablewebview.PSObservableWebView;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.Consts;
import com.sollario.utilities.FileManipUtils;
import com.sollario.utilities.MiscUtils;
import com.sollario.utilities.NetworkUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends BaseContentFragment {

    private final static String TAG = "PS_" + WebViewFragment.class.getSimpleName();
    /**
     * Receives loaded(true) once the activity is created, plus failures from settings setup,
     * request interception and the loading timeout; onDestroy clears it.
     */
    private LoadingCallback mWebViewLoadListener;

    /**
     * Bundle keys read by setupArguments; every key except ARGS_URL is read only when the URL
     * value is non-empty.
     */
    public static final String ARGS_URL = "url";
    public static final String ARGS_HTML_CONTENT = "htmlContent";
    public static final String ARGS_DISABLE_REDIRECT_PROMPT = "disableRedirectPrompt";
    public static final String ARGS_CONTENT_TYPE = "arg_contentType";
    public static final String ARGS_ENABLE_COOKIES = "arg_enableCookies";

    /**
     * Container shown by showOfflineView and removed from layout again by a successful retry.
     */
    protected ViewGroup mOfflineView;
    protected PSObservableWebView mWebView;

    /**
     * Set in onActivityCreated to the app cache directory plus "/webcache/", ending in a slash so
     * hashed file names can be appended directly.
     */
    protected String mCachePath;
    protected String mUrl;
    /**
     * Defaults to "html"; the value "webview" turns off request interception in getResponse and
     * turns on the loading timeout in onPageStarted.
     */
    protected String mContentType;
    /**
     * Template text with a {CONTENTS} placeholder that getResponse fills with a service-specific
     * message for offline embeds.
     */
    protected String mWebViewOffline;
    /**
     * When non-null, loadUrl renders this markup instead of fetching mUrl.
     */
    protected String mHtmlContent = null;
    /**
     * When true, overrideUrl cancels every navigation the page attempts.
     */
    protected boolean mDisableRedirectPrompt;
    protected boolean mForceEnableCookies = false;
    /**
     * Told loaded(true) from pageFinished and failures from the WebViewClient callbacks; onDestroy
     * does not clear it.
     */
    private LoadingCallback mWebViewContentLoadListener;

    @Override
    public int getLayout() {
        return R.layout.ps_webview_fragment;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // This fires before loadContent has requested anything, so it does not mean the page
            // has finished; page completion goes to the content listener from pageFinished.
            if (mWebViewLoadListener != null)
                mWebViewLoadListener.loaded(true);

            // Wrapped on its own so a failure to resolve the cache directory is reported but
            // loading still goes ahead.
            try {
                mCachePath = getActivity().getCacheDir() + "/webcache/";
            } catch (Throwable e) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION
                        , TAG);
                exception.setInternalException(e);
                ReaderManager.reportError(exception);
            }

            loadContent();
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void loadContent() {
        try {
            // Clearing the flag first means a timeout armed by onPageStarted reports failure
            // unless pageFinished sets it again; retries also pass through here.
            mLoaded = false;
            loadUrl();
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void setupArguments(final Bundle args) {
        super.setupArguments(args);
        if (args != null) {
            try {
                final String url = args.getString(ARGS_URL);
                // Without a URL, every option below is ignored and the fields keep their defaults,
                // so inline HTML passed without a URL is dropped.
                if (!TextUtils.isEmpty(url)) {
                    mUrl = url;
                    mDisableRedirectPrompt = args.getBoolean(ARGS_DISABLE_REDIRECT_PROMPT);
                    // loadUrl uses the URL as the base URL for this HTML, so relative links in it
                    // resolve against that address.
                    mHtmlContent = args.getString(ARGS_HTML_CONTENT, null);
                    mContentType = args.getString(ARGS_CONTENT_TYPE, "html");
                    mForceEnableCookies = args.getBoolean(ARGS_ENABLE_COOKIES, false);
                }
            } catch (Throwable e) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,
                        TAG);
                exception.setInternalException(e);
                ReaderManager.reportError(exception);
            }
        }
    }

    @Override
    public void setupComponents() {
        super.setupComponents();
        try {
            // getResponse later substitutes {CONTENTS} in this template while running on the
            // WebView's request thread.
            mWebViewOffline = getResources().getString(R.string.webview_offline);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG,
                    e));
        }
    }

    @Override
    public void setupViews(final View root) {
        super.setupViews(root);
        try {
            mOfflineView = root.findViewById(R.id.webViewOfflineContainer);
            setupOfflineView();

            // mWebView must be assigned before the setup calls below, since setupWebSettings,
            // setupWebViewClient, setupWebChromeClient and setupCookies all use it.
            mWebView = root.findViewById(R.id.webView);

            setupWebSettings();

            setupWebViewClient();
            setupWebChromeClient();
            setupWebScrollListener();
            setupCookies();
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {

            switch (extension) {
                // Add custom mime types
                case "js":
                    return "text/javascript";
                case "woff":
                    return "application/font-woff";
                case "woff2":
                    return "application/font-woff2";
                case "ttf":
                    return "application/x-font-ttf";
                case "eot":
                    return "application/vnd.ms-fontobject";
                case "svg":
                    return "image/svg+xml";
            }

            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }

        return type;
    }

    /**
     * Extension point for subclasses to serve their own responses; returning null lets the WebView
     * fetch the resource itself.
     */
    protected WebResourceResponse allowAppIntercept(final WebView view, final String url) {
        return getResponse(url);
    }

    /**
     * Called for every resource on the WebView's request thread. It returns a response only when
     * offline and something can be served. While online, it queues a background fetch to refill
     * the disk cache and returns null, so the WebView loads from the network as usual.
     */
    protected WebResourceResponse getResponse(final String url) {

        try {
            // The "webview" content type skips both cache writes and offline serving.
            if (usable() && !"webview".equals(mContentType)) {
                final Uri uri = Uri.parse(url);
                // Favicon requests get an empty PNG response, so neither the network nor the cache
                // is touched for them.
                if (uri.getLastPathSegment() != null && uri.getLastPathSegment().contains("favicon"))
                    return new WebResourceResponse("image/png", null, null);

                // Only schemes starting with "http" are handled; other schemes fall through to the
                // final null, and a URL without a scheme ends in the catch below.
                if (uri.getScheme().startsWith("http")) {
                    if (Consts.isDebug)
                        Log.w(TAG, "Requested: " + url);

                    if (!NetworkUtils.isConnected(getActivity())) {
                        // The cache key is the SHA-1 of the URL after turning "%20" into a space
                        // and "&" into "&amp;"; for example, "a.css?x=1&y=2" is hashed as
                        // "a.css?x=1&amp;y=2".
                        String fname = MiscUtils.toSHA1((url.replace("%20", " ")
                                .replace("&", "&amp;")).getBytes());
                        final File file = new File(mCachePath + fname);

                        //File is in cache directory, return that.
                        if (file.exists()) {

                            InputStream is = new FileInputStream(file);

                            // Only .js and .css files get a specific type; everything else, images
                            // and fonts included, is served as a generic binary type.
                            String mimeType = "application/octet-stream";

                            if (url.endsWith(".js"))
                                mimeType = "application/javascript";
                            else if (url.endsWith(".css"))
                                mimeType = "text/css";

                            // Scripts and stylesheets are read fully into a string and re-encoded
                            // into a memory stream, while other files are streamed straight from
                            // disk.
                            if (url.endsWith(".js") || url.endsWith(".css")) {
                                String content = FileManipUtils.loadFileAsString(getActivity(),
                                        file.getCanonicalPath());
                                is = new ByteArrayInputStream(content.getBytes());
                            }

                            // The wildcard CORS header lets the page accept a cached file even
                            // when it requested it cross-origin.
                            Map<String, String> sendHeaders = new HashMap<>();
                            sendHeaders.put("Access-Control-Allow-Origin", "*");
                            return new WebResourceResponse(mimeType, "UTF-8", 200, "OK",
                                    sendHeaders, is);

                        } else if (url.contains("youtube.com/embed/")) {
                            // An offline YouTube embed that is not cached gets a small HTML notice
                            // in place of the player, built from the template with the YouTube
                            // message inserted.
                            String response = "<div class=\"summary\">" + mWebViewOffline.replace
                                    ("{CONTENTS}", getResources().getString(R.string
                                            .webview_offline_youtube)) + "</div>";

                            ByteArrayInputStream dataStream = new ByteArrayInputStream(response
                                    .getBytes());

                            return new WebResourceResponse("text/html", "utf-8", dataStream);
                        } else if (url.contains("facebook.com/plugins")) {
                            // Same notice for Facebook plugin frames, with the Facebook message
                            // inserted; any other offline miss falls through to the final null.
                            String response = "<div class=\"summary\">" + mWebViewOffline.replace
                                    ("{CONTENTS}", getResources().getString(R.string
                                            .webview_offline_facebook)) + "</div>";

                            ByteArrayInputStream dataStream = new ByteArrayInputStream(response
                                    .getBytes());

                            return new WebResourceResponse("text/html", "utf-8", dataStream);
                        }
                    } else {
                        // Online: the fetch runs in parallel with the WebView's own load, and the
                        // callback below writes the result to disk; this branch itself returns
                        // nothing.
                        CacheEntryRequest cacheRequest = new CacheEntryRequest(url,
                                false,
                                (requestUrl, serverEntry) -> {
                                    // The fragment may be detached by the time the response
                                    // arrives, so nothing is written if it is no longer usable or
                                    // no entry came back.
                                    if (usable() && serverEntry != null) {
                                        try {
                                            File path = new File(mCachePath);
                                            // mkdirs does nothing when the directory already
                                            // exists, so repeated calls are harmless.
                                            path.mkdirs();

                                            // The file name is the SHA-1 of the request URL
                                            // exactly as given to the callback.
                                            String filename = path.getCanonicalPath() + "/" +
                                                    MiscUtils.toSHA1(requestUrl.getBytes());

                                            // With a non-empty Content-Type header the body is
                                            // written as raw bytes; if that header is present but
                                            // empty, no file is written.
                                            if (serverEntry.responseHeaders != null &&
                                                    serverEntry.responseHeaders.size() > 0 &&
                                                    serverEntry.responseHeaders.containsKey
                                                            ("Content-Type")) {
                                                final String contentType = serverEntry
                                                        .responseHeaders.get("Content-Type");
                                                if (!TextUtils.isEmpty(contentType)) {
                                                    FileOutputStream fOs = new FileOutputStream
                                                            (filename);
                                                    fOs.write(serverEntry.data);
                                                    fOs.flush();
                                                    fOs.close();

                                                    File newSavedFile = new File(filename);

                                                    PSThreadManager.getInstance().submit(() ->
                                                                    RequestQueueSingleton.getInstance
                                                                            ().fileWasGood
                                                                            (requestUrl,
                                                                                    serverEntry),
                                                            "getResponse");
                                                }
                                            } else {
                                                // Without a Content-Type header, the body is decoded
                                                // using Volley's charset parsing of the headers,
                                                // which falls back to its default charset. It is
                                                // then written back through a writer that uses the
                                                // platform default charset.
                                                String content = new String(serverEntry.data,
                                                        HttpHeaderParser.parseCharset(serverEntry
                                                                .responseHeaders));

                                                FileOutputStream fOs = new FileOutputStream
                                                        (filename);
                                                OutputStreamWriter out = new OutputStreamWriter
                                                        (fOs);
                                                out.write(content);
                                                out.flush();
                                                fOs.flush();
                                                out.close();
                                                fOs.close();

                                                File newSavedFile = new File(filename);
                                            }

                                            // Runs after either branch and passes the URL and
                                            // entry to RequestQueueSingleton.fileWasGood on a
                                            // PSThreadManager worker instead of the network
                                            // callback thread.
                                            PSThreadManager.getInstance().submit(() ->
                                                            RequestQueueSingleton.getInstance()
                                                                    .fileWasGood(requestUrl,
                                                                            serverEntry),
                                                    "getResponse");
                                        } catch (Throwable e) {
                                            ContentException exception = new ContentException
                                                    (ContentException.Reason.EXCEPTION, TAG);
                                            exception.setInternalException(e);
                                            ReaderManager.reportError(exception);
                                        }
                                    }
                                },
                                null);

                        RequestQueueSingleton.getInstance().addToRequestQueue(cacheRequest);
                    }
                }
            }
        } catch (Throwable e) {
            // Failures here go to the load listener instead of the error reporter, and the method
            // still returns null, so the WebView falls back to its default handling.
            if (mWebViewLoadListener != null) {
                mWebViewLoadListener.failed(new ContentException(ContentException.Reason.EXCEPTION,
                        TAG, e));
            }
        }

        return null;
    }

    protected void loadUrl() {
        try {
            // With inline HTML, mUrl is used as the base URL, so relative resources resolve
            // against it and pass through shouldInterceptRequest like any other request.
            if (mHtmlContent == null)
                mWebView.loadUrl(mUrl);
            else
                mWebView.loadDataWithBaseURL(mUrl, mHtmlContent, "text/html", "utf-8", null);
            // This runs as soon as the load is started, not when the page finishes; finishing is
            // handled by pageFinished.
            loadCompleted();
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,
                    TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Returning true cancels the navigation; false lets the WebView load it.
     */
    protected boolean overrideUrl(final WebView view, final Uri url) {
        try {
            if (mDisableRedirectPrompt)
                return true;

            if (url.getScheme().startsWith("market")
                    && (url.getAuthority().contains("details")
                    || url.getAuthority().contains("launch"))) {

                String appID = url.getQueryParameter("id");
                PSUtils.openAppOrStore(view.getContext(), appID, url.toString());
                getActivity().finish();
                return true;
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG,
                    e));
        }

        return false;
    }

    protected void pageFinished(final WebView view, final String url) {
        try {
            // Setting mLoaded keeps a pending timeout from reporting failure; the progress report
            // then passes 100 with the completion flag set.
            mLoaded = true;
            if (mWebViewContentLoadListener != null)
                mWebViewContentLoadListener.loaded(true);

            FragmentInterface fragmentListener = getFragmentInterface();

            if (fragmentListener != null)
                fragmentListener.reportProgress(100, true);
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the WebView's layout space while it is hidden.
     */
    public void showHideWebView(final boolean show) {
        showHideView(mWebView, (show ? View.VISIBLE : View.INVISIBLE));
    }

    protected void setupWebChromeClient() {
        try {
            WebChromeClient webChromeClient = new WebChromeClient() {

                @Override
                public void onProgressChanged(final WebView view, final int newProgress) {
                    super.onProgressChanged(view, newProgress);

                    // Forwards each progress step, from 0 to 100, with the completion flag false;
                    // only pageFinished sends true.
                    FragmentInterface fragmentListener = getFragmentInterface();

                    if (fragmentListener != null)
                        fragmentListener.reportProgress(newProgress, false);
                }
            };

            mWebView.setWebChromeClient(webChromeClient);
        } catch (Throwable e) {
            if (mWebViewLoadListener != null)
                mWebViewLoadListener.failed(new ContentException(ContentException.Reason
                        .EXCEPTION, TAG, e));
        }
    }

    /**
     * Empty hook for subclasses; setupWebScrollListener routes the WebView's scroll changes here.
     */
    protected void onWebViewScroll(int scrollX, int scrollY, int oldx, int oldy) {}

    protected void setupWebScrollListener() {
        try {
            if (mWebView != null) {
                // The method references bind to this fragment, so subclass overrides of
                // onWebViewScroll and onOverScrolled receive the events.
                mWebView.setOnScrollChangedCallback(this::onWebViewScroll);
                mWebView.setOnOverScrolledCallback(this::onOverScrolled);
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,
                    TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    protected void setupCookies() {
        try {
            if (mForceEnableCookies)
                CookieManager.getInstance().acceptThirdPartyCookies(mWebView);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG,
                    e));
        }
    }

    protected void setupWebSettings() {
        try {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setAllowFileAccess(true);

            // The cache mode is fixed from connectivity at setup time. Offline, the WebView reads
            // only its own HTTP cache and never the network, and a later retry reloads with
            // whatever mode was chosen here.
            if (!NetworkUtils.isConnected(getActivity()))
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            else
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

            // Compatibility mode lets the WebView decide which insecure subresources an https page
            // may still load.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            // Third-party cookies are accepted here whatever the cookies argument says.
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);

            MobileAds.registerWebView(mWebView);

            // Runs last so the stored text zoom is applied to the settings just configured.
            adjustFontSize();
        } catch (Throwable e) {
            if (mWebViewLoadListener != null)
                mWebViewLoadListener.failed(new ContentException(ContentException.Reason
                        .EXCEPTION, TAG, e));
        }
    }

    protected void setupWebViewClient() {
        try {
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(final WebView view, final String url) {
                    super.onPageFinished(view, url);

                    try {
                        pageFinished(view, url);
                    } catch (Throwable e) {
                        if (mWebViewContentLoadListener != null)
                            mWebViewContentLoadListener.failed(new ContentException(ContentException
                                    .Reason.EXCEPTION, TAG, e));
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    try {
                        // Only the "webview" content type gets the 10,000 ms timeout. Removing the
                        // pending runnable first makes redirects and repeated page starts restart
                        // one timer instead of stacking several.
                        if ("webview".equals(mContentType) && mUIHandler != null) {
                            mUIHandler.removeCallbacks(mLoadingTimeoutRunner);
                            mUIHandler.postDelayed(mLoadingTimeoutRunner, 10000);
                        }
                    } catch (Throwable e) {
                        if (mWebViewContentLoadListener != null)
                            mWebViewContentLoadListener.failed(new ContentException(ContentException
                                    .Reason.EXCEPTION, TAG, e));
                    }
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    try {
                        final WebResourceResponse response = allowAppIntercept(view, url);
                        if (response != null)
                            return response;
                    } catch (Throwable e) {
                        ContentException exception = new ContentException(ContentException.Reason
                                .EXCEPTION, TAG);
                        exception.setInternalException(e);
                        ReaderManager.reportError(exception);
                    }

                    return super.shouldInterceptRequest(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final
                WebResourceRequest
                        request) {
                    try {
                        return overrideUrl(view, request.getUrl());
                    } catch (Throwable e) {
                        ContentException exception = new ContentException(ContentException.Reason
                                .EXCEPTION, TAG);
                        exception.setInternalException(e);
                        ReaderManager.reportError(exception);
                    }

                    return super.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    try {
                        Uri uri = Uri.parse(url);
                        return overrideUrl(view, uri);
                    } catch (Throwable e) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason
                                .EXCEPTION, TAG, e));
                    }

                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onScaleChanged(final WebView view, final float oldScale, final float 
                newScale) {
                    super.onScaleChanged(view, oldScale, newScale);

                    // The qualified name is needed because the anonymous client has a method with
                    // the same signature, and an unqualified call would recurse into itself.
                    WebViewFragment.this.onScaleChanged(view, oldScale, newScale);
                }
            });
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION,
                    TAG, e));
        }
    }

    /**
     * Empty hook for subclasses, called from the client's onScaleChanged after the default
     * handling.
     */
    protected void onScaleChanged(final WebView view, final float oldScale, final float newScale) {}

    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {}

    /**
     * Text zoom is a percentage, so the default of 120 shows text at 120% of normal size. The
     * value is read from "popupfontsize" in the "user_preferences" file, and the method is public
     * so a changed preference can be applied again.
     */
    public void adjustFontSize() {
        try {
            if (usable()) {
                int zoom = getActivity().getSharedPreferences("user_preferences",
                        Context.MODE_PRIVATE).getInt("popupfontsize", 120);

                mWebView.getSettings().setTextZoom(zoom);
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Fills the offline texts and makes the whole retry container clickable; each child view is
     * optional and is skipped if the layout lacks it.
     */
    public void setupOfflineView() {
        try {
            if (mOfflineView != null) {
                TextView offlineText1 = mOfflineView.findViewById(R.id.offlineText1);

                if (offlineText1 != null)
                    offlineText1.setText(R.string.webview_offline_text1);

                TextView offlineText2 = mOfflineView.findViewById(R.id.offlineText2);

                if (offlineText2 != null)
                    offlineText2.setText(R.string.webview_offline_text2);

                ViewGroup offlineButtonContainer = mOfflineView.findViewById(R.id
                        .offlineRetryContainer);

                if (offlineButtonContainer != null) {
                    TextView offlineTextTryAgain = offlineButtonContainer.findViewById(R.id
                            .offlineRetryText);

                    if (offlineTextTryAgain != null)
                        offlineTextTryAgain.setText(R.string.webview_offline_retry);

                    offlineButtonContainer.setOnClickListener(this::onRetryClicked);
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG,
                    e));
        }
    }

    /**
     * Does nothing when the layout has no offline container, which leaves the WebView visible.
     */
    public void showOfflineView() {
        try {
            if (mOfflineView != null) {
                showHideWebView(false);
                showHideView(mOfflineView, View.VISIBLE);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG,
                    e));
        }
    }

    /**
     * Without a connection the click does nothing and the offline view stays; with one, the
     * content reloads and the offline view is removed from layout.
     */
    public void onRetryClicked(final View v) {
        try {
            if (mWebView != null && NetworkUtils.isConnected(mWebView.getContext())) {
                loadContent();
                showHideView(mOfflineView, View.GONE);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG,
                    e));
        }
    }

    //Timeout web loading
    private final Runnable mLoadingTimeoutRunner = new Runnable() {
        @Override
        public void run() {
            try {
                // Fires 10 seconds after the latest page start and reports a TIMEOUT failure to
                // the load listener only if pageFinished has not set mLoaded by then.
                if (!mLoaded) {
                    if (mWebViewLoadListener != null)
                        mWebViewLoadListener.failed(new ContentException(ContentException.Reason
                                .TIMEOUT, TAG));
                }
            } catch (Throwable e) {
                ReaderManager.reportError(new ContentException(ContentException.Reason
                        .EXCEPTION, TAG, e));
            }
        }
    };

    /**
     * Reset in loadContent, set in pageFinished and read by the timeout runnable.
     */
    private boolean mLoaded = false;

    public LoadingCallback getWebViewLoadListener() {
        return mWebViewLoadListener;
    }

    public void setWebViewLoadListener(final LoadingCallback webViewLoadListener) {
        mWebViewLoadListener = webViewLoadListener;
    }

    public LoadingCallback getWebViewContentLoadListener() {
        return mWebViewContentLoadListener;
    }

    public void setWebViewContentLoadListener(final LoadingCallback webViewContentLoadListener) {
        mWebViewContentLoadListener = webViewContentLoadListener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            // Removing the pending timeout keeps it from reporting a failure while paused;
            // onResume does not arm it again.
            if (mUIHandler != null)
                mUIHandler.removeCallbacks(mLoadingTimeoutRunner);
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Only the load listener is released here; the content listener reference is kept.
        mWebViewLoadListener = null;
        super.onDestroy();
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public boolean decrypt() {
        return true;
    }
}
