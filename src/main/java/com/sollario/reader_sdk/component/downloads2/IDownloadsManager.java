/*
 * Starts, looks up and cancels content downloads. The download methods take a URL with
 * ContentOptions or a prebuilt BytesRequest and report to a DownloadListener, while
 * downloadWithProgress takes a URL or a ProgressRequest and reports to a ManagedDownloadListener.
 * Active requests are found and cancelled by URL, optionally dropping their listeners, and the
 * SollarioDownloadManager, the request queue and big-download stubs by guid are exposed.
 */
package com.sollario.reader_sdk.component.downloads2;

import android.content.Context;

import com.sollario.downloads.RequestQueueSingleton;
import com.sollario.downloads.components.DownloadStub;
import com.sollario.downloads.interfaces.Listeners;
import com.sollario.downloads.manager.SollarioDownloadManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.request.BytesRequest;
import com.sollario.reader_sdk.component.downloads2.request.GenericRequest;
import com.sollario.reader_sdk.component.downloads2.request.ProgressRequest;

public interface IDownloadsManager {
    void download(Context context, String url, ContentOptions options, Listeners.DownloadListener listener);

    void download(Context context, BytesRequest request, Listeners.DownloadListener listener);

    void downloadWithProgress(String url, ContentOptions options, Listeners.ManagedDownloadListener listener);

    void downloadWithProgress(ProgressRequest request, Listeners.ManagedDownloadListener listener);

    void cancelDownload(String url);

    void cancelDownload(String url, boolean clearListeners);

    GenericRequest getActiveRequest(String url);

    SollarioDownloadManager getBigDownloadManager();

    RequestQueueSingleton getRequestQueue();

    DownloadStub queryBigDownloads(String guid);
}
