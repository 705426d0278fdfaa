/*
 * Receives the result of a WebView SSL certificate check for one SSL error and passes it on
 * through a task run by TaskExecutor. The constructor stores the client, handler, view and error
 * for later use. onCancel passes this whole callback to a CancelTask, while onProceed lets the
 * load go on through the stored handler.
 */
package com.huawei.hms.ads.vast;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.huawei.hms.ads.vast.openalliance.ad.log.HiAdLog;
import com.huawei.secure.android.common.ssl.WebViewSSLCheckThread;

public class SslCheckCallback implements WebViewSSLCheckThread.Callback {

    public final SslWebViewClient sslWebViewClient;
    public final SslErrorHandler handler;
    public final WebView view;
    public final SslError error;

    public SslCheckCallback(SslWebViewClient sslWebViewClient, SslErrorHandler handler, WebView view, SslError error) {
        this.sslWebViewClient = sslWebViewClient;
        this.handler = handler;
        this.view = view;
        this.error = error;
    }

    @Override
    public void onCancel(Context context, String errorInfo) {
        HiAdLog.d("SSLWebViewClient", "onCancel:" + errorInfo);
        TaskExecutor.execute(new CancelTask(this));
    }

    @Override
    public void onProceed(Context context, String errorInfo) {
        HiAdLog.d("SSLWebViewClient", "onProceed:" + errorInfo);
        // The proceed call runs as a submitted task, not inline, and does nothing when no handler
        // was given.
        TaskExecutor.execute(() -> {
            if (handler != null) {
                handler.proceed();
            }
        });
    }
}
