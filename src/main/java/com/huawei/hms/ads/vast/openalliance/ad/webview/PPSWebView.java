/*
 * A frame layout that holds a full-size WebView with JavaScript on. Once setErrorPageView is
 * called, an error view sits over the WebView in the same space. A load error of the main document
 * hides the WebView and shows the error view; tapping the error view swaps them back and reloads.
 * onResume, onStop and destroy forward to the WebView, so the host has to call them from its own
 * lifecycle.
 */
package com.huawei.hms.ads.vast.openalliance.ad.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.huawei.hms.ads.vast.openalliance.ad.inter.data.AdLandingPageData;
import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;

/**
 * The landing page's web view: loads the ad's page and shows an error view instead when the page fails to load.
 */
public class PPSWebView extends FrameLayout {
    private static final String TAG = "PPSWebView";

    public final WebView webView;

    /**
     * Null until setErrorPageView is called; while it is null, showErrorPage does nothing and a
     * failed page stays visible.
     */
    public View errorPageView;

    /**
     * Only stored here; none of this class's methods read it.
     */
    public AdLandingPageData adLandingPageData;

    public PPSWebView(Context context) {
        this(context, null);
    }

    public PPSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of subresources such as images or scripts are ignored; only a failure
                // of the main document, or a null request, shows the error page.
                if (request == null || request.isForMainFrame()) {
                    showErrorPage();
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setErrorPageView(View view) {
        errorPageView = view;
        // Starts hidden so the web page shows first. It is added after webView, so it draws on top
        // of it.
        errorPageView.setVisibility(View.GONE);
        errorPageView.setOnClickListener(v -> {
            errorPageView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // reload retries the last url that was loaded.
            webView.reload();
        });
        addView(errorPageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdLandingPageData(AdLandingPageData data) {
        adLandingPageData = data;
    }

    public void loadPage(String url) {
        HiAdLog.i(TAG, "load landing page");
        webView.loadUrl(url);
    }

    public void showErrorPage() {
        if (errorPageView != null) {
            webView.setVisibility(View.GONE);
            errorPageView.setVisibility(View.VISIBLE);
        }
    }

    public void onResume() {
        webView.onResume();
    }

    public void onStop() {
        // Pauses the WebView through WebView.onPause; onResume undoes this.
        webView.onPause();
    }

    public void destroy() {
        webView.destroy();
    }
}
