/*
 * Groups two listener interfaces. One hears about single downloads that may be answered from the
 * cache; the other follows managed zip downloads through progress to completion or failure.
 */
package com.sollario.downloads.interfaces;

import com.android.volley.Cache;
import com.sollario.downloads.components.BaseError;
import com.sollario.downloads.objects.ZipDownloadStub;
import com.sollario.httputils.DownloaderException;

public class Listeners {

    public interface DownloadListener {
        void onSuccess(String url, boolean fromCache, Cache.Entry entry);

        void onFailure(String url, BaseError error);

        void onAddedToDownloadQueue();
    }

    public interface ManagedDownloadListener {
        void downloadComplete(long downloadId, String fileName, ZipDownloadStub stub);

        void downloadFailed(ZipDownloadStub stub, DownloaderException exception);

        void progressUpdate(int progress, ZipDownloadStub stub);
    }
}
